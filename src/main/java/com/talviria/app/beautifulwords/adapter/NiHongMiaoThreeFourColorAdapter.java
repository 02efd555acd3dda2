/*
 * BaseAdapter for a swatch grid with one cell per entry of ColorUtil.highlightTranColor, shared by
 * two modes. isThree picks whether niHong3MiaoColorPos or niHong4MiaoColorPos on
 * MainFragment.chooseEdit marks the chosen cell. Cell 0 shows the zidingyi label, and cell 1 shows
 * the transparent_l drawable in place of a plain color. The adapter handles no clicks, so the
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

public class NiHongMiaoThreeFourColorAdapter extends BaseAdapter {
	private Context context;
	/**
	 * true compares against niHong3MiaoColorPos; false compares against niHong4MiaoColorPos.
	 */
	private boolean isThree;

	int currentPos;
	private boolean isShowCheck;
	private int []frameSource;

	public NiHongMiaoThreeFourColorAdapter(Context context,boolean isThree) {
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
		// Both modes use the same color table, so the count is the same either way.
		return ColorUtil.highlightTranColor.length;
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

		// Every cell is filled with its color first. Cell 1 then replaces that background with the
		// transparent_l drawable.
		holder.imgLayout.setBackgroundColor(ColorUtil.highlightTranColor[position]);

		// Cells other than 0 clear the text because a recycled cell 0 may still show the label.
		if(position == 0){
			holder.textView.setText(context.getString(R.string.zidingyi));
		} else if(position == 1){
			holder.imgLayout.setBackgroundResource(R.drawable.transparent_l);
			holder.textView.setText("");
		}
		else {
			holder.textView.setText("");
		}

		// With no edit target, every cell draws unframed.
		if (MainFragment.chooseEdit != null) {
			if(isThree){
				if (position == MainFragment.chooseEdit.niHong3MiaoColorPos) {
					holder.rootLayout
							.setBackgroundResource(R.drawable.shapeframechoose_bg);
				} else {
					// setBackground exists only from API 16, so older versions fall back to
					// setBackgroundDrawable. Passing null removes the frame.
					if (ToolUtils.getAndroidSDKVersion() > 15) {
						holder.rootLayout.setBackground(null);
					} else {
						holder.rootLayout.setBackgroundDrawable(null);
					}
				}
			} else {
				if (position == MainFragment.chooseEdit.niHong4MiaoColorPos) {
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
