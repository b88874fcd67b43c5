/*
 * State for one character button: index, visibility, shown text and its view; starts visible with
 * empty text.
 */
package com.torribex.happylearnidiom.model;

import android.widget.Button;

//按钮实体类
public class WordButton {
	public int mIndex;
	public boolean mIsVisiable;
	public String mWordString;
	public Button mViewButton;

	public WordButton() {
		mIsVisiable = true;
		mWordString = "";
	}
}
