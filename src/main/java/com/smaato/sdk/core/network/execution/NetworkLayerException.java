/*
 * Exception wrapping a network error type together with the exception that caused it. Construction
 * checks whether the SDK is enabled: if it is, the message and cause come from the reason and both
 * fields must be non-null; if not, the message is a fixed disabled text and the fields stay null.
 * The overridden equals, hashCode and both getters each check the enabled state, time the call,
 * and delegate to a plain helper (checkEquals, computeHashCode, readErrorType, readReason);
 * toString delegates to buildString without the enabled check. When disabled, equals returns
 * false, hashCode returns 0 and the getters return DexBridge.generateEmptyObject results.
 */
package com.smaato.sdk.core.network.execution;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.SdkComponentException;

/**
 * An Exception which represents a case when any exception occurred in network layer.
 */
public final class NetworkLayerException extends Exception implements SdkComponentException {

    /**
     * NetworkLayerException contains type of error.
     */
    private NetworkClient.Error errorType;
    /**
     * NetworkLayerException contains reason (origin) of error.
     */
    private Exception reason;

    /**
     * Constructs NetworkLayerException.
     *
     * @param errorType {@link NetworkClient.Error}
     * @param reason    Origin of this summary {@link Exception}
     */
    public NetworkLayerException(final NetworkClient.Error errorType, final Exception reason) {
        // The static call inside this(...) runs before the superclass constructor, so the enabled
        // flag is ready when the message is chosen.
        this(errorType, reason, startConstructorMeasure());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/network/execution/NetworkLayerException;-><init>(Lcom/smaato/sdk/core/network/NetworkClient$Error;Ljava/lang/Exception;)V");
    }

    // While the SDK is enabled this sets the same message and cause as super(reason); otherwise the fields stay unset
    private NetworkLayerException(final NetworkClient.Error errorType, final Exception reason, final boolean sdkEnabled) {
        // For example, a reason of IOException("timeout") gives the message "java.io.IOException:
        // timeout", the same text super(reason) would produce.
        super(sdkEnabled ? (reason == null ? null : reason.toString()) : "SafeDK: SDK com.smaato has been disabled");
        if (sdkEnabled) {
            // initCause is allowed here because the String-only super constructor leaves the cause
            // unset; a Throwable-taking constructor would make initCause throw
            // IllegalStateException.
            initCause(reason);
            // The cause is set before the null checks, so a null argument is rejected only after
            // initCause has run.
            this.errorType = Objects.requireNonNull(errorType);
            this.reason = Objects.requireNonNull(reason);
        }
    }

    private static boolean startConstructorMeasure() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;-><init>(Lcom/smaato/sdk/core/network/NetworkClient$Error;Ljava/lang/Exception;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;-><init>(Lcom/smaato/sdk/core/network/NetworkClient$Error;Ljava/lang/Exception;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/network/execution/NetworkLayerException;-><init>(Lcom/smaato/sdk/core/network/NetworkClient$Error;Ljava/lang/Exception;)V");
    }

    /**
     * Indicates whether other object is "equal to" this one.
     *
     * @param other the reference object with which to compare.
     * @return true if this object is equal to the argument, false otherwise.
     */
    @Override
    public final boolean equals(final Object other) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->equals(Ljava/lang/Object;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Returns false without comparing anything while the SDK is disabled.
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->equals(Ljava/lang/Object;)Z");
        boolean result = checkEquals(other);
        instance.stopMeasure("Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->equals(Ljava/lang/Object;)Z");
        return result;
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public final int hashCode() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->hashCode()I");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // While the SDK is disabled every instance hashes to 0.
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->hashCode()I");
        int result = computeHashCode();
        instance.stopMeasure("Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->hashCode()I");
        return result;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public final String toString() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->toString()Ljava/lang/String;");
        // There is no enabled check, so the measure always runs; an instance built while disabled
        // prints null for both fields.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->toString()Ljava/lang/String;");
        String result = buildString();
        instance.stopMeasure("Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->toString()Ljava/lang/String;");
        return result;
    }

    @Override
    public final NetworkClient.Error getErrorType() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->getErrorType()Lcom/smaato/sdk/core/network/NetworkClient$Error;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Instead of the stored field, this returns whatever DexBridge.generateEmptyObject
            // produces for the Error type.
            return (NetworkClient.Error) DexBridge.generateEmptyObject("Lcom/smaato/sdk/core/network/NetworkClient$Error;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->getErrorType()Lcom/smaato/sdk/core/network/NetworkClient$Error;");
        NetworkClient.Error result = readErrorType();
        instance.stopMeasure("Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->getErrorType()Lcom/smaato/sdk/core/network/NetworkClient$Error;");
        return result;
    }

    @Override
    public final Exception getReason() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->getReason()Ljava/lang/Exception;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // As with getErrorType, a generated placeholder replaces the stored reason while the
            // SDK is disabled.
            return (Exception) DexBridge.generateEmptyObject("Ljava/lang/Exception;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->getReason()Ljava/lang/Exception;");
        Exception result = readReason();
        instance.stopMeasure("Lcom/smaato/sdk/core/network/execution/NetworkLayerException;->getReason()Ljava/lang/Exception;");
        return result;
    }

    /**
     * Requires the exact same runtime class and compares errorType by reference; reasons go
     * through Objects.equals, which for an exception class that does not override equals means the
     * same instance.
     */
    public boolean checkEquals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        final NetworkLayerException that = (NetworkLayerException) other;
        return errorType == that.errorType && Objects.equals(reason, that.reason);
    }

    public NetworkClient.Error readErrorType() {
        return errorType;
    }

    public Exception readReason() {
        return reason;
    }

    /**
     * Hashes the same two fields that checkEquals compares, so exceptions that checkEquals treats
     * as equal also get equal hash codes.
     */
    public int computeHashCode() {
        return Objects.hash(errorType, reason);
    }

    /**
     * For example, an instance built while disabled yields "NetworkLayerException { errorType =
     * null, reason = null }".
     */
    public String buildString() {
        return "NetworkLayerException {" +
                " errorType = " + errorType +
                ", reason = " + reason +
                " }";
    }
}
