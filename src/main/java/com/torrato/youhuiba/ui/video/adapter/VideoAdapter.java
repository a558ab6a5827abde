/*
 * Binds a list of VideoModel items to full-width video rows and opens VideoDetailsActivity when a
 * row's player controller is tapped. Each holder gets its own TxVideoPlayerController when it is
 * created, and binding only pushes the item's data into that holder. addData either takes a first
 * page as the whole list or appends a later page, then redraws every row.
 */
package com.torrato.youhuiba.ui.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.VideoModel;
import com.torrato.youhuiba.ui.video.VideoDetailsActivity;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private Context mContext;
    /**
     * Not copied: the list passed in is used directly, and later pages grow it in place.
     */
    private List<VideoModel> mVideoList;

    public VideoAdapter(Context mContext, List<VideoModel> mVideoList) {
        this.mContext = mContext;
        this.mVideoList = mVideoList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        final VideoViewHolder holder = new VideoViewHolder(itemView);
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position before the next layout after a data change: the tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent starter = new Intent(mContext, VideoDetailsActivity.class);
                // The position is read at tap time, so the extras come from the item shown now,
                // not the one the holder was first bound to. The "sub_title" extra carries the
                // title field.
                starter.putExtra("sub_title",mVideoList.get(holder.getAdapterPosition()).title);
                starter.putExtra("video_img",mVideoList.get(holder.getAdapterPosition()).thumb);
                starter.putExtra("video_url",mVideoList.get(holder.getAdapterPosition()).video_url);
                starter.putExtra("video_des",mVideoList.get(holder.getAdapterPosition()).intro_foot);
                starter.putExtra("new_url",mVideoList.get(holder.getAdapterPosition()).new_url);
               mContext.startActivity(starter);
            }
        });
        holder.setController(controller);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        VideoModel video = mVideoList.get(position);
        holder.bindData(video);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
    /**
     * A null list leaves the data as it is but still redraws. On page 1 the passed list itself
     * becomes the data. For example, page 1 with 10 items and then page 2 with 10 items leaves 20
     * items in that list.
     */
    public void addData(ArrayList<VideoModel> arrayList, int curpage) {
        if (arrayList != null) {
            if (curpage == 1) {
                mVideoList = arrayList;
            } else {
                for (int i = 0; i < arrayList.size(); i++) {
                    mVideoList.add(arrayList.get(i));
                }
            }
        }
        // Redraws all rows, since no changed range is tracked.
        notifyDataSetChanged();
    }

}
