/*
 * Supplies one swatch grid for either the text color or the background color of the one-text entry
 * currently chosen in MainFragment.chooseEdit. Both modes use ColorUtil.highlightColorMore. In
 * background mode position 0 shows a transparent tile. The frame marks the chosen entry's
 * textColorPos or backgroundColorPos. If there is no edit or no valid chosen entry, no cell is
 * framed. Cells are inflated once and rebound through a ViewHolder kept in the view tag.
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
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;

public class OneTextColorAdapter extends BaseAdapter {

	int currentPos;
	private Context context;
	private boolean isOneTextColor;
	private boolean isShowCheck;

	

	public OneTextColorAdapter(Context context, boolean isOneTextColor) {
		this.context = context;
		this.isOneTextColor = isOneTextColor;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		// The count and the swatch colors come from the same array, so every position has a color
		// to show.
		return ColorUtil.highlightColorMore.length;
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
					R.layout.editframe_color_gride_item, null);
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

		// the first background color entry stands for "transparent"
		if(!isOneTextColor && position == 0)
			viewHolder.imgLayout
			.setBackgroundResource(R.drawable.transparent_l);
		else
			viewHolder.imgLayout
					.setBackgroundColor(ColorUtil.highlightColorMore[position]);
		
		// No cell in this grid shows a label, so the text is blanked on every bind to clear any
		// text left in a reused view.
		viewHolder.textView.setText("");

		// The chosen-entry lookup below runs only after this check. With no edit, or with
		// oneTextChoosePos past the last index, no cell is framed. For example, position 3 in a
		// list of 3 gives 3 > 2, and an empty list gives a limit of -1, so even position 0 is
		// caught here.
		if(MainFragment.chooseEdit == null
				|| MainFragment.chooseEdit.oneTextChoosePos > MainFragment.chooseEdit.oneTextList.size()-1){
			// This check uses > 16 where the other adapters use > 15, so API 16 also takes the
			// setBackgroundDrawable path here.
			if (ToolUtils.getAndroidSDKVersion() > 16) {
				viewHolder.rootLayout.setBackground(null);
			} else {
				viewHolder.rootLayout.setBackgroundDrawable(null);
			}
		}else if (MainFragment.chooseEdit != null) {

			// The chosen entry is fetched again for each cell. Its textColorPos is compared in
			// text mode and its backgroundColorPos in background mode.
			if (position == (isOneTextColor ? MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).textColorPos : MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).backgroundColorPos)) {
				viewHolder.rootLayout
						.setBackgroundResource(R.drawable.shapeframechoose_bg);
			} else {
				if (ToolUtils.getAndroidSDKVersion() > 16) {
					viewHolder.rootLayout.setBackground(null);
				} else {
					viewHolder.rootLayout.setBackgroundDrawable(null);
				}
			}
		}

		return convertView;
	}

}
