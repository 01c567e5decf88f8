/*
 * Shows the splash layout, then after three seconds opens LoginActivity and finishes itself. The
 * Handler is kept in a field so that onDestroy can drop the pending runnable.
 */
package fr.valretia.android.builder4apps.builder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import fr.valretia.android.builder4apps.R;

public class SplashBuilderActivity extends Activity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.builder_activity_splash);

        (handler = new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                /* Open the login screen and close the splash. */
                Intent mainIntent = new Intent(SplashBuilderActivity.this, LoginActivity.class);
                SplashBuilderActivity.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so back from the login screen
                // does not return here.
                SplashBuilderActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (back) before the delay opens no login screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
