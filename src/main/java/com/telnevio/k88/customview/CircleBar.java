/*
 * Draws a full track circle, then an arc that starts at the top and runs clockwise, sized by steps
 * over the goal, and the count shown so far in the centre. update stores the target and resets a
 * frame counter. Each onDraw advances that counter and asks for another draw 16 ms later until the
 * counter reaches the frame total, so the arc and the number rise linearly to their final values.
 */
package com.telnevio.k88.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.szabh.k88.mtsmart.R;

/**
 * A ring whose arc shows the steps against the step goal, with the step count in its middle. The
 * arc grows to its value over as many frames as update's speed gives.
 */
public class CircleBar extends View {
    private static final float STROKE = 16;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Starts at 1, so a bar drawn before setMaxstepnumber still divides by a non-zero value.
     */
    private int mMaxstepnumber = 1;
    private int mSteps;
    /**
     * mFrames and mFrame both start at 1, so a bar that is never updated draws its value at once,
     * with no animation.
     */
    private int mFrames = 1;
    private int mFrame = 1;

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(STROKE);
        mTrackPaint.setColor(context.getResources().getColor(R.color.circle_track));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(context.getResources().getColor(R.color.circle_steps));
        mTextPaint.setColor(context.getResources().getColor(R.color.text));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
    }

    public void setMaxstepnumber(int maxstepnumber) {
        mMaxstepnumber = maxstepnumber;
    }

    public void update(int steps, int speed) {
        mSteps = steps;
        // A speed below 1 is raised to 1, which draws the final value on the first frame.
        mFrames = Math.max(1, speed);
        mFrame = 0;
        setContentDescription(steps + " / " + mMaxstepnumber);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example with speed 10 and 5000 steps: frames 1 to 10 show 500, 1000 and so on up to
        // 5000, and then the redraws stop.
        if (mFrame < mFrames) {
            mFrame++;
            postInvalidateDelayed(16);
        }
        float shown = (float) mSteps * mFrame / mFrames;
        float half = STROKE / 2;
        // The oval is inset by half the stroke width so the stroke stays inside the view bounds.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // A goal of zero or less draws a full ring. Otherwise the fraction is capped at 1, so
        // 12000 steps against a 9000 goal still sweep 360 degrees.
        float sweep = mMaxstepnumber > 0 ? Math.min(1f, shown / mMaxstepnumber) * 360 : 360;
        canvas.drawArc(mOval, -90, sweep, false, mArcPaint);
        // Subtracting half of ascent plus descent places the text's vertical middle on the middle
        // of the view.
        canvas.drawText(String.valueOf((int) shown), getWidth() / 2f,
                getHeight() / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
