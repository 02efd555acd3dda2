package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.BaseTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.SecondTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.ThirdTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

/**
 * Base for fragments that open bottom DialogPlus panels to edit the static
 * MainFragment.chooseEdit. Every method here uses chooseEdit without a null check, so it must be
 * set before any dialog opens.
 */
public class ColorBaseFragment extends BaseFragment {

    /**
     * This holds the last third-colour dialog so the close button can dismiss it. Each call
     * replaces it.
     */
    DialogPlus thirdDialogPlus;

    DialogPlus blueMaskFilterDialogPlus;
    DialogPlus blurryFilterDialogPlus;
    /**
     * The third-stroke ruler is kept as a field and replaced each time the third-colour dialog
     * opens.
     */
    protected DecimalScaleRulerView thirdStorkWidth;

    protected GridView baseEditBgColor;

    protected SecondTextStrokeAdapter editBgColoradapter;
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;

    protected void showThirdColorDialog(Context context) {

        // A texture is removed only when its position is positive. A position of 0 or below leaves
        // the texture alone.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // The second and third colour state is reset before the 3D shape is applied. Both flags
        // end up false whatever they were before.
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;

        // The list is refilled only when it holds fewer than two colours. A list with a single
        // colour is cleared first, so that colour is lost. Each pass adds two random picks and the
        // loop runs twice, so the list ends up with four entries.
        if (MainFragment.chooseEdit.textParameters.miaoBianColors.size() < 2) {
            MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
            for (int i = 0; i < 2; i++) {
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
            }
        }

        // This runs only after the texture and the old second and third colours are removed and
        // the stroke list has been filled, so the 3D rendering starts from that reset state.
        Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);

        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        thirdDialogPlus = builder.create();
        thirdDialogPlus.show();
        View contentHolder = builder.getHolder().getInflatedView();
        ImageView closeIV = contentHolder.findViewById(R.id.title_iv);
        GridView editBgColor = contentHolder.findViewById(R.id.colorbg_gv);
        baseEditBgColor = contentHolder.findViewById(R.id.basecolorbg_gv);

        DecimalScaleRulerView seekrulerSize = contentHolder.findViewById(R.id.ruler_textsize);

        GridView thirdcolorgv =  contentHolder.findViewById(R.id.thirdcolorbg_gv);
        thirdStorkWidth = contentHolder.findViewById(R.id.thirdruler_color);

        int colorLength = ColorUtil.secondColors.length;
        int colorw = PixelUtil.dp2PixelINT(60, getActivity());
        // Every colour sits in a single row: the width holds all columns plus their spacing. For
        // example, 10 colours at 60dp with 8dp spacing give 10 * 68 = 680dp. The height takes its
        // dp conversion from the context argument, while the other sizes use the activity.
        LinearLayout.LayoutParams editBgColorParam = new LinearLayout.LayoutParams(colorLength * (colorw + PixelUtil.dp2PixelINT(8, getActivity())), PixelUtil.dp2PixelINT(60,context));
        editBgColor.setLayoutParams(editBgColorParam);
        editBgColor.setColumnWidth(colorw);
        editBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        // NO_STRETCH keeps each column at exactly colorw, so the columns match the width computed
        // above.
        editBgColor.setStretchMode(GridView.NO_STRETCH);

