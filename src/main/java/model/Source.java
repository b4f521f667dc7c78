/*
 * Closed source hierarchy of a Path, with a path and an alias, or a Table, with a name, each
 * wrapping an immutable Data record read through getData.
 */
package model;

import common.Value;

/**
 * A path or table source.
 */
public abstract class Source {
    /**
     * Private, so Path and Table are the only possible subclasses, and a type check over them
     * covers every source.
     */
    private Source() {
    }

    public static final class Path extends Source {
        private final Data data;

        public Path(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value path;
            public final Value alias;

            public Data(Value path, Value alias) {
                this.path = path;
                this.alias = alias;
            }
        }
    }

    public static final class Table extends Source {
        private final Data data;

        public Table(Data data) {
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
