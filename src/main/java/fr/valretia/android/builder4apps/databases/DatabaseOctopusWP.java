/*
 * Reads and writes the app's local SQLite tables through one SqliteOctopusWP helper shared by all
 * instances. The tables hold the menu tabs from the init, news posts with favourite flags and
 * category on/off states, and shop products, favourites and the picked category for each shop URL.
 * Full refreshes delete and reinsert inside a transaction. Single flags use insert with
 * CONFLICT_REPLACE, and flag reads fall back to a default when no row exists. The helper is
 * rebuilt only when the application context changes.
 */
package fr.valretia.android.builder4apps.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;
import fr.valretia.android.builder4apps.objects.actus.Actus;
import fr.valretia.android.builder4apps.objects.actus.Categ;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaCateg;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the tables of SqliteOctopusWP: the tabs of the menu, the news and the shop.
 */
public class DatabaseOctopusWP {

    private static final int DATA_BASE_VERSION = 1;
    private static final String DATA_BASE_NAME = "OctopusWPDB";
    private static final String TAG = "DatabaseOctopusWP";

    // One helper, so one connection, for every instance of the same application.
    private static SqliteOctopusWP sharedHelper;
    /**
     * The application context the shared helper was built with, compared by identity in the
     * constructor.
     */
    private static Context sharedContext;

    private final SqliteOctopusWP sqliteOctopusWP;

    /**
     * Class-level locking stops two threads from each building a helper. The application context
     * is used so that no activity is held.
     */
    public DatabaseOctopusWP(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (DatabaseOctopusWP.class) {
            if (sharedHelper == null || sharedContext != appContext) {
                sharedHelper = new SqliteOctopusWP(appContext, DATA_BASE_NAME, null, DATA_BASE_VERSION);
                sharedContext = appContext;
                if (ConfigVersion.DEBUG) Log.i(TAG, "creation objet DataBase");
            }
            sqliteOctopusWP = sharedHelper;
        }
    }

    /**
     * Each call makes a new light wrapper; the wrappers share the same helper.
     */
    public static DatabaseOctopusWP getInstance(Context context) {
        return new DatabaseOctopusWP(context);
    }

    /**
     * Reads also go through getWritableDatabase. SQLiteOpenHelper keeps the opened database, so
     * only the first call opens it, creating or upgrading it if needed.
     */
    private SQLiteDatabase getDatabase() {
        return sqliteOctopusWP.getWritableDatabase();
    }

    // ------------------------------------------------------------------
    // Menu
    // ------------------------------------------------------------------

