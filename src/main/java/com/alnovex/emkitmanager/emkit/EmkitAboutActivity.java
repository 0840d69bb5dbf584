/*
 * Shows the SDK user id from EmkitMaster in a single padded TextView built in code, or "-" when
 * there is no id.
 */
package com.alnovex.emkitmanager.emkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alnovex.emkitmanager.EmkitMaster;

/**
 * Shows the SDK user id of this installation.
 */
public class EmkitAboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        EmkitMaster master = EmkitMaster.getInstance(this);
        String userId = master.getSDKUserId();
        text.setText("SDK user id: " + (userId == null ? "-" : userId));
        // 16 dp converted to pixels using the screen density.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }
}
