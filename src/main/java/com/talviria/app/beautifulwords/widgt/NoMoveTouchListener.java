/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.talviria.app.beautifulwords.widgt;

public interface NoMoveTouchListener {
    void onTouchD();
}
