/*
 * Concrete VideoPlayerException that takes no arguments and carries a fixed message for file or
 * network failures.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class IOVideoPlayerException extends VideoPlayerException {
    public IOVideoPlayerException() {
        // Two checks run here: this class's own, then VideoPlayerException's on the passed text.
        // If either returns false, the message ends up as the disabled text. The measurements
        // nest, with the parent's stopping before this one.
        super(isSdkEnabled() ? "File or network related operation errors" : "SafeDK: SDK com.smaato has been disabled");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/IOVideoPlayerException;-><init>()V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/IOVideoPlayerException;-><init>()V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/IOVideoPlayerException;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/IOVideoPlayerException;-><init>()V");
    }
}
