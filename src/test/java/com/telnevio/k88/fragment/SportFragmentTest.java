/*
 * Robolectric tests of the main screen's sport page and heart-rate page. Each test seeds step
 * rows, heart-rate rows or preferences through the Pages helpers, starts MainActivity, and reads
 * the texts of the shown views back. The tests cover the totals and units for a day, moving back
 * and forward between days, and the detail screen opened from the circle. They also cover the goal
 * round trip through SportAimActivity and the "goal" preference, the two pedometer commands
 * broadcast on a pull, and the reload when stored data changes after start. Every test except the
 * last seeds its data before the activity starts.
 */
package com.telnevio.k88.fragment;

import static com.telnevio.k88.Pages.click;
import static com.telnevio.k88.Pages.day;
import static com.telnevio.k88.Pages.idle;
import static com.telnevio.k88.Pages.putSport;
import static com.telnevio.k88.Pages.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bestmafen.utils.SPUtils;
import com.szabh.k88.mtsmart.R;
import com.telnevio.k88.Pages;
import com.telnevio.k88.activity.MainActivity;
import com.telnevio.k88.activity.SportAimActivity;
import com.telnevio.k88.activity.SportDetailActivity;
import com.telnevio.k88.customview.PullToRefresthLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * RobolectricTestRunner gives each test a fresh application. Preferences such as "unit" and
 * "goal", and the seeded rows, therefore start empty in every test and do not leak between them.
 */
