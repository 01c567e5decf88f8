/*
 * Keeps a local SQLite schema with one SITE table. SQLiteOpenHelper calls onCreate when the
 * database file is first made, and onUpgrade when the version given to the constructor is higher
 * than the stored one. An upgrade drops the table and rebuilds it empty, so every stored site is
 * lost.
 */
package fr.valretia.android.builder4apps.builder.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;

public class SqliteBuild4Apps extends SQLiteOpenHelper {

    // VARIABLES

    public static final String TABLE_SITE = "SITE";
    public static final String COL_ID = "_ID";
    public static final String COL_SITE_ID = "ID";
    /**
     * Each NUM_COL index matches the column's place in CREATE_TABLE_SITE, with _ID at 0. A cursor
     * over all SITE columns in table order therefore finds ID at 1, LOGO at 2, NAME at 3 and ORDRE
     * at 4.
     */
    public static final int NUM_COL_SITE_ID = 1;
    public static final String COL_SITE_LOGO = "LOGO";
    public static final int NUM_COL_SITE_LOGO = 2;
    public static final String COL_SITE_NAME = "NAME";
    public static final int NUM_COL_SITE_NAME = 3;
    public static final String COL_SITE_ORDRE = "ORDRE";
    public static final int NUM_COL_SITE_ORDRE = 4;

    /**
     * IF NOT EXISTS makes running this a second time harmless. onUpgrade runs it again right after
     * its DROP.
     */
    private static final String CREATE_TABLE_SITE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_SITE + " (" +
                    COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COL_SITE_ID + " INTEGER NOT NULL, " +
                    COL_SITE_LOGO + " TEXT, " +
                    COL_SITE_NAME + " TEXT, " +
                    COL_SITE_ORDRE + " INTEGER); ";

    private final Context mContext;

    // CONSTRUCTORS

    public SqliteBuild4Apps(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    // METHODS

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SITE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(ConfigVersion.DEBUG) Log.w("SqliteOctopus", "oldVersion = " + oldVersion);
        if(ConfigVersion.DEBUG) Log.w("SqliteOctopus", "newVersion = " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SITE);
        onCreate(db);
    }
}
