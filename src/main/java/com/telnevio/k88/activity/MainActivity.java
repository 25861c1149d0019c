/*
 * Only inflates the launcher layout; the sport and rate pages live in it as fragments with the ids
 * sport_fragment and rate_fragment.
 */
package com.telnevio.k88.activity;

import android.app.Activity;
import android.os.Bundle;

import com.szabh.k88.mtsmart.R;

/**
 * The launcher screen: the sport page above the heart-rate page.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
