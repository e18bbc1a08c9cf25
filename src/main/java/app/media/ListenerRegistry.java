package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds registered owners with the mode each was registered under.
 */
public final class ListenerRegistry {
    public final List<ListenerOwner> owners = new ArrayList<>();
    public final List<Integer> modes = new ArrayList<>();

    public final void register(ListenerOwner owner, int mode) {
        this.owners.add(owner);
        this.modes.add(Integer.valueOf(mode));
    }
}
