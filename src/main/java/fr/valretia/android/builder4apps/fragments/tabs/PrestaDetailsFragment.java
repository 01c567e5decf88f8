package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;

// Placeholder until its issue is done.
public class PrestaDetailsFragment extends BaseFragment {

    public static PrestaDetailsFragment newInstance(int idProduct, boolean isFavoris, InitTabs initTabs) {
        return new PrestaDetailsFragment();
    }
}
