/*
 * Supplies the swatch grid for one of two highlight colors. The constructor flag picks whether
 * swatches come from ColorUtil.highlightColor or ColorUtil.highlight2Color, but the item count
 * always comes from highlightColor. Each cell is inflated once and its views are cached in a
 * ViewHolder tag, then rebound on reuse. The framed cell is read from the static
 * MainFragment.chooseEdit (niHong1ColorPos or niHong2ColorPos), so callers must update that field
 * and refresh the adapter to move the frame.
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

public class NiHongOneTwoColorAdapter extends BaseAdapter {

	int currentPos;
	private Context context;
	private boolean isOne;
	private boolean isShowCheck;

	public NiHongOneTwoColorAdapter(Context context, boolean isOne) {
		this.context = context;
		this.isOne = isOne;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		// getView indexes highlight2Color with the same positions, so when isOne is false that
		// array must be at least this long.
		return ColorUtil.highlightColor.length;
	}

	@Override
	public Object getItem(int index) {
		// The position itself is the item, because each position maps directly to a color index.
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
		// Only a new cell is inflated and searched for its children. A recycled cell carries its
		// ViewHolder in the tag, so the same three views are rebound below.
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

		if(isOne)
			viewHolder.imgLayout.setBackgroundColor(ColorUtil.highlightColor[position]);
		else {
			viewHolder.imgLayout.setBackgroundColor(ColorUtil.highlight2Color[position]);
		}
		
		// the first entry opens the custom color picker
		if(position == 0){
			viewHolder.textView.setText(context.getString(R.string.zidingyi));
			
		}else{
			// The label is cleared for the other positions because a recycled cell may still hold
			// the custom label from position 0.
			viewHolder.textView.setText("");
		}

		// chooseEdit may be null, and then no cell gets the selection frame.
		if (MainFragment.chooseEdit != null
				&& position == (isOne ? MainFragment.chooseEdit.niHong1ColorPos : MainFragment.chooseEdit.niHong2ColorPos)) {
			viewHolder.rootLayout
					.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			// The frame is always set or cleared, because a recycled cell may still show the frame
			// from its earlier position. setBackground exists from API 16, so 16 and above use it
			// and older versions use setBackgroundDrawable.
			if (ToolUtils.getAndroidSDKVersion() > 15) {
				viewHolder.rootLayout.setBackground(null);
			} else {
				viewHolder.rootLayout.setBackgroundDrawable(null);
			}
		}

		return convertView;
	}

}
