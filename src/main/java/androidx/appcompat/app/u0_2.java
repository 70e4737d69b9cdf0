package androidx.appcompat.app;

/**
 * String helper of the app's own code.
 */
public final class u0_2 {

    // The text followed by the number, as in "image" and 3 giving "image3"
    public static String e(String text, int number) {
        return text + number;
    }
}
