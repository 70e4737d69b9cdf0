package f2;

public abstract class Strings extends StringsSupport {
    public static String afterLastDot(String receiver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "missingDelimiterValue");
        // 46 is the char code of '.'. Examples: "a.b.c" gives "c", "a." gives "", and a string
        // with no dot, including "", comes back unchanged.
        int lastIndexOf = receiver.lastIndexOf(46, receiver.length() - 1);
        if (lastIndexOf != -1) {
            int i = lastIndexOf + 1;
            String substring = receiver.substring(i, receiver.length());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            return substring;
        }
        return receiver;
    }
}
