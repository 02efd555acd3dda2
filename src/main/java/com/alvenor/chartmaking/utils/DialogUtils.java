/*
 * Shows two DialogPlus dialogs built from layout resources: a dismissable two-button prompt and a
 * non-cancelable consent dialog. Both read the inflated view from the builder's holder after
 * show(), look up child views by id, and wire click listeners that dismiss the dialog. The consent
 * dialog is skipped once the "provacyed" preference is true, and only accepting with the checkbox
 * ticked sets that preference.
 */
package com.alvenor.chartmaking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.ShowPravicyActivity;
import com.talviria.app.beautifulimageshow.R;

public class DialogUtils {

    /**
     * Tapping the text or the shipei button only dismisses the dialog. The zhijie button dismisses
     * it and then forwards the click to onClickListener, which must be non-null for that path.
     */
    public static void showGuDingTiXin(Context context, int gravity, String directText, String matchText, String contentText, View.OnClickListener onClickListener) {

        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        builder.setGravity(gravity);
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();
        // Every findViewById below depends on these ids existing in the inflated layout.
        View dialog = builder.getHolder().getInflatedView();
        Button shipeiButton = dialog.findViewById(R.id.shipei_btn);
        shipeiButton.setText(matchText);
        Button zhijieButton = dialog.findViewById(R.id.zhijie_btn);
        zhijieButton.setText(directText);
        TextView textText = dialog.findViewById(R.id.text_tv);
        textText.setText(contentText);
        textText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        shipeiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        zhijieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                onClickListener.onClick(v);
            }
        });
    }


    /**
     * When consent is already stored, this calls listener with a null view and returns. Otherwise
     * it shows the dialog, and listener is never called on that path.
     */
    public static void showPrivacy(Context context, View.OnClickListener listener, View.OnClickListener okClicked) {
        if (PreferenceUtil.getInstance(context).getBoolean("provacyed", false)) {
            if (listener != null) {
                listener.onClick(null);
            }
            return;
        }
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(R.layout.provity_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        // Back presses and outside taps cannot close this dialog, so only the two buttons end it.
        builder.setCancelable(false);
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();
        View dialog = builder.getHolder().getInflatedView();
        Button shipeiButton = dialog.findViewById(R.id.shipei_btn);
        Button zhijieButton = dialog.findViewById(R.id.zhijie_btn);
        TextView tv_xieyi = dialog.findViewById(R.id.tv_xieyi);
        TextView tv_yinsi = dialog.findViewById(R.id.tv_yinsi);
        TextView textText = dialog.findViewById(R.id.text_tv);
        CheckBox ckeck = dialog.findViewById(R.id.check_cb);
        textText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowPravicyActivity.class);
                // This extra is what separates this link from the tv_yinsi link below, which
                // starts the same activity without it.
                intent.putExtra("userPravicy", true);
                context.startActivity(intent);
            }
        });
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowPravicyActivity.class);
                context.startActivity(intent);
            }
        });
        shipeiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting requires the checkbox. If it is unchecked, a toast is shown and the
                // dialog stays open.
                if(ckeck.isChecked()){
                    dialogPlus.dismiss();
                    if (okClicked != null) {
                        okClicked.onClick(view);
                    }
                    // The flag is stored after okClicked runs, so an exception thrown there leaves
                    // it unset and the dialog shows again on the next call.
                    PreferenceUtil.getInstance(context).putBoolean("provacyed", true);
                }else {
                    ToolUtils.showToast(context, "如同意请选中已阅读并同意选项");
                }
            }
        });
        // Declining finishes the host activity. The context must be an Activity here, or the cast
        // throws ClassCastException.
        zhijieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                ((Activity) context).finish();
            }
        });
    }
}
