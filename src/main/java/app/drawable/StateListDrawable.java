/*
 * Abstract drawable that stores one state set per child in a shared StateListState and leaves
 * choosing the child to subclasses through onStateChange. addStateSet saves each state set at the
 * index of its child. indexOfStateSet scans them in insertion order, so the earliest match wins.
 * growArray keeps the state-set array as large as the container's child arrays. mutate calls the
 * state's own mutate at most once per instance.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

public abstract class StateListDrawable extends DrawableContainer {
    private StateListState stateListState;
    private boolean mutated;

    /**
     * A null state is skipped, so stateListState stays unset until setConstantState receives one.
     */
    StateListDrawable(StateListState stateListState) {
        if(stateListState != null) {
            this.setConstantState(stateListState);
        }
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // Re-runs child selection for the current state once the theme has been applied.
        this.onStateChange(this.getState());
    }

    @Override
    void setConstantState(DrawableContainer.DrawableContainerState state) {
        super.setConstantState(state);
        // Only a StateListState is cached here; any other container state goes to the superclass
        // alone.
        if(state instanceof StateListState) {
            this.stateListState = (StateListState)state;
        }

    }

    /**
     * Each named boolean attribute becomes its resource id when true and the negated id when
     * false, skipping id, drawable and unnamed attributes; e.g. state_pressed=true,
     * state_enabled=false gives [pressed, -enabled], trimmed to those two entries.
     */
    int[] extractStateSet(AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        int[] states = new int[count];
        int i = 0;

        for(int j = 0; j < count; ++j) {
            int stateResId = attrs.getAttributeNameResource(j);
            if(stateResId != 0 && stateResId != android.R.attr.id && stateResId != android.R.attr.drawable) {
                states[i++] = attrs.getAttributeBooleanValue(j, false)?stateResId:-stateResId;
            }
        }

        return StateSet.trimStateSet(states, i);
    }

    @Override
    public Drawable mutate() {
        // Runs once, and only when the container's mutate returned this instance.
        if(!this.mutated && super.mutate() == this) {
            this.stateListState.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    protected abstract boolean onStateChange(int[] stateSet);

    abstract static class StateListState extends DrawableContainerState {
        int[][] stateSets;

        StateListState(StateListDrawable.StateListState orig, StateListDrawable owner, Resources res) {
            super(orig, owner, res);
            if(orig != null) {
                // A copied state shares the original's stateSets array.
                this.stateSets = orig.stateSets;
            } else {
                this.stateSets = new int[this.getCapacity()][];
            }

        }

        int indexOfStateSet(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            int count = this.getChildCount();

            for(int i = 0; i < count; ++i) {
                if(StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public void growArray(int oldSize, int newSize) {
            super.growArray(oldSize, newSize);
            int[][] newStateSets = new int[newSize][];
            // Only the first oldSize slots are copied; the rest stay null until addStateSet fills
            // them.
            System.arraycopy(this.stateSets, 0, newStateSets, 0, oldSize);
            this.stateSets = newStateSets;
        }

        int addStateSet(int[] stateSet, Drawable drawable) {
            int pos = this.addChild(drawable);
            // Stored at the index addChild returned, keeping the set aligned with its child.
            this.stateSets[pos] = stateSet;
            return pos;
        }

        @Override
        abstract void mutate();
    }
}
