/*
 * Builds a personal page that reads the loginInfo SharedPreferences to show a nickname and avatar,
 * and answers taps by opening other screens, the Alibaba trade orders page or a contact dialog.
 * The avatar is loaded on a background thread by runnable, which stores the bitmap in headBitMap
 * and posts message 1 to handler, which puts it on mineAvatar. onStart and the receiver's LOGIN
 * and UPDATE_HEADIMG branches all start that load, and they share headPic as the path to fetch.
 * Views are bound and the receiver registered in onCreateView, and both are released in
 * onDestroyView.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ImageUtils;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.login.LoginActivity;

import foundation.base.fragment.BaseFragment;
import foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
    @BindView(R.id.mine_setting)
    ImageView mineSetting;
    @BindView(R.id.mine_avatar)
    ImageView mineAvatar;
    @BindView(R.id.mine_nickname)
    TextView mineNickname;
    @BindView(R.id.mine_lingquan)
    ImageView mineLingquan;
    @BindView(R.id.mine_hezuo)
    ImageView mineHezuo;
    @BindView(R.id.mine_kefu)
    ImageView mineKefu;
    @BindView(R.id.mine_message)
    ImageView mineMessage;
    @BindView(R.id.mine_pingjia)
    ImageView minePingjia;
    @BindView(R.id.mine_dingdan)
    LinearLayout mineDingdan;
    @BindView(R.id.mine_youhui)
    TextView mineYouhui;
    @BindView(R.id.mine_youhuiquan)
    LinearLayout mineYouhuiquan;
    @BindView(R.id.mine_letaobi)
    TextView mineLetaobi;
    @BindView(R.id.mine_jifen)
    TextView mineJifen;
    @BindView(R.id.mine_fenbi)
    ImageView mineFenbi;
    @BindView(R.id.jifen_LL)
    LinearLayout jifenLL;
    @BindView(R.id.mine_shoucang)
    LinearLayout mineShoucang;
    @BindView(R.id.mine_jilu)
    LinearLayout mineJilu;


    @BindView(R.id.mine_miaosha)
    LinearLayout mineMiaosha;
    @BindView(R.id.mine_shangxin)
    LinearLayout mineShangxin;
    @BindView(R.id.mine_chaoliu)
    LinearLayout mineChaoliu;
    @BindView(R.id.mine_dapai)
    LinearLayout mineDapai;
    @BindView(R.id.view_khfk)
    LinearLayout view_kffk;


    Unbinder unbinder;
    MyBroadReceiver mbr;
    /**
     * Filled by runnable just before it posts message 1, and read by handleMessage to set the
     * avatar.
     */
    Bitmap headBitMap;
    /**
     * Relative avatar path from loginInfo; runnable joins it to BaseModel.API_HOST_PRE with a
     * slash, so "a/b.jpg" becomes API_HOST_PRE + "/a/b.jpg". An empty value means no fetch is
     * started.
     */
    String headPic = "";
    /**
     * Passed as the first argument of AlibcMyOrdersPage; nothing in this class changes it from 0.
     */
    private int orderType = 0;

    @Override
    protected View onCreateContentView() {
        // Built here, before the view is inflated, so the params exist by the time any click
        // handler passes them to AlibcTrade.show.
        alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        return inflateContentView(R.layout.fragment_mine);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Read again on every start, so a nickname or avatar changed while the page was hidden
        // shows when it returns.
        SharedPreferences share = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        headPic = share.getString("headPic", "");
        if (share != null) {
            String nickname = share.getString("nickName", "");
            // Here and in the avatar click, a non-empty nickName is what the code treats as signed
            // in; the avatar is fetched only in that case and only if headPic is set.
            if (!StringUtil.isEmpty(nickname)) {
                mineNickname.setText(nickname);
                if (!StringUtil.isEmpty(headPic)) {
                    // Each qualifying start spawns a new thread for the fetch; its result returns
                    // through handler rather than touching views from this thread.
                    Thread th = new Thread(runnable);
                    th.start();
                }
            } else {
                mineNickname.setText("昵称");
                mineAvatar.setImageResource(R.drawable.icon_launcher);
            }
        } else {
            mineNickname.setText("昵称");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view from the base class. The unbinder and the receiver are
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Registered on the activity, so LOGIN and UPDATE_HEADIMG broadcasts update this page
        // while its view exists.
        mbr = new MyBroadReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("LOGIN");
        mIntentFilter.addAction("UPDATE_HEADIMG");
        getActivity().registerReceiver(mbr, mIntentFilter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mbr);
        unbinder.unbind();//解除绑定
    }

    /**
     * An id with no case does nothing.
     */
    @OnClick({R.id.mine_setting, R.id.mine_avatar, R.id.mine_lingquan, R.id.mine_hezuo, R.id.mine_kefu,
            R.id.mine_message, R.id.mine_pingjia, R.id.mine_dingdan, R.id.mine_youhuiquan, R.id.mine_shoucang,
            R.id.mine_jilu, R.id.jifen_LL, R.id.mine_fenbi, R.id.view_khfk, R.id.view_sjhz, R.id.mine_miaosha,
            R.id.mine_shangxin, R.id.mine_chaoliu, R.id.mine_dapai})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.mine_avatar:
                // With a stored nickname the break leaves the switch and the tap does nothing;
                // only an empty or missing nickname reaches LoginActivity.
                SharedPreferences share = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                if (share != null) {
                    String nickname = share.getString("nickName", "");
                    if (!StringUtil.isEmpty(nickname)) {
                        break;
                    }
                }
                LoginActivity.into(getActivity());
                break;
            case R.id.mine_dingdan:
                // Opens the orders page with orderType and isAllOrder true; both callbacks are
                // empty, so the outcome of the page is not acted on.
                Boolean isAllOrder = true;
                AlibcBasePage alibcBasePage = new AlibcMyOrdersPage(orderType, isAllOrder);
                AlibcTrade.show(getActivity(), alibcBasePage, alibcShowParams, null, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
                break;
            case R.id.mine_youhuiquan:
                // The three FavActivity entries open the same screen and differ only in title and
                // the number 1, 2 or 3 passed with it.
                FavActivity.into(getActivity(), "已领优惠券", 1);
                break;
            case R.id.mine_shoucang:
                FavActivity.into(getActivity(), "我的收藏", 2);
                break;
            case R.id.mine_jilu:

                FavActivity.into(getActivity(), "浏览记录", 3);
                break;
            // jifen_LL and mine_fenbi lead to the same JifenActivity.
            case R.id.jifen_LL:
                JifenActivity.start(getActivity());
                break;
            case R.id.mine_fenbi:
                JifenActivity.start(getActivity());
                break;
            // view_khfk and view_sjhz open the same dialog with different titles; view_sjhz has no
            // field here and is bound for clicks only.
            case R.id.view_khfk:
                showContactDialog("客服及反馈");
                break;
            case R.id.view_sjhz:
                showContactDialog("商家合作");
                break;
            // Each SearchActivity entry passes its title, 1, and its own number: 5, 1, 101 and 100
            // in turn.
            case R.id.mine_miaosha:
                SearchActivity.into(getActivity(), "秒杀", 1, 5);
                break;
            case R.id.mine_shangxin:
                SearchActivity.into(getActivity(), "上新", 1, 1);

                break;
            case R.id.mine_chaoliu:
                SearchActivity.into(getActivity(), "潮流", 1, 101);
                break;
            case R.id.mine_dapai:
                SearchActivity.into(getActivity(), "大牌", 1, 100);
                break;
        }
    }

    private void showContactDialog(String title) {
        // The dialog has no buttons; it closes by the back key or by a tap outside, as an
        // AlertDialog allows by default.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage("QQ:123456789");
        builder.show();
    }

    /**
     * Set in onCreateContentView and shared by every AlibcTrade.show call in this class.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;

    public void showDetail() {

        AlibcBasePage page = new AlibcPage("https://uland.taobao.com/coupon/edetail?e=71m3PeIReBQGQASttHIRqebfZgZEY7cFVfPff92dCjvB76UlhXoJ9+7lNCAEx6s7rVMAVQi1ct9YbboZrvaIRzDvFGC7SWKRDfqEFBOhTczk4M2Z1szeXKNpmiKaXgHZEkq+v4wIfCCV2jNepX3SUX/tp4YtWGnIHvuqSNiDCabnbYfZPG6qkkBsXx8cnY/Da6N7MTXLpbV8IcKkFrsJFg==&traceId=0ab84e8115228267447154183e");
        // isTaoke is false as declared below, so the else branch runs and the page opens with null
        // taoke params.
        if (isTaoke) {
            alibcTaokeParams = new AlibcTaokeParams();
            alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";
            alibcTaokeParams.pid = "YOUR_PID";
            alibcTaokeParams.subPid = "YOUR_PID";
            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
        } else {
            alibcTaokeParams = null;
        }
        AlibcTrade.show(getActivity(), page, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private AlibcTaokeParams alibcTaokeParams = null;
    private Boolean isTaoke = false;

    /**
     * headPic is read when the thread runs, not when it is started, so a value written in between
     * is the one fetched.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            headBitMap = ImageUtils.netPicToBmp(BaseModel.API_HOST_PRE + "/" + headPic);
            // obtainMessage(1) sets what to 1, and sending queues it on handler's looper, where
            // handleMessage runs.
            handler.sendMessage(handler.obtainMessage(1));
        }
    };
    /**
     * new Handler() with no Looper argument takes the looper of the thread that builds the
     * fragment, and handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled. Anything else is dropped, and so is a picture that arrives
            // after onDestroyView has unbound mineAvatar.
            if (msg.what == 1 && mineAvatar != null) {
                mineAvatar.setImageBitmap(headBitMap);
            }
        }
    };


    /**
     * An inner class, so it reaches the fragment's views and headPic directly; a receiver
     * registered this way runs onReceive on the main thread.
     */
    class MyBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Follows onStart, except that with no nickname the avatar is left as it is instead of
            // reset to the launcher icon.
            if (intent.getAction().equals("LOGIN")) {
                SharedPreferences share = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                headPic = share.getString("headPic", "");
                if (share != null) {
                    String nickname = share.getString("nickName", "");
                    if (!StringUtil.isEmpty(nickname)) {
                        mineNickname.setText(nickname);
                        if (!StringUtil.isEmpty(headPic)) {
                            Thread th = new Thread(runnable);
                            th.start();
                        }
                    } else {
                        mineNickname.setText("昵称");
                    }
                } else {
                    mineNickname.setText("昵称");
                }
            } else if (intent.getAction().equals("UPDATE_HEADIMG")) {
                // Refreshes only the avatar; the nickname text is not touched, and an empty
                // headPic leaves the current picture in place.
                SharedPreferences share = getActivity().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                headPic = share.getString("headPic", "");
                if (!StringUtil.isEmpty(headPic)) {
                    Thread th = new Thread(runnable);
                    th.start();
                }
            }
        }
    }
}
