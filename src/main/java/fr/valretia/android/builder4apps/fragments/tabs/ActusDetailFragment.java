package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class ActusDetailFragment extends BaseFragment {

    public static ActusDetailFragment newInstance(int id_actus, boolean etat_actus) {
        return new ActusDetailFragment();
    }
}
