/*
 * Contract for handling a back event, reporting a boolean outcome.
 */
package com.beltevio.framework.ui.listener;

public interface OnFragmentBackEventListener {
	
	public boolean onBackEvent();
}
