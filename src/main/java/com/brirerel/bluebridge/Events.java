package com.brirerel.bluebridge;

import com.google.common.eventbus.EventBus;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's single event bus. Handlers run on the thread that fires the event.
 */
public class Events {

    private static final Logger logger = Logger.getLogger(Events.class.getName());

    private static final EventBus manager = new EventBus("bluebridge");

    /**
     * @return the bus that handlers register with
     */
    public static EventBus manager() {
        return manager;
    }

    /**
     * Posts the event to every registered handler.
     *
     * @param event the event
     */
    public static void fire(Object event) {
        Objects.requireNonNull(event);
        logger.log(Level.FINE, "Firing {0}", event.getClass().getSimpleName());
        manager.post(event);
    }
}
