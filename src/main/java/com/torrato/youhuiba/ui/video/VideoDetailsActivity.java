/*
 * Shows one product video with its title, description, monthly sales, prices and coupon label, all
 * read from string extras of the launching intent, and opens a trade page through the Alibaba
 * Baichuan trade SDK when the coupon label is tapped. onCreate builds the show params and extra
 * params before initView sets up the player and the click listener, which reads new_url,
 * alibcShowParams and exParams only when the click happens. onStop and onBackPressed both go
 * through the NiceVideoPlayerManager singleton, so playback is released when the screen stops and
 * the manager gets the first chance to handle back.
 */
package com.torrato.youhuiba.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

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
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import foundation.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailsActivity extends BaseActivity {

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.video_desc)
    TextView tv_video_des;
    @BindView(R.id.video_title)
    TextView tv_video_title;
    @BindView(R.id.img_lin_quan)
    TextView img_lin_quan;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.item_org_price)
    TextView item_org_price;
    /**
     * Link that the coupon click opens; it is set from the "new_url" extra in initView and stays
     * null when that extra is absent.
     */
    private String new_url = "";
    private AlibcTaokeParams alibcTaokeParams = null;
    /**
     * Private and only read, never assigned, in this class, so every click takes the else branch
     * and passes null taoke params.
     */
    private Boolean isTaoke = false;
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_twovideodetails);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("视频详情");
        // Built once here and reused by every coupon click.
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        // Passed unchanged as the extra parameters of each trade call.
        exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        ViewGroup.LayoutParams params = mNiceVideoPlayer.getLayoutParams();
        // The player is sized from the screen width: at 1080 px wide the height is 1080 * 9 / 13 =
        // 747.69, which the int cast truncates to 747.
        params.width = mNiceVideoPlayer.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (params.width * 9f / 13f);
        mNiceVideoPlayer.setLayoutParams(params);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        mNiceVideoPlayer.setUp(intent.getStringExtra("video_url"), null);

        new_url = intent.getStringExtra("new_url");
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(intent.getStringExtra("sub_title"));
        tv_video_title.setText(intent.getStringExtra("sub_title"));
        tv_video_des.setText(intent.getStringExtra("video_des"));
        // Concatenation turns a missing extra into the text "null", e.g. "月销null", instead of
        // throwing.
        tv_sale_num.setText("月销"+intent.getStringExtra("final_sales"));
        item_org_price.setText("原价￥"+intent.getStringExtra("orgprice"));
        item_price.setText("￥"+intent.getStringExtra("price"));
        img_lin_quan.setText("领券￥"+intent.getStringExtra("quanprice")+"元");
        // Only "http:" is prepended, so the "video_img" extra must be a scheme-relative address
        // that starts with "//".
        ImageUtils.getBitmapUtils(VideoDetailsActivity.this).display(controller.imageView(),
                "http:"+intent.getStringExtra("video_img"));
        // The controller is attached after its title and cover image are set.
        mNiceVideoPlayer.setController(controller);

        img_lin_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at click time, so it uses whatever new_url holds then.
                AlibcBasePage alibcPage = new AlibcPage(new_url);
                if (isTaoke) {
                    alibcTaokeParams = new AlibcTaokeParams();
                    alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";
                    alibcTaokeParams.pid = "YOUR_TAOKE_PID";
                    alibcTaokeParams.subPid = "YOUR_TAOKE_PID";
                    alibcTaokeParams.extraParams = new HashMap<>();
                    alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
                } else {
                    alibcTaokeParams = null;
                }
                // Both callbacks are empty, so the outcome of the trade page is ignored.
                AlibcTrade.show(VideoDetailsActivity.this, alibcPage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases whichever player the manager currently holds, so playback does not continue
        // after the screen stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager returns true it has handled back, and the activity is not finished.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Starts the screen with no extras, so each getStringExtra in initView returns null, including
     * the video address given to setUp.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VideoDetailsActivity.class);
        context.startActivity(starter);
    }
}