@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {

    @Test
    public void startShowsTheSportAndHeartRatePages() throws Exception {
        MainActivity activity = Pages.start();
        assertTrue(Pages.sport(activity).isShown());
        assertTrue(Pages.rate(activity).isShown());
        // With nothing seeded, both pages still show, on their default labels.
        assertEquals("Today", text(Pages.sport(activity), R.id.tv_day));
        assertEquals("Latest heart rate", text(Pages.rate(activity), R.id.heart_rate_day));
    }

    @Test
    public void showsTodaysStepsDistanceCaloriesAndGoal() throws Exception {
        // Judging by the expected texts, the arguments after the day and account are steps,
        // distance in metres and kilocalories: 2500 shows as "2.5 km".
        putSport(day(0), "welcome", 3000, 2500, 120.5f);
        View page = Pages.sport(Pages.start());
        assertEquals("Today", text(page, R.id.tv_day));
        assertEquals("3000 steps", text(page, R.id.tv_steps));
        assertEquals("2.5 km", text(page, R.id.tv_distance));
        assertEquals("120.5 kcal", text(page, R.id.tv_calories));
        // No goal has been stored, so 9000 is the default, the same default the goal test reads
        // back with SPUtils.get.
        assertEquals("9000", text(page, R.id.tv_goal));
        // The circle's content description is "steps / goal" for the shown day.
        assertEquals("3000 / 9000", page.findViewById(R.id.circle).getContentDescription());
    }

    @Test
    public void sumsTheDaysRowsOfTheAccountAndShowsMilesForUnitOne() throws Exception {
        // The test name ties unit 1 to miles. Without this preference the page shows kilometres,
        // as in the test above.
        SPUtils.put(RuntimeEnvironment.getApplication(), "unit", 1);
        putSport(day(0), "welcome", 1000, 1500, 50);
        putSport(day(0), "welcome", 2000, 1000, 70);
        // This row is for another account and the next is for yesterday, so both must be left out
        // of today's totals.
        putSport(day(0), "someone else", 9999, 9999, 999);
        putSport(day(1), "welcome", 7777, 7777, 777);
        View page = Pages.sport(Pages.start());
        // The page adds up today's rows for the account. Steps are 1000 + 2000 = 3000 and distance
        // is 1500 + 1000 = 2500 m. 2500 / 1609.344 ≈ 1.55, which shows as "1.6 mi". Calories are
        // 50 + 70 = 120, which still shows one decimal as "120.0 kcal".
        assertEquals("3000 steps", text(page, R.id.tv_steps));
        assertEquals("1.6 mi", text(page, R.id.tv_distance));
        assertEquals("120.0 kcal", text(page, R.id.tv_calories));
    }

    @Test
    public void preAndNextMoveBetweenTodayAndThirtyDaysBack() throws Exception {
        putSport(day(1), "welcome", 4321, 3000, 100);
        View page = Pages.sport(Pages.start());
        // Next on today leaves the label at "Today", so the page never moves into the future.
        click(page, R.id.iv_next);
        assertEquals("Today", text(page, R.id.tv_day));
        click(page, R.id.iv_pre);
        // A past day is labelled with the date string from day(1), minus everything up to and
        // including its first '-'.
        assertEquals(day(1).substring(day(1).indexOf('-') + 1), text(page, R.id.tv_day));
        assertEquals("4321 steps", text(page, R.id.tv_steps));
        // Forty presses from day 1 would go past day 41, but the page stops at day(30).
        for (int i = 0; i < 40; i++) {
            click(page, R.id.iv_pre);
        }
        assertEquals(day(30).substring(day(30).indexOf('-') + 1), text(page, R.id.tv_day));
        // A day with no rows shows zero steps rather than an empty text.
        assertEquals("0 steps", text(page, R.id.tv_steps));
        // Exactly thirty presses bring the page back from day 30 to today. This shows the back
        // limit did not overshoot: had the page gone to day 41, it would now show day 11.
        for (int i = 0; i < 30; i++) {
            click(page, R.id.iv_next);
        }
        assertEquals("Today", text(page, R.id.tv_day));
    }

    @Test
    public void circleOpensTheDayAgainstTheGoal() throws Exception {
        putSport(day(1), "welcome", 4500, 3000, 100);
        MainActivity activity = Pages.start();
        click(Pages.sport(activity), R.id.iv_pre);
        // The circle opens the day that is shown, here yesterday after one press of pre, not
        // today.
        click(Pages.sport(activity), R.id.circle);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(day(1), intent.getStringExtra("date"));
        assertEquals(9000, intent.getIntExtra("aim_num", 0));
        // Building the detail screen from the very intent MainActivity sent checks that it reads
        // the "date" and "aim_num" extras. The page shows 4500 of the 9000 goal.
        Activity detail = Robolectric.buildActivity(SportDetailActivity.class, intent).setup().get();
        assertEquals("4500 / 9000 steps", ((TextView) detail.findViewById(R.id.tv_steps)).getText().toString());
    }

    @Test
    public void goalIsSetStoredAndShownOnReturn() throws Exception {
        MainActivity activity = Pages.start();
        click(Pages.sport(activity), R.id.tv_goal);
        // Tapping the goal starts SportAimActivity for a result, not with a plain start.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity aim = Robolectric.buildActivity(SportAimActivity.class, intent).setup().get();
        ((EditText) aim.findViewById(R.id.et_goal)).setText("12000");
        aim.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(aim).getResultCode());
        assertTrue(aim.isFinishing());
        // Saving stores the number under "goal" in preferences, which is where the sport page
        // reads it from.
        assertEquals(12000, SPUtils.get(aim, "goal", 9000));
        // Robolectric does not pass a result back on its own. receiveResult hands RESULT_OK to
        // MainActivity, and the goal label is read only after idle().
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("12000", text(Pages.sport(activity), R.id.tv_goal));
    }

    @Test
    public void pullSendsBothCommandsAndCompletesAtFourSeconds() throws Exception {
        // The sport page's root view is the PullToRefresthLayout itself, and its first child is
        // the header text.
        PullToRefresthLayout pull = (PullToRefresthLayout) Pages.sport(Pages.start());
        // All four events share one timestamp, so only the positions count: a press at y = 10,
        // moves to 100 and 400, and a release at 400, a pull of 390 pixels.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        TextView header = (TextView) pull.getChildAt(0);
        assertTrue(pull.getCanRefresh());
        assertEquals("Syncing…", header.getText().toString());
        assertTrue(header.isShown());
        // The same list object is checked again after the clock moves on, so the test relies on it
        // growing with later broadcasts.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // At release only the GET,2 command has been broadcast. The GET,1 command follows after
        // two seconds of looper time.
        assertEquals(1, sent.size());
        assertEquals("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD", sent.get(0).getAction());
        assertArrayEquals("KCT_PEDOMETER kct_pedometer 0 0 5 GET,2,DATAS".getBytes(),
                sent.get(0).getByteArrayExtra("EXTRA_DATA"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, sent.size());
        assertArrayEquals("KCT_PEDOMETER kct_pedometer 0 0 5 GET,1,DATAS".getBytes(),
                sent.get(1).getByteArrayExtra("EXTRA_DATA"));
        // The header is still shown two seconds into the sync and is hidden after four.
        assertTrue(header.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(header.isShown());
    }

    @Test
    public void providerChangesReloadTheShownPages() throws Exception {
        MainActivity activity = Pages.start();
        // These rows are written after the activity has started, so they appear only if the shown
        // pages reload when the stored data changes.
        putSport(day(0), "welcome", 5000, 4000, 200);
        Pages.putRate(Pages.at(0, 1), 66);
        idle();
        assertEquals("5000 steps", text(Pages.sport(activity), R.id.tv_steps));
        assertEquals("66", text(Pages.rate(activity), R.id.heart_value));
    }
}
