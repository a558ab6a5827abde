/*
 * Shows a list of FenleiModel categories, each row an icon and a name taken from the model at that
 * position. Tapping either the icon or the name reports the tapped view and its position to the
 * listener given through setOnItemClickLitener. Position 0 is reported as a header type, but
 * onCreateViewHolder ignores the type and builds every row from hotsearch_body_item.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.FenleiModel;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter {

    private List<FenleiModel> dataList;

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Called directly from both click handlers, so it has to be set before any row is tapped.
     */
    private MoreAdapter.OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(MoreAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MoreAdapter(List<FenleiModel> dataList) {
        this.dataList = dataList;
    }

    /**
     * 更新热门搜索数据
     *
     * @param hotSearchItem
     */
    public void upDataHotSearch(List<FenleiModel> hotSearchItem) {
        // Replaces only the list reference; getItemCount and later binds read from the new list.
        this.dataList = hotSearchItem;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MoreAdapter.BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotsearch_body_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((MoreAdapter.BodyViewHolder) viewHolder).getTextView().setText(dataList.get(position).name);
        ((MoreAdapter.BodyViewHolder) viewHolder).img.setImageResource(dataList.get(position).company_id);
        ((MoreAdapter.BodyViewHolder) viewHolder).img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
        ((MoreAdapter.BodyViewHolder) viewHolder).getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets ITEM_VIEW_TYPE_HEADER: position 0 returns 0, while position 3
        // returns 1.
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        public ImageView img;


        public BodyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tv);
            img = itemView.findViewById(R.id.more_img);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Looks up the same item_tv id as BodyViewHolder but has no image view.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_tv);
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
