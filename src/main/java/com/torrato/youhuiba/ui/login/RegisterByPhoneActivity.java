/*
 * Runs phone registration. getCode validates the number, starts a 60-second countdown on the code
 * label and asks UserModel.getCode for a code, keeping the returned value in returnCode.
 * goRegister checks that all four fields are filled, the password has at least 8 characters, the
 * phone is valid, the typed code equals returnCode and both passwords match; only then does it
 * call UserModel.register, and it closes on success. The countdown shares curSec between a
 * short-lived background thread per tick, which decrements it, and handler on the main thread,
 * which updates the label and starts the next tick.
 */
package com.torrato.youhuiba.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ValidateUtil;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.StringUtil;

public class RegisterByPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.m_et_phone_number)
    EditText mPhoneNumberEt;

    @BindView(R.id.m_et_phone_code)
    EditText mPhoneCodeEt;

    @BindView(R.id.m_et_password)
    EditText mPasswordEt;

    @BindView(R.id.m_et_sure_password)
    EditText mSurePasswordEt;

    @BindView(R.id.m_btn_register)
    Button mRegisterBtn;

    @BindView(R.id.m_tv_get_code)
    TextView tvCode;

    /**
     * Seconds left in the countdown; getCode sets it from totalSec.
     */
    private int curSec;
    private int totalSec=60;
    /**
     * Set by getCode's success callback and null until then, so code.equals(returnCode) rejects
     * every typed code before a reply arrives.
     */
    private String returnCode;

    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle("新用户注册");
        registerBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_phone_register);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_tv_get_code:
                getCode();
                break;
            case R.id.m_btn_register:
                goRegister();
                break;

            default:
                break;
        }
    }

    private void goRegister() {
        String phone= mPhoneNumberEt.getText().toString();
        String code=mPhoneCodeEt.getText().toString();
        String pwd1=mPasswordEt.getText().toString();
        String pwd2=mSurePasswordEt.getText().toString();
        // The order of checks decides which single toast appears; e.g. an empty code with every
        // other field filled reports incomplete information before the password length is looked
        // at.
        if(StringUtil.isEmpty(phone)||StringUtil.isEmpty(pwd1)||StringUtil.isEmpty(pwd2)||StringUtil.isEmpty(code)){
            ToastUtil.showToast("信息不完整");
        }else if(8>mPasswordEt.getText().toString().length()){
            ToastUtil.showToast("密码最少8位");
        }else {
            boolean flag= ValidateUtil.checkMobile(phone);
            if(!flag){
                ToastUtil.showToast("手机号不正确");
            }else if(!code.equals(returnCode)){
                ToastUtil.showToast("验证码不正确");
            }else if(!pwd1.equals(pwd2)){
                ToastUtil.showToast("两次输入的密码不一致");
            }else {
                UserModel model=new UserModel();
                model.register(phone, pwd1, code, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {

                    }

                    @Override
                    public void successful(Object o) {
                        ToastUtil.showToast("注册成功");
                        finish();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });
            }
        }
    }


    public void getCode() {
        String phone= mPhoneNumberEt.getText().toString();
        if(StringUtil.isEmpty(phone)){
            ToastUtil.showToast("手机号不能为空");
        }else {
            boolean flag= ValidateUtil.checkMobile(phone);
            if(!flag){
                ToastUtil.showToast("手机号不正确");
            }else {
                // The counter is set and the label disabled before the request is sent, so further
                // taps can't start a second countdown; the countdown runs whether the request
                // succeeds or fails.
                curSec=totalSec;
                tvCode.setEnabled(false);
                reciprocal();
                UserModel model=new UserModel();
                model.getCode(phone, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {

                    }

                    @Override
                    public void successful(Object o) {
                        returnCode= (String) o;
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });
            }
        }
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there. Trace
     * from 60: the thread makes it 59, sleeps a second and posts, and the label shows "59s" in
     * red; this repeats down to "1s". The next message finds 0, so the label turns black, shows
     * its prompt again and becomes clickable.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(0>=curSec){
                tvCode.setEnabled(true);
                tvCode.setTextColor(0xff000000);
                tvCode.setText("获取验证码");
            }else {
                tvCode.setText(curSec+"s");
                tvCode.setTextColor(0xffff0000);
                reciprocal();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown: its next tick finds no seconds left and starts no further thread.
        curSec = 0;
    }

    /**
     * Starts one thread per tick: it decrements first and then sleeps, and an interrupt only cuts
     * the sleep short, so the message is still posted.
     */
    private void reciprocal() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    curSec--;
                    Thread.sleep(1000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
}
