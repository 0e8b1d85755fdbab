/*
 * Callback reporting a click with a position, an id and a limit string.
 */
package com.calmevan.oceanone.interfaces;

public interface AdapterClickListener {

	public void onPopupClickListener(int position, int id, String limit);
}
