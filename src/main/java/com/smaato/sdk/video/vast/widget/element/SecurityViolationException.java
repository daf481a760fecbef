/*
 * Final, no-argument VastElementException used without a descriptive message.
 */
package com.smaato.sdk.video.vast.widget.element;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class SecurityViolationException extends VastElementException {
    public SecurityViolationException() {
        // The conditional has type String, so this calls VastElementException(String), not the
        // no-argument form. When enabled, getMessage() returns null, and that parent constructor
        // runs its own message-constructor check.
        super(isSdkEnabled() ? null : "SafeDK: SDK com.smaato has been disabled");
        // Ends this class's measurement, which began before the parent's and so encloses it.
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/widget/element/SecurityViolationException;-><init>()V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/SecurityViolationException;-><init>()V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/SecurityViolationException;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/widget/element/SecurityViolationException;-><init>()V");
    }
}
