/*
 * Records, per event name, the milliseconds elapsed since one shared start time.
 */
package push.timing;

import java.util.HashMap;

public final class EventTimer {
    public final HashMap<String, Long> elapsedTimes = new HashMap<>();
    public long startTime = 0;

    /**
     * Overwrites any earlier value for the event; for example, startTime 1000 and a current time
     * of 1250 store and return 250. With startTime never set it is 0, so the result is the current
     * epoch time; a caught exception returns 0.
     */
    public final long recordElapsed(String event) {
        long elapsedTime = 0;
        try {
            if (this.elapsedTimes.get(event) != null) {
                this.elapsedTimes.remove(event);
            }
            elapsedTime = System.currentTimeMillis() - this.startTime;
            this.elapsedTimes.put(event, elapsedTime);
        } catch (Exception e) {
        }
        return elapsedTime;
    }

}
