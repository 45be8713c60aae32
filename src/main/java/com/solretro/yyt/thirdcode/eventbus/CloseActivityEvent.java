package com.solretro.yyt.thirdcode.eventbus;

/**
 * Empty event: screens that subscribe to it close themselves.
 */
public class CloseActivityEvent {
    /**
     * Carries no data; the event's type alone is the signal.
     */
    public CloseActivityEvent() {
    }
}
