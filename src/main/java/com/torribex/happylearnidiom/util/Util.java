/*
 * Static helpers: inflate a layout without a parent, and read or write one boolean kept under key
 * mAds in a private preferences file of the same name, false until set.
 */
package com.torribex.happylearnidiom.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class Util {

	/**
	 * 加载布局
	 */
	public static View getView(Context context, int layoutId) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the inflated view is not attached to any parent.
		return inflater.inflate(layoutId, null);
	}

	/**
	 * 是否已购买关闭广告
	 */
	public static boolean getAds(Context context) {
		return context.getSharedPreferences("mAds", Context.MODE_PRIVATE)
				.getBoolean("mAds", false);
	}

	public static void setAds(Context context, boolean removed) {
		context.getSharedPreferences("mAds", Context.MODE_PRIVATE).edit()
				.putBoolean("mAds", removed).commit();
	}
}
