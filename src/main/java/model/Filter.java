/*
 * Closed filter hierarchy of five variants, each wrapping an immutable Data record read through
 * getData: a literal Value, a call with selector arguments and paging values, a field range, a
 * match of two Patterns over a Source, and a nested name with a Header. Callers tell the variants
 * apart by type before reading the Data.
 */
package model;

import common.Value;
import java.util.List;

/**
 * A literal, call, range, match or nested filter.
 */
public abstract class Filter {
    /**
     * Private, so Literal, Call, Range, Match and Nested are the only possible subclasses.
     */
    private Filter() {
    }

    public static final class Literal extends Filter {
        private final Data data;

        public Literal(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value value;

            public Data(Value value) {
                this.value = value;
            }
        }
    }

    public static final class Call extends Filter {
        private final Data data;

        public Call(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value name;
            public final Value target;
            public final Value method;
            /**
             * The list reference is stored as given, not copied, so later changes to the caller's
             * list show through; it may also be null, as the matcher test builds calls with null
             * arguments.
             */
            public final List<Selector> args;
            /**
             * Sort, limit and offset are kept as text Values; the test helper passes asc, 10 and
             * 0.
             */
            public final Value sort;
            public final Value limit;
            public final Value offset;

            public Data(Value name, Value target, Value method, List<Selector> args, Value sort, Value limit, Value offset) {
                this.name = name;
                this.target = target;
                this.method = method;
                this.args = args;
                this.sort = sort;
                this.limit = limit;
                this.offset = offset;
            }
        }
    }

    public static final class Range extends Filter {
        private final Data data;

        public Range(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value field;
            /**
             * Nothing checks this, so bound may be null; the matcher test uses a null bound for an
             * open range.
             */
            public final Value bound;

            public Data(Value field, Value bound) {
                this.field = field;
                this.bound = bound;
            }
        }
    }

    public static final class Match extends Filter {
        private final Data data;

        public Match(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Pattern lhs;
            public final Pattern rhs;
            /**
             * The operator is a plain Value; the matcher test accepts an empty text here but
             * rejects a blank one.
             */
            public final Value op;
            public final Source source;

            public Data(Pattern lhs, Pattern rhs, Value op, Source source) {
                this.lhs = lhs;
                this.rhs = rhs;
                this.op = op;
                this.source = source;
            }
        }
    }

    public static final class Nested extends Filter {
        private final Data data;

        public Nested(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value name;
            /**
             * Pairs a name with a Header; nothing here holds further filters directly.
             */
            public final Header header;

            public Data(Value name, Header header) {
                this.name = name;
                this.header = header;
            }
        }
    }
}
