/*
 * Shows a list of DataokeModel deals in an EasyRecyclerView adapter. The adapter holds the items,
 * OnCreateViewHolder builds one CircleViewHolder per row from item_circle, and setData fills that
 * row's texts and thumbnail from a single model.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.DataokeModel;

import foundation.glide.GlideUtil;
import foundation.widget.imageview.SquareImageView;

public class CircleAdapter extends RecyclerArrayAdapter<DataokeModel> {

    public CircleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(parent);
    }

    /**
     * One row of item_circle. Its six views are captured once at construction and reused each time
     * the holder is rebound to a different deal.
     */
    class CircleViewHolder extends BaseViewHolder<DataokeModel> {
        private SquareImageView image;
        private TextView name;
        private TextView describe;
        private TextView watch;
        private TextView quan_price;
        private TextView collection;

        public CircleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_circle);
            image = $(R.id.item_circle_image);
            name = $(R.id.item_circle_name);
            describe = $(R.id.item_circle_describe);
            watch = $(R.id.item_circle_watch);
            // The coupon amount is written into the view whose id is item_circle_watch_later.
            quan_price = $(R.id.item_circle_watch_later);
            collection = $(R.id.item_circle_collection);
        }


        @Override
        public void setData(DataokeModel circle) {
            name.setText(circle.D_title);
            describe.setText(circle.Introduce);
            watch.setText("原价:￥"+circle.Org_Price);
            collection.setText("销量:" + circle.Sales_num);
            quan_price.setText("券￥"+ circle.Quan_price);
            GlideUtil.getInstance().loadThumbnailImage(getContext(), image, circle.Pic, R.drawable.fav_icon);
        }
    }
}
