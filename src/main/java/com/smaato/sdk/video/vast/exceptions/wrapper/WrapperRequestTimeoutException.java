/*
 * Final checked exception whose constructor passes the caller's message through unless the
 * DexBridge check returns false, then ends the StartTimeStats measurement for the same descriptor
 * string.
 */
package com.smaato.sdk.video.vast.exceptions.wrapper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class WrapperRequestTimeoutException extends Exception {
    public WrapperRequestTimeoutException(String message) {
        super(isSdkEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/exceptions/wrapper/WrapperRequestTimeoutException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/exceptions/wrapper/WrapperRequestTimeoutException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/exceptions/wrapper/WrapperRequestTimeoutException;-><init>(Ljava/lang/String;)V");
        // Only this returned boolean picks the message in the constructor; the two log lines
        // before it do not affect the result.
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/exceptions/wrapper/WrapperRequestTimeoutException;-><init>(Ljava/lang/String;)V");
    }
}
