/*
 * Holds the views of one grid cell: a square video player and text for the title, monthly sales,
 * original price, price and coupon. The constructor finds the views and sizes the player.
 * setController must be called before bindData, because bindData loads the thumbnail into the
 * controller's image view and then gives the player the video address.
 */
package com.torrato.youhuiba.ui.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.VideoModel;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import foundation.log.LogUtils;

public class VideoTwoViewHolder extends RecyclerView.ViewHolder {

    public NiceVideoPlayer mVideoPlayer;
    public TextView title;
    public LinearLayout root;
    public TextView sales_num;
    public TextView orgprice;
    public TextView price;
    public TextView quan_price;

    public TxVideoPlayerController mController;

    public VideoTwoViewHolder(View itemView) {
        super(itemView);
        root = (LinearLayout) itemView.findViewById(R.id.item_video_root);
        mVideoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        title = (TextView) itemView.findViewById(R.id.item_title);
        sales_num = (TextView) itemView.findViewById(R.id.item_sales_num);
        orgprice = (TextView) itemView.findViewById(R.id.item_org_price);
        price = (TextView) itemView.findViewById(R.id
                .item_price);
        quan_price = (TextView) itemView.findViewById(R.id.item_quan_price);
        ViewGroup.LayoutParams params = mVideoPlayer.getLayoutParams();
        // Half the screen width fits the two-column grid, and 9f/9f makes the height equal to it.
        // For example, a 1080px-wide screen gives a 540 by 540 player.
        params.width = itemView.getResources().getDisplayMetrics().widthPixels / 2;
        params.height = (int) (params.width * 9f / 9f);
        mVideoPlayer.setLayoutParams(params);
    }

    public void setController(TxVideoPlayerController controller) {
        mController = controller;
        mVideoPlayer.setController(mController);
    }

    public void bindData(VideoModel video) {

        title.setText(video.sub_title);
        orgprice.setText("原价￥"+video.prime);
         price.setText("￥"+video.price);
        quan_price.setText("券"+video.coupon_money+"元");
         sales_num.setText("月销"+video.final_sales);

        // The thumb value is loaded with "http:" in front of it, so it has to come without a
        // scheme. The launcher icon shows until the image loads.
        Glide.with(itemView.getContext())
                .load("http:"+video.thumb)
                .placeholder(R.drawable.icon_launcher)
                .crossFade()
                .into(mController.imageView());

        LogUtils.e("播放地址为："+video.video_url);
        // Called on every bind, because a recycled holder's player is reused for another item.
        mVideoPlayer.setUp(video.video_url, null);

        // Each bind replaces the listener. A tap releases playback only when this cell's player is
        // the current one, so tapping a cell that is not playing leaves the current video alone.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
    }
}
