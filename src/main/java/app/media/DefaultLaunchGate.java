/*
 * A LaunchGate whose isOpen answer comes from a Bugly singleton; both constructors pass fixed
 * zeros to the base.
 */
package app.media;

public final class DefaultLaunchGate extends LaunchGate {
    public DefaultLaunchGate(byte b) {
        this();
    }

    private DefaultLaunchGate() {
        super(0, (byte) 0);
    }

    @Override
    public final boolean isOpen() {
        return com.tencent.bugly.proguard.at.a().j();
    }
}
