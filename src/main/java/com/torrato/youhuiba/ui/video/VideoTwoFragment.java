/*
 * Shows a two-column grid of video items filled page by page from VideoModel.getVideoInfo for one
 * category, with a popup grid of 15 categories to switch between them. onCreateView binds the
 * views. initView then wires the swipe layout, the grid and the popup button, showPopupWindow
 * builds the popup and its category list, and initData asks for page 1 of category 0. Pulling down
 * reloads page 1, pulling up asks for the next page, and picking a category starts again at page 1
 * under the new cateId. The curpage and cateId fields are shared by these paths and by the request
 * callbacks, which ignore results for another category and step the page back on failure.
 */
package com.torrato.youhuiba.ui.video;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.torrato.youhuiba.ui.homepage.adapter.MoreAdapter;
import com.torrato.youhuiba.ui.video.adapter.VideoTwoAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class VideoTwoFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.video_list_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.video_swipe_layout)
    SuperSwipeRefreshLayout swipeLayout;
    @BindView(R.id.videolist_nothing)
    LinearLayout nothing;
    @BindView(R.id.more_home)
    ImageView more_home;

    Unbinder unbinder;

    private VideoTwoAdapter adapter;
    private MoreAdapter moreAdapter;
    private PopupWindow popupWindow;
    private RecyclerView morelist;

    /**
     * Last page asked for. Page 1 replaces the adapter's list and any higher page is appended to
     * it.
     */
    private int curpage = 1;
    /**
     * Handed to the adapter in initView. The adapter keeps using this list until a page-1 result
     * makes the received list its data.
     */
    private ArrayList<VideoModel> arrayList = new ArrayList<>();
    private boolean isShow = false;
    /**
     * Category items shown in the popup, rebuilt from the three parallel arrays by getHot.
     */
    ArrayList<FenleiModel> hotkeys = new ArrayList<>();
    /**
     * Category sent with every request. It starts at 0, the first entry of classId.
     */
    private int cateId = 0;
    /**
     * titles, classId and icons are parallel arrays of 15 entries each. getHot indexes all three
     * with the same i, so a new category must be added to all three at the same place.
     */
    private String[] titles = {"全部", "女装", "男装", "内衣", "母婴儿童", "美妆护肤", "家居", "鞋品", "箱包", "配饰", "美食", "文体车品",
            "家电数码", "医药保健", "果蔬"};
    private int[] classId = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,12,13,14};
    private int[] icons = {R.drawable.quanbu_have, R.drawable.nvzhuang_have, R.drawable.nanzhuang_have, R.drawable
            .neiyi_have, R.drawable.muyin_have, R.drawable.hzp_have, R.drawable.jiaju_have, R.drawable.xie_have,R.drawable
            .xianbao_have,R.drawable.peishi_have,R.drawable.meishi_have,R.drawable
            .wenticp_have,R.drawable.shumajiadian_have,R.drawable.ylbj_have,R.drawable.guoshu};

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_video_two);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout named in onCreateContentView. Binding has to come
        // before initView, which uses the bound views.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        initView();
        showPopupWindow();
        // Needs the adapter created in initView, since the success callback adds its data to it.
        initData(curpage, cateId);
        return root;
    }

    private void initView() {
        swipeLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        swipeLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // A pull-down empties the list and starts again at page 1 of the current category.
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    arrayList.clear();
                    curpage = 1;
                    initData(curpage, cateId);
                } else if (SuperSwipeRefreshLayout.Direction.BOTTOM == direction) {
                    // The counter advances before the request, so the next page is asked for under
                    // the current cateId. failed() steps it back.
                    curpage++;
                    initData(curpage, cateId);
                }
            }
        });
        // Two columns, matching VideoTwoViewHolder, which sizes each player to half the screen
        // width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new VideoTwoAdapter(getActivity(), arrayList);
        recyclerview.setAdapter(adapter);
        recyclerview.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        more_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The y offset adds the status bar height and dip2px(48), so the popup opens at
                // the left edge below both.
                popupWindow.showAtLocation(more_home, Gravity.NO_GRAVITY, 0, ScreenUtils
                        .getStatusBarHeight(getActivity()) + ScreenUtils
                        .dip2px(48));
            }
        });
    }

    /**
     * The parameters shadow the fields. The callback passes this call's page number on, so a
     * page-1 result replaces the list even if the field changes meanwhile. A result for a category
     * other than the one now chosen is dropped.
     */
    private void initData(int curpage, int cateId) {
        new VideoModel().getVideoInfo(curpage, cateId, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // For example, page 1 of category 3 is requested and then category 5 is picked:
                // the category-3 answer arrives with 3 against the field's 5 and is ignored,
                // leaving the refresh indicator as it is.
                if (cateId != VideoTwoFragment.this.cateId) return;
                // The cast relies on getVideoInfo passing an ArrayList<VideoModel>.
                adapter.addData((ArrayList<VideoModel>) o, curpage);
                // The callback can run after onDestroyView has unbound the views and set this
                // field to null.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                hideLoading();

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // A failed next page is asked for again by the next pull-up.
                if (curpage > 1 && curpage == VideoTwoFragment.this.curpage) VideoTwoFragment.this.curpage--;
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
        // Nulls the bound view fields. A second call would throw from the binding's unbind.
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
        if (hidden) {
            // Hiding the fragment releases whichever player is current, so a video does not keep
            // playing while the grid is not shown.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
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

    /**
     * Fills hotkeys from the parallel arrays, creates moreAdapter and gives morelist a 4-column
     * grid. It must run after showPopupWindow has set morelist and before moreAdapter is used
     * there.
     */
    private void getHot() {
        hotkeys.clear();
        for (int i = 0; i < titles.length; i++) {
            hotkeys.add(new FenleiModel(classId[i], titles[i], icons[i]));
        }
        moreAdapter = new MoreAdapter(hotkeys);
        moreAdapter.setOnItemClickLitener(new MoreAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.dismiss();
                // The tapped position indexes classId directly, so it assumes the adapter shows
                // hotkeys in array order.
                cateId = classId[position];
                showLoading();
                // The field is reset as well as passing 1, so the next pull-up asks for page 2 of
                // the new category.
                curpage = 1;
                initData(1, cateId);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        morelist.setLayoutManager(layoutManager);
    }

    /**
     * Builds the category popup each time the view is created. The more_home button shows it.
     */
    private void showPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from
                (getContext()).inflate(R.layout.pop_add_layout, null);
        // Full screen width, as tall as its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        morelist = (RecyclerView) contentView.findViewById(R.id.more_list);
        ImageView dismissButton = (ImageView) contentView.findViewById(R.id.dismiss);
        getHot();
        moreAdapter.upDataHotSearch(hotkeys);
        morelist.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
        //设置关闭按钮的点击事件
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

}
