/*
 * Start screen that reads optional builder_key_* extras from its Intent and hands them to a
 * SplashScreenFragment on first creation. On Back, it returns to SiteActivity when all three
 * extras were given, then finishes and notifies the fragment through that class's static
 * onBackPressed.
 */
package fr.valretia.android.builder4apps.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.builder.activities.SiteActivity;
import fr.valretia.android.builder4apps.fragments.base.SplashScreenFragment;

public class SplashScreenActivity extends FragmentActivity {

    private String builder_key_name;
    private String builder_key_img;
    private int builder_key_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        Intent intent = getIntent();
        // A missing intent or missing extras leave the name and image null and the id 0.
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                builder_key_name = bundle.getString("builder_key_name");
                builder_key_img = bundle.getString("builder_key_img");
                builder_key_id = bundle.getInt("builder_key_id");
            }
        }

        // Runs only on first creation: after recreation, the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SplashScreenFragment.newInstance(builder_key_name, builder_key_img, builder_key_id))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // An id of 0 counts as absent, since getInt returns 0 for a missing key.
        if(builder_key_name != null && builder_key_img != null && builder_key_id != 0) {
            startActivity(new Intent(this, SiteActivity.class));
        }
        finish();

        SplashScreenFragment.onBackPressed();
    }
}
