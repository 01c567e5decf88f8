package fr.valretia.android.builder4apps.builder.activities;

import android.app.Activity;

// Placeholder until the builder issue is done.
public class LoginActivity extends Activity {
}
