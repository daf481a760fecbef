/*
 * Defines a checked exception type whose message depends on whether the com.smaato SDK is enabled.
 * Each constructor calls DexBridge.startMeasureIfSDKEnabled and passes the caller's message only
 * when that call returns true; otherwise it passes a fixed disabled-SDK message. After super
 * returns, each constructor logs the call and stops the StartTimeStats measurement named after it.
 */
package com.smaato.sdk.richmedia.mraid.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MraidException extends Exception {

    public MraidException(String str) {
        // The check sits inside the super argument because Java allows no statement before super,
        // and the stopMeasure below pairs with the measurement begun here.
        super(DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;)V") ? str : "SafeDK: SDK com.smaato has been disabled");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;)V");
    }

    public MraidException(String str, Throwable th) {
        // Same gating as the one-argument form, but the cause th is passed to super in both
        // branches, so only the message changes.
        super(DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V") ? str : "SafeDK: SDK com.smaato has been disabled", th);
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/mraid/exception/MraidException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }
}
