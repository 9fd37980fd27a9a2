/*
 * Measures time with the elapsed-realtime clock, so changes to the wall clock don't skew the
 * total; stop only sets a flag, and the next save closes the session.
 */
package com.valvito.reader.manager;

import android.os.SystemClock;

import com.valvito.reader.utils.PrefsHelper;

/**
 * Adds up reading time, in whole seconds, under "read_seconds". The first save starts a session;
 * each later save adds the time since the one before; the save after stop ends it.
 */
public class ReadSession {
    private static final String KEY = "read_seconds";
    private static long since;
    private static boolean stopping;

    public static synchronized void save() {
        long now = SystemClock.elapsedRealtime();
        if (since != 0) {
            int seconds = (int) ((now - since) / 1000);
            PrefsHelper.getInstance().put(KEY, PrefsHelper.getInstance().getInt(KEY) + seconds);
            // Moves since forward by the whole seconds counted and keeps the remainder: since
            // 10000 and now 12700 add 2, leave since at 12000, and carry 700 ms into the next
            // save.
            since += seconds * 1000L;
        } else if (!stopping) {
            since = now;
        }
        // The flag is cleared even when no session was open, so a stop before the first save has
        // no effect.
        if (stopping) {
            since = 0;
            stopping = false;
        }
    }

    public static synchronized void stop() {
        stopping = true;
    }
}
