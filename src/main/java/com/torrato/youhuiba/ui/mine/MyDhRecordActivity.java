/*
 * Shows the signed-in user's exchange records in a vertical list. onCreate sets the header, then
 * initAdapter attaches an adapter over an empty list. After that, initList asks SignModel for the
 * records of the user id stored in the loginInfo preferences. The callback either replaces the
 * adapter's list with the result or shows the error message, and it hides the loading indicator in
 * both cases.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.SignModel;
import com.torrato.youhuiba.ui.homepage.adapter.MyGoodDHAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class MyDhRecordActivity extends BaseActivity {


    MyGoodDHAdapter recordAdapter;

    @BindView(R.id.home_bottom_list)
    RecyclerView homeBottomList;

    /**
     * Starts empty so the list can be shown before the request returns. The success callback
     * replaces it with the server's list.
     */
    private ArrayList<SignModel> records=new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mydhrecord);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();//注册header回退按钮
        setTitle("我的兑换记录");
        initView();
    }

    /**
     * Only shows a toast and opens nothing.
     */
    @Override
    protected void goNext() {
        ToastUtil.showToast("兑换记录");
    }

    /**
     * Starts this screen without any extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyDhRecordActivity.class);

        context.startActivity(starter);
    }

    /**
     * 初始化adapter
     */
    private void initView() {

        // The adapter must exist before the request starts, because the success callback calls
        // recordAdapter.upDate.
        initAdapter();
        initList();
    }

    private void initList(){
        showLoading();
        SharedPreferences preferences= getSharedPreferences("loginInfo",MODE_PRIVATE);
        // Missing login data gives user id 0, which is still sent to the server.
        int user_id=preferences.getInt("userId",0);

        // The id is passed to getUserList as a string, so 42 becomes "42".
        new SignModel().getUserList(user_id + "",new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {

                    // The result is cast to a list of SignModel without a check. A null result
                    // makes upDate keep the adapter's old list.
                    records = (ArrayList<SignModel>) obj;

                    recordAdapter. upDate (records);
                // The loading indicator is hidden on success and on failure.
                hideLoading();
            }

            @Override
            public void failed(ResultsModel message) {
                // The server or network message is shown as a toast, and the list keeps its
                // current rows.
                ToastUtil.showToast(message.getErrorMsg());
                hideLoading();
            }
        });
    }

    private void initAdapter(){
        recordAdapter = new MyGoodDHAdapter(this,records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeBottomList.setLayoutManager(layoutManager);
        homeBottomList.setAdapter(recordAdapter);
    }
}
