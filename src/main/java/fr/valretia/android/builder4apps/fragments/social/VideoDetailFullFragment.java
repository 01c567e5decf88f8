package fr.valretia.android.builder4apps.fragments.social;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;

// Placeholder until its issue is done.
public class VideoDetailFullFragment extends BaseFragment {

    public static VideoDetailFullFragment newInstance(String social_type, String social_page_id, String video_url) {
        return new VideoDetailFullFragment();
    }
}
