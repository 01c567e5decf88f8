package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class ActusCategoriesFragment extends BaseFragment {

    public static ActusCategoriesFragment newInstance(int idCategory, String name) {
        return new ActusCategoriesFragment();
    }
}
