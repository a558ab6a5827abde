// Stand-in for Umeng's WBShareCallBackActivity (com.umeng.socialize.media), written for this app: the Weibo share reply screen; with no Weibo reply to read, it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
