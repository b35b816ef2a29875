/*
 * Draws an ImageView on a filled circle with a drop shadow. From Lollipop on, the circle is a
 * plain oval and the shadow comes from a 4 dp elevation. On older versions ShadowOvalShape paints
 * a radial-gradient ring around the circle, the view uses a software layer, and padding plus a
 * larger measured size leave room for the shadow. Animation start and end are passed on to an
 * optional listener, and setBackgroundColor recolors the oval's paint.
 */
package com.player.video.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

@SuppressLint({"ViewConstructor", "AppCompatCustomView"})
class ShadowImageView extends ImageView {

    // Translucent black: alpha 0x1E for the paint's shadow layer, 0x3D for the gradient's inner
    // color.
    private static final int KEY_SHADOW_COLOR = 0x1E000000;
    private static final int FILL_SHADOW_COLOR = 0x3D000000;

    private int shadowRadius;
    private Animation.AnimationListener animationListener;

    public ShadowImageView(Context context, int color, float circleRadius) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Radius in dp to diameter in pixels, e.g. 20 dp at density 2.0 gives 80 px.
        int diameter = (int) (circleRadius * density * 2);
        int shadowYOffset = (int) (1.75F * density);
        int shadowXOffset = (int) (0.0F * density);
        // At density 2.0 this is 7 px; the Y offset above truncates 3.5 to 3 px.
        shadowRadius = (int) (3.5F * density);
        ShapeDrawable circle;
        if (isLollipop()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            // before Lollipop the shadow is drawn by hand
            ShadowOvalShape oval = new ShadowOvalShape(shadowRadius, diameter);
            circle = new ShapeDrawable(oval);
            // The software layer lets setShadowLayer draw on a shape, which older hardware
            // rendering skips.
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset, KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // Padding by the shadow radius on each side keeps the image inside the shadow ring.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(circle);
        } else {
            setBackground(circle);
        }


    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isLollipop()) {
            // Grows both sides by twice the shadow radius, e.g. 100 px measured plus 2 × 7 px
            // gives 114 px.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }


    @Override
    public void setBackgroundColor(int color) {
        // Any other background is left as is, and the superclass method is not called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    private class ShadowOvalShape extends OvalShape {

        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();
        private int diameter;

        public ShadowOvalShape(int shadowRadius, int diameter) {
            ShadowImageView.this.shadowRadius = shadowRadius;
            this.diameter = diameter;
            // The gradient runs from FILL_SHADOW_COLOR at its center to transparent at
            // shadowRadius, clamped beyond.
            gradient = new RadialGradient(this.diameter / 2, this.diameter / 2, ShadowImageView.this.shadowRadius, new int[]{FILL_SHADOW_COLOR, 0}, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowImageView.this.getWidth();
            final int viewHeight = ShadowImageView.this.getHeight();
            // The shadow disc reaches shadowRadius past the circle, then the fill circle is drawn
            // over it, both centered on the view.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, diameter / 2 + shadowRadius, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, diameter / 2, paint);
        }
    }
}
