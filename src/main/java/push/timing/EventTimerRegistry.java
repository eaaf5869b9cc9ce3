/*
 * Lazily created registry that maps an integer type to its EventTimer.
 */
package push.timing;

import java.util.HashMap;

public final class EventTimerRegistry {

    public static EventTimerRegistry instance;
    public final HashMap<Integer, EventTimer> timers = new HashMap<>();

    /**
     * Only creation is synchronized; getTimer and reset use the plain HashMap without locking.
     */
    public static synchronized EventTimerRegistry getInstance() {
        if (instance == null) {
            instance = new EventTimerRegistry();
        }
        return instance;
    }

    /**
     * Creates and stores a timer on first use; its startTime stays 0 until reset is called.
     */
    public final EventTimer getTimer(int type) {
        EventTimer timer = this.timers.get(Integer.valueOf(type));
        if (timer != null) {
            return timer;
        }
        timer = new EventTimer();
        this.timers.put(Integer.valueOf(type), timer);
        return timer;
    }

    /**
     * Replaces the type's timer with a new one started now, so references to the old timer keep
     * its old start time and entries.
     */
    public final void reset(int type) {
        if (this.timers.get(Integer.valueOf(type)) != null) {
            this.timers.remove(Integer.valueOf(type));
        }
        EventTimer timer = getTimer(type);
        if (timer.elapsedTimes.size() > 0) {
            timer.elapsedTimes.clear();
        }
        timer.startTime = System.currentTimeMillis();
    }

}
