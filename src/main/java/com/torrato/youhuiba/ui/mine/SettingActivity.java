/*
 * Account settings screen for the user: avatar, sex, push toggle, cache size, Alibc authorization,
 * password change, about and logout. onCreate fills each label from the Alibc login session, the
 * cache size, and the "tuisong" and "loginInfo" preferences. Clicks routed through onViewClicked
 * open confirmation dialogs that write back to those same stores and then update the labels. The
 * avatar goes from setHeadImg to onActivityResult to uploadImg, and from there to a background
 * thread running runnable. That thread reads the headPic field and hands headBitMap to handler, so
 * headPic must be set before each thread starts.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.CameraUtil;
import com.torrato.youhuiba.common.CircleImageView;
import com.torrato.youhuiba.common.CleanMessageUtil;
import com.torrato.youhuiba.common.ImageUtils;
import com.torrato.youhuiba.common.SqliteOpenHelperUtils;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.UserModel;
import com.torrato.youhuiba.ui.login.ForgetPasswordActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.StringUtil;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_avatar)
    CircleImageView settingAvatar;
    @BindView(R.id.setting_name)
    TextView settingName;
    @BindView(R.id.setting_sex)
    TextView settingSex;
    @BindView(R.id.setting_sex_more)
    LinearLayout settingSexMore;
    @BindView(R.id.setting_shouquan)
    TextView settingShouquan;
    @BindView(R.id.setting_shouquan_more)
    LinearLayout settingShouquanMore;
    @BindView(R.id.setting_huancun)
    TextView settingHuancun;
    @BindView(R.id.setting_huancun_more)
    LinearLayout settingHuancunMore;
    @BindView(R.id.setting_about)
    LinearLayout settingAbout;
    @BindView(R.id.setting_logout)
    LinearLayout settingLogOut;
    @BindView(R.id.setting_gengxin_more)
    LinearLayout settingGengxinMore;
    @BindView(R.id.setting_gengxin)
    TextView settingGengxin;
    @BindView(R.id.setting_tstext)
    TextView tv_ts;
    @BindView(R.id.setting_tuisong_more)
    LinearLayout settingTuisongMore;


    /**
     * nickName, loaded from loginInfo, serves as the logged-in test: it decides logout visibility
     * and whether setHeadImg opens its picker.
     */
    String nickName = "";
    /**
     * headPic is the full avatar URL and head_name the bare file name kept in loginInfo; runnable
     * downloads whatever headPic holds when it runs.
     */
    String headPic = "";
    String head_name = "";
    String sex = "";
    /**
     * headBitMap is written on the download thread before the message is sent, and handler reads
     * it afterwards on the main thread.
     */
    Bitmap headBitMap;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerBack();

        // A non-empty nick in the Alibc session counts as authorized; showDialog repeats the same
        // test to choose between login and logout.
        String nick = AlibcLogin.getInstance().getSession().nick;
        if(!StringUtil.isEmpty(nick)){
            settingShouquan.setText("已授权");
        } else {
            settingShouquan.setText("未授权");
        }

        // 设置清除缓存text
        try {
            // Any exception from the size calculation is swallowed, leaving the label unchanged.
            String str = CleanMessageUtil.getTotalCacheSize(this);
            settingHuancun.setText(str);
        } catch (Exception e) {
        }

        // 设置推送状态
        SharedPreferences sp = getSharedPreferences("tuisong", MODE_PRIVATE);
        // Any non-empty "set" value in "tuisong" marks push as stopped. setTuiSong writes "yes"
        // after stopPush and removes the key after resumePush.
        String isSet = sp.getString("set", "");
        // The label names the action the push dialog will offer, so a stopped push shows the
        // enable text.
        if(!StringUtil.isEmpty(isSet)) {
            tv_ts.setText("开启");
        } else {
            tv_ts.setText("关闭");
        }

        SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        if(loginInfo != null) {
            nickName = loginInfo.getString("nickName", "");
            head_name = loginInfo.getString("headPic", "");
            sex = loginInfo.getString("sex", "");
            // The avatar is fetched only when a file name is stored; a name "a.png" gives the URL
            // API_HOST_PRE + "/a.png".
            if(!StringUtil.isEmpty(head_name)){
                headPic = BaseModel.API_HOST_PRE +"/" + head_name;
                // The download runs off the main thread; handler applies the bitmap once runnable
                // finishes.
                Thread th = new Thread(runnable);
                th.start();
            }

            if(!StringUtil.isEmpty(nickName)) {
                settingName.setText(nickName);
                settingLogOut.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space in the layout while hiding it from users who are
                // not logged in.
                settingLogOut.setVisibility(View.INVISIBLE);
            }
            if(!StringUtil.isEmpty(sex)) {
                settingSex.setText(sex);
            }
        }
    }

    /**
     * Launches this screen from any Context with no extras, since onCreate reads all state from
     * preferences and the Alibc session.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.setting_updatepwd, R.id.setting_logout, R.id.setting_avatar, R.id.setting_sex_more,
            R.id.setting_name_more, R.id.setting_tuisong_more, R.id.setting_huancun_more, R.id.setting_shouquan_more,
            R.id.setting_gengxin_more, R.id.setting_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_avatar:
                setHeadImg();
                break;
            case R.id.setting_sex_more:
                setUserSex();
                break;
            case R.id.setting_tuisong_more:
                setTuiSong();
                break;
            case R.id.setting_huancun_more:
                clearCache();
                break;
            case R.id.setting_shouquan_more:
                showDialog();
                break;
            case R.id.setting_updatepwd:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_logout:
                loginOut();
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    /**
     * isSet is read once, when the dialog is built, and confirming flips the state. If push is
     * stopped, the key is removed and push resumed; otherwise the key gets "yes" and push is
     * stopped. commit writes the preference synchronously, so onCreate shows the matching label on
     * the next visit.
     */
    private void setTuiSong() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("推送设置");

        SharedPreferences sp = getSharedPreferences("tuisong", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        final String isSet = sp.getString("set", "");
        if(!StringUtil.isEmpty(isSet)) {
            builder.setMessage("开启推送");
        } else{
            builder.setMessage("关闭推送");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!StringUtil.isEmpty(isSet)) {
                    editor.remove("set");
                    editor.commit();
                    JPushInterface.resumePush(SettingActivity.this);
                    ToastUtil.showToast("开启推送成功");
                    tv_ts.setText("关闭");
                } else {
                    editor.putString("set", "yes");
                    editor.commit();
                    JPushInterface.stopPush(SettingActivity.this);
                    ToastUtil.showToast("关闭推送成功");
                    tv_ts.setText("开启");
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * On confirm, every row of browse_records is deleted and the helper closed before the file
     * caches are cleared. The size is then recomputed so the label reflects what is left, all on
     * the main thread inside the dialog click.
     */
    private void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清除缓存");
        builder.setMessage("清除缓存,将删除浏览记录及部分商品图片,是否清除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SqliteOpenHelperUtils utils = new SqliteOpenHelperUtils(SettingActivity.this);
                SQLiteDatabase writableDatabase = utils.getWritableDatabase();
                writableDatabase.execSQL("delete from browse_records");
                utils.close();
                // 清除缓存
                CleanMessageUtil.clearAllCache(SettingActivity.this);
                try {
                    String str = CleanMessageUtil.getTotalCacheSize(SettingActivity.this);
                    settingHuancun.setText(str);
                } catch (Exception e) {
                }
                ToastUtil.showToast("清除缓存成功");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void setHeadImg() {
        // Avatar changes require a stored nickname, because uploadImg needs the userId saved at
        // login.
        if(StringUtil.isEmpty(nickName)) {
            ToastUtil.showToast("请登录");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.phone_dialog, null);
            TextView tv_take_phone = view.findViewById(R.id.tv_take_phone);
            TextView tv_select_phone = view.findViewById(R.id.tv_select_phone);
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            tv_take_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 here and 2 for the gallery below must stay in step with the
                    // switch in onActivityResult.
                    CameraUtil.takePhoto(SettingActivity.this, 1);
                    dialog.dismiss();
                }
            });
            tv_select_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * clear() removes every loginInfo key, including userId, headPic and sex, but leaves the Alibc
     * session and the push preference untouched. The screen finishes, so no label is reset here.
     */
    private void loginOut() {
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = loginInfo.edit();
        editor.clear();
        editor.commit();

        ToastUtil.showToast("退出登录成功");
        finish();
    }

    private void setUserSex() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置性别");

        final String update_sex;
        final String flag_sex;

        // The new value is chosen from the current label text: "男" becomes "女" with flag "1", and
        // any other text, including an empty label, becomes "男" with flag "0".
        String current_sex = settingSex.getText().toString();
        if("男".equals(current_sex)) {
            update_sex = "女";
            flag_sex = "1";
        } else {
            update_sex = "男";
            flag_sex = "0";
        }

        builder.setMessage("是否确认修改性别为：" + update_sex);

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Preferences are re-read at confirm time, so the nickName field is refreshed
                // before it keys the server request.
                final SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
                if(loginInfo!=null){
                    nickName = loginInfo.getString("nickName", "");
                    if(!StringUtil.isEmpty(nickName)) {
                        UserModel userModel = new UserModel();
                        // The flag goes to the server; the label and the stored "sex" change only
                        // in successful, and a failure leaves both as they were without a message.
                        userModel.updateUserSex(nickName, flag_sex, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {

                            }

                            @Override
                            public void successful(Object o) {
                                settingSex.setText(update_sex);
                                SharedPreferences.Editor editor = loginInfo.edit();
                                editor.putString("sex", update_sex);
                                editor.commit();

                                ToastUtil.showToast("修改成功");
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                            }
                        });
                    } else {
                        ToastUtil.showToast("请登录");
                    }
                } else {
                    ToastUtil.showToast("请登录");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 授权弹框
     */
    private void showDialog() {
        // When not authorized, the Alibc login flow starts. When authorized, a dialog built from
        // dialog_remove asks to log out. In both branches the label changes only in the success
        // callback.
        String nick = AlibcLogin.getInstance().getSession().nick;
        if(StringUtil.isEmpty(nick)) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    Toast.makeText(SettingActivity.this, "授权成功 ", Toast.LENGTH_LONG)
                            .show();
                    settingShouquan.setText("已授权");
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(SettingActivity.this, "授权失败 ", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
            View view = View.inflate(this, R.layout.dialog_remove, null);
            builder.setView(view);
            builder.setCancelable(true);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    alibcLogin.logout(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i) {
                            Toast.makeText(SettingActivity.this, "解除授权成功 ", Toast.LENGTH_LONG)
                                    .show();
                            settingShouquan.setText("未授权");
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Toast.makeText(SettingActivity.this, "解除授权失败 ", Toast.LENGTH_LONG)
                                    .show();
                        }

                    });
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only closes the dialog; the session is left as it is.
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Request code 1 comes from the camera and 2 from the gallery, both started in setHeadImg.
     * Each image the user did not cancel is passed through ImageUtils.CreateBitMap before upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches reduce the result to a file path, pass it through CreateBitMap and upload
        // the returned path; a cancelled result uploads nothing.
        String img_path = "";
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String path = CameraUtil.getResultPhotoPath(this, data);
                    img_path = ImageUtils.CreateBitMap(path);
                    uploadImg(img_path);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The gallery returns a content Uri; querying its MediaStore DATA column and
                    // taking the first row gives a file path that CreateBitMap can read.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    img_path = ImageUtils.CreateBitMap(picturePath);
                    uploadImg(img_path);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The upload is keyed by the userId stored at login, defaulting to 0 if absent, and the
     * loading indicator stays up until one of the callbacks runs.
     */
    public void uploadImg(String path) {
        final SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        int userId = loginInfo.getInt("userId", 0);

        showLoading();
        UserModel userModel = new UserModel();
        userModel.uploadHeadImg(userId, path, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }
            @Override
            public void successful(Object o) {
                hideLoading();
                // The server returns the stored file name, which rebuilds headPic before a new
                // download thread starts and is saved as "headPic" so onCreate can reload it
                // later.
                head_name = (String) o;
                headPic = BaseModel.API_HOST_PRE +"/" + head_name;
                Thread th = new Thread(runnable);
                th.start();
                SharedPreferences.Editor editor = loginInfo.edit();
                editor.putString("headPic", head_name);
                editor.commit();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // The server's error text is shown and the old avatar and stored name stay as they
                // were.
                ToastUtil.showToast(resultsModel.getErrorMsg());
                hideLoading();
            }
        });
    }

    /**
     * Each run fetches headPic over the network on its own new thread, then posts what = 1 so the
     * view is touched only on the main thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            headBitMap = ImageUtils.netPicToBmp(headPic);
            handler.sendMessage(handler.obtainMessage(1));
        }
    };

    /**
     * Created during field initialization with the no-arg constructor, so it binds to the main
     * thread's Looper and handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what ==1) {
                settingAvatar.setImageBitmap(headBitMap);
            }
        }
    };


}
