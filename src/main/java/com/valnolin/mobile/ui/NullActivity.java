package com.valnolin.mobile.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows nothing: it is only the target of the widget-pin callback and closes at once.
 */
public class NullActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
