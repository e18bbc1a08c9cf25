/*
 * Builds a ROM version string of the form tcl/<version>/<display id> from two property lookups
 * through ap.a.
 */
package app.media;

public final class LewaRomDetector extends RomDetector {
    private LewaRomDetector() {
        super((byte) 0);
    }

    @Override
    public final String getRomVersion() {
        String str = com.tencent.bugly.proguard.ap.a("ro.lewa.version");
        // Returns null when ap.b holds for the first value or when that value is the literal fail.
        if (com.tencent.bugly.proguard.ap.b(str)) return null;
        if (str.equals("fail")) return null;

        return StringBuilders.of("tcl/", str, "/")
                .append(com.tencent.bugly.proguard.ap.a("ro.build.display.id")).toString();
    }

    /**
     * Public entry point that ignores its byte argument and delegates to the private constructor.
     */
    public LewaRomDetector(byte b) {
        this();
    }
}