    /**
     * The init's tabs take the place of the stored ones.
     */
    public void replaceTabs(List<InitTabs> tabs) {
        if (ConfigVersion.DEBUG) Log.i(TAG, "Fct replaceTabs()");
        SQLiteDatabase bdd = getDatabase();
        // The delete and the inserts commit together; if one throws, the rollback keeps the old
        // tabs. An empty list leaves the menu empty.
        bdd.beginTransaction();
        try {
            bdd.delete(SqliteOctopusWP.TABLE_MENU, null, null);
            for (InitTabs tab : tabs) {
                ContentValues values = new ContentValues();
                values.put(SqliteOctopusWP.MENU_ID, tab.getId());
                values.put(SqliteOctopusWP.MENU_TAB_NAME, tab.getTab_name());
                values.put(SqliteOctopusWP.MENU_TAB_ICON, tab.getTab_icon());
                values.put(SqliteOctopusWP.MENU_TAB_TYPE, tab.getTab_type());
                values.put(SqliteOctopusWP.MENU_CAT, tab.getCat());
                values.put(SqliteOctopusWP.MENU_MAP_ID, tab.getMap_id());
                values.put(SqliteOctopusWP.MENU_PORTFOLIO_ID, tab.getPortfolio_id());
                values.put(SqliteOctopusWP.MENU_PORTFOLIO_LAYOUT, tab.getPortfolio_layout());
                values.put(SqliteOctopusWP.MENU_CMS_URL, tab.getCms_url());
                values.put(SqliteOctopusWP.MENU_CMS_PAGE_ID, tab.getCms_page_id());
                values.put(SqliteOctopusWP.MENU_CONTACT_EMAIL, tab.getContact_email());
                values.put(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK, tab.getSocial_facebook());
                values.put(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_TYPE, tab.getSocial_facebook_type());
                values.put(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_NEWS, tab.getSocial_facebook_news());
                values.put(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_EVENTS, tab.getSocial_facebook_events());
                values.put(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_PHOTOS, tab.getSocial_facebook_photos());
                values.put(SqliteOctopusWP.MENU_SOCIAL_TWITTER, tab.getSocial_twitter());
                values.put(SqliteOctopusWP.MENU_SOCIAL_INSTAGRAM, tab.getSocial_instagram());
                values.put(SqliteOctopusWP.MENU_SOCIAL_PICASA, tab.getSocial_picasa());
                values.put(SqliteOctopusWP.MENU_SOCIAL_PINTEREST, tab.getSocial_pinterest());
                values.put(SqliteOctopusWP.MENU_SOCIAL_YOUTUBE, tab.getSocial_youtube());
                values.put(SqliteOctopusWP.MENU_SOCIAL_DAILYMOTION, tab.getSocial_dailymotion());
                values.put(SqliteOctopusWP.MENU_SOCIAL_VIMEO, tab.getSocial_vimeo());
                values.put(SqliteOctopusWP.MENU_PRESTA_URL, tab.getPresta_url());
                values.put(SqliteOctopusWP.MENU_PRESTA_KEY, tab.getPresta_key());
                values.put(SqliteOctopusWP.MENU_PRESTA_LANG, tab.getPresta_lang());
                values.put(SqliteOctopusWP.MENU_SCRATCH_IMAGE, tab.getScratch_image());
                // pos is the column that getAllTabs and getFirstTabs sort by.
                values.put(SqliteOctopusWP.MENU_POS, tab.getPos());
                bdd.insert(SqliteOctopusWP.TABLE_MENU, null, values);
            }
            bdd.setTransactionSuccessful();
        } finally {
            bdd.endTransaction();
        }
    }

    /**
     * Every stored tab, in menu order (pos).
     */
    public List<InitTabs> getAllTabs() {
        // A null limit means no LIMIT clause, so every row comes back.
        return selectTabs(null);
    }

    /**
     * The tab first in menu order, or null when none is stored.
     */
    public InitTabs getFirstTabs() {
        // The limit "1" becomes LIMIT 1 after the pos sort, so the result is the tab with the
        // lowest pos.
        List<InitTabs> tabs = selectTabs("1");
        return tabs.isEmpty() ? null : tabs.get(0);
    }

