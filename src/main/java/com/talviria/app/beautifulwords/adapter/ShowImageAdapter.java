/*
 * Shows image files as a thumbnail grid with checkboxes for picking several images and deleting
 * them. Thumbnails load through the cached Picasso instance from PicassoUtils, and missing files
 * show an empty icon. Each checkbox toggles the isChoosed flag on the caller's EditImageObj list,
 * and deleteChooseImgs later reads those flags. Chosen files are removed from disk, a media-scan
 * broadcast goes out for each deleted file, and the list and grid are refreshed. Checkboxes appear
 * only after setShowCheck(true) and a refresh.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.alvenor.chartmaking.obj.EditImageObj;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.File;
import java.util.List;

public class ShowImageAdapter extends BaseAdapter {

	int currentPos;
	private Context context;
	private List<EditImageObj> imageFiles;

	private GridView gridView;
	private boolean isShowCheck;
	private boolean isPayed;
	private boolean isFirstEnter = true;
	
	

	public ShowImageAdapter(Context context, List<EditImageObj> imageFiles,GridView gridView) {
		this.context = context;
		this.imageFiles = imageFiles;
		this.gridView = gridView;
		// isPayed is true for any result other than 3. It is read only here, so a later change
		// needs a new adapter.
		isPayed = ToolUtils.isPayedisNeedTime(context, false)!=3?true:false;
	}

	public void setShowCheck(boolean isShowCheck) {
		
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		return imageFiles.size();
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
		ImageView img;
		CheckBox isChoosed;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.screenshot_gride_item, null);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.item_icon);
			viewHolder.isChoosed = (CheckBox) convertView
					.findViewById(R.id.ischoose_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
			// For an existing file, the view's tag holds the file's absolute path and Picasso
			// loads it. For a missing file, any pending request on this reused view is cancelled
			// so it cannot later replace the empty icon.
			if(imageFiles.get(position).imgFile.exists()){
				viewHolder.img.setTag(getResourceUri(position));
				setImageView(getResourceUri(position), viewHolder.img);
			}else{
				PicassoUtils.getCachePicasso(context).cancelRequest(viewHolder.img);
				viewHolder.img.setTag(null);
				viewHolder.img.setImageResource(R.drawable.empty_icon);
			}
		
		// The checked state is reset from the model on each bind, because a recycled cell would
		// otherwise keep the state of its previous position.
		if(imageFiles.get(position).isChoosed)
			viewHolder.isChoosed.setChecked(true);
		else 
			viewHolder.isChoosed.setChecked(false);
		
		// The listener captures the final position and only flips the model flag. The CheckBox
		// toggles its own checked state, so the view and the model stay in step.
		if(isShowCheck){
			viewHolder.isChoosed.setVisibility(View.VISIBLE);
			viewHolder.isChoosed.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imageFiles.get(position).isChoosed) {
						imageFiles.get(position).isChoosed = false;
					} else {
						imageFiles.get(position).isChoosed = true;
					}
				}
			});
		}else{
			// INVISIBLE hides the checkbox but keeps its space in the cell layout.
			viewHolder.isChoosed.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	static class MyViewHolder {
		RelativeLayout rootLayout;
		ImageView customImg;
		TextView fontName;
		TextView chooseType;
		TextView imgTypeText;
	}

	public void deleteChooseImgs() {
		// A null or empty list returns at once and shows no toast.
		if(imageFiles==null || imageFiles.size()<1)
			return;
		int count = 0;
		int size = imageFiles.size()-1;
		// iterate backwards so removing items keeps the remaining indices valid
		for (int i = size; i > -1; i--) {
			if (imageFiles.get(i).isChoosed) {
				// count includes chosen files that fail to delete. For example, with two chosen
				// files where one delete fails, count is 2, one item is removed, one failure toast
				// is shown, and the grid is refreshed.
				count++;

				if (imageFiles.get(i).imgFile.delete()) {
					// The scan broadcast for the deleted file's URI is sent so the media store can
					// update its entry for that file.
					Intent intent = new Intent(
			                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			        Uri uri = Uri.fromFile(imageFiles.get(i).imgFile);
			        intent.setData(uri);
			        context.sendBroadcast(intent);
					// An item is removed only after its file is deleted. Removing from the end
					// keeps the lower indices valid, and a failed item stays in the list still
					// chosen.
					imageFiles.remove(i);
				} else {
					Toast.makeText(context, "删除图片失败~~~~~",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		// When nothing was chosen, a toast is shown and the method returns before
		// notifyDataSetChanged.
		if (count < 1) {
			Toast.makeText(context, "你并没有选中任何图片~~~~~", Toast.LENGTH_LONG)
					.show();
			return;
		}

		notifyDataSetChanged();

	}

	private String getResourceUri( int position) {
		
		return imageFiles.get(position).imgFile.getAbsolutePath();
	}
	
	private void setImageView(String icon, ImageView bgImg) {
		// The request resizes the image to 200 by 200 with center crop and skips both reading and
		// writing Picasso's memory cache, so a file rewritten under the same path is decoded
		// again. The empty icon serves as both the placeholder and the error image.
		if(isPayed)
			PicassoUtils.getCachePicasso(context).load(new File(icon)).resize(200, 200).centerCrop().placeholder(R.drawable.empty_icon).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).error(R.drawable.empty_icon).into(bgImg);
		else
			PicassoUtils.getCachePicasso(context).load(new File(icon)).resize(200, 200).centerCrop().placeholder(R.drawable.empty_icon).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).error(R.drawable.empty_icon).into(bgImg);

	}
	
}
