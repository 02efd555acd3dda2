/*
 * Lists the text entries in the given OneTextObj list as grid cells that each show the entry's
 * text. Cells are inflated once and rebound through a ViewHolder kept in the view tag. The framed
 * cell matches MainFragment.chooseEdit.oneTextChoosePos. Unselected cells get a normal frame
 * drawable instead of an empty background.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.OneTextObj;

import java.util.List;

public class OneTextAdapter extends BaseAdapter {

	int currentPos;
	private Context context;
	private boolean isShowCheck;
	private List<OneTextObj> oneTextList;

	public OneTextAdapter(Context context,List<OneTextObj> oneTextList) {
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it show up after
		// notifyDataSetChanged.
		this.oneTextList = oneTextList;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size is called on it with no check.
		return oneTextList.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	
	static class ViewHolder {
		RelativeLayout imgLayout;
		TextView textView;
		RelativeLayout rootLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.onetext_gride_item, null);
			viewHolder.imgLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_iconrl);
			viewHolder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.rootrl);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each bind writes the text from the entry at this position, overwriting whatever a
		// recycled cell showed.
		viewHolder.textView.setText(oneTextList.get(position).text);
		 
		// Both branches set a frame drawable, so a recycled cell never keeps the chosen frame.
		// With a null chooseEdit, every cell shows the normal frame.
		if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.oneTextChoosePos) {
			viewHolder.rootLayout
					.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			viewHolder.rootLayout
			.setBackgroundResource(R.drawable.shapeframenormal_bg);
		}

		return convertView;
	}

}
