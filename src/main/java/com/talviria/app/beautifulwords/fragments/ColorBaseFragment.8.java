package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.talviria.app.beautifulwords.adapter.DouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextColorAdapter;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the bottom-sheet dialogs that edit per-character style on MainFragment.chooseEdit. Every
 * handler reads and writes that static field, so it must be non-null while a dialog is open.
 */
public class ColorBaseFragment extends BaseFragment {

    /**
     * Opens the per-character style sheet for the current SEditText. The adapter field must be set
     * before any control here is touched, because almost every handler refreshes it.
     */
    protected void showOneTextSet(final Context context) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.onetext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        // This call also rebuilds chooseEdit.oneTextList and clamps oneTextChoosePos. Every later
        // getCurrentOneTextObj call in this method depends on that clamped index.
        final List<OneTextObj> textList = getTextList(MainFragment.chooseEdit);
        final int oneTextSize = textList.size();
        final RangeSeekBar seek = (RangeSeekBar) view.findViewById(R.id.seekbartextsize);
        final RangeSeekBar seektextrotate = (RangeSeekBar) view.findViewById(R.id.seekbartextrotate);
        final SEditText miaobianText = (SEditText) view.findViewById(R.id.miaobian_text);
        final SEditText text3DText = (SEditText) view.findViewById(R.id.text3d_text);
        final GridView text_gv = (GridView) view.findViewById(R.id.text_gv);
        final GridView textcolor_gv = (GridView) view.findViewById(R.id.textcolor_gv);
        final GridView textbgcolor_gv = (GridView) view.findViewById(R.id.textbgcolor_gv);
        final CheckBox ischoose_cb = (CheckBox) view.findViewById(R.id.ischoose_cb);
        final CheckBox isqinxie_cb = (CheckBox) view.findViewById(R.id.isqinxie_cb);
        final CheckBox isblod_cb = (CheckBox) view.findViewById(R.id.isblod_cb);
        // The initial states are set before the listeners are attached, so opening the dialog
        // changes no style.
        ischoose_cb.setChecked(MainFragment.chooseEdit.isOneTextGuDing);
        // Once the listeners are attached, setChecked from the character grid calls these
        // handlers. That happens only when the value differs from the box's current state.
        isqinxie_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
        isblod_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);

        ischoose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainFragment.chooseEdit.isOneTextGuDing = isChecked;
            }
        });
        isqinxie_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any per-character edit ends span mode: spans are cleared, isDanZi is raised and
                // the color list is redrawn. The handlers below repeat these steps.
                MainFragment.chooseEdit.setOneTextQinxie(isChecked);
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
            }
        });
        isblod_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainFragment.chooseEdit.setOneTextBlod(isChecked);
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
            }
        });
        // 字随机描边
        if (MainFragment.chooseEdit.getCurrentOneTextObj().isMiaoBianRandomChoose) {
            miaobianText.setText(getResources().getString(R.string.removetextmiaobian));
            setMiaobianText(miaobianText);
        } else {
            setMiaobianText(miaobianText);
        }
        miaobianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The toggle runs before the flag is read, so the label shows the state after this
                // click.
                MainFragment.chooseEdit.setOneTextRandomMiaobian();
                if (MainFragment.chooseEdit.getCurrentOneTextObj().isMiaoBianRandomChoose) {
                    miaobianText.setText(getResources().getString(R.string.removetextmiaobian));
                    setMiaobianText(miaobianText);
                } else {
                    miaobianText.setText(getResources().getString(R.string.textmiaobian));
                    setMiaobianText(miaobianText);
                }
            }
        });
        // 字随机立体
        if (MainFragment.chooseEdit.getCurrentOneTextObj().isLiTiRandomChoose) {
            text3DText.setText(getResources().getString(R.string.remove_onecolor3d));
            text3DText.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getActivity(), text3DText);
        } else {
            text3DText.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getActivity(), text3DText);
        }
        text3DText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                MainFragment.chooseEdit.setOneTextRandom3D();
                if (MainFragment.chooseEdit.getCurrentOneTextObj().isLiTiRandomChoose) {
                    text3DText.setText(getResources().getString(R.string.remove_onecolor3d));
                    text3DText.textParameters.isRandom3DChoosed = true;
                    Text3DUtils.set3DRandomShapeText(getActivity(), text3DText);
                } else {
                    text3DText.setText(getResources().getString(R.string.randomcolor3d));
                    text3DText.textParameters.isRandom3DChoosed = true;
                    Text3DUtils.set3DRandomShapeText(getActivity(), text3DText);
                }
            }
        });
        // Each cell is 60dp plus 5dp spacing, and the grid is given exactly one row's width so it
        // scrolls sideways. For example, 4 characters at density 2 give (120 + 10) * 4 = 520 px.
        // With empty text and hint the width is 0.
        int itemWidth = PixelUtil.dp2PixelINT(60, getActivity());
        int all_width = (itemWidth + PixelUtil.dp2PixelINT(5, getActivity())) * oneTextSize;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(all_width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        text_gv.setLayoutParams(params);
        text_gv.setColumnWidth(itemWidth);
        text_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        text_gv.setStretchMode(GridView.NO_STRETCH);
        text_gv.setNumColumns(oneTextSize);
        final OneTextColorAdapter oneTexcolorAdapter = new OneTextColorAdapter(getActivity(), true);
        textcolor_gv.setAdapter(oneTexcolorAdapter);
        final OneTextAdapter oneTextAdapter = new OneTextAdapter(getActivity(), textList);
        text_gv.setAdapter(oneTextAdapter);

        final OneTextColorAdapter oneTextBgcolorAdapter = new OneTextColorAdapter(getActivity(), false);
        textbgcolor_gv.setAdapter(oneTextBgcolorAdapter);
        // oneTextChoosePos is already within the list here, because getTextList reset it when it
        // was out of range.
        text_gv.setSelection(MainFragment.chooseEdit.oneTextChoosePos);
        text_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell becomes the current character. Every control below is then
                // reloaded from that character's object.
                MainFragment.chooseEdit.oneTextChoosePos = position;
                oneTextAdapter.notifyDataSetChanged();
                isqinxie_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
                isblod_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);
                textcolor_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().textColorPos);
                oneTexcolorAdapter.notifyDataSetChanged();

                textbgcolor_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
                oneTextBgcolorAdapter.notifyDataSetChanged();
                // A stored size of 2 or less counts as unset and shows as 20 on the slider.
                if (MainFragment.chooseEdit.getCurrentOneTextObj().textSize > 2) {
                    seek.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
                } else {
                    seek.setValue(20);
                }
            }
        });
        // 文字颜色
        int color_width = PixelUtil.dp2PixelINT(60, getActivity());
        // Same one-row layout as the character grid. There is one column per entry of
        // highlightColorMore, and the height is fixed at 60dp.
        int allcolor_width = (color_width + PixelUtil.dp2PixelINT(5, getActivity())) * ColorUtil.highlightColorMore.length;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(allcolor_width,
                PixelUtil.dp2PixelINT(60, getActivity()));
        textcolor_gv.setLayoutParams(params2);
        textcolor_gv.setColumnWidth(color_width);
        textcolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        textcolor_gv.setStretchMode(GridView.NO_STRETCH);
        textcolor_gv.setNumColumns(ColorUtil.highlightColorMore.length);
        textcolor_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().textColorPos);
        textcolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                if (MainFragment.chooseEdit.isNiHong) {
                    ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_nihong));
                } else {
                    if (MainFragment.chooseEdit.isDuoCaiSe) {
                        ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_duocaise));
                    }
                }
                // The index is clamped here because the list can shrink while this dialog is open.
                if (MainFragment.chooseEdit.oneTextChoosePos > MainFragment.chooseEdit.oneTextList.size() - 1) {
                    MainFragment.chooseEdit.oneTextChoosePos = 0;
                }
                // Tapping the color the character already has toggles it off. The color reverts to
                // originColor and the stored position becomes -1.
                if (MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).textColorPos == position) {
                    MainFragment.chooseEdit.setOneTextColor(MainFragment.chooseEdit.originColor, -1);
                } else {
                    MainFragment.chooseEdit.setOneTextColor(ColorUtil.highlightColorMore[position], position);
                }
                oneTexcolorAdapter.notifyDataSetChanged();

            }
        });
        // 背景颜色
        int bgcolor_width = PixelUtil.dp2PixelINT(60, getActivity());
        int allbgcolor_width = (bgcolor_width + PixelUtil.dp2PixelINT(5, getActivity())) * ColorUtil.highlightColorMore.length;
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(allbgcolor_width,
                PixelUtil.dp2PixelINT(60, getActivity()));
        textbgcolor_gv.setLayoutParams(params3);
        textbgcolor_gv.setColumnWidth(bgcolor_width);
        textbgcolor_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        textbgcolor_gv.setStretchMode(GridView.NO_STRETCH);
        textbgcolor_gv.setNumColumns(ColorUtil.highlightColorMore.length);
        textbgcolor_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
        textbgcolor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 means no background: fully transparent white with position 0. It also
                // calls setBitmapShaper, which the other cells don't.
                if (position == 0) {
                    MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    MainFragment.chooseEdit.setBitmapShaper();
                } else {
                    // Tapping the background the character already has resets it to the same
                    // transparent value as cell 0.
                    if (MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).backgroundColorPos == position) {
                        MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    } else {
                        MainFragment.chooseEdit.setOneTextBackgroundColor(ColorUtil.highlightColorMore[position], position);
                    }
                }
                oneTextBgcolorAdapter.notifyDataSetChanged();
            }
        });


        // The current character's scale gets a floor of 0.2 before any control can use it.
        if (MainFragment.chooseEdit.getCurrentOneTextObj().scaleSize < 0.2f) {
            MainFragment.chooseEdit.getCurrentOneTextObj().scaleSize = 0.2f;
        }
        // 字大小
        if (MainFragment.chooseEdit.getCurrentOneTextObj().textSize > 2) {
            seek.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
        } else {
            seek.setValue(20);
        }
        seek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // Slider values under 2 still end span mode, but they are not applied as a size.
                if (min < 2) {
                    return;
                }
                MainFragment.chooseEdit.setOneTextSize(min);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {


            }
        });

        // 字角度
        seektextrotate.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().rotateSize);
        seektextrotate.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The rotation is applied for every value, with no lower bound.
                MainFragment.chooseEdit.setOneTextRotate(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
        // The style grid uses the same one-row sizing, with one column per douyinColorList entry.
        int douyin_length = ColorUtil.douyinColorList.length;
        GridView douyin_gv = (GridView) view.findViewById(R.id.douyin_gv);
        int douyin_width = PixelUtil.dp2PixelINT(60, getActivity());
        int alldouyin_width = (douyin_width + PixelUtil.dp2PixelINT(5, getActivity())) * douyin_length;
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(alldouyin_width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        douyin_gv.setLayoutParams(params4);
        douyin_gv.setColumnWidth(douyin_width);
        douyin_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        douyin_gv.setStretchMode(GridView.NO_STRETCH);
        douyin_gv.setNumColumns(douyin_length);
        final DouYinStyleTextAdapter douYinStyleTextAdapter = new DouYinStyleTextAdapter(getActivity(), douyin_length, true);
        douyin_gv.setAdapter(douYinStyleTextAdapter);

        douyin_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos);
        douyin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The style change can affect the current character's color state. The text-color
                // grid is refreshed as well as the style grid.
                MainFragment.chooseEdit.setOneTextDouYin(position);
                douYinStyleTextAdapter.notifyDataSetChanged();
                oneTexcolorAdapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Returns one OneTextObj per char of the text, or of the hint when the text is empty.
     * Surrogate pairs split into two entries. The result is also copied into text.oneTextList.
     */
    private List<OneTextObj> getTextList(SEditText text) {
        List<OneTextObj> textList = new ArrayList<>();
        String currentText;
        if (ToolUtils.isNullOrEmpty(text.getText().toString())) {
            currentText = text.getHint().toString();
        } else {
            currentText = text.getText().toString();

        }
        // When there is no stored list or its length no longer matches, every character gets a
        // fresh object colored originColor. For example, editing "abc" to "abcd" drops all
        // per-character styles, while "abc" to "xyz" keeps them.
        if (text.oneTextList == null || text.oneTextList.size() != currentText.length()) {

            for (int i = 0; i < currentText.length(); i++) {
                OneTextObj obj = new OneTextObj();
                obj.text = currentText.substring(i, i + 1);
                if (MainFragment.chooseEdit != null) {
                    obj.textColor = MainFragment.chooseEdit.originColor;
                }
                textList.add(obj);

            }
        } else {
            // Lengths match here, so existing objects are reused in order and only their character
            // is replaced.
            for (int i = 0; i < currentText.length(); i++) {
                if (i < text.oneTextList.size()) {
                    text.oneTextList.get(i).text = currentText.substring(i, i + 1);
                    textList.add(text.oneTextList.get(i));
                } else {
                    OneTextObj obj = new OneTextObj();
                    obj.text = currentText.substring(i, i + 1);
                    if (MainFragment.chooseEdit != null) {
                        obj.textColor = MainFragment.chooseEdit.originColor;
                    }
                    textList.add(obj);
                }

            }

        }
        // The SEditText's own list instance is refilled in place, so other holders of that list
        // see the new contents.
        text.oneTextList.clear();
        for (int i = 0; i < textList.size(); i++) {
            text.oneTextList.add(textList.get(i));
        }
        // The selection falls back to the first character when the list got shorter. With an empty
        // list it becomes 0.
        if (text.oneTextChoosePos > text.oneTextList.size() - 1) {
            text.oneTextChoosePos = 0;
        }

        return textList;
    }

    /**
     * Set by the subclass. The dialogs above call notifyDataSetChanged on it without a null check.
     */
    public ColorFragment.ColorAdapter adapter;

    /**
     * Confirmation dialog for fixed per-character settings. Only OK runs clickListener; tapping
     * the message or Cancel just closes the dialog.
     */
    protected void showGuDingTiXin(final View.OnClickListener clickListener) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());

        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button shipei_btn = (Button) view.findViewById(R.id.shipei_btn);
        shipei_btn.setText(getResources().getString(R.string.cancel));
        Button zhijie_btn = (Button) view.findViewById(R.id.zhijie_btn);
        zhijie_btn.setText(getResources().getString(R.string.ok));
        TextView text_tv = (TextView) view.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.danzihaveset_tixing));
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();

            }
        });
        shipei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        zhijie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the callback runs with the OK button as its
                // view.
                dialogPlus.dismiss();
                clickListener.onClick(v);
            }
        });


    }

    /**
     * 色 选中范围保持风格提示
     */
    protected void showChangeColorSpanStyleTiXin(final View.OnClickListener clickListener) {
        // Same confirmation flow as showGuDingTiXin, with a different message. The callback runs
        // only on OK.
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());

        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button shipei_btn = (Button) view.findViewById(R.id.shipei_btn);
        shipei_btn.setText(getResources().getString(R.string.cancel));
        Button zhijie_btn = (Button) view.findViewById(R.id.zhijie_btn);
        zhijie_btn.setText(getResources().getString(R.string.ok));
        TextView text_tv = (TextView) view.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.spanstyle_tixing));

        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        shipei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        zhijie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                clickListener.onClick(v);
            }
        });
    }

    /**
     * Same confirmation flow before removing per-character styling. clickListener runs only on OK,
     * after the dismiss.
     */
    protected void showRemoveOneTextTiXin(final View.OnClickListener clickListener) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());

        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button shipei_btn = (Button) view.findViewById(R.id.shipei_btn);
        shipei_btn.setText(getResources().getString(R.string.cancel));
        Button zhijie_btn = (Button) view.findViewById(R.id.zhijie_btn);
        zhijie_btn.setText(getResources().getString(R.string.ok));
        TextView text_tv = (TextView) view.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.onetext_remove_tixing));
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        shipei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        zhijie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                clickListener.onClick(v);
            }
        });
    }
}
