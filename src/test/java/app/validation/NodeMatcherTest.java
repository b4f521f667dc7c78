/*
 * Plain JUnit tests of NodeMatcher's validity checks and equality over the model nodes, built
 * through small helpers that vary only the part under test.
 */
package app.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Value;
import model.Bounds;
import model.Clause;
import model.Filter;
import model.Header;
import model.Metadata;
import model.Operand;
import model.Pattern;
import model.Record;
import model.Selector;
import model.Source;
import model.Span;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NodeMatcherTest {
    private static Value v(String text) {
        return new Value(text);
    }

    /**
     * Only the name and the lower span vary; every other part is a fixed valid value, so a failure
     * points at those two.
     */
    private static Record record(String name, Span lower) {
        return new Record(null, new Metadata(v("owner"), null, v("1"), null), v(name),
                new Clause(v("age"), v(">"), v("18"), new Bounds(lower, new Span(v("0"), v("99")))),
                new Operand(v("18"), v("int"), v("a")));
    }

    private static Filter.Call call(List<Selector> args) {
        return new Filter.Call(new Filter.Call.Data(v("count"), v("users"), v("sum"), args,
                v("asc"), v("10"), v("0")));
    }

    private static Filter.Match match(String op) {
        return new Filter.Match(new Filter.Match.Data(new Pattern.Exact(new Pattern.Exact.Data(v("a"))),
                new Pattern.Prefix(new Pattern.Prefix.Data(v("b"), v("."))), v(op),
                new Source.Table(new Source.Table.Data(v("users")))));
    }

    private static Selector named(String name) {
        return new Selector.Named(new Selector.Named.Data(v(name)));
    }

    @Test
    public void validation() {
        // A blank name or a lower span with a null end must fail, while a null record counts as
        // valid.
        assertTrue(NodeMatcher.isValidRecord(record("users", new Span(v("1"), v("5")))));
        assertFalse(NodeMatcher.isValidRecord(record("  ", new Span(v("1"), v("5")))));
        assertFalse(NodeMatcher.isValidRecord(record("users", new Span(v("1"), null))));
        assertTrue(NodeMatcher.isValidRecord(null));

        assertTrue(NodeMatcher.isValidFilter(call(Arrays.asList(new Selector.Wildcard(), named("id")))));
        // One blank named argument makes the whole call invalid even when the other arguments
        // pass.
        assertFalse(NodeMatcher.isValidFilter(call(Arrays.asList(new Selector.Wildcard(), named(" ")))));

        // An empty operator text is accepted, but a blank one is rejected.
        assertTrue(NodeMatcher.isValidFilter(match("")));
        assertFalse(NodeMatcher.isValidFilter(match(" ")));
    }

    @Test
    public void equality() {
        assertTrue(NodeMatcher.sameFilter(call(Arrays.asList(named("id"))), call(Arrays.asList(named("id")))));
        assertFalse(NodeMatcher.sameFilter(call(Arrays.asList(named("id"))), call(Arrays.asList(named("name")))));
        // Equal first arguments are not enough; lists of different lengths must compare unequal.
        assertFalse(NodeMatcher.sameFilter(call(Arrays.asList(named("id"))), call(Arrays.asList(named("id"), named("id")))));
        // Different variants compare unequal even when the call's argument list is null.
        assertFalse(NodeMatcher.sameFilter(call(null), match("=")));

        // Two nulls are the same, but null against a present node is not, for filters and headers
        // alike.
        assertTrue(NodeMatcher.sameFilter(null, null));
        assertFalse(NodeMatcher.sameFilter(null, call(null)));
        Header header = new Header(v("h"), v("1"), v("k"), v("7"));
        assertTrue(NodeMatcher.matchesHeader(null, null));
        assertFalse(NodeMatcher.matchesHeader(null, header));

        Filter.Range bounded = new Filter.Range(new Filter.Range.Data(v("age"), v("18")));
        Filter.Range open = new Filter.Range(new Filter.Range.Data(v("age"), null));
        // A range with a null bound is expected to equal one with a bound over the same field.
        assertTrue(NodeMatcher.sameFilter(bounded, open));
    }
}
