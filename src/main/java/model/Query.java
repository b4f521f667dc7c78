/*
 * Immutable query node holding six clause texts, select, from, where, limit, order and group, each
 * a Value stored as given without parsing or validation.
 */
package model;

import common.Value;

/**
 * A query node.
 */
public final class Query {
    public final Value select;
    public final Value from;
    public final Value where;
    public final Value limit;
    public final Value order;
    public final Value group;

    public Query(Value select, Value from, Value where, Value limit, Value order, Value group) {
        this.select = select;
        this.from = from;
        this.where = where;
        this.limit = limit;
        this.order = order;
        this.group = group;
    }
}
