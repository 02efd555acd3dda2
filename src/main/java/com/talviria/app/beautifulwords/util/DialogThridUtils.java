/*
 * Shows and closes a loading dialog and a dialog for editing a name. showWaitDialog builds a
 * styled Dialog with a spinning image, shows it, and posts a dismissal to a Handler 30 seconds
 * later; closeDialog dismisses a dialog only if it is showing. showChangeEditDialog builds a
 * DialogPlus from a layout, labels its buttons from textArray, and forwards clicks to the given
 * listeners. The OK listener receives the EditText so the caller can read the input.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
     * @param loadingMsg  显示的文字 如果isTransParent 为false 就时显示在背景上的文字
     * @param isTransParent  是否要透明色背景
     * @param canDismiss  是否可取消
     */
    public static  Dialog showWaitDialog(final Context context, String loadingMsg, boolean isTransParent, boolean canDismiss) {

        View v = LayoutInflater.from(context).inflate(R.layout.thridlogin_dialog_loading, null);
        ImageView img = (ImageView)v.findViewById(R.id.img);
        TextView textView = (TextView) v.findViewById(R.id.tipTextView);

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        img.startAnimation(anim);
        textView.setText(loadingMsg);
        // The style follows isTransParent. canDismiss only controls cancelling with the back key,
        // since touches outside the dialog never cancel it.
        final Dialog loadingDialog = new Dialog(context,isTransParent?R.style.TransDialogStyle:R.style.WhiteDialogStyle);
        loadingDialog.setContentView(v);
        loadingDialog.setCancelable(canDismiss);
        loadingDialog.setCanceledOnTouchOutside(false);

        // 30 秒后自动关闭等待框
        final Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the UI thread. The 30000 ms timer is not removed when the dialog
        // closes earlier; in that case the isShowing check below leaves it with nothing to do.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println(   "进入自动销毁loading");
                // context is cast to Activity, so callers must pass an Activity. If that Activity
                // is finishing, the task returns without touching the dialog.
                if( ((Activity)context).isFinishing() ){
                    System.out.println(   "当前loading已经被销毁");
                    handler.removeCallbacks(this);
                    return;
                }

                if(context!=null && loadingDialog!=null && loadingDialog.isShowing()){
                    try{
                        // Any exception thrown by dismiss is swallowed, so the timed task never
                        // throws.
                        loadingDialog.dismiss();
                    }catch (Exception e){
                    }
                }
            }
        }, 30000);

        // 设置布局 属性 （代码设置）
        Window window = loadingDialog.getWindow();
        // Stretches the window to full width and content height, centered on screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        /** 设置窗口弹出动画 */
        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                System.out.println( "等待框消失了");
            }
        });

        loadingDialog.show();

        return loadingDialog;
    }
    public static void closeDialog(Dialog dialog) {
        // A null or already hidden dialog is left alone, so calling this more than once does
        // nothing extra.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }



    /**
     * 显示可改变名字的dialog 对话框 用于编辑标题或者修改名字的地方
     * @param act
     * @param title        dialog的title 可为null 或者“” 就不显示
     * @param hintStr      编辑框的hint 可以为null
     * @param textArray    对话框的按钮的文字 顺序 确定 删除 取消（可只传 确定和删除）
     * @param onEditDialogOkClickListener  确定按钮的事件监听
     * @param onClickDeleteListener  删除按钮的事件监听
     * @param onClickCancelListener  取消按钮的事件监听（可以为null）
     */
    public static void showChangeEditDialog(final Activity act,
    																					  String title,
																																String hintStr,
																																final String[] textArray,
																																final OnEditDialogOkClickListener onEditDialogOkClickListener,
																																final View.OnClickListener onClickDeleteListener,
																						  									  final View.OnClickListener onClickCancelListener) {

			  // Hides the soft keyboard before the dialog appears.
			  ToolUtils.hideSoftInput(act);

				System.out.println("  showChangeEditDialog  " + act);
				final DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(act);
				dialogBuilder.setContentHolder(new ViewHolder(R.layout.edittext_dialog_layout));
				dialogBuilder.setGravity(Gravity.CENTER);
				final DialogPlus dialog = dialogBuilder.create();
				dialog.show();

				// The buttons and fields are looked up in the holder's inflated view after the
				// dialog has been created and shown.
				View holderView = dialogBuilder.getHolder().getInflatedView();
				Button okBtn = (Button) holderView.findViewById(R.id.ok_btn);
				// textArray must hold at least two strings: the OK label and the delete label. A
				// third string, if present, labels cancel; with fewer than three the cancel button
				// is hidden.
				okBtn.setText(textArray[0]);
				Button cancelBtn = (Button) holderView.findViewById(R.id.cancel_btn);

				Button deleteBtn = (Button) holderView.findViewById(R.id.delete_lie_btn);
				deleteBtn.setText(textArray[1]);

				TextView title_tv = (TextView) holderView.findViewById(R.id.title_tv);
				if( ToolUtils.isNullOrEmpty(title) ){
					title_tv.setVisibility(View.GONE);
				}else{
					title_tv.setText(title);
				}

				if( textArray.length<3 ){
					cancelBtn.setVisibility(View.GONE);
				}else{
					cancelBtn.setText(textArray[2]);
				}

				final EditText et = (EditText) holderView.findViewById(R.id.title_et);
				if( !ToolUtils.isNullOrEmpty(hintStr) ){
					et.setHint(hintStr);
				}
				// Cancel and delete close the dialog first, then call their listener if it is not
				// null.
				cancelBtn.setOnClickListener(v -> {
						dialog.dismiss();
						if(onClickCancelListener!=null) onClickCancelListener.onClick(v);
				});

				deleteBtn.setOnClickListener(v -> {
						dialog.dismiss();
						if(onClickDeleteListener!=null) onClickDeleteListener.onClick(v);
				});

				// OK does not dismiss the dialog; the listener gets the dialog and the EditText
				// and decides whether to close it. With a null listener, OK does nothing.
				okBtn.setOnClickListener(v -> {
						if(onEditDialogOkClickListener!=null) onEditDialogOkClickListener.onClick(dialog,et);
				});
		}

	/**
	 * Callback for the OK button. It receives the DialogPlus to dismiss and the EditText holding
	 * the typed text.
	 */
	public static interface OnEditDialogOkClickListener{
        void onClick(DialogPlus dialog, EditText editText);
    }
}
