// Stand-in for Alibaba Baichuan's AlibcTradeResult, written for this app: the (empty) result of a page the stand-in opened; no trade or payment is ever made.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
