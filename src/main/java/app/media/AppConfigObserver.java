package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * On the first config the Mine tab sees, it checks for an app update once, honouring an ignored
 * version.
 */
public final class AppConfigObserver implements Function1 {
    public final MineFragment fragment;

    public AppConfigObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        AppConfig appConfig = (AppConfig) value;
        MineFragment fragment = this.fragment;
        if (appConfig != null && fragment.autoUpdateEnabled) {
            fragment.autoUpdateEnabled = false;
            if (ContextKt.getVersionCode(fragment.requireContext()) < appConfig.getNormalUpgradeVersion()) {
                fragment.checkAppUpdate(true);
            }
        }
        return Unit.INSTANCE;
    }
}
