/*
 * Closed expression hierarchy of two variants, Binary with left and right Values and Unary with
 * one operand, each wrapping an immutable Data record read through getData.
 */
package model;

import common.Value;

/**
 * A binary or unary expression.
 */
public abstract class Expression {
    /**
     * Private, so only the nested Binary and Unary can extend Expression, and a type check over
     * these two covers every case.
     */
    private Expression() {
    }

    public static final class Binary extends Expression {
        private final Data data;

        public Binary(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value left;
            public final Value right;

            public Data(Value left, Value right) {
                this.left = left;
                this.right = right;
            }
        }
    }

    public static final class Unary extends Expression {
        private final Data data;

        public Unary(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public static final class Data {
            public final Value operand;

            public Data(Value operand) {
                this.operand = operand;
            }
        }
    }
}
