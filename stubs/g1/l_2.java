// Stand-in for the drawables of g1: a minimal drawable, stepped by DrawableRunnable kind 5.
package g1;

public final class l_2 extends StepDrawable {
    /**
     * Runs one animation step.
     */
    static void nextFrame(l_2 drawable) {
        drawable.step();
    }
}
