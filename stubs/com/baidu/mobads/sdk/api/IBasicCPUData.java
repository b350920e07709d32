/*
 * Stand-in for the Baidu mobile ads SDK, which no registry serves: one item of the content feed;
 * the stand-in never delivers one.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface IBasicCPUData {
    void onImpression(View view);

    void handleClick(View view);

    String getTitle();

    String getType();
}
