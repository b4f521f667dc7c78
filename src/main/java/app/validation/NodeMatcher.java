/*
 * Walks a tree of query model nodes in two ways. The isValid methods check that a node's values
 * pass Rules.isValid, Rules.isValidOrNull or Rules.isValidOrEmpty, and the same and matches
 * methods compare an expected node with an actual one field by field through Rules.same or
 * Rules.sameOrNull. Composite nodes hand their children to the matching checker, so a Record check
 * reaches Metadata, Clause, Bounds, Span and Operand, and a Filter check reaches Selector,
 * Pattern, Source and Header. Nodes with subtypes are dispatched by instanceof chains, and a
 * subtype that no chain lists raises NoWhenBranchMatchedException instead of returning a result.
 * Every method is static and the class holds no fields, so calls can be made in any order.
 */
package app.validation;

import common.Rules;
import common.Value;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import model.Block;
import model.Bounds;
import model.Clause;
import model.Condition;
import model.Expression;
import model.Filter;
import model.Header;
import model.Interval;
import model.Metadata;
import model.Operand;
import model.Pattern;
import model.Query;
import model.Record;
import model.Refs;
import model.Selector;
import model.Source;
import model.Span;
import model.Statement;
import model.Labels;
import model.Target;

import java.util.List;

/**
 * Validity checks and structural equality for query model nodes.
 * A null node counts as valid, and two null nodes are equal.
 */
public abstract class NodeMatcher {

    // ─── Selectors / Intervals / Labels ──────────────────────────────────────

