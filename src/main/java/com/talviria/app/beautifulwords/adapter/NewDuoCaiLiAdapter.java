/*
 * BaseAdapter for a fixed grid of seven image previews whose drawables are looked up by a name
 * built from the position. The frame marks the public choosePos, which outside code sets, since
 * this adapter has no click handling of its own. Cell 0 gets its own frame, shapeframebule_bg,
 * unless it is the chosen cell.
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
import com.talviria.app.beautifulwords.util.PicassoUtils;

public class NewDuoCaiLiAdapter extends BaseAdapter {
	private Context context;

	int currentPos;
	private boolean isShowCheck;
	/**
	 * -1 means nothing is chosen. Callers assign this field directly and must call
	 * notifyDataSetChanged themselves for the frame to move.
	 */
	public int choosePos = -1;

	public NewDuoCaiLiAdapter(Context context) {
		this.context = context;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		// Fixed at seven, so positions 0 to 6 map to the names caili1 to caili7.
		return 7;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.duocailiuli_gride_item,
					null);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_iconrl);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootrl);
			holder.item_iv =  convertView.findViewById(R.id.item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Example: position 2 looks up "caili3". getIdentifier returns 0 when no drawable has that
		// name.
		int drawableResId = context.getResources().getIdentifier("caili"+(position+1), "drawable", context.getPackageName());
		PicassoUtils.getCachePicasso(context)
				.load(drawableResId)
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.error(R.drawable.empty_icon).into(holder.item_iv);

		// The chosen check runs first, so a chosen cell 0 shows the choose frame instead of its
		// own blue-named frame.
		if (choosePos == position) {
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else if(position == 0){
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframebule_bg);
		} else {
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView item_iv;
		RelativeLayout imgLayout;
		RelativeLayout rootLayout;
	}
}
