/*
 * Shows a paged, pull-to-refresh list of videos and a popup grid of product categories that opens
 * a search screen. onCreateView binds the views, sets up the list and refresh listener, builds the
 * popup, then loads page 1. A pull-down resets to page 1 and a pull-up requests the next page,
 * both through initData, whose callback hands the page to the adapter and stops the refresh
 * spinner. curpage and arrayList are shared by the refresh listener, the load callback and the
 * adapter. Hiding the fragment releases the video player through the NiceVideoPlayerManager
 * singleton.
 */
package com.torrato.youhuiba.ui.video;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.FenleiModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.VideoModel;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.adapter.MoreAdapter;
import com.torrato.youhuiba.ui.video.adapter.VideoAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.video_list_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.video_swipe_layout)
    SuperSwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    @BindView(R.id.videolist_nothing)
    LinearLayout nothing;
    @BindView(R.id.more_home)
    ImageView more_home;

    private VideoAdapter adapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int curpage = 1;
    /**
     * The list given to VideoAdapter; a pull-down empties it before page 1 is loaded again.
     */
    private ArrayList<VideoModel> arrayList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initView and initData use them. The Unbinder is kept for
        // onDestroyView. The popup must exist before the more_home click listener can show it.
        unbinder = ButterKnife.bind(this, view);
        initView();
        showPopupWindow();
        initData(curpage);
        return view;
    }

    private void initView() {
        // BOTH enables pull-down (TOP) and pull-up (BOTTOM), which the listener below tells apart.
        swipeLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        swipeLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    arrayList.clear();
                    curpage = 1;
                    initData(curpage);
                } else if (SuperSwipeRefreshLayout.Direction.BOTTOM == direction) {
                    // curpage advances before the request is made; failed() steps it back.
                    curpage++;
                    initData(curpage);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size.
        recyclerview.setHasFixedSize(true);
        adapter = new VideoAdapter(getActivity(), arrayList);
        recyclerview.setAdapter(adapter);
        recyclerview.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        more_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the popup is only available once it has been created
                if (popupWindow == null) return;
                // Places the full-width popup at the left edge, moved down by the status bar
                // height plus ScreenUtils.dip2px(48).
                popupWindow.showAtLocation(more_home, Gravity.NO_GRAVITY, 0, ScreenUtils.getStatusBarHeight(getActivity()) + ScreenUtils.dip2px(48));
            }
        });
    }

    /**
     * The parameter hides the field: the callbacks see the page that was asked for, and
     * VideoFragment.this.curpage names the field.
     */
    private void initData(final int curpage) {
        new VideoModel().getVideoInfo(curpage, 0, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object content) {
                // The cast only checks ArrayList, not its element type.
                adapter.addData((ArrayList<VideoModel>) content, curpage);
                // onDestroyView's unbind sets swipeLayout to null, so a reply that arrives after
                // the view is gone skips this step.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // A failed next page is asked for again by the next pull-up.
                if (curpage > 1 && curpage == VideoFragment.this.curpage) VideoFragment.this.curpage--;
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder comes from onCreateView; unbinding nulls the bound fields, and a second
        // unbind would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Releases playback when the fragment is hidden by a show or hide switch rather than
        // destroyed.
        if (hidden) NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private RecyclerView morelist;
    private PopupWindow popupWindow;
    private boolean isShow = false;

    /**
     * Categories shown in the popup, filled by getHot.
     */
    ArrayList<FenleiModel> hotkeys = new ArrayList<>();
    private MoreAdapter moreAdapter;

    /**
     * titles, classId and icons are parallel arrays. Entry i of one matches entry i of the others.
     */
    private String[] titles = new String[]{"今日推荐", "女装", "母婴", "化妆品", "居家", "鞋包配饰", "美食",
            "文体车品", "数码家电", "男装", "内衣"};
    /**
     * Here each class id equals its index.
     */
    private int[] classId = new int[]{0, 1, 2, 3, 4,5,6,7,8,9,10};
    private int[] icons = new int[]{R.drawable.quanbu_have, R.drawable.nvzhuang_have, R.drawable.muyin_have,
            R.drawable.hzp_have, R.drawable.jiaju_have, R.drawable.xiebao_have, R.drawable.meishi_have,
            R.drawable.wenticp_have, R.drawable.shumajiadian_have, R.drawable.nanzhuang_have, R.drawable.neiyi_have};

    private void getHot() {
        // Cleared first, so a recreated view does not list the categories twice. The loop starts
        // at 1, so index 0 ("今日推荐") is left out of the popup.
        hotkeys.clear();
        for (int i = 1; i < titles.length; i++) {
            hotkeys.add(new FenleiModel(classId[i], titles[i], icons[i]));
        }

        moreAdapter = new MoreAdapter(hotkeys);
        moreAdapter.setOnItemClickLitener(new MoreAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup list starts at titles index 1, so position is shifted by one: position
                // 0 gives titles[1] "女装" and classId 1.
                SearchActivity.into(getActivity(), titles[position + 1], classId[position + 1], 102);
            }
        });
        // Four columns, so the ten categories from index 1 to 10 fill rows of 4, 4 and 2.
        morelist.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    private void showPopupWindow() {

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_add_layout, null);

        // Full width, with a height that wraps the content.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morelist = (RecyclerView) contentView.findViewById(R.id.more_list);
        ImageView dismiss = (ImageView) contentView.findViewById(R.id.dismiss);


        // getHot must run after morelist is found, because it sets morelist's layout manager, and
        // before moreAdapter is used below.
        getHot();
        // Hands the adapter the same hotkeys list it was created with.
        moreAdapter.upDataHotSearch(hotkeys);
        morelist.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // With outside touch on, a tap outside the popup dismisses it; on older platform versions
        // that works only when the popup has a background, hence the empty ColorDrawable.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

    }

}
