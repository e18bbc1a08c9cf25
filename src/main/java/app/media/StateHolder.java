/*
 * Holds one StateObject, set once at construction and never replaced.
 */
package app.media;

public final class StateHolder {
    public final StateObject state;

    public StateHolder(StateObject stateObject) {
        this.state = stateObject;
    }
}
