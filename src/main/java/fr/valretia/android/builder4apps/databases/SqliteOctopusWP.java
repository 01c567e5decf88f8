/*
 * Defines a local SQLite schema of eight tables and creates it through SQLiteOpenHelper. The
 * tables hold menu tabs, news items with their favorites, categories and category states, and
 * products with their favorites and categories. Table and column names are public constants, and
 * the private CREATE statements are built from them. Creation and upgrade both call setDate with
 * an empty string on the Preferences of the utils package when a context is present. An upgrade
 * drops all eight tables and recreates them empty, so any version change discards every stored
 * row, favorites included.
 */
package fr.valretia.android.builder4apps.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;
import fr.valretia.android.builder4apps.utils.Preferences;

public class SqliteOctopusWP extends SQLiteOpenHelper {

    /**
     * Read only during creation and upgrade to reach Preferences; when null, that step is skipped.
     */
    private Context mContext;
    // table MENU

    public static final String TABLE_MENU = "menu";

    /**
     * Same text as MENU_ID, ACTUS_ID, ACTUS_CATEG_ID and ACTUS_CATEG_ETAT_ID; the product table
     * uses it as its own row key, apart from the server product ID.
     */
    public static final String _ID = "_id";

    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing IDs that are not
     * reused after rows are deleted.
     */
    public static final String MENU_ID = "_id";
    public static final String MENU_TAB_NAME = "tab_name";
    public static final String MENU_TAB_ICON = "tab_icon";
    public static final String MENU_TAB_TYPE = "tab_type";
    public static final String MENU_CAT = "cat";

    public static final String MENU_MAP_ID = "map_id";
    public static final String MENU_PORTFOLIO_ID = "portfolio_id";
    public static final String MENU_PORTFOLIO_LAYOUT = "portfolio_layout";
    public static final String MENU_CMS_URL = "cms_url";
    public static final String MENU_CMS_PAGE_ID = "cms_page_id";
    public static final String MENU_CONTACT_EMAIL = "contact_email";
    public static final String MENU_SOCIAL_FACEBOOK = "social_facebook";
    public static final String MENU_SOCIAL_FACEBOOK_TYPE = "social_facebook_type";
    public static final String MENU_SOCIAL_FACEBOOK_NEWS = "social_facebook_news";
    public static final String MENU_SOCIAL_FACEBOOK_EVENTS = "social_facebook_events";
    public static final String MENU_SOCIAL_FACEBOOK_PHOTOS = "social_facebook_photos";
    public static final String MENU_SOCIAL_TWITTER = "social_twitter";
    public static final String MENU_SOCIAL_INSTAGRAM = "social_instagram";
    public static final String MENU_SOCIAL_PICASA = "social_picasa";
    public static final String MENU_SOCIAL_PINTEREST = "social_pinterest";
    public static final String MENU_SOCIAL_YOUTUBE = "social_youtube";
    public static final String MENU_SOCIAL_DAILYMOTION = "social_dailymotion";
    public static final String MENU_SOCIAL_VIMEO = "social_vimeo";
    public static final String MENU_PRESTA_URL = "presta_url";
    public static final String MENU_PRESTA_KEY = "presta_key";
    /**
     * Stored as INTEGER, unlike the other presta columns, which are text.
     */
    public static final String MENU_PRESTA_LANG = "presta_lang";
    public static final String MENU_SCRATCH_IMAGE = "scratch_image";

    public static final String MENU_POS = "pos";

    // Création de la table MENU

    private static final String CREATE_TABLE_MENU = "CREATE TABLE IF NOT EXISTS " + TABLE_MENU + "(" + MENU_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + MENU_TAB_NAME + " VARCHAR," + MENU_TAB_ICON + " VARCHAR," + MENU_TAB_TYPE + " VARCHAR," + MENU_CAT + " INTEGER," + MENU_MAP_ID + " INTEGER," +
            MENU_PORTFOLIO_ID + " INTEGER," + MENU_PORTFOLIO_LAYOUT + " INTEGER," + MENU_CMS_URL + " VARCHAR," + MENU_CMS_PAGE_ID + " INTEGER," + MENU_CONTACT_EMAIL + " VARCHAR," + MENU_SOCIAL_FACEBOOK + " VARCHAR," + MENU_SOCIAL_FACEBOOK_TYPE + " VARCHAR," +
            MENU_SOCIAL_FACEBOOK_NEWS + " INTEGER," + MENU_SOCIAL_FACEBOOK_EVENTS + " INTEGER," + MENU_SOCIAL_FACEBOOK_PHOTOS + " INTEGER," + MENU_SOCIAL_TWITTER + " VARCHAR," + MENU_SOCIAL_INSTAGRAM + " VARCHAR," + MENU_SOCIAL_PICASA + " VARCHAR," +
            MENU_SOCIAL_PINTEREST + " VARCHAR," + MENU_SOCIAL_YOUTUBE + " VARCHAR," + MENU_SOCIAL_DAILYMOTION + " VARCHAR," + MENU_SOCIAL_VIMEO + " VARCHAR," + MENU_PRESTA_URL + " VARCHAR," + MENU_PRESTA_KEY + " VARCHAR," + MENU_PRESTA_LANG + " INTEGER," +
            MENU_SCRATCH_IMAGE + " VARCHAR," + MENU_POS + " INTEGER);";


