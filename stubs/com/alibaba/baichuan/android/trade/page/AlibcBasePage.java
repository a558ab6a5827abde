// Stand-in for Alibaba Baichuan's AlibcBasePage, written for this app: a page that AlibcTrade.show opens by its web address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    /** The web address of the page; null when there is none. */
    public abstract String getUrl();
}
