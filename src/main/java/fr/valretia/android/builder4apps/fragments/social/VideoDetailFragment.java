package fr.valretia.android.builder4apps.fragments.social;

import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.ObjectVideo;

// Placeholder until its issue is done.
public class VideoDetailFragment extends BaseFragment {

    public static VideoDetailFragment newInstance(String social_type, String social_page_id, ObjectVideo objVideo) {
        return new VideoDetailFragment();
    }
}
