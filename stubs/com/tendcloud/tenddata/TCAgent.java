// Stand-in for the TalkingData analytics SDK: events are only logged; not the vendor's code.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics entry point. Nothing is sent anywhere; each call is only written to the log.
 */
public final class TCAgent {
    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        log("init appId=" + appId + " channel=" + channelId);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> params) {
        log("onEvent " + eventId + " label=" + eventLabel + " " + params);
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }
}
