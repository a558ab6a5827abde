/*
 * Holds one full-width list row: a video player with title and description text. The constructor
 * finds the views and sizes the player. setController must be called before bindData, because
 * bindData sets the controller's title, loads the thumbnail into the controller's image view and
 * gives the player the video address.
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

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public NiceVideoPlayer mVideoPlayer;
    public TextView title;
    public TextView desc;
    public LinearLayout root;

    public TxVideoPlayerController mController;

    public VideoViewHolder(View itemView) {
        super(itemView);
        mVideoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        title = (TextView) itemView.findViewById(R.id.item_video_name);
        desc = (TextView) itemView.findViewById(R.id.item_video_desc);
        root = (LinearLayout) itemView.findViewById(R.id.item_video_root);
        ViewGroup.LayoutParams params = mVideoPlayer.getLayoutParams();
        params.width = itemView.getResources().getDisplayMetrics().widthPixels;
        // Full screen width, with a height of 9/13 of it, truncated. For example, 1080px gives a
        // 1080 by 747 player.
        params.height = (int) (params.width * 9f / 13f);
        mVideoPlayer.setLayoutParams(params);
    }

    public void setController(TxVideoPlayerController controller) {
        mController = controller;
        mVideoPlayer.setController(mController);
    }

    public void bindData(VideoModel video) {

         mController.setTitle(video.sub_title);
        title.setText(video.sub_title);
        desc.setText(video.intro_foot);

        // The thumb value gets "http:" in front of it, so it has to come without a scheme. home_5
        // shows until the image loads.
        Glide.with(itemView.getContext())
                .load("http:"+video.thumb)
                .placeholder(R.drawable.home_5)
                .crossFade()
                .into(mController.imageView());

        LogUtils.e("播放地址为："+video.video_url);
        mVideoPlayer.setUp(video.video_url, null);

        // Each bind replaces the listener. Playback is released only when this row's player is the
        // current one, so a tap on another row does not stop it.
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
