package app.media;

public interface Defaults {
    /**
     * Built once when the interface is initialized, then shared by every user.
     */
    Options defaultOptions = createDefaultOptions();

    static Options createDefaultOptions() {
        // Reading the holder's field makes sure its class is initialized first.
        int ignored = DefaultsHolder.token;
        return new Options();
    }
}
