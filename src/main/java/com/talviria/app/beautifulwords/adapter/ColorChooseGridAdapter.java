/*
 * Lists the color stops of a gradient held in colorChooseObj.colors, one row per stop. Tapping a
 * row's swatch opens a ColorPickerDialog for that stop. Its add button inserts a random color
 * right after it, and its remove button deletes it. Every change edits the list in place and then
 * calls notifyDataSetChanged. That full rebind is what keeps each row's captured position and
 * button visibility in step with the list.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.ColorBgActivity;
import com.talviria.app.beautifulwords.obj.ColorChooseItemObj;
import com.talviria.app.beautifulwords.obj.ColorChooseObj;
import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulwords.util.ToolUtils;

//列表渐变颜色的适配器
public class ColorChooseGridAdapter extends RecyclerView.Adapter<ColorChooseGridAdapter.GridViewHolder> {
    private Context mContext;
    ColorChooseObj colorChooseObj;
    ColorBgActivity colorBgActivity;





    /**
     * Every callback refreshes the host's preview. colorChooseObj.colors is edited in place and
     * shared with the host.
     */
    public ColorChooseGridAdapter(Context context, ColorChooseObj colorChooseObj, ColorBgActivity activity) {
        this.mContext=context;
        this.colorChooseObj=colorChooseObj;
        this.colorBgActivity=activity;
    }




    @Override public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.choosecolor_item_layout, null);
        return new GridViewHolder(view);

    }

    /**
     * position is captured as final by the listeners below. It stays correct only because every
     * change rebinds all rows with fresh positions.
     */
    @Override public void onBindViewHolder(GridViewHolder holder, final int position) {
        holder.setData(colorChooseObj.colors.get(position));
        holder.colorPreview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                customTextColor(mContext,position);
            }
        });
        // The first row shows only add, the last only remove, and rows between show both. For
        // example, with 3 stops, row 0 has add only, row 2 has remove only, and row 1 has both.
        // With a single stop, row 0 is both first and last, but the first branch wins, so it shows
        // only add and the remove button cannot empty the list.
        if(position==0) {
            holder.addText.setVisibility(View.VISIBLE);
            holder.removeText.setVisibility(View.INVISIBLE);
        }else if(position==colorChooseObj.colors.size()-1){
            holder.addText.setVisibility(View.INVISIBLE);
            holder.removeText.setVisibility(View.VISIBLE);
        }else {
            holder.addText.setVisibility(View.VISIBLE);
            holder.removeText.setVisibility(View.VISIBLE);
        }
        holder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorChooseItemObj itemObj=new ColorChooseItemObj(ToolUtils.getRandomColor());
                // The new stop goes directly after the tapped row: tapping add on row 1 of [A, B,
                // C] gives [A, B, X, C].
                colorChooseObj.colors.add(position+1,itemObj);
                notifyDataSetChanged();
                if(colorBgActivity!=null) {
                    colorBgActivity.setPreViewColor(null,colorChooseObj);
                }
            }
        });
        holder.removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check stops a stale position from removing past the end of the list.
                if(colorChooseObj.colors.size()>position) {
                    colorChooseObj.colors.remove(position);
                    notifyDataSetChanged();
                    if(colorBgActivity!=null) {
                        colorBgActivity.setPreViewColor(null,colorChooseObj);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if(colorChooseObj.colors!=null && colorChooseObj.colors.size()>0){
            return colorChooseObj.colors.size();
        }
        return 0;
    }
    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final View colorPreview;
        private TextView removeText;
        private TextView addText;



        public GridViewHolder(View view) {
            super(view);
            colorPreview = view.findViewById(R.id.color_v);
            removeText= (TextView) view.findViewById(R.id.remove_tv);
            addText= (TextView) view.findViewById(R.id.add_tv);

        }

        public void setData(ColorChooseItemObj item) {
            colorPreview.setBackgroundColor(item.color);

        }
    }



    /**
     * Starts the picker at the stop's current color, or at R.color.search1 when the position is
     * beyond the list. The chosen color is written into the stop at the captured position.
     */
    private void customTextColor(final Context mContext,final int position) {
        int color=mContext.getResources().getColor(R.color.search1);
        if(colorChooseObj.colors!=null && colorChooseObj.colors.size()>position) {
            color=colorChooseObj.colors.get(position).color;
        }

        ColorPickerDialog dialog = new ColorPickerDialog(mContext, color, mContext.getString(R.string.choosegoodcolor), new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {
                colorChooseObj.colors.get(position).color=color;
                notifyDataSetChanged();
                if(colorBgActivity!=null) {
                    colorBgActivity.setPreViewColor(null,colorChooseObj);
                }

            }
        });
        dialog.show();
    }


}
