/*
 * Callback interface with six methods; two receive the SEditText involved and four take no
 * arguments.
 */
package com.talviria.app.beautifulwords.widgt;

import com.talviria.app.beautifulwords.util.SEditText;

public interface TouchSizeListener {

    void onDoubleClick(SEditText sEditText);

    void onLongClick(SEditText sEditText);

    void onDown();

    void onMove();

    void onUp();

    void on2Touch();
}
