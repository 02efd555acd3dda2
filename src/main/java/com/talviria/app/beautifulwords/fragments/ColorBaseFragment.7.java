package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.lost.zou.scaleruler.utils.TextUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoThreeFourColorAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

/**
 * This fragment builds a bottom dialog that edits the outline and colour settings of
 * MainFragment.chooseEdit. Every control writes straight to that shared static field.
 */
public class ColorBaseFragment extends BaseFragment {
	protected void showMiaoBianNiHong(Context context) {
		// This resets chooseEdit's values before any control below reads them.
		MainFragment.chooseEdit.setDefaultMiaoNiHong();
		DialogPlusBuilder builder = DialogPlus
				.newDialog(getActivity())
				.setContentHolder(
						new ViewHolder(R.layout.nihong_miaobian_set_dialog));
		builder.setGravity(Gravity.BOTTOM);
		builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		builder.create().show();

		// The lookups below use the holder's view, which exists once create() has built the
		// dialog.
		View view = builder.getHolder().getInflatedView();
		final RangeSeekBar seekbar_start_x = (RangeSeekBar) view
				.findViewById(R.id.seekbarx);
		final RangeSeekBar seekbar_end_x = (RangeSeekBar) view
				.findViewById(R.id.seekbarx_end);
		final RangeSeekBar seekbar_start_y = (RangeSeekBar) view
				.findViewById(R.id.seekbary);
		final RangeSeekBar seekbar_end_y = (RangeSeekBar) view
				.findViewById(R.id.seekbary_end);
		final GridView gv_on = (GridView) view.findViewById(R.id.oncolor_gv);
		final GridView gv_two = (GridView) view.findViewById(R.id.twocolor_gv);
		final GridView gv_three = (GridView) view
				.findViewById(R.id.threecolor_gv);
		final DecimalScaleRulerView rulerView = (DecimalScaleRulerView) view
				.findViewById(R.id.ruler_textsize);

		// This value is in dp and is converted to pixels at each use.
		final int columnSpace = 5;
		int itemWidth = 60;
		itemWidth = PixelUtil.dp2PixelINT(itemWidth, getActivity());

		rulerView.setParam(PixelUtil.dp2PixelINT(30, getActivity()),
				PixelUtil.dp2PixelINT(30, getActivity()),
				PixelUtil.dp2PixelINT(18, getActivity()),
				PixelUtil.dp2PixelINT(8, getActivity()),
				PixelUtil.dp2PixelINT(9, getActivity()),
				PixelUtil.dp2PixelINT(16, getActivity()));
		// The ruler opens on the current stroke width. If that width exceeds the maximum text
		// size, it opens at half the maximum instead. The ruler's range is 0 to that maximum.
		rulerView.initViewParam(
				MainFragment.chooseEdit.strokeWidth > TextUtil.getMiaoMaxTextSize(getActivity()) ? TextUtil
						.getMiaoMaxTextSize(getActivity()) / 2.0F
						: MainFragment.chooseEdit.strokeWidth, 0,
				TextUtil.getMiaoMaxTextSize(getActivity()), 10);
		rulerView
				.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

					@Override
					public void onValueChange(float value) {
						MainFragment.chooseEdit.setMiaoSecondTextStrokeWidth(value);
					}
				});

		// This is one row holding every swatch, each a column plus one spacing wide. For example,
		// at a density of 2, (120 + 10) px × 10 colours = 1300 px.
		int allWidth = (itemWidth + PixelUtil.dp2PixelINT(columnSpace,
				getActivity()))
				* ColorUtil.highlightColor.length;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_on.setLayoutParams(params);
		gv_on.setColumnWidth(itemWidth);
		gv_on.setHorizontalSpacing(PixelUtil.dp2PixelINT(columnSpace,
				getActivity()));
		// NO_STRETCH keeps each column at itemWidth, so the row width computed above stays exact.
		gv_on.setStretchMode(GridView.NO_STRETCH);
		gv_on.setNumColumns(ColorUtil.highlightColor.length);
		final NiHongMiaoOneTwoColorAdapter colorAdapter = new NiHongMiaoOneTwoColorAdapter(
				getActivity(), true);
		gv_on.setAdapter(colorAdapter);
		gv_on.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 opens a colour picker. The picked colour is written back into the
				// shared static array, so it persists, and it is then applied with index 0.
				if (position == 0) {
					TextUtils.setCustomerColor(getActivity(),
							ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {

								@Override
								public void resultColor(int color) {
									ColorUtil.highlightColor[0] = color;
									MainFragment.chooseEdit
											.setNiHong1MiaoColor(
													ColorUtil.highlightColor[0],
													0);
									colorAdapter.notifyDataSetChanged();
								}
							});
				} else {
					// Tapping the already-selected swatch changes nothing.
					if(MainFragment.chooseEdit.niHong1MiaoColorPos!=position){
						MainFragment.chooseEdit.setNiHong1MiaoColor(
								ColorUtil.highlightColor[position], position);
					}
				}
				// This runs at once, before the picker returns. The picker callback refreshes the
				// adapter again.
				colorAdapter.notifyDataSetChanged();
			}
		});

		// This scrolls the row to the stored selection.
		gv_on.setSelection(MainFragment.chooseEdit.niHong1MiaoColorPos);

		// gv_two reuses the same params and column count as gv_on, so both rows are sized from
		// highlightColor.length.
		gv_two.setLayoutParams(params);
		gv_two.setColumnWidth(itemWidth);
		gv_two.setHorizontalSpacing(PixelUtil.dp2PixelINT(columnSpace,
				getActivity()));
		gv_two.setStretchMode(GridView.NO_STRETCH);
		gv_two.setNumColumns(ColorUtil.highlightColor.length);
		final NiHongMiaoOneTwoColorAdapter colorAdapter2 = new NiHongMiaoOneTwoColorAdapter(
				getActivity(), false);
		gv_two.setAdapter(colorAdapter2);
		gv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					TextUtils.setCustomerColor(getActivity(),
							ColorUtil.highlight2Color[0],
							new TextUtils.OnCustomerListener() {

								@Override
								public void resultColor(int color) {
									ColorUtil.highlight2Color[0] = color;
									MainFragment.chooseEdit
											.setNiHong2MiaoColor(
													ColorUtil.highlight2Color[0],
													0);
									colorAdapter2.notifyDataSetChanged();
								}
							});
				} else {
					if(MainFragment.chooseEdit.niHong2MiaoColorPos!=position){
						MainFragment.chooseEdit.setNiHong2MiaoColor(
								ColorUtil.highlightColor[position], position);
					}
				}
				colorAdapter2.notifyDataSetChanged();
			}
		});
		
		gv_two.setSelection(MainFragment.chooseEdit.niHong2MiaoColorPos);

		// Transparent swatches get their own width calculation, based on
		// highlightTranColor.length.
		int itemTransWidth = 60;
		itemTransWidth = PixelUtil.dp2PixelINT(itemTransWidth, getActivity());

		int allTransWidth = (itemTransWidth + PixelUtil.dp2PixelINT(
				columnSpace, getActivity()))
				* ColorUtil.highlightTranColor.length;

		LinearLayout.LayoutParams transParams = new LinearLayout.LayoutParams(
				allTransWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_three.setLayoutParams(transParams);
		gv_three.setColumnWidth(itemTransWidth);
		gv_three.setHorizontalSpacing(PixelUtil.dp2PixelINT(columnSpace,
				getActivity()));
		gv_three.setStretchMode(GridView.NO_STRETCH);
		gv_three.setNumColumns(ColorUtil.highlightTranColor.length);
		final NiHongMiaoThreeFourColorAdapter colorAdapter3 = new NiHongMiaoThreeFourColorAdapter(
				getActivity(), true);
		gv_three.setAdapter(colorAdapter3);
		gv_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					TextUtils.setCustomerColor(getActivity(),
							ColorUtil.highlightTranColor[0],
							new TextUtils.OnCustomerListener() {

								@Override
								public void resultColor(int color) {
									ColorUtil.highlightTranColor[0] = color;
									MainFragment.chooseEdit
											.setNiHong3MiaoColor(
													ColorUtil.highlightTranColor[0],
													0);
									colorAdapter3.notifyDataSetChanged();
								}
							});
				} else {
					// This row toggles. Tapping the selected swatch clears it with -1, and any
					// other position selects that swatch.
					if(MainFragment.chooseEdit.niHong3MiaoColorPos==position){
						MainFragment.chooseEdit.setNiHong3MiaoColor(-1, -1);
					}else{
						MainFragment.chooseEdit.setNiHong3MiaoColor(
								ColorUtil.highlightTranColor[position], position);
					}
				}
				colorAdapter3.notifyDataSetChanged();
			}
		});
		
		gv_three.setSelection(MainFragment.chooseEdit.niHong3MiaoColorPos);

		// The stored start X is clamped into the slider's range before it is shown. Negative
		// values are normalised to -1. Values below a fifth of the width become width/5 + 0.5, and
		// values above the width become width - 0.5. For example, with a measured width of 500, a
		// stored 50 becomes 100.5 and a stored 620 becomes 499.5.
		if (MainFragment.chooseEdit.getNiHongMiaoStartX() < 0) {
			MainFragment.chooseEdit.setNiHongMiaoStartX(-1);
		} else if (MainFragment.chooseEdit.getNiHongMiaoStartX() < MainFragment.chooseEdit
				.getMeasuredWidth() / 5) {
			MainFragment.chooseEdit.setNiHongMiaoStartX(MainFragment.chooseEdit.getMeasuredWidth() / 5
					+ .5f);
		} else if (MainFragment.chooseEdit.getNiHongMiaoStartX() > MainFragment.chooseEdit
				.getMeasuredWidth()) {
			MainFragment.chooseEdit.setNiHongMiaoStartX(MainFragment.chooseEdit.getMeasuredWidth() - .5f);
		}
		// Before layout the measured width is 0, which would give a 0..0 range. In that case the
		// start X slider falls back to 1..30 with value 5.
		if (MainFragment.chooseEdit.getMeasuredWidth() > 0) {
			seekbar_start_x.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5,
					MainFragment.chooseEdit.getMeasuredWidth());
			seekbar_start_x.setValue(MainFragment.chooseEdit.getNiHongMiaoStartX());
		} else {
			seekbar_start_x.setRange(1, 30);
			seekbar_start_x.setValue(5);
		}
		seekbar_start_x.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onRangeChanged(RangeSeekBar view, float begin,
					float end, boolean isFromUser) {
				// The bar is used as a single-value slider, so only `begin` is stored.
				MainFragment.chooseEdit.setNiHongMiaoStartX(begin);
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view,
					boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		});

		if (MainFragment.chooseEdit.getNiHongMiaoEndX() < 0) {
			MainFragment.chooseEdit.setNiHongMiaoEndX(-1);
		} else if (MainFragment.chooseEdit.getNiHongMiaoEndX() < MainFragment.chooseEdit
				.getMeasuredWidth() / 5) {
			MainFragment.chooseEdit.setNiHongMiaoEndX(MainFragment.chooseEdit.getMeasuredWidth() / 5
					+ .5f);
		} else if (MainFragment.chooseEdit.getNiHongMiaoEndX() > MainFragment.chooseEdit
				.getMeasuredWidth()) {
			MainFragment.chooseEdit.setNiHongMiaoEndX(MainFragment.chooseEdit.getMeasuredWidth() - .5f);
		}
		// The range starts at getMeasuredWidth() / 5, which is integer division, so a width of 503
		// gives a lower bound of 100.
		seekbar_end_x.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5,
				MainFragment.chooseEdit.getMeasuredWidth());
		seekbar_end_x.setValue(MainFragment.chooseEdit.getNiHongMiaoEndX());
		seekbar_end_x.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onRangeChanged(RangeSeekBar view, float begin,
					float end, boolean isFromUser) {
				MainFragment.chooseEdit.setNiHongMiaoEndX(begin);
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view,
					boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		});

		if (MainFragment.chooseEdit.getNiHongMiaoStartY() < 0) {
			MainFragment.chooseEdit.setNiHongMiaoStartY(-1);
		} else if (MainFragment.chooseEdit.getNiHongMiaoStartY() < MainFragment.chooseEdit
				.getMeasuredHeight() / 5) {
			MainFragment.chooseEdit.setNiHongMiaoStartY(MainFragment.chooseEdit.getMeasuredHeight() / 5
					+ .5f);
		} else if (MainFragment.chooseEdit.getNiHongMiaoStartY() > MainFragment.chooseEdit
				.getMeasuredHeight()) {
			MainFragment.chooseEdit.setNiHongMiaoStartY(MainFragment.chooseEdit.getMeasuredHeight() - .5f);
		}
		seekbar_start_y.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5,
				MainFragment.chooseEdit.getMeasuredHeight());
		seekbar_start_y.setValue(MainFragment.chooseEdit.getNiHongMiaoStartY());
		seekbar_start_y.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onRangeChanged(RangeSeekBar view, float begin,
					float end, boolean isFromUser) {
				MainFragment.chooseEdit.setNiHongMiaoStartY(begin);
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view,
					boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		});

		if (MainFragment.chooseEdit.getNiHongMiaoEndY() < 0) {
			MainFragment.chooseEdit.setNiHongMiaoEndY(-1);
		} else if (MainFragment.chooseEdit.getNiHongMiaoEndY() < MainFragment.chooseEdit
				.getMeasuredHeight() / 5) {
			MainFragment.chooseEdit
					.setNiHongMiaoEndY(MainFragment.chooseEdit.getMeasuredHeight() / 5 + .5f);
		} else if (MainFragment.chooseEdit.getNiHongMiaoEndY() > MainFragment.chooseEdit
				.getMeasuredHeight()) {
			MainFragment.chooseEdit.setNiHongMiaoEndY(MainFragment.chooseEdit.getMeasuredHeight() - .5f);
		}
		seekbar_end_y.setRange(MainFragment.chooseEdit.getMeasuredHeight() / 5,
				MainFragment.chooseEdit.getMeasuredHeight());
		seekbar_end_y.setValue(MainFragment.chooseEdit.getNiHongMiaoEndY());
		seekbar_end_y.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {

			@Override
			public void onRangeChanged(RangeSeekBar view, float begin,
					float end, boolean isFromUser) {
				MainFragment.chooseEdit.setNiHongMiaoEndY(begin);
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view,
					boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		});
	}
	
	/**
	 * This marks the text as using a third colour and replaces the outline colours with exactly
	 * two random ones. It then sets spacing to 18 and applies the 3D shape.
	 */
	private void setMiaobianText(SEditText sEditText){
		sEditText.textParameters.isThirdColor = true;
		// The list is cleared first so repeated calls never accumulate colours.
		sEditText.textParameters.miaoBianColors.clear();
		sEditText.setSpacing(18);
		sEditText.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
		sEditText.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
		Text3DUtils.set3DShapeText(getActivity(),sEditText);
	}
}
