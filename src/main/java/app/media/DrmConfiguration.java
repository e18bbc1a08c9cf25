/*
 * Immutable DRM settings built from a DrmConfigurationBuilder: scheme UUID, license URI, key
 * request headers, three session flags, forced session track types and an optional key set id.
 * toBundle writes only non-default values, so a missing key stands for null, empty or false.
 * equals and hashCode cover every field and compare the key set id by content.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DrmConfiguration implements Bundleable {
    public final UUID uuid;

    public final Uri licenseUri;

    public final HeaderMap keyRequestHeaders;

    public final boolean multiSession;

    public final boolean forceDefaultLicenseUri;

    public final boolean playClearContentWithoutKey;

    public final TrackTypeList sessionKeyTypes;

    public final byte[] keySetId;
    /**
     * The Bundle keys are the ints 0 to 7 turned into strings by MediaUtil.intToStringMaxRadix;
     * renumbering them changes the keys that toBundle writes.
     */
    public static final String KEY_UUID =
            MediaUtil.intToStringMaxRadix(0);
    public static final String KEY_LICENSE_URI =
            MediaUtil.intToStringMaxRadix(1);
    public static final String KEY_REQUEST_HEADERS =
            MediaUtil.intToStringMaxRadix(2);
    public static final String KEY_MULTI_SESSION =
            MediaUtil.intToStringMaxRadix(3);
    public static final String KEY_PLAY_CLEAR_CONTENT =
            MediaUtil.intToStringMaxRadix(4);
    public static final String KEY_FORCE_DEFAULT_LICENSE_URI =
            MediaUtil.intToStringMaxRadix(5);
    public static final String KEY_SESSION_KEY_TYPES =
            MediaUtil.intToStringMaxRadix(6);
    public static final String KEY_KEY_SET_ID =
            MediaUtil.intToStringMaxRadix(7);

    public static final Tracer CREATOR = new Tracer(11);

    /**
     * Public entry point that only forwards to the private constructor; the AccessMarker argument
     * is not used.
     */
    public DrmConfiguration(DrmConfigurationBuilder builder, AccessMarker marker) {
        this(builder);
    }

    private DrmConfiguration(DrmConfigurationBuilder builder) {
        // forceDefaultLicenseUri needs a license URI; checkState fails when the flag is set and
        // the URI is null.
        Preconditions2.checkState(!builder.forceDefaultLicenseUri || builder.licenseUri != null);
        UUID uuid = builder.uuid;
        // Calling getClass() makes a null UUID throw a NullPointerException at construction.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUri = builder.licenseUri;
        this.keyRequestHeaders = builder.licenseRequestHeaders;
        this.multiSession = builder.multiSession;
        this.forceDefaultLicenseUri = builder.forceDefaultLicenseUri;
        this.playClearContentWithoutKey = builder.playClearContentWithoutKey;
        this.sessionKeyTypes = builder.forcedSessionTrackTypes;
        byte[] bArr = builder.keySetId;
        // The key set id is copied, so later writes to the builder's array leave this object
        // unchanged.
        this.keySetId = bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String uuid = this.uuid.toString();
        bundle.putString(KEY_UUID, uuid);
        Uri uri = this.licenseUri;
        if (uri != null) {
            bundle.putParcelable(KEY_LICENSE_URI, uri);
        }
        HeaderMap headers = this.keyRequestHeaders;
        // Headers are nested as a Bundle of string pairs, and only when at least one header
        // exists.
        if (!headers.isEmpty()) {
            Bundle bundle2 = new Bundle();
            for (Iterator iterator = ((Map) headers).entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                bundle2.putString((String) entry.getKey(), (String) entry.getValue());
            }
            bundle.putBundle(KEY_REQUEST_HEADERS, bundle2);
        }
        boolean z = this.multiSession;
        // Each boolean is stored only when true, so an absent key means false.
        if (z) {
            bundle.putBoolean(KEY_MULTI_SESSION, z);
        }
        boolean z2 = this.playClearContentWithoutKey;
        if (z2) {
            bundle.putBoolean(KEY_PLAY_CLEAR_CONTENT, z2);
        }
        boolean z3 = this.forceDefaultLicenseUri;
        if (z3) {
            bundle.putBoolean(KEY_FORCE_DEFAULT_LICENSE_URI, z3);
        }
        TrackTypeList types = this.sessionKeyTypes;
        if (!types.isEmpty()) {
            // The track types are copied into an ArrayList because putIntegerArrayList needs that
            // type.
            bundle.putIntegerArrayList(KEY_SESSION_KEY_TYPES, new ArrayList(types));
        }
        byte[] bArr = this.keySetId;
        if (bArr != null) {
            bundle.putByteArray(KEY_KEY_SET_ID, bArr);
        }
        return bundle;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrmConfiguration)) {
            return false;
        }
        DrmConfiguration drmConfiguration = (DrmConfiguration) obj;
        UUID uuid = drmConfiguration.uuid;
        // licenseUri and the headers go through MediaUtil.areEqual, while keySetId is compared
        // element by element with Arrays.equals.
        return this.uuid.equals(uuid) && MediaUtil.areEqual(this.licenseUri, drmConfiguration.licenseUri) && MediaUtil.areEqual(this.keyRequestHeaders, drmConfiguration.keyRequestHeaders) && this.multiSession == drmConfiguration.multiSession && this.forceDefaultLicenseUri == drmConfiguration.forceDefaultLicenseUri && this.playClearContentWithoutKey == drmConfiguration.playClearContentWithoutKey && this.sessionKeyTypes.equals(drmConfiguration.sessionKeyTypes) && Arrays.equals(this.keySetId, drmConfiguration.keySetId) ? z : false;
    }

    public final int hashCode() {
        int hashCode = this.uuid.hashCode() * 31;
        Uri uri = this.licenseUri;
        // Uses a 31-multiplier hash in field order: uuid, licenseUri (0 when null), headers, then
        // multiSession, forceDefaultLicenseUri and playClearContentWithoutKey as 1 or 0, then
        // session types and keySetId by content.
        int result = ((((this.keyRequestHeaders.hashCode() + (hashCode + (uri != null ? uri.hashCode() : 0)) * 31) * 31
                + (this.multiSession ? 1 : 0)) * 31 + (this.forceDefaultLicenseUri ? 1 : 0)) * 31
                + (this.playClearContentWithoutKey ? 1 : 0)) * 31;
        return (this.sessionKeyTypes.hashCode() + result) * 31 + Arrays.hashCode(this.keySetId);
    }
}