    private List<InitTabs> selectTabs(String limit) {
        List<InitTabs> tabs = new ArrayList<InitTabs>();
        // Null columns select every column. Values are then found by name with getColumnIndex, so
        // the table's column order does not matter.
        Cursor cursor = getDatabase().query(SqliteOctopusWP.TABLE_MENU, null, null, null, null, null, SqliteOctopusWP.MENU_POS + " ASC", limit);
        try {
            // The cursor starts before the first row, so an empty table gives an empty list.
            while (cursor.moveToNext()) {
                InitTabs tab = new InitTabs();
                tab.setId(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_ID)));
                tab.setTab_name(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_TAB_NAME)));
                tab.setTab_icon(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_TAB_ICON)));
                tab.setTab_type(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_TAB_TYPE)));
                tab.setCat(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_CAT)));
                tab.setMap_id(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_MAP_ID)));
                tab.setPortfolio_id(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_PORTFOLIO_ID)));
                tab.setPortfolio_layout(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_PORTFOLIO_LAYOUT)));
                tab.setCms_url(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_CMS_URL)));
                tab.setCms_page_id(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_CMS_PAGE_ID)));
                tab.setContact_email(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_CONTACT_EMAIL)));
                tab.setSocial_facebook(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK)));
                tab.setSocial_facebook_type(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_TYPE)));
                tab.setSocial_facebook_news(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_NEWS)));
                tab.setSocial_facebook_events(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_EVENTS)));
                tab.setSocial_facebook_photos(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_FACEBOOK_PHOTOS)));
                tab.setSocial_twitter(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_TWITTER)));
                tab.setSocial_instagram(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_INSTAGRAM)));
                tab.setSocial_picasa(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_PICASA)));
                tab.setSocial_pinterest(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_PINTEREST)));
                tab.setSocial_youtube(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_YOUTUBE)));
                tab.setSocial_dailymotion(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_DAILYMOTION)));
                tab.setSocial_vimeo(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SOCIAL_VIMEO)));
                tab.setPresta_url(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_PRESTA_URL)));
                tab.setPresta_key(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_PRESTA_KEY)));
                tab.setPresta_lang(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_PRESTA_LANG)));
                tab.setScratch_image(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.MENU_SCRATCH_IMAGE)));
                tab.setPos(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.MENU_POS)));
                tabs.add(tab);
            }
        } finally {
            // Closed in finally so that the cursor is released even if reading a row throws.
            cursor.close();
        }
        return tabs;
    }

    // ------------------------------------------------------------------
    // News (actus, actus_favoris, actus_categ, actus_categ_etat)
    // ------------------------------------------------------------------

    /**
     * Keeps the posts shown (a post's new copy replaces the old), so favourites list offline.
     */
    public void insertActus(List<Actus> actusList) {
        SQLiteDatabase bdd = getDatabase();
        // Nothing is deleted here, so posts from earlier pages stay stored. The transaction only
        // groups the inserts.
        bdd.beginTransaction();
        try {
            for (Actus actus : actusList) {
                ContentValues values = new ContentValues();
                values.put(SqliteOctopusWP.ACTUS_ID, actus.getId());
                values.put(SqliteOctopusWP.ACTUS_TITLE, actus.getTitle());
                values.put(SqliteOctopusWP.ACTUS_DATE, actus.getDate());
                values.put(SqliteOctopusWP.ACTUS_CATEGORIES, actus.getCategories());
                values.put(SqliteOctopusWP.ACTUS_THUMBNAIL, actus.getThumbnail());
                values.put(SqliteOctopusWP.ACTUS_EXCERPT, actus.getExcerpt());
                values.put(SqliteOctopusWP.ACTUS_LINK, actus.getLink());
                bdd.insertWithOnConflict(SqliteOctopusWP.TABLE_ACTUS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            bdd.setTransactionSuccessful();
        } finally {
            bdd.endTransaction();
        }
    }

    /**
     * The kept posts that are favourites, newest first.
     */
    public List<Actus> getAllActusFavoris() {
        List<Actus> actusList = new ArrayList<Actus>();
        // The join keeps only posts that have a favourites row with etat_actus 1; a favourite
        // whose post was never stored by insertActus is left out. Dates sort as text, which
        // follows time order for the "yyyy-MM-dd HH:mm:ss" form that ActusAdapter parses.
        Cursor cursor = getDatabase().rawQuery("SELECT a._id, a.title, a.date, a.categories, a.thumbnail, a.excerpt, a.link FROM " + SqliteOctopusWP.TABLE_ACTUS
                + " a JOIN " + SqliteOctopusWP.TABLE_ACTUS_FAVORIS + " f ON f.id_actus = a._id WHERE f.etat_actus = ? ORDER BY a.date DESC", new String[]{"1"});
        try {
            while (cursor.moveToNext()) {
                Actus actus = new Actus();
                // Columns are read by position in the SELECT list, so changing that list means
                // changing these indices.
                actus.setId(cursor.getInt(0));
                actus.setTitle(cursor.getString(1));
                actus.setDate(cursor.getString(2));
                actus.setCategories(cursor.getString(3));
                actus.setThumbnail(cursor.getString(4));
                actus.setExcerpt(cursor.getString(5));
                actus.setLink(cursor.getString(6));
                actusList.add(actus);
            }
        } finally {
            cursor.close();
        }
        return actusList;
    }

    /**
     * Whether the post is a favourite (false when it never was one).
     */
    public boolean getActusFavoris(int idActus) {
        // The default false covers posts that never had a favourites row.
        return getEtat(SqliteOctopusWP.TABLE_ACTUS_FAVORIS, SqliteOctopusWP.ACTUS_FAVORIS_ETAT_ACTUS, SqliteOctopusWP.ACTUS_FAVORIS_ID_ACTUS, idActus, false);
    }

    public void updateActusFavoris(int idActus, boolean favoris) {
        ContentValues values = new ContentValues();
        values.put(SqliteOctopusWP.ACTUS_FAVORIS_ID_ACTUS, idActus);
        // Stored as 1 or 0, and getEtat reads only 1 as true.
        values.put(SqliteOctopusWP.ACTUS_FAVORIS_ETAT_ACTUS, favoris ? 1 : 0);
        // Unfavouriting writes a 0 row rather than deleting, which still reads as false.
        getDatabase().insertWithOnConflict(SqliteOctopusWP.TABLE_ACTUS_FAVORIS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The site's categories take the place of the kept ones.
     */
    public void replaceCategs(List<Categ> categs) {
        SQLiteDatabase bdd = getDatabase();
        bdd.beginTransaction();
        try {
            // The delete and the reinserts share the transaction, so a failure keeps the previous
            // categories.
            bdd.delete(SqliteOctopusWP.TABLE_ACTUS_CATEG, null, null);
            for (Categ categ : categs) {
                ContentValues values = new ContentValues();
                values.put(SqliteOctopusWP.ACTUS_CATEG_ID, categ.getId());
                values.put(SqliteOctopusWP.ACTUS_CATEG_NAME, categ.getName());
                values.put(SqliteOctopusWP.ACTUS_CATEG_DESC, categ.getDescription());
                values.put(SqliteOctopusWP.ACTUS_CATEG_PARENT, categ.getParent());
                bdd.insertWithOnConflict(SqliteOctopusWP.TABLE_ACTUS_CATEG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            bdd.setTransactionSuccessful();
        } finally {
            bdd.endTransaction();
        }
    }

    /**
     * The kept categories under that parent, by name.
     */
    public List<Categ> getCategs(int parent) {
        List<Categ> categs = new ArrayList<Categ>();
        // The parent id is bound as an argument, and children come back sorted by name.
        Cursor cursor = getDatabase().rawQuery("SELECT _id, name, description, parent FROM " + SqliteOctopusWP.TABLE_ACTUS_CATEG + " WHERE parent = ? ORDER BY name", new String[]{String.valueOf(parent)});
        try {
            while (cursor.moveToNext()) {
                categs.add(new Categ(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return categs;
    }

    public boolean hasCategChildren(int idCateg) {
        // Counts the rows whose parent is this id; one or more means the category has children.
        return android.database.DatabaseUtils.queryNumEntries(getDatabase(), SqliteOctopusWP.TABLE_ACTUS_CATEG,
                SqliteOctopusWP.ACTUS_CATEG_PARENT + " = ?", new String[]{String.valueOf(idCateg)}) > 0;
    }

    /**
     * Whether a category is on; one never switched is.
     */
    public boolean getCategEtat(int idCateg) {
        // The default true means a category shows until it is first switched off.
        return getEtat(SqliteOctopusWP.TABLE_ACTUS_CATEG_ETAT, SqliteOctopusWP.ACTUS_CATEG_ETAT_ETAT, SqliteOctopusWP.ACTUS_CATEG_ETAT_ID, idCateg, true);
    }

    public void updateCategEtat(int idCateg, int idParent, boolean etat) {
        ContentValues values = new ContentValues();
        values.put(SqliteOctopusWP.ACTUS_CATEG_ETAT_ID, idCateg);
        // The parent id is stored next to the state.
        values.put(SqliteOctopusWP.ACTUS_CATEG_ETAT_ID_PARENT, idParent);
        values.put(SqliteOctopusWP.ACTUS_CATEG_ETAT_ETAT, etat ? 1 : 0);
        getDatabase().insertWithOnConflict(SqliteOctopusWP.TABLE_ACTUS_CATEG_ETAT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The ids of the categories switched off, joined by "," as the site's list takes them to leave
     * their posts out; "" when none is.
     */
    public String getCategsOff() {
        StringBuilder ids = new StringBuilder();
        // Example: categories 12 and 5 switched off give "5,12", in _id order. The first id gets
        // no comma because the builder is still empty.
        Cursor cursor = getDatabase().rawQuery("SELECT _id FROM " + SqliteOctopusWP.TABLE_ACTUS_CATEG_ETAT + " WHERE etat = ? ORDER BY _id", new String[]{"0"});
        try {
            while (cursor.moveToNext()) {
                ids.append(ids.length() > 0 ? "," : "").append(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids.toString();
    }

    /**
     * The state kept in that table for that id, or the default when none is.
     */
    private boolean getEtat(String table, String column, String idColumn, int id, boolean defaut) {
        Cursor cursor = getDatabase().query(table, new String[]{column}, idColumn + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Only the first matching row is read. A value of 1 means true, and any other stored
            // value means false.
            return cursor.moveToFirst() ? cursor.getInt(0) == 1 : defaut;
        } finally {
            cursor.close();
        }
    }

    // ------------------------------------------------------------------
    // Shop (product, product_favoris, product_categ)
    // ------------------------------------------------------------------

    /**
     * The favourite state of a product of the shop at url.
     */
    public void updateProductFavoris(int idProduct, String url, boolean favoris) {
        ContentValues values = new ContentValues();
        values.put(SqliteOctopusWP.PRODUCT_FAVORIS_ID_PRODUCT, idProduct);
        values.put(SqliteOctopusWP.PRODUCT_FAVORIS_URL, url);
        // The Boolean is stored as 1 or 0, which the "= 1" filters in isProductFavoris and
        // getProductsFavoris match.
        values.put(SqliteOctopusWP.PRODUCT_FAVORIS_ETAT_PRODUCT, favoris);
        getDatabase().insertWithOnConflict(SqliteOctopusWP.TABLE_PRODUCT_FAVORIS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isProductFavoris(int idProduct, String url) {
        Cursor cursor = getDatabase().query(SqliteOctopusWP.TABLE_PRODUCT_FAVORIS, null, SqliteOctopusWP.PRODUCT_FAVORIS_ID_PRODUCT + " = ? AND " + SqliteOctopusWP.PRODUCT_FAVORIS_URL + " = ? AND "
                + SqliteOctopusWP.PRODUCT_FAVORIS_ETAT_PRODUCT + " = 1", new String[]{String.valueOf(idProduct), url}, null, null, null);
        try {
            // The where clause already demands state 1, so any matching row means the product is a
            // favourite.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The products received are kept, for the favourites of the shop.
     */
    public void insertProducts(List<PrestaProduct> products) {
        // There is no transaction here, so each product's insert commits on its own.
        for (PrestaProduct product : products) {
            ContentValues values = new ContentValues();
            values.put(SqliteOctopusWP.PRODUCT_ID, product.getId());
            values.put(SqliteOctopusWP.PRODUCT_ID_CAT, product.getId_category_default());
            values.put(SqliteOctopusWP.PRODUCT_NAME, product.getName());
            values.put(SqliteOctopusWP.PRODUCT_IMAGE, product.getImageUrl());
            values.put(SqliteOctopusWP.PRODUCT_REF, product.getReference());
            getDatabase().insertWithOnConflict(SqliteOctopusWP.TABLE_PRODUCT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The kept products that are favourites of the shop at url.
     */
    public List<PrestaProduct> getProductsFavoris(String url) {
        List<PrestaProduct> products = new ArrayList<PrestaProduct>();
        // p.* returns only the product columns. The join keeps products whose favourites row has
        // this url and state 1.
        Cursor cursor = getDatabase().rawQuery("SELECT p.* FROM " + SqliteOctopusWP.TABLE_PRODUCT + " p JOIN " + SqliteOctopusWP.TABLE_PRODUCT_FAVORIS + " f ON p." + SqliteOctopusWP.PRODUCT_ID + " = f." + SqliteOctopusWP.PRODUCT_FAVORIS_ID_PRODUCT
                + " WHERE f." + SqliteOctopusWP.PRODUCT_FAVORIS_URL + " = ? AND f." + SqliteOctopusWP.PRODUCT_FAVORIS_ETAT_PRODUCT + " = 1 ORDER BY p." + SqliteOctopusWP.PRODUCT_ID, new String[]{url});
        try {
            while (cursor.moveToNext()) {
                PrestaProduct product = new PrestaProduct();
                product.setId(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.PRODUCT_ID)));
                product.setId_category_default(cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.PRODUCT_ID_CAT)));
                product.setName(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.PRODUCT_NAME)));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.PRODUCT_IMAGE)));
                product.setReference(cursor.getString(cursor.getColumnIndex(SqliteOctopusWP.PRODUCT_REF)));
                // Every row of this join is a favourite, so the flag is set without reading it.
                product.setFavoris(true);
                products.add(product);
            }
        } finally {
            cursor.close();
        }
        return products;
    }

    /**
     * The category picked in the shop at url (categ_state on), or none when categ is null.
     */
    public void updateProductCateg(String url, PrestaCateg categ) {
        // The url's earlier pick is removed first, so after this call the url has at most this one
        // row. A null categ leaves none, and getProductCateg then returns 0.
        getDatabase().delete(SqliteOctopusWP.TABLE_PRODUCT_CATEG, SqliteOctopusWP.PRODUCT_CATEG_URL + " = ?", new String[]{url});
        if (categ != null) {
            ContentValues values = new ContentValues();
            values.put(SqliteOctopusWP.PRODUCT_CATEG_ID, categ.getId());
            values.put(SqliteOctopusWP.PRODUCT_CATEG_NAME, categ.getName());
            values.put(SqliteOctopusWP.PRODUCT_CATEG_ID_PARENT, categ.getId_parent());
            values.put(SqliteOctopusWP.PRODUCT_CATEG_URL, url);
            // true is stored as 1, which is what getProductCateg's "= 1" matches.
            values.put(SqliteOctopusWP.PRODUCT_CATEG_STATE, true);
            getDatabase().insert(SqliteOctopusWP.TABLE_PRODUCT_CATEG, null, values);
        }
    }

    /**
     * The id of the category picked in the shop at url, 0 when none.
     */
    public int getProductCateg(String url) {
        Cursor cursor = getDatabase().query(SqliteOctopusWP.TABLE_PRODUCT_CATEG, null, SqliteOctopusWP.PRODUCT_CATEG_URL + " = ? AND " + SqliteOctopusWP.PRODUCT_CATEG_STATE + " = 1",
                new String[]{url}, null, null, null);
        try {
            // The first matching row's category id, or 0 when the url has no picked category.
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(SqliteOctopusWP.PRODUCT_CATEG_ID)) : 0;
        } finally {
            cursor.close();
        }
    }
}
