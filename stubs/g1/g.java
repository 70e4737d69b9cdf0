// Stand-in for the drawables of g1: a minimal drawable, stepped by DrawableRunnable kind 2.
package g1;

public final class g extends StepDrawable {
    /**
     * Runs one animation step.
     */
    static void nextFrame(g drawable) {
        drawable.step();
    }
}
