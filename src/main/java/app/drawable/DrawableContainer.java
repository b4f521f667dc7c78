package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Keeps the children of a drawable in a constant state. Drawing, alpha, colour filter and opacity
 * are left to the subclass.
 */
public abstract class DrawableContainer extends Drawable {
    private DrawableContainerState drawableContainerState;

    void setConstantState(DrawableContainerState state) {
        this.drawableContainerState = state;
    }

    abstract static class DrawableContainerState {
        Drawable[] drawables;
        int childCount;

        /**
         * A copy takes orig's children and count; a new state starts empty with room for 10.
         */
        DrawableContainerState(DrawableContainerState orig, DrawableContainer owner, Resources res) {
            if(orig != null) {
                this.drawables = orig.drawables.clone();
                this.childCount = orig.childCount;
            } else {
                this.drawables = new Drawable[10];
            }
        }

        final int getCapacity() {
            return this.drawables.length;
        }

        final int getChildCount() {
            return this.childCount;
        }

        /**
         * Appends the child, growing the arrays by 10 when they are full, and returns its index.
         */
        final int addChild(Drawable drawable) {
            int pos = this.childCount;
            if(pos >= this.drawables.length) {
                this.growArray(pos, pos + 10);
            }
            this.drawables[pos] = drawable;
            this.childCount++;
            return pos;
        }

        public void growArray(int oldSize, int newSize) {
            Drawable[] newDrawables = new Drawable[newSize];
            System.arraycopy(this.drawables, 0, newDrawables, 0, oldSize);
            this.drawables = newDrawables;
        }

        abstract void mutate();
    }
}
