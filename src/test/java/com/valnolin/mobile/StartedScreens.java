package com.valnolin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

/** Test support: the screens the app started itself, past the system's permission requests. */
public final class StartedScreens {

    private StartedScreens() {
    }

    /** The next screen the app started (permission requests go to the system's controller). */
    public static Intent next(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }
}
