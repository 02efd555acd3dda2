/*
 * Builds a grid of accessory tiles from a list of AccessoriesObj. Positions 0 to 2 are fixed
 * action tiles (pick a local picture, beautify, edit/rotate), and later positions are accessories
 * that can be placed on the main canvas. Tapping an accessory marks it chosen, passes it to
 * MainFragment.addItem and swaps the tile's image area for an action row. That row's buttons
 * remove the accessory, add another copy, or make it the current choice. The isChoosed flags live
 * on the shared list objects. Every handler falls back to the static MainFragment.mainFragment
 * when no fragment reference was supplied.
 */
package com.talviria.app.beautifulwords.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.CustomItemFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.AccessoriesObj;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.ItemSource;

import java.io.File;
import java.util.ArrayList;

public class CustomItemAdapter extends BaseAdapter {

    private int toatalSize;
    Context context;
    CustomItemFragment customItemFragment;
    ArrayList<AccessoriesObj> accessoriesObjList;
    MainFragment mainFragment;
    private GridView gridView;
    private boolean isPayed;
    private boolean isUnLockVip;

    public CustomItemAdapter(Context context, MainFragment mainFragment, CustomItemFragment customItemFragment, ArrayList<AccessoriesObj> accessoriesObjList, GridView gridView, int toatalSize) {
        this.toatalSize = toatalSize;
        this.context = context;
        this.customItemFragment = customItemFragment;
        this.accessoriesObjList = accessoriesObjList;
        this.mainFragment = mainFragment;
        this.gridView = gridView;
        // Read once at construction, so a payment made while this adapter is alive is not seen by
        // it.
        isPayed = ToolUtils.isPayedisNeedTime(context, false) != 3;
        // Also read once here; setIsUnLockVip is the only way to refresh it, and tiles already
        // drawn keep their badge until they are bound again.
        isUnLockVip = ToolUtils.isUnlockVip(context);
    }

    /**
     * getView and the position-0 click handler both read this flag, so it affects the badge and
     * whether tapping opens the pay screen.
     */
    public void setIsUnLockVip(boolean isUnLockVip) {
        this.isUnLockVip = isUnLockVip;
    }

