/*
 * Shows the terms-and-conditions screen, filling formatted strings into text views and rendering
 * the ad-network privacy notice HTML in a transparent WebView. A "need_to_finish" extra closes the
 * screen at once. A "for_policy" extra scrolls the view to the privacy section once the window
 * gains focus.
 */
package com.solrivo.android.main.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

public class ShowTermsAndCondition extends BannerAppCompatActivity {
    /**
     * Inline HTML loaded into the WebView; its light-gray text is meant to sit over the
     * transparent background set below.
     */
    String policyHtml = "<p style=\"color:LightGray;\">This app uses StartApp to enable/provide you with a personalized advertising experience. By clicking, 'continue' you agree to share your personal data on StartApp's Network and its Business Partners and agree to the Start app   <a href=\"https://www.startapp.com/policy/privacy-policy/\">privacy policy</a> in order to allow StartApp and its Partners to provide you with relevant ads.</p>";

    @Override
    protected final void onCreate(final Bundle bundle) {
        try {
            getDelegate().installViewFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        // When "need_to_finish" is set, the activity finishes before any layout is inflated.
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("need_to_finish", false)) {
            this.finish();
        } else {
            this.setContentView(R.layout.show_terms_and_condtion);
            ((TextView) this.findViewById(R.id.terms_and_condition1)).setText(this.getString(R.string.terms_condition_description1, new Object[]{"John Doe"}));
            ((TextView) this.findViewById(R.id.terms_and_condition2)).setText(this.getString(R.string.terms_condition_description2, new Object[]{"John Doe"}).toUpperCase());
            ((TextView) this.findViewById(R.id.terms_and_condition3)).setText(this.getString(R.string.terms_condition_description3, new Object[]{"John Doe"}));
            ((TextView) this.findViewById(R.id.terms_and_condition12)).setText(this.getString(R.string.terms_condition_description12, new Object[]{"John Doe", "John Doe"}));
            WebView webview = (WebView) this.findViewById(R.id.start_apps_privacy_policy);
            WebSettings settings = webview.getSettings();
            Resources resources = this.getResources();
            // A color of 0 is fully transparent, so the screen background shows through the
            // WebView.
            webview.setBackgroundColor(0);
            // Converts the pixel dimension to dp for the WebView font size, and the int cast
            // truncates. For example, 33px at density 2.0 gives 16.5, which becomes 16.
            settings.setDefaultFontSize((int) (resources.getDimension(R.dimen.welcome_text_view_child) / this.getResources().getDisplayMetrics().density));
            webview.loadData(policyHtml, "text/html", "UTF-8");
        }
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scrolls here rather than in onCreate because getTop only holds a real offset after
        // layout has run.
        if (this.getIntent().getBooleanExtra("for_policy", false)) {
            ((ScrollView) this.findViewById(R.id.scroller)).setScrollY(this.findViewById(R.id.section_privacy_policy).getTop());
        }
    }
}
