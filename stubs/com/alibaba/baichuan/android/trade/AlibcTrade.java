// Stand-in for Alibaba Baichuan's AlibcTrade, written for this app: hands the page's web address to the system (Intent.ACTION_VIEW); no SDK, no trade, no payment.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** Reported when the page has no address or no app on the device can open it. */
    private static final int ERROR_CANNOT_OPEN = -1;

    /**
     * Opens the page's address in whatever app the system picks for it, then tells the callback
     * whether that worked. Show, affiliate and tracking parameters are not used by the stand-in.
     */
    public static void show(Activity activity, AlibcBasePage tradePage, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                            AlibcTradeCallback tradeCallback) {
        String url = tradePage.getUrl();
        if (TextUtils.isEmpty(url)) {
            tradeCallback.onFailure(ERROR_CANNOT_OPEN, "no page address");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            tradeCallback.onFailure(ERROR_CANNOT_OPEN, "no app can open " + url);
            return;
        }
        tradeCallback.onTradeSuccess(new AlibcTradeResult());
    }
}
