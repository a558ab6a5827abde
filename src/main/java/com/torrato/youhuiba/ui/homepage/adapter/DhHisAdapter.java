/*
 * Shows a list of SignModel records as rows of image, title, monthly sales, original price and
 * points spent. The adapter keeps the caller's list by reference, and RecyclerView reads it
 * through getItemCount and onBindViewHolder. upDate and addDate change the list and then call
 * notifyDataSetChanged, so every visible row is bound again.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ImageUtils;
import com.torrato.youhuiba.model.SignModel;

import foundation.widget.imageview.SquareImageView;

import java.util.ArrayList;

public class DhHisAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SignModel> dataList;

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * data is stored without copying and must not be null, since getItemCount calls size() on it.
     * addDate later appends into this same list object.
     */
    public DhHisAdapter(Context context, ArrayList<SignModel> data) {
        this.context = context;
        this.dataList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dh_history, null);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
        bodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Each row reads the element at position i, and the numbers are joined into text. For
        // example, Org_Price 39.9f shows as "原价：39.9元" and the default 0 as "原价：0.0元".
        ImageUtils.getBitmapUtils(context).display(bodyViewHolder.pic, dataList.get(i).Pic);
        bodyViewHolder.title.setText(dataList.get(i).D_title);
        bodyViewHolder.salesNum.setText("月销：" + dataList.get(i).Sales_num);
        bodyViewHolder.itemOrgPrice.setText("原价：" + dataList.get(i).Org_Price + "元");
        bodyViewHolder.jifen.setText("消费积分：" + dataList.get(i).jifen);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row type, so every position returns the same constant.
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 更新数据
     */
    public void upDate(ArrayList<SignModel> signModels) {
        // A null argument keeps the current list but still triggers a full refresh.
        if (signModels != null) {
            dataList = signModels;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the list held now, which may be the caller's own list; a null argument only
     * refreshes.
     */
    public void addDate(ArrayList<SignModel> signModels) {
        if (signModels != null) {
            dataList.addAll(signModels);
        }
        notifyDataSetChanged();
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_circle_image)
        SquareImageView pic;

        @BindView(R.id.item_circle_name)
        TextView title;

        @BindView(R.id.item_jifen)
        TextView jifen;

        @BindView(R.id.item_sales_num)
        TextView salesNum;

        @BindView(R.id.item_circle_watch)
        TextView itemOrgPrice;

        public BodyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through DhHisAdapter$BodyViewHolder_ViewBinding, so the
            // field ids must match the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
