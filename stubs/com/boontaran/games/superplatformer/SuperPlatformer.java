// Stand-in for the game itself, which this repository doesn't hold: a libGDX listener built
// with the tracker that it reports its screens and events to. No levels, art or scenes.
package com.boontaran.games.superplatformer;

import com.badlogic.gdx.ApplicationAdapter;
import com.boontaran.games.superplatformer.tracker.GameTracker;

public class SuperPlatformer extends ApplicationAdapter {

    public final GameTracker tracker;

    public SuperPlatformer(GameTracker tracker) {
        this.tracker = tracker;
    }
}
