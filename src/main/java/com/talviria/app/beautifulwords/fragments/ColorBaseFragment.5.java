package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.NiHongOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongThreeFourColorAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

public class ColorBaseFragment extends BaseFragment {
	protected void showNiHong(Context context) {
		// This runs before any grid or slider reads the chooseEdit NiHong positions and
		// coordinates, so they all start from the values it leaves behind.
		MainFragment.chooseEdit.setDefaultNiHong();
		final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
		dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.nihong_set_dialog));
		dialogPlusBuilder.setGravity(Gravity.BOTTOM);
		dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		final DialogPlus dialog = dialogPlusBuilder.create();
		dialog.show();
		// The slider and grid views are looked up from the holder's inflated view, which is read
		// only after create() and show().
		View vitual = dialogPlusBuilder.getHolder().getInflatedView();
		RangeSeekBar sbSizeX = (RangeSeekBar) vitual.findViewById(R.id.seekbarx);
		RangeSeekBar sbSizeXEnd = (RangeSeekBar) vitual.findViewById(R.id.seekbarx_end);
		RangeSeekBar sbSizeY = (RangeSeekBar) vitual.findViewById(R.id.seekbary);
		RangeSeekBar sbSizeYEnd = (RangeSeekBar) vitual.findViewById(R.id.seekbary_end);
		// 1 Color
		GridView gv = (GridView) vitual.findViewById(R.id.oncolor_gv);
		int imgVWidth = PixelUtil.dp2PixelINT(60, getActivity());
		int count = ColorUtil.highlightColor.length;
		// The grid is one row of count columns, each 60dp wide plus 5dp spacing. With 10 colors
		// that is 650dp, converted to pixels.
		int gvWidth = (PixelUtil.dp2PixelINT(5, getActivity()) + imgVWidth) * count;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		gv.setLayoutParams(params);
		gv.setColumnWidth(imgVWidth);
		gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
		gv.setStretchMode(GridView.NO_STRETCH);
		gv.setNumColumns(count);
		final NiHongOneTwoColorAdapter adapter = new NiHongOneTwoColorAdapter(getActivity(),
				true);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View imageView, int position, long id) {
				// Slot 0 is the custom color. The picked color overwrites highlightColor[0] in the
				// static array, so it stays for later dialogs.
				if (position == 0) {
					TextUtils.setCustomerColor(getActivity(),ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener(){

						@Override
						public void resultColor(int color) {
							ColorUtil.highlightColor[0] = color;
							MainFragment.chooseEdit.setNiHong1Color(ColorUtil.highlightColor[0], 0);
							adapter.notifyDataSetChanged();
						}
					});
				} else {
					// Tapping the color that is already selected leaves it unchanged, so one color
					// is always selected.
					if (MainFragment.chooseEdit.niHong1ColorPos != position) {
						MainFragment.chooseEdit.setNiHong1Color(
								ColorUtil.highlightColor[position], position);
					}
				}
				// This runs as soon as the picker opens, before a color is chosen, so resultColor
				// refreshes the grid again.
				adapter.notifyDataSetChanged();
			}
		});
		gv.setSelection(MainFragment.chooseEdit.niHong1ColorPos);
		// 2 Color
		GridView gv2 = (GridView) vitual.findViewById(R.id.twocolor_gv);
		// This shares the same params object and column count as the first grid. highlight2Color
		// must therefore have at least highlightColor.length entries, or a tap past its end
		// throws.
		gv2.setLayoutParams(params);
		gv2.setColumnWidth(imgVWidth);
		gv2.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
		gv2.setStretchMode(GridView.NO_STRETCH);
		gv2.setNumColumns(count);
		final NiHongOneTwoColorAdapter adapter2 = new NiHongOneTwoColorAdapter(getActivity(),
				false);
		gv2.setAdapter(adapter2);
		gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View imageView, int position, long id) {
				if (position == 0) {
					
					TextUtils.setCustomerColor(getActivity(),ColorUtil.highlight2Color[0], new TextUtils.OnCustomerListener(){

						@Override
						public void resultColor(int color) {
							ColorUtil.highlight2Color[0] = color;
							MainFragment.chooseEdit.setNiHong2Color(ColorUtil.highlight2Color[0], 0);
							adapter2.notifyDataSetChanged();
						}
					});
				} else {
					if (MainFragment.chooseEdit.niHong2ColorPos != position) {
						MainFragment.chooseEdit.setNiHong2Color(
								ColorUtil.highlight2Color[position], position);
					}
				}
				adapter2.notifyDataSetChanged();
			}
		});
		gv2.setSelection(MainFragment.chooseEdit.niHong2ColorPos);

		// 3 Color
		GridView gv3 = (GridView) vitual.findViewById(R.id.threecolor_gv);
		int imgVWidth3 = PixelUtil.dp2PixelINT(60, getActivity());
		// The third and fourth grids size themselves by highlightTranColor. The first two use
		// highlightColor.
		int count3 = ColorUtil.highlightTranColor.length;
		int gvWidth3 = (PixelUtil.dp2PixelINT(5, getActivity()) + imgVWidth3) * count3;
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(gvWidth3, ViewGroup.LayoutParams.MATCH_PARENT);
		gv3.setLayoutParams(params3);
		gv3.setColumnWidth(imgVWidth3);
		gv3.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
		gv3.setStretchMode(GridView.NO_STRETCH);
		gv3.setNumColumns(count3);
		final NiHongThreeFourColorAdapter adapter3 = new NiHongThreeFourColorAdapter(getActivity(),
				true);
		gv3.setAdapter(adapter3);
		gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View imageView, int position, long id) {
				if (position == 0) {
					
					TextUtils.setCustomerColor(getActivity(),ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener(){

						@Override
						public void resultColor(
								int color) {
							ColorUtil.highlightTranColor[0] = color;
							MainFragment.chooseEdit.setNiHong3Color(ColorUtil.highlightTranColor[0], 0);
							adapter3.notifyDataSetChanged();
						}
					});
				} else {
					// Unlike the first two grids, tapping the selected color again turns this
					// layer off: color -1 at position 0.
					if (MainFragment.chooseEdit.niHong3ColorPos == position) {
						MainFragment.chooseEdit.setNiHong3Color(-1, 0);
					} else {
						MainFragment.chooseEdit.setNiHong3Color(
								ColorUtil.highlightTranColor[position], position);
					}
				}
				adapter3.notifyDataSetChanged();
			}
		});
		gv3.setSelection(MainFragment.chooseEdit.niHong3ColorPos);
		
		// 4 Color
		GridView gv4 = (GridView) vitual.findViewById(R.id.fourcolor_gv);
		// This shares params3 and count3 with the third grid, so its row has as many cells as
		// highlightTranColor.
		gv4.setLayoutParams(params3);
		gv4.setColumnWidth(imgVWidth3);
		gv4.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
		gv4.setStretchMode(GridView.NO_STRETCH);
		gv4.setNumColumns(count3);
		final NiHongThreeFourColorAdapter adapter4 = new NiHongThreeFourColorAdapter(getActivity(),
				false);
		gv4.setAdapter(adapter4);
		gv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View imageView, int position, long id) {
				if (position == 0) {

					TextUtils.setCustomerColor(getActivity(),ColorUtil.highlightTran4Color[0], new TextUtils.OnCustomerListener(){

						@Override
						public void resultColor(int color) {
							ColorUtil.highlightTran4Color[0] = color;
							MainFragment.chooseEdit.setNiHong4Color(ColorUtil.highlightTran4Color[0], 0);
							adapter4.notifyDataSetChanged();
						}
					});
				} else {
					// This has the same toggle-off rule as the third grid.
					if (MainFragment.chooseEdit.niHong4ColorPos == position) {
						MainFragment.chooseEdit.setNiHong4Color(-1, 0);
					} else {
						MainFragment.chooseEdit.setNiHong4Color(
								ColorUtil.highlightTranColor[position], position);
					}
				}
				adapter4.notifyDataSetChanged();
			}
		});
		gv4.setSelection(MainFragment.chooseEdit.niHong4ColorPos);

		// X左上
		if (MainFragment.chooseEdit.getNiHongStartX() < 0) {
			MainFragment.chooseEdit.setNiHongStartX(-1);
		} else if (MainFragment.chooseEdit.getNiHongStartX() < MainFragment.chooseEdit.getMeasuredWidth() / 5) {
			MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth() / 5 + 0.5f);
		} else if (MainFragment.chooseEdit.getNiHongStartX() > MainFragment.chooseEdit.getMeasuredWidth()) {
			MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth() - 0.5f);
		}
		// The lower bound uses integer division, so a width of 503 gives 100. Before layout the
		// measured width is 0 and the range collapses to 0..0.
		sbSizeX.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5,
				MainFragment.chooseEdit.getMeasuredWidth());
		// The value is set before the listener is attached, so this initial set does not write
		// back through setNiHongStartX.
		sbSizeX.setValue(MainFragment.chooseEdit.getNiHongStartX());
		sbSizeX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
					boolean isFromUser) {
				// Only the left thumb is read. The slider works as a single value and updates the
				// edit live while it is dragged.
				MainFragment.chooseEdit.setNiHongStartX(leftValue);
			}
		});
		// X右下
		if (MainFragment.chooseEdit.getNiHongEndX() < 0) {
			MainFragment.chooseEdit.setNiHongEndX(-1);
		} else if (MainFragment.chooseEdit.getNiHongEndX() < MainFragment.chooseEdit.getMeasuredWidth() / 5) {
			MainFragment.chooseEdit.setNiHongEndX(MainFragment.chooseEdit.getMeasuredWidth() / 5 + 0.5f);
		} else if (MainFragment.chooseEdit.getNiHongEndX() > MainFragment.chooseEdit.getMeasuredWidth()) {
			MainFragment.chooseEdit.setNiHongEndX(MainFragment.chooseEdit.getMeasuredWidth() - 0.5f);
		}
		sbSizeXEnd.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5,
				MainFragment.chooseEdit.getMeasuredWidth());
		sbSizeXEnd.setValue(MainFragment.chooseEdit.getNiHongEndX());
		sbSizeXEnd.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
					boolean isFromUser) {
				// End X also comes from leftValue, as with the other single-value sliders.
				MainFragment.chooseEdit.setNiHongEndX(leftValue);
			}
		});
		// Y左上
		if (MainFragment.chooseEdit.getNiHongStartY() < 0) {
			MainFragment.chooseEdit.setNiHongStartY(-1);
		} else if (MainFragment.chooseEdit.getNiHongStartY() < MainFragment.chooseEdit.getMeasuredHeight() / 5) {
			MainFragment.chooseEdit.setNiHongStartY(MainFragment.chooseEdit.getMeasuredHeight() / 5 + 0.5f);
		} else if (MainFragment.chooseEdit.getNiHongStartY() > MainFragment.chooseEdit.getMeasuredHeight()) {
			MainFragment.chooseEdit.setNiHongStartY(MainFragment.chooseEdit.getMeasuredHeight() - 0.5f);
		}
		sbSizeY.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5,
				MainFragment.chooseEdit.getMeasuredHeight());

		sbSizeY.setValue(MainFragment.chooseEdit.getNiHongStartY());
		sbSizeY.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
					boolean isFromUser) {
				MainFragment.chooseEdit.setNiHongStartY(leftValue);
			}
		});
		// Y右下
		if (MainFragment.chooseEdit.getNiHongEndY() < 0) {
			MainFragment.chooseEdit.setNiHongEndY(-1);
		} else if (MainFragment.chooseEdit.getNiHongEndY() < MainFragment.chooseEdit.getMeasuredHeight() / 5) {
			MainFragment.chooseEdit.setNiHongEndY(MainFragment.chooseEdit.getMeasuredHeight() / 5 + 0.5f);
		} else if (MainFragment.chooseEdit.getNiHongEndY() > MainFragment.chooseEdit.getMeasuredHeight()) {
			MainFragment.chooseEdit.setNiHongEndY(MainFragment.chooseEdit.getMeasuredHeight() - 0.5f);
		}
		
		sbSizeYEnd.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5,
				MainFragment.chooseEdit.getMeasuredHeight());
		sbSizeYEnd.setValue(MainFragment.chooseEdit.getNiHongEndY());
		sbSizeYEnd.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
					boolean isFromUser) {
				MainFragment.chooseEdit.setNiHongEndY(leftValue);
			}
		});
	}
}
