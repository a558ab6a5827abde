/*
 * Opens the video tab of MainActivity, waits for its grid to hold 10 rows, taps the first row's
 * player controller and starts VideoDetailsActivity from the intent that tap produced. The
 * expected values come from a direct post to shihuizhu/getVideoList, page 1 and category 0,
 * through ServerData, whose first item must match the tapped row; the test checks the detail
 * texts, the player's size and controller title, and the coupon button's view intent.
 */
package com.torrato.youhuiba.ui.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.ui.MainActivity;
import com.torrato.youhuiba.ui.Screens;
import com.torrato.youhuiba.ui.homepage.activity.ServerData;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** VideoDetailsActivity as the video tab's grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    private static String text(VideoDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheVideoAndItsCouponOpensNewUrl() {
        MainActivity main = Screens.startMain();
        View tab = Screens.tab(main, R.id.main_tab_video, VideoTwoFragment.class).getView();
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.video_list_recyclerview);
        Screens.waitCount(grid, 10);
        // The controller inside the row's player is what gets clicked to start the details screen.
        Screens.find(Screens.row(grid, 0), TxVideoPlayerController.class).get(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();

        JsonObject v = ServerData.post("shihuizhu/getVideoList", "pageNumber", "1", "cateId", "0")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(v.get("title").getAsString(), text(a, R.id.video_title));
        assertEquals(v.get("intro_foot").getAsString(), text(a, R.id.video_desc));
        assertEquals("月销" + v.get("final_sales").getAsString(), text(a, R.id.tv_sale_num));
        assertEquals("原价￥" + v.get("prime").getAsString(), text(a, R.id.item_org_price));
        assertEquals("￥" + v.get("price").getAsString(), text(a, R.id.item_price));
        assertEquals("领券￥" + v.get("coupon_money").getAsString() + "元", text(a, R.id.img_lin_quan));

        // The player spans the screen at 13:9 and carries the controller titled with the video.
        NiceVideoPlayer player = (NiceVideoPlayer) a.findViewById(R.id.nice_video_player);
        ViewGroup.LayoutParams size = player.getLayoutParams();
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, size.width);
        // Height is width × 9 / 13 cut to an int; for example a width of 480 gives 4320 / 13 =
        // 332.3, so 332.
        assertEquals((int) (size.width * 9f / 13f), size.height);
        TxVideoPlayerController controller = Screens.find(player, TxVideoPlayerController.class).get(0);
        // The controller's first TextView must carry the video title.
        assertEquals(v.get("title").getAsString(), Screens.find(controller, TextView.class).get(0).getText().toString());

        a.findViewById(R.id.img_lin_quan).performClick();
        Intent coupon = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        // The coupon button must open the item's new_url in an ACTION_VIEW intent.
        assertEquals(v.get("new_url").getAsString(), coupon.getDataString());
    }
}
