/*
 * Base activity for the app's screens: it builds a toolbar and a left navigation drawer whose
 * entries come from the tabs stored in DatabaseOctopusWP, and it puts each subclass's own layout
 * inside that frame. onCreate loads the tabs and styles the toolbar. When hasMenu returns true,
 * onCreate also fills the drawer through configureDrawer. A drawer click goes to selectDrawerItem,
 * which maps the tab's type to an Intent with getTabIntent, starts it and then updates the
 * highlight with selectedEntryInMenu. Subclasses steer this through getPositionInMenu, hasMenu and
 * showMenu, and in builder mode a shake offers to go back to SiteActivity.
 */
package fr.valretia.android.builder4apps.activities.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.social.FacebookEventActivity;
import fr.valretia.android.builder4apps.activities.social.FacebookPostActivity;
import fr.valretia.android.builder4apps.activities.social.PhotoDetailActivity;
import fr.valretia.android.builder4apps.activities.social.PhotoGalleryActivity;
import fr.valretia.android.builder4apps.activities.social.TwitterActivity;
import fr.valretia.android.builder4apps.activities.social.VideoGalleryActivity;
import fr.valretia.android.builder4apps.activities.tabs.ActusActivity;
import fr.valretia.android.builder4apps.activities.tabs.CmsActivity;
import fr.valretia.android.builder4apps.activities.tabs.MapActivity;
import fr.valretia.android.builder4apps.activities.tabs.PortfolioActivity;
import fr.valretia.android.builder4apps.activities.tabs.PrestaActivity;
import fr.valretia.android.builder4apps.activities.tabs.ScratchActivity;
import fr.valretia.android.builder4apps.activities.tabs.SocialNetworkActivity;
import fr.valretia.android.builder4apps.builder.activities.SiteActivity;
import fr.valretia.android.builder4apps.builder.widgets.ShakeListener;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.menu.MenuAdapter;
import fr.valretia.android.builder4apps.menu.MenuEntry;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.CrashManager;

public class BaseMenuActivity extends ActionBarActivity {

    private DrawerLayout mDrawerLayout;
    /**
     * Looked up only when hasMenu() is true; selectedEntryInMenu needs it set.
     */
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set true in selectDrawerItem only when getTabIntent returned an Intent.
     */
    private boolean isRoot = false;
    private Toolbar toolbar;
    private RelativeLayout mDrawerleft_drawer;
    /**
     * Tabs read from the database in onCreate; configureDrawer builds one menu entry per tab, in
     * the same order.
     */
    private List<InitTabs> listInitTabs;
    /**
     * Created only in builder mode and null otherwise, which is why onResume and onPause check it.
     */
    private ShakeListener mShaker;
    private ImageView imageViewToolbar;

    /**
     * Kept in the same order as the adapter rows, so a clicked position indexes the matching tab.
     */
    private List<MenuEntry> mMenuListEntries;
    private MenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose. This class overrides setContentView to inflate
        // into the realtabcontent frame, so the outer frame must be in place first, and every
        // findViewById below depends on it.
        super.setContentView(R.layout.app_menu_structure);
        this.supportInvalidateOptionsMenu();

        // The tab list must be loaded before configureDrawer walks it.
        DatabaseOctopusWP db = new DatabaseOctopusWP(this);
        listInitTabs = db.getAllTabs();
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        imageViewToolbar = (ImageView) findViewById(R.id.my_awesome_toolbar_logo);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerleft_drawer = (RelativeLayout) findViewById(R.id.left_drawer);

        // mutate() gives this drawable its own state, so tinting it with the stored htcolor does
        // not change other uses of the same resource.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.mutate().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(BaseMenuActivity.this).getHtcolor()), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(upArrow);

        // With a menu, the drawer is wired up; without one, it is locked closed so it cannot be
        // swiped open.
        if(hasMenu()){
            mDrawerList = (ListView) findViewById(R.id.left_drawer_child);
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

            // The toolbar must be the support action bar before configureDrawer runs, because that
            // method calls getSupportActionBar().
            setSupportActionBar(toolbar);
            configureDrawer();
        }else{
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            setSupportActionBar(toolbar);
        }

