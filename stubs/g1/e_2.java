// Stand-in for the drawables of g1: a minimal drawable, stepped by DrawableRunnable kind 1.
package g1;

public final class e_2 extends StepDrawable {
    /**
     * Runs one animation step.
     */
    static void nextFrame(e_2 drawable) {
        drawable.step();
    }
}
