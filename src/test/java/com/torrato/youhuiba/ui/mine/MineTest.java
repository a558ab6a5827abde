/*
 * Robolectric tests that drive the Mine tab of MainActivity, the history, coupon and favourite
 * lists in FavActivity, and the points screens, with Backend.start() run before each test. Static
 * helpers read the "loginInfo" preferences, tap a view and then flush the main looper, take the
 * next started activity from the host's shadow, and bind RecyclerView rows by hand to read their
 * text; SettingTest reuses tap. Each test writes login state straight into preferences before a
 * screen starts or resumes, then checks intents, extras, list contents and dialogs. The history
 * test fills the list in two ways: visits made through GoodsDetailsActivity, and rows written
 * directly into the browse_records table.
 */
package com.torrato.youhuiba.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.SqliteOpenHelperUtils;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.ui.MainActivity;
import com.torrato.youhuiba.ui.Screens;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.login.LoginActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, its history / coupons / favourites screens and the points screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * The "loginInfo" preferences that the Mine and points screens are checked against; tests
     * clear it or write nickName, headPic and userId here before the screen under test starts or
     * resumes.
     */
    static SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    /** A tap, then the frame after it (ButterKnife ignores a second tap within one frame). */
    static void tap(View v) {
        v.performClick();
        // Runs every task queued on the main looper, so work posted by the click is done before
        // the caller asserts, and a following tap lands in a later frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns the activity the tap started (null when none). */
    static Intent clickNext(Activity host, View root, int id) {
        tap(root.findViewById(id));
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // what this tap started; a tap that starts nothing gives null, as the logged-in avatar
        // check expects.
        return shadowOf(host).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Throws NullPointerException on a null intent or on one with no component, such as the
        // implicit orders intent, which is why that one is checked through its data string
        // instead.
        return intent.getComponent().getClassName();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails at once if the tap started some other screen, then builds that screen from the
        // same intent so its extras reach it; setup() takes it through create, start, resume and
        // visible.
        assertEquals(cls.getName(), target(intent));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The text of view id in row pos, bound as the list binds it. */
    static String rowText(RecyclerView list, int pos, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created for each call rather than reading attached children, so rows
        // that are not laid out can be read too; asking the type for pos gives the matching layout
        // in adapters with several view types.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        // Assumes the view with this id is a TextView; any other view type throws
        // ClassCastException.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsLoginInfoAndOpensEveryRow() {
        // Cleared so the tab starts with no login data: the nickname shows its fixed default text
        // and the avatar tap opens LoginActivity.
        loginInfo().edit().clear().commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The tab's fragment is then looked up by the tag "main_tab_mine".
        main.findViewById(R.id.main_tab_mine).performClick();
        Backend.settle(100);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_mine").getView();
        assertEquals("昵称", ((TextView) mine.findViewById(R.id.mine_nickname)).getText().toString());
        assertEquals(LoginActivity.class.getName(), target(clickNext(main, mine, R.id.mine_avatar)));

        // Written behind the running screen; the tab is only checked after the pause, stop,
        // restart and resume cycle below, which the test relies on to make it read these values
        // again.
        loginInfo().edit().putString("nickName", "13800138000").putString("headPic", "img/gray.png")
                .putInt("userId", 1).commit();
        ImageView avatar = mine.findViewById(R.id.mine_avatar);
        // Kept so the wait below can tell the fetched avatar apart from the drawable that was
        // shown before login.
        Drawable placeholder = avatar.getDrawable();
        c.pause().stop().restart().resume();
        assertEquals("13800138000", ((TextView) mine.findViewById(R.id.mine_nickname)).getText().toString());
        // Passes only once the avatar holds a BitmapDrawable with a bitmap that is not the earlier
        // drawable, i.e. the headPic image has been fetched and set.
        Backend.waitFor(() -> avatar.getDrawable() != placeholder && avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null);
        // With a userId stored, the avatar tap starts no screen, so clickNext returns null.
        assertNull(clickNext(main, mine, R.id.mine_avatar));

        assertEquals(SettingActivity.class.getName(), target(clickNext(main, mine, R.id.mine_setting)));
        assertEquals(JifenActivity.class.getName(), target(clickNext(main, mine, R.id.jifen_LL)));
        assertEquals(JifenActivity.class.getName(), target(clickNext(main, mine, R.id.mine_fenbi)));
        // The orders row starts an implicit intent, so only its data URI is checked, not a
        // component.
        assertTrue(clickNext(main, mine, R.id.mine_dingdan).getDataString().contains("taobao.com"));
        // Rows, names and flags pair by index: the first row sends flag 1, the second 2, the third
        // 3, which is the flag the history test gives FavActivity.
        int[] favRows = {R.id.mine_youhuiquan, R.id.mine_shoucang, R.id.mine_jilu};
        String[] favNames = {"已领优惠券", "我的收藏", "浏览记录"};
        for (int i = 0; i < favRows.length; i++) {
            Intent fav = clickNext(main, mine, favRows[i]);
            assertEquals(FavActivity.class.getName(), target(fav));
            assertEquals(favNames[i], fav.getStringExtra("name"));
            assertEquals(i + 1, fav.getIntExtra("flag", 0));
        }
        int[] sourceRows = {R.id.mine_miaosha, R.id.mine_shangxin, R.id.mine_chaoliu, R.id.mine_dapai};
        String[] keys = {"秒杀", "上新", "潮流", "大牌"};
        // Paired by index with keys; for example the third row must send key "潮流" with companyId
        // 101.
        int[] companies = {5, 1, 101, 100};
        for (int i = 0; i < sourceRows.length; i++) {
            Intent source = clickNext(main, mine, sourceRows[i]);
            assertEquals(SearchActivity.class.getName(), target(source));
            assertEquals(keys[i], source.getStringExtra("key"));
            assertEquals(companies[i], source.getIntExtra("companyId", 0));
        }
        int[] dialogRows = {R.id.view_khfk, R.id.view_sjhz};
        String[] titles = {"客服及反馈", "商家合作"};
        for (int i = 0; i < dialogRows.length; i++) {
            tap(mine.findViewById(dialogRows[i]));
            // getLatestDialog returns the most recently shown dialog, so each row's dialog is
            // checked before the next tap and dismissed so it does not stay on top.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals("QQ:123456789", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
        }
    }

    /**
     * Checks that once the activity is destroyed, neither the avatar fetch started by a restart
     * nor a later LOGIN broadcast leaves message 1 queued on the fragment's handler.
     */
    @Test
    public void mineTabLeavesNoReceiverNorAvatarWorkAfterItsView() throws Exception {
        loginInfo().edit().putString("nickName", "13800138000").putString("headPic", "img/gray.png")
                .putInt("userId", 1).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_tab_mine).performClick();
        Backend.settle(100);
        // Held past destroy so its handler can still be inspected after the view is gone.
        MineFragment mine = (MineFragment) c.get().getSupportFragmentManager().findFragmentByTag("main_tab_mine");
        // The avatar that a new start fetches, and a LOGIN broadcast, come after the screen has gone.
        c.pause().stop().restart();
        // Polls up to 500 times at 20 ms, about 10 seconds, for the restart to queue message 1; it
        // stops early once the message is there and goes on silently on timeout.
        for (int i = 0; i < 500 && !mine.handler.hasMessages(1); i++) {
            Thread.sleep(20);
        }
        // Destroyed while message 1 may still be pending; the final assertion requires it to be
        // gone by then.
        c.destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("LOGIN"));
        // Delivers the broadcast and runs whatever it posts before the handler is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.handler.hasMessages(1));
    }

    static DataokeModel goods(String id, String title) {
        // Only the id, both titles and the two prices are set; Title and D_title carry the same
        // text so either field the list binds gives the expected title.
        DataokeModel m = new DataokeModel();
        m.GoodsID = id;
        m.Title = title;
        m.D_title = title;
        m.Price = 9.9f;
        m.Quan_price = 5f;
        return m;
    }

    /** Opens the goods details screen, which records the visit. */
    static void visit(DataokeModel m) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("good", m);
        // The screen runs all the way to destroy, so whatever it writes at any of these steps is
        // stored before the next visit.
        Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().pause().stop().destroy();
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Binds every adapter position, not only the visible rows, so a 23-row list is read in
        // full.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(rowText(list, i, R.id.title_goods));
        }
        return out;
    }

    static void pullDown(View layout) {
        // All four events share the down time t and are stamped 20 ms apart, so they form one
        // gesture.
        long t = SystemClock.uptimeMillis();
        // At x 50 the finger goes down at y 100, moves to 140 and 400, and lifts at 700, a
        // 600-pixel drag downward.
        float[] ys = {100, 140, 400, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The last argument is the meta state; recycle() gives each event back to the pool
            // once it has been dispatched.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void historyListsEachVisitOnceNewestFirstEvenAfterPullToRefresh() {
        visit(goods("9001", "甲"));
        visit(goods("9002", "乙"));
        visit(goods("9001", "甲"));
        Context app = RuntimeEnvironment.getApplication();
        FavActivity history = Robolectric.buildActivity(FavActivity.class,
                new Intent(app, FavActivity.class).putExtra("name", "浏览记录").putExtra("flag", 3)).setup().get();
        RecyclerView list = history.findViewById(R.id.goods_list);
        // Visits to 9001, 9002 and 9001 give two rows with 9001 first, so a repeated visit appears
        // once, at the position of its latest visit.
        assertEquals(Arrays.asList("甲", "乙"), titles(list));

        visit(goods("9003", "丙"));
        // A visit made while the list is open appears only after the pull-down, and then at the
        // top.
        pullDown(history.findViewById(R.id.swipeRefreshLayout));
        Backend.settle(300);
        assertEquals(Arrays.asList("丙", "甲", "乙"), titles(list));

        // 23 visits: a refresh shows the newest 20, a pull at the bottom adds the next page.
        SQLiteDatabase db = new SqliteOpenHelperUtils(app).getWritableDatabase();
        // Twenty rows inserted straight into browse_records, bypassing the visit flow; with the
        // three earlier visits that makes 23.
        for (int i = 0; i < 20; i++) {
            ContentValues row = new ContentValues();
            row.put("goodsid", "r" + i);
            row.put("d_title", "r" + i);
            // Only goodsid and d_title are filled; the assertions on the "r" names show the row
            // title is taken from d_title.
            db.insert("browse_records", null, row);
        }
        SuperSwipeRefreshLayout swipe = history.findViewById(R.id.swipeRefreshLayout);
        Screens.pull(swipe, true);
        Backend.settle(300);
        assertEquals(20, list.getAdapter().getItemCount());
        Screens.pull(swipe, false);
        Backend.settle(300);
        List<String> all = titles(list);
        assertEquals(23, all.size());
        // Newest first puts r19 down to r0 at positions 0 to 19, so the first page ends at r0 and
        // the next page brings the three visits: positions 19 to 22 are r0, 丙, 甲, 乙.
        assertEquals(Arrays.asList("r0", "丙", "甲", "乙"), all.subList(19, 23));

        // Flags 1 and 2 use the name extra as the screen title and, with nothing claimed or saved
        // in this test, show an empty list.
        for (int flag = 1; flag <= 2; flag++) {
            FavActivity other = Robolectric.buildActivity(FavActivity.class,
                    new Intent(app, FavActivity.class).putExtra("name", "列表" + flag).putExtra("flag", flag)).setup().get();
            assertEquals("列表" + flag, other.getTitle().toString());
            assertEquals(0, ((RecyclerView) other.findViewById(R.id.goods_list)).getAdapter().getItemCount());
        }
    }

    @Test
    public void pointsScreensClaimExchangeSignAndRecords() {
        // Only nickName and userId are stored before the points screen starts; no headPic is
        // needed here.
        loginInfo().edit().putString("nickName", "13800138000").putInt("userId", 1).commit();
        JifenActivity jifen = Robolectric.buildActivity(JifenActivity.class).setup().get();
        View root = jifen.getWindow().getDecorView();
        GetJifenActivity get = open(GetJifenActivity.class, clickNext(jifen, root, R.id.jifen_getletaobi));
        View g = get.getWindow().getDecorView();
        // With the order number field empty, submit starts no screen.
        assertNull(clickNext(get, g, R.id.getjifen_submit));
        ((TextView) get.findViewById(R.id.getjifen_etdingdanhao)).setText("20180209001");
        assertEquals(SuccessActivity.class.getName(), target(clickNext(get, g, R.id.getjifen_submit)));
        // The exchange switch must show its layout and hide the claim layout.
        tap(get.findViewById(R.id.getjifen_duihuan));
        assertEquals(View.VISIBLE, get.findViewById(R.id.getjifen_duihuan_layout).getVisibility());
        assertEquals(View.GONE, get.findViewById(R.id.getjifen_lingqu_layout).getVisibility());
        tap(get.findViewById(R.id.getjifen_jia));
        tap(get.findViewById(R.id.getjifen_jia));
        tap(get.findViewById(R.id.getjifen_jian));
        assertEquals("1", ((TextView) get.findViewById(R.id.getjifen_number)).getText().toString());
        SuccessActivity ok = open(SuccessActivity.class, clickNext(get, g, R.id.getjifen_sure));
        // The exchange confirm opens the same SuccessActivity class that the claim submit opened,
        // and this one's title is checked.
        assertEquals("领取乐淘币", ok.getTitle().toString());

        SignActivity sign = open(SignActivity.class, clickNext(jifen, root, R.id.jifen_getjifen));
        View s = sign.getWindow().getDecorView();
        tap(s.findViewById(R.id.qiandao));
        // After signing, the sign button is disabled and the selected date from getDate is among
        // the signed dates.
        assertFalse(s.findViewById(R.id.qiandao).isEnabled());
        assertTrue(sign.dateSelectView.getSignDate().contains(sign.dateSelectView.getDate()));
        // Only checks that the exchange row opens ExchangeActivity and that it can be built.
        open(ExchangeActivity.class, clickNext(sign, s, R.id.duihuan));
        MyDhRecordActivity records = open(MyDhRecordActivity.class, clickNext(sign, s, R.id.duihuanjilu));
        RecyclerView list = records.findViewById(R.id.home_bottom_list);
        // Waits until the records list holds exactly two rows from the back end before binding and
        // reading them.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("积分兑换 手机支架", rowText(list, 0, R.id.title_goods));
        assertEquals("积分：80", rowText(list, 1, R.id.fav_num));
    }
}
