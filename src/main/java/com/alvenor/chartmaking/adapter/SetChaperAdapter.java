/*
 * Shows a fixed set of six text labels as RecyclerView cells. Each cell gets a normal or chosen
 * frame and reports its index to an optional listener when tapped.
 */
package com.alvenor.chartmaking.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulimageshow.R;

public class SetChaperAdapter extends RecyclerView.Adapter<SetChaperAdapter.GridViewHolder> {
	
	private Context mContext;
	/**
	 * The array length sets the item count, and index i is the label for cell i. Some labels
	 * repeat, so callers must tell cells apart by index, not by text.
	 */
	private String[]  controlItemName= {"背景","字体","尺度","控制","背景","背景"};

	/**
	 * -1 matches no position, so no cell starts with the chosen frame.
	 */
	private int choosePos=-1;
	private OnChaperClickListener onItemClickListener;

	public SetChaperAdapter(Context context,
							OnChaperClickListener onItemClickListener) {
		this.mContext = context;
		this.onItemClickListener = onItemClickListener;
	}


	@Override
	public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The view is inflated without a parent, so the root's layout_ attributes from the XML are
		// not applied as layout params.
		View view = View.inflate(mContext, R.layout.setchart_item, null);
		return new GridViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final GridViewHolder holder, final int position) {
		holder.setData(controlItemName[position]);


		if(choosePos==position){
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
		}else{
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
		}
		choosePos = position;
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener, a tap does nothing.
				if(onItemClickListener != null) {
					// The index is the position captured at bind time.
					onItemClickListener.onItemClick(position);
				}

			}
		});
	}


	@Override
	public int getItemCount() {
		// Without this guard the count would be 0 only if the array were null or empty.
		if(controlItemName != null && controlItemName.length>0){
			return controlItemName.length;
		}else{
			return 0;
		}
	}

	 public class GridViewHolder extends RecyclerView.ViewHolder {
		 private final TextView mTextView;
		 private final RelativeLayout rootLayout;

		public GridViewHolder(View view) {
			super(view);
			mTextView = view.findViewById(R.id.fontname_tv);
			// The text size is fixed at 14sp here, overriding any size set in the layout.
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			rootLayout = view.findViewById(R.id.root_rl);
		}
		
		public void setData(String text){
			mTextView.setText(text);
		}
	}
	  
	 public interface OnChaperClickListener{
	        void onItemClick(int index);
	}
	


}
