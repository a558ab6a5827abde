// Stand-in for Alibaba Baichuan's AlibcTaokeParams, written for this app: affiliate ids the app fills in; the stand-in does not use them.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams;
}
