/*
 * Callback interface of six methods, each taking no arguments and returning nothing.
 */
package com.talviria.app.beautifulwords.widgt;

public interface ViewTouchListtener {

    void onTouchDown();

    void onTouchMove();

    void onTouchUp();

    void onTouchDelete();

    void onTouchRT();

    void onTouchLB();

}
