package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.BianYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.FuDiaoTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.YinYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

/**
 * Fragment base that opens bottom DialogPlus panels for text effects on MainFragment.chooseEdit.
 * Every control writes straight to that static edit as it changes, so there is no confirm or
 * cancel step.
 */
public class ColorBaseFragment extends BaseFragment {

    /**
     * Each color dialog assigns its own grid here, so this field refers to the grid of the dialog
     * opened most recently.
     */
    protected GridView baseEditBgColor;

    /**
     * isUnderLine chooses between the underline and the middle line. The same slider bounds feed
     * whichever one is chosen.
     */
    protected void showUndlerLineDialog(Context context, final boolean isUnderLine) {
        if (isUnderLine) {
            // Opening the dialog passes true as the second argument with bounds 0, 0. Slider moves
            // pass false with the chosen bounds.
            MainFragment.chooseEdit.setUnderLine(true, true, 0, 0);
        } else {
            MainFragment.chooseEdit.setMiddleLine(true, true, 0, 0);
        }

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.undlerline_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        // Views are looked up in the holder's inflated view, which the builder has after create().
        RangeSeekBar hsbOpact = (RangeSeekBar) dialogPlusBuilder.getHolder().getInflatedView().findViewById(R.id.seekbarstyle);

        int length;
        if (ToolUtils.isNullOrEmpty(MainFragment.chooseEdit.getText().toString()))
            length = MainFragment.chooseEdit.getHint().toString().length();
        else
            length = MainFragment.chooseEdit.getText().toString().length();

        // The range runs from 1 to length + 1, where length is the character count of the text.
        // When the text is empty, the hint length is used instead, so the slider never spans zero
        // characters.
        hsbOpact.setRules(1f, length + 1, 0.5f, length);
        // Both thumbs start at the ends, so the line first covers every character.
        hsbOpact.setValue(1f, length + 1);
        hsbOpact.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isUnderLine) {
                    // Rounds min to the nearest whole index, but max only moves up from .6. For
                    // example, 2.6 gives min 3 and max 3, and 2.5 gives min 3 and max 2.
                    MainFragment.chooseEdit.setUnderLine(true, false, (int) (min + 0.5f), (int) (max + 0.4f));
                } else {
                    MainFragment.chooseEdit.setMiddleLine(true, false, (int) (min + 0.5f), (int) (max + 0.4f));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    protected void showYinYinDialog(Context context) {
        // Defaults are applied before the sliders read their starting values, so the dialog opens
        // showing the default settings rather than older ones.
        MainFragment.chooseEdit.setDefaultYinYin();

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.yinyin_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        RangeSeekBar hsbOpact = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        baseEditBgColor = (GridView) view.findViewById(R.id.basecolorbg_gv);

        int w = PixelUtil.dp2PixelINT(60, getActivity());
        int count = ColorUtil.colors.length;
        // Each column takes 60dp plus 5dp of spacing, and the grid is given that width times the
        // color count. For example, 10 colors give 650dp. Together with setNumColumns(count), this
        // lays all colors out in one row instead of wrapping.
        int totalWidth = (w + PixelUtil.dp2PixelINT(5, getActivity())) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBgColor.setLayoutParams(params);
        baseEditBgColor.setColumnWidth(w);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        // NO_STRETCH keeps every column at exactly w, so the fixed totalWidth matches the content.
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(count);
        final YinYinTextStrokeAdapter baseTextStrokeAdapter = new YinYinTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(baseTextStrokeAdapter);

        baseEditBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Position 0 opens a custom color picker instead of applying a preset. The
                    // picked color is written into the shared static ColorUtil.colors[0], so it
                    // also shows as slot 0 in the FuDiao dialog, which reads the same array.
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.colors[0] = color;
                            MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[0], 0);
                            // Refreshes the grid so slot 0 redraws with the new color stored in
                            // the array.
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // The preset index is stored along with the color, and this is the value
                    // setSelection restores next time.
                    MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[position], position);
                    baseTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Scrolls the grid to the color index last stored on the edit, so the current choice is
        // visible when the dialog opens.
        baseEditBgColor.setSelection(MainFragment.chooseEdit.yinYColorPos);

