/*
 * A search screen with two panels. Without a term it shows stored search history. With a term it
 * shows a paged, sortable result list loaded through initList. Keyboard search, the search icon,
 * the cancel text and history entries all go through goSearch. goSearch saves the term, resets to
 * page 1, loads results and rebuilds the history rows. The fields search, curpage and px are
 * shared by tab changes, pull-to-refresh and load-more, so each request uses the last term, page
 * and sort code. allList keeps the loaded rows in adapter order so that item clicks can look up
 * the tapped goods.
 */
package com.torrato.youhuiba.ui.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.CookbookModel;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.model.FenleiModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.system.DatasStore;
import com.torrato.youhuiba.ui.homepage.adapter.CircleAdapter;
import com.torrato.youhuiba.ui.homepage.adapter.MoreAdapter;
import com.torrato.youhuiba.ui.homepage.utils.MyFlowLayout;
import com.torrato.youhuiba.ui.mine.GoodsDetailsActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索界面
 */

public class SearchActivityALl extends BaseActivity {

    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.left_container)
    FrameLayout leftContainer;
    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search_LL)
    LinearLayout searchLL;
    @BindView(R.id.search_quxiao)
    TextView searchQuxiao;
    @BindView(R.id.m_ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id._m_img_clear)
    ImageView MImgClear;
    @BindView(R.id.hot_search_list)
    RecyclerView hotSearchList;
    @BindView(R.id.textView_search)
    LinearLayout textViewSearch;
    @BindView(R.id.hot_search_icon)
    MyFlowLayout hotSearchIcon;
    @BindView(R.id.search_icon)
    LinearLayout searchIcon;
    @BindView(R.id.circle_recyclerView_activity)
    EasyRecyclerView recyclerView;
    @BindView(R.id.circle_swiperefreshlayout_activity)
    SwipeRefreshLayout circleSwiperefreshlayoutActivity;
    /**
     * Hot keywords behind the grid built in getHot. Adapter position p maps to hotkeys[p - 1].
     */
    ArrayList<FenleiModel> hotkeys = new ArrayList<>();
    private MoreAdapter moreAdapter;
    Unbinder unbinder;
    private CircleAdapter adapter;
    private ArrayList<DataokeModel> modelList = new ArrayList<>();
    /**
     * Holds the loaded rows in the same order as the result adapter, so a clicked row position
     * indexes straight into it.
     */
    private ArrayList<DataokeModel> allList = new ArrayList<>();
    /**
     * The term that paging, tab changes and refreshes request. goSearch, a tab change or a refresh
     * overwrites it.
     */
    private String search ="";
    private int menu_id = 0;
    private int material_id = 0;
    /**
     * The page to request next. It resets to 1 on a new term, tab or refresh, and load-more
     * increases it.
     */
    private int curpage = 1;
    @BindView(R.id.home_other_select_manager)
    TabLayout homeOtherSelectManager;
    private String[] title = {"推荐", "销量", "最新", "价格"};
    /**
     * Sort code sent for the tab at the same index. For example, the tab at index 2 sends 4, not
     * 3.
     */
    private int[] titleIds = {1, 2, 4, 3};
    /**
     * Current sort code. It starts at 1, matching the first tab, which is the one selected when
     * the tabs are built.
     */
    private int px =1;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_search2);
    }

    /**
     * The history list last read from DatasStore. The delete buttons built in getHistory index
     * into it.
     */
    ArrayList<String> mHistorys = new ArrayList<>();//搜索历史纪录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘搜索键触发搜索
        content.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for soft-keyboard actions, so it is checked before its key
                // code is read. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    goSearch(content.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // initData must run before initTitle, because initTitle decides between history and
        // results from search.
        initData();
        initTitle();
        initTab();
        initView();
    }

    private void initData() {
        // The extra is null when the screen is opened through into. TextUtils.isEmpty in initTitle
        // treats that the same as an empty term.
        search = getIntent().getStringExtra("search");
    }

    private void initTab() {
        // All tabs are added before the listener is attached. The first tab becomes selected while
        // being added, but that does not trigger a load.
        for (int i = 0; i < title.length; i++) {
            homeOtherSelectManager.addTab(homeOtherSelectManager.newTab().setText(title[i]));
        }
        //添加事件
        homeOtherSelectManager.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position picks the sort code. For example, tapping the fourth tab sets
                // px to 3.
                px = titleIds[tab.getPosition()];
                curpage = 1;
                // Uses the current text in the box, not the last submitted term, and keeps it as
                // the term that the next pages load.
                search = content.getText().toString();
                initList(curpage,search);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void initTitle() {
        // An empty term shows the history panel and hides the results. A term fills the box with
        // the cursor at the end and shows the results.
        if (TextUtils.isEmpty(search)){
            searchIcon.setVisibility(View.VISIBLE);
            circleSwiperefreshlayoutActivity.setVisibility(View.GONE);
            getHistory();
        }else{
            //初始化列表
            content.setText(search);
            content.setSelection(search.length());
            searchIcon.setVisibility(View.GONE);
            circleSwiperefreshlayoutActivity.setVisibility(View.VISIBLE);
            // Loads the term's results; the reply comes after initView has made the adapter.
            initList(curpage, search);
        }
    }
    private void initView() {
        // A gray divider, 0.5 dp thick and inset 15 dp on each side, is drawn under every row
        // including the last but not under headers or footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, ScreenUtils.dip2px(this, 0.5f), ScreenUtils.dip2px(this, 15), ScreenUtils.dip2px(this, 15));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        recyclerView.setAdapter(adapter = new CircleAdapter(this));
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent starter = new Intent(SearchActivityALl.this, GoodsDetailsActivity.class);
                // The position indexes allList, which receives the same pages as the adapter in
                // the same order.
                starter.putExtra("good", (Serializable) allList.get(position));
                startActivity(starter);
            }
        });
        //加载更多
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // Each time the load-more footer appears, the page number is advanced before the
                // next page of the term the list shows is requested.
                curpage++;
                initList(curpage,search);
            }
            @Override
            public void onMoreClick() {

            }
        });
        // view_nomore is the footer the adapter shows once no further page is available. The
        // view_more footer set above triggers the next page request.
        adapter.setNoMore(R.layout.view_nomore);

        // Turns off the list's own refresh indicator. Pull-to-refresh is handled by the
        // surrounding SwipeRefreshLayout.
        recyclerView.setRefreshing(false);
        circleSwiperefreshlayoutActivity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 with the current box text, which the next
                // pages then load.
                curpage = 1;
                search = content.getText().toString();
                initList(curpage,search);
            }
        });
    }

    /**
     * Loads a page from getShiHZList. Page 1 clears the adapter and replaces allList; later pages
     * are appended to both. Either result stops the refresh indicator.
     */
    private void getSHZData() {
        new DataokeModel().getShiHZList(curpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                hideLoading();
                modelList = (ArrayList<DataokeModel>) o;
                // The curpage field is read when the reply arrives, so a page change made while
                // the request was running decides whether rows are replaced or appended.
                if (curpage == 1) {
                    adapter.clear();
                    allList = (ArrayList<DataokeModel>) o;
                } else {
                    allList.addAll(modelList);
                }

                adapter.addAll(modelList);
                adapter.notifyDataSetChanged();
                circleSwiperefreshlayoutActivity.setRefreshing(false);//停止刷新
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                circleSwiperefreshlayoutActivity.setRefreshing(false);
            }
        });
    }

    public void getData() {
        // Requests the cookbook list with the current term, menu_id, material_id and page. It
        // fills the adapter and allList by the same page-1-replace, later-append rule as
        // getSHZData.
        new CookbookModel().cookbook_list(search, menu_id, material_id, curpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                hideLoading();
                modelList = (ArrayList<DataokeModel>) o;
                if (curpage == 1) {
                    adapter.clear();
                    allList = (ArrayList<DataokeModel>) o;
                } else {
                    allList.addAll(modelList);
                }

                adapter.addAll(modelList);
                adapter.notifyDataSetChanged();
                circleSwiperefreshlayoutActivity.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                circleSwiperefreshlayoutActivity.setRefreshing(false);
            }
        });
    }

    /**
     * Opens the screen with a term in the "search" extra, so results load at once.
     */
    public static void start(Context context,String search1) {
        Intent starter = new Intent(context, SearchActivityALl.class);
        starter.putExtra("search", search1);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows hot keywords in a 4-column grid. A header row spans all four columns, and every other
     * cell takes one. A tap searches the keyword one index before the adapter position.
     */
    private void getHot() {
        moreAdapter = new MoreAdapter(hotkeys);
        moreAdapter.setOnItemClickLitener(new MoreAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                goSearch(hotkeys.get(position-1).name);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return moreAdapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        hotSearchList.setLayoutManager(layoutManager);
    }

    /**
     * Opens the screen without a term, so it starts on the history panel.
     */
    public static void into(Context context) {
        Intent starter = new Intent(context, SearchActivityALl.class);
        context.startActivity(starter);
    }

    /**
     * The curpage parameter hides the field of the same name. Its final value is captured, so a
     * reply is replaced or appended according to the page it asked for.
     */
    private void initList(final int curpage, String keyword) {
        showLoading();
        // Sends the page, fixed filter values, the current sort code px as a string, and the
        // keyword.
        new DataokeModel().getShouYeList(curpage, "1", "a", px+"", keyword, "0", "2", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // Page 1 clears the adapter and makes the reply the new allList. Later pages
                // append the reply to both.
                if (curpage == 1) {
                    adapter.clear();
                    allList = (ArrayList<DataokeModel>) o;
                    adapter.addAll((ArrayList<DataokeModel>) o);
                } else {
                    allList.addAll((ArrayList<DataokeModel>) o);
                    adapter.addAll((ArrayList<DataokeModel>) o);
                }
                adapter.notifyDataSetChanged();
                // The null check is there because unbind clears this field, and a reply can arrive
                // after that.
                if (circleSwiperefreshlayoutActivity != null && circleSwiperefreshlayoutActivity.isRefreshing()) {
                    circleSwiperefreshlayoutActivity.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (circleSwiperefreshlayoutActivity != null && circleSwiperefreshlayoutActivity.isRefreshing()) {
                    circleSwiperefreshlayoutActivity.setRefreshing(false);
                }
                hideLoading();
            }
        });

    }

    /**
     * Requests hot keywords. A success is not acted on, and a failure shows the error as a toast.
     */
    private void InitHot() {
        new CookbookModel().search_keywords(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

    }

    /**
     * The search icon and the cancel text both submit the box text through goSearch. The clear
     * icon deletes every history entry from the store, one call per entry, then hides the history
     * header and clear icon.
     */
    @OnClick({R.id.search_back, R.id.search_image, R.id.search_quxiao, R.id._m_img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_image:
                goSearch(content.getText().toString());
                break;
            case R.id.search_quxiao:
                goSearch(content.getText().toString());
                break;
            case R.id._m_img_clear:
                for (int i = 0; i < mHistorys.size(); i++) {
                    DatasStore.removeGoodsSearchHistory(mHistorys.get(i));
                }
                mLlHistory.removeAllViews();
                MImgClear.setVisibility(View.GONE);
                textViewSearch.setVisibility(View.GONE);
                break;
        }
    }
    //获取搜索的历史纪录
    private void getHistory() {
        // Rebuilds the history rows from the store. It only adds rows, so callers first clear
        // mLlHistory with removeAllViews.
        mHistorys = DatasStore.getGoodsSearchHistory();
        if (mHistorys.size()<=0){
            MImgClear.setVisibility(View.GONE);
            textViewSearch.setVisibility(View.GONE);
        }else{
            MImgClear.setVisibility(View.VISIBLE);
            textViewSearch.setVisibility(View.VISIBLE);
            for (int i = mHistorys.size() - 1; i >= 0; i--) {
                // Walks from the last entry backward and keeps the last five. For example, with 8
                // entries, i runs from 7 down to 3 (8 - 3 = 5), and i = 2 is skipped.
                if (mHistorys.size() - i <= 5) {//搜索历史纪录控制在5条
                    View view = getLayoutInflater().inflate(R.layout.item_history_search, null);
                    final TextView historyTv = view.findViewById(R.id.m_tv_history);
                    historyTv.setText(mHistorys.get(i));
                    historyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goSearch(historyTv.getText().toString());
                        }
                    });
                    //立即删除单条记录
                    ImageView mDeleteImg = view.findViewById(R.id.m_img_delete_history);
                    // Stores the entry's index in the delete button's view ID, so the click
                    // handler can read back which entry to remove.
                    mDeleteImg.setId(i);
                    mDeleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            DatasStore.removeGoodsSearchHistory(mHistorys.get(id));
                            // The rows are cleared and rebuilt, so the remaining buttons get fresh
                            // indices that match the newly read list.
                            mLlHistory.removeAllViews();
                            getHistory();
                        }
                    });
                    mLlHistory.addView(view);
                }
            }
        }
    }

    /**
     * An empty term only shows a prompt toast. Otherwise the term is saved before the history is
     * rebuilt, so it appears among the shown entries.
     */
    private void goSearch(String searchtext) {
        if (TextUtils.isEmpty(searchtext)) {
            ToastUtil.showToast("请输入内容");
        } else {
            saveHistory(searchtext);
            doSearch(searchtext);
            //清空全部
            mLlHistory.removeAllViews();
            getHistory();
        }
    }

    /**
     * Makes the term the one that paging, tabs and refresh use, resets to page 1, writes it into
     * the box with the cursor at the end, and switches to the results panel.
     */
    private void doSearch(String searchtext) {
        search = searchtext;
        curpage =1 ;
        content.setText(search);
        content.setSelection(search.length());
        searchIcon.setVisibility(View.GONE);
        circleSwiperefreshlayoutActivity.setVisibility(View.VISIBLE);
        initList(curpage,searchtext);
    }

    private void saveHistory(String searchStr) {
        // Any equal entry is removed first, so saving moves the term to newest instead of storing
        // it twice. Read from the store, as mHistorys is empty when the history was never shown.
        mHistorys = DatasStore.getGoodsSearchHistory();
        for (int i = 0; i < mHistorys.size(); i++) {
            if (searchStr.equals(mHistorys.get(i))) {
                DatasStore.removeGoodsSearchHistory(searchStr);
            }
        }
        DatasStore.saveGoodsSearchHistory(searchStr);
    }

}
