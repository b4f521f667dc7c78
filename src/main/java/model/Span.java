package model;

import common.Value;

/**
 * A span from start to end.
 */
public final class Span {
    public final Value start;
    public final Value end;

    public Span(Value start, Value end) {
        this.start = start;
        this.end = end;
    }
}
