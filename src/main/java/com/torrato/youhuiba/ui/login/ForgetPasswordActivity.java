/*
 * Resets a password by phone number and SMS code. getCode checks the number, starts a 60-second
 * countdown on the "get code" label and stores the code the server returns. The countdown chains
 * one-second threads, each handing off through a Handler on the UI thread, which updates the label
 * and starts the next tick. The submit button is enabled only while all four fields are non-empty,
 * and goUpdataPassword checks the number, password length, confirmation and code before calling
 * password_back.
 */
package com.torrato.youhuiba.ui.login;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ToastUtils;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ValidateUtil;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.m_et_phone_number)
    EditText mPhoneNumberEt;
    @BindView(R.id.m_tv_get_code)
    TextView mGetCodeTv;
    @BindView(R.id.m_et_phone_code)
    EditText mPhoneCodeEt;
    @BindView(R.id.m_et_password)
    EditText mPasswordEt;
    @BindView(R.id.m_et_sure_password)
    EditText mSurePasswordEt;
    @BindView(R.id.m_btn_updata_password)
    Button mUpdataPasswordBtn;

    /**
     * Length of the countdown in seconds.
     */
    private int totalSec = 60;
    /**
     * Seconds left; worker threads decrement it and the handler reads it on the UI thread.
     */
    private int curSec;
    /**
     * Code returned by the server for the last request, compared with the typed code before
     * submitting.
     */
    String returnCode = "";

    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity, and
     * views can be changed from worker-thread messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With curSec at 60 the first thread drops it to 59 and "59s" shows; when a tick takes
            // it from 1 to 0, this branch re-enables the label and stops the chain.
            if (curSec <= 0) {
                mGetCodeTv.setEnabled(true);
                mGetCodeTv.setTextColor(Color.BLACK);
                mGetCodeTv.setText("获取验证码");
            } else {
                mGetCodeTv.setText(curSec + "s");
                mGetCodeTv.setTextColor(Color.RED);
                reciprocal();
            }
        }
    };

    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle("忘记密码");
        registerBack();
        mPhoneNumberEt.addTextChangedListener(this);
        mPhoneCodeEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
        mSurePasswordEt.addTextChangedListener(this);

    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_forget_passwprd);
    }

    @Override
    public void onClick(View v) {
        // Sends taps to getCode or goUpdataPassword by view id.
        switch (v.getId()) {
            case R.id.m_tv_get_code:
                getCode();
                break;
            case R.id.m_btn_updata_password:
                goUpdataPassword();
                break;
        }
    }

    private void getCode() {
        // Checks run in order: empty, fewer than 11 characters, then ValidateUtil.checkMobile; any
        // failure shows a toast and nothing is sent.
        if (TextUtils.isEmpty(mPhoneNumberEt.getText().toString())) {
            ToastUtils.showLongToast("手机号码不能为空");
        } else {
            if (mPhoneNumberEt.getText().toString().length() < 11) {
                ToastUtil.showToast("手机号码不正确");
            } else {
                if (!ValidateUtil.checkMobile(mPhoneNumberEt.getText().toString())) {
                    ToastUtil.showToast("手机号码不正确");
                } else {
                    // The label is disabled and the countdown starts before the server replies, so
                    // a failed request still leaves the label disabled until the countdown ends.
                    curSec = totalSec;
                    mGetCodeTv.setEnabled(false);
                    reciprocal();
                    new UserModel().getCode(mPhoneNumberEt.getText().toString(), new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                        }

                        @Override
                        public void successful(Object o) {
                            // Saved for the local comparison in goUpdataPassword.
                            returnCode = (String) o;
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    });
                }
            }
        }
    }

    private void reciprocal() {
        // One tick: decrements curSec, waits one second, then posts to handler, which starts the
        // next tick while seconds remain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    curSec -= 1;
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown: its next tick finds no seconds left and starts no further thread.
        curSec = 0;
    }

    private void goUpdataPassword() {
        // Checks run in order and stop at the first failure: number, at least 8 characters (a
        // 7-character password is rejected), confirmation match, then the typed code against
        // returnCode.
        if (!ValidateUtil.checkMobile(mPhoneNumberEt.getText().toString())) {
            ToastUtil.showToast("手机号码不正确");
        } else {
            if (8 > mPasswordEt.getText().toString().length()) {
                ToastUtil.showToast("密码最少8位");
            } else {
                if (mPasswordEt.getText().toString().equals(mSurePasswordEt.getText().toString())) {
                    if (returnCode.equals(mPhoneCodeEt.getText().toString())) {
                        showLoading();
                        // Sends the typed code as well; success closes the screen, and failure
                        // hides the loading indicator and shows the server's message.
                        new UserModel().password_back(mPhoneNumberEt.getText().toString(),
                                mPasswordEt.getText().toString(), mPhoneCodeEt.getText().toString(), new BaseModel.BaseModelIB() {
                                    @Override
                                    public void StartOp() {
                                        showLoading();
                                    }

                                    @Override
                                    public void successful(Object o) {
                                        hideLoading();
                                        ToastUtil.showToast("修改成功");
                                        finish();
                                    }

                                    @Override
                                    public void failed(ResultsModel resultsModel) {
                                        hideLoading();
                                        ToastUtil.showToast(resultsModel.getErrorMsg().toString());
                                    }
                                });
                    } else {
                        ToastUtil.showToast("验证码错误");
                    }
                } else {
                    ToastUtil.showToast("两次密码不一致");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after a change in any of the four fields, since all four use this watcher, and
        // enables the button only when none is empty.
        if (TextUtils.isEmpty(mPhoneNumberEt.getText().toString()) || TextUtils.isEmpty(mPhoneCodeEt.getText().toString()) ||
                TextUtils.isEmpty(mPasswordEt.getText().toString()) || TextUtils.isEmpty(mSurePasswordEt.getText().toString())) {
            mUpdataPasswordBtn.setEnabled(false);
        } else {
            mUpdataPasswordBtn.setEnabled(true);
        }
    }
}
