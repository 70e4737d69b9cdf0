/*
 * Checks Strings.afterLastDot at the edges: a trailing dot gives "", a leading dot gives the rest,
 * and a string with no dot comes back as the same instance.
 */
package f2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Strings.afterLastDot keeps what follows the last dot.
 */
public class StringsTest {

    @Test
    public void afterLastDotKeepsWhatFollowsTheLastDot() {
        assertEquals("c", Strings.afterLastDot("a.b.c"));
        assertEquals("", Strings.afterLastDot("a."));
        assertEquals("class", Strings.afterLastDot(".class"));
        String noDot = "abc";
        // assertSame, not equals: without a dot no new string is made.
        assertSame(noDot, Strings.afterLastDot(noDot));
        assertEquals("", Strings.afterLastDot(""));
    }
}
