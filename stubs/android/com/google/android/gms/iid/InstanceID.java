// Stand-in for GCM's InstanceID (com.google.android.gms.iid), which no registry here serves: the
// registration token is made on the device from the app's package and the sender id, and stays the
// same for them. As the real one, it refuses a call on the main thread.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    public static final String ERROR_MAIN_THREAD = "MAIN_THREAD";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException(ERROR_MAIN_THREAD);
        }
        if (authorizedEntity == null || authorizedEntity.length() == 0) {
            throw new IOException("INVALID_SENDER");
        }
        String seed = context.getPackageName() + ":" + authorizedEntity + ":" + scope;
        return UUID.nameUUIDFromBytes(seed.getBytes("UTF-8")).toString();
    }
}
