/*
 * Tests ImageRegistry built in two ways. Built from a Context, it derives a screen-size bucket,
 * tab embedding, an old-SDK flag and half the screen width from the configuration qualifiers.
 * Built from WorkManager's database, it reads and clears the reschedule_needed preference.
 */
package app.gallery;

import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** ImageRegistry over a Context (action-bar policy) and over WorkManager's database. */
@RunWith(RobolectricTestRunner.class)
public class ImageRegistryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w411dp-h731dp-port-mdpi")
    public void phonePolicy() {
        // At 411dp wide and mdpi, half the width is 205, rounded down.
        ImageRegistry registry = new ImageRegistry(context);
        assertEquals(3, registry.getScreenSizeBucket());
        assertFalse(registry.isEmbedTabsEnabled());
        assertFalse(registry.targetsOldSdk());
        assertEquals(205, registry.getHalfScreenWidth());
        // A target SDK of 13 counts as old.
        context.getApplicationInfo().targetSdkVersion = 13;
        assertTrue(registry.targetsOldSdk());
    }

    @Test
    public void screenSizeBuckets() {
        // Pairs of qualifiers and the expected bucket. 481x641 gives 4 while 499x640 gives 3, so
        // the height matters as well as the width.
        String[][] cases = {{"w359dp-h640dp", "2"}, {"w499dp-h640dp", "3"}, {"w481dp-h641dp", "4"},
                {"w600dp-h400dp", "4"}, {"xlarge-port", "5"}, {"w731dp-h411dp-land", "5"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), new ImageRegistry(context).getScreenSizeBucket());
        }
        // Uses the qualifiers left by the last case, landscape at 731dp wide, where tabs are
        // embedded.
        assertTrue(new ImageRegistry(context).isEmbedTabsEnabled());
    }

    @Test
    public void rescheduleFlagInWorkDatabase() {
        WorkDatabase db = WorkDatabase.create(context, Runnable::run, true);
        ImageRegistry registry = new ImageRegistry(db);
        // With no row for the key, no reschedule is needed.
        assertFalse(registry.isRescheduleNeeded());
        db.preferenceDao().insertPreference(new Preference("reschedule_needed", 1L));
        assertTrue(registry.isRescheduleNeeded());
        // Stores 0 under reschedule_needed, which then reads as not needed.
        registry.setRescheduleNeeded();
        assertEquals(Long.valueOf(0), db.preferenceDao().getLongValue("reschedule_needed"));
        assertFalse(registry.isRescheduleNeeded());
        // Only the value 1 counts as needed; 2 reads as false.
        db.preferenceDao().insertPreference(new Preference("reschedule_needed", 2L));
        assertFalse(registry.isRescheduleNeeded());
        db.close();
    }
}
