package common;

import java.util.Objects;

/**
 * Validity and equality rules over Values.
 */
public abstract class Rules {
    /**
     * Present and not blank.
     */
    public static boolean isValid(Value value) {
        return value != null && value.text != null && !value.text.trim().isEmpty();
    }

    public static boolean isValidOrNull(Value value) {
        return value == null || isValid(value);
    }

    /**
     * Null or empty text counts as valid; blank text does not.
     */
    public static boolean isValidOrEmpty(Value value) {
        return value == null || value.text == null || value.text.isEmpty() || isValid(value);
    }

    /**
     * Both null, or both present with equal texts.
     */
    public static boolean same(Value a, Value b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Objects.equals(a.text, b.text);
    }

    /**
     * Either null, or the same.
     */
    public static boolean sameOrNull(Value a, Value b) {
        return a == null || b == null || same(a, b);
    }
}
