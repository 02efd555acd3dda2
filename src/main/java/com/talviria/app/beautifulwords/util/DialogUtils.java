/*
 * Shows two DialogPlus dialogs built from layouts, and wires their buttons to close the dialog and
 * hand control back through listeners the caller supplies. showGuDingTiXin is a plain two-button
 * prompt. showPrivacy is a consent gate whose acceptance is stored in the "provacyed" preference,
 * so later calls skip the dialog.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.ShowPravicyActivity;

public class DialogUtils {

    /**
     * The labels are swapped relative to parameter order: moveStr goes on the shipei button and
     * dragStr on the zhijie button. Only the zhijie button reaches onClicklistener, which is
     * called with the clicked button after dismissal, so onClicklistener must be non-null. The
     * text and the shipei button only close the dialog.
     */
    public static void showGuDingTiXin(final Context context, int gravity, final String dragStr, String moveStr, String textStr, final View.OnClickListener onClicklistener) {
        //创建dialogplus
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        //设置对齐方式
        dialogPlusBuilder.setGravity(gravity);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View inflatedView = dialogPlusBuilder.getHolder().getInflatedView();
        Button btn_shipei = (Button) inflatedView.findViewById(R.id.shipei_btn);
        btn_shipei.setText(moveStr);
        Button btn_zhijie = (Button) inflatedView.findViewById(R.id.zhijie_btn);
        btn_zhijie.setText(dragStr);
        TextView tv_text = (TextView) inflatedView.findViewById(R.id.text_tv);
        tv_text.setText(textStr);

        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        btn_shipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        btn_zhijie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                onClicklistener.onClick(v);
            }
        });
    }

    /**
     * 显示隐私协议对话框；已同意过时直接回调 onClicklistener。
     */
    public static void showPrivacy(final Context context, final View.OnClickListener onClicklistener, final View.OnClickListener oklistenre) {
        // The flag is written only by the accept button below. The early callback passes a null
        // view, so onClicklistener must not rely on its argument.
        if (PreferenceUtil.getInstance(context).getBoolean("provacyed", false)) {
            if (onClicklistener != null) {
                onClicklistener.onClick(null);
            }
            return;
        }
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.provity_dialog_layout));
        //设置对齐方式
        dialogPlusBuilder.setGravity(17);
        // Cancelling is turned off, so the dialog closes only through the accept or exit button.
        dialogPlusBuilder.setCancelable(false);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();

        dialogPlus.show();
        View inflatedView = dialogPlusBuilder.getHolder().getInflatedView();
        Button btn_shipei = (Button) inflatedView.findViewById(R.id.shipei_btn);
        Button btn_zhijie = (Button) inflatedView.findViewById(R.id.zhijie_btn);
        TextView tv_xieyi = (TextView) inflatedView.findViewById(R.id.tv_xieyi);
        TextView tv_yinsi = (TextView) inflatedView.findViewById(R.id.tv_yinsi);
        TextView tv_text = (TextView) inflatedView.findViewById(R.id.text_tv);
        final CheckBox cb = (CheckBox) inflatedView.findViewById(R.id.check_cb);

        // An empty listener makes taps on the body text do nothing, unlike showGuDingTiXin, where
        // tapping the text closes the dialog.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The userPravicy extra is the only difference between this link and tv_yinsi's,
                // which opens the same activity without it.
                Intent intent = new Intent(context, ShowPravicyActivity.class);
                intent.putExtra("userPravicy", true);
                context.startActivity(intent);
            }
        });
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowPravicyActivity.class);
                context.startActivity(intent);
            }
        });
        btn_shipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance requires the checkbox; otherwise the dialog stays open and a toast
                // asks the user to tick it. Accepting runs oklistenre, not onClicklistener, and
                // the flag is saved after that callback.
                if (cb.isChecked()) {
                    dialogPlus.dismiss();

                    if (oklistenre != null) {
                        oklistenre.onClick(v);
                    }
                    PreferenceUtil.getInstance(context).putBoolean("provacyed", true);
                } else {
                    ToolUtils.showToast(context, "如同意请选中已阅读并同意选项");
                }

            }
        });
        btn_zhijie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so an Activity context is required. Declining
                // leaves the flag unset, so the dialog appears again on the next call.
                dialogPlus.dismiss();
                ((Activity) context).finish();
            }
        });
    }
}
