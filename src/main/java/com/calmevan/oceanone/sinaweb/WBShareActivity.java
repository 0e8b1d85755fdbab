/*
 * An empty subclass; all of its behavior comes from WBShareCallBackActivity.
 */
package com.calmevan.oceanone.sinaweb;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
