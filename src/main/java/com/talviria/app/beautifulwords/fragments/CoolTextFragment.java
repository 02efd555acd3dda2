/*
 * Shows a scrolling list of decorative string pairs wrapped around the user's text, and lets the
 * user copy or share any row or stack chosen left and right pieces into one combined string.
 * setInitView builds one list model per coolStr row and wires every listener, while
 * updateInputData pushes new text into the adapter and rebuilds the combined string. Clicks on a
 * row's left or right circle edit leftDieList, rightDieList, chooseDJPosList and the model flags
 * together. updateDieJiaText then joins the pieces and shows or hides the combined panel. Copy and
 * share paths set copyText and isShare before calling shareorCopyText, and each one counts toward
 * clickCopySize.
 */
package com.talviria.app.beautifulwords.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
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
import com.talviria.app.beautifulwords.adapter.CoolTextAdapter;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CoolTextFragment extends BaseSimpleFragment{
    private CoolTextAdapter adapter;
    /**
     * Holds one model per coolStr row, in the same order, so an adapter position i indexes both
     * data and coolStr; each model's flags record whether that row's left and right pieces are
     * stacked.
     */
    private List<CoolFontItemModel> data;
    /**
     * Holds the row positions with at least one side stacked, in the order they were first
     * stacked, and the combined text's click cycles through them. A position is added only when
     * neither side was already on and removed only when the other side is off, so each row appears
     * once.
     */
    private List<Integer> chooseDJPosList;
    /**
     * Counts copy and share actions while ToolUtils.basicAdSwitcher() returns true; once the count
     * exceeds 2, those actions open the pay activity instead.
     */
    private int clickCopySize;
    private long lastShowFullAD;
    private RecyclerView contentRec;
    private RelativeLayout dieJiaLayout;
    private TextView diejiaTextV;
    private TextView copyDieJiaTextV;

    /**
     * Holds the left pieces in stacking order; a long press can add the same piece more than once,
     * and the click handlers cap each side at 6 entries.
     */
    private List<String> leftDieList;
    private List<String> rightDieList;
    /**
     * Index into chooseDJPosList of the next row to scroll to; it wraps to 0 once it passes the
     * end of the list.
     */
    private int lastMovePos;
    /**
     * Each handler sets copyText and isShare immediately before calling shareorCopyText, which
     * reads both.
     */
    private String copyText;
    private boolean isShare;

    /**
     * inputStr is the text every row wraps; it stays null until updateInputData or onCreateView
     * sets it.
     */
    String posId, inputStr;

    /**
     * Each row is a pair: index 0 is placed to the left of the input and index 1 to the right. Row
     * order fixes the list position, so inserting or removing a row shifts every position below
     * it.
     */
    private String[][] coolStr = new String[][]{
            {"\u098f\ua9bf\u1b44", "\u098f\u1b44\ua9bf"},
            {"\u269d", "\u1a10"},
            {"\ua9be", "\ua9c3"},
            {"\ua9c4", "\ua9c2"},
            {"\u10e6\u0f04", "\u0f04"},
            {"\u10e6", "\u10e6"},
            {"\u2642", "\u2640"},
            {"\u2640", "\u2642"},
            {"\u273f", "\u03b6\u0787\u0787\u0787\u0793"},
            {"\u09e1\u09e2\ufeb4\ufeec", "\ufeb4"},
            {"\u0f3b", "\ua9c2\ua9be"},
            {"\ua9bc", "\u273f\u0489\u035c"},
            {"\u2766\u20af\u3395", "\u03b6\u0e31\u0361\u273e"},
            {"\ud83c\udff0", "\ud83d\udd25"},
            {"\uff29L\u1d52\u1d5b\u1d49\u1d67\u2092\u1d64", "\u2727"},
            {"\u0f3a\u2740\u0d62", "\u2740\u0f3b"},
            {"\u270e\ufe4f", "\u21ba\u0e53\u20af\u3395\u21ad"},
            {"\u270e\ufe4f\u10e6", "\u0e53\u0e53"},
            {"\ud83d\udc89", "\ud83d\udebf"},
            {"\ud83c\udfa4", "\u21c7"},
            {"\u21c9", "\u21c7"},
            {"\ud83c\udf81", "\ud83e\udd4a"},
            {"\ud83c\udfc6", "\ud83e\uddf8"},
            {"\ud83e\udde8", "\ud83c\udf90"},
            {"\ud83c\udf8a", "\ud83c\udfad"},
            {"\ud83d\udc84", "\ud83d\udd2b"},
            {"\ud83c\udfb6", "\ud83d\udc57"},
            {"\ud83e\uddef", "\ud83e\uddfb"},
            {"\ud83e\udd41", "\ud83d\udec1"},
            {"\ud83c\udff9", "\ud83d\udc52"},
            {"\ud83c\udf82", "\ud83c\udf7b"},
            {"\ud83c\udf4a", "\ud83c\udf4d"},
            {"\ud83c\udf45", "\ud83c\udf7b"},
            {"\ud83e\uddf8", "\ud83c\udf8b"},
            {"\ud83d\udc8a", "\ud83d\udd15"},
            {"\ud83d\udcda", "\ud83d\udd0b"},
            {"\ud83d\udc59", "\ud83d\udd0d"},
            {"\ud83d\udcd6", "\ud83d\udc59"},
            {"\ud83c\udf92", "\ud83e\uddee"},
            {"\ud83c\udfbb", "\ud83d\udcef"},
            {"\ud83c\udf56", "\ud83c\udf4b"},
            {"\ud83c\udf47", "\ud83e\uddc1"},
            {"\ud83e\udd57", "\ud83c\udf79"},
            {"\ud83e\udd66", "\ud83e\udd63"},
            {"\ud83c\udf2d", "\ud83e\udd5d"},
            {"\ud83c\udf50", "\ud83c\udf37"},
            {"\ud83c\udf6c", "\ud83e\udd42"},
            {"\ud83c\udf52", "\ud83c\udf52"},
            {"\ud83c\udf4c", "\ud83e\udd52"},
            {"\ud83c\udf82", "\ud83e\udd81"},
            {"\ud83d\udc35", "\ud83d\ude80"},
            {"\ud83d\udc0e", "\ud83e\udd83"},
            {"\ud83d\udc06", "\ud83d\udc16"},
            {"\ud83d\udc37", "\ud83d\udc44"},
            {"\ud83d\udc4c", "\ud83d\udc4c"},
            {"\ud83d\udc40", "\ud83d\udc4a"},
            {"\ud83d\udc4a", "\ud83c\udf1e"},
            {"\ud83e\uddd3", "\ud83d\udc74"},
            {"\ud83c\udf4e", "\ud83c\udf4f"},
            {"\ud83c\udf53", "\ud83c\udf51"},
            {"\ud83c\udf70", "\ud83c\udf53"},
            {"\ud83c\udf49", "\ud83c\udf49"},
            {"\ud83d\udc34", "\ud83d\udc36"},
            {"\ud83d\udc2e", "\ud83d\udc07"},
            {"\u23f0", "\ud83c\udfe1"},
            {"\ud83d\ude0e", "\ud83d\ude0d"},
            {"\ud83c\udf1c", "\ud83c\udf1b"},
            {"\ud83d\udc63", "\ud83d\udc4b"},
            {"\ud83d\udc6b", "\ud83d\ude46"},
            {"\ud83d\udc00", "\ud83d\udc10"},
            {"\ud83d\ude97", "\ud83d\udc40"},
            {"\ud83c\udf34", "\ud83d\udc50"},
            {"\ud83c\udf3b", "\ud83c\udf34"},
            {"\ud83d\udc90", "\ud83c\udf32"},
            {"\ud83d\ude4b", "\ud83d\udc6d"},
            {"\ud83d\udc6a", "\ud83e\udd33"},
            {"\ud83d\udc6f", "\ud83c\udfdd"},
            {"\ud83c\udf08", "\ud83c\udf04"},
            {"\u23f3", "\ud83e\udded"},
            {"\ud83c\udf35", "\ud83c\udf3c"},
            {"\ud83c\udf40", "\ud83c\udf35"},
            //以下为特殊字符
            {"\ua9bf", "n\u0ae2"},
            {"\u2728", "\ua9bb\u0d6c\ua9bf\u0b13\u09e1\ua9c2"},
            {"\uaa75", "\u0fd0"},
            {"\ua9bb", "\ua9bf\u0fd0"},
            {"\ua9c3", "\u2e0e"},
            {"\u00b9\u00b3\u00b9\u2074", "\u2075\u00b2\u00ba"},
            {"\u2075\u00b2\u00ba", "\u00b9\u00b3\u00b9\u2074"},
            {"\u2112\u2134\u0475\u212f", "\ua9bf\u0f7c\u0eca\ufeec\u00b0"},
    };

    /**
     * Takes no arguments, so inputStr stays null until updateInputData or onCreateView fills it.
     */
    public static CoolTextFragment newInstance(){
        CoolTextFragment coolTextFragment = new CoolTextFragment();
        return coolTextFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            // inputStr falls back to the default string when no input has been set yet.
            if(inputStr == null){
                inputStr = getString(R.string.coolfonttext_moren);
            }
            View view = inflater.inflate(R.layout.coolfont_gl_fg, null);
            contentRec = view.findViewById(R.id.content_lv);
            diejiaTextV = view.findViewById(R.id.diejia_tv);
            copyDieJiaTextV = view.findViewById(R.id.copy_diejiatv);
            dieJiaLayout = view.findViewById(R.id.diejia_rl);

            // setInitView uses contentRec, diejiaTextV, copyDieJiaTextV and dieJiaLayout, so it
            // must run after these lookups.
            setInitView();

        return view;
    }

    public String getInputStr(){
        return inputStr;
    }

    /**
     * Before onCreateView only inputStr is stored, and setInitView later hands it to the adapter;
     * once the adapter exists, the rows and the combined text refresh at once. Null or empty
     * becomes "", and because onCreateView replaces only null, an empty string set early stays
     * empty instead of taking the default.
     */
    public void updateInputData(String input){
        if(ToolUtils.isNullOrEmpty(input)){
            input = "";
        }
        inputStr = input;
        if(adapter != null){
            adapter.updateText(input);
            updateDieJiaText();
        }
    }

    /**
     * Replaces data and the adapter, then sets up the vertical list, the footer hint and all
     * listeners; it runs on each onCreateView.
     */
    private void setInitView(){
        data = new ArrayList<>();
        for (int i=0;i<coolStr.length;i++){
            CoolFontItemModel model = new CoolFontItemModel();
            // The model keeps a reference to the row array itself, so the model and coolStr share
            // one array.
            model.coolFontText = coolStr[i];
            data.add(model);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        contentRec.setLayoutManager(mLayoutManager);
        contentRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard once when the user starts dragging, not on every scroll
                // frame.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    hideSoftInput();
                }

            }
        });
        adapter = new CoolTextAdapter(R.layout.coolfonttextitem, inputStr, data);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.coolfont_footview, null);
        ((TextView)view.findViewById(R.id.text_tv)).setText("请不要输入太多内容，最好不超过10个汉字。\n\n长按选项或叠加的字体可分享指定的字体文字。\n\n点击左右两侧的数字圈可搭配叠加多个美化元素。\n\n长按左右两侧的数字圈可重复添加相同美化元素");
        adapter.addFooterView(view);//添加footview
        // Registering the circle ids is what lets the child click and long-click listeners below
        // fire for those views.
        adapter.addChildClickViewIds(R.id.diejialeft_tv,R.id.diejiaright_tv);
        adapter.addChildLongClickViewIds(R.id.diejialeft_tv,R.id.diejiaright_tv);
        contentRec.setAdapter(adapter);
        adapter.setAnimationFirstOnly(true);//只在第一次执行动画
        adapter.setAnimationEnable(true);//打开动画
        //设置动画
        adapter.setAdapterAnimation(new BaseAnimation() {
            @Override
            public Animator[] animators(View view) {
                // Each item scales down to 10% on both axes and back while turning half a circle
                // and back; setAnimationFirstOnly limits this to the first appearance of each
                // position.
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1,0.1f,1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1,0.1f,1),
                        ObjectAnimator.ofFloat(view, "rotation", 0,180,0)
                };
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                // With the switcher on, the first three actions see 0, 1 and 2, pass, and raise
                // the counter to 3. The fourth sees 3 > 2 and opens the pay activity instead. With
                // the switcher off the counter never moves, so this branch is never taken.
                if(ToolUtils.basicAdSwitcher() && clickCopySize > 2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return;
                }
                System.out.println("复制文本成功");
                hideSoftInput();
                isShare = false;
                copyText = ((CoolTextAdapter)baseQuickAdapter).getPositionText(i);
                shareorCopyText();
                copySizeAdd();
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                if(ToolUtils.basicAdSwitcher() && clickCopySize > 2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return true;
                }
                hideSoftInput();
                // Here the count rises before sharing, while the click handler counts after
                // copying; either way each action adds exactly one.
                copySizeAdd();
                isShare = true;
                copyText = ((CoolTextAdapter)baseQuickAdapter).getPositionText(i);
                shareorCopyText();
                return true;
            }
        });

        diejiaTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooseDJPosList == null){
                    chooseDJPosList = new ArrayList<>();
                }
                // Wraps the cursor: with chooseDJPosList [3, 10], successive clicks scroll to rows
                // 3, 10, 3, 10.
                if(lastMovePos > chooseDJPosList.size()-1){
                    lastMovePos = 0;
                }
                ToolUtils.MoveToPosition(mLayoutManager, contentRec,
                        chooseDJPosList.get(lastMovePos));
                lastMovePos++;
            }
        });

        copyDieJiaTextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ToolUtils.basicAdSwitcher() && clickCopySize > 2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return;
                }
                copySizeAdd();

                hideSoftInput();
                isShare = false;
                // Copies the combined string as displayed: all left pieces, then the input, then
                // all right pieces.
                copyText = diejiaTextV.getText().toString();
                shareorCopyText();
            }
        });
        diejiaTextV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if(ToolUtils.basicAdSwitcher() && clickCopySize > 2){
                    ToolUtils.showPayActivity(getMyActivity());
                    return true;
                }
                copySizeAdd();
                hideSoftInput();
                isShare = true;
                copyText = diejiaTextV.getText().toString();
                shareorCopyText();
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                hideSoftInput();
                // A plain click toggles one side. Turning it on adds a single piece, and turning
                // it off removes every copy of that string from the side's list, including copies
                // added by long press.
                if(view.getId() == R.id.diejialeft_tv){
                    if(leftDieList == null){
                        leftDieList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(!data.get(i).isLeftChecked){
                        // The cap of 6 applies only when turning a side on; turning a side off
                        // always goes through.
                        if(leftDieList.size() >= 6){
                            ToolUtils.showToast(getContext(), "左侧最多叠加6个效果");
                            return;
                        }
                        data.get(i).isLeftChecked = true;
                        leftDieList.add(coolStr[i][0]);
                        // isChecked serves as the right-side flag; the position is listed only if
                        // the right side was not already on, which keeps one entry per row.
                        if(!data.get(i).isChecked){
                            chooseDJPosList.add(i);
                        }
                    }else {
                        data.get(i).isLeftChecked = false;
                        removeAllSameText(leftDieList, coolStr[i][0]);
                        if(!data.get(i).isChecked){
                            // The cast to Integer makes List.remove delete the value i rather than
                            // the element at index i.
                            chooseDJPosList.remove((Integer) i);
                        }
                    }
                }else if(view.getId() == R.id.diejiaright_tv){
                    if(rightDieList == null){
                        rightDieList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(!data.get(i).isChecked){
                        if(rightDieList.size() >= 6){
                            ToolUtils.showToast(getContext(), "右侧最多叠加6个效果");
                            return;
                        }
                        data.get(i).isChecked = true;
                        rightDieList.add(coolStr[i][1]);
                        if(!data.get(i).isLeftChecked){
                            chooseDJPosList.add(i);
                        }
                    }else {
                        data.get(i).isChecked = false;
                        removeAllSameText(rightDieList, coolStr[i][1]);
                        if(!data.get(i).isLeftChecked){
                            chooseDJPosList.remove((Integer) i);
                        }
                    }
                }
                // Redraws all rows so the circles match the new flags, then rebuilds the combined
                // string from the updated lists.
                baseQuickAdapter.notifyDataSetChanged();
                updateDieJiaText();
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                hideSoftInput();
                // A long press always appends another piece without toggling, so the same piece
                // can repeat until its side reaches the cap of 6.
                if(view.getId() == R.id.diejialeft_tv){
                    if(leftDieList == null){
                        leftDieList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(leftDieList.size() >= 6){
                        ToolUtils.showToast(getContext(), "左侧最多叠加6个效果");
                        return true;
                    }
                    // The position is added only when neither side was on, so repeated long
                    // presses do not list the row twice.
                    if(!data.get(i).isChecked && !data.get(i).isLeftChecked){
                        chooseDJPosList.add(i);
                    }
                    data.get(i).isLeftChecked = true;
                    leftDieList.add(coolStr[i][0]);

                }else if(view.getId() == R.id.diejiaright_tv){
                    if(rightDieList == null){
                        rightDieList = new ArrayList<>();
                    }
                    if(chooseDJPosList == null){
                        chooseDJPosList = new ArrayList<>();
                    }
                    if(rightDieList.size() >= 6){
                        ToolUtils.showToast(getContext(), "右侧最多叠加6个效果");
                        return true;
                    }
                    if(!data.get(i).isLeftChecked && !data.get(i).isChecked){
                        chooseDJPosList.add(i);
                    }

                    data.get(i).isChecked = true;
                    rightDieList.add(coolStr[i][1]);
                }
                baseQuickAdapter.notifyDataSetChanged();
                updateDieJiaText();
                return true;
            }
        });

    }

    /**
     * Uses isShare and copyText as the caller left them. Sharing goes straight to ShareUtils;
     * copying puts the text on the clipboard and shows a popup whose click shares the same text,
     * while its dismiss listener does nothing.
     */
    private void shareorCopyText(){
        if(isShare){
            ShareUtils.getInstance(getContext()).shareTextByAccount(contentRec, null, copyText);
        }else {
            //复制文本
            ToolUtils.clipboardText(getContext(),copyText);
            ToolUtils.showPopInTop(getContext(), getView(), Gravity.BOTTOM, copyText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtils.getInstance(getContext()).shareTextByAccount(contentRec, null, copyText);
                }
            }, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 复制计数
     */
    private void copySizeAdd(){
        // Counts only while the switcher is on, matching the gates in the handlers, which check
        // the same switcher.
        if(ToolUtils.basicAdSwitcher()) {
            clickCopySize++;
        }
    }

    /**
     * 更新叠加内容
     */
    private void updateDieJiaText(){
        // Builds the string as all left pieces, then inputStr, then all right pieces: left [A, B],
        // input "hi" and right [C] give "ABhiC".
        StringBuffer bf = new StringBuffer();
        if(leftDieList != null){
            for (int i=0;i<leftDieList.size();i++){
                bf.append(leftDieList.get(i));
            }
        }
        bf.append(inputStr);
        if(rightDieList != null){
            for (int i=0;i<rightDieList.size();i++){
                bf.append(rightDieList.get(i));
            }
        }
        // The panel shows when either list has entries and hides when both are empty or null; the
        // isShown checks stop the fade animation from restarting on every update.
        if((leftDieList != null && leftDieList.size()!=0) || (rightDieList != null && rightDieList.size()!=0)){
            if(!dieJiaLayout.isShown()){
                dieJiaLayout.setVisibility(View.VISIBLE);
                dieJiaLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_center));
            }
        }else {
            if(dieJiaLayout.isShown()){
                dieJiaLayout.setVisibility(View.GONE);
                dieJiaLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_center));
            }
        }
        diejiaTextV.setText(bf.toString());
    }

    /**
     * 删除列表内的指定文本
     */
    private void removeAllSameText(List<String> list, String text){
        // Walks backward so each removal cannot shift indices still to be visited; a forward walk
        // over [x, x] would skip the second x.
        for (int i=list.size()-1;i>-1;i--){
            if(list.get(i).equals(text)){
                list.remove(i);
            }
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        // Moving focus to the list takes it away from the text field, and the window token of the
        // view then in focus is used to close the keyboard.
        contentRec.setFocusable(true);
        contentRec.setFocusableInTouchMode(true);
        contentRec.requestFocus();
        System.out.println("hideSoftInput----------------------------");
        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        //隐藏输入法
        inputMethodManager.hideSoftInputFromWindow(getMyActivity().getCurrentFocus().getWindowToken(), 0);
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
