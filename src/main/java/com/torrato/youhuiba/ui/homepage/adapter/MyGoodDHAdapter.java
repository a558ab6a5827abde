/*
 * Fills a RecyclerView with goods rows, one per SignModel, showing its image, title, monthly
 * sales, original price and points. All rows share one view type and one holder class, and
 * ButterKnife binds the holder's views when the holder is created. onBindViewHolder copies the
 * model at each position into those views. The list is shared with the caller: upDate swaps in a
 * new list, addDate appends into the current one, and both redraw every row.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.content.Context;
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
import com.torrato.youhuiba.model.SignModel;

import foundation.util.StringUtil;
import foundation.widget.imageview.SquareImageView;

import java.util.ArrayList;

public class MyGoodDHAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after the
     * next notify.
     */
    private ArrayList<SignModel> dataList;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private Context context;

    public MyGoodDHAdapter(Context context, ArrayList<SignModel> dataList) {
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_mydh_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only creates BodyViewHolder instances.
        BodyViewHolder bodyViewHolder = (BodyViewHolder) viewHolder;

        // The image is loaded only when Pic is non-empty; else the layout's picture replaces the
        // one a reused row still shows.
        if (!StringUtil.isEmpty(dataList.get(i).Pic)){
            ImageUtils.getBitmapUtils(context).display(bodyViewHolder.goodsImg,dataList.get(i).Pic);
        } else {
            bodyViewHolder.goodsImg.setImageResource(R.drawable.home_5);
        }

        bodyViewHolder.titleGoods.setText(dataList.get(i).D_title);
        // Each text gets a Chinese label: monthly sales, original price in yuan, and points.
        bodyViewHolder.soldNum.setText("月销："+dataList.get(i).Sales_num);
        bodyViewHolder.priceOld.setText("原价："+dataList.get(i).Org_Price+"元");

        bodyViewHolder.favNum.setText("积分："+dataList.get(i).jifen);

    }

    /**
     * Every position returns the same type, so all rows come from one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
            return dataList.size();
    }

    /**
     * A null list keeps the current data, but the view is still refreshed.
     */
    public void upDate(ArrayList<SignModel> signModels) {
        if(signModels!=null){
            this.dataList=signModels;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held, which may be the one the caller passed in, so that
     * caller's list grows too.
     */
    public void addDate(ArrayList<SignModel> signModels) {
        if(signModels!=null){
            this.dataList.addAll(signModels);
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
        @BindView(R.id.goods_item)
        LinearLayout goodsItem;

        public BodyViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per created holder, so reused rows keep the views already looked
            // up.
            ButterKnife.bind(this,itemView);
        }
    }
}
