/*
 * Callback interface whose single method receives a SavedStateOwner.
 */
package app.lifecycle;

public interface OwnerCallback {
    void onReady(SavedStateOwner owner);
}
