package fr.valretia.android.builder4apps.beacon.database;

import android.content.Context;

// Placeholder until the builder issue is done.
public class DatabaseBeacon {

    public static DatabaseBeacon getInstance(Context context) {
        return new DatabaseBeacon();
    }

    public void remiseZeroBeaconEtatNbPlay(int value) {
    }
}
