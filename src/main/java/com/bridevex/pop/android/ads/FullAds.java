/*
 * Each subclass wraps one ad network by implementing isLoaded, show and load, and reports back
 * through cached and closed. Those two methods forward to the single listener, and closed also
 * reloads when auto-load is on, so the listener and the auto-load flag are the only shared state.
 */
package com.bridevex.pop.android.ads;

/**
 * Common base of the full-screen ad networks. With auto-load on, one ad is cached at once and a
 * new one after each close; a shown ad is not replaced until it is closed.
 */
public abstract class FullAds {

    public interface Listener {
        /** The user closed a shown ad. */
        void onClosed();

        /** An ad is ready to show. */
        void onCached();
    }

    private Listener listener;
    private boolean autoLoad;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        // Turning auto-load on requests an ad at once; turning it off cancels nothing already
        // requested and only stops reloads after later closes.
        if (autoLoad) load();
    }

    public abstract boolean isLoaded();

    public abstract void show();

    protected abstract void load();

    protected void cached() {
        if (listener != null) listener.onCached();
    }

    protected void closed() {
        // The reload is requested before the listener is told, so the next ad is already on its
        // way when onClosed runs.
        if (autoLoad) load();
        if (listener != null) listener.onClosed();
    }
}
