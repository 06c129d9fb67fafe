package com.ralveza.gcs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip beside the members list's letter index (layout maintemp).
 */
public class SideBar extends View {

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
