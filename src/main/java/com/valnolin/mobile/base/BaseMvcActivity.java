/*
 * Activity layer over MvcAppCompatActivity; onCreate only defers to the parent.
 */
package com.valnolin.mobile.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class BaseMvcActivity extends MvcAppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }
}
