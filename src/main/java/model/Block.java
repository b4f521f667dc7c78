/*
 * Immutable node holding a label Value and two Expressions, head and tail, stored as given with no
 * null checks.
 */
package model;

import common.Value;

/**
 * A labelled block of two expressions.
 */
public final class Block {
    public final Value label;
    public final Expression head;
    public final Expression tail;

    public Block(Value label, Expression head, Expression tail) {
        this.label = label;
        this.head = head;
        this.tail = tail;
    }
}
