// Stand-in for the Play services App Set id info (not the real SDK): holds the id.
package com.google.android.gms.appset;

public class AppSetIdInfo {
    private final String id;

    AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
