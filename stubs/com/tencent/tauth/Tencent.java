// Stand-in for com.tencent.tauth.Tencent (QQ share SDK, not served by any registry), written from
// this project's callers. No QQ client or SDK is present here, so every share reports through the
// listener's onError that QQ is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError("QQ不可用", "未安装QQ，无法分享到QQ"));
        }
    }
}
