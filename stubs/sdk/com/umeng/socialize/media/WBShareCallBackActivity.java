package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's Sina Weibo callback activity, the superclass of
 * sinaweb/WBShareActivity. No Weibo client calls back here, so it adds nothing to Activity.
 */
public class WBShareCallBackActivity extends Activity {
}
