/*
 * Supplies the swatch grid for one of two semi-transparent highlight colors. The constructor flag
 * picks ColorUtil.highlightTranColor or highlightTran4Color, but the count always comes from
 * highlightTranColor. Cells are inflated once and rebound through a cached ViewHolder. Position 0
 * is labeled as the custom entry, and position 1 shows a transparent tile in place of its color.
 * The framed cell follows niHong3ColorPos or niHong4ColorPos on the static
 * MainFragment.chooseEdit.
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

public class NiHongThreeFourColorAdapter extends BaseAdapter {

	int currentPos;
	private Context context;
	private boolean isThree;
	private boolean isShowCheck;
	private int[] frameSource;

	public NiHongThreeFourColorAdapter(Context context, boolean isThree) {
		this.context = context;
		this.isThree = isThree;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		// highlightTran4Color is indexed with these same positions when isThree is false, so it
		// must be at least as long as highlightTranColor.
		return ColorUtil.highlightTranColor.length;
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
		// A recycled cell reuses the ViewHolder stored in its tag, so the lookups by id run once
		// per cell.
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

		// The color is applied first. Position 1 below may then replace it with a drawable.
		if(isThree)
			viewHolder.imgLayout.setBackgroundColor(ColorUtil.highlightTranColor[position]);
		else
			viewHolder.imgLayout.setBackgroundColor(ColorUtil.highlightTran4Color[position]);
		
		// first entry is the custom color picker, second one is transparent
		if(position == 0){
			viewHolder.textView.setText(context.getString(R.string.zidingyi));
		}else if(position == 1){
			// The color set above is replaced here, so the entry at index 1 of either array never
			// shows as a plain color. A recycled cell gets its color back on the next bind,
			// because the color is set before this branch on every call.
			viewHolder.imgLayout.setBackgroundResource(R.drawable.transparent_l);
			viewHolder.textView.setText("");
		}else{
			viewHolder.textView.setText("");
		}

		// With no chooseEdit, no cell is framed. Otherwise the frame follows the third or the
		// fourth color position, depending on the constructor flag.
		if (MainFragment.chooseEdit != null
				&& position == (isThree ? MainFragment.chooseEdit.niHong3ColorPos : MainFragment.chooseEdit.niHong4ColorPos)) {
			viewHolder.rootLayout
					.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			// The frame is cleared explicitly so a reused cell loses a frame left from another
			// position. The API check chooses between setBackground (16 and above) and
			// setBackgroundDrawable.
			if (ToolUtils.getAndroidSDKVersion() > 15) {
				viewHolder.rootLayout.setBackground(null);
			} else {
				viewHolder.rootLayout.setBackgroundDrawable(null);
			}
		}

		return convertView;
	}

}
