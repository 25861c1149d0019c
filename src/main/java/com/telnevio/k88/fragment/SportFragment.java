/*
 * Shows one day's step count, distance and calories for the current account, from today back up to
 * 30 days, with a circular progress bar toward the stored step goal. Loading reads the day's
 * SportEntity from SmaDao and posts it to handler as a sport_data message. The handler fills the
 * text views and then posts aim_data to redraw the circle. mDayIndext, moved by the arrow buttons,
 * picks the day, and a content observer on the sport data reloads that day when rows change.
 * Pull-to-refresh broadcasts two request commands to the watch and ends the refresh animation
 * after four seconds.
 */
package com.telnevio.k88.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bestmafen.baseactivity.BaseFragment;
import com.bestmafen.utils.SPUtils;
import com.mediatek.wearable.WearableManager;
import com.telnevio.k88.activity.SportAimActivity;
import com.telnevio.k88.activity.SportDetailActivity;
import com.telnevio.k88.customview.CircleBar;
import com.telnevio.k88.customview.PullToRefresthLayout;
import com.telnevio.k88.db.Sma;
import com.telnevio.k88.db.SmaDao;
import com.telnevio.k88.entity.SportEntity;
import com.telnevio.k88.tools.UnitUtils;
import com.szabh.k88.mtsmart.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功    能：主界面的运动首页
 */
public class SportFragment extends BaseFragment implements View.OnClickListener {
    private SmaDao mDao;
    /**
     * Days back from today of the shown day: 0 is today, raised by the previous arrow up to 30 and
     * lowered by the next arrow down to 0.
     */
    private int mDayIndext = 0;
    /**
     * Date string last requested, in the yyyy-M-d pattern of getCurDate; the handler compares it
     * with today, and the detail screen receives it.
     */
    private String mSelectedDay = "";
    private TextView tv_day;
    private TextView tv_distence;
    private TextView tv_steps;
    private TextView tv_calories;
    private TextView tv_goal;
    private CircleBar cb;
    private PullToRefresthLayout pl;
    /**
     * Runs only the pull-to-refresh timers, so onDestroy can clear them all without touching the
     * message handler below.
     */
    private Handler mHandler = new Handler();

    /**
     * Message codes for handler; sport_data carries a serialized SportEntity under "sport_key",
     * the others carry no data.
     */
    private static final int sport_data = 0;
    private static final int aim_data = 1;
    private static final int day_changed = 2;
    private static final int sync = 4;

    private DBObserver mObserver;

    /**
     * Latest values, set by the sport_data case and read by aim_data and onClick; mUnit 0 shows
     * kilometres, 1 miles.
     */
    private int mStepGoal;
    private int mSteps;
    private float mDistance;
    private float mCalories;
    private int mUnit;

    /**
     * Command strings sent as bytes in a broadcast; the sport request goes first and this second
     * one follows two seconds later.
     */
    private static final String GET_SPORT_DATA = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,2,DATAS";
    private static final String GET_SLEEP_AND_RATE_DATA = "KCT_PEDOMETER kct_pedometer 0 0 5 GET,1,DATAS";


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The observer was registered in init; without unregistering, later database changes would
        // still call into this fragment.
        mContext.getContentResolver().unregisterContentObserver(mObserver);

