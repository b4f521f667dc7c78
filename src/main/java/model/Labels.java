/*
 * Non-instantiable holder of the nested Label node, an immutable wrapper of one text Value.
 */
package model;

import common.Value;

/**
 * Holder of the Label node.
 */
public final class Labels {
    public static final class Label {
        public final Value text;

        public Label(Value text) {
            this.text = text;
        }
    }

    private Labels() {
    }
}
