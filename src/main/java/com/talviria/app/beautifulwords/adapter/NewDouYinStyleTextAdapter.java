/*
 * BaseAdapter for a grid of totalSize text-style previews. Each cell loads a drawable whose name
 * is built from its position. Its frame shows whether the position equals douYinStyleChoosePos on
 * MainFragment.chooseEdit, the static shared edit target. Tapping a preview applies that style
 * through Text3DUtils.setDouYinShapeText, stores the position on chooseEdit, and redraws the grid
 * so the frame follows the tap.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.Text3DUtils;

public class NewDouYinStyleTextAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Item count supplied by the caller. Positions run from 0 to totalSize - 1.
	 */
	private int totalSize;

	int currentPos;
	private boolean isShowCheck;

	public NewDouYinStyleTextAdapter(Context context,int totalSize) {
		this.context = context;
		this.totalSize = totalSize;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		return totalSize;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.new_douyin_gride_item,
					null);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
			holder.item_iv =  convertView.findViewById(R.id.item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.item_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The style is applied first, then the position is recorded, then the grid is
				// redrawn, so the frame check in getView sees the new value.
				Text3DUtils.setDouYinShapeText(context,MainFragment.chooseEdit,position,-1);
				MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
				notifyDataSetChanged();
			}
		});

		// Preview images are named dou1, dou2, ...
		int drawableResId = context.getResources().getIdentifier("dou"+(position+1), "drawable", context.getPackageName());
		// Example: position 0 resolves to "dou1" and position 4 to "dou5". getIdentifier returns 0
		// when no drawable has that name. MemoryPolicy.NO_CACHE makes each rebind decode the
		// preview again.
		PicassoUtils.getCachePicasso(context)
				.load(drawableResId)
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.error(R.drawable.empty_icon).into(holder.item_iv);

		// When there is no current edit target, every cell gets the normal frame.
		if (MainFragment.chooseEdit != null) {
			if (position == MainFragment.chooseEdit.textParameters.douYinStyleChoosePos) {
				holder.rootLayout
						.setBackgroundResource(R.drawable.shapeframechoose_bg);
			} else {
				holder.rootLayout
						.setBackgroundResource(R.drawable.shapeframenormal_bg);
			}
		} else {
			holder.rootLayout
					.setBackgroundResource(R.drawable.shapeframenormal_bg);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView item_iv;
		RelativeLayout imgLayout;
		RelativeLayout rootLayout;
	}
}