    /**
     * Replaces the fragment that receives add and remove calls; handlers use the static instance
     * only while this field is null.
     */
    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public int getCount() {
        return accessoriesObjList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        // A recycled row keeps its MyViewHolder in the view tag, so lookups run only when a row is
        // first inflated.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_item, null);
            viewHolder.imgRl = convertView.findViewById(R.id.img_rl);
            viewHolder.rootRL = convertView.findViewById(R.id.root_rl);
            viewHolder.actionLin = convertView.findViewById(R.id.action_rl);
            viewHolder.littleRL = convertView.findViewById(R.id.little_rl);
            viewHolder.littleImg = convertView.findViewById(R.id.littleimg_iv);
            viewHolder.chooseType = convertView.findViewById(R.id.choose_type_tv);
            viewHolder.removeLL = convertView.findViewById(R.id.remove_ll);
            viewHolder.addLl = convertView.findViewById(R.id.updown_ll);
            viewHolder.customImg = convertView.findViewById(R.id.img_iv);
            viewHolder.vipImg = convertView.findViewById(R.id.vip_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        final MyViewHolder finalViewHolder = viewHolder;


        final AccessoriesObj accessoriesObj = accessoriesObjList.get(position);
        // Every bind resets the size to 60dp wide, with wrapped height capped at 100dp, so a
        // recycled row never keeps another tile's size.
        ViewGroup.LayoutParams layoutParams = viewHolder.customImg.getLayoutParams();
        layoutParams.width = PixelUtil.dp2PixelINT(60.0f, context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.customImg.setLayoutParams(layoutParams);
        viewHolder.customImg.setMaxHeight(PixelUtil.dp2PixelINT(100.0f, context));
        // The VIP badge appears only on position 0 and only while VIP is locked, matching the
        // click handler that sends position 0 to the pay screen in that case.
        if (!isUnLockVip) {
            if (position == 0) {
                viewHolder.vipImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipImg.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.vipImg.setVisibility(View.INVISIBLE);
        }
        // Positions 0 to 2 get a text label. Later positions hide the label and also load the same
        // image into the small littleImg view.
        if (position == 0) {
            viewHolder.chooseType.setVisibility(View.VISIBLE);
            viewHolder.chooseType.setText(context.getResources().getString(R.string.frompic));
            // The tag holds the same key given to setImageView, a file path or a resource id as
            // text.
            viewHolder.customImg.setTag(getResourceUri(accessoriesObj));
            setImageView(getResourceUri(accessoriesObj), viewHolder.customImg);
        } else if (position == 1) {
            viewHolder.chooseType.setVisibility(View.VISIBLE);
            viewHolder.chooseType.setText(context.getResources().getString(R.string.imgemeihua));
            viewHolder.customImg.setTag(getResourceUri(accessoriesObj));
            setImageView(getResourceUri(accessoriesObj), viewHolder.customImg);
        } else if (position == 2) {
            viewHolder.chooseType.setVisibility(View.VISIBLE);
            viewHolder.chooseType.setText(context.getResources().getString(R.string.imgedit));
            viewHolder.customImg.setTag(getResourceUri(accessoriesObj));
            setImageView(getResourceUri(accessoriesObj), viewHolder.customImg);
        } else {
            viewHolder.chooseType.setVisibility(View.GONE);
            viewHolder.customImg.setTag(getResourceUri(accessoriesObj));
            setImageView(getResourceUri(accessoriesObj), viewHolder.customImg);
            viewHolder.littleImg.setTag(getResourceUri(accessoriesObj));
            setImageView(getResourceUri(accessoriesObjList.get(position)), viewHolder.littleImg);
        }
        // The chosen flag decides which half shows: the image area or the action row. Both
        // branches set every affected view, because a recycled row may still show the other state.
        if (accessoriesObjList.get(position).isChoosed) {
            viewHolder.rootRL.setBackgroundColor(context.getResources().getColor(R.color.choose_item_bg));
            viewHolder.imgRl.setVisibility(View.INVISIBLE);
            viewHolder.actionLin.setVisibility(View.VISIBLE);
        } else {
            // Action tiles (positions 0 to 2) use the camera selector; accessory tiles use the
            // fonts selector.
            if (position < 3) {
                viewHolder.rootRL.setBackgroundResource(R.drawable.camera_photo_item_selector);
            } else {
                viewHolder.rootRL.setBackgroundResource(R.drawable.fonts_item_selector);
            }
            viewHolder.imgRl.setVisibility(View.VISIBLE);
            viewHolder.actionLin.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind, so the captured position always belongs to the
        // row's current item even after recycling.
        viewHolder.imgRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (position == 0) {
                    if (!isUnLockVip) {
                        ToolUtils.showPayActivity((Activity) context);
                    } else {
                        if (customItemFragment != null) {
                            customItemFragment.chooseLocalImg();
                        }
                    }
                } else if (position == 1) {
                    if (customItemFragment != null) {
                        customItemFragment.showImgBeautify();
                    }
                } else if (position == 2) {
                    if (customItemFragment != null) {
                        customItemFragment.showRotateImgDialog(context, false);
                    }
                } else if (accessoriesObjList.get(position).resourceId == R.drawable.add_shiping) {
                    showAddAccessoriesInstruct();
                } else {
                    // The flag is stored on the list object before the animation, so rebinding
                    // this position later keeps the action row visible.
                    finalViewHolder.rootRL.setBackgroundColor(context.getResources().getColor(R.color.choose_item_bg));
                    accessoriesObjList.get(position).isChoosed = true;
                    // Falls back to the static instance when no fragment was passed in or set.
                    if (mainFragment == null) {
                        mainFragment = MainFragment.mainFragment;
                    }
                    // Custom accessories reach the canvas as a file path, built-in ones as a
                    // drawable id.
                    if (accessoriesObjList.get(position).isCustomer) {
                        mainFragment.addItem(context, new ItemSource(accessoriesObjList.get(position).customFile.getPath()));
                    } else {
                        mainFragment.addItem(context, new ItemSource(accessoriesObjList.get(position).resourceId));
                    }

                    // The image area slides out at the top while the action row slides in from the
                    // bottom; visibility is set before each animation starts, so the end state
                    // holds once the animation finishes.
                    Animation outtoLeft = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
                    Animation outtoRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                    finalViewHolder.imgRl.setVisibility(View.INVISIBLE);
                    finalViewHolder.imgRl.startAnimation(outtoLeft);
                    finalViewHolder.actionLin.setVisibility(View.VISIBLE);
                    finalViewHolder.actionLin.startAnimation(outtoRight);
                }
            }
        });

        // Returning true consumes the long press, so the normal click does not also fire. Only
        // custom accessories get the delete dialog.
        viewHolder.imgRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (accessoriesObj.isCustomer) {
                    showImgTypeDialog(accessoriesObj);
                }
                return true;
            }
        });

        // The reverse of choosing: the flag is cleared, MainFragment.removeAllSingle is handed
        // this accessory, and the two views animate back to their unchosen state.
        viewHolder.removeLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mainFragment == null) {
                    mainFragment = MainFragment.mainFragment;
                }
                // Resets to the unchosen background used for positions 3 and above, where the
                // click handler sets the chosen state.
                finalViewHolder.rootRL.setBackgroundResource(R.drawable.fonts_item_selector);
                accessoriesObjList.get(position).isChoosed = false;
                mainFragment.removeAllSingle(accessoriesObjList.get(position));
                Animation outtoLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
                Animation outtoRight = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
                finalViewHolder.imgRl.setVisibility(View.VISIBLE);
                finalViewHolder.imgRl.startAnimation(outtoLeft);
                finalViewHolder.actionLin.setVisibility(View.INVISIBLE);
                finalViewHolder.actionLin.startAnimation(outtoRight);
            }
        });


        // Adds one more copy of the accessory to the canvas without touching the chosen flag or
        // the tile's look.
        viewHolder.addLl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mainFragment == null) {
                    mainFragment = MainFragment.mainFragment;
                }
                if (accessoriesObjList.get(position).isCustomer) {
                    mainFragment.addItem(context, new ItemSource(accessoriesObjList.get(position).customFile.getPath()));
                } else {
                    mainFragment.addItem(context, new ItemSource(accessoriesObjList.get(position).resourceId));
                }
            }
        });

        // Makes this accessory MainFragment's current choice through setCurrentIdChoose.
        viewHolder.littleRL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mainFragment == null) {
                    mainFragment = MainFragment.mainFragment;
                }
                mainFragment.setCurrentIdChoose(accessoriesObjList.get(position));
            }
        });
        return convertView;
    }

    /**
     * Centered instruction dialog with its title hidden. One button only dismisses it; the other
     * asks CustomItemFragment to add local pictures as accessories, then dismisses.
     */
    private void showAddAccessoriesInstruct() {
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        });

        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();
        // The inflated content is read from the builder's holder after show(), and the buttons are
        // found and wired from it.
        View inflatedView = builder.getHolder().getInflatedView();
        Button shiPeiBtn = (Button) inflatedView.findViewById(R.id.shipei_btn);
        shiPeiBtn.setText("我已知晓");
        Button myselfBtn = (Button) inflatedView.findViewById(R.id.zhijie_btn);
        myselfBtn.setText("添加本地图片为饰品");
        TextView text_tv = (TextView) inflatedView.findViewById(R.id.text_tv);
        TextView title_tv = (TextView) inflatedView.findViewById(R.id.title_tv);
        title_tv.setVisibility(View.GONE);
        text_tv.setText(context.getResources().getString(R.string.accessies_instruct_dialog29));
        text_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        shiPeiBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        myselfBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (customItemFragment != null) {
                    customItemFragment.addLocalImgs(true);
                }
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * Two-button dialog for a custom accessory: delete, or cancel, which does nothing.
     */
    private void showImgTypeDialog(final AccessoriesObj accessoriesObj) {
        CoolDialogView shareDialogView = new CoolDialogView();
        shareDialogView.addNormalButton(context.getResources().getString(R.string.deletecustom_assess), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and the canvas are updated only when the file was actually deleted; if
                // deletion fails, nothing else changes.
                if (accessoriesObj.customFile.delete()) {
                    customItemFragment.addOrDeleteAccessories(false, accessoriesObj);
                    if (mainFragment == null) {
                        mainFragment = MainFragment.mainFragment;
                    }
                    if (mainFragment != null) {
                        mainFragment.removeAllSingle(accessoriesObj);
                    }
                }
            }
        }, 3);
        shareDialogView.addNormalButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, 4);
        shareDialogView.show((Activity) context);
    }


    /**
     * Builds the image key: the file path for a custom accessory, otherwise the resource id as
     * decimal text (id 123 gives "123").
     */
    private String getResourceUri(AccessoriesObj accessoriesObj) {
        String url = null;
        if (accessoriesObj.isCustomer) {
            url = accessoriesObj.customFile.getPath();
        } else {
            url = String.valueOf(accessoriesObj.resourceId);
        }
        return url;
    }

    // A path contains a separator or dot; otherwise the string is a drawable resource id
    private void setImageView(String url, ImageView imageView) {
        // For example, "/sdcard/a.png" contains a dot and loads as a file resized and
        // center-cropped to 200x200; "123" loads as drawable 123 at its own size. Both skip
        // Picasso's memory cache and show empty_icon on failure.
        if (isPayed) {
            if (url.contains("\\") || url.contains(".")) {
                PicassoUtils.getCachePicasso(context).load(new File(url)).resize(200, 200).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.empty_icon).into(imageView);
            } else {
                PicassoUtils.getCachePicasso(context).load(Integer.valueOf(url)).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.empty_icon).into(imageView);
            }
        } else {

            if (url.contains("\\") || url.contains(".")) {
                PicassoUtils.getCachePicasso(context).load(new File(url)).resize(200, 200).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.empty_icon).into(imageView);
            } else {
                PicassoUtils.getCachePicasso(context).load(Integer.valueOf(url)).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.empty_icon).into(imageView);
            }
        }
    }

    /**
     * Caches one row's views in its tag. The click listeners capture it as finalViewHolder to
     * change that row's looks.
     */
    static class MyViewHolder {
        ImageView customImg;
        TextView chooseType;
        RelativeLayout littleRL;
        ImageView littleImg;
        public LinearLayout removeLL;
        public LinearLayout addLl;
        public ImageView vipImg;
        public RelativeLayout imgRl;
        public RelativeLayout rootRL;
        public RelativeLayout actionLin;
    }
}
