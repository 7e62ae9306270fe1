/*
 * Robolectric tests of the launcher entry point. MainActivity is started through the package's own
 * launch intent and must hand off to an ACTION_DIAL activity in the PACKAGE app, or to
 * InstallActivity when no such activity is registered. In both cases the tests read the next
 * started intent and expect MainActivity to be finishing.
 */
package com.alviza.android.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void failWhenNoActivityAnswers() {
        // Makes startActivity throw when no activity matches, so a hand-off to an unregistered
        // target fails the test instead of passing silently.
        shadowOf(app).checkActivities(true);
    }

    /** Starts the app as the launcher does: its launch intent must name MainActivity. */
    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Only create() is run, so each test sees what MainActivity started while it was being
        // created.
        return Robolectric.buildActivity(MainActivity.class, launch).create().get();
    }

    @Test
    public void opensTheAlvizaDialerWhenTheAppIsPresent() {
        ComponentName dialer = new ComponentName(MainActivity.PACKAGE, MainActivity.PACKAGE + ".Dialer");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        // Implicit activity intents match only filters that carry CATEGORY_DEFAULT, so without it
        // the fake dialer would not answer ACTION_DIAL.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(dialer, filter);

        MainActivity activity = launch();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(MainActivity.PACKAGE, dial.getPackage());
        assertTrue(dial.getBooleanExtra(MainActivity.OPEN_DIALER, false));
        // Flags are compared whole, so adding or dropping any one flag breaks this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET,
                dial.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheInstallScreenWhenTheAppIsMissing() {
        MainActivity activity = launch();

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
