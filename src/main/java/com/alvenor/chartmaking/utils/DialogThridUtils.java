/*
 * Shows and closes a loading dialog, and shows a text-entry dialog with up to three buttons.
 * showWaitDialog shows its dialog at once and schedules a dismiss 30 seconds later on a Handler
 * for the calling thread. closeDialog dismisses any dialog that is still showing.
 * showChangeEditDialog builds a DialogPlus, wires its buttons to the caller's listeners, and
 * leaves closing on OK to OnEditDialogOkClickListener.
 */
package com.alvenor.chartmaking.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulimageshow.R;

public class DialogThridUtils {
    /**
     * The context must be an Activity, because the timed callback casts it, and the calling thread
     * needs a Looper for new Handler(). istransparent picks the dialog style and canBack decides
     * whether Back cancels.
     */
    public static Dialog showWaitDialog(final Context context, String message, boolean istransparent, boolean canBack) {
        View v = LayoutInflater.from(context).inflate(R.layout.thridlogin_dialog_loading, null);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        final TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        final Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        img.startAnimation(rotateAnimation);
        tipTextView.setText(message);// 设置加载信息
        final Dialog loadingDialog = new Dialog(context, istransparent ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.setCancelable(canBack);//是否可以自动取消
        loadingDialog.setCanceledOnTouchOutside(false);

        // 30秒后自动关闭加载框
        final Handler handler = new Handler();
        // Skips the dismiss when the activity is finishing. Otherwise it dismisses only if the
        // dialog is still showing, and swallows any exception from dismiss.
        final Runnable btRunnable = new Runnable() {
            @Override
            public void run() {
                System.out.println("进入自动销毁loading");
                if (((Activity) context).isFinishing()) {
                    System.out.println("当前loading已经被销毁");
                    handler.removeCallbacks(this); //停止timer
                    return;
                }
                if (context != null  && loadingDialog != null && loadingDialog.isShowing()){
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        };
        // The callback stays queued even when the dialog closes early, and its isShowing check
        // makes the late run do nothing.
        handler.postDelayed(btRunnable, 30 * 1000);

        Window window = loadingDialog.getWindow();
        // Full width, content height and centred; these are set before show() so the first layout
        // uses them.
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(windowAttributes);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                System.out.println("等待框消失了");
            }
        });

        loadingDialog.show();// 显示
        return loadingDialog;
    }


    /**
     * Does nothing for a null dialog or one already hidden, so repeat calls do no harm.
     */
    public static void closeDialog(Dialog mCurrentDialog) {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }


    /**
     * btnTexts needs at least two entries: index 0 labels OK and index 1 the second action button.
     * A third entry shows and labels the cancel button, which is otherwise hidden. An empty title
     * hides the title view, and an empty hint keeps the layout's own hint.
     */
    public static void showChangeEditDialog(Activity activity, String title, String hint, String[] btnTexts, OnEditDialogOkClickListener onClickedListener,
                                               View.OnClickListener onOtClickedListener, View.OnClickListener onCancelClickedListener) {

        ToolUtils.hideSoftInput(activity);
        System.out.println("  showChangeEditDialog  " + activity);
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(new ViewHolder(R.layout.edittext_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();

        // Views are looked up after create() and show(), through the holder that inflated the
        // content layout.
        View view = builder.getHolder().getInflatedView();
        Button okbutton = (Button) view.findViewById(R.id.ok_btn);
        okbutton.setText(btnTexts[0]);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        Button deleteButton = (Button) view.findViewById(R.id.delete_lie_btn);
        deleteButton.setText(btnTexts[1]);
        TextView bottomTv = (TextView) view.findViewById(R.id.title_tv);
        if (ToolUtils.isNullOrEmpty(title)){
            bottomTv.setVisibility(View.GONE);
        }else{
            bottomTv.setText(title);
        }
        if (btnTexts.length < 3){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setText(btnTexts[2]);
        }

        EditText fenlie = (EditText) view.findViewById(R.id.title_et);
        if (ToolUtils.isNullOrEmpty(hint)){
        }else {
            fenlie.setHint(hint);
        }
        //点击取消按钮事件
        cancelButton.setOnClickListener(v -> {
            // Cancel and the second action both dismiss first and then call their listener, which
            // may be null.
            dialogPlus.dismiss();
            if (onCancelClickedListener != null)onCancelClickedListener.onClick(v);
        });
        //点击确定超链接按钮事件
        deleteButton.setOnClickListener(v -> {
            dialogPlus.dismiss();
            if (onOtClickedListener != null)onOtClickedListener.onClick(v);
        });


        //点击确定按钮事件
        okbutton.setOnClickListener(v -> {
            // OK does not dismiss; the listener gets the dialog and the EditText so it can check
            // the input and decide when to close.
            if (onClickedListener != null){
                onClickedListener.onClick(dialogPlus, fenlie);
            }
        });



        }


    /**
     * Callback for the OK button, given the open dialog and its text field.
     */
    public interface OnEditDialogOkClickListener{
        void onClick(DialogPlus dialogPlus, EditText editText);

    }


    }
