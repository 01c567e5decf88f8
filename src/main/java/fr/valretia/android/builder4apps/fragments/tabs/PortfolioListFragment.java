/*
 * Reuses PortfolioGridFragment whole and swaps only its two layouts, so the request, adapter and
 * tap handling stay the same.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.objects.init.InitTabs;

/**
 * The portfolio tab with portfolio_layout 2: PortfolioGridFragment's entries as a list.
 */
public class PortfolioListFragment extends PortfolioGridFragment {

    /**
     * Its own factory so that the instance created is this subclass. The "initTabs" key must match
     * the one the parent's onViewCreated reads.
     */
    public static PortfolioListFragment newInstance(InitTabs initTabs) {
        PortfolioListFragment fragment = new PortfolioListFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.frag_portfolio_list;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.frag_portfolio_list_adapter;
    }
}
