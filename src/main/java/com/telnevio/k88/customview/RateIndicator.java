/*
 * Draws a horizontal 0 to 140 scale split into blue, green and red bands at 60 and 100, with tick
 * numbers and band names below it and a colored callout above it that points at the current value.
 * onMeasure caches the view size. onDraw derives every x position from that cached width, leaving
 * an 80 px margin on each side. setValue stores the number and requests a redraw.
 */
package com.telnevio.k88.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.szabh.k88.mtsmart.R;

public class RateIndicator extends View {
    /**
     * The blue, green and red paints draw the bands and also fill the callout, whose color follows
     * the band the value falls in.
     */
    private Paint mPaintBlue;
    private Paint mPaintGreen;
    private Paint mPaintRed;
    private Paint mPaintText;
    private Paint mPaintValue;
    /**
     * Cached by onMeasure; onDraw reads these values instead of measuring again.
     */
    private int mWidth;
    private int mHeight;
    private int mValue;
    /**
     * One outline is reused for the callout and reset on every draw.
     */
    private Path mPath;

    public RateIndicator(Context context) {
        this(context, null);
    }

    public RateIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaintBlue = new Paint();
        mPaintBlue.setColor(Color.parseColor("#3E98D1"));
        mPaintBlue.setAntiAlias(true);
        mPaintBlue.setDither(true);
        mPaintBlue.setStrokeCap(Paint.Cap.ROUND);
        mPaintBlue.setStyle(Paint.Style.FILL);
        mPaintBlue.setStrokeWidth(20);
        mPaintBlue.setTextSize(32);
        mPaintBlue.setTextAlign(Paint.Align.CENTER);

        mPaintGreen = new Paint();
        mPaintGreen.setColor(Color.parseColor("#55AB2D"));
        mPaintGreen.setAntiAlias(true);
        mPaintGreen.setDither(true);
        mPaintGreen.setStyle(Paint.Style.FILL);
        mPaintGreen.setStrokeWidth(20);
        mPaintGreen.setTextSize(32);
        mPaintGreen.setTextAlign(Paint.Align.CENTER);

        mPaintRed = new Paint();
        mPaintRed.setColor(Color.parseColor("#F36884"));
        mPaintRed.setAntiAlias(true);
        mPaintRed.setDither(true);
        mPaintRed.setStrokeCap(Paint.Cap.ROUND);
        mPaintRed.setStyle(Paint.Style.FILL);
        mPaintRed.setStrokeWidth(20);
        mPaintRed.setTextSize(32);
        mPaintRed.setTextAlign(Paint.Align.CENTER);

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        mPaintText.setColor(Color.parseColor("#C6C6C6"));
        mPaintText.setTextSize(32);
        mPaintText.setTextAlign(Paint.Align.CENTER);

        mPaintValue = new Paint();
        mPaintValue.setAntiAlias(true);
        mPaintValue.setDither(true);
        mPaintValue.setColor(Color.parseColor("#FFFFFF"));
        mPaintValue.setTextSize(32);
        mPaintValue.setTextAlign(Paint.Align.CENTER);

        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startX = 80;
        // For a 720 px view the track is 560 px wide, so 60 maps to 80 + 560*60/140 = 320; the 100
        // mark gives 480 and endX gives 640. Integer division truncates the result.
        int xValue60 = startX + (mWidth - 160) * 60 / 140;
        int xValue100 = startX + (mWidth - 160) * 100 / 140;
        int endX = mWidth - 80;
        int y = mHeight / 2;

        // Blue and red run 20 px past their marks with round caps. Green has no cap set and is
        // drawn last, so it covers those overlaps and the band joins show no gaps.
        canvas.drawLine(startX, y, xValue60 + 20, y, mPaintBlue);
        canvas.drawLine(xValue100 - 20, y, endX, y, mPaintRed);
        canvas.drawLine(xValue60, y, xValue100, y, mPaintGreen);

        // Tick numbers and band names share one baseline, 60 px below the line.
        canvas.drawText("0", startX, y + 60, mPaintText);
        canvas.drawText("60", xValue60, y + 60, mPaintText);
        canvas.drawText("100", xValue100, y + 60, mPaintText);
        canvas.drawText("140", endX, y + 60, mPaintText);

        canvas.drawText(getResources().getString(R.string.rate_low), (startX + xValue60) / 2F, y + 60, mPaintBlue);
        canvas.drawText(getResources().getString(R.string.rate_normal), (xValue60 + xValue100) / 2F, y + 60, mPaintGreen);
        canvas.drawText(getResources().getString(R.string.rate_high), (xValue100 + endX) / 2F, y + 60, mPaintRed);

        // Uses the same mapping in float, with no clamp: 75 on a 720 px view gives 75/140*560+80 =
        // 380. Values outside 0..140 place the callout beyond the ends of the scale.
        float xValue = 1.0F * mValue / 140 * (mWidth - 160) + 80;
        // The box is as wide as the value text plus 20 px of padding on each side.
        int valueTextWidth = (int) mPaintGreen.measureText(String.valueOf(mValue)) + 40;
        mPath.reset();
        // The tip sits 8 px above the line. A 12 px triangle rises to the box bottom at y-20, and
        // the box is 50 px tall, reaching up to y-70.
        mPath.moveTo(xValue, y - 8);
        mPath.lineTo(xValue - 12, y - 8 - 12);
        mPath.lineTo(xValue - valueTextWidth / 2, y - 8 - 12);
        mPath.lineTo(xValue - valueTextWidth / 2, y - 8 - 12 - 50);
        mPath.lineTo(xValue + valueTextWidth / 2, y - 8 - 12 - 50);
        mPath.lineTo(xValue + valueTextWidth / 2, y - 8 - 12);
        mPath.lineTo(xValue + 12, y - 8 - 12);
        mPath.close();
        // Both 60 and 100 count as the green band; values below 60 are blue and values above 100
        // are red.
        if (mValue >= 60 && mValue <= 100) {
            canvas.drawPath(mPath, mPaintGreen);
        } else if (mValue < 60) {
            canvas.drawPath(mPath, mPaintBlue);
        } else {
            canvas.drawPath(mPath, mPaintRed);
        }
        // A baseline at y-36 places the white number inside the box, which spans y-70 to y-20.
        canvas.drawText("" + mValue, xValue, y - 12 - 24, mPaintValue);
    }

    /**
     * invalidate schedules onDraw, so the callout moves to the new value.
     */
    public void setValue(int value) {
        mValue = value;
        invalidate();
    }
}
