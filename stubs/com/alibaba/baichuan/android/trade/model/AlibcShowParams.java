// Stand-in for Alibaba Baichuan's AlibcShowParams, written for this app: the open type and close flag the app passes to AlibcTrade.show.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private final OpenType openType;
    private final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
