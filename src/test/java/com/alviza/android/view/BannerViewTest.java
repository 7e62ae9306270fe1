/*
 * Robolectric tests of BannerView as inflated from the welcome layout. They check how its measured
 * height follows the picture's aspect ratio, how a crop position sets the image matrix, and where
 * the corner icon is drawn. The pixel test renders with native graphics so that real pixels can be
 * read.
 */
package com.alviza.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View.MeasureSpec;
import android.widget.ImageView.ScaleType;

import com.alviza.android.dialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** The banner as the welcome layout gives it: banner_height 200dp, icon_dialer, no icon padding. */
    private final BannerView pic = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.welcome, null).findViewById(R.id.pic);

    /**
     * Width is fixed and height unbounded, so only the view's own rules set the result.
     */
    private int heightAt(int width) {
        pic.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return pic.getMeasuredHeight();
    }

    @Test
    public void heightFollowsTheAspectRatioUpToBannerHeight() {
        pic.setImageBitmap(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));

        // A 300 by 100 picture is 3:1, so 450 wide gives 150 high; 900 wide would give 300, which
        // banner_height caps at 200.
        assertEquals(150, heightAt(450));
        assertEquals(200, heightAt(900));

        // with no picture and no banner_height the parent's limit holds
        BannerView bare = new BannerView(RuntimeEnvironment.getApplication());
        bare.measure(MeasureSpec.makeMeasureSpec(450, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(0, bare.getMeasuredHeight());
    }

    @Test
    public void cropPositionPlacesTheScaledPicture() {
        // FIT_XY is rejected as a crop position, here before any picture is set.
        assertThrows(RuntimeException.class, () -> pic.setCropPos(ScaleType.FIT_XY));
        // A 200 px square picture in a 400 by 200 view scales by 2 to fill the width and becomes
        // 400 high, so 200 px overflow: START keeps the top at 0, CENTER shifts it up by half to
        // -100, END by all of it to -200.
        pic.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ScaleType[] positions = {ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END};
        float[] offsets = {0, -100, -200};
        float[] values = new float[9];
        for (int i = 0; i < positions.length; i++) {
            pic.setCropPos(positions[i]);
            pic.layout(0, 0, 400, 200);
            pic.getImageMatrix().getValues(values);
            assertEquals(2, values[Matrix.MSCALE_X], 0);
            assertEquals(2, values[Matrix.MSCALE_Y], 0);
            assertEquals(0, values[Matrix.MTRANS_X], 0);
            assertEquals(offsets[i], values[Matrix.MTRANS_Y], 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconSitsAtTheBottomRightCorner() {
        // With no picture set, the icon is the only thing drawn, so pixels outside it stay
        // transparent (0).
        pic.setImageDrawable(null);
        pic.setPadding(0, 0, 10, 5);
        pic.layout(0, 0, 400, 200);
        Bitmap drawn = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        pic.draw(new Canvas(drawn));

        // icon_dialer is 48 px square, inset by the padding plus the default 2 px:
        // it spans 400 - 10 - 2 - 48 = 340 to 387 across and 200 - 5 - 2 - 48 = 145 to 192 down
        int icon = Color.rgb(0xF5, 0x7C, 0x00);
        assertEquals(icon, drawn.getPixel(340, 145));
        assertEquals(icon, drawn.getPixel(387, 192));
        assertEquals(0, drawn.getPixel(339, 145));
        assertEquals(0, drawn.getPixel(388, 192));
        assertEquals(0, drawn.getPixel(387, 193));
    }
}
