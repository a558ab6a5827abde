// Stand-in for Alibaba Baichuan's AlibcMyOrdersPage, written for this app: the user's Taobao order list, opened as the plain mobile orders web page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    private static final String ORDERS_URL = "https://h5.m.taobao.com/mlapp/olist.html";

    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }

    /** The same list page whatever the tab asked for; the user picks a tab there. */
    @Override
    public String getUrl() {
        return ORDERS_URL;
    }
}
