/*
 * Shows app details: the version, the name and a setup hint. Its buttons open the store listing,
 * share a link, send feedback mail, and open the terms, privacy policy and licence screens. The
 * overflow popup sends choices through onItemSelected back to those same button handlers. Each
 * launch of another app is wrapped so that a failure is only logged.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import app.picture.ImageUtils;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;

/**
 * About screen. Popup ids 1, 2 and 4 replay the rate, share and email buttons; id 3 opens the
 * developer listing as the "more" button does.
 */
public class InfoActivity extends BannerAppCompatActivity implements OnItemSelectedListener {

	

	@Override
	public void onItemSelected(int id) {
		

		switch (id) {
		case 1:
			findViewById(R.id.rate).performClick();
			break;
		case 2:
			findViewById(R.id.share).performClick();
			break;
		case 3:
			onSearchClick(null);
			break;

		case 4:
			findViewById(R.id.email).performClick();
			break;

		default:
			break;
		}

	}
	

	@Override
	public void onCreate(Bundle savedInstance) {
		try {
			InfoActivity.this.getDelegate().installViewFactory();

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstance);
		setContentView(R.layout.info);
	     PackageInfo pInfo;
		try {
			// The version name is read from this package's info and appended after the label
			// already in the layout, with one space between them.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			
			TextView t = (TextView) findViewById(R.id.txt_version);
			t.setText(t.getText().toString()+" "+version);
			// These texts are set inside the same try, so a failed package lookup leaves them at
			// their layout values as well.
			t = (TextView) findViewById(R.id.app_name);
			t.setText(getString(R.string.app_name));
			t = (TextView) findViewById(R.id.how_to_set);
			// No space is added between the app name and the postfix, so the postfix string
			// supplies its own spacing.
			t.setText(getString(R.string.how_to_set_prefix)+" "+getString(R.string.app_name)+getString(R.string.how_to_set_postfix));
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}

	
		((TextView)findViewById(R.id.tv_email)).setText("support@mail.example");
		
	}



	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		
		super.onResume();

	}

	public void onHomeClick(View v) {
		finish();
	}

	public void onListClick(View v) {

		ActionItem rateItem = new ActionItem(1, getResources().getString(
				R.string.rate),
				getResources().getDrawable(R.drawable.rate));
		ActionItem shareItem = new ActionItem(2, getResources().getString(
				R.string.share_link),
				getResources().getDrawable(R.drawable.share));

		ActionItem moreItem = new ActionItem(
				3,
				getResources().getString(R.string.more),
				getResources().getDrawable(R.drawable.search));
		ActionItem emailItem = new ActionItem(
				4,
				getResources().getString(R.string.email_to),
				getResources().getDrawable(R.drawable.email));
		// Items are added share first, then rate, more and email; the ids, not the order, decide
		// the action.
		final ActionPopup qa = new ActionPopup(this);

		qa.addAction(shareItem);
		qa.addAction(rateItem);
		qa.addAction(moreItem);
		qa.addAction(emailItem);

		qa.setOnItemSelectedListener(this);
		qa.showAnchoredTo(v);
	}

	public void onRateClick(View v) {

		try {

			String id = getPackageName();

			// The link is built from this app's package name, so it points at this app's own store
			// page.
			String marketLink = "https://play.google.com/store/apps/details?id="
					+ id;
			// A failure to start, such as no app handling the link, is only logged.
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(marketLink));
				
				startActivity(marketIntent);

			}

			catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void onSearchClick(View v) {

		try {

			try {
				Intent marketIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
				startActivity(marketIntent);

			}

			catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void onShareClick(View v) {

		try {

			String id = getPackageName();
			String marketLink = "https://play.google.com/store/apps/details?id="
					+ id;
			try {

				// A plain-text share. The subject is the "great" string and the app name, and the
				// text is the "like it" string and the store link, each pair joined by a hyphen.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.great) + "-"
								+ getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.like_it) + "-" + marketLink);
				startActivity(intent);
			}

			catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void onSlideClick(View v) {

		Intent i = new Intent(getApplicationContext(), SlideShowActivity.class);
		i.putExtra("id", 0);
		startActivity(i);
	}

	public void onTosClick(View v) {

		Intent i = new Intent(InfoActivity.this, ShowTermsAndCondition.class);
		startActivity(i);
	}

	public void onPrivacyPoliciy(View v) {

		// Differs from onTosClick only by the for_policy extra set to true.
		Intent i = new Intent(InfoActivity.this, ShowTermsAndCondition.class);
		i.putExtra("for_policy", true);
		startActivity(i);
	}
	
	public void showLicence(View v){
		Intent i = new Intent(InfoActivity.this, LicenceActivity.class);
		startActivity(i);
	}

	public void onEmailClick(View v) {

		// ImageUtils builds and sends the feedback mail with the app name.
		ImageUtils.sendFeedbackMail(InfoActivity.this, getString(R.string.app_name));

	}

}
