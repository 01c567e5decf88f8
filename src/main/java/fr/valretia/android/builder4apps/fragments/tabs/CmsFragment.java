package fr.valretia.android.builder4apps.fragments.tabs;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;

// Placeholder until its issue is done.
public class CmsFragment extends BaseFragment {

    public static CmsFragment newInstance(InitTabs initTabs) {
        return new CmsFragment();
    }
}
