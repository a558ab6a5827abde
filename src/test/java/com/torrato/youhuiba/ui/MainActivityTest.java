/*
 * Drives MainActivity under Robolectric against the loopback back end that setUp starts before
 * each test. It checks the main screen, the broadcast sent when a notification is opened, and the
 * share callback activity. Effects are read through Robolectric shadows: intents from
 * getNextStartedActivity on the activity or the application, dialogs from ShadowDialog. Queued
 * main-looper work runs only when the looper is idled, which is why sendPush ends with an idle
 * before any test checks what was started.
 */
package com.torrato.youhuiba.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.WBShareActivity;
import com.torrato.youhuiba.common.MyAdvertisementView;
import com.torrato.youhuiba.model.AdviceModel;
import com.torrato.youhuiba.ui.baoyou.BaoyouFragment;
import com.torrato.youhuiba.ui.fenlei.FenleiFragment;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.mine.MineFragment;
import com.torrato.youhuiba.ui.video.VideoTwoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import foundation.base.activity.CompanyWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, an opened push, the Weibo share callback and the push alert rules. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Action that sendPush broadcasts, always paired with the app's package name as the intent
     * category.
     */
    private static final String PUSH = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private Application app;

    @Before
    public void setUp() {
        // Screens.startMain calls Backend.start again after this, so a second start in the same
        // test has to be harmless.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void mainScreenTabsWidthAndAdvert() {
        // mScreenWidth is a static field set when MainActivity starts. Tying it to the display's
        // widthPixels makes the check follow the emulated screen rather than a fixed number.
        MainActivity main = Screens.startMain();
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, MainActivity.mScreenWidth);
        assertTrue(MainActivity.mScreenWidth > 0);

        // The server has one advert (type 1, category 3): its button opens that category's search.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAdvertisementView
                && ShadowDialog.getLatestDialog().isShowing());
        // Backend.waitFor polls until the server's advert dialog is both the latest dialog and
        // showing, so this is that advert and not an earlier dialog.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("新人专享券", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        // tv_input is the advert's action button. For this type 1 advert, the search it starts
        // must carry cid 3 from the advert's category, plus companyId 103 and companyId2 7.
        ad.findViewById(R.id.tv_input).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(3, search.getIntExtra("cid", 0));
        assertEquals(103, search.getIntExtra("companyId", 0));
        assertEquals(7, search.getIntExtra("companyId2", 0));
        // view_cancel is checked on this same Dialog instance, which must stop showing.
        ad.findViewById(R.id.view_cancel).performClick();
        assertFalse(ad.isShowing());

        // A type 2 advert opens its web address.
        AdviceModel web = new AdviceModel();
        web.type = 2;
        web.title = "双11";
        web.url = "https://ad.example/11";
        // The advert is built here rather than served, to reach the type 2 branch. showDialog
        // makes it the latest dialog, so the next line finds its button.
        new MyAdvertisementView(main, new ArrayList<>(Collections.singletonList(web))).showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_input).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.example/11", page.getStringExtra("url"));

        // Bottom tabs: one screen shown at a time, each made once and then shown or hidden.
        View home = main.findViewById(R.id.main_home);
        assertEquals(View.VISIBLE, home.getVisibility());
        // Screens.tab clicks the tab, lets frames pass and returns the only non-hidden fragment of
        // that class, failing with an AssertionError if there is none.
        FenleiFragment fenlei = Screens.tab(main, R.id.main_tab_fenlei, FenleiFragment.class);
        // The home page is the main_home view rather than a fragment, so leaving it is checked by
        // its visibility.
        assertEquals(View.GONE, home.getVisibility());
        BaoyouFragment baoyou = Screens.tab(main, R.id.main_tab_baoyou, BaoyouFragment.class);
        assertTrue(fenlei.isHidden());
        Screens.tab(main, R.id.main_tab_video, VideoTwoFragment.class);
        assertTrue(baoyou.isHidden());
        Screens.tab(main, R.id.main_tab_mine, MineFragment.class);
        // assertSame proves that coming back to a tab reuses the fragment made on the first visit
        // instead of building a new one.
        assertSame(fenlei, Screens.tab(main, R.id.main_tab_fenlei, FenleiFragment.class));
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_selected),
                ((TextView) main.findViewById(R.id.main_tab_fenlei)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.main_tab_normal),
                ((TextView) main.findViewById(R.id.main_tab_home)).getCurrentTextColor());
        // The home tab is clicked directly because it has no fragment for Screens.tab to return.
        // frames lets the switch finish before visibility is read.
        main.findViewById(R.id.main_tab_home).performClick();
        Screens.frames();
        assertEquals(View.VISIBLE, home.getVisibility());
        assertTrue(fenlei.isHidden());
    }

    @Test
    public void pushOpenedStartsMainThatOpensTheCoupon() {
        // Only the text between the first and the second "{" is the link.
        sendPush("新券到了{https://coupon.example/quan?goods=560106945{备注");
        // The application's shadow is read because the broadcast receiver, not an activity, starts
        // MainActivity. Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which
        // is asserted below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://coupon.example/quan?goods=560106945", started.getStringExtra("quan_link"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Building MainActivity from the received intent checks the second half of the path:
        // quan_link must come back out as an ACTION_VIEW of the same address.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        Intent coupon = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals("https://coupon.example/quan?goods=560106945", coupon.getDataString());
    }

    @Test
    public void pushAlertWithoutLinkStartsNothing() {
        // Neither alert yields a link: the first has no "{", and the second has nothing after it.
        // In both cases no activity may be started.
        sendPush("今日好券已更新");
        assertNull(shadowOf(app).getNextStartedActivity());
        sendPush("今日好券已更新{");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weiboShareCallbackIsDeclaredAndStarts() {
        Intent intent = new Intent(app, WBShareActivity.class);
        // resolveActivity finds the activity only if the manifest declares it. After setup runs it
        // to resumed, the activity is expected to be finishing already.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        assertTrue(Robolectric.buildActivity(WBShareActivity.class, intent).setup().get().isFinishing());
    }

    /** The push client's broadcast when the user opens a notification with this alert text. */
    private void sendPush(String alert) {
        Intent intent = new Intent(PUSH);
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.ALERT", alert);
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver before the
        // caller looks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
