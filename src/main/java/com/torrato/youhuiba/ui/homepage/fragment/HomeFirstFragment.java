/*
 * Home tab screen that stacks an auto-turning carousel, one featured video and a paged product
 * list under a single two-way refresh layout, plus fixed shortcut tiles. After the view is bound,
 * onActivityCreated prepares the trade page parameters and the banner's page data, then initView
 * starts three independent network loads whose callbacks fill the banner, the video player and the
 * list adapter. A refresh from the top resets to page 1 and reloads all three; a refresh from the
 * bottom fetches the next page and appends it. Tiles either open SearchActivity with a title and
 * type code or open a fixed address through AlibcTrade, and a local "SHOW_DETAIL" broadcast opens
 * such a page for a link. The shared video player is released whenever the fragment pauses, stops
 * or is hidden.
 */
package com.torrato.youhuiba.ui.homepage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.bumptech.glide.Glide;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.model.LbtModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.VideoModel;
import com.torrato.youhuiba.ui.MainActivity;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.adapter.GoodAdapter;
import com.torrato.youhuiba.ui.homepage.view.VideoHolderView;
import com.torrato.youhuiba.ui.video.VideoDetailsActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.widget.convenientbanner.CBViewHolderCreator;
import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.convenientbanner.OnItemClickListener;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFirstFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFirstFragment extends BaseFragment {
    @BindView(R.id.banner_home)
    ConvenientBanner bannerHome;
    /**
     * Kept so onDestroyView can undo the binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.item_1)
    LinearLayout item1;
    @BindView(R.id.left_img_1)
    ImageView leftImg1;
    @BindView(R.id.title_tv_1)
    TextView titleTv1;
    @BindView(R.id.content_tv_1)
    TextView contentTv1;
    @BindView(R.id.right_img_1)
    ImageView rightImg1;
    @BindView(R.id.item_2)
    LinearLayout item2;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.item_3)
    LinearLayout item3;
    @BindView(R.id.item_4)
    LinearLayout item4;
    @BindView(R.id.title_tv_4)
    TextView titleTv4;
    @BindView(R.id.content_tv_4)
    TextView contentTv4;
    @BindView(R.id.right_img_4)
    ImageView rightImg4;
    @BindView(R.id.title_tv_5)
    TextView titleTv5;
    @BindView(R.id.content_tv_5)
    TextView contentTv5;
    @BindView(R.id.right_img_5)
    ImageView rightImg5;
    @BindView(R.id.home_2)
    ImageView home2;
    /**
     * Built in onActivityCreated with OpenType.Auto; showDetail and showDetailLBT pass it to
     * AlibcTrade.show, so neither may run before that.
     */
    private AlibcShowParams alibcShowParams;
    /**
     * Extra key/value pairs sent with every AlibcTrade.show call; filled once in
     * onActivityCreated.
     */
    private Map<String, String> exParams;

    /**
     * Page data for the carousel: initBanner hands this list to setPages next to the holders built
     * from lbtList.
     */
    private ArrayList<String> bannerImageUrls=new ArrayList<>();
    /**
     * The list initAdapter hands to GoodAdapter; a refresh from the top clears it before page 1 is
     * loaded again.
     */
    private ArrayList<DataokeModel> dataokeModels=new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.home_bottom_list)
    RecyclerView homeBottomList;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receives each page of results: upDate for page 1, addDate for later pages.
     */
    GoodAdapter goodAdapter;
    /**
     * Null until the first video reply; the controller's click handler uses it to fill the
     * VideoDetailsActivity extras.
     */
    private VideoModel video;
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;

    /**
     * Recreated on each initVideo call; its imageView() is the target for the thumbnail Glide
     * loads.
     */
    TxVideoPlayerController controller;

    /**
     * Highest page requested so far, starting at 1; the bottom refresh increments it before
     * asking, and initList's failure path can step it back.
     */
    private int curpage=1;
    private AlibcTaokeParams alibcTaokeParams = null;
    private Boolean isTaoke = false;

    /**
     * Last carousel entries from getLbtData; each VideoHolderView gets the whole list.
     */
    private ArrayList<LbtModel> lbtList;
    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private MyBroadReceiver mbr;
    @BindView(R.id.view_tao_linquan)
    LinearLayout view_tao_linquan;
    @BindView(R.id.view_shz_fqg)
    LinearLayout view_shz_fqg;
    @BindView(R.id.view_top100)
    LinearLayout view_top100;
    @BindView(R.id.view_sspl)
    LinearLayout view_sspl;
    @BindView(R.id.guogao_home)
    ImageView guogaoHome;
    @BindView(R.id.miaosha)
    ImageView miaosha;

    public HomeFirstFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeFirstFragment.
     */
    public static HomeFirstFragment newInstance(String param1) {
        HomeFirstFragment fragment = new HomeFirstFragment();
        Bundle args = new Bundle();
        // Stored under "classId", which onCreate reads back into mParam1.
        args.putString("classId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so a link can still be opened while no
        // view exists; the handler only needs the activity.
        mbr = new MyBroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHOW_DETAIL");
        // Sent by the carousel pages (VideoHolderView) of this app only, so no other app reaches it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mbr, filter);

        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("classId");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, after onCreateView has bound the views, and before any tile or broadcast can
        // call showDetail or showDetailLBT.
        alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");

        // initData must run first because getLbtData's reply calls initBanner, which uses
        // bannerImageUrls as page data.
        initData();
        initView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initData() {
        bannerImageUrls=new ArrayList<>();
        for (int i = 0; i <5 ; i++) {
            bannerImageUrls.add("http://images.example/Upload/mobile/cartoon/05641806288288068.jpg");
        }
    }

    private void initView() {
        // BOTH enables a refresh from the top and one from the bottom; onRefresh tells them apart
        // by the direction it receives.
        swipeRefreshLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        swipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // Refresh from the top: clear the list, reset to page 1 and reload video, list and
                // carousel together.
                if(SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    dataokeModels.clear();
                    curpage=1;
                    getVideoData();
                    initList(curpage);
                    getLbtData();
                }else if(SuperSwipeRefreshLayout.Direction.BOTTOM == direction){
                    // Refresh from the bottom: ask for the next page; going from page 3 asks for
                    // page 4, and that page is appended.
                    curpage++;
                    initList(curpage);
                }
            }
        });

        getLbtData();
        initVideo();
        initAdapter();
        initList(curpage);
        initVideo();
    }

    private void initAdapter() {
        goodAdapter = new GoodAdapter(getActivity(),dataokeModels);
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        // With auto-measure the RecyclerView measures itself to the height of its items.
        layoutManager.setAutoMeasureEnabled(true);
        homeBottomList.setLayoutManager(layoutManager);
        homeBottomList.setAdapter(goodAdapter);
    }

    /**
     * The parameter shadows the field: callbacks compare the page this request asked for with the
     * field, which may have moved on since.
     */
    private void initList(final int curpage){

        new DataokeModel().getZinYinlList(curpage, 1, "", "0", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // Page 1 replaces the adapter's content, any later page is appended; a reply for
                // page 1 after a top refresh therefore never doubles the list.
                if (curpage==1){
                    goodAdapter.upDate((ArrayList<DataokeModel>) object);
                }else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) object);
                }
                // Both paths stop the refresh spinner, so a failed load does not leave it
                // spinning.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (curpage > 1 && HomeFirstFragment.this.curpage == curpage) {
                    HomeFirstFragment.this.curpage = curpage - 1; // the next pull asks for this page again
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }
        });

    }

    public void initDataokeData() {}

    private void initVideo() {
        // Player is full screen width at a 14:9 ratio; a 1080 wide screen gives 1080 * 9 / 14 =
        // 694.28, cast down to 694.
        ViewGroup.LayoutParams params = niceVideoPlayer.getLayoutParams();
        params.width = MainActivity.mScreenWidth;
        params.height = (int) (params.width * 9f / 14f);
        niceVideoPlayer.setLayoutParams(params);

        controller = new TxVideoPlayerController(getActivity());
        niceVideoPlayer.setController(controller);

        // A tap on the controller opens VideoDetailsActivity with the current video's title,
        // thumb, address, intro_foot and new_url.
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video info may not have been loaded yet
                if (video == null) {
                    return;
                }
                Intent starter = new Intent(getActivity(), VideoDetailsActivity.class);
                starter.putExtra("sub_title",video.title);
                starter.putExtra("video_img",video.thumb);
                starter.putExtra("video_url",video.video_url);
                starter.putExtra("video_des",video.intro_foot);
                starter.putExtra("new_url",video.new_url);
                getActivity().startActivity(starter);
            }
        });

        getVideoData();
    }


    public void getVideoData() {
        new VideoModel().getOneVideoInfo(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // The view is gone (unbound) when the reply comes after the screen has left.
                if (niceVideoPlayer == null) {
                    return;
                }
                // Stored for the click handler, which returns early while this is still null.
                video = (VideoModel) object;

                // The code prefixes "http:" to thumb, so thumb has to be an address without its
                // scheme; R.drawable.home_5 shows until it loads.
                Glide.with(getActivity())
                        .load("http:" + video.thumb)
                        .placeholder(R.drawable.home_5)
                        .crossFade()
                        .into(controller.imageView());

                // The second argument of setUp is null, so the address is set up with no extra
                // headers.
                niceVideoPlayer.setUp(video.video_url, null);

           }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (niceVideoPlayer == null) {
                    return;
                }
                // On failure the click handler gets a fresh VideoModel instead of null, so a tap
                // still opens the details screen with that empty model's fields, while the player
                // falls back to a fixed address.
                video = new VideoModel();
                niceVideoPlayer.setUp("http://videos.example/Upload/shop/video/video/5a66b66235493.mp4", null);

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // The player is handled through the NiceVideoPlayerManager singleton, so releasing it here
        // stops playback when the fragment leaves the foreground.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding releases the player; showing again does not restart it.
        if (hidden){
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
    }


    private void initBanner(final ArrayList<LbtModel> list) {

        // Pages turn every 5000 ms; each top refresh calls this again through getLbtData.
        bannerHome.startTurning(5000);
        bannerHome.setOnItemClickListener(new OnItemClickListener(){

            // Banner clicks do nothing here.
            @Override
            public void onItemClick(int position) {
            }
        });
        // Each page holder gets the full lbtList and the banner; the two indicator drawables mark
        // the current and the other pages, centred horizontally.
        bannerHome.setPages(new CBViewHolderCreator<VideoHolderView>() {
                    @Override
                    public VideoHolderView createHolder() {
                        return new VideoHolderView(list,bannerHome);
                    }
                }, bannerImageUrls)
                .setPageIndicator(new int[]{R.drawable.shape_point_white, R.drawable.shape_point_white_light})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_first, container, false);
        // Binding here, before onActivityCreated, is what makes the views usable in initView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    private void getLbtData() {
        // Banner is sized before the request at screen width with a 16:9 ratio; 1080 wide gives
        // 1080 * 9 / 16 = 607.5, cast down to 607.
        ViewGroup.LayoutParams params1 = bannerHome.getLayoutParams();
        params1.width = MainActivity.mScreenWidth;
        params1.height = (int)(params1.width * 9f / 16f);
        bannerHome.setLayoutParams(params1);

        new LbtModel().getLbtList(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // The view is gone (unbound) when the reply comes after the screen has left.
                if (bannerHome == null) {
                    return;
                }
                // Entries are kept in lbtList, then the carousel is rebuilt from them.
                lbtList = (ArrayList<LbtModel>) object;
                initBanner(lbtList);
            }

            // On failure the banner keeps whatever pages it already had.
            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the @BindView fields back to null, which is why the network callbacks check
        // bannerHome and niceVideoPlayer before touching them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mbr);
    }

    @OnClick({R.id.item_1, R.id.item_4, R.id.item_6, R.id.item_2, R.id.item_5, R.id.item_3, R.id.miaosha, R.id.view_tao_linquan,
            R.id.view_shz_fqg, R.id.view_top100, R.id.view_sspl, R.id.guogao_home})
    public void onViewClicked(View view) {

        // Each search tile opens SearchActivity with a title, page 1 and a type code; each store
        // tile opens a fixed address through showDetail.
        switch (view.getId()) {
            case R.id.item_1:
                SearchActivity.into(getActivity(), "天猫优惠券", 1, 1);
                break;
            case R.id.item_4:
                showDetail("https://union-click.jd.com/jdc?d=gJG9ln");

                break;
            case R.id.item_6:
                showDetail("https://act.mogujie.com/lqxhh?userid=12t7e98&gid=0");

                break;
            case R.id.item_2:
                showDetail("https://click.union.vip.com/redirect.php?code=og4CxDu");

                break;
            case R.id.item_3:
                showDetail("https://sugs.suning.com/uszkFwrg");


                break;
            case R.id.miaosha:
                SearchActivity.into(getActivity(), "", 1, 5);
                break;
            case R.id.view_tao_linquan:
                SearchActivity.into(getActivity(), "好单库", 1, 7);

                break;
            case R.id.view_shz_fqg:
                SearchActivity.into(getActivity(), "巨划算", 1, 6);
                break;
            case R.id.view_top100:
                SearchActivity.into(getActivity(), "TOP100", 1, 100);
                break;
            case R.id.view_sspl:
                SearchActivity.into(getActivity(), "品牌精选", 1, 101);
                break;
            case R.id.guogao_home:
                SearchActivity.into(getActivity(), "", 1, 9);
                break;
        }
    }

    public void showDetail(String url) {
        AlibcBasePage page = new AlibcPage(url);
        // Taoke params are set to null on each call, so AlibcTrade.show gets none.
        alibcTaokeParams = null;
        // Both callbacks are empty: success and failure of the opened page are ignored here.
        AlibcTrade.show(getActivity(), page, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    public void showDetailLBT(String url) {
        AlibcBasePage page = new AlibcPage(url);
        alibcTaokeParams = null;
        AlibcTrade.show(getActivity(), page, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }


    class MyBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "SHOW_DETAIL" action registered in onCreate is handled.
            if (intent.getAction().equals("SHOW_DETAIL")) {
                String quan_link = intent.getStringExtra("Quan_link");
                // TextUtils.isEmpty is true for a null or empty "Quan_link", so a broadcast
                // without a link opens nothing.
                if (!TextUtils.isEmpty(quan_link)) {
                    showDetailLBT(quan_link);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released again on stop, as in onPause, so the player is freed whichever of the two runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

}
