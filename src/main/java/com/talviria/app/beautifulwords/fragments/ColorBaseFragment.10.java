package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.NewDouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.NewDuoCaiLiAdapter;
import com.talviria.app.beautifulwords.adapter.NewNiHongLiAdapter;
import com.talviria.app.beautifulwords.adapter.ThreeNihongMiaoTextAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

/**
 * Shared dialog logic for the color fragments. Every method edits the static
 * MainFragment.chooseEdit, so one must be set before any of them runs, and `adapter` must be
 * assigned before the dialogs that refresh it.
 */
public class ColorBaseFragment extends BaseFragment {

    public ColorFragment.ColorAdapter adapter;


    /**
     * Clears single-character (DanZi) mode and then runs listener. When DanZi and isOneTextGuDing
     * are both set, nothing is cleared until the user confirms the prompt. Otherwise it clears at
     * once and passes a null View, so listener must not rely on its argument.
     */
    protected void DanziWarnning(final View.OnClickListener listener) {
        if (MainFragment.chooseEdit.isDanZi && MainFragment.chooseEdit.isOneTextGuDing) {
            showGuDingTiXin(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Clear only after confirmation; dismissing the prompt leaves DanZi mode on.
                    MainFragment.chooseEdit.removeDanzi();
                    MainFragment.chooseEdit.isDanZi = false;
                    if (listener != null) {
                        listener.onClick(arg0);
                    }

                }
            });
        } else {
            MainFragment.chooseEdit.removeDanzi();
            MainFragment.chooseEdit.isDanZi = false;
            if (listener != null) {
                listener.onClick(null);
            }
        }
    }


    /**
     * Turns on random 3D for the chosen text and opens five live previews, one for each mix of
     * random flags.
     */
    protected void showRandom3DDialog(final Context context) {

        // A texture is removed only when one was picked (position above 0).
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {

            MainFragment.chooseEdit.removeTexturejust();
        }
        // Random 3D excludes DanZi, the DouYin style and one-color 3D, so those flags are cleared
        // before the grid is refreshed.
        MainFragment.chooseEdit.isDanZi = false;
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        adapter.notifyDataSetChanged();
        // oneColor3DBaseChoosePos indexes bianyingcolors directly and must stay inside that array.
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null,
                ColorUtil.bianyingcolors[MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos]);

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.text3drandom_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        // The previews and their click handlers must use the same flags. Item 1: text color only.
        // Item 2: text plus one 3D color. Item 3: text plus 3D colors. Item 4: one 3D color only.
        // Item 5: 3D colors only.
        SEditText random1_tv = (SEditText) inflateView.findViewById(R.id.random1_tv);
        random1_tv.textParameters.isTextColorRandom = true;
        random1_tv.textParameters.is3DoneColorRandom = false;
        random1_tv.textParameters.is3DColorRandom = false;
        random1_tv.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getActivity(), random1_tv);
        random1_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the three random flags are copied to the chosen text; its
                // isoneColor3DChoosed stays as it was set on opening.
                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);
            }
        });

        SEditText random2_tv = (SEditText) inflateView.findViewById(R.id.random2_tv);
        random2_tv.textParameters.isTextColorRandom = true;
        random2_tv.textParameters.is3DoneColorRandom = true;
        random2_tv.textParameters.is3DColorRandom = false;
        random2_tv.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getActivity(), random2_tv);
        random2_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);
            }
        });

        SEditText random3_tv = (SEditText) inflateView.findViewById(R.id.random3_tv);
        random3_tv.textParameters.isTextColorRandom = true;
        random3_tv.textParameters.is3DoneColorRandom = false;
        random3_tv.textParameters.is3DColorRandom = true;
        random3_tv.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getActivity(), random3_tv);
        random3_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.textParameters.isTextColorRandom = true;
                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);
            }
        });

        SEditText random4_tv = (SEditText) inflateView.findViewById(R.id.random4_tv);
        random4_tv.textParameters.isTextColorRandom = false;
        random4_tv.textParameters.is3DoneColorRandom = true;
        random4_tv.textParameters.is3DColorRandom = false;
        random4_tv.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getActivity(), random4_tv);
        random4_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.textParameters.isTextColorRandom = false;
                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = true;
                MainFragment.chooseEdit.textParameters.is3DColorRandom = false;
                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);
            }
        });

        SEditText random5_tv = (SEditText) inflateView.findViewById(R.id.random5_tv);
        random5_tv.textParameters.isTextColorRandom = false;
        random5_tv.textParameters.is3DoneColorRandom = false;
        random5_tv.textParameters.is3DColorRandom = true;
        random5_tv.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getActivity(), random5_tv);
        random5_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.textParameters.isTextColorRandom = false;
                MainFragment.chooseEdit.textParameters.is3DoneColorRandom = false;
                MainFragment.chooseEdit.textParameters.is3DColorRandom = true;
                Text3DUtils.set3DRandomShapeText(getActivity(), MainFragment.chooseEdit);
            }
        });
    }


    /**
     * Turns on the DouYin style, turning off both 3D modes and DanZi, and shows its presets in one
     * scrolling row.
     */
    protected void showDouyinStyleDialog() {

        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.isDanZi = false;
        adapter.notifyDataSetChanged();

        // Applies the saved preset right away, so the text changes before any tap.
        Text3DUtils.setDouYinShapeText(getActivity(), MainFragment.chooseEdit, MainFragment.chooseEdit.textParameters.douYinStyleChoosePos, -1);

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.douyinstyle_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        // One column per douyinColorList entry; adapter and grid width both use this count.
        int count = ColorUtil.douyinColorList.length;
        GridView texture_gv = (GridView) inflateView.findViewById(R.id.douyin_gv);
        // lay all items out in one horizontal row
        int width = (int) (PixelUtil.dp2PixelINT(100, getActivity()));
        int scaleSpacing = PixelUtil.dp2PixelINT(5, getActivity());
        // Every item reserves its width plus one gap. For example, if 100 and 5 convert to 200 and
        // 10 px, seven items give 7 * 210 = 1470 px.
        int widthpx = count * (width + scaleSpacing);
        texture_gv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.MATCH_PARENT));
        texture_gv.setColumnWidth(width);

        texture_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        texture_gv.setStretchMode(GridView.NO_STRETCH);
        texture_gv.setNumColumns(count);

        final NewDouYinStyleTextAdapter douYinStyleTextAdapter = new NewDouYinStyleTextAdapter(getActivity(), count);
        texture_gv.setAdapter(douYinStyleTextAdapter);
        // Scrolls to the saved preset, so it must be below count.
        texture_gv.setSelection(MainFragment.chooseEdit.textParameters.douYinStyleChoosePos);
        texture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Text3DUtils.setDouYinShapeText(getActivity(), MainFragment.chooseEdit, position, -1);
                // The position is stored after the style is applied, then the adapter redraws the
                // selection.
                MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Turns on three-stroke neon for the chosen text, dropping the two- and three-color modes, and
     * offers presets plus two stroke-width bars.
     */
    protected void showThreeMiaoNihongDialog() {


        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = true;
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;


        adapter.notifyDataSetChanged();

        // Position 0 is the default item, so a preset at position p reads thirdMiaoData[p - 1].
        // Position 0 makes no change on opening.
        if (MainFragment.chooseEdit.textParameters.threeMiaoNHPos > 0) {
            MainFragment.chooseEdit.setThirdMiaoShapeColors(
                    ColorUtil.thirdMiaoData[MainFragment.chooseEdit.textParameters.threeMiaoNHPos - 1], false);
        }

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.threenhmiao_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        // first item resets to the default colors
        int count = ColorUtil.thirdMiaoData.length + 1;
        GridView texture_gv = (GridView) inflateView.findViewById(R.id.douyin_gv);
        final RangeSeekBar secondWidthSeek = (RangeSeekBar) inflateView.findViewById(R.id.secondWidthRsb);
        final RangeSeekBar thirdWidthSeek = (RangeSeekBar) inflateView.findViewById(R.id.thirdWidthRsb);

        // Only a width above the bar's max is pushed to it, pinned at the max. Smaller widths
        // leave the bar at its own value.
        if (MainFragment.chooseEdit.strokeWidth > secondWidthSeek.getMax()) {
            secondWidthSeek.setValue(secondWidthSeek.getMax());
        }

        if (MainFragment.chooseEdit.thirdStrokeWidth > thirdWidthSeek.getMax()) {
            thirdWidthSeek.setValue(thirdWidthSeek.getMax());
        }

        secondWidthSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Changes not made by the user are ignored, so only a drag writes a width back to
                // the text.
                if (!isFromUser) {
                    return;
                }
                // The float is truncated, so 4.9 applies as 4.
                MainFragment.chooseEdit.setThirdMiaoStorkeWidth((int) leftValue);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
            }
        });

        thirdWidthSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                if (!isFromUser) {
                    return;
                }
                MainFragment.chooseEdit.setThirdMiaoThirdStorkeWidth((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
            }
        });

        int width = (int) (PixelUtil.dp2PixelINT(100, getActivity()));
        int scaleSpacing = PixelUtil.dp2PixelINT(5, getActivity());
        int widthpx = count * (width + scaleSpacing);
        texture_gv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.MATCH_PARENT));
        texture_gv.setColumnWidth(width);

        texture_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        texture_gv.setVerticalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        texture_gv.setStretchMode(GridView.NO_STRETCH);
        texture_gv.setNumColumns(count);
        // This adapter gets its own click listener as well as the grid's. Both run the same steps
        // and must be kept in step.
        final ThreeNihongMiaoTextAdapter douYinStyleTextAdapter = new ThreeNihongMiaoTextAdapter(getActivity());
        texture_gv.setAdapter(douYinStyleTextAdapter);
        texture_gv.setSelection(MainFragment.chooseEdit.textParameters.threeMiaoNHPos);
        douYinStyleTextAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 restores the default colors; any other position p applies preset p -
                // 1.
                if (position == 0) {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                }
                // The bars are synced after the colors are set, so they show the widths the preset
                // produced.
                secondWidthSeek.setValue(MainFragment.chooseEdit.strokeWidth);
                // The third bar shows only the width beyond the second stroke. For example, stroke
                // 6 and third 10 show 4; a third width below the stroke shows 0, never a negative.
                if (MainFragment.chooseEdit.thirdStrokeWidth < MainFragment.chooseEdit.strokeWidth) {
                    thirdWidthSeek.setValue(0);
                } else {
                    thirdWidthSeek.setValue(MainFragment.chooseEdit.thirdStrokeWidth - MainFragment.chooseEdit.strokeWidth);
                }

                // Saved so the next opening re-applies and scrolls to this item.
                MainFragment.chooseEdit.textParameters.threeMiaoNHPos = position;
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

        texture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                }
                secondWidthSeek.setValue(MainFragment.chooseEdit.strokeWidth);
                if (MainFragment.chooseEdit.thirdStrokeWidth < MainFragment.chooseEdit.strokeWidth) {
                    thirdWidthSeek.setValue(0);
                } else {
                    thirdWidthSeek.setValue(MainFragment.chooseEdit.thirdStrokeWidth - MainFragment.chooseEdit.strokeWidth);
                }
                MainFragment.chooseEdit.textParameters.threeMiaoNHPos = position;
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Neon liuli dialog. Item 0 applies random values, and items 1 to 6 apply the nihongData rows.
     * Selection lives only in the adapter's choosePos: -1 none, 0 random.
     */
    protected void showNiLiDialog() {


        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getMyActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        final TextView prompt_tv = (TextView) inflateView.findViewById(R.id.prompt_tv);
        // Both liuli dialogs use this layout; only this one sets the prompt.
        prompt_tv.setText(R.string.nihongliuliprompt);
        // Each row is one preset of 14 values passed whole to setNiLi. Row i serves grid item i +
        // 1.
        final float nihongData[][] = new float[][]{
                {3, 8, 12, 12, 36, 52, 65, 88, 5.4f, 1.4f, 6, .5f, 5, 5.4f},
                {2, 5, 9, 6, 19, 62, 36, 55, 7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
                {3, 7, 15, 18, 73, 56, 32, 49, 1.4f, 4, 4.1f, 0, 3.6f, 3.7f},
                {3, 17, 13, 12, 23, 52, 76, 45, 7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
                {12, 14, 12, 14, 37, 84, 32, 47, 1.6f, 2, 7, 0.8f, 5, 6},
                {3, 9, 18, 18, 22, 68, 34, 50, 2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f},
        };

        // one random item plus one per preset
        int count = 7;
        // count must equal the row count plus one, or a tap reaches past the last row.
        GridView texture_gv = (GridView) inflateView.findViewById(R.id.douyin_gv);
        int width = (int) (PixelUtil.dp2PixelINT(100, getMyActivity()));
        int scaleSpacing = PixelUtil.dp2PixelINT(5, getMyActivity());
        int widthpx = count * (width + scaleSpacing);
        texture_gv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.MATCH_PARENT));
        texture_gv.setColumnWidth(width);

        texture_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getMyActivity()));
        texture_gv.setStretchMode(GridView.NO_STRETCH);
        texture_gv.setNumColumns(count);

        final NewNiHongLiAdapter douYinStyleTextAdapter = new NewNiHongLiAdapter(getMyActivity());
        texture_gv.setAdapter(douYinStyleTextAdapter);


        texture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int choosePos, long id) {

                // Tapping random again re-rolls rather than removing, unlike the presets.
                if (choosePos == 0) {
                    douYinStyleTextAdapter.choosePos = 0;

                    MainFragment.chooseEdit.setRandomNiLi();
                } else {
                    // tapping the selected preset again removes the effect
                    if (douYinStyleTextAdapter.choosePos == choosePos) {
                        douYinStyleTextAdapter.choosePos = -1;
                        MainFragment.chooseEdit.RemoveNiLi();
                    } else {
                        douYinStyleTextAdapter.choosePos = choosePos;
                        // The grid position is shifted by one because item 0 is the random entry.
                        MainFragment.chooseEdit.setNiLi(nihongData[choosePos - 1]);
                    }

                }
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Multi-color liuli dialog with the same layout and selection rules as showNiLiDialog, using
     * 11-value rows passed to setDuoCSLi.
     */
    protected void showDuoCaiLiDialog() {


        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getMyActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        final float duocaiNiliData[][] = new float[][]{
                {3, 8, 12, 12, 3, 2, 3, 5, .5f, 3, 6},
                {2, 5, 9, 6, 1, 5, 1, 6, 0.6f, 4, 7},
                {3, 7, 15, 18, 3, 3, 6, 5, 0.3f, 5, 2},
                {3, 17, 13, 12, 13, 2, 3, 5, 0.8f, 5, 8},
                {12, 14, 12, 14, 3, 2, 3, 5, 0.5f, 3, 6},
                {3, 9, 18, 18, 2, 2, 3, 5, 0.6f, 5, 9},
        };

        // One random item plus six rows of duocaiNiliData.
        int count = 7;
        GridView texture_gv = (GridView) inflateView.findViewById(R.id.douyin_gv);
        int width = (int) (PixelUtil.dp2PixelINT(100, getMyActivity()));
        int scaleSpacing = PixelUtil.dp2PixelINT(5, getMyActivity());
        int widthpx = count * (width + scaleSpacing);
        texture_gv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.MATCH_PARENT));
        texture_gv.setColumnWidth(width);

        texture_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getMyActivity()));
        texture_gv.setStretchMode(GridView.NO_STRETCH);
        texture_gv.setNumColumns(count);

        final NewDuoCaiLiAdapter douYinStyleTextAdapter = new NewDuoCaiLiAdapter(getMyActivity());
        texture_gv.setAdapter(douYinStyleTextAdapter);


        texture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int choosePos, long id) {

                if (choosePos == 0) {
                    douYinStyleTextAdapter.choosePos = 0;
                    // Tapping random again re-rolls instead of removing.
                    MainFragment.chooseEdit.setRandomDuoCSLi();
                } else {
                    // Tapping the selected preset again clears it through RemoveNiLi, the same
                    // removal the neon liuli dialog uses.
                    if (douYinStyleTextAdapter.choosePos == choosePos) {
                        douYinStyleTextAdapter.choosePos = -1;
                        MainFragment.chooseEdit.RemoveNiLi();
                    } else {
                        douYinStyleTextAdapter.choosePos = choosePos;
                        // Item p reads row p - 1, since item 0 is the random entry.
                        MainFragment.chooseEdit.setDuoCSLi(duocaiNiliData[choosePos - 1]);
                    }
                }
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

    }
}
