/*
 * Hosts the map tab: one MapFragment in the activity_base container, with both menu hooks on and
 * back quitting only on a second press within 2000 ms. initTabs is set from the intent's
 * "initTabs" extra only by getPositionInMenu. onCreate hands the fragment the field's value after
 * super.onCreate.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.MapFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Preferences;

public class MapActivity extends BaseMenuActivity {

    private InitTabs initTabs = null;
    /**
     * Time of the last back press in ms. It is 0 at start, so the first press always shows the
     * toast.
     */
    private long lastPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();

        // Skipped on recreation, because the fragment manager re-attaches the existing fragment.
        if (savedInstanceState == null) {

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, MapFragment.newInstance(initTabs))
                    .commit();
        }
    }

    @Override
    public int getPositionInMenu() {

        Intent intent = getIntent();
        if (intent != null) {
            initTabs = (InitTabs) intent.getSerializableExtra("initTabs");

            // pos 2 gives menu index 1; a missing intent or extra gives 0.
            if (initTabs != null)
                return initTabs.getPos() - 1;
        }
        return 0;
    }

    @Override
    protected boolean showMenu() {
        return true;
    }

    @Override
    protected boolean hasMenu() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does nothing at all when the builder flag is set. Otherwise the gap is measured from the
        // previous press, whether or not that press quit, and lastPressTime advances every time.
        if(!Preferences.getInstance(this).getBuilder()){
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastPressTime <= 2000){
                finish();
            } else {
                Toast msg = Toast.makeText(getApplicationContext(),"Appuyez une autre fois pour quitter l'application", Toast.LENGTH_SHORT);
                msg.show();
            }
            lastPressTime = currentTime;
        }
    }
}
