/*
 * Shows the welcome layout and, when its button is tapped, starts a view intent for the store page
 * of the package named by MainActivity.PACKAGE.
 */
package com.alviza.android.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alviza.android.dialer.R;

/**
 * Asks to install the PACKAGE app; the button opens its store page.
 */
public class InstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.layout.welcome must hold a view with id button, or findViewById returns null and the
        // next line throws.
        setContentView(R.layout.welcome);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + MainActivity.PACKAGE)));
            }
        });
    }
}
