/*
 * Shows the CoolDialogView menu as a centred dialog with rounded corners, four fifths of the
 * screen wide.
 */
package com.talviria.app.beautifulwords.widgt;

/**
 * CoolDialogView 的按钮放在屏幕中间的对话框里。
 */
public class AlertDialogView extends CoolDialogView {

    public AlertDialogView() {
        centre = true;
    }
}
