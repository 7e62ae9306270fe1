/*
 * Robolectric tests that start InstallActivity and check what the welcome layout shows in portrait
 * and landscape, and that its button starts a store view intent. Each test uses a fresh activity
 * from the field initialiser, and helpers read a text view's text and the banner picture's width.
 */
package com.alviza.android.shortcut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.TextView;

import com.alviza.android.dialer.R;
import com.alviza.android.view.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {

    /**
     * setup() runs the activity through create, start and resume before any test touches its
     * views.
     */
    private final InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();

    private String textOf(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Intrinsic width tells the drawables apart: the tests know the portrait picture from the
     * landscape one by it, so the two must differ in width.
     */
    private int pictureWidth() {
        BannerView pic = activity.findViewById(R.id.pic);
        return pic.getDrawable().getIntrinsicWidth();
    }

    @Test
    public void showsTheWelcomeScreen() {
        TypedValue background = new TypedValue();
        // With resolveRefs true the attribute is followed to its drawable, so resourceId names
        // board_bg rather than a theme reference.
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.drawable.board_bg, background.resourceId);
        assertEquals(activity.getString(R.string.welcome_to), textOf(R.id.title));
        assertEquals(activity.getColor(R.color.title_color), ((TextView) activity.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(activity.getString(R.string.welcome_to_text), textOf(R.id.text));
        assertEquals(activity.getString(R.string.install), textOf(R.id.button));
        assertEquals(activity.getDrawable(R.drawable.welcome_pic).getIntrinsicWidth(), pictureWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void showsTheLandscapePictureInLandscape() {
        assertEquals(activity.getDrawable(R.drawable.welcome_pic_land).getIntrinsicWidth(), pictureWidth());
    }

    @Test
    public void installButtonOpensTheStorePage() {
        activity.findViewById(R.id.button).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.alviza.android"), store.getData());
    }
}
