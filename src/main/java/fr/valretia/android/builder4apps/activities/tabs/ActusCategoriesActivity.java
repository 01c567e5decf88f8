/*
 * Shows one news category: it reads the int extra "idCategory" and hands it, with an empty string,
 * to a new ActusCategoriesFragment in the activity_base container, with both menu hooks off.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.content.Intent;
import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.ActusCategoriesFragment;
import fr.valretia.android.builder4apps.utils.Config;

public class ActusCategoriesActivity extends BaseMenuActivity {

    private int idCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();

        Intent from = getIntent();
        if(from!=null) {
            Bundle extras = from.getExtras();
            if(extras != null){
                Config.log("extras != null");
                // Bundle.getInt yields 0 when the key is absent. The field also stays 0 with no
                // intent or no extras, so the fragment then gets category 0.
                idCategory = extras.getInt("idCategory");
            }
        }

        // Only on first creation; after recreation the fragment manager brings the fragment back
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ActusCategoriesFragment.newInstance(idCategory, ""))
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