    // table ACTUS
    public static final String TABLE_ACTUS = "actus";

    /**
     * Plain INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid. Inserting an
     * ID that already exists fails with a constraint error unless a conflict strategy is given.
     */
    public static final String ACTUS_ID = "_id";
    public static final String ACTUS_TITLE = "title";
    public static final String ACTUS_DATE = "date";
    public static final String ACTUS_CATEGORIES = "categories";
    public static final String ACTUS_THUMBNAIL = "thumbnail";
    public static final String ACTUS_EXCERPT = "excerpt";
    public static final String ACTUS_LINK = "link";

    /**
     * Thumbnail is TEXT while the rest are VARCHAR; SQLite gives both text affinity, so they store
     * alike.
     */
    private static final String CREATE_TABLE_ACTUS = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTUS + "(" + ACTUS_ID + "  INTEGER PRIMARY KEY, " + ACTUS_TITLE + " VARCHAR," + ACTUS_DATE + " VARCHAR," + ACTUS_CATEGORIES + " VARCHAR," +
            ACTUS_THUMBNAIL + " TEXT," + ACTUS_EXCERPT + " VARCHAR," + ACTUS_LINK + " VARCHAR" + ");";

    // table ACTUS_FAVORIS
    public static final String TABLE_ACTUS_FAVORIS = "actus_favoris";

    /**
     * Keyed by the news item ID, so each item has at most one favorite row.
     */
    public static final String ACTUS_FAVORIS_ID_ACTUS = "id_actus";
    public static final String ACTUS_FAVORIS_ETAT_ACTUS = "etat_actus";

    /**
     * SQLite has no boolean type; a BOOLEAN column gets numeric affinity, so the state is stored
     * as an integer.
     */
    private static final String CREATE_TABLE_ACTUS_FAVORIS = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTUS_FAVORIS + "(" + ACTUS_FAVORIS_ID_ACTUS + " INTEGER PRIMARY KEY, " + ACTUS_FAVORIS_ETAT_ACTUS + " BOOLEAN" + ");";

    // table ACTUS_CATEG
    public static final String TABLE_ACTUS_CATEG = "actus_categ";

    public static final String ACTUS_CATEG_ID = "_id";
    public static final String ACTUS_CATEG_NAME = "name";
    public static final String ACTUS_CATEG_DESC = "description";
    /**
     * Parent category ID kept as INTEGER here, whereas the product category table keeps its parent
     * as text.
     */
    public static final String ACTUS_CATEG_PARENT = "parent";

    private static final String CREATE_TABLE_ACTUS_CATEG = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTUS_CATEG + "(" + ACTUS_CATEG_ID + " INTEGER PRIMARY KEY, " + ACTUS_CATEG_NAME + " VARCHAR," + ACTUS_CATEG_DESC + " VARCHAR," + ACTUS_CATEG_PARENT + " INTEGER" + ");";

    // table ACTUS_CATEG_ETAT
    public static final String TABLE_ACTUS_CATEG_ETAT = "actus_categ_etat";

    public static final String ACTUS_CATEG_ETAT_ID = "_id";
    public static final String ACTUS_CATEG_ETAT_ID_PARENT = "id_parent";
    public static final String ACTUS_CATEG_ETAT_ETAT = "etat";

    /**
     * One state flag per category ID, stored next to that category's parent ID.
     */
    private static final String CREATE_TABLE_ACTUS_CATEG_ETAT = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTUS_CATEG_ETAT + "(" + ACTUS_CATEG_ETAT_ID + " INTEGER PRIMARY KEY, " + ACTUS_CATEG_ETAT_ID_PARENT + " INTEGER, " + ACTUS_CATEG_ETAT_ETAT + " BOOLEAN" + ");";

    // table PRODUCT
    public static final String TABLE_PRODUCT = "product";

    /**
     * Server product ID, separate from the table's own _id row key.
     */
    public static final String PRODUCT_ID = "id_product";
    public static final String PRODUCT_ID_CAT = "id_cat";
    public static final String PRODUCT_ID_IMAGE = "id_image";
    public static final String PRODUCT_NAME = "name";
    public static final String PRODUCT_IMAGE = "image";
    public static final String PRODUCT_REF = "reference";

