/*
 * An immutable login payload that Gson serializes under the JSON keys in the annotations. Method
 * and identifier must be non-null, while nickname and avatar URL may be null. equals, hashCode and
 * toString all cover the four fields in declaration order.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {

    /**
     * The SerializedName values are the JSON keys. Renaming a field keeps the wire format, but
     * changing a value changes it.
     */
    @SerializedName(value="login_method")
    private final String loginMethod;
    @SerializedName(value="login_identifier")
    private final String loginIdentifier;
    @SerializedName(value="nickname")
    private final String nickname;
    @SerializedName(value="avatar_url")
    private final String avatarUrl;

    public LoginRequest(String loginMethod, String loginIdentifier, String nickname, String avatarUrl) {
        // A null method or identifier throws at construction, which lets hashCode dereference them
        // without checks.
        Intrinsics.checkNotNullParameter(loginMethod, "loginMethod");
        Intrinsics.checkNotNullParameter(loginIdentifier, "loginIdentifier");
        this.loginMethod = loginMethod;
        this.loginIdentifier = loginIdentifier;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash over the fields in declaration order. With field hashes a, b,
        // c and d the result is ((a*31+b)*31+c)*31+d, and a null nickname or avatar counts as 0.
        int n = this.loginMethod.hashCode() * 31;
        n = (n + this.loginIdentifier.hashCode()) * 31;
        int n2 = 0;
        n = (n + (this.nickname == null ? 0 : this.nickname.hashCode())) * 31;
        String avatar = this.avatarUrl;
        if (avatar != null) {
            n2 = avatar.hashCode();
        }
        return n + n2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LoginRequest)) {
            return false;
        }
        object = (LoginRequest)object;
        // Intrinsics.areEqual treats two nulls as equal, so two requests with null nicknames can
        // still be equal.
        if (!Intrinsics.areEqual(this.loginMethod, ((LoginRequest)object).loginMethod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loginIdentifier, ((LoginRequest)object).loginIdentifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, ((LoginRequest)object).nickname)) {
            return false;
        }
        return Intrinsics.areEqual(this.avatarUrl, ((LoginRequest)object).avatarUrl);
    }

    @Override
    public final String toString() {
        return "LoginRequest(loginMethod=" + this.loginMethod + ", loginIdentifier=" + this.loginIdentifier + ", nickname=" + this.nickname + ", avatarUrl=" + this.avatarUrl + ')';
    }
}
