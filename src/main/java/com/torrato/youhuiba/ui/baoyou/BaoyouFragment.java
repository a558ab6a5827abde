/*
 * Shows a pageable list of goods in a RecyclerView, loading each page through DataokeModel and
 * letting the swipe layout reload or extend it. onActivityCreated sets the title bar and calls
 * initView, which attaches the adapter and requests page 1. A pull-down resets curpage to 1 and a
 * pull-up increments it, and both then call initData. The callback replaces the adapter contents
 * for page 1, appends them for later pages, and stops any running refresh indicator on either
 * outcome. While the fragment exists it is registered for the "notificAdapterChanges" key.
 */
package com.torrato.youhuiba.ui.baoyou;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.ui.MainActivity;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.adapter.GoodAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.toast.ToastUtil;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class BaoyouFragment  extends BaseFragment implements NotificationListener {
    Unbinder unbinder;
    @BindView(R.id.baoyou_list)
    RecyclerView baoyouList;

    GoodAdapter goodAdapter;
    /**
     * Backing list handed to GoodAdapter when it is built; a pull-down clears it before page 1 is
     * reloaded.
     */
    private ArrayList<DataokeModel> dataokemodels = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number of the latest request, starting at 1; only the pull handler and the failure
     * callback write it.
     */
    private int curpage=1;

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a MainActivity; any other activity throws
        // ClassCastException before the base onAttach runs.
        mActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    //重写onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View beAddedView = super.onCreateView(inflater,container,savedInstanceState);
        // The views exist only after the base class has inflated the content, so binding happens
        // here; onDestroyView releases it through unbinder.
        unbinder = ButterKnife.bind(this, beAddedView);
        return beAddedView;
    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_baoyou);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("9.9优选");
        setRightImage(R.drawable.searchright);
        // initView needs the views bound in onCreateView, which the lifecycle has already run by
        // this point.
        initView();
        // Paired with removeListener in onDestroy rather than onDestroyView, so the registration
        // lasts for the whole fragment lifetime.
        NotificationCenter.defaultCenter.addListener("notificAdapterChanges", this);
    }



    @Override
    protected void goNext() {
        super.goNext();
        // Opens SearchActivity with a fixed keyword and the numbers 0 and 10, passed unchanged.
        SearchActivity.into(getActivity(),"9.9包邮",0,10);
    }

    private void initView() {
        // The loading indicator stays up until the first initData callback calls hideLoading.
        showLoading();
        goodAdapter = new GoodAdapter(getActivity(), dataokemodels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        baoyouList.setLayoutManager(linearLayoutManager);
        baoyouList.setAdapter(goodAdapter);
        // The adapter must be attached before the first request, because the success callback
        // writes through goodAdapter.
        initData(curpage);

        //下拉刷新
        swipeRefreshLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        swipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {//下拉刷新
                    // Clearing the list and resetting curpage makes a pull-down act like a first
                    // load; the page 1 result then replaces the adapter data.
                    dataokemodels.clear();
                    curpage=1;
                    initData(curpage);
                } else if(SuperSwipeRefreshLayout.Direction.BOTTOM == direction) {//上拉加载
                    // curpage advances before the request, and failed() steps it back.
                    curpage++;
                    initData(curpage);
                }
            }
        });

    }

    //请求获取数据
    private void initData(final int page) {
        DataokeModel model = new DataokeModel();
        // page is final so that the callback can compare it with curpage when the response
        // arrives.
        model.getBaoYouList(page, 1 ,"", 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object responseObject) {
                hideLoading();
                if (page == 1) {//第一页网络请求数据
                    // Unchecked cast: the response must be an ArrayList of DataokeModel, and any
                    // other type throws ClassCastException here.
                    goodAdapter.upDate((ArrayList<DataokeModel>) responseObject);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) responseObject);
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel responseModel) {
                ToastUtil.showToast(responseModel.getErrorMsg());
                // A failed next page is asked for again by the next pull-up.
                if (page > 1 && page == curpage) curpage--;
                hideLoading();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void StartOp() {

            }

        });
    }


    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("notificAdapterChanges")) {
            // A matching key is reported as handled with no further work; any other key returns
            // false.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener("notificAdapterChanges", this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so they stay null until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
