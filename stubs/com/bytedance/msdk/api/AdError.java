/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the error a failed load
 * reports.
 */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
