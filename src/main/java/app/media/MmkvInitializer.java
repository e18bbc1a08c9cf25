package app.media;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;

/**
 * Opens the MMKV store of the resource browser's settings.
 */
public final class MmkvInitializer implements Function0 {
    public static final MmkvInitializer INSTANCE = new MmkvInitializer();

    @Override
    public Object invoke() {
        return MMKV.mmkvWithID("browser_settings");
    }
}
