/*
 * Final VastElementException carrying a message supplied by the caller.
 */
package com.smaato.sdk.video.vast.widget.element;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class VastElementLoadingException extends VastElementException {
    public VastElementLoadingException(String message) {
        // The message passes two checks: this class's, then the parent's message-constructor
        // check. A false result at either stage yields the disabled text. For example, an input
        // "timeout" survives only when both checks return true.
        super(isSdkEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        // Stopped after the parent's own measurement has ended.
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/widget/element/VastElementLoadingException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/VastElementLoadingException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/VastElementLoadingException;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/widget/element/VastElementLoadingException;-><init>(Ljava/lang/String;)V");
    }
}
