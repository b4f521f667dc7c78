/*
 * Closed selector hierarchy: Wildcard carries no data, while Named wraps an immutable Data record
 * with a name Value.
 */
package model;

import common.Value;

/**
 * A selector: a wildcard or a named one.
 */
public abstract class Selector {
    private Selector() {
    }

    /**
     * Has no fields, so two Wildcards differ only by identity under the inherited equals.
     */
    public static final class Wildcard extends Selector {
    }

    public static final class Named extends Selector {
        private final Data data;

        public Named(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value name;

            public Data(Value name) {
                this.name = name;
            }
        }
    }
}
