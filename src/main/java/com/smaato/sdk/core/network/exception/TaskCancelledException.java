/*
 * Exception signalling that a task was cancelled. The public constructor calls
 * startConstructorMeasure before delegating, so the enabled check and the start of the timing
 * measure happen before Exception is built; the private constructor leaves the message null when
 * enabled and uses a fixed disabled text otherwise, and the measure is stopped last.
 */
package com.smaato.sdk.core.network.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * An Exception which represents a case when task was cancelled.
 */
public class TaskCancelledException extends Exception {
    /**
     * Constructs TaskCancelledException
     */
    public TaskCancelledException() {
        // A static call inside this(...) runs before the superclass constructor, which a statement
        // placed here could not do.
        this(startConstructorMeasure());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/network/exception/TaskCancelledException;-><init>()V");
    }

    private TaskCancelledException(final boolean sdkEnabled) {
        super(sdkEnabled ? null : "SafeDK: SDK com.smaato has been disabled");
    }

    private static boolean startConstructorMeasure() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/exception/TaskCancelledException;-><init>()V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/exception/TaskCancelledException;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/network/exception/TaskCancelledException;-><init>()V");
    }
}
