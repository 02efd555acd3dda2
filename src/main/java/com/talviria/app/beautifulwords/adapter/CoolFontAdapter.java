/*
 * Lists decorated text styles for the user's input. Each CoolFontItemModel holds a prefix and
 * suffix pair in coolFontText, which is wrapped around every single character of the input. The
 * constructor and updateText compute the result into each model's showText. convert and
 * getPositionText then only read that cached value. Because the list is the same one given to the
 * base adapter, writing showText into it changes what gets displayed.
 */
package com.talviria.app.beautifulwords.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.beautifulwords.util.TextUtils;

import java.util.List;

public class CoolFontAdapter extends BaseQuickAdapter<CoolFontItemModel,BaseViewHolder> {
    private String inputStr;
    private List<CoolFontItemModel> data;

    public CoolFontAdapter(int layoutResId,String inputStr,List<CoolFontItemModel> data) {
        super(layoutResId,data);
        this.inputStr=inputStr;
        this.data=data;
        // Wraps each character separately, not the whole string. "ab" with ["[", "]"] gives
        // "[a][b]". The text is cut into one string per code point, so surrogate pairs stay whole,
        // and empty input gives an empty showText.
        String[] strs = TextUtils.splitCodePoints(inputStr);
        for(int i=0;i<data.size();i++) {
            StringBuffer stringBuffer=new StringBuffer();
            for(String str:strs){
                // Empty pieces are skipped so that they do not produce a bare prefix and suffix
                // pair.
                if(!str.equals(""))
                    stringBuffer.append(data.get(i).coolFontText[0]+str+data.get(i).coolFontText[1]);
            }
            data.get(i).showText=stringBuffer.toString();
        }
    }

    /** 显示字添加文字
     * @param inputStr
     */
    public void updateText(String inputStr) {
        this.inputStr=inputStr;
        // Recomputes every model's showText the same way as the constructor, then rebinds all rows
        // so the new text is shown.
        String[] strs = TextUtils.splitCodePoints(inputStr);
        for(int i=0;i<data.size();i++) {
            StringBuffer stringBuffer=new StringBuffer();
            for(String str:strs){
                if(!str.equals(""))
                    stringBuffer.append(data.get(i).coolFontText[0]+str+data.get(i).coolFontText[1]);
            }
            data.get(i).showText=stringBuffer.toString();
        }
        notifyDataSetChanged();
    }

    /**
     * @param pos
     * @return  获取对应位置的酷字体文字格式---pos代表是获取哪个酷字体，不是取item的位置
     */
    public String getPositionText(int pos) {
        // Returns the cached text, so it reflects the input from the last constructor or
        // updateText call.
        return data.get(pos).showText;
    }

    @Override
    protected void convert(BaseViewHolder holder, CoolFontItemModel item) {
        // Each badge shows the row number counted from 1 while unchecked, and empty text on the
        // "yes" background while checked. For example, an unchecked item at layout position 2
        // shows "3".
        holder.setText(R.id.fontname_tv,item.showText)
                .setText(R.id.diejialeft_tv,item.isLeftChecked?"":""+(holder.getLayoutPosition()+1))
                .setBackgroundResource(R.id.diejialeft_tv, item.isLeftChecked?R.drawable.yes:R.drawable.yesnormal)
                .setText(R.id.diejiaright_tv,item.isChecked?"":""+(holder.getLayoutPosition()+1))
                .setBackgroundResource(R.id.diejiaright_tv, item.isChecked?R.drawable.yes:R.drawable.yesnormal)
                .setImageResource(R.id.vip_iv, R.drawable.vip_icon);
    }
}
