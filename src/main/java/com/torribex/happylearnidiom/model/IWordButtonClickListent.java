/*
 * Callback that receives the WordButton whose character button was clicked.
 */
package com.torribex.happylearnidiom.model;

//汉字按钮被点击的事件接口
public interface IWordButtonClickListent {
	 void onWordButtonClick(WordButton wordButton);
	
}