        // A null token removes every pending refresh runnable, including the delayed second
        // command and the completion.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_AIM) {
            // Rereads the goal the aim screen may have saved, with 9000 as fallback; day_changed
            // reloads the shown day, and its sport_data case posts aim_data so the circle and goal
            // text pick up the new value.
            mStepGoal = (int) SPUtils.get(mContext, "goal", 9000);
            handler.sendEmptyMessage(day_changed);
        }
    }


    /**
     * Reloads the day at mDayIndext whenever data under the sport content URI changes; onChange
     * runs on the thread of the Handler passed in.
     */
    private class DBObserver extends ContentObserver {
        public DBObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            getCurSportData(mDayIndext);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void init() {
        mStepGoal = (int) SPUtils.get(mContext, "goal", 9000);
        mUnit = (int) SPUtils.get(mContext, "unit", 0);
        mDao = new SmaDao(mContext);
        mObserver = new DBObserver(new Handler());
        // Passing true also reports changes to URIs below the sport URI, so single-row changes
        // reach the observer too.
        mContext.getContentResolver().registerContentObserver(Sma.Sport.CONTENT_URI, true, mObserver);
    }

    @Override
    protected void initUI() {
        tv_day = (TextView) mView.findViewById(R.id.tv_day);
        tv_day.setText(getResources().getString(R.string.cur_day));
        cb = (CircleBar) mView.findViewById(R.id.circle);
        tv_distence = (TextView) mView.findViewById(R.id.tv_distance);
        tv_steps = (TextView) mView.findViewById(R.id.tv_steps);
        tv_calories = (TextView) mView.findViewById(R.id.tv_calories);
        tv_goal = (TextView) mView.findViewById(R.id.tv_goal);
        pl = (PullToRefresthLayout) mView.findViewById(R.id.pt);
        // Loads today on a worker thread as soon as the views exist.
        getCurDaySport();
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {
        mView.findViewById(R.id.iv_pre).setOnClickListener(this);
        mView.findViewById(R.id.iv_next).setOnClickListener(this);
        cb.setOnClickListener(this);
        tv_goal.setOnClickListener(this);
        pl.setOnRefreshListener(new PullToRefresthLayout.OnRefreshListener() {
            @Override
            public void preRefresh() {
                // Refresh is allowed only while the wearable connection reports available.
                pl.setCanRefresh(WearableManager.getInstance().isAvailable());
            }

            @Override
            public void startRefresh() {
                if (pl.getCanRefresh()) {
                    // Drops a pending completion from an earlier pull so it cannot end this one
                    // early.
                    mHandler.removeCallbacks(mRefreshRunnable);
                    Intent i = new Intent("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                    i.putExtra("EXTRA_DATA", GET_SPORT_DATA.getBytes());
                    mContext.sendBroadcast(i);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent replayIntent = new Intent("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
                            replayIntent.putExtra("EXTRA_DATA", GET_SLEEP_AND_RATE_DATA.getBytes());
                            mContext.sendBroadcast(replayIntent);
                        }
                    }, 2 * 1000);
                    // After four seconds the animation ends, passing the availability at that
                    // moment as the outcome.
                    mHandler.postDelayed(mRefreshRunnable, 4 * 1000);
                }
            }

            @Override
            public void completeRefresh(boolean is) {

            }
        });
    }

    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            pl.completeRefresh(WearableManager.getInstance().isAvailable());
        }
    };

    private void getCurDaySport() {
        // Queries the database off the UI thread; the sport_data message it posts and the aim_data
        // sent right after are handled in that order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getCurSportData(0);
                handler.sendEmptyMessage(aim_data);
            }
        }).start();
    }

    private void getCurSportData(int day) {
        // Stored first so the handler and the detail screen use the same day that was queried.
        mSelectedDay = getCurDate(day);
        String userAccount = (String) SPUtils.get(mContext, "user_account", "welcome");
        SportEntity sport = mDao.getCurDaySportData(mSelectedDay, userAccount);
        // A missing row becomes a new, empty entity so the handler never unpacks null.
        if (sport == null)
            sport = new SportEntity();
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable("sport_key", sport);
        msg.setData(data);
        msg.what = sport_data;
        handler.sendMessage(msg);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker thread may still send the day's data after the page is gone.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case day_changed:
                    // Runs the database query on the handler's thread and posts its own sport_data
                    // message.
                    getCurSportData(mDayIndext);
                    break;
                case aim_data:
                    cb.setMaxstepnumber(mStepGoal);
                    cb.update(mSteps, 10);
                    tv_goal.setText(String.valueOf(mStepGoal));
                    break;
                case sport_data:
                    Bundle extras = msg.getData();
                    SportEntity sp = (SportEntity) extras.getSerializable("sport_key");
                    mSteps = sp.getSteps();
                    // Stored distance divided by 1000 for the km label; 2500 becomes 2.5 and
                    // prints as "2.5" with the one-decimal pattern.
                    mDistance = sp.getDistance() / 1000f;
                    mCalories = sp.getCalorie();
                    DecimalFormat df = new DecimalFormat("##0.0");
                    // Any unit value other than 0 or 1 leaves the distance text as it was.
                    if (mUnit == 0) {
                        tv_distence.setText(df.format(mDistance) + getResources().getString(R.string.km));
                    } else if (mUnit == 1) {
                        tv_distence.setText(df.format(UnitUtils.convertToMile(mDistance)) + getResources().getString(R.string.mile));
                    }
                    tv_steps.setText(String.valueOf(mSteps) + getResources().getString(R.string.steps));
                    tv_calories.setText(df.format(mCalories) + getResources().getString(R.string.kcal));
                    // Cuts everything up to the first dash, leaving month-day as the label for
                    // days other than today.
                    int index = mSelectedDay.indexOf("-");
                    String tempString = mSelectedDay.substring(index + 1, mSelectedDay.length());
                    if (mSelectedDay.equals(getCurDate(0))) {
                        tv_day.setText(getResources().getString(R.string.cur_day));
                    } else {
                        tv_day.setText(tempString);
                    }
                    // Chains the circle and goal refresh after the numbers, using the mSteps just
                    // set.
                    handler.sendEmptyMessage(aim_data);
                    break;
                case sync:
                    getCurDaySport();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the date index_day days before today as yyyy-M-d. Setting DAY_OF_MONTH below 1
     * relies on the default lenient Calendar rolling back into the previous month: on the 3rd,
     * index 5 sets day -2, which becomes the 26th of a 28-day previous month.
     */
    private String getCurDate(int index_day) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day - index_day);
        Date dt = calendar.getTime();
        DateFormat ft = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        return ft.format(dt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pre:
                // Stops at 30 so the history never reaches further back than 30 days.
                if (mDayIndext != 30) {
                    mDayIndext++;
                    handler.sendEmptyMessage(day_changed);
                }
                break;
            case R.id.iv_next:
                // Index 0 is today, so the next arrow cannot move into the future.
                if (mDayIndext != 0) {
                    mDayIndext--;
                    handler.sendEmptyMessage(day_changed);
                }
                break;
            case R.id.circle:
                Intent detail_intent = new Intent(mContext, SportDetailActivity.class);
                detail_intent.putExtra("aim_num", mStepGoal);
                detail_intent.putExtra("date", mSelectedDay);
                startActivity(detail_intent);
                break;
            case R.id.tv_goal:
                // The result comes back in onActivityResult under SET_AIM.
                startActivityForResult(new Intent(mContext, SportAimActivity.class), SET_AIM);
                break;
            default:
                break;
        }
    }

    private static final int SET_AIM = 0x224;
}
