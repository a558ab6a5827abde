/*
 * Drives the source list screen in Robolectric against the server started by Backend.start(), and
 * checks that the rows it shows equal the titles the server itself returns for the same request.
 * Each test opens SearchActivity through its static into(...) from a plain host activity, then
 * compares the shown rows with lists fetched through ServerData, which builds its requests apart
 * from the app. waitRows polls until the list matches, pull performs a swipe and waits for the
 * load it starts to end, and loading looks for the loading view. setUp starts the back end before
 * every test, so each HTTP helper has a server to post to.
 */
package com.torrato.youhuiba.ui.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.ui.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import static com.torrato.youhuiba.ui.homepage.activity.ServerData.post;
import static com.torrato.youhuiba.ui.homepage.activity.ServerData.productInfo;
import static com.torrato.youhuiba.ui.homepage.activity.ServerData.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivity, the source list, started through its into(...) as its callers do. */
@RunWith(RobolectricTestRunner.class)
public class SourceListTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** SearchActivity.into(host, key, cid, companyId[, companyId2]) from a plain screen; 0 = no companyId2. */
    private static SearchActivity open(String key, int cid, int companyId, int companyId2) {
        // A set-up plain Activity calls into(...), so the intent is built exactly as a caller
        // builds it; the started intent is read back from the host's shadow and used to build the
        // real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A companyId2 of 0 picks the four-argument into(...), so 0 can never reach the screen as
        // a real second company through this helper.
        if (companyId2 == 0) {
            SearchActivity.into(host, key, cid, companyId);
        } else {
            SearchActivity.into(host, key, cid, companyId, companyId2);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Screens.rows reads each row's title_goods view, giving the goods titles in list order.
     */
    private static List<String> shown(SearchActivity a) {
        return Screens.rows((RecyclerView) a.findViewById(R.id.other_list), R.id.title_goods);
    }

    private static void waitRows(SearchActivity a, List<String> expected) {
        // An empty expectation is refused, because an empty list would match it before anything
        // had loaded.
        assertTrue(expected.size() > 0);
        try {
            Backend.waitFor(() -> shown(a).equals(expected));
        } catch (AssertionError e) {
            // When the wait fails with an AssertionError, assertEquals repeats the comparison so
            // the failure prints both the expected and the shown rows.
            assertEquals(expected, shown(a));
        }
    }

    private static void pull(SearchActivity a, boolean down) {
        SuperSwipeRefreshLayout swipe = (SuperSwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout);
        if (down) { // back at the top first, as a finger would
            ((RecyclerView) a.findViewById(R.id.other_list)).scrollToPosition(0);
        }
        Screens.pull(swipe, down);
        // Checked before waiting, since a pull that never started a load would let the wait below
        // pass at once.
        assertTrue("pull did not start a load", swipe.isRefreshing());
        Backend.waitFor(() -> !swipe.isRefreshing());
    }

    /** Whether the screen's loading view ("加载中…") is up. */
    private static boolean loading(SearchActivity a) {
        // The first TextView carrying the loading text decides; when none exists, the loading view
        // counts as not shown.
        for (TextView t : Screens.find(a.getWindow().getDecorView(), TextView.class)) {
            if ("加载中…".equals(t.getText().toString())) {
                return t.isShown();
            }
        }
        return false;
    }

    private static List<String> join(List<String> a, List<String> b) {
        // Copies a first, so the caller's list stays unchanged; page 1 followed by page 2 is what
        // appending a page should show.
        List<String> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    @Test
    public void tmallSourceShowsBannerSortsSearchesAndPages() {
        // As the home screen's 天猫优惠券 button opens it.
        SearchActivity a = open("天猫优惠券", 1, 1, 0);
        EditText content = (EditText) a.findViewById(R.id.content);
        assertEquals("天猫优惠券", content.getHint().toString());
        // Opened with cid 1 and companyId 1, the first load must match page 1 of getProductInfo
        // with sortId 1, isTmall 2 and isBelowTen 0.
        waitRows(a, productInfo(1, "1", "1", "", "1", "2", "0"));

        ConvenientBanner banner = (ConvenientBanner) a.findViewById(R.id.banner_search);
        ViewPager pager = Screens.find(banner, ViewPager.class).get(0);
        // The adapter only exists once the banner has its data, so the count is read after waiting
        // for it.
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        // Height is width times 9/16 in integer division, e.g. a width of 1080 gives 607.
        assertEquals(banner.getLayoutParams().width * 9 / 16, banner.getLayoutParams().height);

        TabLayout tabs = (TabLayout) a.findViewById(R.id.home_other_select_manager);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.getTabAt(3).select(); // 价格: cheapest first
        // Here tab 3 sends sortId 3; below, tab 1 sends sortId 2.
        List<String> byPrice = productInfo(1, "1", "3", "", "1", "2", "0");
        waitRows(a, byPrice);

        content.setText("女装");
        a.findViewById(R.id.search_quxiao).performClick();
        // Idling the main looper runs the work the click posted before the wait begins.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> page1 = productInfo(1, "1", "3", "女装", "1", "2", "0");
        waitRows(a, page1);

        pull(a, false); // page 2 is appended
        // Pulling up asks for page 2 with the same sort and title and appends it after page 1.
        waitRows(a, join(page1, productInfo(2, "1", "3", "女装", "1", "2", "0")));
        pull(a, true); // a refresh replaces with page 1
        waitRows(a, page1);

        // After paging to page 2, a tab change must start again from page 1: the expected list is
        // page 1 of sortId 2 alone, with nothing appended.
        pull(a, false); // after paging, another sort starts again at page 1
        tabs.getTabAt(1).select();
        List<String> bySales = productInfo(1, "1", "2", "女装", "1", "2", "0");
        waitRows(a, bySales);
        pull(a, false); // and so does a new search
        a.findViewById(R.id.search_quxiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitRows(a, bySales);
    }

    /** One case of getData(): the list shows the expected rows; the sort tabs are shown or hidden. */
    private static SearchActivity source(int companyId, int companyId2, int cid, boolean tabsShown,
                                         List<String> expected) {
        // open takes cid before companyId, the reverse of this method's parameter order.
        SearchActivity a = open("", cid, companyId, companyId2);
        waitRows(a, expected);
        // The message names the company, so it shows which of the many cases failed.
        assertEquals("tabs of " + companyId, tabsShown ? View.VISIBLE : View.GONE,
                a.findViewById(R.id.home_other_select_manager).getVisibility());
        return a;
    }

    @Test
    public void eachSourceLoadsItsOwnList() {
        source(5, 0, 1, false, titles(post("shihuizhu/getFengQiang", "pageNumber", "1", "pageSize", "20")));
        // Company 6 posts to its own route with sortId and orderId; selecting tab 1 must send
        // sortId 2 and leave the rest of the form unchanged.
        SearchActivity juhuasuan = source(6, 0, 1, true, titles(post("taokejidi/getProduct", "title", "", "sortId",
                "1", "orderId", "1", "pageNumber", "1")));
        ((TabLayout) juhuasuan.findViewById(R.id.home_other_select_manager)).getTabAt(1).select(); // 销量
        waitRows(juhuasuan, titles(post("taokejidi/getProduct", "title", "", "sortId", "2", "orderId", "1",
                "pageNumber", "1")));
        source(9, 0, 1, false, productInfo(1, "1", "5", "", "0", "2", "0"));
        // A raw post is used because this form differs from productInfo's: it has no companyName,
        // and isBelowTen is 1.
        source(10, 0, 0, true, titles(post("product/getProductInfo", "pageNumber", "1", "pageSize", "20",
                "companyId", "1", "sortId", "1", "cid", "0", "title", "", "isTmall", "2", "isBelowTen", "1")));
        source(100, 0, 1, false, titles(post("dataoke/getTop100Product", "pageNumber", "1", "pageSize", "20")));
        source(101, 0, 1, false, titles(post("shihuizhu/getBrand", "pageNumber", "1")));
        // Category grid (103): Tmall only, Taobao only (company 1, not Tmall), JD.
        source(103, 1, 3, true, productInfo(1, "1", "1", "", "3", "1", "0"));
        List<String> taobao = productInfo(1, "1", "1", "", "3", "0", "0");
        // With companyId2 2 the request carries isTmall 0; companyId2 1 above carries isTmall 1.
        SearchActivity notTmall = source(103, 2, 3, true, taobao);
        pull(notTmall, true); // a refresh asks for the same goods
        waitRows(notTmall, taobao);
        // Company 103 with companyId2 4 must not leave the loading view up.
        assertFalse(loading(open("", 3, 103, 4))); // a company it loads nothing for
        source(103, 3, 3, true, titles(post("jingdong/getJingDongProduct", "pageNumber", "1", "pageSize", "20")));

        // Partner sources (2, 3, 4, 11) open the partner's page instead of a list.
        SearchActivity partner = open("", 1, 3, 0);
        // A partner source starts a VIEW intent at a fixed address instead of loading rows.
        Intent page = shadowOf(partner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://sugs.suning.com/uszkFwrg", page.getDataString());
        assertFalse(loading(partner));
        SuperSwipeRefreshLayout swipe = (SuperSwipeRefreshLayout) partner.findViewById(R.id.swipeRefreshLayout);
        // Not waited on through pull(): the refresh ends at once, so isRefreshing is already
        // false.
        Screens.pull(swipe, true); // a refresh there opens the page again and ends
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void haodankuPagesByTheMinIdCursor() {
        // Company 7, opened with cid 1, hides its sort tabs.
        SearchActivity a = open("好单库", 1, 7, 0);
        assertEquals(View.GONE, a.findViewById(R.id.home_other_select_manager).getVisibility());
        // Waits for the first load to show rows, so the pull below starts from a loaded list.
        Backend.waitFor(() -> shown(a).size() > 0);

        pull(a, true); // a refresh starts the cursor again
        // A refresh sends minId 1, so the expected rows come from a post with that cursor.
        JsonObject first = post("haodan/getWholeProduct", "categoryId", "0", "minId", "1", "sortId", "1");
        waitRows(a, titles(first));

        pull(a, false); // the next page starts at the cursor the first reply gave
        // The next page sends the minId the first reply returned, and its rows must follow the
        // first page's rows.
        JsonObject next = post("haodan/getWholeProduct", "categoryId", "0",
                "minId", first.get("minId").getAsString(), "sortId", "1");
        waitRows(a, join(titles(first), titles(next)));
    }
}
