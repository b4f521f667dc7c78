/*
 * Immutable pair of lower and upper Spans, stored without checks.
 */
package model;

/**
 * Lower and upper spans.
 */
public final class Bounds {
    public final Span lower;
    public final Span upper;

    public Bounds(Span lower, Span upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
