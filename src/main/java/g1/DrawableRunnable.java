package g1;

import android.graphics.drawable.Drawable;

/**
 * Runs a deferred action on a drawable. The drawable's real class must match what kind expects, or
 * the cast throws ClassCastException.
 */
final class DrawableRunnable implements Runnable {
    final Drawable drawable;
    public final int kind;

    public DrawableRunnable(Drawable drawable, int i) {
        this.kind = i;
        this.drawable = drawable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Drawable drawable = this.drawable;
        switch (kind) {
            case 0:
                d_2.a((d_2) drawable);
                break;
            case 1:
                e_2.a((e_2) drawable);
                break;
            case 2:
                g.a((g) drawable);
                break;
            case 3:
                h_2.a((h_2) drawable);
                break;
            case 4:
                j_2.a((j_2) drawable);
                break;
            case 5:
                l_2.a((l_2) drawable);
                break;
            // Every kind outside 0 to 5, negative values included, lands here. A state of -1 or 0
            // calls b, 1 calls c, and any other state does nothing.
            default:
                o_2 holder = (o_2) drawable;
                int state = holder.v;
                if (state != -1 && state != 0) {
                    if (state == 1) {
                        o_2.c(holder);
                    }
                } else {
                    o_2.b(holder);
                }
                break;
        }
    }
}
