// Stand-in for the Play services App Set id client (not the real SDK): the id is a random UUID made
// on first use and kept in the app's SharedPreferences ("appset_stub", key "id"), so the same id
// is answered each time. Tests read it with AppSetIdClient.getAppSetIdInfo().getResult().getId().
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class AppSetIdClient {
    private final Context context;

    AppSetIdClient(Context context) {
        this.context = context;
    }

    /** Completes at once with this app's id. */
    public Task<AppSetIdInfo> getAppSetIdInfo() {
        return Task.forResult(new AppSetIdInfo(loadOrCreateId()));
    }

    private String loadOrCreateId() {
        synchronized (AppSetIdClient.class) {
            SharedPreferences prefs = context.getSharedPreferences("appset_stub", Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).commit();
            }
            return id;
        }
    }
}
