/*
 * Shows a screen inflated from acitivity_jifen through the overridden onCreateContentView.
 * onCreate sets the back action and the title, then sets up a vertical RecyclerView over goods.
 * Taps on the bound labels go to onViewClicked, which opens GetJifenActivity or SignActivity, or
 * moves the highlight between the two tab labels letaobizq and jifenzq.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.ui.homepage.adapter.GoodAdapter;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Points screen. The list starts empty, and nothing in this class adds to goods.
 */
public class JifenActivity extends BaseActivity {

    @BindView(R.id.jifen_getletaobi)
    TextView jifenGetletaobi;
    @BindView(R.id.jifen_getjifen)
    TextView jifenGetjifen;
    @BindView(R.id.jifen_shangpinlishi)
    TextView jifenShangpinlishi;
    @BindView(R.id.jifen_letaobilishi)
    TextView jifenLetaobilishi;
    @BindView(R.id.jifen_lingquan)
    TextView jifenLingquan;
    @BindView(R.id.jifen_letaobi)
    TextView jifenLetaobi;
    @BindView(R.id.jifen_jifen)
    TextView jifenJifen;
    @BindView(R.id.jifen_youhuiquan)
    TextView jifenYouhuiquan;
    @BindView(R.id.jifen_recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.jifen_letaobizq)
    TextView letaobizq;
    @BindView(R.id.jifen_jifenzq)
    TextView jifenzq;
    @BindView(R.id.jifen_time)
    TextView jifenTime;

    /**
     * Initialised at declaration, so the adapter built in initOtherList never receives null.
     */
    private ArrayList<DataokeModel> goods = new ArrayList<>();
    GoodAdapter goodAdapter;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.acitivity_jifen);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences recyclerview, a bound field, so the call to super must come first
        // and binding must have taken place before initView runs.
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("积分兑换");
        initView();
    }

    private void initView() {
        initOtherList();
    }

    private void initOtherList() {
        // The adapter is built over goods, which is empty here, so the list shows no rows
        // until data is supplied.
        goodAdapter=new GoodAdapter(this,goods);
        // A default LinearLayoutManager lays rows out vertically, one per item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(goodAdapter);
    }


    /**
     * Takes no extras; the screen needs no input from its caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, JifenActivity.class);
        context.startActivity(starter);
    }

    /**
     * Ids in this list without a case below, such as jifen_lingquan and the two history labels,
     * are tappable but do nothing.
     */
    @OnClick({R.id.jifen_getletaobi, R.id.jifen_getjifen, R.id.jifen_shangpinlishi, R.id.jifen_letaobilishi,
            R.id.jifen_lingquan, R.id.jifen_letaobizq, R.id.jifen_jifenzq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jifen_getletaobi:
                GetJifenActivity.start(this);
                break;
            case R.id.jifen_getjifen:
                SignActivity.start(this);
                break;
            // Tab clicks only change text colours; goods and the adapter are left as they are.
            case R.id.jifen_letaobizq:
                // The tapped tab label turns orange and the other gray.
                jifenzq.setTextColor(Color.parseColor("#95989A"));
                letaobizq.setTextColor(Color.parseColor("#FEAA30"));
                break;
            case R.id.jifen_jifenzq:
                jifenzq.setTextColor(Color.parseColor("#FEAA30"));
                letaobizq.setTextColor(Color.parseColor("#95989A"));

                break;
        }
    }
}
