/*
 * Exception signalling that too many redirects occurred, carrying the caller's message.
 * Construction runs in three steps: startConstructorMeasure checks whether the SDK is enabled and
 * starts a timing measure, the private constructor keeps the given message when enabled or
 * substitutes a fixed disabled text otherwise, and the public constructor then stops the measure.
 */
package com.smaato.sdk.core.network.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * An Exception which represents a case when too many redirects occurred.
 */
public class TooManyRedirectsException extends Exception {
    /**
     * Constructs TooManyRedirectsException
     *
     * @param message Detailed error message
     */
    public TooManyRedirectsException(String message) {
        // The enabled flag is computed by a static call so that it exists before the superclass
        // constructor receives the message.
        this(message, startConstructorMeasure());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/network/exception/TooManyRedirectsException;-><init>(Ljava/lang/String;)V");
    }

    private TooManyRedirectsException(String message, boolean sdkEnabled) {
        // When disabled, the caller's message is discarded; for example, passing "limit 5
        // exceeded" yields the disabled text instead.
        super(sdkEnabled ? message : "SafeDK: SDK com.smaato has been disabled");
    }

    private static boolean startConstructorMeasure() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/exception/TooManyRedirectsException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/exception/TooManyRedirectsException;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/network/exception/TooManyRedirectsException;-><init>(Ljava/lang/String;)V");
    }
}
