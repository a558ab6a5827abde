/*
 * Runs a two-tab screen. Clicking getjifen_lingqu or getjifen_duihuan shows that tab's layout,
 * hides the other and swaps the two text colours so the chosen label gets the first colour.
 * getjifen_jian and getjifen_jia step an integer count held as text in getjifenNumber, and that
 * count never goes below zero. getjifen_submit needs a non-empty getjifenEtdingdanhao;
 * getjifen_sure has no precondition, and both open SuccessActivity. Fields and the click handler
 * are wired up by GetJifenActivity_ViewBinding.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.youhuiba.R;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

public class GetJifenActivity extends BaseActivity {
    @BindView(R.id.getjifen_lingqu)
    TextView getjifenLingqu;
    @BindView(R.id.getjifen_duihuan)
    TextView getjifenDuihuan;
    @BindView(R.id.getjifen_jian)
    ImageView getjifenJian;
    @BindView(R.id.getjifen_number)
    EditText getjifenNumber;
    @BindView(R.id.getjifen_jia)
    ImageView getjifenJia;
    @BindView(R.id.getjifen_sure)
    TextView getjifenSure;
    @BindView(R.id.getjifen_duihuan_layout)
    LinearLayout getjifenDuihuanLayout;
    @BindView(R.id.getjifen_eterror)
    TextView getjifenEterror;
    @BindView(R.id.getjifen_etdingdanhao)
    EditText getjifenEtdingdanhao;
    @BindView(R.id.getjifen_submit)
    TextView getjifenSubmit;
    @BindView(R.id.getjifen_lingqu_layout)
    LinearLayout getjifenLingquLayout;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_getjifen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("领取乐淘币");
    }

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GetJifenActivity.class);
        context.startActivity(starter);
    }

    /**
     * One handler serves all six clickable views and branches on the view id;
     * GetJifenActivity_ViewBinding forwards each click here.
     */
    @OnClick({R.id.getjifen_lingqu, R.id.getjifen_duihuan, R.id.getjifen_jian, R.id.getjifen_jia, R.id.getjifen_sure, R.id.getjifen_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getjifen_lingqu:
                getjifenLingquLayout.setVisibility(View.VISIBLE);
                getjifenDuihuanLayout.setVisibility(View.GONE);
                getjifenLingqu.setTextColor(Color.parseColor("#FF9800"));
                getjifenDuihuan.setTextColor(Color.parseColor("#95989A"));
                break;
            case R.id.getjifen_duihuan:
                getjifenLingquLayout.setVisibility(View.GONE);
                getjifenDuihuanLayout.setVisibility(View.VISIBLE);
                getjifenDuihuan.setTextColor(Color.parseColor("#FF9800"));
                getjifenLingqu.setTextColor(Color.parseColor("#95989A"));
                break;
            // Empty text becomes "0". A value of 0 stays 0, so the count never drops below zero;
            // otherwise "5" becomes "4". The text must parse as an int.
            case R.id.getjifen_jian:
                if (StringUtil.isEmpty(getjifenNumber.getText().toString())) {
                    getjifenNumber.setText("0");
                } else {
                    if (Integer.parseInt(getjifenNumber.getText().toString()) == 0) {
                        getjifenNumber.setText("0");
                    } else {
                        getjifenNumber.setText((Integer.parseInt(getjifenNumber.getText().toString()) - 1) + "");
                    }
                }
                break;
            // Empty text becomes "0", not "1". Otherwise the value goes up by one, e.g. "5"
            // becomes "6", and no upper limit is checked.
            case R.id.getjifen_jia:
                if (StringUtil.isEmpty(getjifenNumber.getText().toString())) {
                    getjifenNumber.setText("0");
                } else {
                    getjifenNumber.setText((Integer.parseInt(getjifenNumber.getText().toString()) + 1) + "");
                }
                break;
            // An empty getjifenEtdingdanhao only switches its background to the error shape and
            // stays on this screen. A filled one restores the normal shape and opens
            // SuccessActivity.
            case R.id.getjifen_submit:
                if (StringUtil.isEmpty(getjifenEtdingdanhao.getText().toString())) {
                    getjifenEtdingdanhao.setBackgroundResource(R.drawable.shape_getjifen_error);
                } else {
                    getjifenEtdingdanhao.setBackgroundResource(R.drawable.shape_getjifen_edit);
                    SuccessActivity.start(this);
                }
                break;
            // Opens SuccessActivity without reading getjifenNumber or checking any input.
            case R.id.getjifen_sure:
                SuccessActivity.start(this);
                break;
        }
    }
}
