/*
 * Checks that email and password are filled in, then on a new thread asks the store for a token
 * with them. It looks up the customer by the email that the token answer returns and stores that
 * customer's id and display name in UserSession. On success the screen closes. Any failure along
 * the way, from the network or the JSON, is logged and shown as a long toast, leaving the form as
 * it was.
 */
package com.obvarix.england.providers.woocommerce.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvarix.england.R;
import com.obvarix.england.core.shop.data.UserSession;
import com.obvarix.england.core.shop.loader.ItemsLoader;
import com.obvarix.england.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

// Signs a customer in with the store, keeps the session and returns
public class WooCommerceLoginActivity extends AppCompatActivity {

    private EditText emailView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc_login);
        emailView = findViewById(R.id.email);
        passwordView = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        final String email = emailView.getText().toString();
        final String password = passwordView.getText().toString();
        // An empty field gets an error mark and no request is made; email is checked first, so
        // only one mark shows at a time.
        if (email.isEmpty()) {
            emailView.setError(getString(R.string.field_required));
            return;
        }
        if (password.isEmpty()) {
            passwordView.setError(getString(R.string.field_required));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The form is URL-encoded here because request posts it exactly as given.
                    JSONObject token = new JSONObject(ItemsLoader.request(WooCommerceLoginActivity.this,
                            "wp-json/jwt-auth/v1/token", "username=" + URLEncoder.encode(email, "UTF-8")
                                    + "&password=" + URLEncoder.encode(password, "UTF-8")));
                    // The search uses the email from the token answer, not the typed one; an empty
                    // customer list makes getJSONObject(0) throw, which counts as a failed
                    // sign-in.
                    JSONObject customer = new JSONArray(ItemsLoader.api(WooCommerceLoginActivity.this,
                            "customers?email=" + URLEncoder.encode(token.getString("user_email"), "UTF-8")))
                            .getJSONObject(0);
                    UserSession.signIn(WooCommerceLoginActivity.this, customer.getInt("id"),
                            token.getString("user_display_name"));
                    // Back on the main thread, so that finish and the toast run where the UI
                    // allows them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WooCommerceLoginActivity.this, R.string.login_failed,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
}
