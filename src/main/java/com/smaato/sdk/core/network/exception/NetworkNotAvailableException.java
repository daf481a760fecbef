package com.smaato.sdk.core.network.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * An Exception which represents a case when Network is not available.
 */
public class NetworkNotAvailableException extends Exception {
    /**
     * Constructs NetworkNotAvailableException with particular cause.
     *
     * @param cause Origin of this summary {@link Exception}
     */
    public NetworkNotAvailableException(final Exception cause) {
        // The helper runs as an argument to the private constructor, which is the only way to run
        // code before the superclass constructor. The measure it starts is stopped once
        // construction finishes.
        this(cause, startConstructorMeasure());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/network/exception/NetworkNotAvailableException;-><init>(Ljava/lang/Exception;)V");
    }

    // While the SDK is enabled this sets the same message and cause as super(cause)
    private NetworkNotAvailableException(final Exception cause, final boolean sdkEnabled) {
        // A null cause gives a null message. While the SDK is disabled, the message is fixed and
        // the cause is never set.
        super(sdkEnabled ? (cause == null ? null : cause.toString()) : "SafeDK: SDK com.smaato has been disabled");
        if (sdkEnabled) {
            // The cause is set here rather than passed to super, because initCause may be called
            // only once.
            initCause(cause);
        }
    }

    private static boolean startConstructorMeasure() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/exception/NetworkNotAvailableException;-><init>(Ljava/lang/Exception;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/exception/NetworkNotAvailableException;-><init>(Ljava/lang/Exception;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/network/exception/NetworkNotAvailableException;-><init>(Ljava/lang/Exception;)V");
    }
}
