/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: video playback options of a
 * request.
 */
package com.bytedance.msdk.api;

public class TTVideoOption {
}
