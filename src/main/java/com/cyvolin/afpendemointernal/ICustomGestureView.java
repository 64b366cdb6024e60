package com.cyvolin.afpendemointernal;

import com.alexvasilkov.gestures.State;

/**
 * Told by a SampleView about its zoom and pan gestures: each state change, and the state when a
 * gesture ends.
 */
public interface ICustomGestureView {
    void stateChanged(SampleView view, State state);

    void end(SampleView view, State state);
}
