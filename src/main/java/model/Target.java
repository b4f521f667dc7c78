/*
 * Closed target hierarchy of three variants, each with an immutable Data record: Field names a
 * table and a column, Name a column alone, and Join a base Value with a left and a right Refs.Ref.
 */
package model;

import common.Value;

/**
 * A field, name or join target.
 */
public abstract class Target {
    /**
     * Private, so Field, Name and Join are the only possible subclasses.
     */
    private Target() {
    }

    public static final class Field extends Target {
        private final Data data;

        public Field(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            /**
             * Table and column mirror Refs.Ref, but Field keeps them in its own Data rather than
             * in a Ref.
             */
            public final Value table;
            public final Value column;

            public Data(Value table, Value column) {
                this.table = table;
                this.column = column;
            }
        }
    }

    public static final class Name extends Target {
        private final Data data;

        public Name(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value column;

            public Data(Value column) {
                this.column = column;
            }
        }
    }

    public static final class Join extends Target {
        private final Data data;

        public Join(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            /**
             * Both sides are Refs.Ref pairs stored as given, so either may be null.
             */
            public final Value base;
            public final Refs.Ref left;
            public final Refs.Ref right;

            public Data(Value base, Refs.Ref left, Refs.Ref right) {
                this.base = base;
                this.left = left;
                this.right = right;
            }
        }
    }
}
