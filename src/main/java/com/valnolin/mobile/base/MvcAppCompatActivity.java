/*
 * Adds nothing to BaseActivity; onCreate keeps its portrait lock and stack registration.
 */
package com.valnolin.mobile.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class MvcAppCompatActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }
}
