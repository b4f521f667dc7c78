/*
 * Closed statement hierarchy of Update and Assign, each wrapping an immutable Data record with a
 * target Value and an Operand. Update carries three Intervals while Assign carries one; all are
 * stored as given.
 */
package model;

import common.Value;

/**
 * An update or assign statement.
 */
public abstract class Statement {
    /**
     * Private, so Update and Assign are the only possible subclasses.
     */
    private Statement() {
    }

    public static final class Update extends Statement {
        private final Data data;

        public Update(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value target;
            public final Operand operand;
            /**
             * Three separate interval fields rather than a list, so each slot is addressed by
             * name, and any of them may be null.
             */
            public final Interval range1;
            public final Interval range2;
            public final Interval range3;

            public Data(Value target, Operand operand, Interval range1, Interval range2, Interval range3) {
                this.target = target;
                this.operand = operand;
                this.range1 = range1;
                this.range2 = range2;
                this.range3 = range3;
            }
        }
    }

    public static final class Assign extends Statement {
        private final Data data;

        public Assign(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value target;
            public final Operand operand;
            public final Interval interval;

            public Data(Value target, Operand operand, Interval interval) {
                this.target = target;
                this.operand = operand;
                this.interval = interval;
            }
        }
    }
}
