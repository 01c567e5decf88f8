/*
 * Shows VideoDetailFragment for one video, passing the social type, page id and a serialized
 * ObjectVideo read from the intent. The menu and tab behaviour are switched off, so Back keeps the
 * base activity's default handling.
 */
package fr.valretia.android.builder4apps.activities.social;

import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.social.VideoDetailFragment;
import fr.valretia.android.builder4apps.objects.ObjectVideo;

/**
 * Détail VideoDetail
 */
public class VideoDetailActivity extends BaseMenuActivity {

	private String social_type;
	private String social_page_id;
	private ObjectVideo myObjVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		invalidateOptionsMenu();

        // Unlike the tab screens, the extras are read without null checks, so the intent has to
        // carry them.
        social_type = getIntent().getExtras().getString("social_type");
        social_page_id = getIntent().getExtras().getString("social_page_id");
        myObjVideo = (ObjectVideo) getIntent().getSerializableExtra("objVideo");

		// Added only on first creation, so the restored fragment is not duplicated.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, VideoDetailFragment.newInstance(social_type, social_page_id, myObjVideo))
					.commit();
		}
	}
	
	@Override
	protected boolean showMenu() {
    	return false;
	}

	@Override
	protected boolean hasMenu() {
    	return false;
	}

}
