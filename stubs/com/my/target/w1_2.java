package com.my.target;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an obfuscated ad SDK timing recorder: g() keeps a duration under its event id.
 */
public class w1_2 {
    public final Map<Integer, Long> durations = new HashMap<>();

    public synchronized void g(int eventId, long duration) {
        durations.put(eventId, duration);
    }
}
