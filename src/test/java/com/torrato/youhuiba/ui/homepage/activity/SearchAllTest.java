/*
 * Tests SearchActivityALl opened the way its static starters open it. A plain host Activity calls
 * into or start, and the intent that host starts is used to build the screen. Searches type into
 * the content field and tap search_quxiao. Results are read from the RecyclerArrayAdapter's items,
 * and history from the rows of m_ll_history. Expected titles come from ServerData.productInfo: its
 * first argument is the page (2 after load more), and its third changes from "1" to "2" once the
 * 销量 tab is picked.
 */
package com.torrato.youhuiba.ui.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.ui.Screens;
import com.torrato.youhuiba.ui.mine.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.torrato.youhuiba.ui.homepage.activity.ServerData.productInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivityALl, opened as the category tab's search bar opens it (into). */
@RunWith(RobolectricTestRunner.class)
public class SearchAllTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private static SearchActivityALl open() {
        return open(null);
    }

    /** Opened as the search bar opens it (into), or with a term given (start). */
    private static SearchActivityALl open(String term) {
        // A bare Activity is enough as host, since into and start only need it to start the intent
        // that the shadow hands back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (term == null) {
            SearchActivityALl.into(host);
        } else {
            SearchActivityALl.start(host, term);
        }
        return Robolectric.buildActivity(SearchActivityALl.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    /** Types text and taps the search button. */
    private static void search(SearchActivityALl a, String text) {
        ((EditText) a.findViewById(R.id.content)).setText(text);
        click(a.findViewById(R.id.search_quxiao));
    }

    /** A tap, then the frame after it (ButterKnife ignores a second tap in the same frame). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> history(SearchActivityALl a) {
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.m_ll_history);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are read in layout order, which the assertions below expect to be newest first.
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.m_tv_history)).getText().toString());
        }
        return out;
    }

    private static RecyclerView results(SearchActivityALl a) {
        return ((EasyRecyclerView) a.findViewById(R.id.circle_recyclerView_activity)).getRecyclerView();
    }

    @SuppressWarnings("unchecked")
    private static List<String> shown(SearchActivityALl a) {
        // Titles are read from the adapter rather than from bound views, so rows scrolled off
        // screen are counted too.
        RecyclerArrayAdapter<DataokeModel> adapter = (RecyclerArrayAdapter<DataokeModel>) results(a).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i).D_title);
        }
        return out;
    }

    private static void waitRows(SearchActivityALl a, List<String> expected) {
        // An empty expectation is refused because it could match before any reply has arrived.
        assertTrue(expected.size() > 0);
        try {
            Backend.waitFor(() -> shown(a).equals(expected));
        } catch (AssertionError e) {
            // After a timeout, the lists are compared once more so the failure shows the expected
            // and actual titles.
            assertEquals(expected, shown(a));
        }
    }

    @Test
    public void searchSortsLoadsMoreAndOpensTheItem() {
        SearchActivityALl a = open();
        // An empty term only shows a toast and adds nothing to the history.
        search(a, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), history(a));

        search(a, "淘宝");
        assertEquals(View.GONE, a.findViewById(R.id.search_icon).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.circle_swiperefreshlayout_activity).getVisibility());
        waitRows(a, productInfo(1, "1", "1", "淘宝", "0", "2", "0"));

        ((TabLayout) a.findViewById(R.id.home_other_select_manager)).getTabAt(1).select(); // 销量
        List<String> page1 = productInfo(1, "1", "2", "淘宝", "0", "2", "0");
        waitRows(a, page1);

        Screens.row(results(a), 0).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(page1.get(0), ((DataokeModel) details.getSerializableExtra("good")).D_title);

        Screens.row(results(a), page1.size()); // the load-more footer comes into view
        List<String> both = new ArrayList<>(page1);
        both.addAll(productInfo(2, "1", "2", "淘宝", "0", "2", "0"));
        waitRows(a, both);

        waitRows(open("淘宝"), productInfo(1, "1", "1", "淘宝", "0", "2", "0")); // shown at once
    }

    @Test
    public void historyKeepsNewestFiveMovesRepeatsDeletesClearsAndSurvivesRestart() {
        SearchActivityALl a = open();
        // Seven searches with room for five leave t7 down to t3, newest first.
        for (String term : new String[]{"t1", "t2", "t3", "t4", "t5", "t6", "t7"}) {
            search(a, term);
        }
        assertEquals(Arrays.asList("t7", "t6", "t5", "t4", "t3"), history(a));
        search(a, "t4"); // a repeated term moves to newest, once
        assertEquals(Arrays.asList("t4", "t7", "t6", "t5", "t3"), history(a));

        SearchActivityALl b = open(); // a new screen reads the stored history back
        assertEquals(Arrays.asList("t4", "t7", "t6", "t5", "t3"), history(b));
        View row = ((LinearLayout) b.findViewById(R.id.m_ll_history)).getChildAt(2); // t6
        // The delete button is the first child of the row's second child. Once t6 is gone, t2
        // comes back, so the store keeps older terms beyond the five shown.
        click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0)); // its delete button
        assertEquals(Arrays.asList("t4", "t7", "t5", "t3", "t2"), history(b));

        click(b.findViewById(R.id._m_img_clear));
        assertEquals(Collections.emptyList(), history(b));
        // Clearing also hides the clear button. A newly opened screen then shows no history, so
        // the clear reached the store as well.
        assertEquals(View.GONE, b.findViewById(R.id._m_img_clear).getVisibility());
        assertEquals(Collections.emptyList(), history(open()));
    }
}
