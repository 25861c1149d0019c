/*
 * Fills the field with the stored goal, or 9000 when none is kept. On save it parses the text as
 * an int, stores it under "goal" and finishes with RESULT_OK.
 */
package com.telnevio.k88.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bestmafen.utils.SPUtils;
import com.szabh.k88.mtsmart.R;

/**
 * Sets the step goal, kept as int setting "goal". An empty field stores nothing.
 */
public class SportAimActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_aim);
        final EditText goal = (EditText) findViewById(R.id.et_goal);
        // SPUtils.get returns an Object here, so String.valueOf turns the stored int into text for
        // the field.
        goal.setText(String.valueOf(SPUtils.get(this, "goal", 9000)));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = goal.getText().toString();
                // An empty field returns before parsing, which leaves the activity open and the
                // stored goal as it was.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                SPUtils.put(SportAimActivity.this, "goal", Integer.parseInt(text));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
