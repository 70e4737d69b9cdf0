package f1;

import android.content.Context;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.*;

/** AttrCache, the style id from a view's attributes, the shared cache and the failure report. */
@RunWith(RobolectricTestRunner.class)
public class AttrCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void styleIdComesFromTheCheckStyleAttribute() {
        assertEquals(R.style.ToolButton, AttrCache.resolveResourceId(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.checkStyle, "@style/ToolButton").build(), 0, 0));
        assertEquals(0, AttrCache.resolveResourceId(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void sharedCacheThrowsOnAMissingIdAndFailureReportOnlyPrints() {
        assertSame(AttrCache.getInstance(), AttrCache.getInstance());
        // Asking the shared cache for an id it does not hold throws rather than giving null.
        assertThrows(NullPointerException.class, () -> AttrCache.getInstance().getFirstValue(R.attr.checkStyle));
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            AttrCache.reportFailure();
        } finally {
            // Restored in finally, so a failing call cannot leave standard error captured for
            // later tests.
            System.setErr(err);
        }
        // The printed report starts with the exception's class name.
        assertTrue(printed.toString().startsWith("java.lang.NullPointerException"));
    }
}
