/*
 * Single-method callback interface through which an implementer is handed an EditText.
 */
package com.talviria.app.beautifulwords;

import android.widget.EditText;

public interface ChangeCurrentEditListener {
    void setCurrentEdit(EditText textView);
}
