// Stand-in for the renamed drawables of g1: a minimal drawable, stepped by DrawableRunnable kind 5.
package g1;

public final class l_2 extends StepDrawable {
    /**
     * Runs one animation step.
     */
    static void a(l_2 drawable) {
        drawable.step();
    }
}
