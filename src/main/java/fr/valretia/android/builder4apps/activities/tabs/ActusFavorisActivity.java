/*
 * Shows the saved news items: an ActusFavorisFragment, which takes no arguments, goes in the
 * activity_base container, with both menu hooks off and the default back behaviour.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.ActusFavorisFragment;

public class ActusFavorisActivity extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();

        // Only on first creation, since the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ActusFavorisFragment.newInstance())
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
