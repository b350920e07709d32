/*
 * Stand-in for the GroMore ad mediation SDK, which no registry serves: the fallback network's app
 * and slot ids of a splash request.
 */
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public String appId;
    public String slotId;

    public PangleNetworkRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }
}
