/*
 * Checked exception carrying a caller message, whose constructor first asks DexBridge whether the
 * key for this package and constructor signature is enabled, then closes a StartTimeStats
 * measurement for the same signature.
 */
package com.smaato.sdk.video.vast.exceptions;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class VastElementMissingException extends Exception {
    /**
     * The check runs while the super argument is evaluated, so it comes before Exception's
     * constructor. A false result replaces the caller's message with the fixed disabled text.
     */
    public VastElementMissingException(String message) {
        super(isSdkEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/exceptions/VastElementMissingException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/exceptions/VastElementMissingException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/exceptions/VastElementMissingException;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/exceptions/VastElementMissingException;-><init>(Ljava/lang/String;)V");
    }
}
