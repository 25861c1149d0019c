/*
 * Reads the stored resting rate once at creation, puts it in the text field and, only when it is
 * non-empty, on the RateIndicator gauge. The save button writes the field back and finishes with
 * RESULT_OK, so the screen that started it can reread the setting.
 */
package com.telnevio.k88.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bestmafen.utils.SPUtils;
import com.szabh.k88.mtsmart.R;
import com.telnevio.k88.customview.RateIndicator;

/**
 * Shows the resting heart rate on the gauge and sets a new one, kept as String setting
 * "rest_heart_rate". An empty field stores nothing.
 */
public class HeartDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_details);
        // The setting is read as a String with an empty default, so on a first run the field stays
        // blank and the gauge is not set.
        String rest = (String) SPUtils.get(this, "rest_heart_rate", "");
        final EditText rate = (EditText) findViewById(R.id.et_rate);
        rate.setText(rest);
        if (!TextUtils.isEmpty(rest)) {
            ((RateIndicator) findViewById(R.id.indicator)).setValue(Integer.parseInt(rest));
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = rate.getText().toString();
                // Returning here leaves the activity open, sets no result and keeps the stored
                // value unchanged.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The text is stored exactly as typed, as a String, which is the type onCreate
                // casts it back to.
                SPUtils.put(HeartDetailsActivity.this, "rest_heart_rate", text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
