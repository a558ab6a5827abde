/*
 * Sign-in calendar screen for earning points: after injection it shows the calendar view's current
 * month and passes it a fixed list of date strings to mark as signed. Tapping the sign button
 * marks today in the calendar and disables the button. Two other buttons open the exchange screen
 * and its record list.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.ui.mine.calendar.TrackDateSelectView;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;

public class SignActivity extends BaseActivity {

    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.calendar)
    TrackDateSelectView dateSelectView;
    @BindView(R.id.qiandao)
    TextView qiandaoTv;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.acitivity_sign);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle("签到领积分");
        monthTv.setText(dateSelectView.getCurrentmonth()+"月");
        ArrayList<String>strings=new ArrayList<>();
        strings.add("2018-02-09");
        strings.add("2018-02-10");
        strings.add("2018-02-12");
        // Dates are passed as "yyyy-MM-dd" strings, the form the calendar view receives here.
        dateSelectView.setSignDate(strings);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SignActivity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.qiandao, R.id.duihuan, R.id.duihuanjilu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiandao:
                dateSelectView.signToday();
                // Disabling the button after signing blocks a second tap in this session; nothing
                // here persists it.
                qiandaoTv.setEnabled(false);
                break;
            case R.id.duihuan:
                ExchangeActivity.start(this);
                break;
            case R.id.duihuanjilu:
                MyDhRecordActivity.start(this);
                break;
        }
    }
}