    public static final boolean isValidSelector(Selector selector) {
        // Selector has two handled shapes. A Wildcard carries no data to check, so it passes
        // outright, while a Named selector passes only when Rules.isValid accepts its name. Any
        // other subtype reaches the throw below.
        if (selector == null) {
            return true;
        }
        if (selector instanceof Selector.Wildcard) {
            return true;
        }
        if (selector instanceof Selector.Named) {
            Selector.Named named = (Selector.Named) selector;
            return Rules.isValid(named.getData().name);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * An interval needs both low and id to pass Rules.isValid. The && stops at the first failure,
     * so id is not checked when low already fails.
     */
    public static final boolean isValidInterval(Interval interval) {
        if (interval == null) {
            return true;
        }
        return Rules.isValid(interval.low) && Rules.isValid(interval.id);
    }

    /**
     * Only the label's text is checked.
     */
    public static final boolean isValidLabel(Labels.Label label) {
        if (label == null) {
            return true;
        }
        return Rules.isValid(label.text);
    }

    // ─── Expressions ─────────────────────────────────────────────────────────

    public static final boolean isValidExpression(Expression expression) {
        // The two arms use different Rules methods. Both sides of a Binary go through
        // Rules.isValidOrNull, while the single operand of a Unary goes through Rules.isValid.
        if (expression == null) {
            return true;
        }
        if (expression instanceof Expression.Binary) {
            Expression.Binary binary = (Expression.Binary) expression;
            return Rules.isValidOrNull(binary.getData().left) && Rules.isValidOrNull(binary.getData().right);
        }
        if (expression instanceof Expression.Unary) {
            Expression.Unary unary = (Expression.Unary) expression;
            return Rules.isValid(unary.getData().operand);
        }
        throw new NoWhenBranchMatchedException();
    }

    // ─── Ranges / Patterns / Sources ─────────────────────────────────────────

    public static final boolean isValidBounds(Bounds bounds) {
        // Each end is handed to isValidSpan, which treats a null Span as valid. Bounds with a
        // missing lower or upper end still pass, as long as the end that is present has a valid
        // start and end.
        if (bounds == null) {
            return true;
        }
        return isValidSpan(bounds.lower) && isValidSpan(bounds.upper);
    }

    /**
     * A Prefix pattern needs both its text and its separator to pass Rules.isValid, while an Exact
     * pattern has only its text to check.
     */
    public static final boolean isValidPattern(Pattern pattern) {
        if (pattern == null) {
            return true;
        }
        if (pattern instanceof Pattern.Prefix) {
            Pattern.Prefix prefix = (Pattern.Prefix) pattern;
            return Rules.isValid(prefix.getData().text) && Rules.isValid(prefix.getData().separator);
        }
        if (pattern instanceof Pattern.Exact) {
            Pattern.Exact exact = (Pattern.Exact) pattern;
            return Rules.isValid(exact.getData().text);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * A Path source checks both path and alias with Rules.isValid, so the alias is held to the
     * same rule as the path. A Table source checks only its name.
     */
    public static final boolean isValidSource(Source source) {
        if (source == null) {
            return true;
        }
        if (source instanceof Source.Path) {
            Source.Path path = (Source.Path) source;
            return Rules.isValid(path.getData().path) && Rules.isValid(path.getData().alias);
        }
        if (source instanceof Source.Table) {
            Source.Table table = (Source.Table) source;
            return Rules.isValid(table.getData().name);
        }
        throw new NoWhenBranchMatchedException();
    }

    // ─── Clauses ─────────────────────────────────────────────────────────────

    public static final boolean isValidClause(Clause clause) {
        // Every scalar field of a clause uses Rules.isValid. The nested bounds are checked last
        // through isValidBounds, so a null bounds does not fail the clause.
        if (clause == null) {
            return true;
        }
        return Rules.isValid(clause.name)
            && Rules.isValid(clause.op)
            && Rules.isValid(clause.value)
            && isValidBounds(clause.bounds);
    }

    // ─── Statements / Targets ─────────────────────────────────────────────────

    public static final boolean isValidStatement(Statement statement) {
        // Update and Assign share the target and operand checks, and the target goes through
        // Rules.isValidOrNull. A null operand or interval passes, because isValidOperand and
        // isValidInterval accept null. Update checks its three intervals independently, so range2
        // may be null while range1 and range3 are set.
        if (statement == null) {
            return true;
        }
        if (statement instanceof Statement.Update) {
            Statement.Update update = (Statement.Update) statement;
            return Rules.isValidOrNull(update.getData().target)
                && isValidOperand(update.getData().operand)
                && isValidInterval(update.getData().range1)
                && isValidInterval(update.getData().range2)
                && isValidInterval(update.getData().range3);
        }
        if (statement instanceof Statement.Assign) {
            Statement.Assign assign = (Statement.Assign) statement;
            return Rules.isValidOrNull(assign.getData().target)
                && isValidOperand(assign.getData().operand)
                && isValidInterval(assign.getData().interval);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * A Field needs both table and column to pass Rules.isValid, while Name and Join use
     * Rules.isValidOrNull for every value they check.
     */
    public static final boolean isValidTarget(Target target) {
        if (target == null) {
            return true;
        }
        if (target instanceof Target.Field) {
            Target.Field field = (Target.Field) target;
            return Rules.isValid(field.getData().table) && Rules.isValid(field.getData().column);
        }
        if (target instanceof Target.Name) {
            Target.Name name = (Target.Name) target;
            return Rules.isValidOrNull(name.getData().column);
        }
        if (target instanceof Target.Join) {
            Target.Join join = (Target.Join) target;
            // Either ref may be null. In that case null is handed to Rules.isValidOrNull for its
            // table and column instead of dereferencing the ref. A Join with both refs null
            // therefore passes or fails on Rules.isValidOrNull for its base and for null.
            Refs.Ref left = join.getData().left;
            Refs.Ref right = join.getData().right;
            return Rules.isValidOrNull(join.getData().base)
                && Rules.isValidOrNull(left != null ? left.table : null)
                && Rules.isValidOrNull(left != null ? left.column : null)
                && Rules.isValidOrNull(right != null ? right.table : null)
                && Rules.isValidOrNull(right != null ? right.column : null);
        }
        throw new NoWhenBranchMatchedException();
    }

    // ─── Operands / Blocks ───────────────────────────────────────────────────

    public static final boolean isValidOperand(Operand operand) {
        // All three operand fields use Rules.isValid. The record, statement and condition checkers
        // all reach this method, so changing its rule affects each of them.
        if (operand == null) {
            return true;
        }
        return Rules.isValid(operand.value) && Rules.isValid(operand.type) && Rules.isValid(operand.alias);
    }

    public static final boolean isValidBlock(Block block) {
        // The label uses Rules.isValidOrNull, and head and tail go through isValidExpression,
        // where a null expression passes.
        if (block == null) {
            return true;
        }
        return Rules.isValidOrNull(block.label)
            && isValidExpression(block.head)
            && isValidExpression(block.tail);
    }

    // ─── Equality Matchers ────────────────────────────────────────────────────

    public static final boolean matchesHeader(Header expected, Header actual) {
        // Only the both-null case returns early. When just one side is null, its four fields read
        // as null and are compared against the other side's fields, so the outcome then rests on
        // what Rules.same returns for null against a value. For example, a null expected against
        // an actual with a name set starts with Rules.same(null, name).
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedName = expected != null ? expected.name : null;
        Value actualName = actual != null ? actual.name : null;
        Value expectedVersion = expected != null ? expected.version : null;
        Value actualVersion = actual != null ? actual.version : null;
        Value expectedKind = expected != null ? expected.kind : null;
        Value actualKind = actual != null ? actual.kind : null;
        Value expectedId = expected != null ? expected.id : null;
        Value actualId = actual != null ? actual.id : null;

        return Rules.same(expectedName, actualName)
            && Rules.same(expectedVersion, actualVersion)
            && Rules.same(expectedKind, actualKind)
            && Rules.same(expectedId, actualId);
    }

    /**
     * Dispatch is by the expected filter's subtype. A null expected matches only a null actual. A
     * non-null expected against a null actual fails at the first instanceof check, since null is
     * never an instance of any type. Mismatched subtypes return false rather than throwing, and
     * only an expected subtype missing from the chain throws.
     */
    public static final boolean sameFilter(Filter expected, Filter actual) {
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Filter.Literal) {
            if (!(actual instanceof Filter.Literal)) {
                return false;
            }
            Value expectedValue = ((Filter.Literal) expected).getData().value;
            Value actualValue = ((Filter.Literal) actual).getData().value;
            return Rules.same(expectedValue, actualValue);
        }
        if (expected instanceof Filter.Call) {
            if (!(actual instanceof Filter.Call)) {
                return false;
            }
            Filter.Call expectedCall = (Filter.Call) expected;
            Filter.Call actualCall = (Filter.Call) actual;
            Value expectedName = expectedCall.getData().name;
            Value actualName = actualCall.getData().name;
            Value expectedTarget = expectedCall.getData().target;
            Value actualTarget = actualCall.getData().target;
            Value expectedMethod = expectedCall.getData().method;
            Value actualMethod = actualCall.getData().method;
            // A null args list is replaced by an empty one on each side. Null and an empty list
            // therefore compare as equal, and the size test and loop below need no null checks.
            List<Selector> expectedArgs = expectedCall.getData().args;
            if (expectedArgs == null) {
                expectedArgs = CollectionsKt.emptyList();
            }
            List<Selector> actualArgs = actualCall.getData().args;
            if (actualArgs == null) {
                actualArgs = CollectionsKt.emptyList();
            }
            Value expectedSort = expectedCall.getData().sort;
            Value actualSort = actualCall.getData().sort;
            Value expectedLimit = expectedCall.getData().limit;
            Value actualLimit = actualCall.getData().limit;
            Value expectedOffset = expectedCall.getData().offset;
            Value actualOffset = actualCall.getData().offset;

            // Name, target and method are compared first, and the call fails before the argument
            // lists are looked at.
            if (!(Rules.same(expectedName, actualName)
                    && Rules.same(expectedTarget, actualTarget)
                    && Rules.same(expectedMethod, actualMethod))) {
                return false;
            }
            // The size test must come before the loop, because the loop indexes actual by position
            // in expected. Without it, a shorter actual list would make get throw
            // IndexOutOfBoundsException, and a longer one would have its extra items ignored. For
            // example, expected args [Wildcard, Named a] against actual [Wildcard] returns false
            // here.
            if (expectedArgs.size() != actualArgs.size()) {
                return false;
            }
            int index = 0;
            // Arguments are compared by position through sameSelector, so order matters. Expected
            // [Wildcard, Named a] against actual [Named a, Wildcard] fails on the first pair,
            // because a Wildcard never matches a Named.
            for (Selector expectedArg : expectedArgs) {
                Selector actualArg = actualArgs.get(index++);
                if (!sameSelector(expectedArg, actualArg)) {
                    return false;
                }
            }
            // Sort, limit and offset are compared only after every argument has matched.
            return Rules.same(expectedSort, actualSort)
                && Rules.same(expectedLimit, actualLimit)
                && Rules.same(expectedOffset, actualOffset);
        }
        if (expected instanceof Filter.Range) {
            if (!(actual instanceof Filter.Range)) {
                return false;
            }
            Value expectedField = ((Filter.Range) expected).getData().field;
            Value actualField = ((Filter.Range) actual).getData().field;
            // The field is compared with Rules.same while the bound uses Rules.sameOrNull. In
            // isValidFilter the Range bound is likewise checked with Rules.isValidOrEmpty rather
            // than Rules.isValid.
            return Rules.same(expectedField, actualField)
                && Rules.sameOrNull(((Filter.Range) expected).getData().bound, ((Filter.Range) actual).getData().bound);
        }
        if (expected instanceof Filter.Match) {
            if (!(actual instanceof Filter.Match)) {
                return false;
            }
            Pattern expectedLhs = ((Filter.Match) expected).getData().lhs;
            Pattern actualLhs = ((Filter.Match) actual).getData().lhs;
            Pattern expectedRhs = ((Filter.Match) expected).getData().rhs;
            Pattern actualRhs = ((Filter.Match) actual).getData().rhs;
            Source expectedSource = ((Filter.Match) expected).getData().source;
            Source actualSource = ((Filter.Match) actual).getData().source;
            // lhs and rhs go through samePattern, so a null pattern on one side matches only a
            // null on the other. op uses Rules.sameOrNull, and the source goes through sameSource,
            // which applies the same null rule as samePattern.
            return samePattern(expectedLhs, actualLhs)
                && samePattern(expectedRhs, actualRhs)
                && Rules.sameOrNull(((Filter.Match) expected).getData().op, ((Filter.Match) actual).getData().op)
                && sameSource(expectedSource, actualSource);
        }
        if (expected instanceof Filter.Nested) {
            if (!(actual instanceof Filter.Nested)) {
                return false;
            }
            Value expectedName = ((Filter.Nested) expected).getData().name;
            Value actualName = ((Filter.Nested) actual).getData().name;
            Header expectedHeader = ((Filter.Nested) expected).getData().header;
            Header actualHeader = ((Filter.Nested) actual).getData().header;
            // A Nested filter compares its name, then hands the headers to matchesHeader, which
            // accepts two null headers.
            return Rules.same(expectedName, actualName)
                && matchesHeader(expectedHeader, actualHeader);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final boolean sameRecord(Record expected, Record actual) {
        // As in matchesHeader, a single null side is read as all-null fields rather than failing
        // at once. The checks run in order and stop at the first mismatch, so sameMetadata,
        // sameClause and sameOperand are reached only when the earlier fields agree.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedId = expected != null ? expected.id : null;
        Value actualId = actual != null ? actual.id : null;
        Metadata expectedMeta = expected != null ? expected.meta : null;
        Metadata actualMeta = actual != null ? actual.meta : null;
        Value expectedName = expected != null ? expected.name : null;
        Value actualName = actual != null ? actual.name : null;
        Clause expectedClause = expected != null ? expected.clause : null;
        Clause actualClause = actual != null ? actual.clause : null;
        Operand expectedOperand = expected != null ? expected.operand : null;
        Operand actualOperand = actual != null ? actual.operand : null;

        return Rules.same(expectedId, actualId)
            && sameMetadata(expectedMeta, actualMeta)
            && Rules.same(expectedName, actualName)
            && sameClause(expectedClause, actualClause)
            && sameOperand(expectedOperand, actualOperand);
    }

    public static final boolean sameMetadata(Metadata expected, Metadata actual) {
        // Four fields are compared with Rules.same, and one null side behaves as in matchesHeader.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedOwner = expected != null ? expected.owner : null;
        Value actualOwner = actual != null ? actual.owner : null;
        Value expectedSchema = expected != null ? expected.schema : null;
        Value actualSchema = actual != null ? actual.schema : null;
        Value expectedVersion = expected != null ? expected.version : null;
        Value actualVersion = actual != null ? actual.version : null;
        Value expectedKind = expected != null ? expected.kind : null;
        Value actualKind = actual != null ? actual.kind : null;

        return Rules.same(expectedOwner, actualOwner)
            && Rules.same(expectedSchema, actualSchema)
            && Rules.same(expectedVersion, actualVersion)
            && Rules.same(expectedKind, actualKind);
    }

    public static final boolean sameSpan(Span expected, Span actual) {
        // A span matches when both start and end compare equal under Rules.same. sameBounds calls
        // it for the lower and upper ends.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedStart = expected != null ? expected.start : null;
        Value actualStart = actual != null ? actual.start : null;
        Value expectedEnd = expected != null ? expected.end : null;
        Value actualEnd = actual != null ? actual.end : null;

        return Rules.same(expectedStart, actualStart)
            && Rules.same(expectedEnd, actualEnd);
    }

    public static final boolean sameCondition(Condition expected, Condition actual) {
        // Condition has one handled subtype. Any other non-null expected throws before actual is
        // looked at, even when actual is null. A Simple expected against a non-Simple or null
        // actual returns false.
        if (expected == null) {
            return actual == null;
        }
        if (!(expected instanceof Condition.Simple)) {
            throw new NoWhenBranchMatchedException();
        }
        if (!(actual instanceof Condition.Simple)) {
            return false;
        }
        Value expectedName = ((Condition.Simple) expected).getData().name;
        Value actualName = ((Condition.Simple) actual).getData().name;
        Statement expectedStatement = ((Condition.Simple) expected).getData().statement;
        Statement actualStatement = ((Condition.Simple) actual).getData().statement;
        Operand expectedOperand = ((Condition.Simple) expected).getData().operand;
        Operand actualOperand = ((Condition.Simple) actual).getData().operand;

        // The nested statement and operand go through sameStatement and sameOperand, so an Update
        // statement never matches an Assign one, even with equal target and operand.
        return Rules.same(expectedName, actualName)
            && sameStatement(expectedStatement, actualStatement)
            && sameOperand(expectedOperand, actualOperand);
    }

    public static final boolean sameQuery(Query expected, Query actual) {
        // Six values are compared with Rules.same in a fixed order, stopping at the first
        // mismatch. A single null side is read as a query whose fields are all null.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedSelect = expected != null ? expected.select : null;
        Value actualSelect = actual != null ? actual.select : null;
        Value expectedFrom = expected != null ? expected.from : null;
        Value actualFrom = actual != null ? actual.from : null;
        Value expectedWhere = expected != null ? expected.where : null;
        Value actualWhere = actual != null ? actual.where : null;
        Value expectedLimit = expected != null ? expected.limit : null;
        Value actualLimit = actual != null ? actual.limit : null;
        Value expectedOrder = expected != null ? expected.order : null;
        Value actualOrder = actual != null ? actual.order : null;
        Value expectedGroup = expected != null ? expected.group : null;
        Value actualGroup = actual != null ? actual.group : null;

        return Rules.same(expectedSelect, actualSelect)
            && Rules.same(expectedFrom, actualFrom)
            && Rules.same(expectedWhere, actualWhere)
            && Rules.same(expectedLimit, actualLimit)
            && Rules.same(expectedOrder, actualOrder)
            && Rules.same(expectedGroup, actualGroup);
    }

    public static final boolean sameSelector(Selector expected, Selector actual) {
        // A Wildcard has no data, so any Wildcard matches any other by type alone. A Named matches
        // only a Named with an equal name. For example, Wildcard against Named returns false at
        // the Wildcard branch, and Named against Wildcard returns false at the instanceof check
        // below.
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Selector.Wildcard) {
            return actual instanceof Selector.Wildcard;
        }
        // An unknown expected subtype throws here before the actual side is examined, so it throws
        // even against a null actual.
        if (!(expected instanceof Selector.Named)) {
            throw new NoWhenBranchMatchedException();
        }
        if (!(actual instanceof Selector.Named)) {
            return false;
        }
        Value expectedName = ((Selector.Named) expected).getData().name;
        Value actualName = ((Selector.Named) actual).getData().name;
        return Rules.same(expectedName, actualName);
    }

    public static final boolean sameInterval(Interval expected, Interval actual) {
        // Both low and id must match. sameStatement calls this for each interval of an Update or
        // Assign.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedLow = expected != null ? expected.low : null;
        Value actualLow = actual != null ? actual.low : null;
        Value expectedId = expected != null ? expected.id : null;
        Value actualId = actual != null ? actual.id : null;
        return Rules.same(expectedLow, actualLow) && Rules.same(expectedId, actualId);
    }

    public static final boolean sameLabel(Labels.Label expected, Labels.Label actual) {
        // Only the text is compared, and one null side is read as a label with null text.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedText = expected != null ? expected.text : null;
        Value actualText = actual != null ? actual.text : null;
        return Rules.same(expectedText, actualText);
    }

    public static final boolean sameExpression(Expression expected, Expression actual) {
        // Binary compares left then right, Unary compares its one operand, and a Binary never
        // matches a Unary. Both arms here use Rules.same, unlike isValidExpression, which uses
        // Rules.isValidOrNull for Binary and Rules.isValid for Unary.
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Expression.Binary) {
            if (!(actual instanceof Expression.Binary)) {
                return false;
            }
            Value expectedLeft = ((Expression.Binary) expected).getData().left;
            Value actualLeft = ((Expression.Binary) actual).getData().left;
            Value expectedRight = ((Expression.Binary) expected).getData().right;
            Value actualRight = ((Expression.Binary) actual).getData().right;
            return Rules.same(expectedLeft, actualLeft)
                && Rules.same(expectedRight, actualRight);
        }
        if (expected instanceof Expression.Unary) {
            if (!(actual instanceof Expression.Unary)) {
                return false;
            }
            Value expectedOperand = ((Expression.Unary) expected).getData().operand;
            Value actualOperand = ((Expression.Unary) actual).getData().operand;
            return Rules.same(expectedOperand, actualOperand);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final boolean sameBounds(Bounds expected, Bounds actual) {
        // Each end goes to sameSpan, so a missing lower span on one side matches a missing one on
        // the other through sameSpan's both-null case.
        if (expected == null && actual == null) {
            return true;
        }
        Span expectedLower = expected != null ? expected.lower : null;
        Span actualLower = actual != null ? actual.lower : null;
        Span expectedUpper = expected != null ? expected.upper : null;
        Span actualUpper = actual != null ? actual.upper : null;
        return sameSpan(expectedLower, actualLower) && sameSpan(expectedUpper, actualUpper);
    }

    /**
     * Matching is by expected subtype. Prefix needs equal text and separator, Exact needs equal
     * text, and a Prefix never matches an Exact even with the same text.
     */
    public static final boolean samePattern(Pattern expected, Pattern actual) {
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Pattern.Prefix) {
            if (!(actual instanceof Pattern.Prefix)) {
                return false;
            }
            Value expectedText = ((Pattern.Prefix) expected).getData().text;
            Value actualText = ((Pattern.Prefix) actual).getData().text;
            Value expectedSeparator = ((Pattern.Prefix) expected).getData().separator;
            Value actualSeparator = ((Pattern.Prefix) actual).getData().separator;

            return Rules.same(expectedText, actualText)
                && Rules.same(expectedSeparator, actualSeparator);
        }
        if (expected instanceof Pattern.Exact) {
            if (!(actual instanceof Pattern.Exact)) {
                return false;
            }
            Value expectedText = ((Pattern.Exact) expected).getData().text;
            Value actualText = ((Pattern.Exact) actual).getData().text;

            return Rules.same(expectedText, actualText);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * A Path source needs equal path and alias, and a Table needs an equal name. Different
     * subtypes never match.
     */
    public static final boolean sameSource(Source expected, Source actual) {
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Source.Path) {
            if (!(actual instanceof Source.Path)) {
                return false;
            }
            Value expectedPath = ((Source.Path) expected).getData().path;
            Value actualPath = ((Source.Path) actual).getData().path;
            Value expectedAlias = ((Source.Path) expected).getData().alias;
            Value actualAlias = ((Source.Path) actual).getData().alias;

            return Rules.same(expectedPath, actualPath)
                && Rules.same(expectedAlias, actualAlias);
        }
        if (expected instanceof Source.Table) {
            if (!(actual instanceof Source.Table)) {
                return false;
            }
            Value expectedName = ((Source.Table) expected).getData().name;
            Value actualName = ((Source.Table) actual).getData().name;
            return Rules.same(expectedName, actualName);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final boolean sameClause(Clause expected, Clause actual) {
        // Name, op and value are compared before the bounds, whose lower and upper spans go
        // through sameBounds and then sameSpan.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedName = expected != null ? expected.name : null;
        Value actualName = actual != null ? actual.name : null;
        Value expectedOp = expected != null ? expected.op : null;
        Value actualOp = actual != null ? actual.op : null;
        Value expectedValue = expected != null ? expected.value : null;
        Value actualValue = actual != null ? actual.value : null;
        Bounds expectedBounds = expected != null ? expected.bounds : null;
        Bounds actualBounds = actual != null ? actual.bounds : null;

        return Rules.same(expectedName, actualName)
            && Rules.same(expectedOp, actualOp)
            && Rules.same(expectedValue, actualValue)
            && sameBounds(expectedBounds, actualBounds);
    }

    /**
     * An Update is compared on target, operand and all three ranges in order, and an Assign on
     * target, operand and its single interval. An Update against an Assign returns false.
     */
    public static final boolean sameStatement(Statement expected, Statement actual) {
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Statement.Update) {
            if (!(actual instanceof Statement.Update)) {
                return false;
            }
            Value expectedTarget = ((Statement.Update) expected).getData().target;
            Value actualTarget = ((Statement.Update) actual).getData().target;
            Operand expectedOperand = ((Statement.Update) expected).getData().operand;
            Operand actualOperand = ((Statement.Update) actual).getData().operand;
            Interval expectedInterval = ((Statement.Update) expected).getData().range1;
            Interval actualInterval = ((Statement.Update) actual).getData().range1;
            Interval expectedRange2 = ((Statement.Update) expected).getData().range2;
            Interval actualRange2 = ((Statement.Update) actual).getData().range2;
            Interval expectedRange3 = ((Statement.Update) expected).getData().range3;
            Interval actualRange3 = ((Statement.Update) actual).getData().range3;

            return Rules.same(expectedTarget, actualTarget)
                && sameOperand(expectedOperand, actualOperand)
                && sameInterval(expectedInterval, actualInterval)
                && sameInterval(expectedRange2, actualRange2)
                && sameInterval(expectedRange3, actualRange3);
        }
        if (expected instanceof Statement.Assign) {
            if (!(actual instanceof Statement.Assign)) {
                return false;
            }
            Value expectedTarget = ((Statement.Assign) expected).getData().target;
            Value actualTarget = ((Statement.Assign) actual).getData().target;
            Operand expectedOperand = ((Statement.Assign) expected).getData().operand;
            Operand actualOperand = ((Statement.Assign) actual).getData().operand;
            Interval expectedInterval = ((Statement.Assign) expected).getData().interval;
            Interval actualInterval = ((Statement.Assign) actual).getData().interval;

            return Rules.same(expectedTarget, actualTarget)
                && sameOperand(expectedOperand, actualOperand)
                && sameInterval(expectedInterval, actualInterval);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Each subtype compares the same fields that isValidTarget checks, and mixed subtypes return
     * false.
     */
    public static final boolean sameTarget(Target expected, Target actual) {
        if (expected == null) {
            return actual == null;
        }
        if (expected instanceof Target.Field) {
            if (!(actual instanceof Target.Field)) {
                return false;
            }
            Value expectedTable = ((Target.Field) expected).getData().table;
            Value actualTable = ((Target.Field) actual).getData().table;
            Value expectedColumn = ((Target.Field) expected).getData().column;
            Value actualColumn = ((Target.Field) actual).getData().column;

            return Rules.same(expectedTable, actualTable)
                && Rules.same(expectedColumn, actualColumn);
        }
        if (expected instanceof Target.Name) {
            if (!(actual instanceof Target.Name)) {
                return false;
            }
            Value expectedColumn = ((Target.Name) expected).getData().column;
            Value actualColumn = ((Target.Name) actual).getData().column;
            return Rules.same(expectedColumn, actualColumn);
        }
        if (expected instanceof Target.Join) {
            if (!(actual instanceof Target.Join)) {
                return false;
            }
            Value expectedBase = ((Target.Join) expected).getData().base;
            Value actualBase = ((Target.Join) actual).getData().base;
            Refs.Ref expectedLeftRef = ((Target.Join) expected).getData().left;
            Refs.Ref actualLeftRef = ((Target.Join) actual).getData().left;
            Refs.Ref expectedRightRef = ((Target.Join) expected).getData().right;
            Refs.Ref actualRightRef = ((Target.Join) actual).getData().right;
            // A null ref is read as a ref whose table and column are null, so all four ref
            // comparisons still run. Whether a null ref matches a ref with set fields then depends
            // on what Rules.same returns for null against a value.
            Value expectedLeftTable = expectedLeftRef != null ? expectedLeftRef.table : null;
            Value actualLeftTable = actualLeftRef != null ? actualLeftRef.table : null;
            Value expectedLeftColumn = expectedLeftRef != null ? expectedLeftRef.column : null;
            Value actualLeftColumn = actualLeftRef != null ? actualLeftRef.column : null;
            Value expectedRightTable = expectedRightRef != null ? expectedRightRef.table : null;
            Value actualRightTable = actualRightRef != null ? actualRightRef.table : null;
            Value expectedRightColumn = expectedRightRef != null ? expectedRightRef.column : null;
            Value actualRightColumn = actualRightRef != null ? actualRightRef.column : null;

            return Rules.same(expectedBase, actualBase)
                && Rules.same(expectedLeftTable, actualLeftTable)
                && Rules.same(expectedLeftColumn, actualLeftColumn)
                && Rules.same(expectedRightTable, actualRightTable)
                && Rules.same(expectedRightColumn, actualRightColumn);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final boolean sameOperand(Operand expected, Operand actual) {
        // Value, type and alias must all match. sameRecord, sameCondition and sameStatement
        // compare operands through here.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedValue = expected != null ? expected.value : null;
        Value actualValue = actual != null ? actual.value : null;
        Value expectedType = expected != null ? expected.type : null;
        Value actualType = actual != null ? actual.type : null;
        Value expectedAlias = expected != null ? expected.alias : null;
        Value actualAlias = actual != null ? actual.alias : null;

        return Rules.same(expectedValue, actualValue)
            && Rules.same(expectedType, actualType)
            && Rules.same(expectedAlias, actualAlias);
    }

    public static final boolean sameBlock(Block expected, Block actual) {
        // The label is compared with Rules.same, and head and tail go through sameExpression,
        // where two null expressions match.
        if (expected == null && actual == null) {
            return true;
        }
        Value expectedLabel = expected != null ? expected.label : null;
        Value actualLabel = actual != null ? actual.label : null;
        Expression expectedHead = expected != null ? expected.head : null;
        Expression actualHead = actual != null ? actual.head : null;
        Expression expectedTail = expected != null ? expected.tail : null;
        Expression actualTail = actual != null ? actual.tail : null;

        return Rules.same(expectedLabel, actualLabel)
            && sameExpression(expectedHead, actualHead)
            && sameExpression(expectedTail, actualTail);
    }

    // ─── Header/Filter/Record/Metadata Validation ──────────────────────────────

    public static final boolean isValidHeader(Header header) {
        // Checks the same four fields that matchesHeader compares, and each must pass
        // Rules.isValid.
        if (header == null) {
            return true;
        }
        return Rules.isValid(header.name)
            && Rules.isValid(header.version)
            && Rules.isValid(header.kind)
            && Rules.isValid(header.id);
    }

    /**
     * Validation follows the same subtype dispatch as sameFilter. A null filter passes, and a
     * subtype not listed throws.
     */
    public static final boolean isValidFilter(Filter filter) {
        if (filter == null) {
            return true;
        }
        if (filter instanceof Filter.Literal) {
            return Rules.isValid(((Filter.Literal) filter).getData().value);
        }
        if (filter instanceof Filter.Call) {
            Filter.Call call = (Filter.Call) filter;
            // Name, target and method are checked first, so the argument loop is skipped when any
            // of them fails.
            if (!Rules.isValid(call.getData().name)
                || !Rules.isValid(call.getData().target)
                || !Rules.isValid(call.getData().method)) {
                return false;
            }
            // A null args list is skipped rather than failing, in line with sameFilter treating
            // null as empty. Each argument goes through isValidSelector, so a null element inside
            // the list also passes.
            Iterable<Selector> args = call.getData().args;
            if (args != null) {
                for (Selector arg : args) {
                    if (!isValidSelector(arg)) {
                        return false;
                    }
                }
            }
            return Rules.isValid(call.getData().sort)
                && Rules.isValid(call.getData().limit)
                && Rules.isValid(call.getData().offset);
        }
        if (filter instanceof Filter.Range) {
            Filter.Range range = (Filter.Range) filter;
            // The bound is checked with Rules.isValidOrEmpty instead of the Rules.isValid used for
            // the field.
            return Rules.isValid(range.getData().field)
                && Rules.isValidOrEmpty(range.getData().bound);
        }
        if (filter instanceof Filter.Match) {
            Filter.Match match = (Filter.Match) filter;
            // Both patterns and the source accept null through their own checkers, and op uses
            // Rules.isValidOrEmpty.
            return isValidPattern(match.getData().lhs)
                && isValidPattern(match.getData().rhs)
                && Rules.isValidOrEmpty(match.getData().op)
                && isValidSource(match.getData().source);
        }
        if (filter instanceof Filter.Nested) {
            Filter.Nested nested = (Filter.Nested) filter;
            // The header is handed to isValidHeader, which passes a null header.
            return Rules.isValid(nested.getData().name)
                && isValidHeader(nested.getData().header);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final boolean isValidRecord(Record record) {
        // The id uses Rules.isValidOrNull while the name must pass Rules.isValid. The nested
        // metadata, clause and operand are then checked by their own methods, each of which
        // accepts null.
        if (record == null) {
            return true;
        }
        return Rules.isValidOrNull(record.id)
            && isValidMetadata(record.meta)
            && Rules.isValid(record.name)
            && isValidClause(record.clause)
            && isValidOperand(record.operand);
    }

    public static final boolean isValidMetadata(Metadata metadata) {
        // Every metadata field goes through Rules.isValidOrNull, unlike isValidHeader, which uses
        // Rules.isValid for its fields.
        if (metadata == null) {
            return true;
        }
        return Rules.isValidOrNull(metadata.owner)
            && Rules.isValidOrNull(metadata.schema)
            && Rules.isValidOrNull(metadata.version)
            && Rules.isValidOrNull(metadata.kind);
    }

    public static final boolean isValidSpan(Span span) {
        // Reached through isValidBounds for each end of a range. Both start and end must pass
        // Rules.isValid.
        if (span == null) {
            return true;
        }
        return Rules.isValid(span.start) && Rules.isValid(span.end);
    }

    public static final boolean isValidCondition(Condition condition) {
        // As in sameCondition, only Simple is handled, and any other subtype throws.
        if (condition == null) {
            return true;
        }
        if (!(condition instanceof Condition.Simple)) {
            throw new NoWhenBranchMatchedException();
        }
        Condition.Simple simple = (Condition.Simple) condition;
        // The statement and operand are handed to their own checkers, so a Condition fails when
        // its nested Update or Assign statement fails isValidStatement.
        return Rules.isValid(simple.getData().name)
            && isValidStatement(simple.getData().statement)
            && isValidOperand(simple.getData().operand);
    }

    public static final boolean isValidQuery(Query query) {
        // Select, from, where and limit must pass Rules.isValid, while order and group only need
        // Rules.isValidOrNull.
        if (query == null) {
            return true;
        }
        return Rules.isValid(query.select)
            && Rules.isValid(query.from)
            && Rules.isValid(query.where)
            && Rules.isValid(query.limit)
            && Rules.isValidOrNull(query.order)
            && Rules.isValidOrNull(query.group);
    }
}
