/*
 * Immutable record tying an id and a name to its Metadata, a Clause and an Operand; the matcher
 * test builds records with a null id and checks the name and clause spans.
 */
package model;

import common.Value;

/**
 * A record node.
 */
public final class Record {
    public final Value id;
    public final Metadata meta;
    public final Value name;
    public final Clause clause;
    public final Operand operand;

    public Record(Value id, Metadata meta, Value name, Clause clause, Operand operand) {
        this.id = id;
        this.meta = meta;
        this.name = name;
        this.clause = clause;
        this.operand = operand;
    }
}
