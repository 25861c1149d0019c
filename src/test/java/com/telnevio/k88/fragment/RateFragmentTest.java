/*
 * Drives the heart-rate page of a started MainActivity, with readings inserted before the start.
 * The tests check today's latest, mean and maximum, stepping to earlier days and back, opening the
 * day's detail list, and the round trip through HeartDetailsActivity. Robolectric only records the
 * Intents the page starts, so each started screen is built by hand from that Intent. The last test
 * checks that both settings screens keep their stored value when saved with an empty field.
 */
package com.telnevio.k88.fragment;

import static com.telnevio.k88.Pages.at;
import static com.telnevio.k88.Pages.click;
import static com.telnevio.k88.Pages.day;
import static com.telnevio.k88.Pages.idle;
import static com.telnevio.k88.Pages.putRate;
import static com.telnevio.k88.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bestmafen.utils.SPUtils;
import com.szabh.k88.mtsmart.R;
import com.telnevio.k88.Pages;
import com.telnevio.k88.activity.HeartDetailsActivity;
import com.telnevio.k88.activity.HeartRateDetailActivity;
import com.telnevio.k88.activity.MainActivity;
import com.telnevio.k88.activity.SportAimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {

    @Test
    public void showsTodaysLatestMeanAndMax() throws Exception {
        // The reading of 0 at 02:00 is left out of the mean, so the mean is (70 + 80) / 2 = 75,
        // while 80 is both the newest reading and the maximum.
        putRate(at(0, 1), 70);
        putRate(at(0, 2), 0);
        putRate(at(0, 3), 80);
        View page = Pages.rate(Pages.start());
        assertEquals("Today", text(page, R.id.tv_day));
        assertEquals("Latest heart rate", text(page, R.id.heart_rate_day));
        assertEquals("80", text(page, R.id.heart_value));
        assertEquals("75 bpm", text(page, R.id.tv_avg));
        assertEquals("80 bpm", text(page, R.id.tv_max));
    }

    @Test
    public void pastDaysShowTheMeanAndNextStopsAtToday() throws Exception {
        // Yesterday holds 60 and 90, which gives mean 75 and maximum 90. Today's single 100 must
        // not leak into those figures.
        putRate(at(0, 1), 100);
        putRate(at(1, 8), 60);
        putRate(at(1, 9), 90);
        View page = Pages.rate(Pages.start());
        // Pressing next on today leaves the page on today, so the day never moves past the
        // present.
        click(page, R.id.tv_next);
        assertEquals("Today", text(page, R.id.tv_day));
        click(page, R.id.tv_pre);
        // Past days are labelled without the year, using the part of day(1) after its first dash:
        // month and day with no leading zeros.
        assertEquals(day(1).substring(day(1).indexOf('-') + 1), text(page, R.id.tv_day));
        assertEquals("Mean heart rate", text(page, R.id.heart_rate_day));
        assertEquals("75", text(page, R.id.heart_value));
        assertEquals("90 bpm", text(page, R.id.tv_max));
        click(page, R.id.tv_next);
        click(page, R.id.tv_next);
        assertEquals("Today", text(page, R.id.tv_day));
        // Two presses of next from yesterday land on today again, where the latest value 100 is
        // shown once more.
        assertEquals("100", text(page, R.id.heart_value));
    }

    @Test
    public void detailListsTheDaysReadings() throws Exception {
        putRate(at(0, 1), 70);
        putRate(at(0, 3), 80);
        MainActivity activity = Pages.start();
        click(Pages.rate(activity), R.id.heart_detail_layout);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The detail screen receives the day in the "yyyy-M-d" form that SmaDao parses.
        assertEquals(day(0), intent.getStringExtra("date"));
        Activity detail = Robolectric.buildActivity(HeartRateDetailActivity.class, intent).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.lv_rate);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first, with hours formatted HH:mm.
        assertEquals("03:00  80 bpm", list.getAdapter().getItem(0));
        assertEquals("01:00  70 bpm", list.getAdapter().getItem(1));
    }

    @Test
    public void restingRateIsSetStoredAndShownOnReturn() throws Exception {
        MainActivity activity = Pages.start();
        click(Pages.rate(activity), R.id.tv_details);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The page must start the settings screen for a result with this request code.
        assertEquals(548, started.requestCode);
        Activity details = Robolectric.buildActivity(HeartDetailsActivity.class, started.intent).setup().get();
        ((EditText) details.findViewById(R.id.et_rate)).setText("58");
        details.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("58", SPUtils.get(details, "rest_heart_rate", ""));
        // Delivering RESULT_OK back to the main activity makes the page reread the stored value
        // and show it with " bpm".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("58 bpm", text(Pages.rate(activity), R.id.tv_quiet));
    }

    @Test
    public void emptyFieldsStoreNothing() {
        Activity aim = Robolectric.buildActivity(SportAimActivity.class).setup().get();
        ((EditText) aim.findViewById(R.id.et_goal)).setText("");
        aim.findViewById(R.id.btn_save).performClick();
        // An empty goal leaves the screen open and the default 9000 still in place.
        assertFalse(aim.isFinishing());
        assertEquals(9000, SPUtils.get(aim, "goal", 9000));

        // The stored "61" fills the field and the gauge at creation. Emptying the field and saving
        // must keep both the stored value and the screen.
        SPUtils.put(aim, "rest_heart_rate", "61");
        Activity details = Robolectric.buildActivity(HeartDetailsActivity.class).setup().get();
        EditText rate = (EditText) details.findViewById(R.id.et_rate);
        assertEquals("61", rate.getText().toString());
        rate.setText("");
        details.findViewById(R.id.btn_save).performClick();
        assertFalse(details.isFinishing());
        assertEquals("61", SPUtils.get(details, "rest_heart_rate", ""));
        // isShown is true only while the gauge and all its ancestors are visible in an attached
        // window.
        assertTrue(details.findViewById(R.id.indicator).isShown());
    }
}
