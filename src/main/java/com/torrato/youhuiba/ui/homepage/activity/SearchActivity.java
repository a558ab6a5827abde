/*
 * Shows a product list in a refreshable RecyclerView, with a banner above it, and picks which
 * backend list to query from the ids passed in the Intent. onCreate reads the extras and builds
 * the trade-page parameters. initView then starts the banner request, adds the sort tabs, wires
 * pull-to-refresh and creates the adapter before the first load. Every load goes through getData,
 * whose switch on companyId calls one loader. Each loader reads the shared curpage (some also px
 * and the search text), and its callback replaces the adapter's data on page 1 or appends on later
 * pages. Refresh, tab selection and the search button reset or advance curpage before calling
 * getData again, and some company ids open an external page through showDetail instead.
 */
package com.torrato.youhuiba.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.URLConstants;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.model.LbtModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.ui.homepage.adapter.GoodAdapter;
import com.torrato.youhuiba.ui.homepage.adapter.MoreAdapter;
import com.torrato.youhuiba.ui.homepage.view.VideoHolderView;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.widget.convenientbanner.CBViewHolderCreator;
import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.convenientbanner.OnItemClickListener;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_search3);
    }

    /**
     * Comes from the "key" extra and is only used as the search box hint. It becomes null when the
     * Intent has no such extra, for example after into(Context).
     */
    private String key = "";
    /**
     * Category id, sent as a string by initList. It is 0 when the Intent carries no "cid".
     */
    private int cid = 0;

    /**
     * Selects the data source in getData. It defaults to 1, the plain list loaded by initList,
     * when the extra is absent.
     */
    private int companyId = 1;
    Unbinder unbinder;
    /**
     * Built once in onCreate and reused by every showDetail call.
     */
    private AlibcShowParams alibcShowParams;
    /**
     * Extra key/value pairs passed unchanged to AlibcTrade.show in showDetail.
     */
    private Map<String, String> exParams;
    /**
     * Sort code sent by initList, getHaoDanKuData, getNineData, getJuHuaSuan and initZinYinList.
     * It starts at 1, which is titleIds[0], so it matches the first tab before the user picks one.
     */
    private int px = 1;

    /**
     * Company value that initList sends as the request's company. It comes from the "companyId2"
     * extra, case 102 forces it to 1, and case 103 branches on it.
     */
    private int fenlei_companyId = 1;
    /**
     * Parallel to titleIds: the tab at index i shows title[i] and sends titleIds[i]. Both arrays
     * must keep the same length, because initTab iterates title and onTabSelected indexes titleIds
     * by tab position.
     */
    private String[] title = {"推荐", "销量", "最新", "价格"};
    private int[] titleIds = {1, 2, 4, 3};

    GoodAdapter goodAdapter;
    /**
     * Handed to GoodAdapter in initOtherList. The pull-down refresh clears it before reloading
     * page 1.
     */
    private ArrayList<DataokeModel> dataokeModels = new ArrayList<>();
    ArrayList<String> hotkeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, hence the null check before the
        // hint is set.
        key = getIntent().getStringExtra("key");
        if (key != null && key.length() > 0) {
            content.setHint(key);
        }

        // OpenType.Auto lets the trade library choose how the page opens. These params go to every
        // AlibcTrade.show call.
        alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        // The three ints fall back to 0, 1 and 1 when absent, so into(Context) ends up in getData
        // case 1 with company 1.
        cid = getIntent().getIntExtra("cid", 0);
        companyId = getIntent().getIntExtra("companyId", 1);
        fenlei_companyId = getIntent().getIntExtra("companyId2", 1);

        // initData must run first: the banner set up later from getLbtData passes bannerImageUrls as its page
        // data.
        initData();
        initView();
    }

    /**
     * Starts the screen with no extras: no hint, cid 0, and both company ids default to 1.
     */
    public static void into(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Leaves "companyId2" unset, so fenlei_companyId defaults to 1 in onCreate.
     */
    public static void into(Context context, String key, int cid, int companyId) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("key", key);
        starter.putExtra("cid", cid);
        starter.putExtra("companyId", companyId);
        context.startActivity(starter);
    }

    /**
     * Passes all four extras. companyId2 only matters when companyId is 102 or 103 and selects the
     * branch in getData.
     */
    public static void into(Context context, String key, int cid, int companyId, int companyId2) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("key", key);
        starter.putExtra("cid", cid);
        starter.putExtra("companyId", companyId);
        starter.putExtra("companyId2", companyId2);
        context.startActivity(starter);
    }

    /**
     * Page data for the banner. initData fills it and initBanner passes it to setPages.
     */
    private ArrayList<Object> bannerImageUrls;

    /**
     * Adds the same image string five times, giving the banner a five-entry data list.
     */
    private void initData() {
        bannerImageUrls = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            bannerImageUrls.add("http://images.example/Upload/mobile/cartoon/05641806288288068.jpg");
        }
    }

    /**
     * getLbtData returns before its data arrives, and its callback builds the banner later. So the
     * banner is set up independently of the list load started by initOtherList.
     */
    private void initView() {
        getLbtData();
        initTab();
        // BOTH enables pull-down refresh and pull-up loading. The listener below tells them apart
        // by direction.
        swipeRefreshLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        swipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    //下拉刷新
                    dataokeModels.clear();
                    // Page 1 makes the loader callback replace rather than append. The shared
                    // URLConstants.minId cursor read by getHaoDanKuData is also reset to "1" here.
                    curpage = 1;
                    URLConstants.minId = "1";
                    getData();
                } else if (SuperSwipeRefreshLayout.Direction.BOTTOM == direction) {
                    //上拉加载更多
                    curpage++;
                    // Each pull-up asks for the next page. For example, after two pull-ups curpage
                    // is 3 and the callback appends that page to the list.
                    getData();
                }
            }
        });
        // Runs last because it creates goodAdapter, which every loader callback writes to, and
        // then starts the first load.
        initOtherList();
    }

    /**
     * Auto-turns every 5000 ms and sizes the banner to the full screen width at 16:9. For example,
     * on a 1080 px wide screen the height is 1080 * 9 / 16 = 607.5, truncated to 607.
     */
    private void initBanner(final ArrayList<LbtModel> lbtList) {
        //开始自动翻页
        bannerSearch.startTurning(5000);
        ViewGroup.LayoutParams params = bannerSearch.getLayoutParams();
        params.width = bannerSearch.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (params.width * 9.0f / 16.0f);
        bannerSearch.setLayoutParams(params);
        //点击监听
        bannerSearch.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        //翻页监听
        bannerSearch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Holders are built from lbtList while bannerImageUrls, the five entries from initData, is passed as
        // the page data list.
        bannerSearch.setPages(
                new CBViewHolderCreator<VideoHolderView>() {
                    @Override
                    public VideoHolderView createHolder() {
                        // Every holder gets the whole lbtList and the banner itself, not a single
                        // entry.
                        return new VideoHolderView(lbtList, bannerSearch);
                    }
                }, bannerImageUrls)
                //设置指示器样式和对齐方式
                .setPageIndicator(new int[]{R.drawable.shape_point_white, R.drawable.shape_point_white_light})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    /**
     * Disabling nested scrolling stops the RecyclerView from dispatching its scrolls to
     * nested-scrolling parents such as the AppBarLayout.
     */
    private void initOtherList() {
        otherList.setNestedScrollingEnabled(false);
        goodAdapter = new GoodAdapter(this, dataokeModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        otherList.setLayoutManager(layoutManager);
        otherList.setAdapter(goodAdapter);
        // Starts the first load, with curpage 1 and px 1.
        getData();
    }

    /**
     * showDetail builds taoke parameters only while this is true; otherwise it passes null to
     * AlibcTrade.show.
     */
    private Boolean isTaoke = false;
    private AlibcTaokeParams alibcTaokeParams = null;

    /**
     * Requests only the page number and ignores the search text and the sort tab.
     */
    private void getSHZData() {
        new DataokeModel().getShiHZList(curpage, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    // Page 1 replaces the adapter's data, and any later page is appended. The same
                    // rule holds in every loader callback here.
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                // The spinner is stopped only if a refresh gesture started this load. Loads
                // started by a tab or the search button leave it untouched.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure the message is shown and the loading view and spinner are cleared
                // through endLoading; the list keeps its old data.
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    private void getTeYouHuiData() {
        // Uses the same request as initList but with fixed arguments: company "1", sort "5",
        // category "0" and "2" in initList's isTmall position. So neither px nor cid affects it,
        // only the page and the search text.
        new DataokeModel().getShouYeList(curpage, "1", "a", "5",
                content.getText().toString(), "0", "2", new BaseModel.BaseModelIB() {

                    @Override
                    public void StartOp() {
                    }

                    @Override
                    public void successful(Object o) {
                        hideLoading();
                        if (curpage == 1) {
                            goodAdapter.upDate((ArrayList<DataokeModel>) o);
                        } else {
                            goodAdapter.addDate((ArrayList<DataokeModel>) o);
                        }
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                        endLoading();
                    }
                });
    }

    private void getTaoBaoData() {
        // Sends the page and the current search text.
        new DataokeModel().getTaoBaoList(curpage, content.getText().toString(),new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    private void getJingDongData() {

        // Sends only the page number. It is reached from getData case 103 when fenlei_companyId is
        // 3.
        new DataokeModel().getJingDongList(curpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    /**
     * companyId picks the data source. Cases 2, 3, 4 and 11 open an external page through
     * showDetail instead of loading the list, so they end the loading at once (endLoading), as
     * case 103 does for the companies it loads nothing for.
     */
    private void getData() {
        // Every branch must end the loading view again, either through a loader callback or
        // through endLoading, which the branches that load nothing call at once.
        showLoading();
        switch (companyId) {
            case 1:
                initList(curpage, "2");
                break;
            case 2:
                // This and the other external-page cases open a fixed address in the trade page
                // and load no list.
                showDetail("https://click.union.vip.com/redirect.php?code=og4CxDu");
                endLoading();
                break;
            case 3:
                showDetail("https://sugs.suning.com/uszkFwrg");
                endLoading();
                break;
            case 4:
                showDetail("https://union-click.jd.com/jdc?d=gJG9ln");
                endLoading();
                break;
            case 5:
                // Cases 5, 7, 9, 100 and 101 hide the sort tabs, so px keeps whatever value it had
                // before.
                homeOtherSelectManager.setVisibility(View.GONE);
                getSHZData();
                break;
            case 6:
                getJuHuaSuan();
                break;
            case 7:
                homeOtherSelectManager.setVisibility(View.GONE);
                getHaoDanKuData();
                break;
            case 9:
                homeOtherSelectManager.setVisibility(View.GONE);
                getTeYouHuiData();
                break;
            case 10:
                getNineData();
                break;
            case 11:
                showDetail("https://act.mogujie.com/lqxhh?userid=12t7e98&gid=0");
                endLoading();
                break;
            case 100:
                homeOtherSelectManager.setVisibility(View.GONE);
                getTop100Data();
                break;
            case 101:
                homeOtherSelectManager.setVisibility(View.GONE);
                getPpjxData();
                break;
            case 102:
                // Forces company 1, so initList sends "1" whatever the companyId2 extra was, and
                // it stays 1 for later loads.
                fenlei_companyId = 1;
                initList(curpage, "2");
                break;
            case 103:
                if (fenlei_companyId == 1) {
                    // Company 1 here sends isTmall "1", while case 1 sends "2".
                    initList(curpage, "1");
                }
                if (fenlei_companyId == 2) {
                    // Company 2 is company 1 without Tmall: initList sends fenlei_companyId as the
                    // company, so it is 1 for this request and back to 2 after it, so that every
                    // refresh and page requests isTmall "0".
                    fenlei_companyId = 1;
                    initList(curpage, "0");
                    fenlei_companyId = 2;
                }
                if (fenlei_companyId == 3) {
                    getJingDongData();
                }
                if (fenlei_companyId == 4) {
                }
                if (fenlei_companyId == 5) {
                }
                if (fenlei_companyId == 6) {
                }
                // Companies 4, 5 and 6 load nothing, so this check ends the loading at once. For
                // example, with fenlei_companyId 4 no loader runs and endLoading hides the loading
                // view.
                if (fenlei_companyId > 3) {
                    endLoading();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Hides the loading view and stops a refresh: after a failed load, and for the sources that
     * load no list, where no loader callback will do it.
     */
    private void endLoading() {
        hideLoading();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getSNYGData() {
        // Requests only the page number; the callback follows the same replace-or-append rule.
        new DataokeModel().getSNYGList(curpage, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    private void getXDData() {
        // Requests only the page number; on failure endLoading clears the loading state.
        new DataokeModel().getXDList(curpage, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    private void getHaoDanKuData() {

        // Sends px as a string together with the shared URLConstants.minId cursor, which pull-down
        // refresh and the search button reset to "1".
        new DataokeModel().getHdklList(curpage, px + "", URLConstants.minId, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }

        });
    }

    private void getNineData() {
        // Sends px as an int, the current search text and a fixed 1.
        new DataokeModel().getBaoYouList(curpage, px, content.getText().toString(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    private void getJuHuaSuan() {
        // Sends the search text, px as a string and a fixed "1". Its failure branch performs the
        // same steps as endLoading, written inline.
        new DataokeModel().getJhslList(curpage, content.getText().toString(),
                px + "", "1", new BaseModel.BaseModelIB() {

                    @Override
                    public void StartOp() {
                    }

                    @Override
                    public void successful(Object o) {
                        hideLoading();
                        if (curpage == 1) {
                            goodAdapter.upDate((ArrayList<DataokeModel>) o);
                        } else {
                            goodAdapter.addDate((ArrayList<DataokeModel>) o);
                        }
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Requests only the page number. Here the loading view is hidden after the list and spinner
     * are updated.
     */
    private void getPpjxData() {
        new DataokeModel().getPpjxlList(curpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {

                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {

                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }
        });
    }

    /**
     * Takes the company as a string argument instead of reading fenlei_companyId. Like initList,
     * its final curpage parameter shadows the field.
     */
    private void initZinYinList(final int curpage, String companyId) {
        new DataokeModel().getZinYinlList(curpage, px, content.getText().toString(), companyId, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
            }
        });
    }

    private void getTop100Data() {
        // Requests only the page number and follows the shared replace-or-append rule.
        new DataokeModel().getTop100List(curpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    private void getSsplData() {
        // Requests only the page number; failures go through endLoading.
        new DataokeModel().getSsplList(curpage, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                if (curpage == 1) {
                    goodAdapter.upDate((ArrayList<DataokeModel>) o);
                } else {
                    goodAdapter.addDate((ArrayList<DataokeModel>) o);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                endLoading();
            }
        });
    }

    /**
     * curpage is a final parameter that shadows the field, so the callback decides between replace
     * and append by the page this request asked for, even if the field changes before the
     * response. Arguments are page, company, "a", sort, search text, category and isTmall. For
     * example, companyId 1 with the "销量" tab sends company "1", sort "2" and isTmall "2".
     */
    private void initList(final int curpage, String isTmall) {
        // fenlei_companyId is read when the call is made, which is what lets case 103 set it only
        // for the duration of this call.
        new DataokeModel().getShouYeList(curpage, fenlei_companyId + "", "a", px + "", content.getText().toString(),
                cid + "", isTmall, new BaseModel.BaseModelIB() {

                    @Override
                    public void StartOp() {
                    }

                    @Override
                    public void successful(Object o) {
                        if (curpage == 1) {
                            goodAdapter.upDate((ArrayList<DataokeModel>) o);
                        } else {
                            goodAdapter.addDate((ArrayList<DataokeModel>) o);
                        }
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        hideLoading();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * The listener is registered after the tabs are added, so the automatic selection of the first
     * tab during addTab does not reach it and trigger a load before goodAdapter exists.
     */
    private void initTab() {
        for (int i = 0; i < title.length; i++) {
            homeOtherSelectManager.addTab(homeOtherSelectManager.newTab().setText(title[i]));
        }
        homeOtherSelectManager.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab changes the sort code and reloads from page 1.
                px = titleIds[tab.getPosition()];
                // Unlike pull-down refresh, dataokeModels is not cleared here; the page-1 callback
                // replaces the adapter's data through upDate.
                curpage = 1;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @BindView(R.id.search_back)
    ImageView searchBack;
    /**
     * Its current text is read each time a loader builds a request, so edits take effect on the
     * next load.
     */
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search_quxiao)
    TextView searchQuxiao;
    @BindView(R.id.search_LL)
    LinearLayout searchLL;
    @BindView(R.id.other_list)
    RecyclerView otherList;
    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.left_container)
    FrameLayout leftContainer;
    @BindView(R.id.home_other_select_manager)
    TabLayout homeOtherSelectManager;
    @BindView(R.id.banner_search)
    ConvenientBanner bannerSearch;
    @BindView(R.id.appBar)
    AppBarLayout appBar;

    private MoreAdapter moreAdapter;
    private String minId = "0";
    /**
     * Page number shared by all loaders. Page 1 means replace and anything higher means append.
     * Refresh, tab selection and the search button reset it to 1, and pull-up raises it by one.
     */
    private int curpage = 1;

    /**
     * search_LL is listed as a click target but has no case in the switch, so clicking it runs no
     * branch.
     */
    @OnClick({R.id.search_back, R.id.search_quxiao, R.id.search_LL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_quxiao:
                // Re-runs the current source's load from page 1 (and the Haodanku cursor from its
                // start) with whatever text is now in the search box.
                curpage = 1;
                URLConstants.minId = "1";
                getData();
                break;
        }
    }

    private ArrayList<LbtModel> lbtList;

    /**
     * The banner is built only once this request succeeds. The failure callback is empty, so after
     * a failure the banner is not set up.
     */
    private void getLbtData() {
        new LbtModel().getLbtList(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // The list is kept in the field and passed straight to initBanner, which gives it
                // to every holder.
                lbtList = (ArrayList<LbtModel>) o;
                initBanner(lbtList);
            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }

        });
    }


    /**
     * Wraps the address in an AlibcPage and opens it with the shared show params and exParams.
     * Both trade callbacks are empty, so the outcome is not acted on.
     */
    public void showDetail(String url) {

        AlibcBasePage page = new AlibcPage(url);


        // When true, the parameters are rebuilt on every call; when false, null is passed so no
        // taoke parameters go with the page.
        if (isTaoke) {
            alibcTaokeParams = new AlibcTaokeParams();
            alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";
            alibcTaokeParams.pid = "YOUR_TAOKE_PID";
            alibcTaokeParams.subPid = "YOUR_TAOKE_PID";
            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
        } else {
            alibcTaokeParams = null;
        }

        AlibcTrade.show(SearchActivity.this, page, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by the NiceVideoPlayerManager singleton whenever the activity
        // stops, so any playback does not continue while the screen is hidden.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
