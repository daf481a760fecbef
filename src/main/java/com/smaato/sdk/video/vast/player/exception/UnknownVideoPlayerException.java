/*
 * No-argument VideoPlayerException subclass whose message is a fixed unknown-error text.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class UnknownVideoPlayerException extends VideoPlayerException {
    public UnknownVideoPlayerException() {
        // Example: if both this check and the parent's are true, the message is the unknown-error
        // text. If this check is false, the disabled text is passed on. The parent keeps it, or
        // replaces it with identical text if its own check is also false.
        super(isSdkEnabled() ? "An unknown error occurred" : "SafeDK: SDK com.smaato has been disabled");
        // Stops the measurement for this no-argument descriptor, after the parent has already
        // stopped its own.
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/UnknownVideoPlayerException;-><init>()V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/UnknownVideoPlayerException;-><init>()V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/UnknownVideoPlayerException;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/UnknownVideoPlayerException;-><init>()V");
    }
}
