// Stand-in for Alibaba Baichuan's AlibcShowParams, written for this app: the open type and close flag the app passes to AlibcTrade.show.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}
