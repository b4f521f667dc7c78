package common;

/**
 * An immutable value of one text.
 */
public final class Value {
    public final String text;

    public Value(String text) {
        this.text = text;
    }
}
