/*
 * Robolectric tests of SettingActivity, first for a logged-out user and then for a new account
 * that is registered and logged in through AccountTest's helpers against the backend started
 * before each test. loggedIn() has to run before settings() when a test needs account data,
 * because the rows are read from a screen built after the login completes. Rows that open a yes/no
 * dialog are driven through confirm(), which taps the row and then the positive button of the
 * latest dialog, using MineTest.tap so each tap gets its own frame.
 */
package com.torrato.youhuiba.ui.mine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.SqliteOpenHelperUtils;
import com.torrato.youhuiba.ui.login.AccountTest;
import com.torrato.youhuiba.ui.login.ForgetPasswordActivity;
import com.torrato.youhuiba.ui.login.LoginActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and its rules: sex, push flag, cache cleared, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** A new account logged in through the login screen; returns its phone. */
    static String loggedIn() {
        String phone = AccountTest.freshPhone();
        AccountTest.register(phone, "pass1234");
        // Cleared before logging in so the wait below can pass only once this login has stored a
        // userId.
        AccountTest.loginInfo().edit().clear().commit();
        LoginActivity in = AccountTest.login(phone, "pass1234");
        in.findViewById(R.id.m_btn_go_login).performClick();
        // The cleared preferences give the default 0, so the wait passes only when the login
        // stores a userId greater than 1.
        Backend.waitFor(() -> AccountTest.loginInfo().getInt("userId", 0) > 1);
        return phone;
    }

    static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row, then the positive button of the dialog it opens. */
    static void confirm(Activity a, int id) {
        MineTest.tap(a.findViewById(id));
        // Casts to the support AlertDialog; a row that opens any other dialog type fails here.
        MineTest.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void avatarUploadTaobaoPasswordAndAboutRows() throws Exception {
        String phone = loggedIn();
        SettingActivity a = settings();
        // The name row shows the phone the account was registered with.
        assertEquals(phone, text(a, R.id.setting_name));

        // A cancelled camera uploads nothing.
        MineTest.tap(a.findViewById(R.id.setting_avatar));
        // Picks the camera option in the dialog the avatar row opened; that starts the camera
        // intent for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_phone).performClick();
        ShadowToast.reset();
        // Answers the camera request with RESULT_CANCELED and no data; after settling, no toast
        // may have appeared, which shows nothing was uploaded.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Backend.settle(300);
        assertNull(ShadowToast.getTextOfLatestToast());

        MineTest.tap(a.findViewById(R.id.setting_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_phone).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Cleared so later getNextStartedActivity calls do not return the camera intent.
        shadowOf(a).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40 by 30 blue JPEG is written to the output Uri the camera intent named, so the
        // activity finds a real image there when RESULT_OK arrives.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The upload counts as done once headPic begins with "upload/", the path BackendServer
        // serves uploaded files under.
        Backend.waitFor(() -> AccountTest.loginInfo().getString("headPic", "").startsWith("upload/"));

        ShadowToast.reset();
        MineTest.tap(a.findViewById(R.id.setting_shouquan_more));
        // The authorise row fails in this setup: the toast text ends with a space, and the row
        // keeps its unauthorised label.
        Backend.waitFor(() -> "授权失败 ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未授权", text(a, R.id.setting_shouquan));

        MineTest.tap(a.findViewById(R.id.setting_updatepwd));
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MineTest.tap(a.findViewById(R.id.setting_about));
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", Robolectric.buildActivity(AboutActivity.class, about).setup().get().getTitle().toString());
    }

    @Test
    public void sexPushCacheAndLogoutRules() throws Exception {
        AccountTest.loginInfo().edit().clear().commit();
        SettingActivity out = settings();
        // With no login data, the logout row is invisible and the avatar row only toasts instead
        // of opening the photo dialog.
        assertEquals(View.INVISIBLE, out.findViewById(R.id.setting_logout).getVisibility());
        ShadowToast.reset();
        MineTest.tap(out.findViewById(R.id.setting_avatar));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());

        String phone = loggedIn();
        // A 2048-byte file in the cache folder makes the cache row read "2.0KB", since 2048 / 1024
        // = 2.0.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp");
        try (FileOutputStream os = new FileOutputStream(cached)) {
            os.write(new byte[2048]);
        }
        ContentValues row = new ContentValues();
        row.put("goodsid", "9001");
        // A history row is added so that clearing the cache can be shown to empty browse_records
        // as well.
        new SqliteOpenHelperUtils(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("browse_records", null, row);
        SettingActivity a = settings();
        // A newly registered account shows "男" as its sex.
        assertEquals("男", text(a, R.id.setting_sex));
        assertEquals("2.0KB", text(a, R.id.setting_huancun));

        confirm(a, R.id.setting_sex_more);
        Backend.waitFor(() -> "女".equals(text(a, R.id.setting_sex)));
        assertEquals("女", AccountTest.loginInfo().getString("sex", ""));
        AccountTest.loginInfo().edit().clear().commit();
        LoginActivity again = AccountTest.login(phone, "pass1234");
        again.findViewById(R.id.m_btn_go_login).performClick();
        // The sex change reaches the back end: after clearing preferences and logging in again,
        // the stored sex comes back as "女".
        Backend.waitFor(() -> "女".equals(AccountTest.loginInfo().getString("sex", "")));

        // The push choice lives in preferences "tuisong" under key "set": "yes" when on and the
        // key removed when off, with each confirm switching between the two.
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("tuisong", 0);
        assertEquals("关闭", text(a, R.id.setting_tstext));
        confirm(a, R.id.setting_tuisong_more);
        assertEquals("yes", push.getString("set", ""));
        assertEquals("开启", text(a, R.id.setting_tstext));
        confirm(a, R.id.setting_tuisong_more);
        assertFalse(push.contains("set"));
        assertEquals("关闭", text(a, R.id.setting_tstext));

        confirm(a, R.id.setting_huancun_more);
        assertFalse(cached.exists());
        // After clearing, the cached file is gone, the size reads "0.0Byte" and the history table
        // has no rows.
        assertEquals("0.0Byte", text(a, R.id.setting_huancun));
        assertEquals(0, new SqliteOpenHelperUtils(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select * from browse_records", null).getCount());

        MineTest.tap(a.findViewById(R.id.setting_logout));
        // Logout empties every login preference and finishes the screen.
        assertTrue(AccountTest.loginInfo().getAll().isEmpty());
        assertTrue(a.isFinishing());
    }
}
