// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served by the
// registry). send() goes nowhere: the hit, with the tracker's fields added, is kept as the last hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> mFields = new HashMap<String, String>();
    private Map<String, String> mLastHit;

    Tracker(String trackingId) {
        mFields.put("trackingId", trackingId);
    }

    public void setScreenName(String screenName) {
        mFields.put("screenName", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(mFields);
        hit.putAll(params);
        mLastHit = hit;
    }
}
