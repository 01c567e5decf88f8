/*
 * Shows the scratch detail screen: getExtras reads "initTabs" from the intent, then that value
 * goes to a new ScratchDetailsFragment in the activity_base container, with both menu hooks off.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.ScratchDetailsFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;

public class ScratchDetailsActivity extends BaseMenuActivity {

    private InitTabs initTabs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();

        // Has to run before the transaction, which reads initTabs.
        getExtras();

        // Only on first creation, since the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ScratchDetailsFragment.newInstance(initTabs))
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

    /**
     * The field stays null when the intent has no extras or no "initTabs" entry.
     */
    private void getExtras(){
        if(getIntent() != null){
            Bundle extras = getIntent().getExtras();
            if(extras != null){
                initTabs = (InitTabs) extras.getSerializable("initTabs");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
