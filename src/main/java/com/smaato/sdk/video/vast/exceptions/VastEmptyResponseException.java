/*
 * Checked exception for a caller-supplied message. Building one runs an enablement check through
 * DexBridge, then ends a StartTimeStats measurement keyed by this constructor's descriptor.
 */
package com.smaato.sdk.video.vast.exceptions;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class VastEmptyResponseException extends Exception {
    public VastEmptyResponseException(String message) {
        super(isSdkEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        // This runs only after super has returned, so the stop follows the check made while the
        // super argument was evaluated. When the check is false, the exception is still built, but
        // with the disabled text.
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/exceptions/VastEmptyResponseException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/exceptions/VastEmptyResponseException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/exceptions/VastEmptyResponseException;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/exceptions/VastEmptyResponseException;-><init>(Ljava/lang/String;)V");
    }
}
