package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.ArcTextColorAdapter;
import com.talviria.app.beautifulwords.adapter.TextOneColor3DAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

/**
 * Shared dialogs for the arc-text, one-color 3D and random 3D styles. Every method here works on
 * the static MainFragment.chooseEdit, so it must be non-null before any of them runs. The adapter
 * field must also be set first, because several callbacks call notifyDataSetChanged on it.
 */
public class ColorBaseFragment extends BaseFragment {

    protected GridView baseEditBgColor;

    public ColorFragment.ColorAdapter adapter;

    /**
     * Asks before dropping the arc layout. Only the OK button removes the arc and then runs the
     * listener. Cancel and tapping the message text just close the dialog, so the listener never
     * runs and the caller's style change is abandoned.
     */
    protected void showArcChooseDialog(final View.OnClickListener listener) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        // The layout's button ids are reused here with new labels: shipei_btn shows "cancel" and
        // zhijie_btn shows "ok".
        Button shipei_btn = view.findViewById(R.id.shipei_btn);
        shipei_btn.setText(getResources().getString(R.string.cancel));
        Button zhijie_btn = view.findViewById(R.id.zhijie_btn);
        zhijie_btn.setText(getResources().getString(R.string.ok));
        TextView text_tv = view.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.arcchoose_text));
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shipei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        zhijie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The arc is removed before the listener runs, so the listener applies its style
                // to plain, non-arc text.
                MainFragment.chooseEdit.removeArc();
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }


    /**
     * Switches the edit into arc mode before the dialog inflates. Each seek bar below is then
     * primed from the edit's current arc values, so reopening the dialog keeps the earlier
     * settings.
     */
    protected void showArcTextDialog(final Context context) {
        MainFragment.chooseEdit.hideTextForArc();
        MainFragment.chooseEdit.startArc();
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.arctext_set_dialog));
        DialogPlus dialog = dialogPlusBuilder.setGravity(Gravity.BOTTOM).setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay).create();
        dialog.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        final RangeSeekBar seekbarstartPostion = (RangeSeekBar) view.findViewById(R.id.seekbarstartPostion);
        final RangeSeekBar seekbarx = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        final RangeSeekBar seekbary = (RangeSeekBar) view.findViewById(R.id.seekbary);
        final RangeSeekBar seekbartextsize = (RangeSeekBar) view.findViewById(R.id.seekbartextsize);
        final RangeSeekBar seekbarraduisscale = (RangeSeekBar) view.findViewById(R.id.seekbarraduisscale);
        final RangeSeekBar seekbarstrokeWidth = (RangeSeekBar) view.findViewById(R.id.seekbarstrokeWidth);
        final RangeSeekBar seekbarfullrotate = (RangeSeekBar) view.findViewById(R.id.seekbarfullrotate);
        GridView basecolorbg_gv = (GridView) view.findViewById(R.id.basecolorbg_gv);
        GridView strokecolorbg_gv = (GridView) view.findViewById(R.id.strokecolorbg_gv);
        CheckBox ischoose_cb = (CheckBox) view.findViewById(R.id.ischoose_cb);
        ischoose_cb.setChecked(MainFragment.chooseEdit.isCcw);
        ischoose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainFragment.chooseEdit.setArcCcw(isChecked);
            }
        });

        // Each color cell is 60dp wide with 5dp spacing. The grid width is the color count times
        // 65dp, so all colors fit in one row. For example, 10 colors at density 2 give 10 * (120 +
        // 10) = 1300px.
        int imageView60WH = PixelUtil.dp2PixelINT(60.0f, getActivity());
        int cofigbgsize = ColorUtil.arccolors.length;
        int hjk = imageView60WH + PixelUtil.dp2PixelINT(5.0f, getActivity());
        int gvwith = cofigbgsize * hjk;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gvwith, PixelUtil.dp2PixelINT(60.0f, getActivity()));
        basecolorbg_gv.setLayoutParams(lp);
        basecolorbg_gv.setColumnWidth(imageView60WH);
        basecolorbg_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5.0f, getActivity()));
        basecolorbg_gv.setStretchMode(GridView.NO_STRETCH);
        basecolorbg_gv.setNumColumns(cofigbgsize);
        final ArcTextColorAdapter adapter2 = new ArcTextColorAdapter(getActivity(), false);
        basecolorbg_gv.setAdapter(adapter2);
        basecolorbg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainFragment.chooseEdit.setArcColor(ColorUtil.arccolors[position], position);
                adapter2.notifyDataSetChanged();
            }
        });
        // Scrolls to the color already stored on the edit, not to the first cell.
        basecolorbg_gv.setSelection(MainFragment.chooseEdit.arcColorPos);

        // The same LayoutParams object is shared with the base grid. This works because both grids
        // show ColorUtil.arccolors and need the same width.
        strokecolorbg_gv.setLayoutParams(lp);
        strokecolorbg_gv.setColumnWidth(imageView60WH);
        strokecolorbg_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5.0f, getActivity()));
        strokecolorbg_gv.setStretchMode(GridView.NO_STRETCH);
        strokecolorbg_gv.setNumColumns(cofigbgsize);
        final ArcTextColorAdapter adapter3 = new ArcTextColorAdapter(getActivity(), true);
        strokecolorbg_gv.setAdapter(adapter3);
        strokecolorbg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first stroke cell means no stroke. It sets a fully transparent color (alpha
                // 0) instead of arccolors[0], but position 0 is still saved as the selection.
                if (position == 0) {
                    MainFragment.chooseEdit.setArcStrokeColor(Color.parseColor("#00000000"), position);
                } else {
                    MainFragment.chooseEdit.setArcStrokeColor(ColorUtil.arccolors[position], position);
                }
                adapter3.notifyDataSetChanged();
            }
        });
        strokecolorbg_gv.setSelection(MainFragment.chooseEdit.arcStrokeColorPos);

        seekbarstartPostion.setValue(MainFragment.chooseEdit.startPostion);
        seekbarstartPostion.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only the left thumb value is used. It is truncated to int, so 12.9 becomes 12.
                MainFragment.chooseEdit.setArcStartPostion((int) min);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        seekbarfullrotate.setValue(MainFragment.chooseEdit.rotateSize);
        seekbarfullrotate.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setRotation(min);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbarx.setValue(MainFragment.chooseEdit.arcHoffset);
        seekbarx.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setArcHoffset((int) min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbary.setValue(MainFragment.chooseEdit.arcVoffset);
        seekbary.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setArcVoffset((int) min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbarraduisscale.setValue(MainFragment.chooseEdit.radiusScale);
        seekbarraduisscale.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setArcRadiusScale(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbartextsize.setValue(MainFragment.chooseEdit.arcTextSize);
        seekbartextsize.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setArcTextSize(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        seekbarstrokeWidth.setValue(MainFragment.chooseEdit.radiusStrokeWidth);
        seekbarstrokeWidth.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // A negative stroke width from the bar is clamped to 0 before it reaches the edit.
                float newsize = min;
                if (newsize < 0) {
                    newsize = 0;
                }
                MainFragment.chooseEdit.setArcStrokeWidth(newsize);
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
     * Picks a random preset base/side color pair. Arc text needs confirmation to drop the arc
     * first, while plain text is changed directly. In both paths a chosen texture is removed
     * first, because a texture would cover the new colors.
     */
    protected void setRandomOneColor3D() {
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainFragment.chooseEdit.isArc) {
                    showArcChooseDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                                MainFragment.chooseEdit.removeTexturejust();
                            }
                            applyRandomOneColor3D();
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                        MainFragment.chooseEdit.removeTexturejust();
                    }
                    applyRandomOneColor3D();
                    adapter.notifyDataSetChanged();
                }


            }
        });

    }


    /**
     * The random index is moved forward by at most one slot, wrapping with modulo. For example,
     * with 8 pairs, index 7 becomes 0. When there is only one pair, the same pair is applied
     * again.
     */
    private void applyRandomOneColor3D() {

        int[][] text3DColorPairs = ColorUtil.text3DColorPairs;
        int length = text3DColorPairs.length;
        int pos = ToolUtils.getRandom(0, length);
        // avoid picking the pair that is already applied
        if (text3DColorPairs.length > 1 &&
                MainFragment.chooseEdit.textColor == text3DColorPairs[pos][0] &&
                !MainFragment.chooseEdit.textParameters.litiColors.isEmpty() &&
                MainFragment.chooseEdit.textParameters.litiColors.get(0) == text3DColorPairs[pos][1]) {
            pos = (pos + 1) % text3DColorPairs.length;
        }
        int[] text3DColorPair = text3DColorPairs[pos];
        int baseColor = text3DColorPair[0];
        int litiColor = text3DColorPair[1];

        // All other color modes are switched off, and only the one-color 3D flag is set, so
        // exactly one style stays active. miaoBianColors is cleared for the same reason.
        MainFragment.chooseEdit.isRandomC = false;
        MainFragment.chooseEdit.textParameters.isTextColorRandom = false;
        MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
        MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isThirdColor = false;
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;

        // textColor and the two stored positions are updated before rendering. This way the
        // one-color 3D dialog later opens with this pair already selected.
        MainFragment.chooseEdit.textColor = baseColor;
        MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = ColorUtil.findText3DColorPosition(baseColor);
        MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = ColorUtil.findText3DColorPosition(litiColor);
        MainFragment.chooseEdit.textParameters.liTiDirection = 1;
        MainFragment.chooseEdit.textParameters.litiColors.clear();
        // The side color is stored as three identical entries, the same shape the dialog's
        // side-color grid writes.
        for (int i = 0; i < 3; i++) {
            MainFragment.chooseEdit.textParameters.litiColors.add(litiColor);
        }
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, baseColor);
    }

    /**
     * Unlike the random actions, this does not go through DanziWarnning or the arc confirmation.
     * It clears isDanZi directly and redraws once with the stored base color before the dialog
     * appears.
     */
    protected void showOneColor3DDialog(Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.isDanZi = false;
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = true;

        adapter.notifyDataSetChanged();
        int color = ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos);
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, color);
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.onecolor_3d_set_dialog));
        DialogPlus dialog = dialogPlusBuilder.setGravity(Gravity.BOTTOM).setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay).create();
        dialog.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        RangeSeekBar seekbarx = view.findViewById(R.id.seekbarx);
        // This view is kept in a field rather than a local; it is the grid of side (3D) colors.
        baseEditBgColor = view.findViewById(R.id.hs3dcolor_gv);
        GridView basecolorbg_gv = view.findViewById(R.id.basecolorbg_gv);

        int imageView60WH = PixelUtil.dp2PixelINT(60.0f, getActivity());

        // Both grids below use ColorUtil.text3DColors and share one LayoutParams, so the count of
        // 3D colors sets their common width.
        int cofigbgsize = ColorUtil.text3DColors.length;

        int hjk = imageView60WH + PixelUtil.dp2PixelINT(5.0f, getActivity());
        int gvwith = cofigbgsize * hjk;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gvwith, PixelUtil.dp2PixelINT(60.0f, getActivity()));
        baseEditBgColor.setLayoutParams(lp);
        baseEditBgColor.setColumnWidth(imageView60WH);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5.0f, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(cofigbgsize);

        final TextOneColor3DAdapter bianYinTextStrokeAdapter = new TextOneColor3DAdapter(getActivity(), false);
        baseEditBgColor.setAdapter(bianYinTextStrokeAdapter);
        baseEditBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a side color replaces the whole list with three copies of that color.
                // The base color is still re-read from its stored position, so the base choice is
                // kept.
                MainFragment.chooseEdit.textParameters.litiColors.clear();
                MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = position;
                for (int i = 0; i < 3; i++) {
                    MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.text3DColors[position]);
                }
                // Rendering is redone on every tap; the base color comes from the saved position,
                // not from the tapped cell.
                Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos));

                bianYinTextStrokeAdapter.notifyDataSetChanged();


            }
        });
        // Scrolls each grid to the positions saved on the edit, so reopening shows the current
        // choice.
        baseEditBgColor.setSelection(MainFragment.chooseEdit.textParameters.oneColor3DChoosePos);

        basecolorbg_gv.setLayoutParams(lp);
        basecolorbg_gv.setColumnWidth(imageView60WH);
        basecolorbg_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5.0f, getActivity()));
        basecolorbg_gv.setStretchMode(GridView.NO_STRETCH);
        basecolorbg_gv.setNumColumns(cofigbgsize);

        final TextOneColor3DAdapter hs3dcolorAdapter = new TextOneColor3DAdapter(getActivity(), true);

        basecolorbg_gv.setAdapter(hs3dcolorAdapter);
        basecolorbg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the base position is stored here. litiColors is left alone, so the side
                // color survives a base change.
                MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = position;
                Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos));

                hs3dcolorAdapter.notifyDataSetChanged();
            }
        });

        basecolorbg_gv.setSelection(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos);


        seekbarx.setValue(MainFragment.chooseEdit.textParameters.liTiDirection);
        seekbarx.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The direction is stored as the truncated left thumb value, and the text is
                // redrawn with the unchanged base color.
                MainFragment.chooseEdit.textParameters.liTiDirection = (int) min;
                Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos));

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
     * Random 3D colors, with the same arc confirmation and texture removal as the one-color path.
     * The one-color and style flags are cleared so the random style is the only one active.
     */
    protected void setRandom3dRandomColor() {
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainFragment.chooseEdit.isArc) {
                    showArcChooseDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                                MainFragment.chooseEdit.removeTexturejust();
                            }
                            MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                            MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
                            MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
                            // A coin flip decides between two modes. In both, the text color is
                            // random. is3DoneColorRandom and is3DColorRandom are always set
                            // opposite to each other, so exactly one of them is true when
                            // set3DRandomShapeText runs.
                            if (ToolUtils.getRandomBoolean()) {
                                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);

                            } else {
                                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                                MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);

                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    // This plain-text branch repeats the arc branch's steps with no confirmation,
                    // because there is no arc to remove.
                    if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
                        MainFragment.chooseEdit.removeTexturejust();
                    }
                    MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
                    MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
                    MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
                    if (ToolUtils.getRandomBoolean()) {
                        MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                        MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                        MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                        Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);

                    } else {
                        MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                        MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                        MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                        Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);

                    }
                    adapter.notifyDataSetChanged();
                }


            }
        });


    }

}
