/*
 * Shows a list of WordButton candidates as a grid in which each item is a button inflated once per
 * WordButton in updateData, labelled with its word and stored on the WordButton itself. The inner
 * adapter only hands back those stored buttons, so the grid never recycles views and each button
 * keeps its own state. Clicks go to the listener given to registerOnWordButtonClick, which must be
 * set before any button is clicked.
 */
package com.torribex.happylearnidiom.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.itwonder.xuebacy.R;
import com.torribex.happylearnidiom.model.IWordButtonClickListent;
import com.torribex.happylearnidiom.model.WordButton;
import com.torribex.happylearnidiom.util.Util;

import java.util.ArrayList;

/**
 * 候选文字框：每个WordButton显示为一个按钮
 */
public class MyGridView extends GridView {
	/**
	 * Starts empty so the adapter reports zero items until updateData runs; after that the
	 * caller's list is held by reference.
	 */
	private ArrayList<WordButton> mArrayList = new ArrayList<WordButton>();

	private GridAdapter mAdapter;

	private IWordButtonClickListent mWordButtonListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdapter = new GridAdapter();
		setAdapter(mAdapter);
	}

	/**
	 * 每个WordButton只创建一次按钮，未显示或隐藏的候选字也有按钮
	 */
	public void updateData(ArrayList<WordButton> list) {
		mArrayList = list;
		for (int i = 0; i < list.size(); i++) {
			final WordButton holder = list.get(i);
			// The index is the button's position in the list, e.g. the fourth candidate gets 3.
			holder.mIndex = i;
			holder.mViewButton = (Button) Util.getView(getContext(), R.layout.btn_gridview_item);
			holder.mViewButton.setText(holder.mWordString);
			holder.mViewButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at click time, so registering it after updateData
					// still takes effect.
					mWordButtonListener.onWordButtonClick(holder);
				}
			});
		}
		// Makes the grid call getView again so the newly built buttons replace any earlier ones.
		mAdapter.notifyDataSetChanged();
	}

	public void registerOnWordButtonClick(IWordButtonClickListent listener) {
		mWordButtonListener = listener;
	}

	class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public Object getItem(int pos) {
			return mArrayList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Ignores convertView and returns the stored button, so visibility changes made on a
			// WordButton's button stay with that item.
			return mArrayList.get(pos).mViewButton;
		}
	}
}
