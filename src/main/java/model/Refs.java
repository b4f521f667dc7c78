/*
 * Non-instantiable holder of Ref, an immutable table and column pair of Values that Target.Join
 * uses for its two sides.
 */
package model;

import common.Value;

/**
 * Holder of the Ref node.
 */
public final class Refs {
    public static final class Ref {
        public final Value table;
        public final Value column;

        public Ref(Value table, Value column) {
            this.table = table;
            this.column = column;
        }
    }

    private Refs() {
    }
}
