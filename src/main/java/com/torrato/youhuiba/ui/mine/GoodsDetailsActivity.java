/*
 * Shows one DataokeModel passed in the "good" extra, records the visit in the local browse_records
 * table, and offers share, collect and coupon actions. initView fills the text and image views
 * from the model, then deletes any earlier row with the same goodsid and inserts a fresh one.
 * Clicks are dispatched by view id. Collecting goes through DataokeModel.colloctionData using
 * login data from shared preferences, and the coupon views open Quan_link through AlibcTrade.show.
 * A shared video player manager is released on pause and gets the first chance to handle the back
 * key.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ImageUtils;
import com.torrato.youhuiba.common.ShareUtils;
import com.torrato.youhuiba.common.SqliteOpenHelperUtils;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_good_org_price)
    TextView tvGoodOrgPrice;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.details_linquan)
    View detailsLinquan;
    @BindView(R.id.tv_quan_price)
    TextView tvQuanPrice;
    @BindView(R.id.tv_quan_endtime)
    TextView tvQuanEndTime;
    @BindView(R.id.details_img)  // 图片
            ImageView pic;
    @BindView(R.id.details_back)
            ImageView detailsBack;
    @BindView(R.id.details_share)
    ImageView detailsShare;
    /**
     * Read from the "good" extra in initView; every view and action below depends on it, so the
     * extra must be present.
     */
    DataokeModel model;
    @BindView(R.id.tv_noquan_price)
    TextView tvNoQuanPrice;
    @BindView(R.id.tv_yes_quan_price)
    TextView tvYesQuanPrice;

    @BindView(R.id.img_shoucan)
    ImageView imgShoucan;
    private SqliteOpenHelperUtils utils;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_details);
    }

    /**
     * initView runs before alibcShowParams and exParams are built. That order is fine because only
     * showDetail reads them, and it needs a click after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        exParams = new HashMap<>();
        // These two entries are passed unchanged to every AlibcTrade.show call.
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
    }

    private void initView() {
        utils = new SqliteOpenHelperUtils(this);
        model = (DataokeModel) getIntent().getSerializableExtra("good");
        tvGoodName.setText(model.Title);
        tvGoodNum.setText("月销：" + model.Sales_num + "件");
        tvGoodOrgPrice.setText("原价：" + model.Org_Price + "元");
        tvGoodPrice.setText(model.Price + "元");
        tvQuanPrice.setText(model.Quan_price + "元优惠券");
        tvQuanEndTime.setText("使用期限：" + model.Quan_time);
        ImageUtils.getBitmapUtils(this).display(pic, model.Pic);
        tvNoQuanPrice.setText(model.Org_Price + "元");
        tvYesQuanPrice.setText(model.Price + "元");
        SQLiteDatabase reader = utils.getReadableDatabase();
        // A count query without grouping always returns exactly one row. So the loop below runs
        // once, and the delete is issued whether or not a matching row exists.
        Cursor cursor = reader.rawQuery("select count(1) as count from browse_records where goodsid = ?", new String[]{String.valueOf(model.GoodsID)});
        SQLiteDatabase writer = utils.getWritableDatabase();
        // 先删除旧的浏览记录，再插入最新的一条
        while (cursor.moveToNext()) {
            writer.execSQL("delete from browse_records where goodsid = ?", new Object[]{model.GoodsID});
        }
        cursor.close();
        // Values go in from goodsid through quanlink, which FavActivity.getData reads back by
        // position at indices 1 to 10; change both together.
        writer.execSQL("insert into browse_records (goodsid,title,d_title,pic,sale_num,orgprice,price,quanprice,quantime,quanlink) values(?,?,?,?,?,?,?,?,?,?);", new Object[]{model.GoodsID, model.Title, model.D_title, model.Pic, model.Sales_num, model.Org_Price, model.Price, model.Quan_price, model.Quan_time, model.Quan_link});
        writer.close();
    }

    /**
     * Three ids, view_linquan, view_no_linquan and details_linquan, all lead to showDetail.
     */
    @OnClick({R.id.details_back, R.id.details_share, R.id.view_linquan, R.id.img_shoucan, R.id.view_no_linquan, R.id.details_linquan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                this.finish();
                break;
            case R.id.details_share:
                share();
                break;
            case R.id.view_linquan:
                showDetail();
                break;
            case R.id.img_shoucan:
                collectionProduct();
                break;
            case R.id.view_no_linquan:
                showDetail();
                break;
            case R.id.details_linquan:
                showDetail();
                break;
        }
    }

    /**
     * Title and subject are empty; only the fixed message text is handed to ShareUtils.shareText,
     * with this activity as the context.
     */
    private void share() {
        // 分享的主题
        String strDlgTitle = "";
        // 分享的消息体标题
        String strSubject = "";
        // 分享的消息体
        String strContent = "点击这个链接就可以免费领券购物了,特别省钱快来试试吧！https://download.example/app";
        ShareUtils.shareText(strDlgTitle, strSubject, strContent, this);
    }

    /**
     * A non-empty "nickName" in the "loginInfo" preferences counts as logged in. Its "userId" (0
     * if unset) and the model's fields are sent as strings, e.g. an Org_Price of 19.9f becomes
     * "19.9".
     */
    private void collectionProduct() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            String nickName = sharedPreferences.getString("nickName", "");
            if (!StringUtil.isEmpty(nickName)) {
                new DataokeModel().colloctionData(sharedPreferences.getInt("userId", 0) + "",
                        model.GoodsID, model.Title, model.Pic, model.Org_Price + "",
                        model.Sales_num + "", model.Quan_price + "", model.Quan_time
                        , model.Quan_link, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {

                            }

                            @Override
                            public void successful(Object o) {
                                ToastUtil.showToast((String) o);
                                imgShoucan.setImageResource(R.drawable.fav_icon);
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                ToastUtil.showToast(resultsModel.getErrorMsg());

                            }
                        });
            } else {
                ToastUtil.showToast("请先登录");
            }
        } else {
            ToastUtil.showToast("请先登录");
        }
    }

    /**
     * The "good" key must match the one initView reads; the model travels as a Serializable extra.
     */
    public static void start(Context context, DataokeModel model) {
        Intent starter = new Intent(context, GoodsDetailsActivity.class);
        starter.putExtra("good", model);
        context.startActivity(starter);
    }

    /**
     * Releases the shared video player whenever this screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * When the player manager reports that it handled back, the activity stays open; otherwise
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * 页面打开方式，这里使用 OpenType.Auto
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    /**
     * Stays null unless the isTaoke branch in showDetail builds it.
     */
    private AlibcTaokeParams alibcTaokeParams = null; // 淘客参数
    /**
     * Decides in showDetail whether taoke parameters are built; while it is false, null is passed
     * instead.
     */
    private Boolean isTaoke = false;

    /**
     * Wraps the model's Quan_link in an AlibcPage and opens it with the OpenType.Auto show params
     * and exParams from onCreate. Both callbacks leave this screen unchanged.
     */
    public void showDetail() {
        String quan_link = model.Quan_link;
        AlibcBasePage alibcBasePage = new AlibcPage(quan_link);
        if (isTaoke) {
            alibcTaokeParams = new AlibcTaokeParams();
            alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";
            alibcTaokeParams.pid = "YOUR_PID" ;
            alibcTaokeParams.subPid = "YOUR_PID" ;

            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey","YOUR_TAOKE_APPKEY");
        } else {
            alibcTaokeParams = null;
        }

        AlibcTrade.show(this, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }
}
