/*
 * Runs the login screen. The login button is enabled only while both the phone and password fields
 * hold text. A tap checks the phone format and sends the credentials through UserModel.login; on
 * success it saves the user's id, sex and avatar to the private "loginInfo" preferences and
 * replaces itself with MainActivity. Other clicks open the registration and password-recovery
 * screens. A separate path asks UMShareAPI for a WeChat, QQ or Weibo profile, keeps it in mUid,
 * mHeadUrl and mNickName, and onActivityResult forwards every activity result to UMShareAPI as
 * well.
 */
package com.torrato.youhuiba.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ValidateUtil;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.UserModel;
import com.torrato.youhuiba.ui.MainActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.StringUtil;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent extra read in onPostInject: passing SHOW_BACK skips registerBack(), while any other
     * value, or no extra at all (which reads as 0), calls it.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final int SHOW_BACK = 100;

    @BindView(R.id.m_et_phone_number)
    EditText mPhoneNumberEt;

    @BindView(R.id.m_et_password)
    EditText mPasswordEt;

    @BindView(R.id.m_btn_go_login)
    Button mGoLoginBtn;

    /**
     * Codes passed to goLoginByThirdAuthorization to pick a platform: 99 selects Weibo (SINA), 66
     * WeChat and 88 QQ, and any other value starts no request.
     */
    private final int WECHAT_TYPE = 66;
    private final int QQ_TYPE = 88;
    private final int WEIBO_TYPE = 99;


    /**
     * Filled from the platform profile map in onComplete just before goLoginByThird runs; Map.get
     * leaves it null if the key is absent.
     */
    String mUid;

    String mHeadUrl;

    String mNickName;

    UMShareAPI umShareAPI;

    UMAuthListener umAuthListener;


    /**
     * CLEAR_TASK together with NEW_TASK removes every activity already in the task, so login
     * becomes its root and Back leaves the app; NEW_TASK also lets a non-activity Context start
     * it.
     */
    public static void comeHereClearAll(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_login);
    }

    @Override
    protected void onPostInject() {

        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (SHOW_BACK != type) {
            registerBack();
        }
        setTitle("登录");
        // Both fields share this activity as their TextWatcher, so afterTextChanged re-evaluates
        // the button after every edit in either one.
        mPhoneNumberEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
    }

    /**
     * Starts login with no extras, so EXTRA_TYPE reads as 0 and the back action is registered.
     */
    public static void into(Context mContext) {
        Intent starter = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(starter);
    }

    /**
     * Dispatches by view id; any id other than the three listed does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_btn_go_login:
                goLogin();
                break;
            case R.id.m_tv_phone_register:
                goRegisterByPhone();
                break;
            case R.id.m_tv_forget_password:
                goFindPassword();
                break;

            default:
                break;
        }
    }

    private void goLogin() {
        // Only the phone format is checked here; the password is sent as typed, and its emptiness
        // is guarded only by the button state.
        if(!ValidateUtil.checkMobile(mPhoneNumberEt.getText().toString())){
            ToastUtil.showToast("手机号码不正确");
            return;
        }
        UserModel model = new UserModel();
        model.login(mPhoneNumberEt.getText().toString(), mPasswordEt.getText().toString(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                hideLoading();
                // Assumes login hands a UserModel to successful; any other type would throw
                // ClassCastException here.
                UserModel userModel = (UserModel) o;

                SharedPreferences loginSP = getSharedPreferences("loginInfo", MODE_PRIVATE);
                //获取编辑器
                SharedPreferences.Editor editor = loginSP.edit();
                // Stores the typed phone number under "nickName", not a name from the returned
                // model.
                editor.putString("nickName", mPhoneNumberEt.getText().toString());
                editor.putInt("userId", userModel.id);
                // sex 0 is saved as "男"; every other value is saved as "女".
                if (userModel.sex == 0) {
                    editor.putString("sex", "男");
                } else {
                    editor.putString("sex", "女");
                }
                // headPic is written only when img_name is non-empty, so a value saved by an
                // earlier login stays in the file.
                if (!StringUtil.isEmpty(userModel.img_name)) {
                    editor.putString("headPic", userModel.img_name);
                }
                //提交
                editor.commit();
                // commit() writes synchronously before MainActivity starts, so the new values are
                // already stored; finish() then drops login from the back stack.
                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg().toString());
            }
        });
    }

    private void goLoginByThirdAuthorization(final int type) {
        umShareAPI = UMShareAPI.get(this);
        // One listener serves all three platforms: on success it copies the profile fields and
        // continues with goLoginByThird(type), while an error or a cancel only shows a toast.
        umAuthListener = new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> map) {
                // Reads the keys "iconurl", "uid" and "name" from the profile map.
                mHeadUrl = map.get("iconurl");
                mUid = map.get("uid");
                mNickName = map.get("name");
                goLoginByThird(type);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int status, Throwable throwable) {
                ToastUtil.showToast("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int status) {
                ToastUtil.showToast("登录取消");
            }
        };
        if (type == WEIBO_TYPE) {
            umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
        } else if (type == WECHAT_TYPE) {
            umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else if (type == QQ_TYPE) {
            umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
        }
    }

    private void goLoginByThird(int type) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to UMShareAPI, not only those from an authorization
        // request.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    private void goLoginByWeChat() {

    }


    private void goFindPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void goRegisterByPhone() {
        Intent intent = new Intent(this, RegisterByPhoneActivity.class);
        startActivity(intent);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields instead of s, since the same watcher fires for each; e.g. a filled
        // phone with an empty password keeps the button disabled until a password character is
        // typed.
        if (TextUtils.isEmpty(mPhoneNumberEt.getText().toString()) || TextUtils.isEmpty(mPasswordEt.getText().toString())) {
            mGoLoginBtn.setEnabled(false);
        } else {
            mGoLoginBtn.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
