/*
 * Displays VideoDetailFullFragment for a video URL, together with the social type and page id, all
 * taken from the intent extras. The menu is disabled. Back pops the framework fragment manager's
 * back stack before it finishes the activity.
 */
package fr.valretia.android.builder4apps.activities.social;

import android.os.Bundle;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.social.VideoDetailFullFragment;

/**
 * Détail VideoDetailFullActivity
 */
public class VideoDetailFullActivity extends BaseMenuActivity {
	
	private String social_type;
	private String social_page_id;
	private String video_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		invalidateOptionsMenu();

        // These calls assume getExtras() returns a bundle, so all three extras are expected in the
        // intent.
        social_type = getIntent().getExtras().getString("social_type");
        social_page_id = getIntent().getExtras().getString("social_page_id");
        video_url = getIntent().getExtras().getString("video_url");

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, VideoDetailFullFragment.newInstance(social_type, social_page_id, video_url))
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

	@Override
	public void onBackPressed() {
		// With an empty back stack Back finishes the activity; with entries, each press pops one
		// entry.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		} else {
			getFragmentManager().popBackStack();
		}
	}

}
