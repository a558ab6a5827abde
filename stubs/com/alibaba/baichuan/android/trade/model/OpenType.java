// Stand-in for Alibaba Baichuan's OpenType, written for this app: how a page should open (the stand-in always hands it to the system).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    H5
}
