// Stand-in for the drawables of g1: a minimal drawable, stepped by DrawableRunnable kind 3.
package g1;

public final class h_2 extends StepDrawable {
    /**
     * Runs one animation step.
     */
    static void nextFrame(h_2 drawable) {
        drawable.step();
    }
}
