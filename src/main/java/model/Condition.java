/*
 * Closed condition hierarchy whose only variant, Simple, wraps an immutable Data record of a name,
 * a Statement and an Operand.
 */
package model;

import common.Value;

/**
 * A condition node.
 */
public abstract class Condition {
    /**
     * Private, so only classes nested in Condition can extend it, which makes Simple the only kind
     * of Condition.
     */
    private Condition() {
    }

    public static final class Simple extends Condition {
        private final Data data;

        public Simple(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value name;
            public final Statement statement;
            public final Operand operand;

            public Data(Value name, Statement statement, Operand operand) {
                this.name = name;
                this.statement = statement;
                this.operand = operand;
            }
        }
    }
}
