/*
 * Shows license text read from a raw resource and reports the user's choice back to the activity
 * that started it. onCreate locks phones to portrait, inflates the layout, then wires the toolbar,
 * text view and two buttons. Accepting sets RESULT_OK and finishes; declining goes through the
 * back-press path, which by Android default finishes with RESULT_CANCELED.
 */
package com.dratetro.avidcentral.login.uis.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.login.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * This activity is responsible to show the Eula terms and handle the Accept/Decline of the user.
 */

public class EulaActivity extends Activity {

    private static final String TAG = "{EulaActivity}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // configureUI must run after setContentView, since its findViewById lookups return null
        // before the layout is inflated.
        configureWindow();
        setContentView(R.layout.activity_eula);
        configureUI();
    }

    private void configureWindow() {
        if (DeviceUtils.isPhone(getResources())) {
            // Force portrait orientation only on phones
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void configureUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.TOOLBAR_TEXT_COLOR));
        toolbar.setTitle(R.string.eula_title);

        TextView eulaText = (TextView) findViewById(R.id.license_view);
        String licenseText = getLicenseText();
        eulaText.setText(licenseText);

        Button acceptBtn = (Button) findViewById(R.id.accept_btn);
        acceptBtn.setOnClickListener(new AcceptBtnListener());

        Button declineBtn = (Button) findViewById(R.id.decline_btn);
        declineBtn.setOnClickListener(new DeclineBtnListener());
    }

    private String getLicenseText() {
        InputStream is = getResources().openRawResource(R.raw.eula);
        // Stays null if reading the resource fails; the exception is logged and null is handed to
        // the license TextView.
        String entireFile = null;

        try {
            entireFile = IOUtils.toString(is, "UTF-8");
        } catch (IOException e) {
            Ln.e("%s getLicenseText: e=[%s]", TAG, e);
        }

        return entireFile;
    }

    /**
     * The implementation of the accept button functionality.
     */
    private class AcceptBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // RESULT_OK with no data intent tells the calling activity the terms were accepted.
            EulaActivity.this.setResult(RESULT_OK, null);
            EulaActivity.this.finish();
        }
    }

    /**
     * The implementation of the decline button functionality.
     */
    private class DeclineBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Declining reuses back navigation, so the caller gets the default cancelled result
            // rather than an explicitly set one.
            EulaActivity.this.onBackPressed();
        }
    }
}
