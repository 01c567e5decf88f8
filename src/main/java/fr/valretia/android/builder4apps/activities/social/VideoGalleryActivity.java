/*
 * Hosts VideoGalleryFragment for the social type and page id from the intent extras, logging
 * through Config.log while reading them. A serialized InitTabs extra makes it a menu tab. The menu
 * is then visible, its index is the tab position minus one, and Back closes only on a second press
 * within two seconds.
 */
package fr.valretia.android.builder4apps.activities.social;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.fragments.social.VideoGalleryFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;

/**
 * Détail VideoGalleryActivity
 */
public class VideoGalleryActivity extends BaseMenuActivity {
	
	private InitTabs initTabs = null;
	private String social_type;
	private String social_page_id;
	private long lastPressTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		invalidateOptionsMenu();

		Config.log("extras != null");

		Intent intent = getIntent();
		if(intent != null){
			initTabs = (InitTabs) intent.getSerializableExtra("initTabs");
			Bundle extras = intent.getExtras();
			if (extras != null) {
				Config.log("extras != null");
				social_type = extras.getString("social_type");
				social_page_id = extras.getString("social_page_id");
			}
		}

		// The fragment is added on first creation only; a recreated activity keeps the fragment
		// the manager restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, VideoGalleryFragment.newInstance(social_type, social_page_id))
					.commit();
		}
	}

	@Override
	public int getPositionInMenu() {
		Intent intent = getIntent();
        if(intent != null){
        	initTabs = (InitTabs) intent.getSerializableExtra("initTabs");
            if(initTabs != null){
            	// pos 4 yields index 3; a missing InitTabs yields 0.
            	return initTabs.getPos() - 1;
            }
        }
    	return 0;
	}

	@Override
	protected boolean showMenu() {
		Intent intent = getIntent();
        if(intent != null){
        	initTabs = (InitTabs) intent.getSerializableExtra("initTabs");
            if(initTabs != null){
            	return true;
            }
        }
    	return false;
	}

	@Override
	protected boolean hasMenu() {
		Intent intent = getIntent();
        if(intent != null){
        	initTabs = (InitTabs) intent.getSerializableExtra("initTabs");
            if(initTabs != null){
            	return true;
            }
        }
    	return false;
	}
	
	@Override
	public void onBackPressed() {
		if (hasMenu()) {
			// If the builder preference is set, Back does nothing on this tab screen. Otherwise
			// the first press shows the toast, and a second press within 2000 ms finishes.
			if(!Preferences.getInstance(this).getBuilder()){
				long pressTime = System.currentTimeMillis();
				if ( pressTime - lastPressTime <= 2000 ) {
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "Appuyez une autre fois pour quitter l'application", Toast.LENGTH_SHORT).show();
				}
				// Saved after every counted press. With presses at 8000, 10500 and 11000 ms, the
				// first two only toast, since they are 8000 and 2500 ms after the previous press.
				// The third, 500 ms later, finishes.
				lastPressTime = pressTime;
			}
		} else {
		  super.onBackPressed();
		}
	}

}
