package f2;

public abstract class Strings extends StringsSupport {
    public static String afterLastDot(String receiver) {
        z1.b_2.f(receiver, "<this>");
        z1.b_2.f(receiver, "missingDelimiterValue");
        // 46 is the char code of '.'. Examples: "a.b.c" gives "c", "a." gives "", and a string
        // with no dot, including "", comes back unchanged.
        int lastIndexOf = receiver.lastIndexOf(46, receiver.length() - 1);
        if (lastIndexOf != -1) {
            int i = lastIndexOf + 1;
            String substring = receiver.substring(i, receiver.length());
            z1.b_2.e(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            return substring;
        }
        return receiver;
    }
}
