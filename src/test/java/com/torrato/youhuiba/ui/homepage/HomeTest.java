/*
 * Covers the home page inside MainActivity: the 今日推荐 page with its carousel, featured video,
 * shortcuts and goods list; the category pages behind the home TabLayout; and the sort tabs of a
 * category page. Replies arrive asynchronously, so each step waits on a Backend.waitFor condition
 * instead of a fixed delay. Rows are compared as strings joining title, sold and price texts,
 * built by the local rows helper. carouselPollers counts live threads by their stack frames,
 * letting one test check that a refresh does not leave carousel threads piling up. Another test
 * destroys an activity while its replies are still due, then checks that the next screen works.
 */
package com.torrato.youhuiba.ui.homepage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.ui.MainActivity;
import com.torrato.youhuiba.ui.Screens;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.fragment.HomeOtherFragment;
import com.torrato.youhuiba.ui.homepage.view.VideoHolderView;
import com.torrato.youhuiba.ui.video.VideoDetailsActivity;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 今日推荐 and the category tabs of the home page, with the paging and sort-tab rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void todayPageShowsCarouselVideoGoodsAndShortcuts() {
        MainActivity main = Screens.startMain();
        RecyclerView goods = (RecyclerView) main.findViewById(R.id.home_bottom_list);
        // The today page's goods list starts with one page of 20 rows.
        Screens.waitCount(goods, 20);

        // A carousel page opens the coupon of its goods item.
        View banner = main.findViewById(R.id.banner_home);
        // The carousel fills in only after its reply arrives, so the test waits for at least one
        // TxVideoPlayerController inside banner_home before tapping the first.
        Backend.waitFor(() -> !Screens.find(banner, TxVideoPlayerController.class).isEmpty());
        Screens.find(banner, TxVideoPlayerController.class).get(0).performClick();
        // frames lets work posted by the click run before the started intent is read.
        Screens.frames();
        Intent coupon = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertTrue(coupon.getDataString().startsWith("https://coupon.example/quan?goods="));

        // The featured video opens its details.
        View player = main.findViewById(R.id.nice_video_player);
        // The featured player's layout width is set to the screen width stored in
        // MainActivity.mScreenWidth.
        assertEquals(MainActivity.mScreenWidth, player.getLayoutParams().width);
        View cover = Screens.find(player, TxVideoPlayerController.class).get(0);
        // The tap is repeated on every poll until one of them starts an activity.
        // peekNextStartedActivity leaves that intent queued for the getNextStartedActivity below.
        Backend.waitFor(() -> {
            cover.performClick(); // does nothing until the video's data is in
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("女装开箱实测", video.getStringExtra("sub_title"));

        // A shortcut opens its source's list.
        main.findViewById(R.id.view_top100).performClick();
        Intent source = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("TOP100", source.getStringExtra("key"));
        assertEquals(100, source.getIntExtra("companyId", 0));
    }

    @Test
    public void pagingReplacesPageOneAndAppendsLaterPages() {
        MainActivity main = Screens.startMain();
        RecyclerView goods = (RecyclerView) main.findViewById(R.id.home_bottom_list);
        SuperSwipeRefreshLayout swipe = (SuperSwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        Screens.waitCount(goods, 20);
        // Each entry joins title, sold count and price. That triple is how this class tells goods
        // apart.
        List<String> first = rows(goods);

        Screens.pull(swipe, false);
        Screens.waitCount(goods, 40);
        List<String> both = rows(goods);
        assertEquals(first, both.subList(0, 20));
        // Copied because subList is a view backed by both, and retainAll on the view would change
        // both. After retaining only items also in page one, the list must be empty, so no
        // page-two item repeats page one.
        List<String> second = new ArrayList<>(both.subList(20, 40));
        second.retainAll(first);
        assertTrue("page 2 repeats page 1: " + second, second.isEmpty());

        // The refresh also rebuilds the carousel: its new pages' pollers replace the old ones.
        ViewPager carousel = Screens.find(main.findViewById(R.id.banner_home), ViewPager.class).get(0);
        // The current adapter object is kept so a refresh can be detected by a different adapter
        // being installed.
        Backend.waitFor(() -> carousel.getAdapter() != null);
        PagerAdapter pages = carousel.getAdapter();
        // Counted before the refresh. Afterwards the count may not exceed this, so the old pages'
        // threads must end once the new pages start theirs.
        int pollers = carouselPollers();
        // Passing true drags down from the top, which is a refresh: the list must drop back to
        // exactly page one.
        Screens.pull(swipe, true);
        Screens.waitCount(goods, 20);
        assertEquals(first, rows(goods));
        Backend.waitFor(() -> carousel.getAdapter() != pages);
        Backend.waitFor(() -> carouselPollers() <= pollers);
    }

    @Test
    public void repliesAfterLeavingAndTheNextScreensCarousel() {
        Backend.start();
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = (TabLayout) left.get().findViewById(R.id.main_home_tabs);
        // Eleven tabs, 今日推荐 first, mean the category list reply is in before the refresh and page
        // switch are triggered.
        Backend.waitFor(() -> tabs.getTabCount() == 11);
        // A refresh, then a far category page before its replies are in: they come after the view is gone.
        Screens.pull((SuperSwipeRefreshLayout) left.get().findViewById(R.id.swipeRefreshLayout), true);
        ((ViewPager) left.get().findViewById(R.id.main_home_pager)).setCurrentItem(3, false);
        Backend.settle(1000);
        // The first activity is destroyed while those replies may still arrive. The second screen
        // must still start and its carousel must still open a coupon.
        left.pause().stop().destroy();

        MainActivity main = Screens.startMain();
        View banner = main.findViewById(R.id.banner_home);
        Backend.waitFor(() -> !Screens.find(banner, TxVideoPlayerController.class).isEmpty());
        Screens.find(banner, TxVideoPlayerController.class).get(0).performClick();
        Screens.frames();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Live threads that the carousel pages (VideoHolderView) run. */
    private static int carouselPollers() {
        // A thread counts once, at its first frame whose class name starts with VideoHolderView's
        // name. The prefix also matches its nested and anonymous classes, which are named with a
        // "$" suffix.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().startsWith(VideoHolderView.class.getName())) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void categoryTabShowsItsGoodsAndPages() {
        MainActivity main = Screens.startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_home_tabs);
        Backend.waitFor(() -> tabs.getTabCount() == 11);
        assertEquals("今日推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("女装", tabs.getTabAt(1).getText().toString());

        // Index 1 is 女装. openCategory selects the tab and finds the HomeOtherFragment whose
        // classId argument equals the index.
        View page = openCategory(main, tabs, 1);
        RecyclerView goods = (RecyclerView) page.findViewById(R.id.other_list);
        Screens.waitCount(goods, 20);
        assertEquals("纯棉半身裙", Screens.rowText(goods, 0, R.id.title_goods));

        // 22 goods of 女装: the second page adds the last two.
        Screens.pull((SuperSwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout), false);
        // 女装 has 22 goods, so page two adds only two rows.
        Screens.waitCount(goods, 22);
    }

    @Test
    public void sortTabsReorderAndLoadMoreKeepsTheSort() {
        MainActivity main = Screens.startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_home_tabs);
        Backend.waitFor(() -> tabs.getTabCount() == 11);
        View page = openCategory(main, tabs, 1);
        RecyclerView goods = (RecyclerView) page.findViewById(R.id.other_list);
        TabLayout sort = (TabLayout) page.findViewById(R.id.home_other_select_manager);
        Screens.waitCount(goods, 20);
        assertEquals("推荐", sort.getTabAt(0).getText().toString());
        List<String> recommended = rows(goods);
        // The recommended order must be neither sold count falling nor price rising. Otherwise the
        // later waits for those orders could pass before a sort had taken effect.
        assertFalse(ordered(goods, R.id.sold_num, -1) || ordered(goods, R.id.fav_num, 1));

        // Tab 1 must order rows by sold count, highest first. Tab 3 orders them by price, lowest
        // first.
        sort.getTabAt(1).select();
        Backend.waitFor(() -> ordered(goods, R.id.sold_num, -1));

        sort.getTabAt(3).select();
        Backend.waitFor(() -> ordered(goods, R.id.fav_num, 1));
        // Loading more while sorted must keep the sort across all 22 rows, not just within each
        // page.
        Screens.pull((SuperSwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout), false);
        Screens.waitCount(goods, 22);
        assertTrue(Screens.numbers(goods, R.id.fav_num).toString(), ordered(goods, R.id.fav_num, 1));

        sort.getTabAt(0).select();
        // Going back to tab 0 must bring back the exact recommended rows in their original order.
        Backend.waitFor(() -> rows(goods).equals(recommended));
    }

    /** Picks home tab index and returns the view of its category page. */
    private static View openCategory(MainActivity main, TabLayout tabs, int index) {
        tabs.getTabAt(index).select();
        Screens.frames();
        // Pages are matched by their classId argument, which holds the tab index as a string.
        String cid = String.valueOf(index);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeOtherFragment && cid.equals(f.getArguments().getString("classId"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for category " + index);
    }

    private static List<String> rows(RecyclerView goods) {
        return Screens.rows(goods, R.id.title_goods, R.id.sold_num, R.id.fav_num);
    }

    /** Whether the rows' numbers in view id rise (way 1) or fall (way -1), and not all equal. */
    private static boolean ordered(RecyclerView goods, int id, int way) {
        List<Double> n = Screens.numbers(goods, id);
        for (int i = 1; i < n.size(); i++) {
            // Double.compare times way is negative only on a step in the wrong direction. Example
            // with way -1: 5 then 7 gives compare 1, and 1 * -1 = -1, so the result is false.
            if (Double.compare(n.get(i), n.get(i - 1)) * way < 0) {
                return false;
            }
        }
        // Requiring the first and last values to differ rules out an all-equal list, which would
        // pass the loop for either direction. An empty list throws here.
        return !n.get(0).equals(n.get(n.size() - 1));
    }
}
