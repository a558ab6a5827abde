/*
 * Turns each video entry of a ConvenientBanner into a page with a player, a cover image and tap
 * controls. createView makes the player, and UpdateUI binds the LbtModel at the given position to
 * it. A tap toggles play and pause and sends a local "SHOW_DETAIL" broadcast carrying that entry's
 * Quan_link. While the page is attached, a background thread keeps the banner still during
 * playback and auto-turning otherwise.
 */
package com.torrato.youhuiba.ui.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.LbtModel;
import com.xiao.nicevideoplayer.LogUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.convenientbanner.Holder;

import java.util.ArrayList;

public class VideoHolderView implements Holder<String> {

    /**
     * Set in createView and used by UpdateUI, so each page's view must be created before it is
     * bound.
     */
    private NiceVideoPlayer niceVideoPlayer;

    TxVideoPlayerController controller;
    private ArrayList<LbtModel> list;
    private ConvenientBanner bannerHome;

    public VideoHolderView(ArrayList<LbtModel> list, ConvenientBanner bannerHome) {
        this.list = list;
        this.bannerHome = bannerHome;
    }

    @Override
    public View createView(Context context) {
        niceVideoPlayer = new NiceVideoPlayer(context);
        return niceVideoPlayer;
    }

    @Override
    public void UpdateUI(final Context context, final int position, String data) {
        LogUtil.i("========psoition:"+position);
        initVideo(context, position);
    }

    private void initVideo(final Context context, final int position) {
        controller = new TxVideoPlayerController(context);
        niceVideoPlayer.setController(controller);
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing resumes banner turning every 5000 ms, and playing stops it first so the
                // page does not slide away mid-video.
                if (niceVideoPlayer.isPlaying()) {
                    niceVideoPlayer.pause();
                    bannerHome.startTurning(5000);
                } else {
                    bannerHome.stopTurning();
                    niceVideoPlayer.restart();
                }
                // Sent on every tap, in both branches, so receivers get this entry's Quan_link
                // whether the video paused or started.
                Intent intent=new Intent();
                intent.setAction("SHOW_DETAIL");
                intent.putExtra("Quan_link",list.get(position).Quan_link);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        // Shows the entry's image in the controller, with the launcher icon until it loads.
        Glide.with(context).load(list.get(position).img_url)
                .placeholder(R.drawable.icon_launcher)
                .crossFade()
                .into(controller.imageView());
        niceVideoPlayer.setUp(list.get(position).video_url, null);
        // Polls while this page is in the window: a thread is started each time it is attached and
        // ended when it leaves, so that pages bound later do not pile up threads that keep the
        // context and the player.
        final Runnable poll = new Runnable() {
            @Override
            public void run() {
                // Checked every 100 ms, so the banner reacts to play or pause within about a tenth
                // of a second.
                while (!Thread.currentThread().isInterrupted()) {
                    if (niceVideoPlayer.isPlaying()) {
                        if (bannerHome.isTurning()) {
                            bannerHome.stopTurning();
                        }
                    } else {
                        if (!bannerHome.isTurning()) {
                            bannerHome.startTurning(5000);
                        }
                    }
                    try {
                        // sleep clears the interrupt flag when it is interrupted, so without this
                        // return the while condition would miss an interrupt that arrives during
                        // sleep.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        niceVideoPlayer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private Thread t;

            @Override
            public void onViewAttachedToWindow(View v) {
                t = new Thread(poll);
                t.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                t.interrupt();
            }
        });
    }
}
