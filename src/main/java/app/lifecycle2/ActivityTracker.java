/*
 * Uses activity lifecycle callbacks to track the most recently created or resumed activity and a
 * running count of resumes minus pauses. isResumed reports whether that count is positive, meaning
 * some activity is between onResume and onPause. For the count to stay balanced, the tracker must
 * be registered before any activity resumes; a pause with no recorded resume drives it negative.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private int resumedCount;
    /**
     * Never cleared, because onActivityDestroyed does nothing; it keeps the last activity until
     * another is created or resumed.
     */
    private Activity currentActivity;

    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        // Example: A resumes (count 1), B resumes before A pauses (2), then A pauses (1);
        // isResumed stays true and B is current.
        ++this.resumedCount;
    }

    public final Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public final boolean isResumed() {
        return this.resumedCount > 0;
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    public final void onActivityDestroyed(Activity activity) {
    }

    public final void onActivityPaused(Activity activity) {
        --this.resumedCount;
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStarted(Activity activity) {
    }


    public final void onActivityStopped(Activity activity) {
    }
}