    /**
     * id_product is UNIQUE, so inserting a product whose ID is already present fails unless a
     * conflict strategy replaces or ignores the row.
     */
    private static final String CREATE_TABLE_PRODUCT = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT + "(" + _ID + " INTEGER PRIMARY KEY, " + PRODUCT_ID + " INTEGER UNIQUE, " + PRODUCT_ID_CAT + " VARCHAR," + PRODUCT_ID_IMAGE + " VARCHAR," + PRODUCT_NAME + " VARCHAR,"
            + PRODUCT_IMAGE + " TEXT," + PRODUCT_REF + " VARCHAR" + ");";

    // table PRODUCT_FAVORIS
    public static final String TABLE_PRODUCT_FAVORIS = "product_favoris";

    public static final String PRODUCT_FAVORIS_ID_PRODUCT = "id_product";
    public static final String PRODUCT_FAVORIS_URL = "url_product";
    public static final String PRODUCT_FAVORIS_ETAT_PRODUCT = "etat_product";

    /**
     * Composite key on product ID and URL: the same product ID may appear once per URL, but a
     * repeated pair is rejected.
     */
    private static final String CREATE_TABLE_PRODUCT_FAVORIS = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_FAVORIS + "(" + PRODUCT_FAVORIS_ID_PRODUCT + " INTEGER, " + PRODUCT_FAVORIS_URL + " VARCHAR, " + PRODUCT_FAVORIS_ETAT_PRODUCT + " BOOLEAN" +
            ", PRIMARY KEY(" + PRODUCT_FAVORIS_ID_PRODUCT + "," + PRODUCT_FAVORIS_URL + ")" + ");";

    // table PRODUCT_CATEG
    public static final String TABLE_PRODUCT_CATEG = "product_categ";

    public static final String PRODUCT_CATEG_ID = "id_categ";
    public static final String PRODUCT_CATEG_NAME = "name";
    public static final String PRODUCT_CATEG_ID_PARENT = "id_parent";
    public static final String PRODUCT_CATEG_URL = "url";
    public static final String PRODUCT_CATEG_STATE = "categ_state";

    /**
     * No primary key or unique constraint, so the same category can be inserted twice.
     */
    private static final String CREATE_TABLE_PRODUCT_CATEG = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_CATEG + "(" + PRODUCT_CATEG_ID + " INTEGER, " + PRODUCT_CATEG_NAME + " VARCHAR," + PRODUCT_CATEG_ID_PARENT +
            " VARCHAR," + PRODUCT_CATEG_URL + " VARCHAR," + PRODUCT_CATEG_STATE + " BOOLEAN" + ");";

    /**
     * Name, factory and version go straight to SQLiteOpenHelper; the version decides whether
     * onCreate or onUpgrade runs when the database is first opened.
     */
    public SqliteOctopusWP(Context context, String name,	SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (ConfigVersion.DEBUG)
            Log.w("SqliteOctopus", "onCreate");
        // When reached from onUpgrade, this runs setDate a second time with the same empty value
        // before the tables are recreated.
        if(mContext!=null){
            if (ConfigVersion.DEBUG)
                Log.w("SqliteOctopus", "init Date");
            Preferences.getInstance(mContext).setDate("");
        }
        // IF NOT EXISTS makes each statement harmless when the table is already present.
        db.execSQL(CREATE_TABLE_MENU);
        db.execSQL(CREATE_TABLE_ACTUS);
        db.execSQL(CREATE_TABLE_ACTUS_FAVORIS);
        db.execSQL(CREATE_TABLE_ACTUS_CATEG);
        db.execSQL(CREATE_TABLE_ACTUS_CATEG_ETAT);
        db.execSQL(CREATE_TABLE_PRODUCT);
        db.execSQL(CREATE_TABLE_PRODUCT_FAVORIS);
        db.execSQL(CREATE_TABLE_PRODUCT_CATEG);
    }

    /**
     * Runs when the stored version is lower than the one given to the constructor; going from 1 to
     * 2 logs oldVersion = 1 and newVersion = 2 in debug builds, then rebuilds every table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (ConfigVersion.DEBUG)
            Log.w("SqliteOctopus", "oldVersion = " +oldVersion);
        if (ConfigVersion.DEBUG)
            Log.w("SqliteOctopus", "newVersion = " +newVersion);

        if(mContext!=null){
            if (ConfigVersion.DEBUG)
                Log.w("SqliteOctopus", "init Date");
            Preferences.getInstance(mContext).setDate("");
        }
        // Every table is dropped whatever the versions are, so all rows are lost; order doesn't
        // matter because no foreign keys link the tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTUS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTUS_FAVORIS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTUS_CATEG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTUS_CATEG_ETAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_FAVORIS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_CATEG);

        // Recreates the eight tables empty and repeats the setDate call.
        onCreate(db);

    }


}
