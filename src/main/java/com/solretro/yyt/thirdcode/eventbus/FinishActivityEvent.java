package com.solretro.yyt.thirdcode.eventbus;

/**
 * Empty event: screens that subscribe to it finish.
 */
public class FinishActivityEvent {
    /**
     * Carries no data; the event's type alone is the signal.
     */
    public FinishActivityEvent() {
    }
}
