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
import com.lost.zou.scaleruler.utils.TextUtil;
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

// Color and stroke-width dialogs used when styling text: building the color
// grids, wiring their click and slider listeners, and applying random colors.
public class ColorBaseFragment extends BaseFragment {

    /**
     * This may be null; updateColorAdapter refreshes it only when it is set.
     */
    public ColorFragment.ColorAdapter adapter;
    DialogPlus thirdDialogPlus;

    DialogPlus dialogPlus;

    protected GridView editBgColorGrid;
    protected GridView baseEditBgColor;
    protected DecimalScaleRulerView editBgTrans;
    protected SecondTextStrokeAdapter editBgColoradapter;
    protected DecimalScaleRulerView thirdStorkWidth;
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;
    protected void showRandomSecondColor() {
        // A texture is removed first when one is chosen (positions above 0), because it cannot
        // coexist with the random stroke.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // Earlier second and third colors are removed and the edit-level flags reset.
        // textParameters.isSecondColor then selects the one-color 3D stroke that set3DShapeText
        // draws.
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isSecondColor = true;
        MainFragment.chooseEdit.textParameters.isThirdColor = false;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        // The second-color mode takes exactly one color, so the list is cleared and refilled with
        // a single random color.
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, MainFragment.chooseEdit.textColor);

    }
    protected void showOldThirdColorDialog(Context context) {
        // A text shown with 3D second or third colors is rebuilt first. The shaders on both paints
        // are then cleared and the three-stroke neon mode is switched off, so only plain stroke
        // colors remain before the dialog opens.
        if (MainFragment.chooseEdit.textParameters.isSecondColor || MainFragment.chooseEdit.textParameters.isThirdColor) {
            MainFragment.chooseEdit.reSetText();
        }
        MainFragment.chooseEdit.tp1.setShader(null);
        MainFragment.chooseEdit.tp2.setShader(null);
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = false;
        MainFragment.chooseEdit.isMiaoNiHong = false;
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        thirdDialogPlus = dialogBuilder.create();
        thirdDialogPlus.show();
        View view = dialogBuilder.getHolder().getInflatedView();

        TextView tixing_tv = view.findViewById(R.id.tixing_tv);
        tixing_tv.setText(getResources().getString(R.string.old_miaobian_tixing));

        ImageView title_iv = view.findViewById(R.id.title_iv);
        GridView secondColorGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBgColor = view.findViewById(R.id.basecolorbg_gv);
        DecimalScaleRulerView stroke_ruler = view.findViewById(R.id.ruler_textsize);
        GridView thirdBorderColorGrid = view.findViewById(R.id.thirdcolorbg_gv);
        thirdStorkWidth = view.findViewById(R.id.thirdruler_color);
        // The previously chosen second stroke, with its width, is reapplied before the dialog's
        // grids are built. That way the text matches the highlighted cell.
        if(MainFragment.chooseEdit.secondColorPos > -1){
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }
        int num = ColorUtil.secondColors.length;
        // Each cell is 60dp wide with 8dp spacing, so the single row of num columns is num × 68dp
        // wide. For example, 12 colors need 816dp. NO_STRETCH keeps the cells at that width.
        int iWidth = num * (PixelUtil.dp2PixelINT(60, getActivity()) + PixelUtil.dp2PixelINT(8, getActivity()));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                iWidth, PixelUtil.dp2PixelINT(60, context));
        secondColorGrid.setLayoutParams(param);
        secondColorGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getActivity()));
        secondColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        secondColorGrid.setStretchMode(GridView.NO_STRETCH);
        secondColorGrid.setNumColumns(num);
        editBgColoradapter = new SecondTextStrokeAdapter(getActivity());
        secondColorGrid.setAdapter(editBgColoradapter);
        secondColorGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Cell 0 is the custom-color slot. The picked color is written into the
                        // static ColorUtil.secondColors[0], so every grid and adapter reading that
                        // array shows it afterwards.
                        if (position == 0) {
                            //自定义颜色
                            TextUtils.setCustomerColor(getActivity(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                                @Override
                                public void resultColor(int color) {
                                    ColorUtil.secondColors[0] = color;
                                    MainFragment.chooseEdit.setSecondTextColor(color, 0);
                                    editBgColoradapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Tapping the already selected cell deselects it. The second stroke
                            // becomes fully transparent with position -1. When borderText is null
                            // there is nothing to clear and only the grid is refreshed.
                            if (MainFragment.chooseEdit.secondColorPos == position) {// 取消
                                if (MainFragment.chooseEdit.borderText != null) {
                                    MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                                }
                            } else {
                                MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                            }
                        }
                        editBgColoradapter.notifyDataSetChanged();

                    }

                });
        title_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                thirdDialogPlus.dismiss();
            }
        });
        // This scrolls the row to the current choice; with no choice the position is -1.
        secondColorGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        // The base grid reuses the second grid's layout params, so both rows have the same width
        // and column count, taken from secondColors.length.
        baseEditBgColor.setLayoutParams(param);
        baseEditBgColor.setColumnWidth(PixelUtil.dp2PixelINT(60, getActivity()));
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(num);
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(baseTextStrokeAdapter);
        baseEditBgColor
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        if (position == 0) {
                            //自定义颜色
                            TextUtils.setCustomerColor(getActivity(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                                @Override
                                public void resultColor(int color) {
                                    ColorUtil.baseColors[0] = color;
                                    MainFragment.chooseEdit.setBaseTextColor(color, 0);
                                    baseTextStrokeAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            if (MainFragment.chooseEdit.baseColorPos == position) {// 取消
                                // Deselecting the base color restores the edit's originColor and
                                // marks no cell as chosen.
                                MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                            } else {
                                MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                            }
                        }
                        baseTextStrokeAdapter.notifyDataSetChanged();

                    }

                });
        // The second ruler's range comes from getOtherMaxTextSize with true, and the third ruler's
        // from the same call with false.
        final  float maxsize = TextUtil.getOtherMaxTextSize(context, true);
        // A stored width above the ruler's maximum is replaced by half the maximum rather than
        // clamped to it. For example, with a maximum of 40 and a stored width of 55, the ruler
        // starts at 20.
        float defalutSize = MainFragment.chooseEdit.strokeWidth>maxsize?maxsize/2:MainFragment.chooseEdit.strokeWidth;
        stroke_ruler.setParam(
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(18, getActivity()),
                PixelUtil.dp2PixelINT(8, getActivity()),
                PixelUtil.dp2PixelINT(9, getActivity()),
                PixelUtil.dp2PixelINT(16, getActivity()));
        stroke_ruler.initViewParam(defalutSize, 0.0f, maxsize, 10);
        stroke_ruler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                // Moving the outer stroke ruler also moves the third stroke, always 10 wider than
                // the second stroke so the third border stays outside it. For example, 12 gives a
                // second stroke of 12 and a third stroke of 22. The third ruler is moved to match,
                // so thirdStorkWidth must already be found before this listener can fire.
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value );
                MainFragment.chooseEdit.setThirdTextStrokeWidth( value + 10);
                thirdStorkWidth.setValue(value + 10);

            }
        });
        num = ColorUtil.secondColors.length;
        iWidth = num * (PixelUtil.dp2PixelINT(60, getActivity()) + PixelUtil.dp2PixelINT(8, getActivity()));
        param = new LinearLayout.LayoutParams(
                iWidth, PixelUtil.dp2PixelINT(60, getActivity()));
        thirdBorderColorGrid.setLayoutParams(param);
        thirdBorderColorGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getActivity()));
        thirdBorderColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        thirdBorderColorGrid.setStretchMode(GridView.NO_STRETCH);
        thirdBorderColorGrid.setNumColumns(num);
        thirdTextStrokeAdapter = new ThirdTextStrokeAdapter(getActivity());
        thirdBorderColorGrid.setAdapter(thirdTextStrokeAdapter);
        thirdBorderColorGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        if (position == 0) {
                            //自定义颜色
                            TextUtils.setCustomerColor(getActivity(), ColorUtil.thirdColors[0], new TextUtils.OnCustomerListener() {
                                @Override
                                public void resultColor(int color) {
                                    ColorUtil.thirdColors[0] = color;
                                    MainFragment.chooseEdit.setThirdTextColor(color, 0);
                                    thirdTextStrokeAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Deselecting clears the third border to transparent with position -1.
                            // This happens only when a third border view exists.
                            if (MainFragment.chooseEdit.thirdColorPos == position) {// 取消
                                if (MainFragment.chooseEdit.thirdBorderText != null) {
                                    MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"), -1);
                                }
                            } else {
                                MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position], position);
                            }
                        }
                        thirdTextStrokeAdapter.notifyDataSetChanged();

                    }

                });
        // The previously chosen third border, with its width, is reapplied and its cell scrolled
        // into view. With no choice (-1) the edit is left untouched.
        if (MainFragment.chooseEdit.thirdColorPos > -1) {
            MainFragment.chooseEdit.setThirdTextStrokeWidth(MainFragment.chooseEdit.thirdStrokeWidth);
            MainFragment.chooseEdit.setThirdTextColor( ColorUtil.secondColors[MainFragment.chooseEdit.thirdColorPos], MainFragment.chooseEdit.thirdColorPos);
            thirdBorderColorGrid.setSelection(MainFragment.chooseEdit.thirdColorPos);
        }
        thirdBorderColorGrid.setSelection(MainFragment.chooseEdit.thirdColorPos);
        thirdStorkWidth.setParam(
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(18, getActivity()),
                PixelUtil.dp2PixelINT(8, getActivity()),
                PixelUtil.dp2PixelINT(9, getActivity()),
                PixelUtil.dp2PixelINT(16, getActivity()));
        float dlsize = MainFragment.chooseEdit.thirdStrokeWidth;
        float thirdmaxsize = TextUtil.getOtherMaxTextSize(context, false);
        // An out-of-range third width falls back to the second ruler's start value plus the same
        // 10 offset the second ruler applies. The third ruler's floor is 8, not 0.
        if (dlsize > thirdmaxsize) {
            dlsize = defalutSize + 10;
        }
        thirdStorkWidth.initViewParam(dlsize, 8.0f, thirdmaxsize, 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setThirdTextStrokeWidth( value);

            }
        });
    }
    /**
     * This does nothing until adapter has been assigned.
     */
    public void updateColorAdapter() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    protected void showRandomThirdColor() {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // The same reset as the random second color, but the third-color flag is raised instead.
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isThirdColor = true;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        // The third-color mode takes two colors, so exactly two random colors are added after the
        // list is cleared.
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, MainFragment.chooseEdit.textColor);

    }
    protected void showSecondColorDialog(Context context) {
        // A chosen texture is removed first when its position is above 0.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // Only the third border is removed here. A second color already set survives and is
        // reapplied in initBgColorGrid.
        MainFragment.chooseEdit.removeThridColor();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dialogBuilder.create();
        dialogPlus.show();
        View view = dialogBuilder.getHolder().getInflatedView();

        editBgColorGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBgColor = view.findViewById(R.id.basecolorbg_gv);
        ImageView title_iv = view.findViewById(R.id.title_iv);
        editBgTrans = view.findViewById(R.id.ruler_textsize);
        int gridWidth = PixelUtil.dp2PixelINT(60, getActivity());
        // Here the cell spacing is 5dp, narrower than the 8dp used by the older three-color
        // dialog.
        int stretchWidth = PixelUtil.dp2PixelINT(5, getActivity());
        initBgColorGrid(gridWidth, stretchWidth);
        title_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

    }
    protected void initBgColorGrid(int gridWidth, int stretchWidth) {
        // A second color chosen earlier is reapplied after any second or third color combination
        // is cleared. Both edit-level flags are reset first, so the reapplied color is the only
        // stroke mode left.
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.removeSecondorThirdColor();
            MainFragment.chooseEdit.isThirdColor = false;
            MainFragment.chooseEdit.isSecondColor = false;
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }
        int num = ColorUtil.secondColors.length;
        // The grid width is the column count times cell width plus spacing. For example, 12 ×
        // (60dp + 5dp) = 780dp.
        int iWidth = num * (gridWidth + stretchWidth);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                iWidth, LinearLayout.LayoutParams.FILL_PARENT);
        editBgColorGrid.setLayoutParams(param);
        editBgColorGrid.setColumnWidth(gridWidth);
        editBgColorGrid.setHorizontalSpacing(stretchWidth);
        editBgColorGrid.setStretchMode(GridView.NO_STRETCH);
        editBgColorGrid.setNumColumns(num);
        editBgColoradapter = new SecondTextStrokeAdapter(getActivity());
        editBgColorGrid.setAdapter(editBgColoradapter);
        editBgColorGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        if (position == 0) {
                            //自定义颜色
                            TextUtils.setCustomerColor(getActivity(), ColorUtil.secondColors[0], new TextUtils.OnCustomerListener() {
                                @Override
                                public void resultColor(int color) {
                                    ColorUtil.secondColors[0] = color;
                                    MainFragment.chooseEdit.setSecondTextColor(color, 0);
                                    editBgColoradapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            if (MainFragment.chooseEdit.secondColorPos == position) {// 取消
                                MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), 0);
                            } else {
                                MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                            }
                        }
                        editBgColoradapter.notifyDataSetChanged();

                    }

                });

        editBgColorGrid.setSelection(MainFragment.chooseEdit.secondColorPos);

        if (MainFragment.chooseEdit.baseColorPos > -1) {
            // Position 0 holds the custom slot, so the edit's originColor is reapplied here
            // instead of baseColors[0].
            if (MainFragment.chooseEdit.baseColorPos == 0){
                MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, MainFragment.chooseEdit.baseColorPos);
            }else {
                MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[MainFragment.chooseEdit.baseColorPos], MainFragment.chooseEdit.baseColorPos);
            }
        }
        baseEditBgColor.setLayoutParams(param);
        baseEditBgColor.setColumnWidth(gridWidth);
        baseEditBgColor.setHorizontalSpacing(stretchWidth);
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(num);
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(baseTextStrokeAdapter);
        baseEditBgColor
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        if (position == 0) {
                            //自定义颜色
                            TextUtils.setCustomerColor(getActivity(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                                @Override
                                public void resultColor(int color) {
                                    ColorUtil.baseColors[0] = color;
                                    MainFragment.chooseEdit.setBaseTextColor(color, 0);
                                    baseTextStrokeAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            if (MainFragment.chooseEdit.baseColorPos == position) {// 取消
                                // Deselecting reloads the saved text color from preferences into
                                // textColor before applying it. Position 0 is passed rather than
                                // -1.
                                MainFragment.chooseEdit.textColor = PreferenceUtil.getInstance(getActivity()).getEditTextColor(getActivity());
                                MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.textColor, 0);
                            } else {
                                MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                            }
                        }
                        baseTextStrokeAdapter.notifyDataSetChanged();

                    }

                });

        baseEditBgColor.setSelection(MainFragment.chooseEdit.baseColorPos);

        editBgTrans.setParam(
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(18, getActivity()),
                PixelUtil.dp2PixelINT(8, getActivity()),
                PixelUtil.dp2PixelINT(9, getActivity()),
                PixelUtil.dp2PixelINT(16, getActivity()));

        // The ruler runs from 0 to 50 and starts at 20. The listener divides by 100, so the
        // applied stroke width ranges from 0 to 0.5. The default of 20 becomes 0.2.
        editBgTrans.initViewParam(20.0f, 0.0f, 50.0f, 10);
        editBgTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value / 100.0f);

            }
        });

    }

}
