package f2;

public abstract class Strings extends StringsSupport {
    public static String afterLastDot(String receiver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Examples: "a.b.c" gives "c", "a." gives "", and a string with no dot, including "",
        // comes back unchanged.
        int lastIndexOf = receiver.lastIndexOf('.', receiver.length() - 1);
        if (lastIndexOf != -1) {
            return receiver.substring(lastIndexOf + 1, receiver.length());
        }
        return receiver;
    }
}
