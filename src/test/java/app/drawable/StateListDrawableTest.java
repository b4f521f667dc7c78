/*
 * Robolectric tests of the state-list drawable through a test subclass and state. They check that
 * state sets are kept past the initial array capacity and found by first match, that XML
 * attributes turn into signed state ids, and that mutation happens once and applying a theme
 * reselects the current state.
 */
package app.drawable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StateListDrawableTest {
    /** A subclass as a caller writes it: it picks the first matching state set. */
    static class PickingDrawable extends StateListDrawable {
        final PickingState state;
        /**
         * -1 means no pick yet; the theme test resets it to -1 to see whether a later call picks
         * again.
         */
        int selected = -1;

        PickingDrawable(PickingState state) {
            super(state);
            this.state = state;
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            // Records the first matching index and reports a change by returning true.
            selected = state.indexOfStateSet(stateSet);
            return true;
        }

        @Override
        public void draw(Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    static class PickingState extends StateListDrawable.StateListState {
        int mutations;

        PickingState() {
            // There is nothing to copy, so the state starts with no children, which the count
            // checks below depend on.
            super(null, null, null);
        }

        @Override
        void mutate() {
            // Counts calls so the test can check that repeated mutate calls reach the state only
            // once.
            mutations++;
        }
    }

    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int FOCUSED = android.R.attr.state_focused;

    @Test
    public void keepsStateSetsPastCapacityAndFindsFirstMatch() {
        PickingState state = new PickingState();
        int capacity = state.getCapacity();
        // Adds capacity + 1 sets, so the last add runs past the starting array and must grow it;
        // each add must return its index i.
        for (int i = 0; i <= capacity; i++) {
            assertEquals(i, state.addStateSet(new int[] {PRESSED, i + 1}, new ColorDrawable(i)));
        }
        assertEquals(capacity + 1, state.getChildCount());
        for (int i = 0; i <= capacity; i++) {
            assertEquals(i, state.indexOfStateSet(new int[] {PRESSED, i + 1}));
        }

        PickingState picking = new PickingState();
        picking.addStateSet(new int[] {PRESSED}, new ColorDrawable(1));
        picking.addStateSet(new int[] {PRESSED, FOCUSED}, new ColorDrawable(2));
        // {PRESSED} comes first and is contained in the asked set, so the first match wins with 0
        // over the exact match at 1.
        assertEquals(0, picking.indexOfStateSet(new int[] {PRESSED, FOCUSED}));
        assertEquals(-1, picking.indexOfStateSet(new int[] {FOCUSED}));
    }

    @Test
    public void extractStateSetSignsStatesAndDropsDrawable() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(PRESSED, "true")
                .addAttribute(FOCUSED, "false")
                .addAttribute(android.R.attr.drawable, "@android:color/black")
                .build();
        int[] states = new PickingDrawable(new PickingState()).extractStateSet(attrs);
        Arrays.sort(states);
        // true gives the plain id and false gives its negation, while the drawable attribute is
        // dropped; sorting makes the check independent of extraction order.
        assertArrayEquals(new int[] {-FOCUSED, PRESSED}, states);
    }

    @Test
    public void mutatesOnceAndReselectsOnTheme() {
        PickingState state = new PickingState();
        state.addStateSet(new int[] {FOCUSED}, new ColorDrawable(1));
        state.addStateSet(new int[] {PRESSED}, new ColorDrawable(2));
        PickingDrawable drawable = new PickingDrawable(state);

        drawable.mutate();
        drawable.mutate();
        assertEquals(1, state.mutations);

        drawable.setState(new int[] {PRESSED});
        // Reset so that the assertion below can only pass if applyTheme itself runs the selection
        // again.
        drawable.selected = -1;
        Resources.Theme theme = RuntimeEnvironment.getApplication().getTheme();
        drawable.applyTheme(theme);
        assertEquals(1, drawable.selected);
    }
}
