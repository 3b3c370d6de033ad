/*
 * Allows one action per key every intervalMillis: tryAcquire answers true and records the time
 * when the key's last accepted action is at least that old (or there was none), false otherwise.
 */
package com.renmerix.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RateLimiter {
    private final long intervalMillis;
    private final Map<UUID, Long> last = new HashMap<>();

    public RateLimiter(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** With 1000 ms: accepted at 0, refused at 999, accepted again at 1000. */
    public synchronized boolean tryAcquire(UUID key, long nowMillis) {
        Long previous = last.get(key);
        if (previous != null && nowMillis - previous < intervalMillis) {
            return false;
        }
        last.put(key, nowMillis);
        return true;
    }
}
