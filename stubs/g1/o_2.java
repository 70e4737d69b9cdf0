// Stand-in for the drawables of g1: a minimal drawable with a state, stepped by
// DrawableRunnable's default kind.
package g1;

public final class o_2 extends StepDrawable {
    // -1 idle, 0 starting, 1 running
    int state = -1;

    /**
     * One step of the start (state -1 or 0); the drawable runs after it.
     */
    static void startFrame(o_2 drawable) {
        drawable.step();
        drawable.state = 1;
    }

    /**
     * One step while running (state 1).
     */
    static void nextFrame(o_2 drawable) {
        drawable.step();
    }
}
