/*
 * Hosts the portfolio tab and picks the fragment from the "initTabs" extra: portfolio_layout 1
 * puts a PortfolioGridFragment in the activity_base container, and 2 puts a PortfolioListFragment
 * there. Both menu hooks are on, and back quits only on a second press within 2000 ms. onCreate
 * reads initTabs itself before choosing, and getPositionInMenu reads it again from the same
 * intent.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.PortfolioGridFragment;
import fr.valretia.android.builder4apps.fragments.tabs.PortfolioListFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Preferences;

public class PortfolioActivity extends BaseMenuActivity {

    private InitTabs initTabs = null;
    private long lastPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();


        Intent intent = getIntent();
        if (intent != null) {
            initTabs = (InitTabs) intent.getSerializableExtra("initTabs");
        }

        // A missing extra, or a layout value other than 1 or 2, adds no fragment and leaves the
        // container empty.
        if (initTabs != null) {
            // layout 1: grid
            if (initTabs.getPortfolio_layout() == 1 && savedInstanceState == null) {

                // Each branch also tests savedInstanceState, so recreation keeps the restored
                // fragment instead of adding another.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, PortfolioGridFragment.newInstance(initTabs))
                        .commit();
            }

            // layout 2: list
            if (initTabs.getPortfolio_layout() == 2 && savedInstanceState == null) {

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, PortfolioListFragment.newInstance(initTabs))
                        .commit();
            }
        }
    }

    @Override
    public int getPositionInMenu() {

        Intent intent = getIntent();
        if (intent != null) {
            initTabs = (InitTabs) intent.getSerializableExtra("initTabs");

            // The index is pos minus one, e.g. pos 4 gives 3. It is 0 when the intent or the extra
            // is missing.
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

        // With the builder flag set, back does nothing. Otherwise presses at 0 and 1900 ms quit,
        // while presses at 0 and 2100 ms show the toast again.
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
