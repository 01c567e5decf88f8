package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class PrestaCategoriesFragment extends BaseFragment {

    public static PrestaCategoriesFragment newInstance(int idCategory, String name) {
        return new PrestaCategoriesFragment();
    }
}
