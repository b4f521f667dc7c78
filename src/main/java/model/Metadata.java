/*
 * Immutable record metadata of four Values, owner, schema, version and kind; any may be null, as
 * the matcher test leaves schema and kind unset.
 */
package model;

import common.Value;

/**
 * Metadata of a record.
 */
public final class Metadata {
    public final Value owner;
    public final Value schema;
    public final Value version;
    public final Value kind;

    public Metadata(Value owner, Value schema, Value version, Value kind) {
        this.owner = owner;
        this.schema = schema;
        this.version = version;
        this.kind = kind;
    }
}
