/*
 * Opens the bottom and centred DialogPlus sheets that edit the styling of the static
 * MainFragment.chooseEdit text view, covering outline colours and widths, emboss, blur, lines,
 * NiHong variants, per-character settings, arc text and the 3D modes. Most show methods first push
 * a starting state onto chooseEdit, then inflate a layout and lay each GridView out as one
 * horizontal row whose width is count × (cell + spacing). They then attach listeners that call
 * chooseEdit setters and refresh that row's adapter. Palettes are static ColorUtil arrays, and in
 * most of them slot 0 is a custom colour that the picker overwrites in place, so later dialogs
 * reading the same array see that choice. Several dialogs store their grids, rulers, adapters and
 * sheets in shared fields, so the most recently opened dialog owns them. The random 3D entry
 * points chain DanziWarnning and showArcChooseDialog before they change anything.
 */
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
import android.widget.EditText;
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
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.BaseTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.SecondTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.ThirdTextStrokeAdapter;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.beautifulwords.adapter.BianYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.FuDiaoTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.YinYinTextStrokeAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongThreeFourColorAdapter;
import com.talnevio.freefont.core.data.ShaderLinearParam;
import com.talviria.app.beautifulwords.adapter.DanZiNiHongColorAdapter;
import com.talviria.app.beautifulwords.util.DataUtil;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoOneTwoColorAdapter;
import com.talviria.app.beautifulwords.adapter.NiHongMiaoThreeFourColorAdapter;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.adapter.DouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextAdapter;
import com.talviria.app.beautifulwords.adapter.OneTextColorAdapter;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.adapter.ArcTextColorAdapter;
import com.talviria.app.beautifulwords.adapter.TextOneColor3DAdapter;
import com.talviria.app.beautifulwords.adapter.NewDouYinStyleTextAdapter;
import com.talviria.app.beautifulwords.adapter.NewDuoCaiLiAdapter;
import com.talviria.app.beautifulwords.adapter.NewNiHongLiAdapter;
import com.talviria.app.beautifulwords.adapter.ThreeNihongMiaoTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorBaseFragment extends BaseFragment {

    protected boolean isBgMoHued;
    protected boolean isLongClickBgMoHued;
    protected boolean isDoubleBg;

    protected EditText customEdit;
    ImgBgChangeListener imgBgChangeListener;

    /**
     * Shared second-stroke swatch adapter. Each outline dialog replaces it with a new
     * SecondTextStrokeAdapter, and the click and custom-colour callbacks read this field rather
     * than a local. They therefore refresh whichever adapter the most recently opened outline
     * dialog stored here.
     */
    protected SecondTextStrokeAdapter editBgColoradapter;
    /**
     * Shared base-colour adapter, replaced by each dialog that builds a base-colour row from
     * ColorUtil.baseColors. Callbacks refresh it through the field. showYinYinDialog declares a
     * local with the same name, so its grid never touches this field.
     */
    protected BaseTextStrokeAdapter baseTextStrokeAdapter;
    /**
     * Shared third-stroke swatch adapter, assigned only by the two three-outline dialogs,
     * showOldThirdColorDialog and showThirdColorDialog.
     */
    protected ThirdTextStrokeAdapter thirdTextStrokeAdapter;
    /**
     * Holds the open second-outline sheet so the close icon's listener can dismiss it. Both
     * showSecondColorDialog and showOldSecondColorDialog assign it, so opening one replaces the
     * other's reference.
     */
    DialogPlus dialogPlus;
    /**
     * thirdDialogPlus holds the sheet from either three-outline method. The blur and blurry fields
     * keep those sheets after show. Each show call overwrites its field with the new dialog.
     */
    DialogPlus blueMaskFilterDialogPlus, blurryFilterDialogPlus, thirdDialogPlus;
    /**
     * editBgTrans is set by showSecondColorDialog so that initBgColorGrid can configure it.
     * thirdStorkWidth is the outer-stroke ruler, which the inner ruler of the old three-outline
     * dialog moves in step with itself.
     */
    protected DecimalScaleRulerView editBgTrans, thirdStorkWidth;
    /**
     * Most dialogs reassign baseEditBgColor to the grid they are building. In showOneColor3DDialog
     * it holds the 3D-colour row rather than a base-colour row. editBgColorGrid must be assigned
     * before initBgColorGrid runs, because that method reads it.
     */
    protected GridView editBgColorGrid, baseEditBgColor, fontsGride;
    /**
     * Parsed into ARGB ints when the instance is constructed. Color.parseColor throws
     * IllegalArgumentException on a malformed entry, so a bad string here would stop the fragment
     * from being created.
     */
    protected int[] colors = {Color.parseColor("#ff0ff0"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"), Color.parseColor("#858585"),
            Color.parseColor("#e53935"), Color.parseColor("#1e88e5"), Color.parseColor("#ff4fa3"), Color.parseColor("#fb8c00"), Color.parseColor("#7cb342"), Color.parseColor("#b71c1c"), Color.parseColor("#8e24aa"), Color.parseColor("#00acc1"), Color.parseColor("#ff315a"), Color.parseColor("#006cff"), Color.parseColor("#ff7a00"), Color.parseColor("#ffea00"), Color.parseColor("#ff2e88"), Color.parseColor("#18c8ff"), Color.parseColor("#3bdf4a"),
            Color.parseColor("#a832ff"), Color.parseColor("#d91e18"), Color.parseColor("#ff8c00"), Color.parseColor("#246bff"), Color.parseColor("#9cff00"), Color.parseColor("#ff5bbd"), Color.parseColor("#ffe600"), Color.parseColor("#ff3d71"), Color.parseColor("#00d6c9"), Color.parseColor("#ffd000"),
            Color.parseColor("#7c4dff"), Color.parseColor("#ff4b38"), Color.parseColor("#00bfa5"), Color.parseColor("#ff1744"), Color.parseColor("#ff00c8"),
            Color.parseColor("#283593"), Color.parseColor("#b00020"), Color.parseColor("#ffd600"), Color.parseColor("#0000ff"), Color.parseColor("#FFFF33"), Color.parseColor("#7B68EE"), Color.parseColor("#1C86EE"), Color.parseColor("#333399"), Color.parseColor("#FFFF99"), Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"), Color.parseColor("#CCFFFF"), Color.parseColor("#CC0066"), Color.parseColor("#191970"), Color.parseColor("#36648B"), Color.parseColor("#6CA6CD"),
            Color.parseColor("#858585"), Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#ebb471"), Color.parseColor("#5dac81"), Color.parseColor("#ff0d0a"), Color.parseColor("#663366"), Color.parseColor("#77428d"), Color.parseColor("#d0104c"), Color.parseColor("#CCFF00"),
            Color.parseColor("#006600"), Color.parseColor("#00f543"), Color.parseColor("#dda52d"), Color.parseColor("#f7c242"), Color.parseColor("#fbe251"), Color.parseColor("#90b44b"), Color.parseColor("#91b493"), Color.parseColor("#2ea9df"), Color.parseColor("#7b90d2"), Color.parseColor("#8a6bbe"),
            Color.parseColor("#20604f"), Color.parseColor("#77428d"), Color.parseColor("#e03c8a"), Color.parseColor("#60373e"), Color.parseColor("#434343"), Color.parseColor("#00aa90"), Color.parseColor("#86c166"), Color.parseColor("#efbb24"), Color.parseColor("#e83015"), Color.parseColor("#d0104c"),
            Color.parseColor("#dc9fb4")};

    private String cropPath;

    private final int LOCALIMG_REQUESTCODE = 1;
    private final int CUTIMG_REQUESTCODE = 5;
    private final int PHOTO_REQUEST_CAREMA = 6;
    private int ZiDingYiSize = 4;
    private int imgType = 1;
    private int imgSize = 70;

    /**
     * A fragment must keep a public no-argument constructor, because the framework recreates
     * fragments by reflection after a configuration change or process restart.
     */
    public ColorBaseFragment() {
    }

    // Color and stroke-width dialogs used when styling text: building the color
    // grids, wiring their click and slider listeners, and applying random colors.

    /**
     * This may be null; updateColorAdapter refreshes it only when it is set.
     * Set by the subclass. The dialogs above call notifyDataSetChanged on it without a null check.
     */
    public ColorFragment.ColorAdapter adapter;
    /**
     * Switches chooseEdit to a randomly coloured single extra outline. Any chosen texture is
     * removed first and the existing outline is stripped. The view's own isSecondColor and
     * isThirdColor fields are cleared, while textParameters is set to isSecondColor alone.
     * miaoBianColors is left with exactly one random colour before set3DShapeText rebuilds the
     * text with the current textColor.
     */
    protected void showRandomSecondColor() {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        // The old outline is stripped before the flags change, so the rebuild below starts from
        // the plain text and does not layer a stroke onto a previous one.
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isSecondColor = true;
        MainFragment.chooseEdit.textParameters.isThirdColor = false;
        // Clearing and then adding one colour keeps the list at size one. showRandomThirdColor
        // uses the same pattern to leave two colours.
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, MainFragment.chooseEdit.textColor);

    }
    /**
     * Opens the three-outline sheet with three fixed palette rows: second stroke, base colour and
     * third stroke. Its inner pixel ruler is capped by getOtherMaxTextSize(context, true) and its
     * outer ruler by getOtherMaxTextSize(context, false). Before showing, any random-outline state
     * is undone with reSetText, and isthreeMiaoNH and isMiaoNiHong are switched off. Afterwards
     * thirdDialogPlus, baseEditBgColor, thirdStorkWidth and the three stroke adapters all point at
     * this dialog's objects.
     */
    protected void showOldThirdColorDialog(Context context) {
        // reSetText runs only when textParameters still carries a random outline set by
        // showRandomSecondColor or showRandomThirdColor. Otherwise the text is left as it is at
        // this step.
        if (MainFragment.chooseEdit.textParameters.isSecondColor || MainFragment.chooseEdit.textParameters.isThirdColor) {
            MainFragment.chooseEdit.reSetText();
        }
        MainFragment.chooseEdit.tp1.setShader(null);
        MainFragment.chooseEdit.tp2.setShader(null);
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = false;
        MainFragment.chooseEdit.isMiaoNiHong = false;
        // Views are looked up through the builder's holder after show, so the inflated content
        // exists before any grid or ruler in it is configured.
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // The sheet is stored in the field before the close icon's listener is attached, because
        // that listener dismisses it through thirdDialogPlus.
        thirdDialogPlus = dialogBuilder.create();
        thirdDialogPlus.show();
        View view = dialogBuilder.getHolder().getInflatedView();

        TextView tixing_tv = view.findViewById(R.id.tixing_tv);
        // The shared layout's reminder text is replaced with the old-outline message.
        // showThirdColorDialog does not replace it and keeps the layout default.
        tixing_tv.setText(getResources().getString(R.string.old_miaobian_tixing));

        ImageView title_iv = view.findViewById(R.id.title_iv);
        GridView secondColorGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBgColor = view.findViewById(R.id.basecolorbg_gv);
        DecimalScaleRulerView stroke_ruler = view.findViewById(R.id.ruler_textsize);
        GridView thirdBorderColorGrid = view.findViewById(R.id.thirdcolorbg_gv);
        // thirdStorkWidth is assigned here, before the inner ruler's listener is installed,
        // because that listener writes to this outer ruler.
        thirdStorkWidth = view.findViewById(R.id.thirdruler_color);
        // A secondColorPos of -1 means there is no second stroke. Otherwise the stored width and
        // palette colour are reapplied, width first, so the outline comes back at the size it had
        // before the dialog opened.
        if(MainFragment.chooseEdit.secondColorPos > -1){
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }
        // Each swatch is 60dp plus 8dp of spacing, with one column per palette entry. At density 2
        // with 20 entries, the row is 20 * (120 + 16) = 2720px wide, wider than a typical screen.
        int num = ColorUtil.secondColors.length;
        int iWidth = num * (PixelUtil.dp2PixelINT(60, getActivity()) + PixelUtil.dp2PixelINT(8, getActivity()));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                iWidth, PixelUtil.dp2PixelINT(60, context));
        secondColorGrid.setLayoutParams(param);
        secondColorGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getActivity()));
        secondColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        // NO_STRETCH keeps each column at exactly the set width. With stretching, the GridView
        // could widen its columns and the computed row width would no longer match the content.
        secondColorGrid.setStretchMode(GridView.NO_STRETCH);
        secondColorGrid.setNumColumns(num);
        // A new adapter is created on each open and stored in the shared field, so the callbacks
        // below refresh this row.
        editBgColoradapter = new SecondTextStrokeAdapter(getActivity());
        secondColorGrid.setAdapter(editBgColoradapter);
        secondColorGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Position 0 is the custom slot. The picker opens on the current
                        // secondColors[0], and the colour it returns is written into that static
                        // array. Any later dialog or adapter that reads secondColors then shows
                        // the new colour.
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
                            // Tapping the swatch that is already selected removes the outline by
                            // painting it fully transparent and recording -1. This happens only
                            // when chooseEdit.borderText exists; otherwise the tap changes nothing
                            // before the refresh.
                            if (MainFragment.chooseEdit.secondColorPos == position) {// 取消
                                if (MainFragment.chooseEdit.borderText != null) {
                                    MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                                }
                            } else {
                                MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                            }
                        }
                        // For position 0, this refresh runs before the picker returns. The picker
                        // callback refreshes the adapter again after it stores the colour.
                        editBgColoradapter.notifyDataSetChanged();

                    }

                });
        // The title icon closes the sheet. No dismiss handling is installed, so colours and widths
        // applied while the sheet was open stay on chooseEdit.
        title_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                thirdDialogPlus.dismiss();
            }
        });
        secondColorGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        // The base row reuses the LayoutParams object of the second-stroke row, so both rows are
        // sized from secondColors.length. Clicks on the base row index baseColors by position, so
        // the two palettes are expected to have the same length.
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
                        // The custom slot of the base row works like the second-stroke row: the
                        // picked colour overwrites the static baseColors[0] and is applied as the
                        // fill with position 0.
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
                            // Re-tapping the selected base colour reverts the fill to
                            // chooseEdit.originColor and records -1, meaning no palette colour is
                            // selected.
                            if (MainFragment.chooseEdit.baseColorPos == position) {// 取消
                                MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                            } else {
                                MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                            }
                        }
                        baseTextStrokeAdapter.notifyDataSetChanged();

                    }

                });
        // defalutSize keeps the ruler's start inside its range: a stroke wider than maxsize starts
        // at half of maxsize. With maxsize 40, a stored width of 55 starts the ruler at 20, while
        // a stored width of 12 starts it at 12.
        final  float maxsize = TextUtil.getOtherMaxTextSize(context, true);
        float defalutSize = MainFragment.chooseEdit.strokeWidth>maxsize?maxsize/2:MainFragment.chooseEdit.strokeWidth;
        // These are the same six dp metrics used by every other ruler in this class, converted for
        // the current screen so the rulers look alike.
        stroke_ruler.setParam(
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(18, getActivity()),
                PixelUtil.dp2PixelINT(8, getActivity()),
                PixelUtil.dp2PixelINT(9, getActivity()),
                PixelUtil.dp2PixelINT(16, getActivity()));
        // The ruler runs from 0 to maxsize and starts at defalutSize. Its values go to the setters
        // unchanged, in the same units as strokeWidth.
        stroke_ruler.initViewParam(defalutSize, 0.0f, maxsize, 10);
        // Moving the inner ruler sets the second stroke to the value and the third stroke to value
        // + 10, and moves the outer ruler to match. The outer outline therefore stays 10 units
        // wider: a value of 6 gives widths 6 and 16.
        stroke_ruler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value );
                MainFragment.chooseEdit.setThirdTextStrokeWidth( value + 10);
                thirdStorkWidth.setValue(value + 10);

            }
        });
        // Recomputed from secondColors.length even though this row shows ColorUtil.thirdColors and
        // indexes it by position. thirdColors is therefore expected to have the same length.
        num = ColorUtil.secondColors.length;
        iWidth = num * (PixelUtil.dp2PixelINT(60, getActivity()) + PixelUtil.dp2PixelINT(8, getActivity()));
        param = new LinearLayout.LayoutParams(
                iWidth, PixelUtil.dp2PixelINT(60, getActivity()));
        thirdBorderColorGrid.setLayoutParams(param);
        thirdBorderColorGrid.setColumnWidth(PixelUtil.dp2PixelINT(60, getActivity()));
        thirdBorderColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        thirdBorderColorGrid.setStretchMode(GridView.NO_STRETCH);
        thirdBorderColorGrid.setNumColumns(num);
        // This is the only place besides showThirdColorDialog that replaces the shared
        // third-stroke adapter.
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
                            // Same toggle as the second-stroke row. A re-tap clears the third
                            // outline to transparent with position -1, but only when
                            // thirdBorderText is present.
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
        // A saved third outline is reapplied with its stored width and colour, mirroring the
        // second-stroke restore above.
        if (MainFragment.chooseEdit.thirdColorPos > -1) {
            MainFragment.chooseEdit.setThirdTextStrokeWidth(MainFragment.chooseEdit.thirdStrokeWidth);
            MainFragment.chooseEdit.setThirdTextColor( ColorUtil.thirdColors[MainFragment.chooseEdit.thirdColorPos], MainFragment.chooseEdit.thirdColorPos);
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
        // The outer ruler starts at the stored third width unless that width exceeds the ruler's
        // own cap; in that case it starts at the inner default plus 10. With thirdmaxsize 50, a
        // stored width of 70 and defalutSize 20, it starts at 30.
        float dlsize = MainFragment.chooseEdit.thirdStrokeWidth;
        float thirdmaxsize = TextUtil.getOtherMaxTextSize(context, false);
        if (dlsize > thirdmaxsize) {
            dlsize = defalutSize + 10;
        }
        // The lower bound of the outer ruler is 8, while the inner ruler's is 0. Both use 10 as
        // the last argument.
        thirdStorkWidth.initViewParam(dlsize, 8.0f, thirdmaxsize, 10);
        // Dragging the outer ruler changes only the third width. The inner ruler and the second
        // stroke stay where they are.
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setThirdTextStrokeWidth( value);

            }
        });
    }

    /**
     * Opens editsecondtext_set_dialog with a second-stroke row, a base-colour row and a pixel
     * ruler. It stores its sheet in dialogPlus and its grids and adapters in the same shared
     * fields that showSecondColorDialog uses.
     */
    protected void showOldSecondColorDialog(Context context) {
        // The one-outline sibling of showOldThirdColorDialog: a plain (not 3D) second stroke over
        // the text colour, with the third stroke hidden.
        if (MainFragment.chooseEdit.textParameters.isSecondColor || MainFragment.chooseEdit.textParameters.isThirdColor) {
            MainFragment.chooseEdit.reSetText();
        }
        MainFragment.chooseEdit.tp1.setShader(null);
        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = false;
        MainFragment.chooseEdit.isMiaoNiHong = false;
        // The third outline is removed before the sheet opens because this layout has no row for
        // editing it.
        MainFragment.chooseEdit.removeThridColor();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dialogBuilder.create();
        dialogPlus.show();
        // The same holder lookup as the three-outline dialog; the ids colorbg_gv, basecolorbg_gv
        // and ruler_textsize are shared between the two layouts.
        View view = dialogBuilder.getHolder().getInflatedView();

        ImageView title_iv = view.findViewById(R.id.title_iv);
        GridView secondColorGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBgColor = view.findViewById(R.id.basecolorbg_gv);
        DecimalScaleRulerView stroke_ruler = view.findViewById(R.id.ruler_textsize);
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.setSecondTextStrokeWidth(MainFragment.chooseEdit.strokeWidth);
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }
        int num = ColorUtil.secondColors.length;
        // Cell width and spacing are computed once and applied to both grids. At density 3 with 20
        // entries, each cell is 180px plus 24px of spacing, so the row is 20 * 204 = 4080px wide.
        int cellWidth = PixelUtil.dp2PixelINT(60, getActivity());
        int spacing = PixelUtil.dp2PixelINT(8, getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                num * (cellWidth + spacing), PixelUtil.dp2PixelINT(60, context));
        // Both rows take secondColors.length as their column count. Clicks on the base row index
        // baseColors, so they depend on the two palettes having the same length.
        for (GridView grid : new GridView[]{secondColorGrid, baseEditBgColor}) {
            grid.setLayoutParams(param);
            grid.setColumnWidth(cellWidth);
            grid.setHorizontalSpacing(spacing);
            grid.setStretchMode(GridView.NO_STRETCH);
            grid.setNumColumns(num);
        }
        // A new second-stroke adapter replaces the shared field, so the callbacks below refresh
        // this dialog's row.
        editBgColoradapter = new SecondTextStrokeAdapter(getActivity());
        secondColorGrid.setAdapter(editBgColoradapter);
        secondColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                } else if (MainFragment.chooseEdit.secondColorPos == position) {// 取消
                    MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), -1);
                } else {
                    MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                }
                editBgColoradapter.notifyDataSetChanged();
            }
        });
        secondColorGrid.setSelection(MainFragment.chooseEdit.secondColorPos);
        baseTextStrokeAdapter = new BaseTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(baseTextStrokeAdapter);
        baseEditBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                } else if (MainFragment.chooseEdit.baseColorPos == position) {// 取消
                    MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, -1);
                } else {
                    MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        title_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        // Same ruler as the old third-colour dialog's inner stroke, in pixels.
        final float maxsize = TextUtil.getOtherMaxTextSize(context, true);
        // Same starting rule as the three-outline dialog: a stored width above maxsize starts the
        // ruler at half of maxsize.
        float defalutSize = MainFragment.chooseEdit.strokeWidth > maxsize ? maxsize / 2 : MainFragment.chooseEdit.strokeWidth;
        stroke_ruler.setParam(
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(18, getActivity()),
                PixelUtil.dp2PixelINT(8, getActivity()),
                PixelUtil.dp2PixelINT(9, getActivity()),
                PixelUtil.dp2PixelINT(16, getActivity()));
        stroke_ruler.initViewParam(defalutSize, 0.0f, maxsize, 10);
        // Only the second width follows this ruler. No third width is set, because the third
        // outline was removed when the dialog opened.
        stroke_ruler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
            }
        });
    }
    public void updateColorAdapter() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Random counterpart of showRandomSecondColor for two outlines. It does the same texture and
     * outline reset, then puts textParameters in isThirdColor mode with two random colours in
     * miaoBianColors before the rebuild.
     */
    protected void showRandomThirdColor() {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isSecondColor = false;
        MainFragment.chooseEdit.textParameters.isThirdColor = true;
        // After the clear and two adds, the list holds exactly two colours.
        MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        MainFragment.chooseEdit.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, MainFragment.chooseEdit.textColor);

    }
    /**
     * Opens editsecondtext_set_dialog and hands its views to initBgColorGrid, which reads
     * editBgColorGrid, baseEditBgColor and editBgTrans from the fields. Those three must be
     * assigned, as below, before that call. Any chosen texture and any third outline are removed
     * first.
     */
    protected void showSecondColorDialog(Context context) {
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeThridColor();
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.editsecondtext_set_dialog));
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        dialogPlus = dialogBuilder.create();
        dialogPlus.show();
        View view = dialogBuilder.getHolder().getInflatedView();

        // The three fields are filled from this sheet so that initBgColorGrid styles this dialog's
        // views and not those of an earlier one.
        editBgColorGrid = view.findViewById(R.id.colorbg_gv);
        baseEditBgColor = view.findViewById(R.id.basecolorbg_gv);
        ImageView title_iv = view.findViewById(R.id.title_iv);
        editBgTrans = view.findViewById(R.id.ruler_textsize);
        // Swatches here are 60dp wide with 5dp spacing, where the old outline dialogs use 8dp
        // spacing.
        int gridWidth = PixelUtil.dp2PixelINT(60, getActivity());
        int stretchWidth = PixelUtil.dp2PixelINT(5, getActivity());
        initBgColorGrid(gridWidth, stretchWidth);
        // The close icon dismisses the sheet stored in dialogPlus. initBgColorGrid has already
        // applied the starting state by the time the sheet can be closed.
        title_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

    }
    /**
     * Configures the second-stroke row, the base-colour row and the width ruler of the open
     * second-outline sheet. Precondition: editBgColorGrid, baseEditBgColor and editBgTrans hold
     * views from that dialog. A saved second outline (secondColorPos > -1) is rebuilt from
     * scratch: strokes are removed, view flags cleared and the palette colour reapplied.
     */
    protected void initBgColorGrid(int gridWidth, int stretchWidth) {
        if (MainFragment.chooseEdit.secondColorPos > -1) {
            MainFragment.chooseEdit.removeSecondorThirdColor();
            MainFragment.chooseEdit.isThirdColor = false;
            MainFragment.chooseEdit.isSecondColor = false;
            MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[MainFragment.chooseEdit.secondColorPos], MainFragment.chooseEdit.secondColorPos);
        }
        int num = ColorUtil.secondColors.length;
        // The row has one column per palette entry. With gridWidth 120, stretchWidth 10 and 20
        // colours, iWidth = 20 * 130 = 2600px. FILL_PARENT is the older name of MATCH_PARENT, so
        // the row takes the parent's height.
        int iWidth = num * (gridWidth + stretchWidth);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                iWidth, LinearLayout.LayoutParams.FILL_PARENT);
        editBgColorGrid.setLayoutParams(param);
        editBgColorGrid.setColumnWidth(gridWidth);
        editBgColorGrid.setHorizontalSpacing(stretchWidth);
        editBgColorGrid.setStretchMode(GridView.NO_STRETCH);
        editBgColorGrid.setNumColumns(num);
        // The shared second-stroke adapter is replaced on every call, so a second call refreshes
        // only the newest row.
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
                            // A re-tap clears the outline to transparent but records position 0,
                            // the custom slot, where the old dialogs record -1.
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

        // A saved base colour is reapplied before the row is built. Position 0 maps to originColor
        // rather than baseColors[0], any other position takes its palette colour, and -1 leaves
        // the fill alone.
        if (MainFragment.chooseEdit.baseColorPos > -1) {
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
                            // Re-tapping the selected base colour reloads textColor from the
                            // colour stored through PreferenceUtil and applies it with position 0.
                            // The old dialogs use originColor instead.
                            if (MainFragment.chooseEdit.baseColorPos == position) {// 取消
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

        // The ruler runs from 0 to 50 and starts at 20, and the listener divides by 100, so
        // setSecondTextStrokeWidth receives 0.0 to 0.5 and the start of 20 becomes 0.2. The old
        // dialogs pass ruler values unchanged, so widths set here are on a different scale.
        editBgTrans.initViewParam(20.0f, 0.0f, 50.0f, 10);
        editBgTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                MainFragment.chooseEdit.setSecondTextStrokeWidth( value / 100.0f);

            }
        });

    }


    /**
     * Opens the three-outline sheet on the random-outline path. It removes any texture and
     * existing outline, clears the view flags and tops up miaoBianColors with random palette
     * colours. The text is rebuilt through the two-argument set3DShapeText before the dialog
     * shows. The three grids then set second, base and third colours directly, and both rulers
     * divide their values by 100.
     */
    protected void showThirdColorDialog(Context context) {

        // Only a positive textureChoosePos counts as a chosen texture; 0 and negative values skip
        // the removal.
        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {
            MainFragment.chooseEdit.removeTexturejust();
        }
        MainFragment.chooseEdit.removeSecondorThirdColor();
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;

        // The list is refilled only when it holds fewer than two colours. A list with a single
        // colour is cleared first, so that colour is lost. The single pass adds two random picks,
        // so the list ends up with two entries.
        if (MainFragment.chooseEdit.textParameters.miaoBianColors.size() < 2) {
            MainFragment.chooseEdit.textParameters.miaoBianColors.clear();
            for (int i = 0; i < 1; i++) {
                // The random value is used directly as an index into secondColors, so getRandom(0,
                // length) must return values below length.
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
                MainFragment.chooseEdit.textParameters.miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
            }
        }

        // This is the two-argument overload, with no explicit colour. The random helpers above
        // instead pass textColor.
        Text3DUtils.set3DShapeText(context, MainFragment.chooseEdit);

        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.editthirdtext_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        thirdDialogPlus = builder.create();
        thirdDialogPlus.show();
        // The content holder is read after show, as in the other dialogs; the same
        // editthirdtext_set_dialog ids are used as in showOldThirdColorDialog.
        View contentHolder = builder.getHolder().getInflatedView();
        ImageView closeIV = contentHolder.findViewById(R.id.title_iv);
        GridView editBgColor = contentHolder.findViewById(R.id.colorbg_gv);
        baseEditBgColor = contentHolder.findViewById(R.id.basecolorbg_gv);

        DecimalScaleRulerView seekrulerSize = contentHolder.findViewById(R.id.ruler_textsize);

        GridView thirdcolorgv =  contentHolder.findViewById(R.id.thirdcolorbg_gv);
        thirdStorkWidth = contentHolder.findViewById(R.id.thirdruler_color);

        int colorLength = ColorUtil.secondColors.length;
        int colorw = PixelUtil.dp2PixelINT(60, getActivity());
        // Each row is colorLength cells of 60dp plus 8dp spacing and is 60dp tall. The base and
        // third rows below use the same arithmetic and the same column count.
        LinearLayout.LayoutParams editBgColorParam = new LinearLayout.LayoutParams(colorLength * (colorw + PixelUtil.dp2PixelINT(8, getActivity())), PixelUtil.dp2PixelINT(60,context));
        editBgColor.setLayoutParams(editBgColorParam);
        editBgColor.setColumnWidth(colorw);
        editBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(8, getActivity()));
        editBgColor.setStretchMode(GridView.NO_STRETCH);

        editBgColor.setNumColumns(colorLength);
        editBgColoradapter = new SecondTextStrokeAdapter(getActivity());
        editBgColor.setAdapter(editBgColoradapter);
        editBgColor.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                        // The clear passes position 0, so after a re-tap the recorded position is
                        // the custom slot rather than -1.
                        MainFragment.chooseEdit.setSecondTextColor(Color.parseColor("#00000000"), 0);
                    } else {
                        MainFragment.chooseEdit.setSecondTextColor(ColorUtil.secondColors[position], position);
                    }
                }
                editBgColoradapter.notifyDataSetChanged();

            }
        });
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdDialogPlus.dismiss();
            }
        });
        editBgColor.setSelection(MainFragment.chooseEdit.secondColorPos);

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

                    // A re-tap on the base row reloads the saved edit colour from PreferenceUtil
                    // and applies it with position 0, as in initBgColorGrid.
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
        // Inner ruler: 0 to 30 starting at 20, divided by 100 in the listener, so widths run from
        // 0.0 to 0.3 and start at 0.2.
        seekrulerSize.initViewParam(20, 0, 30, 10);
        seekrulerSize.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                value /= 100.f;
                MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
            }
        });

        int colorwthird = PixelUtil.dp2PixelINT(60, getActivity());
        // Sized from secondColors.length like the other two rows, while clicks below index
        // thirdColors by position.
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
                    // A re-tap clears the third outline to transparent with position 0.
                    if (MainFragment.chooseEdit.thirdColorPos == position) {
                        MainFragment.chooseEdit.setThirdTextColor(Color.parseColor("#00000000"), 0);
                    } else {
                        MainFragment.chooseEdit.setThirdTextColor(ColorUtil.thirdColors[position], position);
                    }
                }
                thirdTextStrokeAdapter.notifyDataSetChanged();
            }
        });

        if(MainFragment.chooseEdit.thirdColorPos>-1){
            thirdcolorgv.setSelection(MainFragment.chooseEdit.thirdColorPos);
        }
        thirdcolorgv.setSelection(MainFragment.chooseEdit.thirdColorPos);

        thirdStorkWidth.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(18, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        // Outer ruler: 0 to 30 starting at 12, so after the division by 100 third widths run from
        // 0.0 to 0.3 and start at 0.12. Unlike the old dialog, it is not linked to the inner
        // ruler.
        thirdStorkWidth.initViewParam(12, 0, 30, 10);
        thirdStorkWidth.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                value /= 100.f;
                MainFragment.chooseEdit.setThirdTextStrokeWidth(value);
            }
        });

    }

    /**
     * Turns the emboss mask on and applies it with chooseEdit's current parameters before the
     * sheet opens. The sheet offers a base-colour row and six seek bars. Each bar is seeded from
     * the matching getter and writes its left value straight back through the setter; rightValue
     * is ignored, so the bars act as single-value sliders.
     */
    protected void showEmbossMaskFilterDialog(Context context) {
        MainFragment.chooseEdit.isEmbossMasked = true;
        MainFragment.chooseEdit.setEmbossMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.embossmaskfilter_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        // create().show() is called without keeping the DialogPlus, so nothing in this method can
        // dismiss the sheet.
        builder.create().show();
        View contentHolder = builder.getHolder().getInflatedView();

        RangeSeekBar seekRadius =  contentHolder.findViewById(R.id.seekbarx);
        baseEditBgColor = contentHolder.findViewById(R.id.basecolorbg_gv);

        int colorw = PixelUtil.dp2PixelINT(60, getActivity());
        // This row is sized from baseColors.length with 5dp spacing and takes the parent's height.
        // At density 2 with 20 colours, it is 20 * (120 + 10) = 2600px wide.
        int colorLength = ColorUtil.baseColors.length;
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

                // The custom slot writes the picked colour into baseColors[0] and then applies
                // that array entry with position 0.
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.baseColors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.baseColors[0] = color;
                            MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });

                } else {

                    // Re-tapping the selected base colour restores originColor but records
                    // position 0, not -1.
                    if (MainFragment.chooseEdit.baseColorPos == position) {
                        MainFragment.chooseEdit.setBaseTextColor(MainFragment.chooseEdit.originColor, 0);
                    } else {
                        MainFragment.chooseEdit.setBaseTextColor(ColorUtil.baseColors[position], position);
                    }
                }
                baseTextStrokeAdapter.notifyDataSetChanged();
            }
        });
        baseEditBgColor.setSelection(MainFragment.chooseEdit.baseColorPos);

        // Despite its name, seekRadius looks up R.id.seekbarx and drives the emboss X value.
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

        // The Y, Z, light, specular and blur bars below follow the same pattern. No range is set
        // in code, and values are neither scaled nor clamped here.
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

    protected void showBlueMaskFilterDialog(Context context) {
        // The flag is set before setBlurMaskFilter runs, so the filter is applied as soon as the
        // sheet starts opening.
        MainFragment.chooseEdit.isBlurMaskFilter = true;
        MainFragment.chooseEdit.setBlurMaskFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.blurmask_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        blueMaskFilterDialogPlus = builder.create();
        blueMaskFilterDialogPlus.show();
        View contentHolder = builder.getHolder().getInflatedView();

        // The outer_text note is final so that the style bar's listener can toggle its visibility.
        final TextView loukongInstruct = contentHolder.findViewById(R.id.outer_text);
        // The float style position is truncated, so any value from 2.0 up to just under 3.0 counts
        // as style 2 and shows the note. Below 2, the note keeps the visibility set in the layout.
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

                // While dragging, the note is shown when the value truncates to 2 and hidden
                // otherwise. The raw float, not the truncated value, is passed to setBlurStylePos.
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
     * Applies the blurry filter and shows one bar, looked up by id seekbarstyle, that sets the
     * blurry size with no conversion. The sheet is kept in blurryFilterDialogPlus.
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
     * Applies the blurry filter to chooseEdit and shows loukong_nihong_set_dialog. No reference to
     * the dialog or to any of its views is kept.
     */
    protected void showNHLKDialog(Context context) {
        MainFragment.chooseEdit.setBlurryFilter();
        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setContentHolder(new ViewHolder(R.layout.loukong_nihong_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();
    }


    /**
     * Shows a sheet with a range bar that picks which characters get an underline (isUnderLine
     * true) or a middle line (false). The line is first applied with (true, true, 0, 0), and each
     * later drag calls it again with false and the rounded thumb positions. The character count
     * comes from the hint when the text is empty, so the bar matches what is displayed.
     */
    protected void showUndlerLineDialog(Context context, final boolean isUnderLine) {
        if (isUnderLine) {
            MainFragment.chooseEdit.setUnderLine(true, true, 0, 0);
        } else {
            MainFragment.chooseEdit.setMiddleLine(true, true, 0, 0);
        }

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.undlerline_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        // This local dialogPlus shadows the field, so the second-outline sheet stored in the field
        // is not replaced.
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        RangeSeekBar hsbOpact = (RangeSeekBar) dialogPlusBuilder.getHolder().getInflatedView().findViewById(R.id.seekbarstyle);

        int length;
        // An empty text falls back to the hint. If both are empty, length is 0 and the bar spans
        // from 1 to 1.
        if (ToolUtils.isNullOrEmpty(MainFragment.chooseEdit.getText().toString()))
            length = MainFragment.chooseEdit.getHint().toString().length();
        else
            length = MainFragment.chooseEdit.getText().toString().length();

        hsbOpact.setRules(1f, length + 1, 0.5f, length);
        // Both thumbs start at 1 and length + 1, the two bounds given to setRules; with 5
        // characters they sit at 1 and 6.
        hsbOpact.setValue(1f, length + 1);
        hsbOpact.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isUnderLine) {
                    // The left thumb rounds half up (min + 0.5), while the right thumb rounds up
                    // only from .6 (max + 0.4). For example, min 2.5 gives 3, max 4.55 gives 4 and
                    // max 4.7 gives 5.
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
        // setDefaultYinYin runs before the sheet opens, so the bars below are seeded from the
        // defaults it leaves on chooseEdit.
        MainFragment.chooseEdit.setDefaultYinYin();

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.yinyin_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        // hsbOpact is the seekbarx bar and drives setYinYdx. hsbBlur (seekbarz) drives the radius,
        // and hsbOpacty (seekbary) drives setYinYdy.
        RangeSeekBar hsbOpact = (RangeSeekBar) view.findViewById(R.id.seekbarx);
        baseEditBgColor = (GridView) view.findViewById(R.id.basecolorbg_gv);

        int w = PixelUtil.dp2PixelINT(60, getActivity());
        // ColorUtil.colors is shared with showFuDiaoDialog, so a custom colour picked into slot 0
        // here also appears in that dialog's row.
        int count = ColorUtil.colors.length;
        int totalWidth = (w + PixelUtil.dp2PixelINT(5, getActivity())) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        baseEditBgColor.setLayoutParams(params);
        baseEditBgColor.setColumnWidth(w);
        baseEditBgColor.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        baseEditBgColor.setStretchMode(GridView.NO_STRETCH);
        baseEditBgColor.setNumColumns(count);
        // This local shadows the baseTextStrokeAdapter field, so the callbacks below refresh this
        // YinYin adapter and leave the field unchanged.
        final YinYinTextStrokeAdapter baseTextStrokeAdapter = new YinYinTextStrokeAdapter(getActivity());
        baseEditBgColor.setAdapter(baseTextStrokeAdapter);

        baseEditBgColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.colors[0] = color;
                            MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[0], 0);
                            baseTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Any tap at position 1 or above applies that colour, including a re-tap; this
                    // row has no deselect.
                    MainFragment.chooseEdit.setYinYcolor(ColorUtil.colors[position], position);
                    baseTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        baseEditBgColor.setSelection(MainFragment.chooseEdit.yinYColorPos);

        RangeSeekBar hsbBlur = (RangeSeekBar) view.findViewById(R.id.seekbarz);
        // Each bar is seeded from chooseEdit's current value before its listener is attached, and
        // each drag forwards the left value unscaled.
        hsbBlur.setValue(MainFragment.chooseEdit.getYinYRadius());
        hsbBlur.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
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
     * Shows six bars that read and write chooseEdit's rotation about X, Y and Z and its
     * translation along X, Y and Z. No starting state is pushed first, so the bars open at the
     * values the text already has. Each drag forwards the left value unchanged.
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

        // rotateX is seeded from getRotateX before its listener is attached; the other five bars
        // below follow the same order.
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
     * Applies setDefaultBianYin, then opens a colour row over ColorUtil.bianyingcolors and one
     * bar, seekbarx, that sets the radius. The bar is seeded from the public bianYinRadius field
     * rather than through a getter.
     */
    protected void showBianYinDialog(Context context) {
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
        // The row is sized from bianyingcolors.length with 5dp spacing, so its column count
        // matches that palette.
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
                // The custom slot overwrites the static bianyingcolors[0] and applies it with
                // position 0.
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.bianyingcolors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.bianyingcolors[0] = color;
                            MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[0], 0);
                            bianYinTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // There is no deselect: each tap from position 1 on applies that colour, even
                    // when it is already selected.
                    MainFragment.chooseEdit.setBianYinColor(ColorUtil.bianyingcolors[position], position);
                    bianYinTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        baseEditBgColor.setSelection(MainFragment.chooseEdit.bianYinColorPos);

        // The left value of the bar goes to setBianYinRadius unchanged.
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

    /**
     * Marks FuDiao active, applies setDefaultFuDiao and shows only a colour row over
     * ColorUtil.colors; there is no slider.
     */
    protected void showFuDiaoDialog(Context context) {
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
        // The row has one column per entry of ColorUtil.colors, the same palette and width rule as
        // the YinYin dialog.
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
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.colors[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            // Writing colors[0] here changes the custom swatch that
                            // showYinYinDialog also shows.
                            ColorUtil.colors[0] = color;
                            MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[0], 0);
                            fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // There is no deselect on this row; a re-tap applies the same colour again.
                    MainFragment.chooseEdit.setFuDiaoColor(ColorUtil.colors[position], position);
                    fuDiaoTextStrokeAdapter.notifyDataSetChanged();
                }
            }
        });

        baseEditBgColor.setSelection(MainFragment.chooseEdit.fuDiaoColorPos);
    }

    /**
     * Applies setDefaultNiHong and opens nihong_set_dialog with four colour rows and four bars for
     * the start and end X and Y values. Rows 1 and 2 take colours from highlightColor and
     * highlight2Color, and rows 3 and 4 take them from highlightTranColor. Only rows 3 and 4 can
     * be cleared by a re-tap. Each coordinate is clamped against chooseEdit's measured size before
     * its bar is seeded.
     */
    protected void showNiHong(Context context) {
        MainFragment.chooseEdit.setDefaultNiHong();
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.nihong_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View vitual = dialogPlusBuilder.getHolder().getInflatedView();
        RangeSeekBar sbSizeX = (RangeSeekBar) vitual.findViewById(R.id.seekbarx);
        RangeSeekBar sbSizeXEnd = (RangeSeekBar) vitual.findViewById(R.id.seekbarx_end);
        RangeSeekBar sbSizeY = (RangeSeekBar) vitual.findViewById(R.id.seekbary);
        RangeSeekBar sbSizeYEnd = (RangeSeekBar) vitual.findViewById(R.id.seekbary_end);
        // 1 Color
        GridView gv = (GridView) vitual.findViewById(R.id.oncolor_gv);
        int imgVWidth = PixelUtil.dp2PixelINT(60, getActivity());
        // Rows 1 and 2 share a count and params derived from highlightColor.length, so
        // highlight2Color is indexed with the same positions.
        int count = ColorUtil.highlightColor.length;
        int gvWidth = (PixelUtil.dp2PixelINT(5, getActivity()) + imgVWidth) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params);
        gv.setColumnWidth(imgVWidth);
        gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(count);
        // The adapter is built with true for row 1 and false for row 2; both rows share the
        // NiHongOneTwoColorAdapter class.
        final NiHongOneTwoColorAdapter adapter = new NiHongOneTwoColorAdapter(getActivity(),
                true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View imageView, int position, long id) {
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
                    // Re-tapping the selected colour in rows 1 and 2 is ignored, so these rows
                    // always keep a colour.
                    if (MainFragment.chooseEdit.niHong1ColorPos != position) {
                        MainFragment.chooseEdit.setNiHong1Color(
                                ColorUtil.highlightColor[position], position);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        gv.setSelection(MainFragment.chooseEdit.niHong1ColorPos);
        // 2 Color
        GridView gv2 = (GridView) vitual.findViewById(R.id.twocolor_gv);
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
        // Rows 3 and 4 share a count and params derived from highlightTranColor.length.
        int count3 = ColorUtil.highlightTranColor.length;
        int gvWidth3 = (PixelUtil.dp2PixelINT(5, getActivity()) + imgVWidth3) * count3;
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(gvWidth3, ViewGroup.LayoutParams.MATCH_PARENT);
        gv3.setLayoutParams(params3);
        gv3.setColumnWidth(imgVWidth3);
        gv3.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        gv3.setStretchMode(GridView.NO_STRETCH);
        gv3.setNumColumns(count3);
        // NiHongThreeFourColorAdapter is built with true for row 3 and false for row 4.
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
                    // In rows 3 and 4, a re-tap calls the setter with colour -1 and position 0
                    // instead of a palette colour.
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
            // Clamp before seeding: a negative stored X becomes -1, a value below width / 5 is
            // raised to width / 5 + 0.5, and a value above the width becomes width - 0.5. With a
            // measured width of 500, 60 becomes 100.5, 620 becomes 499.5 and -3 becomes -1. width
            // / 5 is integer division, so a width of 503 also gives 100.
            MainFragment.chooseEdit.setNiHongStartX(-1);
        } else if (MainFragment.chooseEdit.getNiHongStartX() < MainFragment.chooseEdit.getMeasuredWidth() / 5) {
            MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth() / 5 + 0.5f);
        } else if (MainFragment.chooseEdit.getNiHongStartX() > MainFragment.chooseEdit.getMeasuredWidth()) {
            MainFragment.chooseEdit.setNiHongStartX(MainFragment.chooseEdit.getMeasuredWidth() - 0.5f);
        }
        // The bar spans width / 5 to the width, matching the clamp above. The -1 case lies below
        // that range.
        sbSizeX.setRange(MainFragment.chooseEdit.getMeasuredWidth() / 5,
                MainFragment.chooseEdit.getMeasuredWidth());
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
                // Drags forward the left value directly; it is not re-clamped here.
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
        // End X gets the same clamp and the same width-based range as start X, with no link
        // between the two bars.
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
                MainFragment.chooseEdit.setNiHongEndX(leftValue);
            }
        });
        // Y左上
        if (MainFragment.chooseEdit.getNiHongStartY() < 0) {
            MainFragment.chooseEdit.setNiHongStartY(-1);
        } else if (MainFragment.chooseEdit.getNiHongStartY() < MainFragment.chooseEdit.getMeasuredHeight() / 5) {
            // Y values use the measured height in the same way. With a height of 200, the range is
            // 40 to 200, a stored 10 becomes 40.5 and a stored 250 becomes 199.5.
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
        
        // End Y uses the same height-based range as start Y.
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


    /**
     * Shows the bottom dialog for the per-character gradient: four colour grids and
     * four range bars for the shader's start and end coordinates.
     */
    protected void showDanziNiHong(Context context) {
        // setData receives fresh values from getRandomDanziJianBian before anything is read, so
        // the dialog opens on new random data rather than on the earlier settings.
        MainFragment.chooseEdit.setData(DataUtil.getRandomDanziJianBian(MainFragment.chooseEdit));
        // param is read once here. The grids' initial selections, the bars' starting values and
        // each re-tap check below all use this snapshot, so the checks compare against the
        // positions from when the dialog opened.
        ShaderLinearParam param = DataUtil.getShaderLinearParam(MainFragment.chooseEdit);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.nihong_set_dialog))
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View colorUi = dialogPlusBuilder.getHolder().getInflatedView();
        final RangeSeekBar xstartSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbarx);
        final RangeSeekBar xendSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbarx_end);
        final RangeSeekBar ystartSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbary);
        final RangeSeekBar yendSeek = (RangeSeekBar) colorUi.findViewById(R.id.seekbary_end);

        final GridView onecolorGrid = (GridView) colorUi.findViewById(R.id.oncolor_gv);
        final GridView twocolorGrid = (GridView) colorUi.findViewById(R.id.twocolor_gv);
        final GridView threeColorGrid = (GridView) colorUi.findViewById(R.id.threecolor_gv);
        final GridView fourColorGrid = (GridView) colorUi.findViewById(R.id.fourcolor_gv);
        int w = PixelUtil.dp2PixelINT(60, getActivity());
        int length = ColorUtil.highlightColor.length;
        // Rows 1 and 2 use highlightColor.length: at density 2 with 20 colours, each row is 20 *
        // (10 + 120) = 2600px wide.
        int cw = (PixelUtil.dp2PixelINT(5, getActivity()) + w) * length;
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                cw,
                LinearLayout.LayoutParams.MATCH_PARENT);
        onecolorGrid.setLayoutParams(pm);
        onecolorGrid.setColumnWidth(w);
        onecolorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        onecolorGrid.setStretchMode(GridView.NO_STRETCH);
        onecolorGrid.setNumColumns(length);
        final DanZiNiHongColorAdapter niHongOneColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 0);
        onecolorGrid.setAdapter(niHongOneColorAdapter);
        onecolorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightColor[0] = color;
                            // Each change goes through setDanziJianBian, and its result replaces
                            // chooseEdit's data. Colour clicks pass the colour, its palette
                            // position, the row index 0 to 3, a value of 0 and a trailing -1.
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 0, 0, -1));
                            niHongOneColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A tap on the position recorded in the snapshot is ignored. Any other
                    // position applies that highlightColor entry to row 0.
                    if (param.colorPosition[0] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightColor[position], position, 0, 0, -1));
                    }
                }
                niHongOneColorAdapter.notifyDataSetChanged();
            }
        });
        onecolorGrid.setSelection(param.colorPosition[0]);

        twocolorGrid.setLayoutParams(pm);
        twocolorGrid.setColumnWidth(w);
        twocolorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        twocolorGrid.setStretchMode(GridView.NO_STRETCH);
        twocolorGrid.setNumColumns(length);
        final DanZiNiHongColorAdapter niHongTwoColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 1);
        twocolorGrid.setAdapter(niHongTwoColorAdapter);
        twocolorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    // The custom slot of row 2 also opens on highlightColor[0] and overwrites it,
                    // the same entry row 1 uses.
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightColor[0] = color;
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 1, 0, -1));
                            niHongTwoColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (param.colorPosition[1] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightColor[position], position, 1, 0, -1));
                    }
                }
                niHongTwoColorAdapter.notifyDataSetChanged();
            }
        });
        twocolorGrid.setSelection(param.colorPosition[1]);

        int w2 = PixelUtil.dp2PixelINT(60, getActivity());
        // Rows 3 and 4 are sized from highlightTranColor.length, the palette both of them index.
        int length2 = ColorUtil.highlightTranColor.length;
        int cw2 = (PixelUtil.dp2PixelINT(5, getActivity()) + w2) * length2;
        LinearLayout.LayoutParams pm2 = new LinearLayout.LayoutParams(
                cw2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        threeColorGrid.setLayoutParams(pm2);
        threeColorGrid.setColumnWidth(w2);
        threeColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        threeColorGrid.setStretchMode(GridView.NO_STRETCH);
        threeColorGrid.setNumColumns(length2);
        final DanZiNiHongColorAdapter niHongthreeColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 2);
        threeColorGrid.setAdapter(niHongthreeColorAdapter);
        threeColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightTranColor[0] = color;
                            // Rows 3 and 4 share highlightTranColor, including its custom slot 0,
                            // so a custom colour picked in one shows in the other.
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 2, 0, -1));
                            niHongthreeColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (param.colorPosition[2] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightTranColor[position], position, 2, 0, -1));
                    }
                }
                niHongthreeColorAdapter.notifyDataSetChanged();
            }
        });
        threeColorGrid.setSelection(param.colorPosition[2]);

        fourColorGrid.setLayoutParams(pm2);
        fourColorGrid.setColumnWidth(w2);
        fourColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        fourColorGrid.setStretchMode(GridView.NO_STRETCH);
        fourColorGrid.setNumColumns(length2);
        final DanZiNiHongColorAdapter nihongFourColorAdapter = new DanZiNiHongColorAdapter(getActivity(), 3);
        fourColorGrid.setAdapter(nihongFourColorAdapter);
        fourColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) {
                    TextUtils.setCustomerColor(getActivity(), ColorUtil.highlightTranColor[0], new TextUtils.OnCustomerListener() {
                        @Override
                        public void resultColor(int color) {
                            ColorUtil.highlightTranColor[0] = color;
                            MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, color, 0, 3, 0, -1));
                            nihongFourColorAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (param.colorPosition[3] != position) {
                        MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, ColorUtil.highlightTranColor[position], position, 3, 0, -1));
                    }
                }
                nihongFourColorAdapter.notifyDataSetChanged();
            }
        });
        fourColorGrid.setSelection(param.colorPosition[3]);
        // All four bars run from 0 to 2 and are seeded from the snapshot's x0, x1, y0 and y1 in
        // that order.
        xstartSeek.setRange(0, 2);
        xstartSeek.setValue(param.x0);
        xstartSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only drags by the user rewrite the data. The bars pass colour 0, position 0, row
                // -1 and the value, followed by a coordinate index: 0 for x0, 1 for x1, 2 for y0
                // and 3 for y1.
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 0));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        xendSeek.setRange(0, 2);
        xendSeek.setValue(param.x1);
        xendSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        ystartSeek.setRange(0, 2);
        ystartSeek.setValue(param.y0);
        ystartSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 2));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        yendSeek.setRange(0, 2);
        yendSeek.setValue(param.y1);
        yendSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    MainFragment.chooseEdit.setData(DataUtil.setDanziJianBian(MainFragment.chooseEdit, 0, 0, -1, min, 3));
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


    /**
     * Applies setDefaultMiaoNiHong and opens nihong_miaobian_set_dialog. The sheet has a
     * stroke-width ruler capped by getMiaoMaxTextSize, three colour rows, and four coordinate bars
     * that are clamped and seeded like those in showNiHong. The dialog object is not kept.
     */
    protected void showMiaoBianNiHong(Context context) {
        MainFragment.chooseEdit.setDefaultMiaoNiHong();
        DialogPlusBuilder builder = DialogPlus
                .newDialog(getActivity())
                .setContentHolder(
                        new ViewHolder(R.layout.nihong_miaobian_set_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        builder.create().show();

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

        // columnSpace is in dp and converted each time it is used, while itemWidth is reassigned
        // from dp to pixels.
        final int columnSpace = 5;
        int itemWidth = 60;
        itemWidth = PixelUtil.dp2PixelINT(itemWidth, getActivity());

        rulerView.setParam(PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(30, getActivity()),
                PixelUtil.dp2PixelINT(18, getActivity()),
                PixelUtil.dp2PixelINT(8, getActivity()),
                PixelUtil.dp2PixelINT(9, getActivity()),
                PixelUtil.dp2PixelINT(16, getActivity()));
        // A stroke wider than the cap starts the ruler at half the cap, as in the outline dialogs.
        // The range is 0 to the cap.
        rulerView.initViewParam(
                MainFragment.chooseEdit.strokeWidth > TextUtil.getMiaoMaxTextSize(getActivity()) ? TextUtil
                        .getMiaoMaxTextSize(getActivity()) / 2.0F
                        : MainFragment.chooseEdit.strokeWidth, 0,
                TextUtil.getMiaoMaxTextSize(getActivity()), 10);
        rulerView
                .setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

                    @Override
                    public void onValueChange(float value) {
                        // This ruler sets the stroke through setMiaoSecondTextStrokeWidth, not the
                        // plain second-outline setter.
                        MainFragment.chooseEdit.setMiaoSecondTextStrokeWidth(value);
                    }
                });

        // Rows 1 and 2 take their width and column count from highlightColor.length, as in
        // showNiHong.
        int allWidth = (itemWidth + PixelUtil.dp2PixelINT(columnSpace,
                getActivity()))
                * ColorUtil.highlightColor.length;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv_on.setLayoutParams(params);
        gv_on.setColumnWidth(itemWidth);
        gv_on.setHorizontalSpacing(PixelUtil.dp2PixelINT(columnSpace,
                getActivity()));
        gv_on.setStretchMode(GridView.NO_STRETCH);
        gv_on.setNumColumns(ColorUtil.highlightColor.length);
        final NiHongMiaoOneTwoColorAdapter colorAdapter = new NiHongMiaoOneTwoColorAdapter(
                getActivity(), true);
        gv_on.setAdapter(colorAdapter);
        gv_on.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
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
                    // Re-tapping the selected colour in rows 1 and 2 is ignored, so those rows
                    // cannot be emptied.
                    if(MainFragment.chooseEdit.niHong1MiaoColorPos!=position){
                        MainFragment.chooseEdit.setNiHong1MiaoColor(
                                ColorUtil.highlightColor[position], position);
                    }
                }
                colorAdapter.notifyDataSetChanged();
            }
        });

        gv_on.setSelection(MainFragment.chooseEdit.niHong1MiaoColorPos);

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
                                ColorUtil.highlight2Color[position], position);
                    }
                }
                colorAdapter2.notifyDataSetChanged();
            }
        });
        
        gv_two.setSelection(MainFragment.chooseEdit.niHong2MiaoColorPos);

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
                    // Re-tapping the selected colour in row 3 calls the setter with -1 for both
                    // colour and position.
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
        // Only start X has a fallback for an unmeasured chooseEdit: with width 0, the bar gets
        // range 1 to 30 and value 5 instead of a zero-width range.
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
        // End X and both Y bars take their range from the measured size without that fallback.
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
     * Prepares a preview SEditText in isThirdColor mode. It sets spacing 18, resets miaoBianColors
     * to exactly two random colours and rebuilds through the two-argument set3DShapeText.
     */
    private void setMiaobianText(SEditText sEditText){
        sEditText.textParameters.isThirdColor = true;
        sEditText.textParameters.miaoBianColors.clear();
        sEditText.setSpacing(18);
        sEditText.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        sEditText.textParameters.miaoBianColors.add(ToolUtils.getRandomColor());
        Text3DUtils.set3DShapeText(getActivity(),sEditText);
    }


    /**
     * Opens the per-character editor. It has a row with one cell per character, text and
     * background colour rows over highlightColorMore, size and rotation bars, three checkboxes,
     * random preview buttons and a douyin row. getTextList runs first so that oneTextList matches
     * the text and oneTextChoosePos is in range before any getCurrentOneTextObj call. Most edits
     * call setAllSpanFalse, set isDanZi and refresh the shared adapter before changing the current
     * character.
     */
    protected void showOneTextSet(final Context context) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.onetext_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        // textList and chooseEdit.oneTextList hold the same objects after this call, so the
        // character row shows the live per-character state.
        final List<OneTextObj> textList = getTextList(MainFragment.chooseEdit);
        final int oneTextSize = textList.size();
        final RangeSeekBar seek = (RangeSeekBar) view.findViewById(R.id.seekbartextsize);
        final RangeSeekBar seektextrotate = (RangeSeekBar) view.findViewById(R.id.seekbartextrotate);
        // The two preview SEditTexts belong to the sheet's layout; styling them changes only these
        // buttons, not chooseEdit.
        final SEditText miaobianText = (SEditText) view.findViewById(R.id.miaobian_text);
        final SEditText text3DText = (SEditText) view.findViewById(R.id.text3d_text);
        final GridView text_gv = (GridView) view.findViewById(R.id.text_gv);
        final GridView textcolor_gv = (GridView) view.findViewById(R.id.textcolor_gv);
        final GridView textbgcolor_gv = (GridView) view.findViewById(R.id.textbgcolor_gv);
        final CheckBox ischoose_cb = (CheckBox) view.findViewById(R.id.ischoose_cb);
        final CheckBox isqinxie_cb = (CheckBox) view.findViewById(R.id.isqinxie_cb);
        final CheckBox isblod_cb = (CheckBox) view.findViewById(R.id.isblod_cb);
        // The checkboxes are seeded before their listeners are attached, so seeding triggers
        // nothing.
        ischoose_cb.setChecked(MainFragment.chooseEdit.isOneTextGuDing);
        isqinxie_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
        isblod_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);

        ischoose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isOneTextGuDing is one of the two flags DanziWarnning checks: with isDanZi also
                // set, removing per-character styling asks for confirmation first.
                MainFragment.chooseEdit.isOneTextGuDing = isChecked;
            }
        });
        isqinxie_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isqinxie_cb change applies to the current character only; the isblod_cb
                // listener below follows the same order.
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
            // The else branch prepares the same preview but keeps the layout's label. The remove
            // label therefore appears on opening only when the current character already has a
            // random outline.
            setMiaobianText(miaobianText);
        }
        miaobianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // setOneTextRandomMiaobian runs before the label is chosen, so the label reflects
                // the state after the toggle. The preview is rebuilt with new random colours in
                // both branches.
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
            // As with the outline preview, the 3D preview is rebuilt either way, and only the true
            // branch changes the label on opening.
            text3DText.textParameters.isRandom3DChoosed = true;
            Text3DUtils.set3DRandomShapeText(getActivity(), text3DText);
        }
        text3DText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The toggle runs first, and isLiTiRandomChoose is then read back to pick the
                // label.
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
        int itemWidth = PixelUtil.dp2PixelINT(60, getActivity());
        // The character row holds one cell per entry of textList. At density 2 with 6 characters,
        // it is 6 * (120 + 10) = 780px wide.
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
        text_gv.setSelection(MainFragment.chooseEdit.oneTextChoosePos);
        text_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a character moves oneTextChoosePos and re-syncs each control to that
                // character. setChecked calls the checkbox listeners when the state changes, so
                // switching to a character with a different flag also runs setOneTextQinxie or
                // setOneTextBlod, setAllSpanFalse and isDanZi = true.
                MainFragment.chooseEdit.oneTextChoosePos = position;
                oneTextAdapter.notifyDataSetChanged();
                isqinxie_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isQinXie);
                isblod_cb.setChecked(MainFragment.chooseEdit.getCurrentOneTextObj().isBlod);
                textcolor_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().textColorPos);
                oneTexcolorAdapter.notifyDataSetChanged();

                textbgcolor_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().backgroundColorPos);
                oneTextBgcolorAdapter.notifyDataSetChanged();
                // A stored size of 2 or less is shown as 20, matching the size bar's rule that
                // values below 2 are ignored.
                if (MainFragment.chooseEdit.getCurrentOneTextObj().textSize > 2) {
                    seek.setValue(MainFragment.chooseEdit.getCurrentOneTextObj().textSize);
                } else {
                    seek.setValue(20);
                }
            }
        });
        // 文字颜色
        int color_width = PixelUtil.dp2PixelINT(60, getActivity());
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
                // The toasts only warn: the colour is still applied while isNiHong or isDuoCaiSe
                // is set.
                if (MainFragment.chooseEdit.isNiHong) {
                    ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_nihong));
                } else {
                    if (MainFragment.chooseEdit.isDuoCaiSe) {
                        ToolUtils.showToast(context, getResources().getString(R.string.danzitixin_duocaise));
                    }
                }
                // Guards against oneTextChoosePos pointing past the list: for example, 5 with 3
                // characters resets to 0 before it is used as an index.
                if (MainFragment.chooseEdit.oneTextChoosePos > MainFragment.chooseEdit.oneTextList.size() - 1) {
                    MainFragment.chooseEdit.oneTextChoosePos = 0;
                }
                // Re-tapping the character's current colour reverts it to originColor with
                // position -1.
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
                // Position 0 clears the background to transparent and also calls setBitmapShaper.
                // A re-tap of the current background makes the same clear without that call.
                if (position == 0) {
                    MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    MainFragment.chooseEdit.setBitmapShaper();
                } else {
                    // This listener reads oneTextList at oneTextChoosePos directly; getTextList
                    // already clamped that index when the editor opened.
                    if (MainFragment.chooseEdit.oneTextList.get(MainFragment.chooseEdit.oneTextChoosePos).backgroundColorPos == position) {
                        MainFragment.chooseEdit.setOneTextBackgroundColor(Color.parseColor("#00ffffff"), 0);
                    } else {
                        MainFragment.chooseEdit.setOneTextBackgroundColor(ColorUtil.highlightColorMore[position], position);
                    }
                }
                oneTextBgcolorAdapter.notifyDataSetChanged();
            }
        });


        // scaleSize is raised to at least 0.2 whenever the editor opens; for example, 0.05 becomes
        // 0.2.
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
                // Values under 2 stop here after setAllSpanFalse and isDanZi have already run.
                // Dragging to the bottom therefore still marks the text as per-character without
                // changing the size.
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
                // The rotation value goes to setOneTextRotate unchanged, after the same
                // per-character marking.
                MainFragment.chooseEdit.setOneTextRotate(min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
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
        // The douyin row has one cell per douyinColorList entry, 60dp wide with 5dp spacing.
        final DouYinStyleTextAdapter douYinStyleTextAdapter = new DouYinStyleTextAdapter(getActivity(), douyin_length, true);
        douyin_gv.setAdapter(douYinStyleTextAdapter);

        douyin_gv.setSelection(MainFragment.chooseEdit.getCurrentOneTextObj().douYinStyleChoosePos);
        douyin_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainFragment.chooseEdit.setAllSpanFalse();
                MainFragment.chooseEdit.isDanZi = true;
                adapter.notifyDataSetChanged();
                // The douyin style is applied to the current character, then both the style row
                // and the text colour row are refreshed.
                MainFragment.chooseEdit.setOneTextDouYin(position);
                douYinStyleTextAdapter.notifyDataSetChanged();
                oneTexcolorAdapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Syncs text.oneTextList with the displayed characters and returns the new list, using the
     * hint when the text is empty. If the list is missing or its size differs from the character
     * count, new OneTextObj entries coloured with originColor are built and earlier per-character
     * settings are dropped. If the sizes match, the existing objects are kept and only their text
     * is refreshed.
     */
    private List<OneTextObj> getTextList(SEditText text) {
        List<OneTextObj> textList = new ArrayList<>();
        String currentText;
        // The hint stands in for empty text, the same rule showUndlerLineDialog uses to count
        // characters.
        if (ToolUtils.isNullOrEmpty(text.getText().toString())) {
            currentText = text.getHint().toString();
        } else {
            currentText = text.getText().toString();

        }
        // Example: a 3-entry list for "abc" reuses all three objects, while typing "abcd" produces
        // 4 new objects and loses the colours and sizes set on a, b and c.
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
            // substring(i, i + 1) takes one UTF-16 unit, so a character outside the Basic
            // Multilingual Plane becomes two entries.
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
        // The list on the SEditText is refilled from textList, so the returned list and
        // oneTextList share objects, and edits through either appear in both.
        text.oneTextList.clear();
        for (int i = 0; i < textList.size(); i++) {
            text.oneTextList.add(textList.get(i));
        }
        // A selection past the end falls back to 0; for example, 4 becomes 0 after the text
        // shrinks to 2 characters.
        if (text.oneTextChoosePos > text.oneTextList.size() - 1) {
            text.oneTextChoosePos = 0;
        }

        return textList;
    }

    /**
     * Centred confirmation prompt on checkbg_dialog_layout. Cancel, or a tap on the message, only
     * dismisses the prompt. Ok dismisses it and then calls clickListener with the button view.
     * clickListener is called without a null check, so it must be non-null.
     */
    protected void showGuDingTiXin(final View.OnClickListener clickListener) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());

        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button shipei_btn = (Button) view.findViewById(R.id.shipei_btn);
        // The layout's two buttons are relabelled so that shipei_btn is cancel and zhijie_btn is
        // ok.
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
                dialogPlus.dismiss();
                // Dismissal happens before the callback, so the callback can open another sheet
                // without this prompt still showing.
                clickListener.onClick(v);
            }
        });


    }

    /**
     * 色 选中范围保持风格提示
     */
    protected void showChangeColorSpanStyleTiXin(final View.OnClickListener clickListener) {
        // Same prompt pattern as showGuDingTiXin, with the spanstyle_tixing message. Only ok
        // reaches clickListener, which must be non-null.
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
     * Same confirmation pattern with the onetext_remove_tixing message: ok dismisses the prompt
     * and then runs clickListener, which must be non-null.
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


    /**
     * Confirmation shown before a change that needs the arc removed. Cancel or a tap on the
     * message dismisses with no change, and listener may be null.
     */
    protected void showArcChooseDialog(final View.OnClickListener listener) {
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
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
                // removeArc runs and the shared adapter refreshes before listener is called, so
                // the callback sees text without the arc.
                MainFragment.chooseEdit.removeArc();
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }


    /**
     * Hides the normal text and starts arc mode before the sheet opens. It then wires the isCcw
     * checkbox, a setArcColor row and a setArcStrokeColor row over ColorUtil.arccolors, and seven
     * bars: start position, full rotation, horizontal and vertical offset, radius scale, text size
     * and stroke width.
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
        // The checkbox is seeded from isCcw before its listener is attached; each change goes to
        // setArcCcw.
        ischoose_cb.setChecked(MainFragment.chooseEdit.isCcw);
        ischoose_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainFragment.chooseEdit.setArcCcw(isChecked);
            }
        });

        int imageView60WH = PixelUtil.dp2PixelINT(60.0f, getActivity());
        int cofigbgsize = ColorUtil.arccolors.length;
        int hjk = imageView60WH + PixelUtil.dp2PixelINT(5.0f, getActivity());
        int gvwith = cofigbgsize * hjk;
        // Both colour rows share lp. At density 2 with 12 colours, they are 12 * (120 + 10) =
        // 1560px wide and 60dp tall.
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
                // The arc colour row has no custom slot and no deselect: each position, including
                // 0, applies arccolors at that index.
                MainFragment.chooseEdit.setArcColor(ColorUtil.arccolors[position], position);
                adapter2.notifyDataSetChanged();
            }
        });
        basecolorbg_gv.setSelection(MainFragment.chooseEdit.arcColorPos);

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

                // On the stroke row, position 0 applies a transparent colour and records 0; other
                // positions take their arccolors entry.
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
                // Start position and both offsets are truncated to int, so 12.9 becomes 12 and
                // -3.7 becomes -3.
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
                // Full rotation goes to setRotation as an unchanged float, seeded from the
                // rotateSize field.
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
                // Negative stroke widths are raised to 0 before they reach setArcStrokeWidth; for
                // example, -2.5 becomes 0.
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
     * Applies a random one-colour 3D pair after DanziWarnning has removed per-character styling,
     * asking first when isOneTextGuDing is also set. For text on an arc, showArcChooseDialog must
     * also be confirmed. Both paths then drop any chosen texture, call applyRandomOneColor3D and
     * refresh the shared adapter.
     */
    protected void setRandomOneColor3D() {
        DanziWarnning(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arc check runs inside the DanziWarnning callback, so the arc prompt, if any,
                // appears only after the per-character step.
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
     * Picks a random pair from ColorUtil.text3DColorPairs, using entry 0 as the text colour and
     * entry 1 as the litiColors colour. It turns off the other random and outline modes, records
     * both colours' positions for the one-colour 3D dialog, fills litiColors and rebuilds the
     * text.
     */
    private void applyRandomOneColor3D() {

        int[][] text3DColorPairs = ColorUtil.text3DColorPairs;
        int length = text3DColorPairs.length;
        // getRandom(0, length) is used directly as an index, so it must return values below
        // length.
        int pos = ToolUtils.getRandom(0, length);
        // avoid picking the pair that is already applied
        if (text3DColorPairs.length > 1 &&
                MainFragment.chooseEdit.textColor == text3DColorPairs[pos][0] &&
                !MainFragment.chooseEdit.textParameters.litiColors.isEmpty() &&
                MainFragment.chooseEdit.textParameters.litiColors.get(0) == text3DColorPairs[pos][1]) {
            // A repeat of the current pair is replaced by the next pair, wrapping at the end: with
            // 5 pairs, a repeat at 4 becomes 0. This runs only with more than one pair and a
            // non-empty litiColors, and the replacement pair is not checked again.
            pos = (pos + 1) % text3DColorPairs.length;
        }
        int[] text3DColorPair = text3DColorPairs[pos];
        int baseColor = text3DColorPair[0];
        int litiColor = text3DColorPair[1];

        // The competing modes are switched off before the one-colour 3D flag goes on, and
        // miaoBianColors is emptied, so no random outline survives the rebuild.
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

        MainFragment.chooseEdit.textColor = baseColor;
        // Positions are recovered from the colours so that showOneColor3DDialog can preselect them
        // in its two rows.
        MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos = ColorUtil.findText3DColorPosition(baseColor);
        MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = ColorUtil.findText3DColorPosition(litiColor);
        // liTiDirection is reset to 1 on every call, replacing any direction chosen earlier in the
        // one-colour 3D dialog.
        MainFragment.chooseEdit.textParameters.liTiDirection = 1;
        MainFragment.chooseEdit.textParameters.litiColors.clear();
        // litiColors ends with exactly three copies of the pair's second colour.
        for (int i = 0; i < 3; i++) {
            MainFragment.chooseEdit.textParameters.litiColors.add(litiColor);
        }
        // The rebuild passes baseColor explicitly, so the text colour set above and the rendered
        // base colour agree.
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, baseColor);
    }

    /**
     * Switches to one-colour 3D mode: it drops any texture and clears the per-character, douyin
     * and random-3D flags, rebuilds from the stored base position and opens a sheet with two
     * colour rows and a direction bar. Both rows use text3DColors. The text colour always comes
     * from oneColor3DBaseChoosePos through getText3DColor, so the rows store positions and each
     * rebuild reads them back.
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
        // The base colour is resolved from the stored palette position, not from textColor.
        int color = ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos);
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, color);
        final DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.onecolor_3d_set_dialog));
        DialogPlus dialog = dialogPlusBuilder.setGravity(Gravity.BOTTOM).setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay).create();
        dialog.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();

        RangeSeekBar seekbarx = view.findViewById(R.id.seekbarx);
        // baseEditBgColor is pointed at the hs3dcolor_gv grid, which sets the 3D colour;
        // basecolorbg_gv, a local, is the base row.
        baseEditBgColor = view.findViewById(R.id.hs3dcolor_gv);
        GridView basecolorbg_gv = view.findViewById(R.id.basecolorbg_gv);

        int imageView60WH = PixelUtil.dp2PixelINT(60.0f, getActivity());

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
                // A tap on the 3D colour row replaces litiColors with three copies of the picked
                // colour, the same shape applyRandomOneColor3D leaves.
                MainFragment.chooseEdit.textParameters.litiColors.clear();
                MainFragment.chooseEdit.textParameters.oneColor3DChoosePos = position;
                for (int i = 0; i < 3; i++) {
                    MainFragment.chooseEdit.textParameters.litiColors.add(ColorUtil.text3DColors[position]);
                }
                Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null, ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos));

                bianYinTextStrokeAdapter.notifyDataSetChanged();


            }
        });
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
                // A tap on the base row only stores the position; the rebuild turns it into a
                // colour through getText3DColor.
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
                // The direction is truncated: a left value of 2.8 stores 2.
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
     * Random-3D entry point. After DanziWarnning, and for arc text showArcChooseDialog, it drops
     * any texture, sets isRandom3DChoosed and clears the douyin and one-colour 3D flags. A coin
     * flip keeps isTextColorRandom on and turns on either is3DoneColorRandom or is3DColorRandom,
     * never both, before set3DRandomShapeText rebuilds the text.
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
                            // The two branches differ only in which of is3DoneColorRandom and
                            // is3DColorRandom is true; isTextColorRandom is on in both.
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


    /**
     * Runs listener after removing per-character styling with removeDanzi and isDanZi = false.
     * listener may be null.
     */
    protected void DanziWarnning(final View.OnClickListener listener) {
        // When isDanZi and isOneTextGuDing are both set, a prompt asks first and nothing happens
        // on cancel. Otherwise the removal and listener run at once.
        if (MainFragment.chooseEdit.isDanZi && MainFragment.chooseEdit.isOneTextGuDing) {
            showGuDingTiXin(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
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
                // On the immediate path, listener receives a null View, so callers must not rely
                // on the view argument.
                listener.onClick(null);
            }
        }
    }


    /**
     * Switches to random-3D mode, rebuilds with the base colour from oneColor3DBaseChoosePos, then
     * opens five preview SEditTexts. Each preview is rendered with one combination of
     * isTextColorRandom, is3DoneColorRandom and is3DColorRandom. Tapping a preview copies its
     * combination onto chooseEdit and rebuilds. In order, the combinations are (on, off, off),
     * (on, on, off), (on, off, on), (off, on, off) and (off, off, on).
     */
    protected void showRandom3DDialog(final Context context) {

        if (MainFragment.chooseEdit.textParameters.textureChoosePos > 0) {

            MainFragment.chooseEdit.removeTexturejust();
        }
        // This path does not go through DanziWarnning; it clears isDanZi directly without calling
        // removeDanzi.
        MainFragment.chooseEdit.isDanZi = false;
        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        adapter.notifyDataSetChanged();
        // oneColor3DBaseChoosePos is a 3D palette position, resolved through getText3DColor.
        Text3DUtils.set3DShapeText(getActivity(), MainFragment.chooseEdit, null,
                ColorUtil.getText3DColor(MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos));

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.text3drandom_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        SEditText random1_tv = (SEditText) inflateView.findViewById(R.id.random1_tv);
        // isoneColor3DChoosed is set only on the preview, not on chooseEdit, whose flag was
        // cleared above.
        random1_tv.textParameters.isTextColorRandom = true;
        random1_tv.textParameters.is3DoneColorRandom = false;
        random1_tv.textParameters.is3DColorRandom = false;
        random1_tv.textParameters.isoneColor3DChoosed = true;
        Text3DUtils.set3DRandomShapeText(getActivity(), random1_tv);
        random1_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap runs set3DRandomShapeText on chooseEdit again, so tapping the same
                // preview twice rebuilds twice.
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


    protected void showDouyinStyleDialog() {

        MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed = true;
        MainFragment.chooseEdit.textParameters.isoneColor3DChoosed = false;
        MainFragment.chooseEdit.textParameters.isRandom3DChoosed = false;
        MainFragment.chooseEdit.isDanZi = false;
        adapter.notifyDataSetChanged();

        // The stored style position is applied before the sheet opens, with -1 as the last
        // argument here and in the click handler.
        Text3DUtils.setDouYinShapeText(getActivity(), MainFragment.chooseEdit, MainFragment.chooseEdit.textParameters.douYinStyleChoosePos, -1);

        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.douyinstyle_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        int count = ColorUtil.douyinColorList.length;
        GridView texture_gv = (GridView) inflateView.findViewById(R.id.douyin_gv);
        // lay all items out in one horizontal row
        int width = (int) (PixelUtil.dp2PixelINT(100, getActivity()));
        int scaleSpacing = PixelUtil.dp2PixelINT(5, getActivity());
        // Cells are 100dp with 5dp spacing. At density 2 with 8 styles, the row is 8 * (200 + 10)
        // = 1680px wide.
        int widthpx = count * (width + scaleSpacing);
        texture_gv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, ViewGroup.LayoutParams.MATCH_PARENT));
        texture_gv.setColumnWidth(width);

        texture_gv.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));
        texture_gv.setStretchMode(GridView.NO_STRETCH);
        texture_gv.setNumColumns(count);

        final NewDouYinStyleTextAdapter douYinStyleTextAdapter = new NewDouYinStyleTextAdapter(getActivity(), count);
        texture_gv.setAdapter(douYinStyleTextAdapter);
        texture_gv.setSelection(MainFragment.chooseEdit.textParameters.douYinStyleChoosePos);
        texture_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The style is applied before its position is stored, and the adapter refresh
                // comes last, so the adapter sees the new position.
                Text3DUtils.setDouYinShapeText(getActivity(), MainFragment.chooseEdit, position, -1);
                MainFragment.chooseEdit.textParameters.douYinStyleChoosePos = position;
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Turns on isthreeMiaoNH, restores a stored preset if one was chosen, and shows a preset row
     * and two width bars. Position 0 resets to the default colours, and positions from 1 on map to
     * thirdMiaoData[position - 1]. The row's adapter and the GridView both get the same click
     * handler, so a tap through either applies the preset, re-syncs the bars and stores
     * threeMiaoNHPos.
     */
    protected void showThreeMiaoNihongDialog() {


        MainFragment.chooseEdit.textParameters.isthreeMiaoNH = true;
        MainFragment.chooseEdit.isThirdColor = false;
        MainFragment.chooseEdit.isSecondColor = false;


        adapter.notifyDataSetChanged();

        // A threeMiaoNHPos of 0 means the default entry, so only positions above 0 reapply a
        // preset; for example, 3 applies thirdMiaoData[2].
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
        // secondWidthRsb edits the second stroke and thirdWidthRsb edits the third stroke, both
        // through the ThirdMiao setters below.
        final RangeSeekBar secondWidthSeek = (RangeSeekBar) inflateView.findViewById(R.id.secondWidthRsb);
        final RangeSeekBar thirdWidthSeek = (RangeSeekBar) inflateView.findViewById(R.id.thirdWidthRsb);

        // The bars are changed on opening only when a stored width exceeds the bar's maximum, and
        // are then pinned to that maximum. Otherwise they keep the value set by the layout.
        if (MainFragment.chooseEdit.strokeWidth > secondWidthSeek.getMax()) {
            secondWidthSeek.setValue(secondWidthSeek.getMax());
        }

        if (MainFragment.chooseEdit.thirdStrokeWidth > thirdWidthSeek.getMax()) {
            thirdWidthSeek.setValue(thirdWidthSeek.getMax());
        }

        secondWidthSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Non-user changes return early, so any callback caused by the programmatic
                // setValue calls in the click handlers writes nothing back.
                if (!isFromUser) {
                    return;
                }
                // The bar value is truncated to int before it reaches setThirdMiaoStorkeWidth; the
                // third bar does the same.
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
        final ThreeNihongMiaoTextAdapter douYinStyleTextAdapter = new ThreeNihongMiaoTextAdapter(getActivity());
        texture_gv.setAdapter(douYinStyleTextAdapter);
        texture_gv.setSelection(MainFragment.chooseEdit.textParameters.threeMiaoNHPos);
        // The handler installed on the adapter mirrors the GridView's handler below, so a click
        // routed through the adapter has the same effect.
        douYinStyleTextAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                }
                // After a preset is applied, the second bar shows strokeWidth and the third bar
                // shows how much wider the third stroke is, floored at 0. Widths of 12 and 20 give
                // 8, and widths of 12 and 10 give 0.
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

        // Same body as the adapter's handler: apply the preset, re-sync both bars, store the
        // position, refresh.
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
     * Shows duocailiuli_set_dialog with a prompt and a row of seven cells: a random entry at 0 and
     * six presets from nihongData. The adapter's public choosePos tracks the selection and is
     * updated before each refresh.
     */
    protected void showNiLiDialog() {


        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getMyActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        // The prompt text is set only in this dialog; showDuoCaiLiDialog keeps the layout's own
        // text.
        final TextView prompt_tv = (TextView) inflateView.findViewById(R.id.prompt_tv);
        prompt_tv.setText(R.string.nihongliuliprompt);
        // Six rows of 14 values each; a tap on cell n passes row n - 1 to setNiLi unchanged.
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

                // Position 0 calls setRandomNiLi on every tap, even when it is already selected,
                // and marks choosePos 0.
                if (choosePos == 0) {
                    douYinStyleTextAdapter.choosePos = 0;

                    MainFragment.chooseEdit.setRandomNiLi();
                } else {
                    // tapping the selected preset again removes the effect
                    if (douYinStyleTextAdapter.choosePos == choosePos) {
                        // A re-tap of the selected preset sets choosePos to -1 and calls
                        // RemoveNiLi, so no cell stays selected.
                        douYinStyleTextAdapter.choosePos = -1;
                        MainFragment.chooseEdit.RemoveNiLi();
                    } else {
                        douYinStyleTextAdapter.choosePos = choosePos;
                        // Cells are shifted by one: cell 3 applies nihongData[2].
                        MainFragment.chooseEdit.setNiLi(nihongData[choosePos - 1]);
                    }

                }
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Same layout and click rules as showNiLiDialog, with a seven-cell row. Cells 1 to 6 pass
     * duocaiNiliData rows to setDuoCSLi and cell 0 calls setRandomDuoCSLi. A re-tap removes the
     * effect through RemoveNiLi.
     */
    protected void showDuoCaiLiDialog() {


        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getMyActivity());
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.duocailiuli_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();

        View inflateView = dialogPlusBuilder.getHolder().getInflatedView();
        // Six rows of 11 values each; cell n uses row n - 1.
        final float duocaiNiliData[][] = new float[][]{
                {3, 8, 12, 12, 3, 2, 3, 5, .5f, 3, 6},
                {2, 5, 9, 6, 1, 5, 1, 6, 0.6f, 4, 7},
                {3, 7, 15, 18, 3, 3, 6, 5, 0.3f, 5, 2},
                {3, 17, 13, 12, 13, 2, 3, 5, 0.8f, 5, 8},
                {12, 14, 12, 14, 3, 2, 3, 5, 0.5f, 3, 6},
                {3, 9, 18, 18, 2, 2, 3, 5, 0.6f, 5, 9},
        };

        // Seven cells: the random entry plus one for each of the six rows of duocaiNiliData.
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

                // Cell 0 calls setRandomDuoCSLi on every tap and marks choosePos 0, even when it
                // is already selected.
                if (choosePos == 0) {
                    douYinStyleTextAdapter.choosePos = 0;
                    MainFragment.chooseEdit.setRandomDuoCSLi();
                } else {
                    // A re-tap of the selected preset clears choosePos to -1 and calls RemoveNiLi,
                    // the same removal used by showNiLiDialog.
                    if (douYinStyleTextAdapter.choosePos == choosePos) {
                        douYinStyleTextAdapter.choosePos = -1;
                        MainFragment.chooseEdit.RemoveNiLi();
                    } else {
                        douYinStyleTextAdapter.choosePos = choosePos;
                        MainFragment.chooseEdit.setDuoCSLi(duocaiNiliData[choosePos - 1]);
                    }
                }
                douYinStyleTextAdapter.notifyDataSetChanged();
            }
        });

    }
}
