/*
 * Callback reporting text chosen in a popup, together with its position.
 */
package com.calmevan.oceanone.interfaces;

public interface PopupClickListener {
	public void onPopupClickListener(String text, int position);
}
