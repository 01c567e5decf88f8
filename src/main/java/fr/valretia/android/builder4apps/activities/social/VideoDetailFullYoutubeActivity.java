/*
 * Plays one YouTube video full screen in landscape, using the YouTube player fragment declared in
 * the layout. onCreate reads the video id and URL from the intent and starts player initialization
 * with this activity as listener; onResume starts it again. On success the player loads the video
 * and its layout is shown. On failure, an error image and a network message, both tinted with the
 * configured color, take its place. The action bar shows only a share item, which shares the video
 * URL.
 */
package fr.valretia.android.builder4apps.activities.social;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.base.BaseMenuActivity;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

public class VideoDetailFullYoutubeActivity extends BaseMenuActivity implements YouTubePlayer.OnInitializedListener {
	
    /**
     * Request code passed to the YouTube error dialog for recoverable initialization errors.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * video_url is used only for sharing; video_id is what the player loads.
     */
    private String video_url;
    private String video_id;
    private RelativeLayout layout_youtube_player;
	private YouTubePlayerFragment fragment_youtube_player;
	private ImageView information_img;
	private TextView information_txt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_video_detail_full_youtube);
        // Locks the screen to landscape, letting the sensor pick either landscape side.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        
        video_url = getIntent().getExtras().getString("video_url");
        video_id = getIntent().getExtras().getString("video_id");

		layout_youtube_player = (RelativeLayout)findViewById(R.id.layout_youtube_player);
        fragment_youtube_player = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.fragment_youtube_player);
        // The key comes from the string resource config_map_api_key. The outcome arrives in
        // onInitializationSuccess or onInitializationFailure.
        fragment_youtube_player.initialize(getString(R.string.config_map_api_key), this);

        information_img = (ImageView)findViewById(R.id.information_img);
        information_txt = (TextView)findViewById(R.id.information_txt);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Of the shared main menu, only the share action stays visible.
		menu.findItem(R.id.action_categ).setVisible(false);
		menu.findItem(R.id.action_favoris).setVisible(false);
		menu.findItem(R.id.action_share).setVisible(true);
		menu.findItem(R.id.action_refresh).setVisible(false);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        // flag reports whether the item was handled: home and share count as handled, and other
        // items defer to the base class.
        boolean flag = true;
        switch(id) {
	        case android.R.id.home:
	            onBackPressed();
	            break;
	        case R.id.action_share:
	        	Utils.share(this, video_url);
	            break;
	        default:
	            flag = super.onOptionsItemSelected(item);
	            break;
        }
        return flag;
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
    public void onResume() {
        super.onResume();
        // Initialization is requested again on each resume, which includes the resume right after
        // onCreate.
        if (fragment_youtube_player != null){
	        fragment_youtube_player.initialize(getString(R.string.config_map_api_key), this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
      // When the player was restored, the video is not reloaded and the layout switch is skipped.
      if (!wasRestored) {
        player.loadVideo(video_id);
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
        	@Override
        	public void onFullscreen(boolean isFullscreen) {
        	}
        });
        successDetailFullYoutube();
      }
    }

	@Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		errorDetailFullYoutube();
		// The error view is shown for every failure; only user-recoverable errors also open the
		// YouTube error dialog.
		if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

	/**
	 * Hides the info views with INVISIBLE rather than GONE, so they keep their layout space.
	 */
	private void successDetailFullYoutube() {
		layout_youtube_player.setVisibility(View.VISIBLE);
		information_img.setVisibility(View.INVISIBLE);
		information_txt.setVisibility(View.INVISIBLE);
	}

	private void errorDetailFullYoutube() {
		// Looks up img_error_defaut by name at runtime. It then tints the image by multiplying
		// with the getHbgcolor color from Preferences, the same color used for the message text.
		int resId = getResources().getIdentifier("img_error_defaut", "drawable", getPackageName());
		Drawable img_error = getResources().getDrawable(resId);
		int couleur = Color.parseColor(Preferences.getInstance(this).getHbgcolor());
		img_error.setColorFilter(couleur, PorterDuff.Mode.MULTIPLY);
		
		information_img.setImageDrawable(img_error);
		information_txt.setText(getResources().getString(R.string.error_network));
		information_txt.setTextColor(Utils.colorFromHexa(Preferences.getInstance(this).getHbgcolor()));
		
		layout_youtube_player.setVisibility(View.INVISIBLE);
		information_img.setVisibility(View.VISIBLE);
		information_txt.setVisibility(View.VISIBLE);
	}

}
