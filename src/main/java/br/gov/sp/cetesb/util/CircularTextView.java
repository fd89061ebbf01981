/*
 * Text view that paints a filled circle with a ring behind its text. Colors and ring width come
 * from the setters and should be set before drawing; an unset color stays 0, which is fully
 * transparent.
 */
package br.gov.sp.cetesb.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

    private float strokeWidth;
    int solidColor, strokeColor;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(solidColor);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = getHeight();
        int w = getWidth();

        // The circle follows the larger side: 40 by 60 gives a diameter of 60 and a radius of 30.
        // The view is then resized to that square.
        int diameter = ((h > w) ? h : w);
        int radius = diameter/2;

        this.setHeight(diameter);
        this.setWidth(diameter);

        // The stroke paint fills the whole circle, and the solid circle is drawn over it, inset by
        // strokeWidth, which leaves a ring strokeWidth wide. The text is drawn last, on top.
        canvas.drawCircle(radius, radius, radius, strokePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);

        super.draw(canvas);

    }

    /**
     * Converts dp to pixels by display density, so 2 dp at density 3 gives 6 px.
     */
    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = (float) dp * scale;
    }

    /**
     * parseColor accepts text such as "#RRGGBB"; text it cannot read throws
     * IllegalArgumentException.
     */
    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color){
        solidColor = Color.parseColor(color);
    }
}
