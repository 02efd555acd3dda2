/*
 * BaseAdapter for a color swatch grid with one cell per entry of ColorUtil.highlightColor. The
 * isOne flag picks the color table for the swatches, highlightColor or highlight2Color. It also
 * picks which field of MainFragment.chooseEdit marks the chosen cell, niHong1MiaoColorPos or
 * niHong2MiaoColorPos. Cell 0 carries the zidingyi label. The adapter handles no clicks, so the
 * frame moves only when outside code changes chooseEdit and refreshes the grid.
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

public class NiHongMiaoOneTwoColorAdapter extends BaseAdapter {
	private Context context;
	/**
	 * true selects the first color table and niHong1MiaoColorPos; false selects highlight2Color
	 * and niHong2MiaoColorPos.
	 */
	private boolean isOne;

	int currentPos;
	private boolean isShowCheck;

	public NiHongMiaoOneTwoColorAdapter(Context context,boolean isOne) {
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
		// The count comes from highlightColor in both modes. highlight2Color therefore needs at
		// least as many entries, or binding with isOne false throws
		// ArrayIndexOutOfBoundsException.
		return ColorUtil.highlightColor.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.editframe_color_gride_item,
					null);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
			holder.textView =  convertView.findViewById(R.id.item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(isOne){
			holder.imgLayout.setBackgroundColor(ColorUtil.highlightColor[position]);
		} else {
			holder.imgLayout.setBackgroundColor(ColorUtil.highlight2Color[position]);
		}

		// Other cells clear the text because convertView may be a recycled cell 0 that still shows
		// the label.
		if(position == 0){
			holder.textView.setText(context.getString(R.string.zidingyi));
		}  else {
			holder.textView.setText("");
		}

		// With no edit target, every cell draws unframed.
		if (MainFragment.chooseEdit != null) {
			if(isOne){
				if (position == MainFragment.chooseEdit.niHong1MiaoColorPos) {
					holder.rootLayout
							.setBackgroundResource(R.drawable.shapeframechoose_bg);
				} else {
					// setBackground exists only from API 16, so older versions use
					// setBackgroundDrawable. In both cases null removes the frame.
					if (ToolUtils.getAndroidSDKVersion() > 15) {
						holder.rootLayout.setBackground(null);
					} else {
						holder.rootLayout.setBackgroundDrawable(null);
					}
				}
			} else {
				if (position == MainFragment.chooseEdit.niHong2MiaoColorPos) {
					holder.rootLayout
							.setBackgroundResource(R.drawable.shapeframechoose_bg);
				} else {
					if (ToolUtils.getAndroidSDKVersion() > 15) {
						holder.rootLayout.setBackground(null);
					} else {
						holder.rootLayout.setBackgroundDrawable(null);

					}
				}
			}

		} else {
			if (ToolUtils.getAndroidSDKVersion() > 15) {
				holder.rootLayout.setBackground(null);
			} else {
				holder.rootLayout.setBackgroundDrawable(null);

			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textView;
		RelativeLayout imgLayout;
		RelativeLayout rootLayout;
	}
}
