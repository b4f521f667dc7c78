/*
 * Immutable clause of a name, an operator and a value, all Values, plus the Bounds it applies
 * within; nothing is validated here.
 */
package model;

import common.Value;

/**
 * A clause node.
 */
public final class Clause {
    public final Value name;
    public final Value op;
    public final Value value;
    public final Bounds bounds;

    public Clause(Value name, Value op, Value value, Bounds bounds) {
        this.name = name;
        this.op = op;
        this.value = value;
        this.bounds = bounds;
    }
}
