/*
 * Tests the login, register and password-reset screens in Robolectric, covering both their local
 * input checks and the replies of the server started by Backend.start(). type fills fields,
 * toastOf clicks and captures the resulting toast, and reply runs a UserModel request with no
 * screen, waiting on the model's callback. register, freshPhone, login and loginInfo are public,
 * so other tests can create and log in users; loginInfo is the SharedPreferences file where a
 * successful login stores the user. Messages are compared one after another, so each test also
 * fixes the order in which a screen runs its checks.
 */
package com.torrato.youhuiba.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.torrato.youhuiba.Backend;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.UserModel;
import com.torrato.youhuiba.ui.MainActivity;
import com.torrato.youhuiba.ui.homepage.activity.ServerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register and forgotten password, and the checks of those three forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A counter added to the time in freshPhone, so calls in the same millisecond still give
     * different values.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    @Before
    public void setUp() {
        Backend.start();
    }

    /** A mobile number no other test has registered in this run. */
    public static String freshPhone() {
        // Time times 100 plus the counter, modulo 10^9, zero-padded to nine digits after 15: a
        // remainder of 4217 gives 15000004217, always 11 digits.
        return String.format("15%09d", (System.currentTimeMillis() * 100 + SERIAL.incrementAndGet()) % 1000000000L);
    }

    /** Runs a UserModel request (no screen); returns its value, or the ResultsModel of a refusal. */
    static Object reply(Consumer<BaseModel.BaseModelIB> request) {
        // A one-element array lets the anonymous callback hand its value to the waiting code;
        // success and failure both write into it.
        final Object[] reply = {null};
        request.accept(new BaseModel.BaseModelIB() {
            public void StartOp() {
            }

            public void successful(Object o) {
                reply[0] = o;
            }

            public void failed(ResultsModel rm) {
                reply[0] = rm;
            }
        });
        // Blocks until one of the two callbacks has written a value.
        Backend.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Registers the phone through the app's UserModel, with the code sent to it. */
    public static void register(String phone, String password) {
        // getCode's success value is the code sent to the phone, and register sends that code, so
        // a wrong code can't be why registration fails here.
        String code = (String) reply(bib -> new UserModel().getCode(phone, bib));
        assertEquals("注册成功", reply(bib -> new UserModel().register(phone, password, code, bib)));
    }

    public static SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks and returns the toast shown by then (or, with wait, the first one shown later). */
    static String toastOf(Activity a, int id, boolean wait) {
        // Reset first, so a toast from an earlier click isn't taken for this one's; without wait,
        // the result is null if the click showed no toast synchronously.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        if (wait) {
            Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static LoginActivity login(String phone, String password) {
        // Only the two fields are filled; the caller decides whether and when to click.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.m_et_phone_number, phone);
        type(a, R.id.m_et_password, password);
        return a;
    }

    @Test
    public void seedUserLogsInAndWrongPasswordShowsServerMessage() {
        // Cleared, so the isEmpty check below reflects only this test's attempts.
        loginInfo().edit().clear().commit();
        LoginActivity wrong = login("13800138000", "654321");
        assertEquals("密码错误", toastOf(wrong, R.id.m_btn_go_login, true));
        // A refused login starts no screen and stores nothing.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(loginInfo().getAll().isEmpty());

        LoginActivity a = login("13800138000", "123456");
        a.findViewById(R.id.m_btn_go_login).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        SharedPreferences sp = loginInfo();
        // A successful login stores the seed user's fields in loginInfo under these keys.
        assertEquals("13800138000", sp.getString("nickName", ""));
        assertEquals(1, sp.getInt("userId", 0));
        assertEquals("男", sp.getString("sex", ""));
        assertEquals("img/gray.png", sp.getString("headPic", ""));
    }

    @Test
    public void registerWithCodeAndCountdownThenSamePhoneRefused() {
        String phone = freshPhone();
        RegisterByPhoneActivity a = Robolectric.buildActivity(RegisterByPhoneActivity.class).setup().get();
        type(a, R.id.m_et_phone_number, phone);
        TextView getCode = a.findViewById(R.id.m_tv_get_code);
        getCode.performClick();
        // The get-code view is disabled as soon as it is clicked.
        assertFalse(getCode.isEnabled());
        // returnCode is a private field, read by reflection; countdown text matching 5\d+s, such
        // as 59s, shows that the timer has started ticking.
        Backend.waitFor(() -> ReflectionHelpers.getField(a, "returnCode") != null
                && getCode.getText().toString().matches("5\\d+s"));
        type(a, R.id.m_et_phone_code, (String) ReflectionHelpers.getField(a, "returnCode"));
        type(a, R.id.m_et_password, "abcd1234");
        type(a, R.id.m_et_sure_password, "abcd1234");
        // With the sent code and two matching 8-character passwords, the server accepts and the
        // screen finishes.
        assertEquals("注册成功", toastOf(a, R.id.m_btn_register, true));
        assertTrue(a.isFinishing());

        RegisterByPhoneActivity again = Robolectric.buildActivity(RegisterByPhoneActivity.class).setup().get();
        type(again, R.id.m_et_phone_number, phone);
        again.findViewById(R.id.m_tv_get_code).performClick();
        Backend.waitFor(() -> ReflectionHelpers.getField(again, "returnCode") != null);
        type(again, R.id.m_et_phone_code, (String) ReflectionHelpers.getField(again, "returnCode"));
        type(again, R.id.m_et_password, "abcd1234");
        type(again, R.id.m_et_sure_password, "abcd1234");
        // The same phone with a freshly sent code is refused by the server, and the screen stays
        // open.
        assertEquals("该手机号已注册", toastOf(again, R.id.m_btn_register, true));
        assertFalse(again.isFinishing());
    }

    /** Asks for a code, then types it and the new password twice. */
    private static void fillWithSentCode(ForgetPasswordActivity a, String password) {
        a.findViewById(R.id.m_tv_get_code).performClick();
        // returnCode is read directly and waited on until non-empty, so it must be non-null from
        // the start, or isEmpty would throw.
        Backend.waitFor(() -> !a.returnCode.isEmpty());
        type(a, R.id.m_et_phone_code, a.returnCode);
        type(a, R.id.m_et_password, password);
        type(a, R.id.m_et_sure_password, password);
    }

    @Test
    public void forgottenPasswordResetThenLoginWithIt() {
        String phone = freshPhone();
        // Registered through UserModel, so only the reset goes through a screen.
        register(phone, "oldpass12");
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a, R.id.m_et_phone_number, phone);
        fillWithSentCode(a, "newpass99");
        assertEquals("修改成功", toastOf(a, R.id.m_btn_updata_password, true));
        assertTrue(a.isFinishing());

        // Cleared, so the nickName read below can only come from this login.
        loginInfo().edit().clear().commit();
        LoginActivity in = login(phone, "newpass99");
        in.findViewById(R.id.m_btn_go_login).performClick();
        Backend.waitFor(() -> shadowOf(in).peekNextStartedActivity() != null);
        assertEquals(phone, loginInfo().getString("nickName", ""));
    }

    /** The form the app posted before it sent the code: the phone and a new password only. */
    private static String postWithoutCode(String action, String phone) {
        // Posts straight to the server, past the screen's checks, and returns the refusal message
        // from the reply.
        return ServerData.post("user/" + action, "phone", phone, "password", "newpass99")
                .get("errorMsg").getAsString();
    }

    @Test
    public void serverRefusesRegisterAndResetWithoutTheSentCode() {
        String phone = freshPhone();
        // Refused before registration, and again through updateUser after it; password_back with
        // code x is refused too, its failure arriving as a ResultsModel.
        assertEquals("验证码不正确", postWithoutCode("register", phone));
        register(phone, "oldpass12");
        assertEquals("验证码不正确", postWithoutCode("updateUser", phone));
        ResultsModel wrong = (ResultsModel) reply(bib -> new UserModel().password_back(phone, "newpass99", "x", bib));
        assertEquals("验证码不正确", wrong.getErrorMsg());
    }

    @Test
    public void loginAndRegisterChecks() {
        LoginActivity in = login("1380013800", "123456");
        // A 10-digit phone is refused locally, so the toast is read without waiting.
        assertEquals("手机号码不正确", toastOf(in, R.id.m_btn_go_login, false));
        type(in, R.id.m_et_password, "");
        // An empty password disables the login button.
        assertFalse(in.findViewById(R.id.m_btn_go_login).isEnabled());

        RegisterByPhoneActivity a = Robolectric.buildActivity(RegisterByPhoneActivity.class).setup().get();
        assertEquals("手机号不能为空", toastOf(a, R.id.m_tv_get_code, false));
        type(a, R.id.m_et_phone_number, "12800138000");
        // 12800138000 fails the phone check, and the get-code view stays enabled because no code
        // request was made.
        assertEquals("手机号不正确", toastOf(a, R.id.m_tv_get_code, false));
        assertTrue(a.findViewById(R.id.m_tv_get_code).isEnabled());
        type(a, R.id.m_et_phone_code, "000000");
        type(a, R.id.m_et_password, "abcd1234");
        // With the confirm field empty, incompleteness is reported ahead of the invalid phone.
        assertEquals("信息不完整", toastOf(a, R.id.m_btn_register, false));
        type(a, R.id.m_et_sure_password, "abcd1234");
        assertEquals("手机号不正确", toastOf(a, R.id.m_btn_register, false));
        type(a, R.id.m_et_phone_number, freshPhone());
        // 000000 was typed without any code having been sent, so the code check fails.
        assertEquals("验证码不正确", toastOf(a, R.id.m_btn_register, false));
        type(a, R.id.m_et_password, "abc123");
        // Six characters fail the length rule even though the confirm field now differs, so length
        // is checked before the two passwords are compared.
        assertEquals("密码最少8位", toastOf(a, R.id.m_btn_register, false));
        a.findViewById(R.id.m_tv_get_code).performClick();
        Backend.waitFor(() -> ReflectionHelpers.getField(a, "returnCode") != null);
        type(a, R.id.m_et_phone_code, (String) ReflectionHelpers.getField(a, "returnCode"));
        type(a, R.id.m_et_password, "abcd12345");
        // With the real code and a 9-character password, the mismatch is the only fault left.
        assertEquals("两次输入的密码不一致", toastOf(a, R.id.m_btn_register, false));
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgottenPasswordChecksAndUnregisteredPhoneRefused() {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(a, R.id.m_et_phone_number, "1380013");
        // 1380013 is too short to request a code.
        assertEquals("手机号码不正确", toastOf(a, R.id.m_tv_get_code, false));
        type(a, R.id.m_et_phone_code, "1");
        type(a, R.id.m_et_password, "newpass99");
        // The reset button stays disabled until the confirm field is filled as well.
        assertFalse(a.findViewById(R.id.m_btn_updata_password).isEnabled());
        type(a, R.id.m_et_sure_password, "newpass98");
        assertTrue(a.findViewById(R.id.m_btn_updata_password).isEnabled());
        // The phone is still checked first, ahead of the mismatching passwords.
        assertEquals("手机号码不正确", toastOf(a, R.id.m_btn_updata_password, false));
        type(a, R.id.m_et_phone_number, freshPhone());
        // The mismatch is reported ahead of the wrong code 1.
        assertEquals("两次密码不一致", toastOf(a, R.id.m_btn_updata_password, false));
        type(a, R.id.m_et_sure_password, "newpass99");
        assertEquals("验证码错误", toastOf(a, R.id.m_btn_updata_password, false));
        type(a, R.id.m_et_password, "short");
        type(a, R.id.m_et_sure_password, "short");
        // With the code still 1, matching 5-character passwords fail on length, so length is also
        // checked before the code.
        assertEquals("密码最少8位", toastOf(a, R.id.m_btn_updata_password, false));
        fillWithSentCode(a, "newpass99");
        // A correct code for a phone that was never registered passes every local check and is
        // refused by the server.
        assertEquals("该手机号未注册", toastOf(a, R.id.m_btn_updata_password, true));
        assertFalse(a.isFinishing());
    }
}
