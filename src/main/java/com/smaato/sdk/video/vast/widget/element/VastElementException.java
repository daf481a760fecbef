/*
 * Abstract base for VAST element exceptions with two constructors. Each constructor has its own
 * check helper and descriptor, so the measurements for the no-argument and message forms stay
 * separate. Subclasses pick one through their super call.
 */
package com.smaato.sdk.video.vast.widget.element;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class VastElementException extends Exception {

    /**
     * Leaves the message null when enabled; when the check returns false, the disabled text is set
     * instead.
     */
    public VastElementException() {
        super(isDefaultConstructorEnabled() ? null : "SafeDK: SDK com.smaato has been disabled");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>()V");
    }

    /**
     * SecurityViolationException also reaches this constructor by passing null, so a null message
     * is accepted and stored as is.
     */
    public VastElementException(String message) {
        super(isMessageConstructorEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the no-argument constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isDefaultConstructorEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>()V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>()V");
        // The key ends in ()V, the same descriptor the no-argument constructor gives to
        // stopMeasure.
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>()V");
    }

    // Logs the message constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isMessageConstructorEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/widget/element/VastElementException;-><init>(Ljava/lang/String;)V");
    }
}
