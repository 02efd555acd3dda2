// Stand-in for com.tencent.tauth.IUiListener (QQ share SDK, not served by any registry), written
// from this project's callers: the answer to a QQ share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
