// Stand-in for the drawables of g1: a minimal drawable, stepped by DrawableRunnable kind 4.
package g1;

public final class j_2 extends StepDrawable {
    /**
     * Runs one animation step.
     */
    static void nextFrame(j_2 drawable) {
        drawable.step();
    }
}
