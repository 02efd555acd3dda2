/*
 * Supplies the swatch grid for the secondary stroke color, one cell per entry of
 * ColorUtil.secondColors. Cells are inflated once and rebound through a ViewHolder stored in the
 * view tag. The cell at MainFragment.chooseEdit.secondColorPos is framed, and every other cell has
 * its frame cleared. Position 0 also carries the custom-color label.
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

public class SecondTextStrokeAdapter extends BaseAdapter {

	int currentPos;
	private Context context;
	private int[] frameSource;
	private boolean isShowCheck;

	
	public SecondTextStrokeAdapter(Context context) {
		this.context = context;
		this.frameSource = frameSource;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		// The count and the swatch color both come from secondColors, so each position has a
		// color.
		return ColorUtil.secondColors.length;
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
		// Inflation and the lookups by id happen only for new cells. Reused cells take their
		// cached views from the tag.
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

		// The swatch is repainted on every bind because the cell may have been reused from another
		// position.
		viewHolder.imgLayout
				.setBackgroundColor(ColorUtil.secondColors[position]);

		// A null chooseEdit leaves every cell unframed. Otherwise only the cell matching
		// secondColorPos gets the frame.
		if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.secondColorPos) {
			viewHolder.rootLayout
					.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			// setBackground exists from API 16, so older versions clear the frame with
			// setBackgroundDrawable.
			if (ToolUtils.getAndroidSDKVersion() > 15) {
				viewHolder.rootLayout.setBackground(null);
			} else {
				viewHolder.rootLayout.setBackgroundDrawable(null);
			}
		}
		
		// the first entry opens the custom color picker
		if(position == 0){
			viewHolder.textView.setText(context.getString(R.string.zidingyi));
		}else{
			// Other positions clear their text so a reused cell does not keep the custom label
			// from position 0.
			viewHolder.textView.setText("");
		}

		return convertView;
	}

}
