/*
 * Shows a welcome screen with a terms checkbox and an agree button, whose checkbox changes are
 * handled by a BorderCheckListener given this activity. Agreeing stores "l" as true and restarts
 * the app from its launch activity, and another handler opens ShowTermsAndCondition.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.utility.AppUtils;

public class DemoActivity extends AppCompatActivity {
    Button agreeButton;
    View divider;
    CompoundButton termsCheckBox;
    View welcomeScreen;

    public DemoActivity() {
    }

    /**
     * Stores the flag first, then closes this screen and starts the package's launch intent, so
     * the app restarts from its entry activity with "l" already true.
     */
    public void onAgreeClick(View view) {
        AppUtils.putBoolean(this, "l", true);
        finish();
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        try {
            // AppCompat needs the view factory installed before super.onCreate; any failure is
            // printed and creation continues.
            getDelegate().installViewFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity);
        welcomeScreen = findViewById(R.id.welcome_screen_bac);
        divider = findViewById(R.id.divider);
        agreeButton = (Button)findViewById(R.id.agree_id);
        termsCheckBox = (CompoundButton)findViewById(R.id.cb_agree_terms_cond);

        termsCheckBox.setOnCheckedChangeListener(new BorderCheckListener(this));
    }

    public void onClickShowTermsAndCondition(View view) {
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }
}
