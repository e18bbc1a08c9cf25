/*
 * Adds a signature header to every outgoing request. intercept reads up to six known headers,
 * joins them in name order, appends the body text and signingKey, hashes the result, and forwards
 * a copy of the request that carries the digest.
 */
package app.media;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.collections.MapsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.ByteString;

public final class SignatureInterceptor implements Interceptor {
    public final String signingKey;

    public SignatureInterceptor() {
        this.signingKey = "SIGNING_KEY_PLACEHOLDER";
    }

    // Signs the sorted request headers and the body with MD5 and sends the digest as "xFooter".
    @Override
    public final Response intercept(Chain chain) throws IOException {
        TreeMap treeMap = new TreeMap();
        StringBuilder sb = new StringBuilder();
        
        String[] headerNames = {"xVersion", "xChannel", "xClient", "xAppCode", "xTimestamp", "xToken"};
        Set set = new LinkedHashSet(MapsKt.mapCapacity(6));
        for (int i = 0; i < 6; i++) {
            set.add(headerNames[i]);
        }
        Request request = chain.request();
        
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String headerName = (String) iterator.next();
            String headerValue = request.header(headerName);
            // Absent headers are left out of the signed string rather than signed as empty.
            if (headerValue != null) {
                treeMap.put(headerName, headerValue);
            }
        }
        
        // The TreeMap sorts names in String order: xAppCode, xChannel, xClient, xTimestamp,
        // xToken, xVersion.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            Helpers.appendFour(sb, (String) entry.getKey(), "=", (String) entry.getValue(), "&");
        }
        // Drops the trailing "&"; with no headers sb is empty and nothing is removed.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        
        RequestBody body = request.body();
        // The body is read into a buffer as UTF-8 text; an empty request adds nothing. For
        // xToken=abc, xVersion=1 and body {"a":1}, the input is xToken=abc&xVersion=1{"a":1}
        // followed by signingKey.
        if (body != null && body != Util.EMPTY_REQUEST) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sb.append(buffer.readString(buffer.size(), StandardCharsets.UTF_8));
        }
        
        sb.append(this.signingKey);
        String input = sb.toString();
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = input.getBytes(charset);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        // ByteString.hex gives lowercase hex, 32 characters for the 16-byte MD5 digest.
        String xFooter = ByteString.of(digest.digest(bytes)).hex();
        
        Request.Builder builder = request.newBuilder();
        // header replaces any xFooter already present.
        builder.header("xFooter", xFooter);
        return chain.proceed(builder.build());
    }
}