        editBgColor.setNumColumns(colorLength);
        editBgColoradapter = new SecondTextStrokeAdapter(getActivity());
        editBgColor.setAdapter(editBgColoradapter);
        editBgColor.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 opens the custom colour picker. The picked colour overwrites the static
                // ColorUtil.secondColors[0], so it stays for later dialogs and edits in the same
                // process.
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.secondColors[0] = color;
                            MainFragment.chooseEdit.setSecondTextColor(color, 0);
                            editBgColoradapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // tapping the selected color again clears it
                    if (MainFragment.chooseEdit.secondColorPos == position) {
                        // Tapping the selected colour again sets a fully transparent second colour
                        // and moves the selection back to index 0.
                        MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), 0);
                    } else {
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                    }
                }
                // For cell 0 this runs before the picker returns. The picker callback refreshes
                // the adapter again once a colour is chosen.
                editBgColoradapter.notifyDataSetChanged();

            }
        });
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdDialogPlus.dismiss();
            }
        });
        // This restores the grid position from the edit's current second-colour index.
        editBgColor.setSelection(MainFragment.chooseEdit.secondColorPos);

        // The base grid reuses the layout params built for the second-colour grid, so its width
        // comes from secondColors.length and not from baseColors.length.
        baseEditBgColor.setLayoutParams(editBgColorParam);
        baseEditBgColor.setColumnWidth(colorw);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(colorLength);
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(baseTextStrokeAdapter);
        baseEditBgColor.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.baseColors[0] = color;
                            MainFragment.chooseEdit.setBaseTextColor(color, 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });

                } else {

                    // Tapping the selected base colour again reloads the text colour from
                    // preferences, stores it in textColor and selects index 0.
                    if (MainFragment.chooseEdit.baseColorPos == position) {
                        MainFragment.chooseEdit.textColor = PreferenceUtil.getInstance(getActivity()).getEditTextColor(getActivity());
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.textColor, 0);
                    } else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();

            }
        });

        seekrulerSize.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(18, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        seekrulerSize.initViewParam(20, 0, 30, 10);
        seekrulerSize.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler value is scaled down by 100 before it becomes the stroke width. A
                // reading of 20 becomes 0.2.
                value /= 100.f;
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
            }
        });

        // The third-colour grid uses the same single-row sizing as the second-colour grid, based
        // on secondColors.length.
        int colorwthird = PixelUtil.dp2PixelINT(60, getActivity());
        LinearLayout.LayoutParams editBgColorParam2 = new LinearLayout.LayoutParams(colorLength * (colorwthird + PixelUtil.dp2PixelINT(8, getActivity())), PixelUtil.dp2PixelINT(60, getActivity()));
        thirdcolorgv.setLayoutParams(editBgColorParam2);
        thirdcolorgv.setColumnWidth(PixelUtil.dp2PixelINT(60, getActivity()));
        thirdcolorgv.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        thirdcolorgv.setStretchMode(GridView.NO_STRETCH);
        thirdcolorgv.setNumColumns(colorLength);
        thirdTextStrokeAdapter = new ThirdTextStrokeAdapter(getActivity());
        thirdcolorgv .setAdapter(thirdTextStrokeAdapter);
        thirdcolorgv.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.thirdColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.thirdColors[0] = color;
                            MainFragment.chooseEdit.setThirdTextColor(color, 0);
                            thirdTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (MainFragment.chooseEdit.thirdColorPos == position) {
                        // This matches the second-colour grid: tapping the selected third colour
                        // again makes it transparent and selects index 0.
                        MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"), 0);
                    } else {
                        MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position], position);
                    }
                }
                thirdTextStrokeAdapter.notifyDataSetChanged();
            }
        });

        // The third-colour grid position is restored only when an index has been chosen, that is,
        // when it is 0 or more.
        if(MainFragment.chooseEdit.thirdColorPos>-1){
            thirdcolorgv.setSelection(MainFragment.chooseEdit.thirdColorPos);
        }
        thirdcolorgv.setSelection(MainFragment.chooseEdit.thirdColorPos);

        thirdStorkWidth.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(18, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        thirdStorkWidth.initViewParam(12, 0, 30, 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // This uses the same scaling as the second stroke. The starting reading of 12
                // becomes 0.12.
                value /= 100.f;
                MainFragment.chooseEdit.setThirdTextStrokeWidth(value);
            }
        });

    }

    /**
     * The emboss flag is set and the filter applied before the dialog opens, so the text shows the
     * effect with its stored values at once. The dialog is not kept in a field.
     */
    protected void showEmbossMaskFilterDialog(Context context) {
        MainFragment.chooseEdit.isEmbossMasked = true;
        MainFragment.chooseEdit.setEmbossMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.embossmaskfilter_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
        View contentHolder = builder.getHolder().getInflatedView();

        RangeSeekBar seekRadius =  contentHolder.findViewById(R.id.seekbarx);
        // This replaces the shared baseEditBgColor field, so the field refers to the grid of the
        // dialog that opened most recently.
        baseEditBgColor = contentHolder.findViewById(R.id.basecolorbg_gv);

        int colorw = PixelUtil.dp2PixelINT(60, getActivity());
        int colorLength = ColorUtil.baseColors.length;
        // This grid uses 5dp spacing and fills its parent's height. Its width comes from
        // baseColors.length, e.g. 10 colours give 10 * 65 = 650dp.
        LinearLayout.LayoutParams editBgColorParam = new LinearLayout.LayoutParams(colorLength * (colorw + PixelUtil.dp2PixelINT(5, getActivity())), LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBgColor.setLayoutParams(editBgColorParam);
        baseEditBgColor.setColumnWidth(colorw);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(colorLength);
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getActivity());

        baseEditBgColor.setAdapter(baseTextStrokeAdapter);
        baseEditBgColor.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // The picked colour replaces the static baseColors[0], so the base
                            // grids in other dialogs show it too.
                            ColorUtil.baseColors[0] = color;
                            MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });

                } else {

                    if (MainFragment.chooseEdit.baseColorPos == position) {
                        // Tapping the selected base colour again restores originColor and selects
                        // index 0.
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, 0);
                    } else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        baseEditBgColor.setSelection(MainFragment.chooseEdit.baseColorPos);

        // The value is set before the listener is attached, so setting up the bar cannot write
        // back into the edit. Only the left thumb value is used.
        seekRadius.setValue(MainFragment.chooseEdit.getEmbossMaskX());
        seekRadius.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar seekYy = contentHolder.findViewById(R.id.seekbary);
        seekYy.setValue(MainFragment.chooseEdit.getEmbossMaskY());
        seekYy.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar seekz = contentHolder.findViewById(R.id.seekbarz);
        seekz.setValue(MainFragment.chooseEdit.getEmbossMaskZ());
        seekz.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskZ(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar seekBarLight = contentHolder.findViewById(R.id.seekbarlight);
        seekBarLight.setValue(MainFragment.chooseEdit.getEmbossMaskLight());
        seekBarLight.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskLight(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar seekBarSpecular = contentHolder.findViewById(R.id.seekbarspecular);
        seekBarSpecular.setValue(MainFragment.chooseEdit.getEmbossMaskSpecular());
        seekBarSpecular.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskSpecular(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar seekBarBlur = contentHolder.findViewById(R.id.seekbarblur);
        seekBarBlur.setValue(MainFragment.chooseEdit.getEmbossMaskBlur());
        seekBarBlur.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setEmbossMaskBlur(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * The blur flag is set and the mask filter applied before the dialog opens. The dialog is kept
     * in a field so it can be dismissed later.
     */
    protected void showBlueMaskFilterDialog(Context context) {
        MainFragment.chooseEdit.isBlurMaskFilter = true;
        MainFragment.chooseEdit.setBlurMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.blurmask_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        blueMaskFilterDialogPlus = builder.create();
        blueMaskFilterDialogPlus.show();
        View contentHolder = builder.getHolder().getInflatedView();

        final TextView loukongInstruct = contentHolder.findViewById(R.id.outer_text);
        // This applies the same rule as the style bar listener below. The view is only ever made
        // visible here, so otherwise the layout's own visibility stands.
        if ((int) MainFragment.chooseEdit.getBlurStylePos() == 2) {
            loukongInstruct.setVisibility(View.VISIBLE);
        }

        RangeSeekBar seekRadius =  contentHolder.findViewById(R.id.seekbarradius);
        seekRadius.setValue(MainFragment.chooseEdit.getBlurRadius());
        seekRadius.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setBlurRadius(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar seekStyle = contentHolder.findViewById(R.id.seekbarstyle);
        seekStyle.setValue(MainFragment.chooseEdit.getBlurStylePos());
        seekStyle.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // The cast truncates the value, so any style value from 2.0 up to just under 3.0
                // shows the instruction text.
                if ((int) leftValue == 2) {
                    loukongInstruct.setVisibility(View.VISIBLE);
                } else {
                    loukongInstruct.setVisibility(View.GONE);
                }

                MainFragment.chooseEdit.setBlurStylePos(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * The blurry filter is applied before the dialog opens, and the single bar edits its size.
     */
    protected void showBlurryFilterDialog(Context context) {
        MainFragment.chooseEdit.setBlurryFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.blurry_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        blurryFilterDialogPlus = builder.create();
        blurryFilterDialogPlus.show();
        View contentHolder = builder.getHolder().getInflatedView();

        // The blurry layout has its own bar with the seekbarstyle id, and that bar sets the blurry
        // size.
        RangeSeekBar seekRadius =  contentHolder.findViewById(R.id.seekbarstyle);
        seekRadius.setValue(MainFragment.chooseEdit.getBlurrySize());
        seekRadius.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.chooseEdit.setBlurrySize(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

    }

    /**
     * This applies the blurry filter and opens the layout. No controls are looked up and the
     * dialog reference is not kept.
     */
    protected void showNHLKDialog(Context context) {
        MainFragment.chooseEdit.setBlurryFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.loukong_nihong_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
    }

}
