// Stand-in for GCM's InstanceID (com.google.android.gms.iid), which no registry here serves: the
// registration token is made on the device from the app's package and the sender id, and stays the
// same for them.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.length() == 0) {
            throw new IOException("INVALID_SENDER");
        }
        String seed = context.getPackageName() + ":" + authorizedEntity + ":" + scope;
        return UUID.nameUUIDFromBytes(seed.getBytes("UTF-8")).toString();
    }
}
