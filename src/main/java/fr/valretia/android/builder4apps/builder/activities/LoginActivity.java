/*
 * Logs the builder user in through the Login webservice. The button checks that both fields are
 * filled, and login disables it while the request runs. On success the credentials and the
 * auto-login flag go to Preferences, SiteActivity starts, and this activity finishes, so back does
 * not return to the form. On failure the button is enabled again and the error message shows in a
 * toast.
 */
package fr.valretia.android.builder4apps.builder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;
import fr.valretia.android.builder4apps.builder.utils.Preferences;
import fr.valretia.android.builder4apps.builder.webservices.Login;
import fr.valretia.android.builder4apps.builder.webservices.RequestListener;
import fr.valretia.android.builder4apps.builder.webservices.ResponseObject;

/**
 * The builder's login: e-mail and password. A success keeps them for the next start (auto-login)
 * and opens the sites (SiteActivity); Login has synchronised them in DatabaseBuild4Apps.
 */
public class LoginActivity extends Activity {

    private EditText email;
    private EditText password;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.builder_activity_login);
        ConfigVersion.initIon(this);

        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        button = (Button) findViewById(R.id.login_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The e-mail is trimmed of surrounding spaces but the password is not, so spaces
                // in a password count.
                String user = email.getText().toString().trim();
                String pass = password.getText().toString();
                if (user.length() == 0 || pass.length() == 0) {
                    Toast.makeText(LoginActivity.this, R.string.login_empty, Toast.LENGTH_SHORT).show();
                } else {
                    login(user, pass);
                }
            }
        });

        // Stored credentials log in at once.
        Preferences preferences = Preferences.getInstance(this);
        // savedInstanceState is null only at first creation, so a rotation does not send a second
        // login. Empty stored values never trigger one.
        if (savedInstanceState == null && preferences.getAutoLogin()
                && preferences.getEmail().length() > 0 && preferences.getPass().length() > 0) {
            email.setText(preferences.getEmail());
            password.setText(preferences.getPass());
            login(preferences.getEmail(), preferences.getPass());
        }
    }

    private void login(final String user, final String pass) {
        // Disabled until the answer comes, so repeated taps cannot send several requests.
        button.setEnabled(false);
        new Login(this, user, pass, new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject data) {
                Preferences preferences = Preferences.getInstance(LoginActivity.this);
                // Credentials are written only after a success, so wrong ones are never kept for
                // auto-login.
                preferences.setEmail(user);
                preferences.setPass(pass);
                preferences.setAutoLogin(true);
                startActivity(new Intent(LoginActivity.this, SiteActivity.class));
                finish();
            }

            @Override
            public void onRequestFailed(ResponseObject data) {
                button.setEnabled(true);
                Toast.makeText(LoginActivity.this, data.exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
