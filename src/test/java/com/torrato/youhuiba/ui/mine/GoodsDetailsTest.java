/*
 * Opens goods details in Robolectric by tapping rows of a source list loaded from the server
 * started by Backend.start(). It then checks the screen's texts, the intents its share and coupon
 * controls start, collecting for a logged-out, an unknown and a registered user, and the
 * browse-history table. setUp loads the list before each test into the list field, which details()
 * reuses to bind and click one row and to build the screen from the intent that row starts.
 * Expected texts come partly from the server's raw reply and partly from the DataokeModel passed
 * in the intent.
 */
package com.torrato.youhuiba.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.SqliteOpenHelperUtils;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.activity.ServerData;
import com.torrato.youhuiba.ui.login.AccountTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GoodsDetailsActivity opened by tapping a goods row (GoodAdapter puts the "good" extra). */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    /**
     * Set in setUp; details() binds and clicks rows from its adapter.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // cid 0 and companyId 1; the wait below ends once the adapter holds at least one item, so
        // details(0) has a row.
        SearchActivity.into(host, "", 0, 1);
        SearchActivity source = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        list = (RecyclerView) source.findViewById(R.id.other_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Taps goods row pos and opens the details screen it starts. */
    private GoodsDetailsActivity details(int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound by hand for position pos, so the tap doesn't depend on the
        // row having been laid out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(row, pos);
        row.itemView.performClick();
        // The start is read from the application's shadow, not from the source screen's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap on a ButterKnife-bound view, then the frame after it. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(String nickName, int userId) {
        // commit writes synchronously, so the next click already sees this user.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
                .putString("nickName", nickName).putInt("userId", userId).commit();
    }

    @Test
    public void detailsShowTheItemShareCouponAndCollect() {
        GoodsDetailsActivity a = details(0);
        DataokeModel m = (DataokeModel) a.getIntent().getSerializableExtra("good");
        // The expected texts come from item 0 of datas in the server's raw reply, compared with
        // the screen opened from list row 0.
        JsonObject item = ServerData.post("product/getProductInfo", "pageNumber", "1", "pageSize", "20",
                "companyId", "1", "sortId", "1", "cid", "0", "title", "", "isTmall", "2")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(item.get("Title").getAsString(), text(a, R.id.tv_good_name));
        assertEquals("月销：" + item.get("Sales_num").getAsInt() + "件", text(a, R.id.tv_good_num));
        assertEquals("使用期限：" + item.get("Quan_time").getAsString(), text(a, R.id.tv_quan_endtime));
        assertEquals("原价：" + m.Org_Price + "元", text(a, R.id.tv_good_org_price));
        assertEquals(m.Price + "元", text(a, R.id.tv_yes_quan_price));
        assertEquals(m.Quan_price + "元优惠券", text(a, R.id.tv_quan_price));

        click(a, R.id.details_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share starts an ACTION_SEND whose text begins with the fixed prefix.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("点击这个链接就可以免费领券购物了"));

        click(a, R.id.view_linquan);
        Intent coupon = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        // The coupon control opens the item's Quan_link.
        assertEquals(item.get("Quan_link").getAsString(), coupon.getDataString());

        // Not logged in: a prompt, no request.
        click(a, R.id.img_shoucan);
        // With no login, only the prompt appears; it is read at once, with no wait.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Logged in as a user the server does not know: its refusal is shown.
        login("ghost", 987654);
        click(a, R.id.img_shoucan);
        Backend.waitFor(() -> "用户不存在，请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // Logged in as a fresh user: the item is collected and the heart fills.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        AccountTest.register(phone, "pw1234");
        // The id comes from a direct login post and is stored as userId, next to the phone as
        // nickName.
        int id = ServerData.post("user/login", "phone", phone, "password", "pw1234")
                .getAsJsonObject("datas").get("id").getAsInt();
        login(phone, id);
        click(a, R.id.img_shoucan);
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success, the collect view's drawable is created from fav_icon.
        assertEquals(R.drawable.fav_icon,
                shadowOf(((ImageView) a.findViewById(R.id.img_shoucan)).getDrawable()).getCreatedFromResId());
        // Collecting starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void browseHistoryKeepsOneRowPerItemNewestFirst() {
        // Items 0 and 1 are opened, then item 0 again; the table must then hold exactly 9101,
        // first, second, so reopening item 0 moved it ahead of item 1 and left no duplicate.
        String first = details(0).model.GoodsID;
        String second = details(1).model.GoodsID;
        details(0);
        // The start helper opens, and records, the item it is given.
        GoodsDetailsActivity.start(list.getContext(), MineTest.goods("9101", "丁"));
        assertEquals("丁", text(Robolectric.buildActivity(GoodsDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get(), R.id.tv_good_name));
        List<String> rows = new ArrayList<>();
        try (Cursor c = new SqliteOpenHelperUtils(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select goodsid from browse_records order by id desc", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        assertEquals(Arrays.asList("9101", first, second), rows);
    }
}
