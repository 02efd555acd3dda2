// Stand-in for the app-store billing service that the unlock screen (NewUnlockActivity) pays
// through. No store is reachable here, so every purchase is answered as not paid: nothing unlocks.
package com.android.billingstub;

import android.app.Activity;

public class BillingStub {
    public interface PurchaseCallback {
        void onPurchaseResult(boolean paid, String message);
    }

    /** Always reports an unpaid purchase: the billing service is not available. */
    public static void purchase(Activity activity, String productId, PurchaseCallback callback) {
        callback.onPurchaseResult(false, "支付服务不可用，购买未完成");
    }
}
