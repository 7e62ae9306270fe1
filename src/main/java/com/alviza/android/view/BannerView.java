/*
 * An ImageView that takes the width it is given and picks a height from the picture's aspect
 * ratio, up to a cap read from XML. It draws the image through a matrix that scales it up to cover
 * the frame. onMeasure chooses the height. setFrame then builds the matrix from the final frame
 * and the alignment set by setCropPos. onDraw lays an optional icon over the bottom-right corner.
 */
package com.alviza.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alviza.android.dialer.R;

/**
 * Holds a Banner image, which scales down.
 *
 */
public class BannerView extends ImageView {

    /**
     * Integer.MAX_VALUE means no cap; onMeasure checks for that exact value.
     */
    private Integer mMaxHeight = Integer.MAX_VALUE;

    private Drawable mIcon;
    private int mIconPadding;

    private ScaleType scale = ScaleType.FIT_CENTER;

    public BannerView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxHeight(context, attrs);
    }

    private void initMaxHeight(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);

        mMaxHeight = a.getDimensionPixelSize(R.styleable.BannerView_banner_height, Integer.MAX_VALUE);
        mIcon = a.getDrawable(R.styleable.BannerView_banner_icon);
        // With no attribute set, the icon sits 2 pixels in from the padded bottom-right edge.
        mIconPadding = a.getDimensionPixelOffset(R.styleable.BannerView_banner_icon_padding, 2);

        a.recycle();

        // the image is positioned by the matrix computed in setFrame
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The value is only stored, so the matrix uses it from the next call to setFrame.
     */
    public void setCropPos(ScaleType scale) {
        if (scale != ScaleType.FIT_START && scale != ScaleType.FIT_CENTER && scale != ScaleType.FIT_END)
            throw new RuntimeException("Scale must be either FIT_START/CENTER/END");
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Drawable d = getDrawable();
        int height;
        if (d == null) {
            // With no picture and no height cap, measuring is left to ImageView.
            if (mMaxHeight == Integer.MAX_VALUE) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // With a cap but no picture, the view takes the full width and exactly the cap as its
            // height.
            height = mMaxHeight;
        } else {
            int tempWidth = d.getIntrinsicWidth();
            // A zero intrinsic width would divide by zero below, so ImageView does the measuring
            // instead.
            if (tempWidth == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Keeps the aspect ratio at full width: a width of 1080 with a 400x200 drawable gives
            // 1080*200/400 = 540, which is then clamped to the cap.
            height = width * d.getIntrinsicHeight() / tempWidth;
            if (height > mMaxHeight) height = mMaxHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIcon != null) {
            // The icon is drawn at its minimum size and inset by the view padding plus
            // mIconPadding.
            int left = getWidth() - mIcon.getMinimumWidth() - getPaddingRight() - mIconPadding;
            int top = getHeight() - mIcon.getMinimumHeight() - getPaddingBottom() - mIconPadding;
            mIcon.setBounds(left, top, left + mIcon.getMinimumWidth(), top + mIcon.getMinimumHeight());
            mIcon.draw(canvas);
        }
    }

    /**
     * Scales the image up to cover the frame and aligns it according to the crop position.
     */
    @Override
    protected boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) {

        float frameWidth = frameRight - frameLeft;
        float frameHeight = frameBottom - frameTop;

        if(getDrawable() != null) {

            float originalImageWidth = getDrawable().getIntrinsicWidth();
            float originalImageHeight = getDrawable().getIntrinsicHeight();

            float usedScaleFactor=1;

            // The image is scaled only when the frame is bigger in some direction; otherwise the
            // factor stays 1. Taking the larger factor covers both axes: a 200x100 image in a
            // 400x300 frame gets max(2, 3) = 3 and becomes 600x300.
            if((frameWidth > originalImageWidth) || (frameHeight > originalImageHeight)){

                float fitHorizontallyScaleFactor = frameWidth / originalImageWidth;
                float fitVerticallyScaleFactor = frameHeight / originalImageHeight;

                usedScaleFactor = Math.max(fitHorizontallyScaleFactor, fitVerticallyScaleFactor);

            }

            float newImageWidth = originalImageWidth * usedScaleFactor;
            float newImageHeight = originalImageHeight * usedScaleFactor;

            Matrix matrix = this.getImageMatrix();

            // setScale replaces the existing matrix contents, so no earlier offset carries over.
            matrix.setScale(usedScaleFactor, usedScaleFactor, 0, 0);

            // Horizontal overflow is always centred, and the crop position decides only the
            // vertical offset. In the example above, x shifts by (400-600)/2 = -100.
            if(scale == ScaleType.FIT_END) {
                matrix.postTranslate((frameWidth - newImageWidth) / 2, frameHeight - newImageHeight);
            } else if(scale == ScaleType.FIT_START) {
                matrix.postTranslate((frameWidth - newImageWidth) / 2, 0);
            } else { // FIT_CENTER
                matrix.postTranslate((frameWidth - newImageWidth) / 2, (frameHeight - newImageHeight) / 2);
            }

            this.setImageMatrix(matrix);

        }

        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);

    }
}
