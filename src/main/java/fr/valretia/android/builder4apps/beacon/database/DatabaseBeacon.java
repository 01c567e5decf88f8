/*
 * Keeps the app's beacons in one SQLite table behind a process-wide singleton. replaceBeacons
 * swaps the whole stored set for the backend's list in one transaction. remiseZeroBeaconEtatNbPlay
 * writes one value into the state and play count of every row in a single update. On a version
 * change the helper drops and recreates the table, so stored beacons do not survive an upgrade.
 */
package fr.valretia.android.builder4apps.beacon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import fr.valretia.android.builder4apps.beacon.objects.Beacon;
import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;

import java.util.List;

/**
 * Singleton access to the BEACON table: the beacons of the app (GetBeacon), each with its state
 * (ETAT) and the number of times it was played (NB_PLAY).
 */
public class DatabaseBeacon {

    private static final int DATA_BASE_VERSION = 1;
    private static final String DATA_BASE_NAME = "BeaconDB";
    private static final String TAG = "DatabaseBeacon";

    public static final String TABLE_BEACON = "BEACON";
    public static final String COL_ID = "ID";
    public static final String COL_UUID = "UUID";
    public static final String COL_MAJOR = "MAJOR";
    public static final String COL_MINOR = "MINOR";
    public static final String COL_MESSAGE = "MESSAGE";
    public static final String COL_ETAT = "ETAT";
    public static final String COL_NB_PLAY = "NB_PLAY";

    /**
     * The single instance, built and replaced only inside the synchronized getInstance.
     */
    private static DatabaseBeacon myBdd = null;

    private final Context mContext;
    private final SQLiteOpenHelper sqliteBeacon;

    private DatabaseBeacon(Context context) {
        mContext = context;
        sqliteBeacon = new SQLiteOpenHelper(context, DATA_BASE_NAME, null, DATA_BASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _ID is the row key, and the backend id goes in ID with no uniqueness, so a
                // duplicated beacon in the list becomes two rows. ETAT and NB_PLAY default to 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BEACON + " (_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COL_ID + " INTEGER NOT NULL, " + COL_UUID + " TEXT, " + COL_MAJOR + " INTEGER, "
                        + COL_MINOR + " INTEGER, " + COL_MESSAGE + " TEXT, " + COL_ETAT + " INTEGER DEFAULT 0, "
                        + COL_NB_PLAY + " INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change empties the table; the next replaceBeacons fills it again.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_BEACON);
                onCreate(db);
            }
        };
    }

    public static synchronized DatabaseBeacon getInstance(Context context) {
        // The application context is compared by identity, so callers passing different activities
        // share one instance.
        if (myBdd == null || myBdd.mContext != context.getApplicationContext()) {
            // Only the application context is kept, never the activity passed in.
            myBdd = new DatabaseBeacon(context.getApplicationContext());
            if (ConfigVersion.DEBUG) Log.i(TAG, "creation objet DataBase");
        }
        return myBdd;
    }

    /**
     * The backend's beacons take the place of the stored ones, state and play count at 0.
     */
    public void replaceBeacons(List<Beacon> beacons) {
        if (ConfigVersion.DEBUG) Log.i(TAG, "Fct replaceBeacons()");
        SQLiteDatabase bdd = sqliteBeacon.getWritableDatabase();
        // The delete and the inserts commit together. If anything throws, endTransaction runs
        // without success and rolls back, leaving the old beacons. An empty list empties the
        // table.
        bdd.beginTransaction();
        try {
            bdd.delete(TABLE_BEACON, null, null);
            for (Beacon beacon : beacons) {
                ContentValues values = new ContentValues();
                values.put(COL_ID, beacon.getId());
                values.put(COL_UUID, beacon.getUuid());
                values.put(COL_MAJOR, beacon.getMajor());
                values.put(COL_MINOR, beacon.getMinor());
                values.put(COL_MESSAGE, beacon.getMessage());
                // ETAT and NB_PLAY are not put, so each new row starts at their default 0.
                bdd.insert(TABLE_BEACON, null, values);
            }
            bdd.setTransactionSuccessful();
        } finally {
            bdd.endTransaction();
        }
    }

    /**
     * Sets the state and the play count of every beacon to that value.
     */
    public void remiseZeroBeaconEtatNbPlay(int value) {
        if (ConfigVersion.DEBUG) Log.i(TAG, "Fct remiseZeroBeaconEtatNbPlay()");
        ContentValues values = new ContentValues();
        values.put(COL_ETAT, value);
        values.put(COL_NB_PLAY, value);
        // A null where clause updates every row; with value 0 every beacon is back to state 0 and
        // no plays.
        sqliteBeacon.getWritableDatabase().update(TABLE_BEACON, values, null, null);
    }
}
