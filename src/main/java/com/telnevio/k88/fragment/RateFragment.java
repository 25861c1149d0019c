/*
 * Shows heart-rate figures for a single day in a fragment: the latest reading or the day's mean,
 * plus the mean and maximum in bpm. The previous and next buttons shift day_index and reload that
 * day's rows through SmaDao. A ContentObserver on the rate URI reloads the shown day whenever the
 * table changes. Tapping the detail layout opens a per-day view, and the details link opens a
 * screen whose OK result refreshes the resting rate from SPUtils.
 */
package com.telnevio.k88.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bestmafen.baseactivity.BaseFragment;
import com.bestmafen.utils.L;
import com.bestmafen.utils.SPUtils;
import com.telnevio.k88.activity.HeartDetailsActivity;
import com.telnevio.k88.activity.HeartRateDetailActivity;
import com.telnevio.k88.db.Sma;
import com.telnevio.k88.db.SmaDao;
import com.telnevio.k88.entity.RateEntity;
import com.szabh.k88.mtsmart.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RateFragment extends BaseFragment implements View.OnClickListener {
    private TextView heart_status;
    private TextView heart_mean_value;
    private TextView heart_max_value;
    private TextView heart_day;
    private TextView heart_rate_day;
    private TextView tv_details;
    private TextView tv_quiet;
    private LinearLayout heart_detail_layout;
    private Date dt;
    /**
     * Offset in days from today: 0 is today and -3 is three days back. onClick never lets it rise
     * above 0.
     */
    private int day_index = 0;
    private SmaDao dao;

    private ImageButton left_btn;
    private ImageButton right_btn;
    private DbObserver mRateObserver;
    /**
     * Date string of the day now shown, in "yyyy-M-d" form; it is sent to the detail screen as the
     * "date" extra.
     */
    private String mCurDate;

    /**
     * Does nothing with messages. It only gives DbObserver a thread, so onChange runs on the
     * thread that built the fragment and can update views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters the observer registered in init, so table changes after destroy no longer
        // call getCurHeartData on released views.
        mContext.getContentResolver().unregisterContentObserver(mRateObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult");
        // 548 is the request code used for HeartDetailsActivity in onClick, and the result must be
        // Activity.RESULT_OK. The new resting rate is read back from SPUtils.
        if (requestCode == 548 && resultCode == Activity.RESULT_OK) {
            tv_quiet.setText(SPUtils.get(mContext, "rest_heart_rate", "") + " bpm");
        }
    }

    protected int getLayoutRes() {
        return R.layout.fragment_rate;
    }

    protected void init() {
        dao = new SmaDao(mContext);
        mRateObserver = new DbObserver(mHandler);
        // notifyForDescendants is true, so the notification SmaContentProvider.insert sends for a
        // row URI such as ".../rate/7" also reaches this observer.
        mContext.getContentResolver().registerContentObserver(Sma.Rate.CONTENT_URI, true, mRateObserver);
    }

    protected void initUI() {
        heart_status = (TextView) mView.findViewById(R.id.heart_value);
        heart_mean_value = (TextView) mView.findViewById(R.id.tv_avg);
        heart_max_value = (TextView) mView.findViewById(R.id.tv_max);
        heart_day = (TextView) mView.findViewById(R.id.tv_day);
        heart_rate_day = (TextView) mView.findViewById(R.id.heart_rate_day);
        tv_details = (TextView) mView.findViewById(R.id.tv_details);
        tv_quiet = (TextView) mView.findViewById(R.id.tv_quiet);
        tv_quiet.setText(SPUtils.get(mContext, "rest_heart_rate", "") + " bpm");
        tv_details.setOnClickListener(this);
        left_btn = (ImageButton) mView.findViewById(R.id.tv_pre);
        left_btn.setOnClickListener(this);
        right_btn = (ImageButton) mView.findViewById(R.id.tv_next);
        right_btn.setOnClickListener(this);
        heart_detail_layout = (LinearLayout) mView.findViewById(R.id.heart_detail_layout);
        heart_detail_layout.setOnClickListener(this);
        // Loads today's figures as soon as the views are bound.
        getCurHeartData(0);
    }

    protected void initAdapter() {
    }

    protected void initListener() {

    }

    /**
     * 获取相对今天偏移 index 天的日期
     */
    private String getCurDate(int index) {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        // Calendar is lenient by default, so a day number outside the month rolls over. On the 1st
        // with index -1 the result is the last day of the previous month.
        cal.set(Calendar.DATE, day + index);
        dt = cal.getTime();
        // "M" and "d" give no leading zeros, so these strings must be built with the same pattern
        // wherever they are compared or used to look up rows.
        DateFormat ft = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        return ft.format(dt);
    }

    private void getCurHeartData(int index) {
        int curValue = 0;
        int maxValue = 0;
        int meanValue = 0;
        int sum = 0;
        int count = 0;
        mCurDate = getCurDate(index);
        String user_account = (String) SPUtils.get(mContext, "user_account", "welcome");
        ArrayList<RateEntity> lists = dao.getOneDayRateLists(user_account, mCurDate);
        if (lists != null && lists.size() > 0) {
            // The first entry in the order SmaDao returns is shown as the latest reading for
            // today.
            curValue = lists.get(0).value;
            for (int i = 0; i < lists.size(); i++) {
                int value = lists.get(i).value;
                if (value > maxValue)
                    maxValue = value;
                // Zero readings still count toward the maximum but not toward the mean. For
                // readings 70, 0 and 80, max is 80, sum is 150, count is 2 and mean is 75, using
                // integer division.
                if (value > 0) {
                    sum += value;
                    count++;
                }
            }
            if (count != 0)
                meanValue = sum / count;
        }
        // Drops the year and its dash, turning "yyyy-M-d" into "M-d" for the day label.
        int dashIndex = mCurDate.indexOf("-");
        String tempString = mCurDate.substring(dashIndex +
                1, mCurDate.length());
        // Today shows the latest reading under the "recently" label; any other day shows its mean
        // instead.
        if (mCurDate.equals(getCurDate(0))) {
            heart_day.setText(R.string.cur_day);
            heart_rate_day.setText(R.string.recently_rate);
            heart_status.setText("" + curValue);
        } else {
            heart_day.setText(tempString);
            heart_rate_day.setText(R.string.mean_rate);
            heart_status.setText("" + meanValue);
        }
        heart_mean_value.setText(meanValue + " bpm");
        heart_max_value.setText(maxValue + " bpm");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre:
                day_index--;
                getCurHeartData(day_index);
                break;
            case R.id.tv_next:
                // Forward moves stop once the view is back at today, so future dates are never
                // requested.
                if (day_index != 0) {
                    day_index++;
                    getCurHeartData(day_index);
                }
                break;
            case R.id.heart_detail_layout:
                Intent intent = new Intent(mContext, HeartRateDetailActivity.class);
                intent.putExtra("date", mCurDate);
                startActivity(intent);
                break;
            case R.id.tv_details:
                Intent detailsIntent = new Intent(mContext, HeartDetailsActivity.class);
                startActivityForResult(detailsIntent, 548);
                break;
        }
    }

    private class DbObserver extends ContentObserver {
        public DbObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Reloads whichever day is currently selected, not always today.
            getCurHeartData(day_index);
        }
    }
}
