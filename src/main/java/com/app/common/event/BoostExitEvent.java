package com.app.common.event;

import app.wifi.scan.model.Event;

/**
 * Posted when the user leaves the boost screen with back.
 */
public class BoostExitEvent extends Event {
}
