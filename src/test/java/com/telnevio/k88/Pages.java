/*
 * Shared helpers for the page tests. start builds and resumes MainActivity under Robolectric,
 * waits until the sport page shows steps, and drains the main looper. The other methods find each
 * fragment's view, read views or click them while draining queued work, build day strings and
 * times relative to now, and insert sport and rate rows through the content provider so the pages
 * read them when they start.
 */
package com.telnevio.k88;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.szabh.k88.mtsmart.R;
import com.telnevio.k88.activity.MainActivity;
import com.telnevio.k88.db.Sma;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Starts the launcher Activity as the app does and puts rows in through the provider.
 */
public final class Pages {
    /**
     * Incremented before each sport insert, so ids start at 1 and never repeat while this class
     * stays loaded.
     */
    private static int sportId;

    public static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sport page reads its first day on a worker thread.
        TextView steps = (TextView) sport(activity).findViewById(R.id.tv_steps);
        // Polls up to 500 times, 10 ms apart, which is about five seconds, and stops as soon as
        // the step text is non-empty. A timeout does not fail; callers then see whatever the page
        // shows.
        for (int i = 0; i < 500 && steps.getText().length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // One last drain runs anything the worker's result posted to the main thread.
        idle();
        return activity;
    }

    public static View sport(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.sport_fragment).getView();
    }

    public static View rate(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.rate_fragment).getView();
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Idling after the click runs the work the click posted to the main thread before the
        // caller checks any view.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day daysBack days before today, as the pages name it ("yyyy-M-d"). */
    public static String day(int daysBack) {
        // Hour 0 makes this the date of that day's midnight. The pattern "yyyy-M-d" has no leading
        // zeros and matches the pattern SmaDao parses.
        return new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(at(daysBack, 0));
    }

    /** Milliseconds at the given hour of the day daysBack days before today. */
    public static long at(int daysBack, int hour) {
        Calendar c = Calendar.getInstance();
        // Subtracting calendar days keeps the time of day, and the lines below then set the exact
        // hour. Example: at(1, 8) is 08:00:00.000 yesterday in the default time zone.
        c.add(Calendar.DATE, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static void putSport(String day, String account, int steps, float metres, float kcal) {
        ContentValues v = new ContentValues();
        v.put(Sma.Sport.Sport_ID, ++sportId);
        v.put(Sma.Sport.UserAccount, account);
        v.put(Sma.Sport.MacAddress, "00:11:22:33:44:55");
        v.put(Sma.Sport.CountDate, day);
        v.put(Sma.Sport.OffSet, 0);
        v.put(Sma.Sport.Steps, steps);
        v.put(Sma.Sport.Distance, metres);
        v.put(Sma.Sport.Calorie, kcal);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Sma.Sport.CONTENT_URI, v);
    }

    public static void putRate(long time, int value) {
        ContentValues v = new ContentValues();
        // Rate rows always go under the account "welcome", the default the pages fall back to when
        // no user_account setting is stored.
        v.put(Sma.Rate.UserAccount, "welcome");
        v.put(Sma.Rate.Rate_Time, time);
        v.put(Sma.Rate.Rate_value, value);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Sma.Rate.CONTENT_URI, v);
    }
}
