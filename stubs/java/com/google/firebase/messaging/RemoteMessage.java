// Stand-in for com.google.firebase.messaging.RemoteMessage (real messaging needs Google's servers).
// A message made from a Bundle of data: every String value of the bundle is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData = new HashMap<String, String>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                mData.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
