/*
 * Immutable pair of a low Value and an id Value, stored without checks.
 */
package model;

import common.Value;

/**
 * An interval node.
 */
public final class Interval {
    public final Value low;
    public final Value id;

    public Interval(Value low, Value id) {
        this.low = low;
        this.id = id;
    }
}
