/*
 * Shows the input text decorated by every row of a fixed table of string pairs in a vertical list.
 * The user can copy or share one row, or stack strings from several rows around each character
 * into one combined preview. onCreateView inflates the layout and calls setInitView, which builds
 * one model per table row and wires every listener; updateInputData later pushes new text into the
 * adapter and the preview. Child clicks on a row's left and right markers change shared state: two
 * stacks of strings, the models' check flags, and a list of chosen positions that a tap on the
 * preview cycles through. Each copy or share sets isShare and copyText, runs shareorCopyText, and
 * is then counted by copySizeAdd toward a limit that redirects to a pay screen.
 */
package com.talviria.app.beautifulwords.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.CoolFontAdapter;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CoolFontFragment extends BaseSimpleFragment{
	private static final String TAG = "NomalGlFragment";
    private RecyclerView contentRec;

    /**
     * Null until onCreateView or updateInputData sets it; updateInputData ignores null or empty
     * input, so once set it is never cleared.
     */
    private String inputText ;

    /**
     * One model per coolStr row at the same index; the child-click handlers index both data and
     * coolStr with the adapter position and rely on that alignment.
     */
    private List<CoolFontItemModel> data;
    /**
     * Right-side stack: strings appended after each character of the preview, in the order added.
     * Long-presses can push duplicates, and the handlers cap it at 10 entries.
     */
    private List<String> diejiaList;
    /**
     * Left-side stack, put before each character; filled and capped like diejiaList.
     */
    private List<String> leftDiejiaList;
    /**
     * Index into chooseDJPosList of the next row the preview tap scrolls to.
     */
    private int lastMovePos =0;

    /**
     * Positions with at least one side checked, in the order first chosen. Each add or remove
     * checks the opposite side's flag, so a position appears once, and it leaves only when both
     * sides are unchecked.
     */
    private List<Integer> chooseDJPosList;
    private CoolFontAdapter adapter;

    private TextView diejiaTextV;
    private TextView copyDieJiaTextV;
    private RelativeLayout dieJiaLayout;
    String posId;
    /**
     * Chooses between sharing and copying in shareorCopyText; every caller sets it just before the
     * call.
     */
    private boolean isShare;
    private String copyText;
    /**
     * Counts copies and shares, but only while ToolUtils.basicAdSwitcher() returns true; once it
     * exceeds 2, further copy and share actions open the pay screen instead.
     */
    private int clickCopySize;
    private long lastShowFullAD;

    public static CoolFontFragment newInstance() {
        return new CoolFontFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each row is {left, right} and its index is the list position. The stacking handlers push the
     * string for the tapped side and fall back to the other side's string when that one is empty,
     * so a row with one non-empty entry feeds either side the same string.
     */
    private String[][] coolStr = {

            {"","\u2082\u2080\u2082\u2081"},
            {"","\u033d\u0353"},
            {"","\u0489"},
            {"\u0489","\u0489"},
            {"\u0489",""},
            {"","\u20d0"},
            {"", "\u20d1"},
            {"", "\u20d2"},
            {"", "\u20d3"},
            {"", "\u20d4"},
            {"", "\u20d5"},
            {"", "\u20d6"},
            {"", "\u20d7"},
            {"", "\u20d8"},
            {"", "\u20d9"},
            {"", "\u20da"},
            {"", "\u20db"},
            {"", "\u20dc"},
            {"", "\u20dd"},
            {"", "\u20df"},
            {"", "\u20e2"},
            {"", "\u20e1"},
            {"", "\u20e0"},
            {"", "\u20e3"},
            {"", "\u20e4"},
            {"", "\u20e5"},
            {"", "\u20e6"},
            {"", "\u20e7"},
            {"", "\u20e8"},
            {"", "\u20e9"},
            {"", "\u20ea"},
            {"", "\u20eb"},
            {"", "\u20ec"},
            {"", "\u20ed"},
            {"", "\u20ef"},
            {"", "\u0820"},
            {"", "\u0821"},
            {"", "\u0822"},
            {"", "\u0823"},
            {"", "\u0824"},
            {"", "\u0825"},
            {"", "\u0826"},
            {"", "\u0827"},
            {"", "\u0828"},
            {"", "\u0829"},
            {"", "\u082a"},
            {"", "\u082b"},
            {"", "\u082c"},
            {"", "\u082d"},
            {"", "\u08f0"},
            {"", "\u08f1"},
            {"", "\u08f2"},
            {"", "\u08f3"},
            {"", "\u08f4"},
            {"", "\u08f5"},
            {"", "\u08f6"},
            {"", "\u08f7"},
            {"", "\u08f8"},
            {"", "\u08f9"},
            {"", "\u08fa"},
            {"", "\u08fb"},
            {"", "\u08fc"},
            {"", "\u08fd"},
            {"", "\u08fe"},
            {"", "\u0300"},
            {"", "\u0301"},
            {"", "\u0302"},
            {"", "\u0303"},
            {"", "\u0304"},
            {"", "\u0305"},
            {"", "\u0306"},
            {"", "\u0307"},
            {"", "\u0308"},
            {"", "\u0309"},
            {"", "\u030a"},
            {"", "\u030b"},
            {"", "\u030c"},
            {"", "\u030d"},
            {"", "\u030e"},
            {"", "\u030f"},
            {"", "\u0310"},
            {"", "\u0311"},
            {"", "\u0312"},
            {"", "\u0313"},
            {"", "\u0314"},
            {"", "\u0315"},
            {"", "\u0316"},
            {"", "\u0317"},
            {"", "\u0318"},
            {"", "\u0319"},
            {"", "\u031a"},
            {"", "\u031b"},
            {"", "\u031c"},
            {"", "\u031d"},
            {"", "\u031e"},
            {"", "\u031f"},
            {"", "\u0320"},
            {"", "\u0321"},
            {"", "\u0322"},
            {"", "\u0323"},
            {"", "\u0324"},
            {"", "\u0325"},
            {"", "\u0326"},
            {"", "\u0327"},
            {"", "\u0328"},
            {"", "\u0329"},
            {"", "\u032a"},
            {"", "\u032b"},
            {"", "\u032c"},
            {"", "\u032d"},
            {"", "\u032e"},
            {"", "\u032f"},
            {"", "\u0338"},
            {"", "\u0337"},
            {"", "\u0336"},
            {"", "\u0335"},
            {"", "\u0334"},
            {"", "\u0333"},
            {"", "\u0332"},
            {"", "\u0331"},
            {"", "\u0330"},
            {"", "\u0339"},
            {"", "\u033a"},
            {"", "\u033b"},
            {"", "\u033c"},
            {"", "\u033d"},
            {"", "\u033e"},
            {"", "\u033f"},
            {"", "\u0340"},
            {"", "\u0341"},
            {"", "\u0342"},
            {"", "\u0343"},
            {"", "\u0344"},
            {"", "\u0345"},
            {"", "\u0346"},
            {"", "\u0347"},
            {"", "\u0348"},
            {"", "\u0349"},
            {"", "\u034a"},
            {"", "\u034b"},
            {"", "\u034c"},
            {"", "\u034d"},
            {"", "\u034e"},
            {"", "\u034f"},
            {"", "\u0350"},
            {"", "\u0351"},
            {"", "\u0352"},
            {"", "\u0353"},
            {"", "\u0354"},
            {"", "\u0355"},
            {"", "\u0356"},
            {"", "\u0357"},
            {"", "\u0358"},
            {"", "\u0359"},
            {"", "\u035a"},
            {"", "\u035b"},
            {"", "\u035c"},
            {"", "\u035d"},
            {"", "\u035e"},
            {"", "\u035f"},
            {"", "\u036a"},
            {"", "\u036f"},
            {"", "\u0361"},
            {"", "\u0360"},
            {"", "\u0362"},
            {"", "\u0363"},
            {"", "\u0364"},
            {"", "\u0365"},
            {"", "\u0366"},
            {"", "\u0367"},
            {"", "\u0368"},
            {"", "\u0369"},
            {"", "\u036b"},
            {"", "\u036c"},
            {"", "\u036d"},
            {"", "\u2070"},
            {"", "\u2071"},
            {"", "\u2074"},
            {"", "\u2075"},
            {"", "\u2076"},
            {"", "\u2077"},
            {"", "\u2078"},
            {"", "\u2079"},
            {"", "\u207a"},
            {"", "\u207b"},
            {"", "\u207c"},
            {"", "\u207d"},
            {"", "\u207e"},
            {"", "\u207f"},
            {"", "\u2080"},
            {"", "\u2081"},
            {"", "\u2082"},
            {"", "\u2083"},
            {"", "\u2084"},
            {"", "\u2085"},
            {"", "\u2086"},
            {"", "\u2087"},
            {"", "\u2088"},
            {"", "\u2089"},
            {"", "\u208a"},
            {"", "\u208b"},
            {"", "\u208c"},
            {"", "\u208d"},
            {"", "\u208e"},

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text falls back to the default string when no input has been set yet.
        if (inputText == null) {
            inputText = getString(R.string.coolfont_moren);
        }
        // Inflated with no parent, so the container supplies no layout params at inflation time.
        View view = inflater.inflate(R.layout.coolfont_gl_fg,null);
        contentRec = view.findViewById(R.id.content_lv);
        diejiaTextV = view.findViewById(R.id.diejia_tv);
        copyDieJiaTextV = view.findViewById(R.id.copy_diejiatv);
        dieJiaLayout = view.findViewById(R.id.diejia_rl);
        // Must run after the view lookups above, since it attaches listeners to those views and
        // captures them.
        setInitView();

        return view;
    }

    /**
     * Null or empty text is dropped. Before the view exists, the text is only stored, and
     * setInitView later hands it to the adapter because onCreateView then skips the default.
     */
    public void updateInputData(String inputText){
        if(ToolUtils.isNullOrEmpty(inputText)){
            return;
        }
        this.inputText = inputText;
        if (adapter != null){
            adapter.updateText(inputText);
            // The combined preview is derived from inputText, so it is rebuilt along with the
            // list.
            updateDieJiaText();
        }
    }
    public String getInputText(){
        return inputText;
    }
    private void setInitView(){
        // Rebuilt on every call, so check flags start cleared, while the stack lists and chosen
        // positions kept in fields are not reset here.
        data = new ArrayList<>();

        for (int i =0;i< coolStr.length ;i++){
            CoolFontItemModel item = new CoolFontItemModel();
            item.coolFontText = coolStr[i];
            data.add(item);
        }
        // Captured by the preview's click listener to scroll the list to a chosen row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        contentRec.setLayoutManager(manager);

        contentRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 开始拖动时收起键盘
                if (newState == 1) {
                    hideSoftInput();
                }
            }
        });

        // The adapter receives the text as it stands now; later changes arrive through
        // updateInputData.
        adapter = new CoolFontAdapter(R.layout.coolfonttextitem,inputText,data);

        // Without registering these ids, the child click and long-click listeners below never fire
        // for the two marker views.
        adapter.addChildClickViewIds(R.id.diejialeft_tv, R.id.diejiaright_tv);
        adapter.addChildLongClickViewIds(R.id.diejialeft_tv, R.id.diejiaright_tv);

        contentRec.setAdapter(adapter);

        // Each item animates only the first time it appears: it shrinks to a tenth on both axes
        // and back while rotating half a turn and back.
        adapter.setAnimationFirstOnly(true);
        adapter.setAnimationEnable(true);
        adapter.setAdapterAnimation(new BaseAnimation() {
            @NonNull
            @Override
            public Animator[] animators(@NonNull View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.1f, 1f}),
                        ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.1f, 1f}),
                        ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 180f, 0f})
                };
            }
        });
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.coolfont_footview,null);
        adapter.addFooterView(footView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Paywall gate: with the switcher on, three counted actions raise clickCopySize to
                // 3, so the fourth tap opens the pay screen and returns without copying.
                if(ToolUtils.basicAdSwitcher() && clickCopySize >2) {
                    ToolUtils.showPayActivity(getMyActivity());
                    return;
                }
                hideSoftInput();
                // Tap copies a row; the long-press handler below shares it instead.
                isShare = false;
                CoolFontAdapter coolFontAdapter = (CoolFontAdapter) adapter;
                copyText = coolFontAdapter.getPositionText(position);

                shareorCopyText();
                // Counted after the action, so the action that reaches the limit still completes.
                copySizeAdd();
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Same gate as the tap handler; returning true consumes the long press even when
                // blocked.
                if(ToolUtils.basicAdSwitcher() && clickCopySize >2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return true;
                }
                isShare = true;
                CoolFontAdapter coolFontAdapter = (CoolFontAdapter) adapter;
                copyText = coolFontAdapter.getPositionText(position);

                shareorCopyText();
                copySizeAdd();
                return true;
            }
        });

        diejiaTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(chooseDJPosList == null){
                    chooseDJPosList = new ArrayList<>();
                }
                // Wraps the cycle: with two chosen rows, taps scroll to entry 0, 1, 0, 1. It also
                // resets when the list has shrunk below lastMovePos.
                if(lastMovePos > chooseDJPosList.size()-1){
                    lastMovePos =0;
                }
                ToolUtils.MoveToPosition(manager,contentRec,chooseDJPosList.get(lastMovePos));
                lastMovePos++;
            }
        });

        // adapter Item 内的控件 点击监听
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                // A right-marker tap toggles. Adding pushes the row's right string, or its left
                // string when the right one is empty, or nothing when both are empty; removing
                // deletes every copy of that string.
                if(view.getId() ==R.id.diejiaright_tv){
                    if(diejiaList == null){
                        diejiaList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(data.get(position).isChecked == false) {
                        // The limit is checked only when adding and counts stacked strings, not
                        // rows.
                        if (diejiaList.size() >= 10) {
                            ToolUtils.showToast(getContext(), "最多可叠加10个字体效果");
                            return;
                        }
                        data.get(position).isChecked = true;
                        if (ToolUtils.isNullOrEmpty(coolStr[position][1])) {
                            if(!ToolUtils.isNullOrEmpty(coolStr[position][0])){
                                diejiaList.add(coolStr[position][0]);
                            }
                        } else {
                            diejiaList.add(coolStr[position][1]);
                        }
                        // The position enters chooseDJPosList only if the left side has not
                        // already added it.
                        if(data.get(position).isLeftChecked == false){
                            chooseDJPosList.add(position);
                        }
                    }else{
                        data.get(position).isChecked = false;
                        // Removes all equal strings, including copies pushed by long-presses or by
                        // other rows that hold the same string.
                        removeAllSameText(diejiaList,coolStr[position],true);

                        if(data.get(position).isLeftChecked == false){
                            chooseDJPosList.remove(Integer.valueOf(position));
                        }
                    }

                    // A full refresh is used because the row's check flag and the marker drawing
                    // both change.
                    adapter.notifyDataSetChanged();
                    updateDieJiaText();
                }else if (view.getId() == R.id.diejialeft_tv){
                    if(leftDiejiaList == null){
                        leftDiejiaList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(data.get(position).isLeftChecked == false) {
                        if (leftDiejiaList.size() >= 10) {
                            ToolUtils.showToast(getContext(), "最多可叠加10个字体效果");
                            return;
                        }
                        data.get(position).isLeftChecked = true;

                        if (ToolUtils.isNullOrEmpty(coolStr[position][0])) {
							if(!ToolUtils.isNullOrEmpty(coolStr[position][1])){
								leftDiejiaList.add(coolStr[position][1]);
							}
                        } else {
                            leftDiejiaList.add(coolStr[position][0]);
                        }
                        if(data.get(position).isChecked == false){
                            chooseDJPosList.add(position);
                        }
                    }else{
                        data.get(position).isLeftChecked = false;
                        removeAllSameText(leftDiejiaList,coolStr[position],false);
                        if(data.get(position).isChecked == false){
                            chooseDJPosList.remove(Integer.valueOf(position));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateDieJiaText();
                }
            }
        });


        // adapter Item 内的控件 长按点击监听
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                // A long press adds without toggling: each press pushes another copy even if the
                // side is already checked, so one effect can be stacked repeatedly up to the limit
                // of 10.
                if(view.getId() ==R.id.diejiaright_tv){
                    if(diejiaList == null){
                        diejiaList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(diejiaList.size() >= 10){
                        ToolUtils.showToast(getContext(),"最多可叠加10个字体效果");
                        return true;
                    }
                    // The position is recorded only if neither side had chosen it before.
                    if(data.get(position).isChecked == false && data.get(position).isLeftChecked == false){
                        chooseDJPosList.add(position);
                    }
                    data.get(position).isChecked = true;
                    if (ToolUtils.isNullOrEmpty(coolStr[position][1])) {
						if(!ToolUtils.isNullOrEmpty(coolStr[position][0])){
							diejiaList.add(coolStr[position][0]);
                        }
                    } else {
                        diejiaList.add(coolStr[position][1]);
                    }
                }else if (view.getId() == R.id.diejialeft_tv){
                    if(leftDiejiaList == null){
                        leftDiejiaList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(leftDiejiaList.size() >= 10){
                        ToolUtils.showToast(getContext(),"最多可叠加10个字体效果");
                        return true;
                    }
                    if(data.get(position).isChecked == false && data.get(position).isLeftChecked == false){
                        chooseDJPosList.add(position);
                    }
                    data.get(position).isLeftChecked = true;
                    if (ToolUtils.isNullOrEmpty(coolStr[position][0])) {
						if(!ToolUtils.isNullOrEmpty(coolStr[position][1])){
							leftDiejiaList.add(coolStr[position][1]);
                        }
                    } else {
                        leftDiejiaList.add(coolStr[position][0]);
                    }
                }
                // Runs for either marker; the limit paths returned earlier without refreshing.
                adapter.notifyDataSetChanged();
                updateDieJiaText();

                return true;
            }
        });

        copyDieJiaTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the whole combined preview under the same paywall gate as a single row.
                if(ToolUtils.basicAdSwitcher() && clickCopySize>2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return;
                }
                hideSoftInput();
                isShare = false;
                copyText = diejiaTextV.getText().toString();

                shareorCopyText();
                copySizeAdd();
            }
        });
        // A long press on the preview shares it, while a plain tap on the same view scrolls to the
        // chosen rows.
        diejiaTextV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(ToolUtils.basicAdSwitcher() && clickCopySize >2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return true;
                }
                isShare = true;
                copyText = diejiaTextV.getText().toString();

                shareorCopyText();
                copySizeAdd();
                return true;
            }
        });

    }
    /**
     * Rebuilds the string the add path pushed for this row and side: right falls back to left,
     * left falls back to right. It walks from the end so that removing an item does not shift
     * indices not yet visited. For example, ["A","B","A"] with "A" becomes ["B"].
     */
    private void removeAllSameText(List<String> list,String[] str,boolean isRight){
        for(int i =list.size()-1;i > -1;i--){
            if(isRight){
                if(list.get(i).equals(ToolUtils.isNullOrEmpty(str[1]) ? str[0] : str[1])){
                    list.remove(i);
                }
            }else{
                if(list.get(i).equals(ToolUtils.isNullOrEmpty(str[0]) ? str[1] : str[0])){
                    list.remove(i);
                }
            }
        }
    }
    /**
     * Relies on isShare and copyText set by the caller. The copy path puts the text on the
     * clipboard and shows a popup near the top, offset by 80, whose click shares the same text.
     */
    private void shareorCopyText(){
        if(isShare){
            ShareUtils.getInstance(getContext()).shareTextByAccount(contentRec,null,copyText);
        }else{
            ToolUtils.clipboardText(getContext(), copyText);
            ToolUtils.showPopInTop(getContext(), getView(), 80, copyText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtils.getInstance(getContext()).shareTextByAccount(contentRec,null,copyText);
                }
            }, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }
    /**
     * Counts only while the switcher is on, so with it off the limit in the handlers is never
     * reached.
     */
    private void copySizeAdd(){
        if(ToolUtils.basicAdSwitcher()){
            clickCopySize++;
        }
    }
    /**
     * Moves focus onto the list first so the current focus supplies the window token used to close
     * the keyboard.
     */
    private void hideSoftInput() {
        contentRec.setFocusable(true);
        contentRec.setFocusableInTouchMode(true);
        contentRec.requestFocus();
        System.out.println("hideSoftInput----------------------------");
        InputMethodManager imm = (InputMethodManager) (getMyActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(getMyActivity()
                .getCurrentFocus().getWindowToken(), 0);
    }
    private void updateDieJiaText(){
        // The text is cut into one string per code point, so surrogate pairs stay whole. Empty
        // pieces are skipped below. Each char is wrapped as left
        // stack + char + right stack: "ab" with left ["L"] and right ["R1","R2"] gives
        // "LaR1R2LbR1R2".
        String[] textArr = TextUtils.splitCodePoints(inputText);
        // Each stack is joined in insertion order, so effects added first sit closest to the
        // character on the right and farthest from it on the left.
        StringBuffer leftBuffer = new StringBuffer();
        StringBuffer rightBuffer = new StringBuffer();

        if(diejiaList != null) {
            for (int i = 0; i < diejiaList.size(); i++) {
                rightBuffer.append(diejiaList.get(i));
            }
        }
        if(leftDiejiaList != null) {
            for (int i = 0; i < leftDiejiaList.size(); i++) {
                leftBuffer.append(leftDiejiaList.get(i));
            }
        }
        // The layout fades in only when a stack is non-empty and it is hidden, and fades out only
        // when both stacks are empty and it is shown; the isShown checks keep each update from
        // replaying the animation.
        if((diejiaList != null && diejiaList.size()!= 0) || (leftDiejiaList != null && leftDiejiaList.size() != 0)){
            if(dieJiaLayout.isShown() == false){
                dieJiaLayout.setVisibility(View.VISIBLE);
                dieJiaLayout.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fade_in_center));
            }
        }else{
            if(dieJiaLayout.isShown() == true){
                dieJiaLayout.setVisibility(View.GONE);
                dieJiaLayout.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fade_out_center));
            }
        }
        StringBuffer showSB = new StringBuffer();
        for( String s : textArr ){
            if(!s.equals("")){
                showSB.append(leftBuffer +s+ rightBuffer);
            }
        }
        diejiaTextV.setText(showSB.toString());
    }


	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
