/*
 * The timer that the variants schedule their tasks on.
 */
package runtime;

import java.util.Timer;

public class SchedulerTimer extends Timer {

    public SchedulerTimer(int key, int variant) {
    }
}
