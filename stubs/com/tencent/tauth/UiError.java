// Stand-in for com.tencent.tauth.UiError (QQ share SDK, not served by any registry), written from
// this project's callers: the error a QQ share reports.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;
    public final String errorDetail;

    public UiError(String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
