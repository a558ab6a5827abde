/*
 * Shows one category's product list, loaded page by page and reordered by four sort tabs, inside a
 * collapsible app bar. The category id comes from the arguments set in newInstance. initView must
 * run before initData, because the load callback writes into goodAdapter, which initOtherList
 * creates. Pull-down reloads page 1, pull-up asks for the next page, and picking a tab restarts at
 * page 1 with that tab's sort key. "gone" and "visiable" notifications, registered while the view
 * exists, collapse or expand the app bar.
 */
package com.torrato.youhuiba.ui.homepage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.model.FenleiModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.adapter.GoodAdapter;
import com.torrato.youhuiba.ui.homepage.adapter.MoreAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class HomeOtherFragment extends BaseFragment implements NotificationListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.home_other_select_manager)
    TabLayout homeOtherSelectManager;
    @BindView(R.id.other_list)
    RecyclerView otherList;
    GoodAdapter goodAdapter;
    private ArrayList<DataokeModel> dataokeModels = new ArrayList<>();
    ArrayList<FenleiModel> hotkeys = new ArrayList<>();
    private MoreAdapter moreAdapter;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    private String[] title = {"推荐", "销量", "最新", "价格"};
    /**
     * Parallel to title: the tab at index i sends title_id[i], so the third tab ("最新", position 2)
     * sends "4", not "3".
     */
    private String[] title_id = {"1", "2", "4", "3"};
    /**
     * Index of the selected tab into title_id, kept so refreshes reuse the current sort.
     */
    private int px_position = 0;
    /**
     * Last page requested; bottom pulls raise it, and top pulls and tab changes reset it to 1.
     */
    private int curpage = 1;
    @BindView(R.id.appBar)
    AppBarLayout appBar;

    /**
     * Flipped on each "gone" notification, so those notifications alternate between collapsing and
     * expanding the app bar.
     */
    private boolean selected;

    /**
     * Only "classId" is stored here, and initData reads it back on every request.
     */
    public static HomeOtherFragment newInstance(String param1) {
        HomeOtherFragment fragment = new HomeOtherFragment();
        Bundle args = new Bundle();
        args.putString("classId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeOtherFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_other, container, false);
        // Kept so onDestroyView can release the ButterKnife bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates goodAdapter and the tabs before the first request, so its callback has an
        // adapter to fill.
        initView();
        NotificationCenter.defaultCenter.addListener("gone", this);
        NotificationCenter.defaultCenter.addListener("visiable", this);
        // First load uses the first tab's sort key ("1") and page 1.
        initData(title_id[px_position], curpage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    Unbinder unbinder;

    // 数据处理
    private void initData(String px, final int curpage) {
        // Requests one page for this category and sort key, then replaces the list for page 1 or
        // appends for later pages, and always ends the refresh spinner and loading indicator.
        showLoading();
        String classId = getArguments().getString("classId");
        new DataokeModel().getShouYeList(curpage, "1", "a", px, "", classId, "2", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                // Page 1 replaces the list (first load, pull-down, tab change); any later page is
                // appended after the items already shown.
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                // ButterKnife's unbind nulls bound views, so a reply that arrives after
                // onDestroyView finds this field null.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // Rolls back only a failed later page that is still the latest request: if page 3
                // fails while curpage is 3, curpage becomes 2. If a tab change already reset
                // curpage to 1, the check fails and it stays 1.
                if (curpage > 1 && HomeOtherFragment.this.curpage == curpage) {
                    HomeOtherFragment.this.curpage = curpage - 1; // the next pull asks for this page again
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }
        });
    }


    // 视图初始化
    private void initView() {
        // Lets the layout report both pull-down and pull-up, which the listener maps to reload and
        // next page.
        swipeRefreshLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        swipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    // Pull-down restarts at page 1, so the reply goes through upDate and replaces
                    // the list.
                    dataokeModels.clear();
                    curpage = 1;
                    initData(title_id[px_position], curpage);
                } else if (SuperSwipeRefreshLayout.Direction.BOTTOM == direction) {
                    // Pull-up moves to the next page, which initData appends to the list; a failed
                    // load moves curpage back.
                    curpage++;
                    initData(title_id[px_position], curpage);
                }
            }
        });
        inithotList();
        initTab();
        initOtherList();
    }


    // 初始化列表
    private void initOtherList() {
        // Must exist before any initData reply, since both success branches call into it.
        goodAdapter = new GoodAdapter(getActivity(), dataokeModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        otherList.setLayoutManager(layoutManager);
        otherList.setAdapter(goodAdapter);
    }

    // 初始化头部tab
    private void initTab() {
        // Tabs are added in title order, so tab.getPosition() indexes title_id directly.
        for (int i = 0; i < title.length; i++) {
            homeOtherSelectManager.addTab(homeOtherSelectManager.newTab().setText(title[i]));
        }
        homeOtherSelectManager.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the tab for later refreshes and restarts paging at page 1 with that tab's
                // sort key.
                px_position = tab.getPosition();
                curpage = 1;
                initData(title_id[tab.getPosition()], curpage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 头部显示
    private void inithotList() {
        hotkeys = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
        }
        moreAdapter = new MoreAdapter(hotkeys);
        // Every item opens SearchActivity; the clicked position is ignored.
        moreAdapter.setOnItemClickLitener(new MoreAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchActivity.into(getActivity());
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same two keys registered in onActivityCreated, so no notification reaches
        // the fragment after its views are unbound.
        unbinder.unbind();
        NotificationCenter.defaultCenter.removeListener("gone", this);
        NotificationCenter.defaultCenter.removeListener("visiable", this);
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // selected starts false, so the first "gone" collapses the bar, the second expands it, and
        // so on; "visiable" always expands it.
        if (notification.key.equals("gone")) {
            appBar.setExpanded(selected);
            selected = !selected;
        } else if (notification.key.equals("visiable")) {
            appBar.setExpanded(true);
        }
        return false;
    }
}
