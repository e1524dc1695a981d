// Stand-in for the Tencent MTA analytics SDK (com.tencent.stat.StatService). There is no analytics
// service here: events are accepted and ignored.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Custom key-value events, and timed events (begin ... end).
 */
public class StatService {

    private StatService() {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
    }
}
