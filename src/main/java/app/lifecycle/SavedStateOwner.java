package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that also exposes its StateRegistry.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the {@link StateRegistry} of this owner.
     */
    public abstract StateRegistry getSavedStateRegistry();
}
