package com.ononedb.configurationshared;

import java.io.Serializable;

/**
 * Time between two checks of a monitored node, in milliseconds.
 */
public class Interval implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int value;

    public int getValue() {
        return value;
    }

    /**
     * No range check; zero or negative values are kept as given.
     */
    public Interval(final int valueInMs) {
        this.value = valueInMs;
    }
}
