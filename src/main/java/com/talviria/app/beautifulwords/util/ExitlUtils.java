/*
 * Shows an exit dialog that may first ask for a rating, and ends the process when the user leaves.
 * exitApp uses the "isGood" and "isExitGood" preferences, ToolUtils.isHw and the ad switch to
 * choose between a plain confirmation and a rating request. It then runs a two-stage dialog by
 * rewriting button labels and comparing them on each click. Rating or sending feedback is
 * recorded, so the request is not shown again.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.FeedbackActivity;

public class ExitlUtils {
    private ViewGroup container;
    static ExitlUtils exitlUtils;
    /**
     * Creates one shared instance on the first call. Each exitApp call overwrites contentView and
     * container.
     */
    public static ExitlUtils getInstance() {
        if (exitlUtils == null) {
            exitlUtils = new ExitlUtils();
        }
        return exitlUtils;
    }
    View contentView;
    ViewHolder viewHolder;

    public void exitApp(final Context context) {
        boolean exitlgood = PreferenceUtil.getInstance(context).getBoolean("isGood", false);

        // isGood ends false only when the app was never rated, isHw is false, basicAdSwitcher()
        // returns true and "isExitGood" is still false. For example, a user who once sent feedback
        // gets the plain dialog.
        boolean isGood = true;
        if (!exitlgood) {
            if (ToolUtils.isHw) {
                isGood = true;
            } else {
                boolean rewardedAd = ToolUtils.basicAdSwitcher();
                if (rewardedAd) {
                    boolean isExitGood = PreferenceUtil.getInstance(context).getBoolean("isExitGood", false);

                    isGood = isExitGood;
                } else {
                    isGood = true;
                }
            }
        }

        //创建dialogplus
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.goodad_dialog_layout));
        //设置对齐方式
        dialogPlusBuilder.setGravity(17);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        contentView = dialogPlusBuilder.getHolder().getInflatedView();
        container = (ViewGroup) contentView.findViewById(R.id.container);

        Button btn_ok = (Button) contentView.findViewById(R.id.one_btn);
        Button btn_cancel = (Button) contentView.findViewById(R.id.two_btn);
        Button btn_cancel2 = (Button) contentView.findViewById(R.id.three_btn);
        TextView tv_title = (TextView) contentView.findViewById(R.id.text_tv);
        TextView tv_hlep = (TextView) contentView.findViewById(R.id.help_tv);
        String[] strs = new String[]{context.getResources().getString(R.string.exit_tishi_1),
                context.getResources().getString(R.string.exit_tishi_2),
                context.getResources().getString(R.string.exit_tishi_3),
                context.getResources().getString(R.string.exit_tishi_4),
                context.getResources().getString(R.string.exit_tishi_5)};
        // In the plain case the middle button is hidden. In the rating case the three buttons read
        // goevaluate, cancel and laterevaluate.
        tv_title.setText(isGood ? context.getResources().getString(R.string.sureexit) : context.getResources().getString(R.string.pleasegood));
        btn_ok.setText(isGood ? context.getResources().getString(R.string.ok) : context.getResources().getString(R.string.goevaluate));
        tv_hlep.setText(strs[ToolUtils.getRandom(0, 5)]);
        if (isGood) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setText(context.getResources().getString(R.string.cancel));
        }
        btn_cancel2.setText(isGood ? context.getResources().getString(R.string.cancel) : context.getResources().getString(R.string.laterevaluate));
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        // A final copy is needed because isGood is reassigned above and the listeners capture it.
        final boolean finalIsGood = isGood;
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is the dialog's state: it reads tucao only after the first
                // rating-case click, which marks the second stage. This works only while tucao
                // differs from the ok and goevaluate strings.
                if (btn_ok.getText().toString().equals(context.getResources().getString(R.string.tucao))) {
                    dialogPlus.dismiss();
                    context.startActivity(new Intent(context, FeedbackActivity.class));
                    PreferenceUtil.getInstance(context).putBoolean("isExitGood", true);
                } else {
                    // The first rating-case click keeps the dialog open and relabels it: feedback
                    // on this button, five stars on the middle one, and the last button hidden.
                    if (finalIsGood) {
                        dialogPlus.dismiss();
                        ExitlUtils.ExitApp(context);
                    } else {
                        btn_ok.setText(context.getResources().getString(R.string.tucao));
                        btn_cancel.setText(context.getResources().getString(R.string.fivestar));
                        btn_cancel2.setVisibility(View.GONE);
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                // The fivestar label marks the second stage, where rating sets both flags. Any
                // other label, such as the first-stage cancel, exits the app.
                if (btn_cancel.getText().toString().equals(context.getResources().getString(R.string.fivestar))) {
                    ToolUtils.goodApp(context);
                    PreferenceUtil.getInstance(context).putBoolean("isGood", true);
                    PreferenceUtil.getInstance(context).putBoolean("isExitGood", true);

                } else {
                    ExitlUtils.ExitApp(context);
                }
            }
        });

        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches exit, so laterevaluate and cancel behave alike.
                dialogPlus.dismiss();
                if (finalIsGood) {
                    ExitlUtils.ExitApp(context);
                } else {
                    ExitlUtils.ExitApp(context);
                }
            }
        });
    }

    /**
     * Expects an Activity context, which is cast so that screen can be finished before
     * System.exit(0).
     */
    public static void ExitApp(final Context context) {
        ((Activity) context).finish();
        System.exit(0);//正常退出App
        //将App进程杀掉
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(context.getPackageName());
    }
}
