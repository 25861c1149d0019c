/*
 * Looks up the current account's summed sport totals for the day, treats a missing row as zero
 * steps, and shows the result both on a CircleBar scaled to the goal and as "steps / goal" text.
 */
package com.telnevio.k88.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bestmafen.utils.SPUtils;
import com.szabh.k88.mtsmart.R;
import com.telnevio.k88.customview.CircleBar;
import com.telnevio.k88.db.SmaDao;
import com.telnevio.k88.entity.SportEntity;

/**
 * One day's steps against the step goal, both given by the sport page as "date" and "aim_num".
 */
public class SportDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        String date = getIntent().getStringExtra("date");
        // Without an "aim_num" extra the goal falls back to 9000, the same default
        // SportAimActivity uses.
        int aim = getIntent().getIntExtra("aim_num", 9000);
        String userAccount = (String) SPUtils.get(this, "user_account", "welcome");
        SportEntity sport = new SmaDao(this).getCurDaySportData(date, userAccount);
        int steps = sport == null ? 0 : sport.getSteps();
        ((TextView) findViewById(R.id.tv_day)).setText(date);
        CircleBar circle = (CircleBar) findViewById(R.id.circle);
        // The goal must be set before update, because update writes the content description from
        // it and onDraw divides by it. A speed of 10 makes the ring grow over ten frames.
        circle.setMaxstepnumber(aim);
        circle.update(steps, 10);
        ((TextView) findViewById(R.id.tv_steps)).setText(steps + " / " + aim + getString(R.string.steps));
    }
}
