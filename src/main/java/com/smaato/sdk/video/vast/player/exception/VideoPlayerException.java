/*
 * Abstract base of the video player exceptions, so callers can catch them through one type. Its
 * single constructor applies the DexBridge check for every subclass.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class VideoPlayerException extends Exception {

    /**
     * Because this is the only constructor, every subclass passes through this check after its
     * own. Its result can override whatever text the subclass supplied.
     */
    public VideoPlayerException(String message) {
        super(isSdkEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/VideoPlayerException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the constructor call and starts the SafeDK measurement if the SDK is enabled
    private static boolean isSdkEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/VideoPlayerException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/VideoPlayerException;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/VideoPlayerException;-><init>(Ljava/lang/String;)V");
    }

}
