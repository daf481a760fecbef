/*
 * Watches network connectivity and exposes a notifier that emits the placeholder Whatever.INSTANCE
 * each time connectivity changes, so listeners learn only that something changed and must query
 * the actual state themselves. On API level 28 and above it registers a default-network callback
 * through SmaatoSOMASDKNetworkBridge; on older levels it registers a broadcast receiver on the
 * application for the connectivity action. Both paths feed the same per-instance debounced sender,
 * which getStatusNotifier hands out. The callback is held in a static field and created at most
 * once, so it stays bound to the sender of the instance that created it.
 */
package com.smaato.sdk.core.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.SmaatoSOMASDKNetworkBridge;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.core.util.notifier.ChangeSender;
import com.smaato.sdk.core.util.notifier.ChangeSenderUtils;

public class ConnectionStatusWatcher {
    /**
     * Created with a debounce interval of 500, so several change events that arrive close together
     * reach listeners as one notification.
     */
    private final ChangeSender<Whatever> statusSender = ChangeSenderUtils.createDebounceChangeSender(Whatever.INSTANCE, 500);
    /**
     * Static, so it is shared by every instance; a non-null value makes later instances skip
     * registration.
     */
    private static SomaNetworkCallback networkCallback;

    ConnectionStatusWatcher(Logger logger, Application application) {
        Objects.requireNonNull(application, "Parameter application cannot be null for ConnectionStatusWatcher::new");
        Objects.requireNonNull(logger, "Parameter logger cannot be null for ConnectionStatusWatcher::new");

        // VERSION_CODES.P is API level 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (networkCallback == null) {
                // The callback is only created and registered when getSystemService returns a
                // ConnectivityManager.
                Objects.onNotNull(application.getSystemService(ConnectivityManager.class),
                        this::registerNetworkCallback);
            }
        } else {
            // Below API 28 every constructed watcher registers its own receiver, bound to its own
            // sender.
            final ConnectionBroadcastReceiver connectionBroadcastReceiver = new ConnectionBroadcastReceiver(statusSender);
            application.registerReceiver(connectionBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void registerNetworkCallback(ConnectivityManager connectivityManager) {
        // The static field is assigned before registration, so a later constructor sees it as
        // non-null even if this call is still in progress.
        networkCallback = new SomaNetworkCallback(statusSender);
        SmaatoSOMASDKNetworkBridge.connectivityManagerRegisterDefaultNetworkCallback(connectivityManager, networkCallback);
    }

    /**
     * Returned as ChangeNotifier, so callers can listen but are not handed the sender type that
     * pushes values.
     */
    public ChangeNotifier<Whatever> getStatusNotifier() {
        return statusSender;
    }

    private static final class ConnectionBroadcastReceiver extends BroadcastReceiver {
        private ChangeSender<Whatever> sender;

        private ConnectionBroadcastReceiver(ChangeSender<Whatever> changeSender) {
            super();
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;-><init>(Lcom/smaato/sdk/core/util/notifier/ChangeSender;)V");
            StartTimeStats instance = StartTimeStats.getInstance();
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;-><init>(Lcom/smaato/sdk/core/util/notifier/ChangeSender;)V");
            // The sender is only kept while the SDK is enabled
            if (DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;-><init>(Lcom/smaato/sdk/core/util/notifier/ChangeSender;)V")) {
                // The sender is assigned only when startMeasureIfSDKEnabled returns true;
                // otherwise the field stays null.
                this.sender = Objects.requireNonNull(changeSender, "Parameter changeSender cannot be null for ConnectionBroadcastReceiver::new");
            }
            // The measure is stopped whether or not the SDK was enabled.
            instance.stopMeasure("Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;-><init>(Lcom/smaato/sdk/core/util/notifier/ChangeSender;)V");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
            // While the SDK is disabled the broadcast is dropped and no notification is sent.
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
            handleReceive(context, intent);
            instance.stopMeasure("Lcom/smaato/sdk/core/network/ConnectionStatusWatcher$a;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        }

        /**
         * Every received broadcast emits a value; the intent's contents are not inspected.
         */
        public void handleReceive(Context context, Intent intent) {
            sender.newValue(Whatever.INSTANCE);
        }
    }

    /**
     * Gaining and losing the default network both emit the same value, so listeners cannot tell
     * them apart from the notification alone.
     */
    private static final class SomaNetworkCallback extends ConnectivityManager.NetworkCallback {
        private final ChangeSender<Whatever> sender;

        private SomaNetworkCallback(ChangeSender<Whatever> changeSender) {
            this.sender = Objects.requireNonNull(changeSender, "Parameter changeSender cannot be null for SomaNetworkCallback::new");
        }

        @Override
        public final void onAvailable(Network network) {
            sender.newValue(Whatever.INSTANCE);
        }

        @Override
        public final void onLost(Network network) {
            sender.newValue(Whatever.INSTANCE);
        }
    }
}
