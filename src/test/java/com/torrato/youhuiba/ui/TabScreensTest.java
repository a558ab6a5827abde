/*
 * Exercises the category, 9.9 and video tabs of MainActivity's bottom bar. Each test starts a
 * fresh main screen with Screens.startMain and reaches its fragment through Screens.tab. Lists are
 * read through their adapters with the Screens helpers, and taps go to rows laid out by
 * Screens.row. Results are checked as the intents the activity starts; assertSearch reads
 * SearchActivity's extras with -1 as the default for missing values.
 */
package com.torrato.youhuiba.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.ui.baoyou.BaoyouFragment;
import com.torrato.youhuiba.ui.fenlei.FenleiFragment;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivityALl;
import com.torrato.youhuiba.ui.video.VideoDetailsActivity;
import com.torrato.youhuiba.ui.video.VideoTwoFragment;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Category, 9.9 and Video tabs of the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

    @Test
    public void categoryTabOpensSearchesAndPartnerPages() {
        MainActivity main = Screens.startMain();
        View view = Screens.tab(main, R.id.main_tab_fenlei, FenleiFragment.class).getView();
        RecyclerView menu = ((EasyRecyclerView) view.findViewById(R.id.fenlei_rv_menu)).getRecyclerView();
        RecyclerView grid = ((EasyRecyclerView) view.findViewById(R.id.fenlei_rv_home)).getRecyclerView();
        // Six menu entries and ten grid cells are the expected counts for the served category
        // data. Menu row 2 is the partner platform used further down.
        assertEquals(6, Screens.count(menu));
        assertEquals("京东", Screens.rowText(menu, 2, R.id.item_menu_name));
        assertEquals(10, Screens.count(grid));

        // With the first menu entry selected, grid cell 2 is 化妆品. assertSearch's last three
        // arguments are cid, companyId and companyId2.
        Screens.row(grid, 2).performClick();
        assertSearch(main, "化妆品", 3, 103, 1);
        // Choosing menu row 1 reloads the grid, so cell 0 now searches 女装 with cid 1 and
        // companyId2 2.
        Screens.row(menu, 1).performClick();
        Screens.row(grid, 0).performClick();
        assertSearch(main, "女装", 1, 103, 2);

        // A partner platform opens its page and empties the grid.
        Screens.row(menu, 2).performClick();
        Intent partner = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, partner.getAction());
        assertTrue(partner.getDataString().startsWith("https://union-click.jd.com/"));
        // count reads the adapter's item count, so 0 means the grid's adapter was emptied. count
        // also returns 0 if the adapter is missing.
        assertEquals(0, Screens.count(grid));

        view.findViewById(R.id.fenlei_search).performClick();
        Screens.frames(); // lets ButterKnife take clicks again
        assertEquals(SearchActivityALl.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nineNineTabListsCheapGoodsPagesAndSearches() {
        MainActivity main = Screens.startMain();
        View view = Screens.tab(main, R.id.main_tab_baoyou, BaoyouFragment.class).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.baoyou_list);
        // waitCount polls for exactly 20 rows. On timeout it fails with the row count actually
        // reached.
        Screens.waitCount(list, 20);
        List<String> first = Screens.rows(list, R.id.title_goods, R.id.fav_num);
        // numbers keeps only digits and dots from each fav_num text, so "9.9元" reads as 9.9. Every
        // price on the 9.9 list must be below 10.
        for (double price : Screens.numbers(list, R.id.fav_num)) {
            assertTrue("price " + price, price < 10);
        }
        // Passing false scrolls the target to the bottom and drags upward, which asks for the next
        // page. The first 20 rows must come back unchanged as the start of the 40.
        Screens.pull((SuperSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout), false);
        Screens.waitCount(list, 40);
        assertEquals(first, Screens.rows(list, R.id.title_goods, R.id.fav_num).subList(0, 20));

        // The title bar's search image.
        for (ImageView image : Screens.find(view, ImageView.class)) {
            // The title bar's search image has no id to look it up by, so it is matched by the
            // drawable resource it was created from. Every image that matches is clicked.
            if (image.getDrawable() != null
                    && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.searchright) {
                image.performClick();
            }
        }
        // Expecting -1 for companyId2 means that extra is absent, or is itself -1.
        assertSearch(main, "9.9包邮", 0, 10, -1);
    }

    @Test
    public void videoTabGridCategoriesPagingAndDetails() {
        MainActivity main = Screens.startMain();
        View view = Screens.tab(main, R.id.main_tab_video, VideoTwoFragment.class).getView();
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.video_list_recyclerview);
        // The video grid shows 10 rows first and 20 after one load-more pull.
        Screens.waitCount(grid, 10);
        assertEquals("大容量女装好物开箱实测", Screens.rowText(grid, 0, R.id.item_title));
        Screens.pull((SuperSwipeRefreshLayout) view.findViewById(R.id.video_swipe_layout), false);
        Screens.waitCount(grid, 20);

        // The category popup: 女装 (second entry) shows its two videos only.
        view.findViewById(R.id.more_home).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView more = (RecyclerView) popup.getContentView().findViewById(R.id.more_list);
        // The popup lists 15 categories. Creating and binding a holder at position 1 through the
        // adapter gives a bound entry to click without laying out the popup's list.
        assertEquals(15, Screens.count(more));
        RecyclerView.ViewHolder entry = more.getAdapter().createViewHolder(more, 1);
        more.getAdapter().bindViewHolder(entry, 1);
        entry.itemView.findViewById(R.id.item_tv).performClick();
        // Picking a category closes the popup and reloads the grid with only that category's two
        // videos.
        assertFalse(popup.isShowing());
        Screens.waitCount(grid, 2);

        // Screens.row scrolls row 1 into view and lays it out, so its player controller exists to
        // be tapped.
        Screens.find(Screens.row(grid, 1), TxVideoPlayerController.class).get(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("女装细节展示", details.getStringExtra("sub_title"));
    }

    private static void assertSearch(MainActivity main, String key, int cid, int companyId, int companyId2) {
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(key, search.getStringExtra("key"));
        assertEquals(cid, search.getIntExtra("cid", -1));
        assertEquals(companyId, search.getIntExtra("companyId", -1));
        assertEquals(companyId2, search.getIntExtra("companyId2", -1));
    }
}
