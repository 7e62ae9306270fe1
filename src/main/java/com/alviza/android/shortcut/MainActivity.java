/*
 * Acts as a shortcut that fires a dial intent, marked with the OPEN_DIALER extra and limited to
 * the PACKAGE app, then finishes itself. If no activity in that package answers the intent, it
 * opens InstallActivity instead.
 */
package com.alviza.android.shortcut;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {

    private static final boolean DEV_MODE = false;

    public static final String PACKAGE = "com.alviza.android";
    public static final String OPEN_CALL_LOG = "com.alviza.android.open_calllog";
    public static final String OPEN_DIALER = "com.alviza.android.open_dialer";
    public static final String TAG = "Alviza";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Intent intent = getLaunchingIntent();
            intent.setPackage(PACKAGE);
            // These flags start the dialer in its own task and clear any activities stacked above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when nothing in PACKAGE handles ACTION_DIAL, so the user is sent to install
            // it.
            startActivity(new Intent(this, InstallActivity.class));

        }
        finish();
        super.onCreate(savedInstanceState);
    }

    public Intent getLaunchingIntent() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.putExtra(OPEN_DIALER, true);
        return intent;
    }
}
