/*
 * Shows one news item: the extras "id_actus" and "etat_actus" go to a new ActusDetailFragment in
 * the activity_base container, with both menu hooks off.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.content.Intent;
import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.ActusDetailFragment;
import fr.valretia.android.builder4apps.utils.Config;

public class ActusDetailActivity extends BaseMenuActivity {

    private int id_actus;
    private boolean etat_actus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();

        Intent from = getIntent();

        if (from != null) {
            Bundle extras = from.getExtras();
            if (extras != null) {
                Config.log("extras != null");
                // Missing keys read as 0 and false, the Bundle defaults. The same values remain
                // when there is no intent or no extras.
                id_actus = extras.getInt("id_actus");
                etat_actus = extras.getBoolean("etat_actus");
            }
        }

        // Added only when not restoring from saved state, so recreation does not put a second
        // fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ActusDetailFragment.newInstance(id_actus, etat_actus))
                    .commit();
        }
    }

    @Override
    protected boolean showMenu() {
        return false;
    }

    @Override
    protected boolean hasMenu() {
        return false;
    }
}
