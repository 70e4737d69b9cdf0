package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes its SavedStateRegistry.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the {@link SavedStateRegistry} of this owner.
     */
    public abstract SavedStateRegistry getSavedStateRegistry();
}
