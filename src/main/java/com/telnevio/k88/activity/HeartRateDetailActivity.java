/*
 * Builds a one-column list of one day's heart-rate readings. It takes the day from the launching
 * Intent's "date" extra and the account from the "user_account" setting, then asks SmaDao for that
 * day's rows and formats each one as its hour and minute, two spaces, the value and " bpm".
 */
package com.telnevio.k88.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bestmafen.utils.SPUtils;
import com.szabh.k88.mtsmart.R;
import com.telnevio.k88.db.SmaDao;
import com.telnevio.k88.entity.RateEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the readings of the day given as "date", newest first: time and bpm.
 */
public class HeartRateDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_detail);
        String date = getIntent().getStringExtra("date");
        // With no stored account the default "welcome" is used, which is the account Pages.putRate
        // writes rows under.
        String userAccount = (String) SPUtils.get(this, "user_account", "welcome");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        ArrayList<String> rows = new ArrayList<String>();
        // SmaDao returns rows newest first and the list keeps that order. A date that does not
        // parse gives an empty list. Example: a reading of 80 at 03:00 becomes "03:00  80 bpm".
        for (RateEntity rate : new SmaDao(this).getOneDayRateLists(userAccount, date)) {
            rows.add(time.format(new Date(rate.time)) + "  " + rate.value + " bpm");
        }
        ((TextView) findViewById(R.id.tv_day)).setText(date);
        ((ListView) findViewById(R.id.lv_rate)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
