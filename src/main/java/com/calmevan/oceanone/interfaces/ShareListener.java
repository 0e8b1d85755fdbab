/*
 * Callback reporting the share target chosen in a popup, as a SHARE_MEDIA value.
 */
package com.calmevan.oceanone.interfaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareListener {

	public void onPopupClickListener(SHARE_MEDIA shareMedia);
}
