/*
 * Adds a horizontal scroll check to WebView, computed from its protected scroll offset, range and
 * extent values.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedWebView(Context context) {
		super(context);
	}

	public final boolean canScrollHorizontally(int direction) {
			
		int offset = computeHorizontalScrollOffset();
		// Scrollable distance; with range 300 and offset 299 the check below reports no room to
		// the right.
		int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
		
		if (range == 0)
			return false;
		
		if (direction < 0) {
			
			return offset > 0;
		}			
		else {
			
			return offset < range - 1;
		}
	}
	
}
