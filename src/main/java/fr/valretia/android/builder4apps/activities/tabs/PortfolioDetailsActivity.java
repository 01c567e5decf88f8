/*
 * Shows one portfolio entry: the Serializable extra "portfolioImages" goes to a new
 * PortfolioDetailFragment in the activity_base container, with both menu hooks off.
 */
package fr.valretia.android.builder4apps.activities.tabs;

import android.content.Intent;
import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.tabs.PortfolioDetailFragment;
import fr.valretia.android.builder4apps.objects.portfolio.PortfolioImages;

public class PortfolioDetailsActivity extends BaseMenuActivity {

    private PortfolioImages portfolioImages = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        invalidateOptionsMenu();

        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no such extra the field stays null, and null is what the fragment
            // receives.
            portfolioImages = (PortfolioImages) intent.getSerializableExtra("portfolioImages");
        }

        // Only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PortfolioDetailFragment.newInstance(portfolioImages))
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
