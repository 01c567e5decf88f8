package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;

// Placeholder until its issue is done.
public class PrestaFragment extends BaseFragment {

    public static PrestaFragment newInstance(InitTabs initTabs) {
        return new PrestaFragment();
    }
}
