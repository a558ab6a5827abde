/*
 * Binds VideoModel items to grid cells that show a video player with price and sales text. A tap
 * on a cell's controller opens VideoDetailsActivity with the item's text, media and price fields.
 * Each holder gets its own TxVideoPlayerController when it is created, and binding only pushes the
 * item's data into that holder. addData either takes a first page as the whole list or appends a
 * later page, then redraws every cell.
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

public class VideoTwoAdapter extends RecyclerView.Adapter<VideoTwoViewHolder> {

    private Context mContext;
    /**
     * Not copied: the fragment's list is used directly until a page-1 result puts the received
     * list in its place.
     */
    private List<VideoModel> mVideoList;

    public VideoTwoAdapter(Context context, List<VideoModel> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    @Override
    public VideoTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video_two, parent, false);
        final VideoTwoViewHolder holder = new VideoTwoViewHolder(itemView);
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No position before the next layout after a data change: the tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent starter = new Intent(mContext, VideoDetailsActivity.class);
                // The position is read at tap time, so the extras follow the item shown now. The
                // "sub_title" key carries the title field, not sub_title.
                starter.putExtra("sub_title",mVideoList.get(holder.getAdapterPosition()).title);
                starter.putExtra("video_img",mVideoList.get(holder.getAdapterPosition()).thumb);
                starter.putExtra("video_url",mVideoList.get(holder.getAdapterPosition()).video_url);
                starter.putExtra("video_des",mVideoList.get(holder.getAdapterPosition()).intro_foot);
                starter.putExtra("new_url",mVideoList.get(holder.getAdapterPosition()).new_url);
                starter.putExtra("final_sales",mVideoList.get(holder.getAdapterPosition()).final_sales);
                // Some keys differ from the field names: prime goes out as "orgprice" and
                // coupon_money as "quanprice".
                starter.putExtra("orgprice",mVideoList.get(holder.getAdapterPosition()).prime);
                starter.putExtra("price",mVideoList.get(holder.getAdapterPosition()).price);
                starter.putExtra("quanprice",mVideoList.get(holder.getAdapterPosition()).coupon_money);
                mContext.startActivity(starter);
            }
        });
        holder.setController(controller);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoTwoViewHolder holder, int position) {
        VideoModel video = mVideoList.get(position);
        holder.bindData(video);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
    /**
     * A null list leaves the data as it is but still redraws. On page 1 the passed list becomes
     * the data; later pages are added to its end in their order. For example, 20 items plus a page
     * 2 of 20 gives 40.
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
        // Redraws all cells, since no changed range is tracked.
        notifyDataSetChanged();
    }

}
