package fr.valretia.android.builder4apps.fragments.social;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class PhotoDetailOldFragment extends BaseFragment {

    public static PhotoDetailOldFragment newInstance(String social_type, String social_page_id, String social_album_id) {
        return new PhotoDetailOldFragment();
    }
}
