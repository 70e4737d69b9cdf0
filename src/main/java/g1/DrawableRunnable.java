/*
 * Runs one animation step for a drawable: run picks a static frame method on the drawable's class
 * according to kind. The caller must pair each kind with a drawable of the matching class, because
 * each case casts it and a mismatch throws ClassCastException when run.
 */
package g1;

import android.graphics.drawable.Drawable;

final class DrawableRunnable implements Runnable {
    final Drawable drawable;
    /**
     * 0 selects CheckBoxDrawable and 1 to 5 select the other classes in the switch. Any other
     * value casts the drawable to o_2 and branches on its state.
     */
    public final int kind;

    public DrawableRunnable(Drawable drawable, int kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CheckBoxDrawable.nextFrame((CheckBoxDrawable) this.drawable);
                break;
            case 1:
                e_2.nextFrame((e_2) this.drawable);
                break;
            case 2:
                g.nextFrame((g) this.drawable);
                break;
            case 3:
                h_2.nextFrame((h_2) this.drawable);
                break;
            case 4:
                j_2.nextFrame((j_2) this.drawable);
                break;
            case 5:
                l_2.nextFrame((l_2) this.drawable);
                break;
            // Every kind outside 0 to 5, negative values included, lands here. A state of -1 or 0
            // calls startFrame, 1 calls nextFrame, and any other state does nothing.
            default:
                o_2 holder = (o_2) this.drawable;
                int state = holder.state;
                if (state != -1 && state != 0) {
                    if (state == 1) {
                        o_2.nextFrame(holder);
                    }
                } else {
                    o_2.startFrame(holder);
                }
                break;
        }
    }
}
