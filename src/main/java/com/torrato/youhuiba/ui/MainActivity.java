/*
 * Builds the launcher screen in onCreate. It records the screen width, wires the bottom tabs,
 * fills the home pager, selects tab 0, asks for adverts and opens any coupon link passed in. The
 * home pager starts with a single recommended page and grows when the category request returns.
 * The other tabs' fragments live in main_content under their TAB_TAGS tag, so selectTab can find
 * them again. currentTab tracks the visible tab, so repeating a selection does nothing and leaving
 * home releases the video player.
 */
package com.torrato.youhuiba.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.MyAdvertisementView;
import com.torrato.youhuiba.model.AdviceModel;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.FenleiModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.ui.baoyou.BaoyouFragment;
import com.torrato.youhuiba.ui.fenlei.FenleiFragment;
import com.torrato.youhuiba.ui.homepage.fragment.HomeFirstFragment;
import com.torrato.youhuiba.ui.homepage.fragment.HomeOtherFragment;
import com.torrato.youhuiba.ui.mine.MineFragment;
import com.torrato.youhuiba.ui.video.VideoTwoFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher screen. A bottom bar of five tabs: the home tab is this layout's own top tabs and
 * pager, the other four are fragments added on first use and then shown or hidden, never recreated.
 */
public class MainActivity extends BaseActivity {

    /**
     * Screen width in pixels, read by the fragments (HomeFirstFragment sizes its banner and video
     * with it). Set at the start of onCreate, before any fragment exists.
     */
    public static int mScreenWidth;

    /**
     * Indexed like tabViews. Entry 0 is never used as a tag, because home has no fragment.
     */
    private static final String[] TAB_TAGS = {"main_tab_home", "main_tab_fenlei", "main_tab_baoyou",
            "main_tab_video", "main_tab_mine"};

    private TextView[] tabViews;
    private View homeView;
    /**
     * -1 means no tab is selected yet, so the first selectTab(0) is not skipped and does not count
     * as leaving home.
     */
    private int currentTab = -1;

    /**
     * Titles and pages of the home pager. The adapter reads both lists by position, so they must
     * stay the same length and in the same order.
     */
    private ArrayList<String> homeTitles = new ArrayList<>();
    private ArrayList<Fragment> homeFragments = new ArrayList<>();
    private FragmentPagerAdapter homeAdapter;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed ahead of super.onCreate, where the support library recreates fragments saved
        // before a restart.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        super.onCreate(savedInstanceState);
        initTabs();
        initHome();
        // Runs after initHome because selectTab uses homeView. It also hides any tab fragments
        // restored by tag.
        selectTab(0);
        getAdvice();
        openQuanLink(getIntent().getStringExtra("quan_link"));
    }

    private void initTabs() {
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_fenlei),
                (TextView) findViewById(R.id.main_tab_baoyou),
                (TextView) findViewById(R.id.main_tab_video),
                (TextView) findViewById(R.id.main_tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            // A final copy is needed because the anonymous listener must capture a fixed index,
            // not the changing loop counter.
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    /**
     * Home: "今日推荐" first, then one HomeOtherFragment per category of company 1.
     */
    private void initHome() {
        homeView = findViewById(R.id.main_home);
        ViewPager pager = (ViewPager) findViewById(R.id.main_home_pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.main_home_tabs);
        homeTitles.add("今日推荐");
        homeFragments.add(HomeFirstFragment.newInstance(""));
        // Pages are only ever appended. notifyDataSetChanged is enough for that, because earlier
        // positions keep the fragments they already have.
        homeAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return homeFragments.get(position);
            }

            @Override
            public int getCount() {
                return homeFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return homeTitles.get(position);
            }
        };
        pager.setAdapter(homeAdapter);
        // The tabs take their titles from the adapter and follow its changes, so pages added later
        // also get tabs.
        tabs.setupWithViewPager(pager);

        new FenleiModel().getTypeByCompany(1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                ArrayList<FenleiModel> list = (ArrayList<FenleiModel>) o;
                // The reply can arrive after the activity has started finishing; in that case no
                // pages are added.
                if (isFinishing()) {
                    return;
                }
                // Each category adds a title and a page at the same index, keeping the two lists
                // aligned.
                for (FenleiModel model : list) {
                    homeTitles.add(model.name);
                    homeFragments.add(HomeOtherFragment.newInstance(String.valueOf(model.cid)));
                }
                homeAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });
    }

    /**
     * Shows tab index and hides the others. Fragments are created the first time their tab is
     * chosen (or found again by tag after a restore).
     */
    private void selectTab(int index) {
        // A tap on the tab already shown does nothing, so its fragment is not re-added and the
        // video is not released.
        if (index == currentTab) {
            return;
        }
        if (currentTab == 0) {
            // The home pages sit in a plain view, so they get no onHiddenChanged: stop the
            // featured video here.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Starts at 1 because home is a view in this layout, not a fragment. Only the chosen tab's
        // fragment is added or shown; every other one present is hidden.
        for (int i = 1; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                // The fragment is first looked up by tag, so one already in the manager after a
                // restore is reused rather than added a second time.
                if (fragment == null) {
                    ft.add(R.id.main_content, newTabFragment(i), TAB_TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // Lets a tap that lands after onSaveInstanceState still switch tabs, though this change is
        // then not part of the saved state.
        ft.commitAllowingStateLoss();
        homeView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
        currentTab = index;
    }

    /**
     * Index 0 never reaches here; any index above 3 gives MineFragment.
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new FenleiFragment();
            case 2:
                return new BaoyouFragment();
            case 3:
                return new VideoTwoFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * A non-empty advert list from the server shows the advert dialog.
     */
    private void getAdvice() {
        new AdviceModel().getAdvice(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                ArrayList<AdviceModel> list = (ArrayList<AdviceModel>) o;
                // The dialog is shown only while the activity is not finishing, since it needs a
                // live window.
                if (list.size() > 0 && !isFinishing()) {
                    new MyAdvertisementView(MainActivity.this, list).showDialog();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });
    }

    /**
     * The "quan_link" extra comes from JgtsBroadcastReceiver: the coupon page of a push opens
     * through the trade SDK, as on the goods details screen.
     */
    private void openQuanLink(String quanLink) {
        // A missing or empty extra means a normal launch, so no page is opened.
        if (StringUtil.isEmpty(quanLink)) {
            return;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        AlibcBasePage alibcBasePage = new AlibcPage(quanLink);
        // The trade outcome is not used: both callbacks are empty.
        AlibcTrade.show(this, alibcBasePage, alibcShowParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }
}
