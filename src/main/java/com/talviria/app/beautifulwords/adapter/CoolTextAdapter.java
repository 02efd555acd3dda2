/*
 * Lists decorated text styles in which the prefix and suffix in coolFontText wrap the whole input
 * once, rather than each character. The text is built from the inputStr field each time a row is
 * bound, so updateText only stores the new input and triggers a rebind. getPositionText builds the
 * same string for any style index.
 */
package com.talviria.app.beautifulwords.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;

import java.util.List;

public class CoolTextAdapter extends BaseQuickAdapter<CoolFontItemModel,BaseViewHolder> {
    private String inputStr;
    private List<CoolFontItemModel> data;

    public CoolTextAdapter(int layoutResId, String inputStr, List<CoolFontItemModel> data) {
        super(layoutResId,data);
        this.inputStr=inputStr;
        this.data=data;
    }

    public void updateText(String inputStr) {
        this.inputStr=inputStr;
        notifyDataSetChanged();
    }

    /**
     * @param pos
     * @return  获取对应位置的酷字体文字格式---pos代表是获取哪个酷字体，不是取item的位置
     */
    public String getPositionText(int pos) {
        // For example, the pair ["[", "]"] with input "ab" gives "[ab]". A null inputStr is
        // concatenated as the text "null".
        return data.get(pos).coolFontText[0]+inputStr+data.get(pos).coolFontText[1];
    }

    @Override
    protected void convert(BaseViewHolder holder, CoolFontItemModel item) {
        // The badges show the row number counted from 1 while unchecked, and empty text on the
        // "yes" background while checked.
        holder.setText(R.id.fontname_tv,item.coolFontText[0]+inputStr+item.coolFontText[1])
                .setText(R.id.diejialeft_tv,item.isLeftChecked?"":""+(holder.getLayoutPosition()+1))
                .setBackgroundResource(R.id.diejialeft_tv, item.isLeftChecked?R.drawable.yes:R.drawable.yesnormal)
                .setText(R.id.diejiaright_tv,item.isChecked?"":""+(holder.getLayoutPosition()+1))
                .setBackgroundResource(R.id.diejiaright_tv, item.isChecked?R.drawable.yes:R.drawable.yesnormal)
                .setImageResource(R.id.vip_iv, R.drawable.vip_icon);
    }
}
