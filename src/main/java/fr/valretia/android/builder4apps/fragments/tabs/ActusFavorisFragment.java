package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class ActusFavorisFragment extends BaseFragment {

    public static ActusFavorisFragment newInstance() {
        return new ActusFavorisFragment();
    }
}
