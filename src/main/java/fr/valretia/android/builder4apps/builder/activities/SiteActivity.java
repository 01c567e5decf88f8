/*
 * Hosts the site list screen. It gives the toolbar a grey background and a white HTML-styled
 * title, and adds a SitesFragment to the container. At the root of the task, back must be pressed
 * twice within two seconds to leave; elsewhere back behaves as usual.
 */
package fr.valretia.android.builder4apps.builder.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.builder.fragments.SitesFragment;
import fr.valretia.android.builder4apps.utils.Utils;

public class SiteActivity extends ActionBarActivity {

    /**
     * Time in milliseconds of the last back press that showed the warning toast; 0 means there has
     * been none yet.
     */
    private long lastBackPress = 0;
	Toolbar toolbar;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.builder_activity_site);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setBackgroundDrawable(new ColorDrawable(Utils.colorFromHexa("#6d6e71")));
            toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">"+getResources().getString(R.string.title_activity_site)+"</font>"));
        } 
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new SitesFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    public void onBackPressed() {
        if(isTaskRoot()) {
            // For example, a press at 10000 ms followed by one at 11500 ms passes 12000 > 11500
            // and closes; a second press at 12500 ms shows the toast again and restarts the
            // window.
            if (lastBackPress + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();

            } else {
                Toast.makeText(getBaseContext(), R.string.two_back_to_close, Toast.LENGTH_SHORT).show();
                lastBackPress = System.currentTimeMillis();
            }
        } else {
            // When other activities lie below this one, back returns to them with no confirmation.
            super.onBackPressed();
        }
    }
}
