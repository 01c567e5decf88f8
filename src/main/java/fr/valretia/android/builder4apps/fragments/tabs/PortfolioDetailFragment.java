package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.portfolio.PortfolioImages;

// Placeholder until its issue is done.
public class PortfolioDetailFragment extends BaseFragment {

    public static PortfolioDetailFragment newInstance(PortfolioImages portfolioImages) {
        return new PortfolioDetailFragment();
    }
}
