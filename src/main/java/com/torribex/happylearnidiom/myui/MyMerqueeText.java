/*
 * TextView that always reports itself focused, so a marquee ellipsize setting keeps scrolling
 * without real focus; its three constructors pass straight through to TextView.
 */
package com.torribex.happylearnidiom.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 此视图实现跑马灯功能
 *
 */
public class MyMerqueeText extends TextView {
	public MyMerqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMerqueeText(Context context) {
		super(context);
	}

	public MyMerqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
