/*
 * Both calls carry bare int codes, so this interface itself gives no meaning to any number.
 */
package com.boontaran.games.superplatformer.tracker;

/** What the game reports to its host: the screen it shows and the events that happen. */
public interface GameTracker {
    void trackScreen(int screen);

    void trackEvent(int event);
}
