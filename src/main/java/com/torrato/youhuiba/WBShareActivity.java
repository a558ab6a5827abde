/*
 * Subclasses the Umeng Weibo share callback activity but adds and overrides nothing.
 */
package com.torrato.youhuiba;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
