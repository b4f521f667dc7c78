/*
 * Immutable operand of a value, a type and an alias, all Values stored without checks.
 */
package model;

import common.Value;

/**
 * An operand node.
 */
public final class Operand {
    public final Value value;
    public final Value type;
    public final Value alias;

    public Operand(Value value, Value type, Value alias) {
        this.value = value;
        this.type = type;
        this.alias = alias;
    }
}