        RangeSeekBar hsbBlur = (RangeSeekBar) view.findViewById(R.id.seekbarz);
        hsbBlur.setValue(MainFragment.chooseEdit.getYinYRadius());
        hsbBlur.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only the lower value min is used; max is ignored for this slider.
                MainFragment.chooseEdit.setYinYRadius(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        hsbOpact.setValue(MainFragment.chooseEdit.getYinYdx());
        hsbOpact.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setYinYdx(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        RangeSeekBar hsbOpacty = (RangeSeekBar) view.findViewById(R.id.seekbary);
        hsbOpacty.setValue(MainFragment.chooseEdit.getYinYdy());
        hsbOpacty.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setYinYdy(min);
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
     * Unlike the other dialogs, this one applies no defaults. Its six sliders start from the
     * edit's current rotation and translation values.
     */
    protected void showQinXie(Context context) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.qinxie_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        RangeSeekBar rotateX = (RangeSeekBar) view.findViewById(R.id.seekbarx);

        // Each slider writes only its own axis back on every change, so the axes stay independent.
        rotateX.setValue(MainFragment.chooseEdit.getRotateX());
        rotateX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setRotateX(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar rotateY = (RangeSeekBar) view.findViewById(R.id.seekbary);
        rotateY.setValue(MainFragment.chooseEdit.getRotateY());
        rotateY.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setRotateY(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        RangeSeekBar rotateZ = (RangeSeekBar) view.findViewById(R.id.seekbarz);
        rotateZ.setValue(MainFragment.chooseEdit.getRotateZ());
        rotateZ.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setRotateZ(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });


        RangeSeekBar lTransX = (RangeSeekBar) view.findViewById(R.id.seekbartranslatex);
        lTransX.setValue(MainFragment.chooseEdit.getTranslateX());
        lTransX.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setTranslateX(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        RangeSeekBar lTransY = (RangeSeekBar) view.findViewById(R.id.seekbartranslatey);
        lTransY.setValue(MainFragment.chooseEdit.getTranslateY());
        lTransY.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setTranslateY(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        RangeSeekBar lTransZ = (RangeSeekBar) view.findViewById(R.id.seekbartranslatez);
        lTransZ.setValue(MainFragment.chooseEdit.getTranslateZ());
        lTransZ.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setTranslateZ(min);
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
     * The radius is read from the bianYinRadius field rather than through a getter.
     */
    protected void showBianYinDialog(Context context) {
        // As in the other dialogs, defaults come first so the slider and grid start from them.
        MainFragment.chooseEdit.setDefaultBianYin();

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.bianyin_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        RangeSeekBar hsbOpact = (RangeSeekBar) view.findViewById(R.id.seekbarx);

        baseEditBgColor = (GridView) view.findViewById(R.id.basecolorbg_gv);

        int w = PixelUtil.dp2PixelINT(60, getActivity());
        int count = ColorUtil.bianyingcolors.length;
        int totalWidth = (w + PixelUtil.dp2PixelINT(5, getActivity())) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBgColor.setLayoutParams(params);
        baseEditBgColor.setColumnWidth(w);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(count);
        final BianYinTextStrokeAdapter bianYinTextStrokeAdapter = new BianYinTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(bianYinTextStrokeAdapter);

        baseEditBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The custom color goes into ColorUtil.bianyingcolors[0], a separate array
                    // from the one used by the YinYin and FuDiao dialogs.
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.bianyingcolors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.bianyingcolors[0] = color;
                            MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[0], 0);
                            bianYinTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // position indexes bianyingcolors, and the grid has one column per entry, so
                    // any clicked position is within the array.
                    MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[position], position);
                    bianYinTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        baseEditBgColor.setSelection(MainFragment.chooseEdit.bianYinColorPos);

        hsbOpact.setValue(MainFragment.chooseEdit.bianYinRadius);
        hsbOpact.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setBianYinRadius(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    protected void showFuDiaoDialog(Context context) {
        // The flag is set before the defaults are applied, and both happen before the dialog reads
        // the selected position.
        MainFragment.chooseEdit.isFuDiao = true;
        MainFragment.chooseEdit.setDefaultFuDiao();

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.fudiao_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        baseEditBgColor = (GridView) view.findViewById(R.id.basecolorbg_gv);

        int w = PixelUtil.dp2PixelINT(60, getActivity());
        int count = ColorUtil.colors.length;
        int totalWidth = (w + PixelUtil.dp2PixelINT(5, getActivity())) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBgColor.setLayoutParams(params);
        baseEditBgColor.setColumnWidth(w);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(count);
        final FuDiaoTextStrokeAdapter fuDiaoTextStrokeAdapter = new FuDiaoTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(fuDiaoTextStrokeAdapter);

        baseEditBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // This writes into the same ColorUtil.colors[0] that the YinYin dialog uses,
                    // so a custom color picked here replaces the one picked there.
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.colors[0] = color;
                            MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[0], 0);
                            fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Preset colors come from ColorUtil.colors, the same array the YinYin grid
                    // shows.
                    MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[position], position);
                    fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        baseEditBgColor.setSelection(MainFragment.chooseEdit.fuDiaoColorPos);
    }

}
