// Stand-in for Alibaba Baichuan's AlibcTradeCallback, written for this app: told whether AlibcTrade.show could open the page.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
