package fr.valretia.android.builder4apps.fragments.social;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class PhotoGalleryFragment extends BaseFragment {

    public static PhotoGalleryFragment newInstance(String social_type, String social_page_id) {
        return new PhotoGalleryFragment();
    }
}
