/*
 * Closed pattern hierarchy with two variants: Prefix, holding a text and a separator, and Exact,
 * holding a text alone, each as an immutable Data record.
 */
package model;

import common.Value;

/**
 * A prefix or exact pattern.
 */
public abstract class Pattern {
    /**
     * Private, so only Prefix and Exact can extend Pattern, and a type check over the two is
     * exhaustive.
     */
    private Pattern() {
    }

    public static final class Prefix extends Pattern {
        private final Data data;

        public Prefix(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value text;
            /**
             * The separator is its own Value, kept apart from the prefix text.
             */
            public final Value separator;

            public Data(Value text, Value separator) {
                this.text = text;
                this.separator = separator;
            }
        }
    }

    public static final class Exact extends Pattern {
        private final Data data;

        public Exact(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value text;

            public Data(Value text) {
                this.text = text;
            }
        }
    }
}
