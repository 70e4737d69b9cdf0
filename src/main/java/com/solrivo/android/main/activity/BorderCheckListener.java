/*
 * Swaps the agree button's background between the enabled and disabled drawables as a compound
 * button is checked or unchecked on the DemoActivity screen.
 */
package com.solrivo.android.main.activity;

import android.widget.CompoundButton;

import com.bithy.android.lwpayeshatakia.R;

final class BorderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DemoActivity activity;

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Reads the checked state passed in on each call, so the background always follows the
        // latest toggle.
        if (isChecked) {
            this.activity.agreeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.round_button_background_boarder_enable_welcome_screen));
        } else {
            this.activity.agreeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.round_button_background_boarder_enable_welcome_screen_disable));
        }
    }

    BorderCheckListener(final DemoActivity activity) {
        this.activity = activity;
    }
}
