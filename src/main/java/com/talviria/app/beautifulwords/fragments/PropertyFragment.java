/*
 * Builds the property panel that edits the SEditText text lines on a canvas through rulers, check
 * boxes and add buttons, most of which act on whichever line MainFragment.chooseEdit holds. Lines
 * made by addEdit or passed to setCustomEdit go into the static customEditList. That list decides
 * which line shows its edit controls, which lines the arrangement boxes move, and whether the
 * arrangement rows are visible. A tap on a line that never drifts more than 4 dp selects it
 * through updateEditSetting, which copies the line's size, margin, alpha, spacing, rotation and
 * alignment back into the controls. Text watchers restyle a line as it is typed into, and in
 * per-character mode they keep its oneTextList at one entry per character.
 */
package com.talviria.app.beautifulwords.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.thuytrinh.android.collageviews.EditMultiTouchListener;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Check-change callbacks come only from the bold and italic boxes. Click callbacks come from the
 * two add buttons and from the alignment and arrangement boxes, all registered in onCreate.
 */
public class PropertyFragment extends BaseSimpleFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "PropertyFragment";
    private View rootView;
    private DecimalScaleRulerView margins;
    private DecimalScaleRulerView touming;
    private DecimalScaleRulerView lineSpaceing;
    private DecimalScaleRulerView textSpaceing;
    private DecimalScaleRulerView textSizeRotate;
    private DecimalScaleRulerView textSizeRule;
    private CheckBox blodCheck;
    private CheckBox xietiCheck;
    private CheckBox zuoduiqiCheck,juzhongCheck,youduiqiCheck;
    private CheckBox henzuoCheck,henyouCheck,shutopCheck,shuxiaCheck;
    private LinearLayout paiLieLayout,henXiangLayout,shuxiangLayout;
    private TextView addVEditText;
    private TextView addEditText;
    private ColorFragment colorFragment;
    private EditFrameFragment editFrameFragment;
    private TouchSizeListener touchSizeListener;
    private LinearLayout bottomLayout;
    private RelativeLayout zsLayout;
    /**
     * Time of the last handled text change. The watchers of every line this fragment wired share
     * it, so a change in one line can fall inside the window started by another line.
     */
    private long lastChangeTimestamp;
    private EditSizeChangeListener editChangeListener;
    /**
     * Holds the instance most recently made by newInstance; each call replaces it.
     */
    static PropertyFragment propertyFragment;

    /**
     * The line given to setCustomEdit before onCreate. When it is null, setInitView falls back to
     * MainFragment.chooseEdit and wires its listeners to whichever line it gets.
     */
    private SEditText customEdit;
    /**
     * Static, so every instance shares it and it outlives any one fragment.
     * setSelectedEditControl, the arrangement methods and whetherShowPieLie all walk it in
     * insertion order. Entries are added by setCustomEdit and addEdit and removed only by
     * removeEdit.
     */
    public static List<SEditText> customEditList = new ArrayList<>();

    public static PropertyFragment newInstance() {
        propertyFragment = new PropertyFragment();
        return propertyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here rather than in onCreateView. getMyActivity must therefore
        // already return an activity during onCreate, and onCreateView hands back this same
        // rootView each time.
        rootView= this.getMyActivity().getLayoutInflater().inflate(R.layout.property_fragment, null);
        paiLieLayout=rootView.findViewById(R.id.pailie_ll);
        henXiangLayout=rootView.findViewById(R.id.henxiang_ll);
        shuxiangLayout=rootView.findViewById(R.id.shuxiang_ll);
        henzuoCheck=rootView.findViewById(R.id.henzuo_cb);
        henyouCheck=rootView.findViewById(R.id.henyou_cb);
        shutopCheck=rootView.findViewById(R.id.shutop_cb);
        shuxiaCheck=rootView.findViewById(R.id.shuxia_cb);
        // The alignment and arrangement boxes use click listeners rather than checked-change
        // listeners, so only a user tap runs onClick. The setChecked calls elsewhere in this class
        // change only how the boxes look.
        henzuoCheck.setOnClickListener(this);
        henyouCheck.setOnClickListener(this);
        shutopCheck.setOnClickListener(this);
        shuxiaCheck.setOnClickListener(this);
        zuoduiqiCheck=rootView.findViewById(R.id.zuoduiqi_cb);
        youduiqiCheck=rootView.findViewById(R.id.youduiqi_cb);
        juzhongCheck=rootView.findViewById(R.id.juzhong_cb);
        zuoduiqiCheck.setOnClickListener(this);
        youduiqiCheck.setOnClickListener(this);
        juzhongCheck.setOnClickListener(this);
        blodCheck = (CheckBox) rootView.findViewById(R.id.textblod_cb);
        xietiCheck = (CheckBox) rootView.findViewById(R.id.textxieti_cb);
        // These listeners are registered before setInitView runs, so restoring a saved bold or
        // italic state fires onCheckedChanged. That applies the typeface to
        // MainFragment.chooseEdit and writes the same preference back.
        blodCheck.setOnCheckedChangeListener(this);
        xietiCheck.setOnCheckedChangeListener(this);
        margins = (DecimalScaleRulerView) rootView.findViewById(R.id.ruler_margins);
        touming = (DecimalScaleRulerView) rootView.findViewById(R.id.ruler_touming);
        lineSpaceing = (DecimalScaleRulerView) rootView.findViewById(R.id.ruler_linespace);
        textSpaceing = (DecimalScaleRulerView) rootView.findViewById(R.id.ruler_textspace);
        textSizeRotate = (DecimalScaleRulerView) rootView.findViewById(R.id.ruler_textrotate);
        textSizeRule = (DecimalScaleRulerView) rootView.findViewById(R.id.ruler_textsize);
        addVEditText = rootView.findViewById(R.id.add_v_edit_tv);
        addVEditText.setOnClickListener(this);
        addEditText = rootView.findViewById(R.id.add_edit_tv);
        addEditText.setOnClickListener(this);
        // Runs last because it reads the check boxes and rulers looked up above.
        setInitView();
    }

    public void setOnTouchSizeListener(TouchSizeListener touchSizeListener) {
        this.touchSizeListener = touchSizeListener;
    }

    /**
     * Must be called before onCreate for setInitView to wire its listeners to this line. The line
     * is appended to the static list even if it is already there, and it becomes the one showing
     * edit controls.
     */
    public void setCustomEdit(SEditText customEdit, RelativeLayout customLayout) {
        this.customEdit = customEdit;
        customEditList.add(customEdit);
        setSelectedEditControl(customEdit);
    }

    /**
     * 设置被选中文本的控制件显示
     *
     * @param chooseEdit 输入行
     */
    public static void setSelectedEditControl(SEditText chooseEdit) {
        // Entries are compared by identity. If chooseEdit is null or not in the list, every line
        // hides its controls. Only the matching line gets its layer icon refreshed.
        for (int i = 0; i < customEditList.size(); i++) {
            SEditText e = customEditList.get(i);
            if (e != null) {
                boolean showControl = false;
                if (e== chooseEdit)
                    showControl = true;
                e.setShowEditControl(showControl);
                if (showControl) {
                    e.refreshEditControlLayerIcon();
                }
            }
        }
    }

    /**
     * 隐藏所有输入控制件
     */
    public static void hideAllEditControls() {
        // Besides hiding its controls, each line drops its focus, cursor and selectable state and
        // stops being focusable. It takes no keyboard input until those flags are turned back on.
        for (int i = 0; i < customEditList.size(); i++) {
            SEditText e = customEditList.get(i);
            if (e != null){
                e.setShowEditControl(false);
                e.setCursorVisible(false);
                e.clearFocus();
                e.setLongClickable(false);
                e.setTextIsSelectable(false);
                e.setFocusable(false);
                e.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * 再次显示当前被选中文本行的控制件显示
     */
    public static void showSelectedEditControl() {
        // Does nothing when there is no current selection.
        if (MainFragment.chooseEdit != null)
            setSelectedEditControl(MainFragment.chooseEdit);
    }

    public void setColorFragment(ColorFragment colorFragment) {
        this.colorFragment = colorFragment;
    }

    public void setEditFrameFragment(EditFrameFragment editFrameFragment) {
        this.editFrameFragment = editFrameFragment;
    }

    public void setCustomLayout(RelativeLayout customLayout, LinearLayout bottomLayout) {
        this.zsLayout = customLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    private void setInitView() {
        // Bold and italic come back from preferences. Every ruler handler set up below acts on the
        // selection current at the time of the change, not on the line wired here.
        if (PreferenceUtil.getInstance(getActivity()).getBoolean("isBlod", false)) {
            blodCheck.setChecked(true);
        }
        if (PreferenceUtil.getInstance(getActivity()).getBoolean("isXieti", false)) {
            xietiCheck.setChecked(true);
        }

        // Touch, text and focus listeners are attached only when a line is known at creation. With
        // none, only the rulers are set up.
        if (customEdit == null) {
            customEdit = MainFragment.chooseEdit;
        }
        if (customEdit != null) {
            // A press records its raw start point and clears the current accessory control. On
            // release, a tap that never passed the isTouchMoved threshold selects this line
            // through updateEditSetting. A drag instead unchecks the two arrangement boxes for the
            // line's oritation, because the line no longer sits where they placed it.
            customEdit.setOnTouchListener(new EditMultiTouchListener(getActivity(), new View.OnTouchListener() {
                private float downRawX;
                private float downRawY;
                private boolean isMoved;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        clearAccessoryControl();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        isMoved = false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // isMoved stays true once set, so a finger that drifts out and comes back
                        // still counts as a drag at release.
                        if (isTouchMoved(event, downRawX, downRawY)) {
                            isMoved = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!isMoved && !isTouchMoved(event, downRawX, downRawY)) {
                            //未有移动时，调用以显示编辑属性
                            updateEditSetting(customEdit);
                        } else {
                            //已经移动了，要还原操作排列按钮
                            if (customEdit.oritation==1) {
                                shutopCheck.setChecked(false);
                                shuxiaCheck.setChecked(false);
                            }else{
                                henyouCheck.setChecked(false);
                                henzuoCheck.setChecked(false);
                            }
                        }
                    }
                    // Always returns false, so this listener never reports the event as consumed.
                    return false;
                }
            }, customEdit));
            // The line must already carry RelativeLayout.LayoutParams. Wrap-content sizes and a
            // zero minimum width let it shrink to fit its text.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customEdit.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            customEdit.setLayoutParams(lp);
            customEdit.setMinWidth(0);
            customEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Text equal to lastText is ignored, so a callback that leaves the content
                    // unchanged does no restyling. Outside per-character mode, a change within
                    // 200 ms of the last handled one is dropped without updating lastText, so the
                    // next change is compared against the older text. Per-character mode handles
                    // every change, as its list needs one entry per character.
                    if (customEdit.lastText == null || !s.toString().equals(customEdit.lastText)) {
                        if (!MainFragment.chooseEdit.isDanZi && System.currentTimeMillis() - lastChangeTimestamp<200){
                            return;
                        }
                        customEdit.lastText = s.toString();
                        if (MainFragment.chooseEdit.isDanZi) {
                            updateDanzi(customEdit, s, start, before, count, customEdit.getSelectionStart());
                            customEdit.setSelection(start + count);
                        } else {
                            // In normal mode, a change whose inserted slice passes
                            // ToolUtils.isContainEnglishStr returns before restyling and before
                            // the timestamp update, although lastText already holds the new text.
                            // Deletions have count 0, so they always reach the restyle.
                            if (count>0 && ToolUtils.isContainEnglishStr(s.subSequence(start,start+count).toString())){
                                return;
                            }
                            // After either path the cursor is set to start + count. Typing "ab" at
                            // position 5 leaves it at 7, and a deletion at 5 leaves it at 5.
                            customEdit.updateSpanStyle(null, false);
                            customEdit.setSelection(start + count);
                        }
                        lastChangeTimestamp=System.currentTimeMillis();
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // The hint is copied onto borderText and thirdBorderText so the layered views
                    // show the same placeholder while the line is empty.
                    if (ToolUtils.isNullOrEmpty(customEdit.getText().toString())) {
                        customEdit.setHint("点此输入文字~");
                        customEdit.thirdBorderText.setHint("点此输入文字~");
                        customEdit.borderText.setHint("点此输入文字~");
                    } else {
                        customEdit.setHint("");
                        customEdit.thirdBorderText.setHint("");
                        customEdit.borderText.setHint("");
                    }

                }
            });
            customEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only arc lines react. Losing focus makes text and hint transparent. Gaining
                    // focus restores the saved editTextColor, falling back to the
                    // edit_default_color resource. The two-argument getColor exists only from API
                    // 23, hence the version branch.
                    if (customEdit.isArc) {
                        if (!hasFocus) {
                            customEdit.setTextColor(Color.parseColor("#00000000"));
                            customEdit.setHintTextColor(Color.parseColor("#00000000"));
                        } else {
                            if (ToolUtils.isMoreSDKVersion(23)) {
                                customEdit.setHintTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color, null)));
                                customEdit.setTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color, null)));
                            } else {
                                customEdit.setHintTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));
                                customEdit.setTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));
                            }
                        }
                    }
                }
            });
        }
        // All six rulers get the same six dp sizes through setParam. For this one the value is
        // read as dp: 10 sets both left and right margins to 10 dp converted to pixels, and margin
        // keeps the int part.
        margins.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(20, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        margins.initViewParam(0,  0, 100, 10);
        margins.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams();
                layoutParams.leftMargin = (int) PixelUtil.dp2Pixel(value, getActivity());
                layoutParams.rightMargin = (int) PixelUtil.dp2Pixel(value, getActivity());
                MainFragment.chooseEdit.setLayoutParams(layoutParams);
                MainFragment.chooseEdit.margin = (int) value;
            }
        });

        touming.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(20, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        touming.initViewParam(100, 0, 100, 10);
        touming.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Alpha is value / 100, so 50 gives 0.5, and apla stores 50.
                MainFragment.chooseEdit.setAlpha(value / 100);
                MainFragment.chooseEdit.apla = (int) value;
            }
        });

        lineSpaceing.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(20, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        lineSpaceing.initViewParam(10, 0, 40, 10);
        lineSpaceing.setSpecialText(10, "正常");
        lineSpaceing.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams();
                // setLineSpacing adds the value as extra pixels with a multiplier of 1, so 10 puts
                // 10 px between lines.
                MainFragment.chooseEdit.setLineSpacing((float) (value), 1.0f);
            }
        });

        textSpaceing.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(20, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        textSpaceing.initViewParam(10, 0, 50, 10);
        textSpaceing.setSpecialText(10, getResources().getString(R.string.zhengchang));
        textSpaceing.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Lines with oritation 1 keep their spacing; for them the ruler only shows a
                // toast.
                if (MainFragment.chooseEdit.oritation==1){
                    ToolUtils.showToast(getActivity(),getResources().getString(R.string.verticalnomargin));
                    return;
                }
                // A jump of more than 2 from last3dValue goes through updateSpanStyle, which
                // receives the spacing call as its callback, and records the new value. Smaller
                // steps set the spacing directly. Starting from 10, moving to 13.5 restyles (3.5 >
                // 2), and then 14 applies directly (0.5).
                if (Math.abs(value-last3dValue ) >2){
                    MainFragment.chooseEdit.updateSpanStyle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainFragment.chooseEdit.setSpacing(value);
                        }
                    },false);
                    last3dValue = value;
                }else{
                    MainFragment.chooseEdit.setSpacing(value);
                }

            }
        });

        textSizeRule.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(20, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        textSizeRule.initViewParam(24, 2,180, 10);
        textSizeRule.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Lines in per-character mode keep their size and only get a toast. Other lines
                // take the value in sp.
                if (MainFragment.chooseEdit.isDanZi) {
                    ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzihavenochangesize));
                    return;
                }
                MainFragment.chooseEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
            }
        });

        textSizeRotate.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(20, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
        textSizeRotate.initViewParam(0, -180, 180, 10);
        textSizeRotate.setSpecialText(0, getResources().getString(R.string.horizonsize));
        textSizeRotate.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {

                // The value is the view rotation in degrees. updateEditSetting reads the ruler
                // back from the line's rotateSize field, not from getRotation.
                MainFragment.chooseEdit.setRotation(value);

            }
        });
    }

    /**
     * 设置单字文本样式变化
     */
    private void updateDanzi(SEditText customEdit, CharSequence s, int start, int before, int count, int requestFocusPos) {
        // oneTextList holds one style entry per character. An edit starting past its end is
        // not mirrored: with 3 entries, typing at position 3 appends an entry.
        if (customEdit.oneTextList.size() < start) {
            return;
        }
        // When both count and before are positive, only this insert branch runs. Each new entry
        // copies the style at start - 1, which keeps its index because the inserts land after it.
        // Typing "ab" at 2 into 3 entries adds two copies of entry 1 at indexes 2 and 3, holding
        // "a" and "b", for 5 entries.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                OneTextObj obj;
                if (start > 0) {
                    obj = copyOneText(customEdit.oneTextList.get(start - 1));
                } else {
                    // At position 0 there is no left neighbour, so new entries start with the
                    // default style.
                    obj = new OneTextObj();
                }
                if (s != null) {
                    obj.text = s.toString().substring(start + i, start + i + 1);
                }
                customEdit.oneTextList.add(start + i, obj);
            }
            // The shape text is rebuilt once after all the inserts, not once per character.
            Text3DUtils.setDanZiText3DShapeText(getActivity(), customEdit);
        } else if (before > 0 && start < customEdit.oneTextList.size()) {
            // One entry at start is removed per deleted character, never past the list's end.
            int removed = Math.min(before, customEdit.oneTextList.size() - start);
            // With 4 entries, start 1 and before 5, removed is 3, leaving only entry 0.
            for (int i = 0; i < removed; i++) {
                customEdit.oneTextList.remove(start);
            }
            Text3DUtils.setDanZiText3DShapeText(getActivity(), customEdit);
        }
    }

    /**
     * 复制文字对象
     */
    private OneTextObj copyOneText(OneTextObj copied) {
        // A null source gives an entry with the default style.
        if (copied == null) {
            return new OneTextObj();
        }
        // Builds a new object and copies the style fields one by one. text is not copied because
        // updateDanzi sets it right afterwards.
        OneTextObj t = new OneTextObj();
        t.backgroundColor = copied.backgroundColor;
        t.backgroundColorPos = copied.backgroundColorPos;
        t.douYinColors = copied.douYinColors;
        t.douYinStyleChoosePos = copied.douYinStyleChoosePos;
        t.isBlod = copied.isBlod;
        t.isDouYinChoose = copied.isDouYinChoose;
        t.isLiTiRandomChoose = copied.isLiTiRandomChoose;
        t.isMiaoBianRandomChoose = copied.isMiaoBianRandomChoose;
        t.isQinXie = copied.isQinXie;
        t.litiColors = copied.litiColors;
        t.liTiDirection = copied.liTiDirection;
        t.miaoBianColors = copied.miaoBianColors;
        t.rotateSize = copied.rotateSize;
        t.secondBianWidth = copied.secondBianWidth;
        t.textColor = copied.textColor;
        t.textColorPos = copied.textColorPos;
        t.thirdBianWidth = copied.thirdBianWidth;
        return t;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The listener is told through onadd after each addEdit.
     */
    public void setonEidtChangeListener(EditSizeChangeListener editChangeListener) {
        this.editChangeListener = editChangeListener;
    }

    /**
     * 更新设置
     *
     * @param chooseEdit 输入行
     */
    public void updateEditSetting(SEditText chooseEdit) {
        // The selection is set first. The ruler handlers act on MainFragment.chooseEdit, so any
        // ruler change after this goes to this line.
        MainFragment.chooseEdit = chooseEdit;
        if (MainFragment.mainFragment != null) {
            MainFragment.mainFragment.restoreEditWriteMode(chooseEdit);
        }
        setSelectedEditControl(chooseEdit);
        // Each ruler is filled from the line: text size converted from px to sp, start margin from
        // px to dp, alpha times 100 (0.35 shows 35), and the stored lineSpaceing, textSpaceing and
        // rotateSize fields. getMarginStart exists only from API 17, so older versions read
        // leftMargin.
        textSizeRule.setValue(PixelUtil.px2sp(chooseEdit.getTextSize(), getActivity()));
        if (ToolUtils.getAndroidSDKVersion() > 16){
            margins.setValue(PixelUtil.pixel2Dp(((RelativeLayout.LayoutParams) chooseEdit.getLayoutParams()).getMarginStart(), getActivity()));
        }else{
            margins.setValue(PixelUtil.pixel2Dp(((RelativeLayout.LayoutParams) chooseEdit.getLayoutParams()).leftMargin, getActivity()));
        }

        touming.setValue(chooseEdit.getAlpha() * 100);
        lineSpaceing.setValue(chooseEdit.lineSpaceing);
        textSpaceing.setValue(chooseEdit.textSpaceing);
        // The border and color panels are refreshed only if they were set through their setters.
        if (editFrameFragment != null) {
            editFrameFragment.updateSetting();
        }
        if (colorFragment != null) {
            colorFragment.updateColorAdapter();
        }
        textSizeRotate.setValue((float) (chooseEdit.rotateSize));



        // All three boxes are cleared first. Only the gravity that setEditDuiQi sets checks one
        // (TextView adds TOP to LEFT and RIGHT), so any other gravity leaves all three unchecked.
        zuoduiqiCheck.setChecked(false);
        youduiqiCheck.setChecked(false);
        juzhongCheck.setChecked(false);
        System.out.println("dddddd   "+chooseEdit.getGravity()+"    "+MainFragment.chooseEdit.getGravity());

        if (chooseEdit.getGravity()== (Gravity.LEFT | Gravity.TOP)){
            zuoduiqiCheck.setChecked(true);
        }else if (chooseEdit.getGravity()==(Gravity.RIGHT | Gravity.TOP)){
            youduiqiCheck.setChecked(true);
        }else if (chooseEdit.getGravity()==Gravity.CENTER){
            juzhongCheck.setChecked(true);
        }
    }

    /**
     * 触碰事件是否移动
     */
    private boolean isTouchMoved(MotionEvent event, float downRawX, float downRawY) {
        // A move counts once either axis drifts more than 4 dp. At density 3 that is 12 px, so 10
        // px across and 13 px down counts as moved.
        float threadShold = PixelUtil.dp2Pixel(4, getActivity());
        return Math.abs(event.getRawX() - downRawX) > threadShold || Math.abs(event.getRawY() - downRawY) > threadShold;
    }

    /**
     * 清除辅助控制件
     */
    private void clearAccessoryControl() {
        // Skipped when MainFragment has no live instance.
        if (MainFragment.mainFragment != null)
            MainFragment.mainFragment.clearCurrentAccessoryControl();
    }

    /*
    增加输入行
     */
    public void addEdit(RelativeLayout customLayout, int oritation) {
        // Builds a new line with the given oritation and styles it from saved preferences. It
        // wires the same kinds of listeners as setInitView, centers the line in customLayout and
        // makes it the selection. Only oritation 0 gets 10 dp padding on every side.
        final SEditText editText = new SEditText(getMyActivity(),oritation);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        if (ToolUtils.isMoreSDKVersion(23)) {
            editText.setTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color, null)));
            editText.setHintTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color, null)));
        } else {
            editText.setTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));
            editText.setHintTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        if (oritation==0){
            editText.setPadding(PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()));
        }
        // The rulers are reset to the starting values used in setInitView. The size comes from the
        // new line (24 sp), set before MainFragment.chooseEdit moves to it.
        textSizeRule.setValue(PixelUtil.px2sp(editText.getTextSize(), getActivity()));
        margins.setValue(0);
        touming.setValue(100);
        lineSpaceing.setValue(10);
        textSpaceing.setValue(10);
        // Same tap-versus-drag handling as the listener in setInitView, bound to the new line.
        editText.setOnTouchListener(new EditMultiTouchListener(getActivity(), new View.OnTouchListener() {
            private float downRawX;
            private float downRawY;
            private boolean isMoved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearAccessoryControl();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    isMoved = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isTouchMoved(event, downRawX, downRawY)) {
                        isMoved = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!isMoved && !isTouchMoved(event, downRawX, downRawY)) {
                        //未有移动时，调用以显示编辑属性
                        updateEditSetting(editText);
                    } else {
                        //已经移动了，要还原操作排列按钮
                        if (editText.oritation==1) {
                            shutopCheck.setChecked(false);
                            shuxiaCheck.setChecked(false);
                        }else{
                            henyouCheck.setChecked(false);
                            henzuoCheck.setChecked(false);
                        }
                    }
                }
                return false;
            }
        }, editText));

        final String hintText = getResources().getString(R.string.touchinputtext);
        editText.setHint(hintText);
        editText.thirdBorderText.setHint(hintText);
        editText.borderText.setHint(hintText);
        // Each gesture is forwarded to the fragment's touchSizeListener when one is set. onMove
        // also unchecks the arrangement boxes for this line's oritation, just as a drag does in
        // the touch listener.
        editText.setOnTouchSizeListener(new TouchSizeListener() {
            @Override
            public void onMove() {
                if (touchSizeListener != null) {
                    touchSizeListener.onMove();
                }
                System.out.println("移动了输入行");
                //移动后还原排列按钮
                if (editText.oritation==1) {
                    shutopCheck.setChecked(false);
                    shuxiaCheck.setChecked(false);
                }else{
                    henyouCheck.setChecked(false);
                    henzuoCheck.setChecked(false);
                }
            }

            @Override
            public void on2Touch() {
                if (touchSizeListener != null) {
                    touchSizeListener.on2Touch();
                }
            }

            @Override
            public void onUp() {
                if (touchSizeListener != null) {
                    touchSizeListener.onUp();
                }
            }

            @Override
            public void onDown() {
                if (touchSizeListener != null) {
                    touchSizeListener.onDown();
                }
            }

            @Override
            public void onLongClick(SEditText chooseEdit) {
                if (touchSizeListener != null) {
                    touchSizeListener.onLongClick(chooseEdit);
                }
            }

            @Override
            public void onDoubleClick(SEditText chooseEdit) {
                if (touchSizeListener != null) {
                    touchSizeListener.onDoubleClick(chooseEdit);
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the watcher in setInitView, this one drops changes within 50 ms. It also
                // stamps lastChangeTimestamp before the isContainEnglishStr early return, so such
                // a change still starts a new window.
                if (editText.lastText == null || !s.toString().equals(editText.lastText)) {
                    if (!MainFragment.chooseEdit.isDanZi && System.currentTimeMillis()-lastChangeTimestamp<50){
                        return;
                    }
                    lastChangeTimestamp=System.currentTimeMillis();
                    editText.lastText = s.toString();
                    // The mode is read from the current selection rather than from editText, so a
                    // change is routed by whichever line is selected.
                    if (MainFragment.chooseEdit.isDanZi) {
                        updateDanzi(editText, s, start, before, count, editText.getSelectionStart());
                        editText.setSelection(start + count);
                    } else {
                        if (count>0 && ToolUtils.isContainEnglishStr(s.subSequence(start,start+count).toString())){
                            return;
                        }
                        editText.updateSpanStyle(null, false);
                        editText.setSelection(start + count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ToolUtils.isNullOrEmpty(editText.getText().toString())) {
                    editText.setHint(hintText);
                    editText.thirdBorderText.setHint(hintText);
                    editText.borderText.setHint(hintText);
                } else {
                    editText.setHint("");
                    editText.thirdBorderText.setHint("");
                    editText.borderText.setHint("");
                }

            }

        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Arc lines hide their text through hideTextForArc when they lose focus and get
                // the saved color back when they gain it.
                if (editText.isArc) {
                    if (!hasFocus) {
                        editText.hideTextForArc();
                    } else {
                        if (ToolUtils.isMoreSDKVersion(23)) {
                            editText.setTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color, null)));
                            editText.setHintTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color, null)));
                        } else {
                            editText.setTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));
                            editText.setHintTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));

                        }
                    }
                }
            }
        });
        try {
            // A saved font is applied if one exists. If applying it throws, the preference is
            // reset to the fallback font file, so later lines load that font instead.
            if (PreferenceUtil.getInstance(getActivity()).getString("text_Font", null) != null) {
                ToolUtils.setTypeface(getActivity(), editText, PreferenceUtil.getInstance(getActivity()).getString("text_Font",
                        PreferenceUtil.getInstance(getActivity()).getString("text_Font", null)));

            }
        } catch (Exception e) {
            PreferenceUtil.getInstance(getActivity()).putString("text_Font", "xingkai.ttf");
        }

        // The line is centered in its parent with wrap-content size and a transparent background.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        editText.setBackgroundColor(Color.parseColor("#00000000"));
        customLayout.addView(editText, lp);
        // The selection must move to the new line before setEditTextColor, which styles
        // MainFragment.chooseEdit.
        MainFragment.chooseEdit = editText;
        // A saved color equal to the edit_default_color resource is skipped. Any other color is
        // applied to both text and hint, and the cursor moves to the end.
        if (PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)) != getActivity().getResources().getColor(R.color.edit_default_color)) {
            setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)));
        }
        // Added to the list before selection and whetherShowPieLie, so both count the new line.
        customEditList.add(editText);
        setSelectedEditControl(editText);
        if (editChangeListener != null) {
            editChangeListener.onadd();
        }
        whetherShowPieLie();
    }

    private void setEditTextColor(int textColor) {
        MainFragment.chooseEdit.setTextColor(textColor);
        MainFragment.chooseEdit.setMyHintTextColor(textColor);
        MainFragment.chooseEdit.setSelection(MainFragment.chooseEdit.getText().toString().length());
    }

    /**
     * Only moves the ruler to the given value.
     */
    public void setTextSizeRule(int textSizeRule) {
        this.textSizeRule.setValue(textSizeRule);
    }

    /*
        删除输入行
     */
    private void removeEdit() {
        // Removes the focused line from the list and from MainFragment.customLayout. If it was the
        // selection and lines remain, the first remaining line is selected. With no focused line,
        // a toast is shown instead.
        EditText chooseEdit = getCurrentCustomerEdit();
        if (chooseEdit != null) {
            customEditList.remove(chooseEdit);
            MainFragment.customLayout.removeView(chooseEdit);
            if (MainFragment.chooseEdit == chooseEdit && customEditList.size() > 0) {
                updateEditSetting(customEditList.get(0));
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.notextlinechoose), Toast.LENGTH_LONG).show();
        }
    }

    /*
     获取当前选中的编辑框
   */
    private EditText getCurrentCustomerEdit() {
        // Returns the first focused line in list order, or null if none has focus.
        for (EditText e : customEditList) {
            if (e.isFocused()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box combines its new state with the other box's current state. Italic on with bold
        // on gives BOLD_ITALIC, italic off with bold on gives BOLD, and both off gives NORMAL. The
        // state is saved so setInitView restores it next time.
        switch (buttonView.getId()) {
            case R.id.textxieti_cb:
                if (isChecked) {
                    if (blodCheck.isChecked()) {
                        setTypeface(MainFragment.chooseEdit, Typeface.BOLD_ITALIC);
                    } else {
                        setTypeface(MainFragment.chooseEdit, Typeface.ITALIC);
                    }
                } else {
                    if (blodCheck.isChecked()) {
                        setTypeface(MainFragment.chooseEdit, Typeface.BOLD);
                    } else {
                        setTypeface(MainFragment.chooseEdit, Typeface.NORMAL);
                    }
                }
                //保存斜体设置
                PreferenceUtil.getInstance(getActivity()).putBoolean("isXieti", isChecked);
                break;
            case R.id.textblod_cb:
                if (isChecked) {
                    if (xietiCheck.isChecked()) {
                        setTypeface(MainFragment.chooseEdit, Typeface.BOLD_ITALIC);
                    } else {
                        setTypeface(MainFragment.chooseEdit, Typeface.BOLD);
                    }
                } else {
                    if (xietiCheck.isChecked()) {
                        setTypeface(MainFragment.chooseEdit, Typeface.ITALIC);
                    } else {
                        setTypeface(MainFragment.chooseEdit, Typeface.NORMAL);
                    }
                }
                //保存粗体设置
                PreferenceUtil.getInstance(getActivity()).putBoolean("isBlod", isChecked);
                break;
        }
    }


    private void setTypeface(SEditText editText, int paint) {

        // Does nothing without a selection.
        if (editText == null) {
            return;
        }
        try {
            // No saved font uses the default family in the given style. A saved name equal to one
            // specific file name, or an empty name, uses Typeface.DEFAULT. Any other name loads
            // fonts/<name> from assets. If loading throws, the preference is reset and a toast
            // reports it.
            if (PreferenceUtil.getInstance(getActivity()).getString("text_Font", null) != null) {
                if (PreferenceUtil.getInstance(getActivity()).getString("text_Font", "xingkai.ttf").equals("maozedong.ttf") || PreferenceUtil.getInstance(getActivity()).getString("text_Font", "xingkai.ttf").equals("")) {
                    editText.setTypeface(Typeface.DEFAULT, paint);
                } else {
                    Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"
                            + PreferenceUtil.getInstance(getActivity()).getString("text_Font", "xingkai.ttf"));

                    editText.setTypeface(type, paint);
                }
            } else {
                editText.setTypeface(Typeface.defaultFromStyle(paint));
            }
        } catch (Exception e) {
            PreferenceUtil.getInstance(getActivity()).putString("text_Font", "xingkai.ttf");
            ToolUtils.showToast(getActivity(),getResources().getString(R.string.fonthavedelete));
        }
    }

    @Override
    public void onClick(View v) {
        // The add buttons create a line with oritation 0 or 1 in MainFragment.customLayout. The
        // alignment boxes pass 1, 2 or 3 to setEditDuiQi.
        switch (v.getId()){
            case R.id.add_edit_tv:
                addEdit(MainFragment.customLayout,0);
                break;
            case R.id.add_v_edit_tv:
                addEdit(MainFragment.customLayout,1);
                break;
            case R.id.zuoduiqi_cb:
                setEditDuiQi(1);
                break;
            case R.id.juzhong_cb:
                setEditDuiQi(2);
                break;
            case R.id.youduiqi_cb:
                setEditDuiQi(3);
                break;

            // Each pair is exclusive: the partner box is unchecked first. The tapped box's checked
            // state, already toggled by the tap, then chooses between aligning and restoring.
            case R.id.henzuo_cb:
                henyouCheck.setChecked(false);
                setAllHenEdit(true,henzuoCheck.isChecked());
                break;
            case R.id.henyou_cb:
                henzuoCheck.setChecked(false);
                setAllHenEdit(false,henyouCheck.isChecked());
                break;
            case R.id.shutop_cb:
                shuxiaCheck.setChecked(false);
                setAllShuEdit(true,shutopCheck.isChecked());
                break;
            case R.id.shuxia_cb:
                shutopCheck.setChecked(false);
                setAllShuEdit(false,shuxiaCheck.isChecked());
                break;
        }
    }
    private void setEditDuiQi(int type){
        // All three boxes are cleared before the chosen one is checked, so exactly one stays on
        // for types 1 to 3. Fewer than two lines only adds a toast; the gravity is still applied.
        zuoduiqiCheck.setChecked(false);
        juzhongCheck.setChecked(false);
        youduiqiCheck.setChecked(false);
        if (MainFragment.chooseEdit.getLineCount()<2){
            ToolUtils.showToast(getContext(),"本设置选项只对多行文字设置有效");
        }
        if (type==1){
            MainFragment.chooseEdit.setGravity(Gravity.LEFT);
            zuoduiqiCheck.setChecked(true);
        }else if (type==2){
            MainFragment.chooseEdit.setGravity(Gravity.CENTER);
            juzhongCheck.setChecked(true);
        }else if (type==3){
            MainFragment.chooseEdit.setGravity(Gravity.RIGHT);
            youduiqiCheck.setChecked(true);
        }
    }

    private void setAllHenEdit(boolean isLeft,boolean isChecked) {

        // If the selection does not have oritation 0, the first line with oritation 0 becomes the
        // selection and the reference. If there is none, the loop below does nothing.
        if (MainFragment.chooseEdit.oritation!=0) {
            for (int i = 0; i < customEditList.size(); i++) {
                if (customEditList.get(i).oritation==0) {
                    MainFragment.chooseEdit=customEditList.get(i);
                    break;
                }
            }
        }
        for (int i = 0; i < customEditList.size(); i++) {
            if (customEditList.get(i).oritation==0) {
                // Every line with oritation 0 is moved, the reference included. Checking saves
                // each line's X in previewX before moving it, and unchecking puts previewX back.
                float max =0;
                if (isLeft){
                    if (isChecked){
                        // Left alignment is refused with a toast when the reference starts left of
                        // the screen.
                        if (MainFragment.chooseEdit.getX()<0){
                            ToolUtils.showToast(getContext(),"请确保当前对齐的输入行左侧位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewX = customEditList.get(i).getX();
                        customEditList.get(i).setX(MainFragment.chooseEdit.getX());
                    }else{
                        customEditList.get(i).setX(customEditList.get(i).previewX);
                    }
                }else{
                    if (isChecked){
                        // Right edges are lined up with the reference's. Reference X 100 and width
                        // 200 give max 300, so a 50 px wide line moves to X 250. A max beyond the
                        // screen width is refused with a toast.
                        max = MainFragment.chooseEdit.getX()+MainFragment.chooseEdit.getWidth();
                        if (max > PixelUtil.getScreenWH(getContext())[0]){
                            ToolUtils.showToast(getContext(),"请确保当前对齐的输入行右侧位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewX = customEditList.get(i).getX();
                        customEditList.get(i).setX(max - customEditList.get(i).getWidth());
                    }else{
                        customEditList.get(i).setX(customEditList.get(i).previewX);
                    }
                }
            }
        }
    }

    private void setAllShuEdit(boolean isTop,boolean isChecked) {

        // Mirrors setAllHenEdit for lines with oritation 1, working along Y with heights, previewY
        // and the screen height.
        if (MainFragment.chooseEdit.oritation!=1) {
            for (int i = 0; i < customEditList.size(); i++) {
                if (customEditList.get(i).oritation==1) {
                    MainFragment.chooseEdit=customEditList.get(i);
                    break;
                }
            }
        }
        for (int i = 0; i < customEditList.size(); i++) {
            if (customEditList.get(i).oritation==1) {
                float max =0;
                if (isTop){
                    if (isChecked){
                        if (MainFragment.chooseEdit.getY()<0){
                            ToolUtils.showToast(getContext(),"请确保当前对齐的输入行上端位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewY = customEditList.get(i).getY();
                        customEditList.get(i).setY(MainFragment.chooseEdit.getY());
                    }else{
                        customEditList.get(i).setY(customEditList.get(i).previewY);
                    }
                }else{
                    if (isChecked){
                        // Reference Y 400 and height 120 give max 520, so a 60 px tall line moves
                        // to Y 460.
                        max = MainFragment.chooseEdit.getY()+MainFragment.chooseEdit.getHeight();
                        if (max > PixelUtil.getScreenWH(getContext())[1]){
                            ToolUtils.showToast(getContext(),"请确保当前对齐的输入行下侧位于可见区域");
                            return;
                        }
                        customEditList.get(i).previewY = customEditList.get(i).getY();
                        customEditList.get(i).setY(max-customEditList.get(i).getHeight());
                    }else{
                        customEditList.get(i).setY(customEditList.get(i).previewY);
                    }
                }
            }
        }
    }

    /**
     * Spacing ruler value at the last span restyle. It starts at 0, so the first value above 2
     * triggers a restyle.
     */
    private float last3dValue;
    public void whetherShowPieLie(){
        // Lines with oritation 0 are counted as one kind and every other value as the other. With
        // two lines of oritation 0 and one of another value, the panel and the oritation 0 row
        // show and the other row is hidden. With at most one of each kind, the whole panel is
        // hidden.
        int shuCount=0,henCount=0;
        for (int i=0;i<customEditList.size();i++){
            if (customEditList.get(i).oritation==0){
                henCount++;
            }else{
                shuCount++;
            }
        }
        if (shuCount<=1&& henCount<=1){
            paiLieLayout.setVisibility(View.GONE);
            return;
        }
        paiLieLayout.setVisibility(View.VISIBLE);
        if (henCount>1){
            henXiangLayout.setVisibility(View.VISIBLE);
        }else{
            henXiangLayout.setVisibility(View.GONE);
        }
        if (shuCount>1){
            shuxiangLayout.setVisibility(View.VISIBLE);
        }else{
            shuxiangLayout.setVisibility(View.GONE);
        }
    }
}
