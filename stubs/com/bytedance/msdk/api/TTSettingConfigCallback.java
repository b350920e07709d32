/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: told when the mediation
 * configuration is ready.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
