/*
 * Shows one product's details: the extras "id_product", "is_favoris" and the Serializable
 * "initTabs" are read from the intent's bundle. They are passed together to a new
 * PrestaDetailsFragment in the activity_base container, with both menu hooks off.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.content.Intent;
import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.PrestaDetailsFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;

public class PrestaDetailsActivity extends BaseMenuActivity {

    private int idProduct;
    private boolean isFavoris;
    private InitTabs initTabs = null;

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
                // Absent keys read as 0, false and null. The same values stand when there is no
                // intent or no extras.
                idProduct = extras.getInt("id_product");
                isFavoris = extras.getBoolean("is_favoris");
                initTabs = (InitTabs) extras.getSerializable("initTabs");
            }
        }

        // Added only when not restoring, so recreation keeps the single restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PrestaDetailsFragment.newInstance(idProduct, isFavoris, initTabs))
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