        if (toolbar != null) {
            initToolBar();
            // The title text is hidden; initToolBar supplies the background and the logo.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        //Shaker
        if(Preferences.getInstance(this).getBuilder()){
            mShaker = new ShakeListener(this);
            mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
                public void onShake()
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseMenuActivity.this);
                    builder.setMessage(R.string.dialog_builder)
                            .setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(BaseMenuActivity.this, SiteActivity.class);
                                    // NEW_TASK with CLEAR_TASK drops every screen of the current
                                    // task so SiteActivity starts alone; the shaker is then paused
                                    // and this activity finished.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    mShaker.pause();
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {
                                // No action: the dialog just closes.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    builder.create();
                    builder.show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID){
        // Subclass layouts are inflated as children of the realtabcontent frame inside
        // app_menu_structure rather than replacing the whole view; with a non-null parent, inflate
        // attaches the result to it. The frame exists only after onCreate has called
        // super.setContentView.
        ViewGroup parent = (ViewGroup) findViewById(R.id.realtabcontent);
        getLayoutInflater().inflate(layoutResID, parent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // init actionbar
    private void initToolBar() {

        Config.log("initToolBar BaseFragment");
        if (toolbar != null) {

            // Builder mode reads image files whose names are prefixed with the app id from Config;
            // otherwise the unprefixed names are used. Both branches then do the same thing: a
            // tiled header_bg.png or else the hbgcolor, and header_logo.png or else a hidden logo
            // view.
            if(Preferences.getInstance(this).getBuilder()){
                //Header Image
                if(Utils.getBitmap(this, Config.getInstance(this).getId_app()+"header_bg.png") != null){
                    Config.log("initToolBar Builder --> header_bg");
                    Bitmap bitmap = Utils.getBitmap(this, Config.getInstance(this).getId_app()+"header_bg.png");
                    // Each side is passed through convertPixelsToDp before resizing, and the
                    // drawable then repeats in both directions to fill the toolbar.
                    bitmap = Utils.getResizedBitmap(bitmap, (int) fr.valretia.android.builder4apps.builder.utils.Utils.convertPixelsToDp(bitmap.getWidth(), this), (int) fr.valretia.android.builder4apps.builder.utils.Utils.convertPixelsToDp(bitmap.getHeight(), this));
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    toolbar.setBackgroundDrawable(bitmapDrawable);

                } else {
                    Config.log("initToolBar Builder --> bbg color");
                    toolbar.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(this).getHbgcolor()));
                }

                //Header Logo
                if(imageViewToolbar != null) {
                    if(Utils.getBitmap(this, Config.getInstance(this).getId_app()+"header_logo.png") != null){
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Utils.getBitmap(this, Config.getInstance(this).getId_app()+"header_logo.png"));
                        imageViewToolbar.setImageDrawable(bitmapDrawable);
                    } else {
                        // With no logo file, the view is removed from layout (GONE) rather than
                        // only made invisible.
                        imageViewToolbar.setVisibility(View.GONE);
                    }

                }

            } else {
                //Header Image
                if(Utils.getBitmap(this, "header_bg.png") != null){
                    Bitmap bitmap = Utils.getBitmap(this, "header_bg.png");
                    // Same resize and tiling as the builder branch, using the unprefixed file.
                    bitmap = Utils.getResizedBitmap(bitmap, (int) fr.valretia.android.builder4apps.builder.utils.Utils.convertPixelsToDp(bitmap.getWidth(), this), (int) fr.valretia.android.builder4apps.builder.utils.Utils.convertPixelsToDp(bitmap.getHeight(), this));
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    toolbar.setBackgroundDrawable(bitmapDrawable);

                } else {
                    toolbar.setBackgroundColor(Utils.colorFromHexa(Preferences.getInstance(this).getHbgcolor()));
                }

                //Header Logo
                if(imageViewToolbar != null) {
                    if(Utils.getBitmap(this, "header_logo.png") != null){
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Utils.getBitmap(this, "header_logo.png"));
                        imageViewToolbar.setImageDrawable(bitmapDrawable);
                    } else {
                        imageViewToolbar.setVisibility(View.GONE);
                    }

                }

            }

        }

    }

    private void configureDrawer(){
        // Shadow is set here as well as in onCreate, at the start edge.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // Set the adapter for the list view
        try {
            mMenuListEntries = new ArrayList<MenuEntry>();
            for(InitTabs initTabs : listInitTabs) {
                MenuEntry me = new MenuEntry();
                // Only what getStringAfterChar returns for tab_icon and "/" is kept as the icon
                // name.
                me.setIcon(Utils.getStringAfterChar(initTabs.getTab_icon(), "/"));
                me.setTitle(initTabs.getTab_name());
                me.setParent("");
                me.setShow_header(false);
                // Every row takes the same hbgcolor and textcolor from the stored preferences.
                me.setColor(Utils.colorFromHexa(Preferences.getInstance(this).getHbgcolor()));
                me.setColorLight(Utils.colorFromHexa(Preferences.getInstance(this).getTextcolor()));
                me.setInitTabs(initTabs);
                mMenuListEntries.add(me);
            }

            menuAdapter = new MenuAdapter(this, mMenuListEntries);
            mDrawerList.setAdapter(menuAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the adapter row, which matches mMenuListEntries because the adapter
                // was built from that list.
                selectDrawerItem(mMenuListEntries.get(position).getInitTabs());
            }
        });

        // With showMenu() false, the up button is still shown but no toggle exists, so
        // onOptionsItemSelected falls through to the superclass.
        if(showMenu()) {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {
                @Override
                public void onDrawerClosed(View view) {
                    invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    // On every slide step, the drawer is brought above the content and the layout
                    // is redrawn and relaid out, so the drawer is drawn on top while it moves.
                    mDrawerLayout.bringChildToFront(drawerView);
                    mDrawerLayout.invalidate();
                    mDrawerLayout.requestLayout();
                }
            };

            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
            // syncState sets the indicator to match whether the drawer is open right now.
            mDrawerToggle.syncState();
        }else{
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
        }

        // At start, the row from getPositionInMenu() is highlighted, the first stored tab is used
        // only for the contact check in selectedEntryInMenu, and the drawer is closed.
        selectedEntryInMenu(getPositionInMenu(), new DatabaseOctopusWP(this).getFirstTabs());
    }

    public void selectDrawerItem(InitTabs initTabs) {

        Utils.Type mytype = null;

        // An unknown tab_type makes valueOf throw IllegalArgumentException. That exception is
        // caught and leaves mytype null, so nothing opens. A null tab_type throws
        // NullPointerException, which is not caught here.
        try {
            mytype = Utils.Type.valueOf(initTabs.getTab_type());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Tracking runs for every click, even when the type is unknown and nothing opens.
        Utils.trackerGoogleAnalytics(this, initTabs.getTab_name());
        isRoot = false;

        if(mytype != null) {

            Intent intent = getTabIntent(this, initTabs, mytype);
            isRoot = intent != null;
            // mytype is a Utils.Type and never equals the String Utils.type_contact; the contact
            // case leaves intent null and opens its own chooser, so the null check skips it.
            if(!mytype.equals(Utils.type_contact)){
                if(intent != null) {
                    startActivity(intent);
                }

            };
            // Passes this activity's getPositionInMenu(), not the clicked row, and closes the
            // drawer.
            selectedEntryInMenu(getPositionInMenu(), initTabs);
        }

    }

    /**
     * The screen a tab opens, with the extras it needs; null for contact, which opens the e-mail
     * chooser itself. The menu and the start (SplashScreenFragment) both open tabs through it.
     */
    public static Intent getTabIntent(Context context, InitTabs initTabs, Utils.Type mytype) {

        // Stays null, and is returned as null, when mytype is null.
        Intent intent = null;

        if(mytype != null) {

            switch (mytype) {

                case news:
                    intent = new Intent(context, ActusActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    // Each screen intent uses NEW_TASK with CLEAR_TASK, so the target replaces the
                    // whole task and Back from it does not return here; NEW_TASK also lets a
                    // non-activity Context start it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case cms:
                    intent = new Intent(context, CmsActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case prestashop:
                    intent = new Intent(context, PrestaActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case map:
                    intent = new Intent(context, MapActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case portfolio:
                    intent = new Intent(context, PortfolioActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case share:
                    intent = new Intent(context, SocialNetworkActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case contact:
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps; the
                    // tab's address goes in EXTRA_EMAIL as a one-element array.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{initTabs.getContact_email()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    context.startActivity(Intent.createChooser(emailIntent, ""));
                    break;

                case social_facebook:
                    // These are independent checks on the same value. If none of "news", "events"
                    // or "photos" matches, intent stays null and nothing starts. A null facebook
                    // type throws here.
                    if(initTabs.getSocial_facebook_type().equals("news")) {
                        intent = new Intent(context, FacebookPostActivity.class);
                        intent.putExtra("initTabs", initTabs);
                        // Social screens receive social_type and social_page_id extras besides the
                        // tab itself.
                        intent.putExtra("social_type", "facebook");
                        intent.putExtra("social_page_id", initTabs.getSocial_facebook());
                    }

                    if (initTabs.getSocial_facebook_type().equals("events")){
                        intent = new Intent(context, FacebookEventActivity.class);
                        intent.putExtra("initTabs", initTabs);
                        intent.putExtra("social_type", "facebook-event");
                        intent.putExtra("social_page_id", initTabs.getSocial_facebook());
                    }

                    if (initTabs.getSocial_facebook_type().equals("photos")){
                        intent = new Intent(context, PhotoGalleryActivity.class);
                        intent.putExtra("initTabs", initTabs);
                        intent.putExtra("social_type", "facebook-image");
                        intent.putExtra("social_page_id", initTabs.getSocial_facebook());
                    }

                    // Flags are set only when one of the three types matched, since intent may
                    // still be null.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    break;

                case social_twitter:
                    intent = new Intent(context, TwitterActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "twitter");
                    intent.putExtra("social_page_id", initTabs.getSocial_twitter());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case social_instagram:
                    // Instagram opens PhotoDetailActivity rather than a gallery, passes an empty
                    // page id, and puts getSocial_instagram() in social_album_id instead.
                    intent = new Intent(context, PhotoDetailActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "instagram");
                    intent.putExtra("social_page_id", "");
                    intent.putExtra("social_album_id", initTabs.getSocial_instagram());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case social_picasa:
                    intent = new Intent(context, PhotoGalleryActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "picasa");
                    intent.putExtra("social_page_id", initTabs.getSocial_picasa());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case social_pinterest:
                    intent = new Intent(context, PhotoGalleryActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "pinterest");
                    intent.putExtra("social_page_id", initTabs.getSocial_pinterest());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case social_youtube:
                    intent = new Intent(context, VideoGalleryActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "youtube");
                    intent.putExtra("social_page_id", initTabs.getSocial_youtube());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case social_dailymotion:
                    intent = new Intent(context, VideoGalleryActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "dailymotion");
                    intent.putExtra("social_page_id", initTabs.getSocial_dailymotion());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case social_vimeo:
                    intent = new Intent(context, VideoGalleryActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.putExtra("social_type", "vimeo");
                    intent.putExtra("social_page_id", initTabs.getSocial_vimeo());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                case scratch:
                    intent = new Intent(context, ScratchActivity.class);
                    intent.putExtra("initTabs", initTabs);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;

                // Unhandled enum values open nothing.
                default:
                    return null;
            }
        }
        return intent;
    }

    void selectedEntryInMenu(int position, InitTabs initTabs) {
        // The adapter highlight is updated only for tabs whose type is not Utils.type_contact. The
        // list check, scroll and drawer close still run for every call. A non-null initTabs with a
        // null tab_type throws here.
        if (menuAdapter != null && initTabs != null && ! initTabs.getTab_type().equals(Utils.type_contact)) {
            // selectedPosition is written directly on the adapter, and notifyDataSetChanged
            // redraws the rows with the new highlight.
            menuAdapter.selectedPosition = position;
            menuAdapter.notifyDataSetChanged();
        }

        // setItemChecked marks the row, setSelection scrolls it into view, and the drawer is
        // closed after every selection.
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerleft_drawer);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations do the same thing: the toolbar is redrawn.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbar.invalidate();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.invalidate();
        }

        if (mDrawerToggle != null) {
            // Forwarding keeps the toggle's indicator in step with the new configuration.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer
        // ActionBarDrawerToggle will take care of this.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Classe interne d'écouteur sur le bouton Cancel
    private final class CancelOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // Only closes the dialog.
            dialog.dismiss();
        }
    }

    //Classe interne d'écouteur sur le bouton OK
    private final class OkOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {

        }

    }

    //Retourne la position dans la liste du menu
    public int getPositionInMenu(){
        // Default 0, the first row. configureDrawer and selectDrawerItem pass this value to
        // selectedEntryInMenu, so a subclass returns its own row here.
        return 0;
    }
    //Retourne si le menu de navigation est visible
    protected boolean hasMenu () {
        // When false, onCreate locks the drawer closed and configureDrawer never runs.
        return true;
    }
    //Retourne si le bouton menu de navigation est visible
    protected boolean showMenu () {
        // When false, no ActionBarDrawerToggle is made and the up button gets no drawer behaviour.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shaker exists only in builder mode, hence the null checks here and in onPause.
        if(mShaker != null)
            mShaker.resume();
        // Registers the crash manager with the hockey_app_id string on every resume.
        checkForCrashes();
        checkForUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused whenever the activity leaves the foreground, matching the resume in onResume.
        if(mShaker != null)
            mShaker.pause();
    }

    private void checkForCrashes() {
        // The app id is read from string resources.
        CrashManager.register(this, getString(R.string.hockey_app_id));
    }

    private void checkForUpdates() {

    }
}
