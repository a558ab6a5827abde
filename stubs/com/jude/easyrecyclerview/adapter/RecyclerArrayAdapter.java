// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude), written for this app: an item list with item clicks and a load-more / no-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        /** The more footer came into view: load the next page. */
        void onMoreShow();

        void onMoreClick();
    }

    private static final int TYPE_FOOTER = -0x10f00;

    /** Footer states: nothing shown (before data / after clear), the more view, the no-more view. */
    private static final int STATUS_INITIAL = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_NOMORE = 2;

    protected List<T> mObjects = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnMoreListener mOnMoreListener;
    private int mMoreLayout;
    private int mNoMoreLayout;
    private int mStatus = STATUS_INITIAL;
    /** Set when onMoreShow was called; cleared when the next data arrives. */
    private boolean mLoadingMore;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Shows the layout as a footer once data is there; each time it comes into view, listener.onMoreShow() is called. */
    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        mMoreLayout = res;
        mOnMoreListener = listener;
    }

    /** The footer layout shown once a page comes back empty. */
    public void setNoMore(@LayoutRes int res) {
        mNoMoreLayout = res;
    }

    public void addAll(Collection<? extends T> collection) {
        int start = mObjects.size();
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, count);
        }
        int old = mStatus;
        if (count > 0) {
            mStatus = mMoreLayout != 0 ? STATUS_MORE : STATUS_INITIAL;
            mLoadingMore = false;
        } else if (mNoMoreLayout != 0) {
            mStatus = STATUS_NOMORE;
        }
        if (hasFooter() && old != mStatus) {
            notifyItemChanged(mObjects.size());
        }
    }

    public void clear() {
        mObjects.clear();
        mStatus = STATUS_INITIAL;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    private boolean hasFooter() {
        return mMoreLayout != 0 || mNoMoreLayout != 0;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(container);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            showFooter((FooterHolder) holder);
            if (mStatus == STATUS_MORE && !mLoadingMore && mOnMoreListener != null) {
                mLoadingMore = true;
                mOnMoreListener.onMoreShow();
            }
            return;
        }
        holder.setData(getItem(position));
    }

    /** Fills the footer with the more or no-more layout for the current state (empty before data). */
    private void showFooter(FooterHolder footer) {
        footer.container.removeAllViews();
        int res = mStatus == STATUS_MORE ? mMoreLayout : mStatus == STATUS_NOMORE ? mNoMoreLayout : 0;
        if (res == 0) {
            return;
        }
        View view = LayoutInflater.from(footer.container.getContext()).inflate(res, footer.container, false);
        if (mStatus == STATUS_MORE) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMoreListener != null) {
                        mOnMoreListener.onMoreClick();
                    }
                }
            });
        }
        footer.container.addView(view);
    }

    /** The footer row: an empty frame that holds the more or no-more layout. */
    private static class FooterHolder extends BaseViewHolder<Object> {
        private final FrameLayout container;

        FooterHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
