package app.media;

/**
 * A browser identity of the resource browser: its name and the User-Agent string it sends.
 */
public final class UserAgent {
    public final String label;
    public final String value;

    public UserAgent(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }
}
