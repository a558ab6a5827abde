/*
 * Adapter for a list of DataokeModel goods. It creates a BodyViewHolder per goods_item row and
 * fills that row's image, title, monthly sales, prices and coupon from the model at the same
 * position. Tapping a row opens GoodsDetailsActivity with that model. upDate replaces the list and
 * addDate appends to it, and both then redraw every row.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ImageUtils;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.ui.mine.GoodsDetailsActivity;

import foundation.widget.imageview.SquareImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodAdapter extends RecyclerView.Adapter {


    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private Context context;
    /**
     * The caller's list object is stored as is, so addDate grows that same list.
     */
    private ArrayList<DataokeModel> dataList;

    public GoodAdapter(Context context, ArrayList<DataokeModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GoodAdapter.BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The click listener is set again on every bind, so a recycled row opens the model at the
        // position it now shows. That model is passed as a Serializable extra under the key
        // "good".
        if (viewHolder instanceof BodyViewHolder) {
            ((BodyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,GoodsDetailsActivity.class);
                    intent.putExtra("good",(Serializable) dataList.get(position));
                    context.startActivity(intent);
                }
            });
            // The image comes from Pic. favNum shows the current Price and priceOld the original
            // price, both followed by 元.
            ImageUtils.getBitmapUtils(context).display(((BodyViewHolder) viewHolder).goodsImg, dataList.get(position).Pic);
            ((BodyViewHolder) viewHolder).titleGoods.setText(dataList.get(position).D_title);
            ((BodyViewHolder) viewHolder).soldNum.setText("月销：" + dataList.get(position).Sales_num);
            ((BodyViewHolder) viewHolder).priceOld.setText("原价：" + dataList.get(position).Org_Price+"元");
            ((BodyViewHolder) viewHolder).favNum.setText(dataList.get(position).Price+"元");

            // The coupon is shown as a whole number by dropping everything after the first dot of
            // its string form. For example, 5.0 becomes 5元券 and 5.9 also becomes 5元券, with no
            // rounding.
            if(String.valueOf(dataList.get(position).Quan_price).contains(".")){
                String str_quan_price = String.valueOf(dataList.get(position).Quan_price).split("\\.")[0];
                ((BodyViewHolder) viewHolder).itemTv.setText(str_quan_price+"元券");
            }else {
                ((BodyViewHolder) viewHolder).itemTv.setText(dataList.get(position).Quan_price+"元券");
            }

        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 更新上新数据
     *
     * @param dataokeModels
     */
    public void upDate(ArrayList<DataokeModel> dataokeModels) {
        // A null argument keeps the current list, but the redraw still happens.
        if (dataokeModels != null) {
            this.dataList = dataokeModels;
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param dataokeModels
     */
    public void addDate(ArrayList<DataokeModel> dataokeModels) {
        // Appends to the current list. A null argument adds nothing, but the redraw still happens.
        if (dataokeModels != null) {
            this.dataList.addAll(dataokeModels);
        }
        notifyDataSetChanged();
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cook_img)
        SquareImageView goodsImg;
        @BindView(R.id.title_goods)
        TextView titleGoods;
        @BindView(R.id.sold_num)
        TextView soldNum;
        @BindView(R.id.price_old)
        TextView priceOld;
        @BindView(R.id.fav_num)
        TextView favNum;
        @BindView(R.id.item_tv)
        TextView itemTv;
        @BindView(R.id.goods_item)
        LinearLayout goodsItem;

        public BodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
