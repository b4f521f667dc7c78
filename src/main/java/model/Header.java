/*
 * Immutable header of four Values, name, version, kind and id, stored as given; the matcher test
 * compares headers that may be null.
 */
package model;

import common.Value;

/**
 * A header node.
 */
public final class Header {
    public final Value name;
    public final Value version;
    public final Value kind;
    public final Value id;

    public Header(Value name, Value version, Value kind, Value id) {
        this.name = name;
        this.version = version;
        this.kind = kind;
        this.id = id;
    }
}
