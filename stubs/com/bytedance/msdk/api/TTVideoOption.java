package com.bytedance.msdk.api;

/** Stand-in for the GroMore ad mediation SDK, which no registry serves: video playback options of a request. */
public class TTVideoOption {
}
