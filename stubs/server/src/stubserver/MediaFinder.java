// Part of the server stand-in (StubServer), which stands in for the app's server on this machine.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Link extraction: fetches the page at a URL and finds the media in it (video/audio/source/img
 * src, video poster, a source's height (its size or res attribute), og:video/og:image/og:audio
 * and twitter:player:stream meta, and any .mp4 or .m3u8 address in the text). A URL that
 * answers media itself is that media.
 */
public final class MediaFinder {
    /** What a page holds. */
    public static final class Found {
        public String pageUrl;
        public String title;
        /** og:description or the description meta. */
        public String description;
        public final Set<String> videos = new LinkedHashSet<>();
        public final Set<String> audios = new LinkedHashSet<>();
        public final Set<String> images = new LinkedHashSet<>();
        /** A poster (cover) for each video that has one. */
        public final Map<String, String> posters = new LinkedHashMap<>();
        /** The height of each video source that a page offers in several qualities (source size or res). */
        public final Map<String, Integer> qualities = new LinkedHashMap<>();
        /** The first cover of the page: a video poster, else og:image. */
        public String cover;

        /** The page's text: its title, else its description. */
        public String text() {
            String text = title != null && !title.isEmpty() ? title : description;
            return text == null ? "" : text.trim();
        }

        public boolean isEmpty() {
            return videos.isEmpty() && audios.isEmpty() && images.isEmpty();
        }
    }

    private static final Pattern TAG = Pattern.compile("<(video|audio|source|img|meta|link|a|embed)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z_:][-a-zA-Z0-9_:.]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern MEDIA_URL = Pattern.compile("(https?:)?//[^\\s\"'<>()\\\\]+?\\.(mp4|m3u8|mp3|m4a)(\\?[^\\s\"'<>()\\\\]*)?(?=[\\s\"'<>()\\\\]|$)", Pattern.CASE_INSENSITIVE);

    /** Fetches the page and finds its media. */
    public static Found find(String url) throws IOException {
        Found found = new Found();
        found.pageUrl = url;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 Mobile Safari/537.36");
        int status = conn.getResponseCode();
        if (status >= 400) {
            throw new IOException("页面请求失败: HTTP " + status);
        }
        String finalUrl = conn.getURL().toString();
        String type = conn.getContentType() == null ? "" : conn.getContentType().toLowerCase(Locale.ROOT);
        if (type.startsWith("video/") || type.contains("mpegurl")) {
            conn.disconnect();
            found.videos.add(finalUrl);
            return found;
        }
        if (type.startsWith("audio/")) {
            conn.disconnect();
            found.audios.add(finalUrl);
            return found;
        }
        if (type.startsWith("image/")) {
            conn.disconnect();
            found.images.add(finalUrl);
            return found;
        }
        byte[] bytes;
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0 && buf.size() < 8 * 1024 * 1024) {
                buf.write(chunk, 0, n);
            }
            bytes = buf.toByteArray();
        }
        Charset charset = StandardCharsets.UTF_8;
        int cs = type.indexOf("charset=");
        if (cs >= 0) {
            try {
                charset = Charset.forName(type.substring(cs + 8).replace("\"", "").trim());
            } catch (Exception ignored) {
                // keep UTF-8
            }
        }
        parse(found, finalUrl, new String(bytes, charset));
        return found;
    }

    /** Finds the media of an HTML text whose address is base. */
    public static void parse(Found found, String base, String html) {
        Matcher t = TITLE.matcher(html);
        if (t.find()) {
            found.title = unescape(t.group(1).trim());
        }
        String ogImage = null;
        String pendingPoster = null;
        Matcher m = TAG.matcher(html);
        while (m.find()) {
            String tag = m.group(1).toLowerCase(Locale.ROOT);
            Map<String, String> attrs = attributes(m.group(2));
            switch (tag) {
                case "video": {
                    String src = resolve(base, attrs.get("src"));
                    String poster = resolve(base, attrs.get("poster"));
                    if (src != null) {
                        found.videos.add(src);
                        if (poster != null) {
                            found.posters.put(src, poster);
                        }
                    }
                    if (poster != null && found.cover == null) {
                        found.cover = poster;
                    }
                    pendingPoster = poster;
                    break;
                }
                case "audio": {
                    String src = resolve(base, attrs.get("src"));
                    if (src != null) {
                        found.audios.add(src);
                    }
                    break;
                }
                case "source": {
                    String src = resolve(base, attrs.get("src"));
                    String type = attrs.getOrDefault("type", "").toLowerCase(Locale.ROOT);
                    if (src == null) {
                        break;
                    }
                    if (type.startsWith("audio/") || isAudio(src)) {
                        found.audios.add(src);
                    } else if (type.startsWith("image/")) {
                        found.images.add(src);
                    } else {
                        found.videos.add(src);
                        String height = attrs.getOrDefault("size", attrs.get("res"));
                        if (height != null && height.matches("\\d+")) {
                            found.qualities.put(src, Integer.valueOf(height));
                        }
                        if (pendingPoster != null) {
                            found.posters.putIfAbsent(src, pendingPoster);
                        }
                    }
                    break;
                }
                case "img": {
                    String src = attrs.get("src");
                    if (src == null || src.startsWith("data:")) {
                        src = attrs.get("data-src");
                    }
                    src = resolve(base, src);
                    if (src != null) {
                        found.images.add(src);
                    }
                    break;
                }
                case "embed": {
                    String src = resolve(base, attrs.get("src"));
                    if (src != null && isVideo(src)) {
                        found.videos.add(src);
                    }
                    break;
                }
                case "meta": {
                    String key = attrs.getOrDefault("property", attrs.getOrDefault("name", "")).toLowerCase(Locale.ROOT);
                    String content = resolve(base, attrs.get("content"));
                    if (content == null) {
                        break;
                    }
                    if (key.equals("og:video") || key.equals("og:video:url") || key.equals("og:video:secure_url")
                            || key.equals("twitter:player:stream")) {
                        found.videos.add(content);
                    } else if (key.equals("og:audio") || key.equals("og:audio:url") || key.equals("og:audio:secure_url")) {
                        found.audios.add(content);
                    } else if (key.equals("og:image") || key.equals("og:image:url") || key.equals("og:image:secure_url")
                            || key.equals("twitter:image")) {
                        if (ogImage == null) {
                            ogImage = content;
                        }
                    } else if ((key.equals("og:title") || key.equals("twitter:title")) && attrs.get("content") != null) {
                        found.title = unescape(attrs.get("content"));
                    } else if ((key.equals("og:description") || key.equals("description")) && attrs.get("content") != null) {
                        found.description = unescape(attrs.get("content"));
                    }
                    break;
                }
                case "a":
                case "link": {
                    String href = resolve(base, attrs.get("href"));
                    if (href != null) {
                        if (isVideo(href)) {
                            found.videos.add(href);
                        } else if (isAudio(href)) {
                            found.audios.add(href);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        Matcher u = MEDIA_URL.matcher(html.replace("\\/", "/"));
        while (u.find()) {
            String link = resolve(base, unescape(u.group()));
            if (link == null) {
                continue;
            }
            if (isAudio(link)) {
                found.audios.add(link);
            } else {
                found.videos.add(link);
            }
        }
        if (ogImage != null) {
            if (found.cover == null) {
                found.cover = ogImage;
            }
            // og:image is the page's cover; it counts as an image of the page only when there is no video
            if (found.videos.isEmpty()) {
                found.images.add(ogImage);
            }
        }
    }

    public static boolean isVideo(String url) {
        String path = path(url);
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".webm") || path.endsWith(".mov")
                || path.endsWith(".flv") || path.endsWith(".mkv");
    }

    public static boolean isAudio(String url) {
        String path = path(url);
        return path.endsWith(".mp3") || path.endsWith(".m4a") || path.endsWith(".aac") || path.endsWith(".wav")
                || path.endsWith(".ogg") || path.endsWith(".flac");
    }

    /** The file extension of a media address, without the dot; fallback when it has none. */
    public static String extension(String url, String fallback) {
        String path = path(url);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1) : fallback;
    }

    private static String path(String url) {
        try {
            String p = URI.create(url).getPath();
            return p == null ? "" : p.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return url.toLowerCase(Locale.ROOT);
        }
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attrs = new LinkedHashMap<>();
        Matcher a = ATTR.matcher(text);
        while (a.find()) {
            String v = a.group(3) != null ? a.group(3) : a.group(4) != null ? a.group(4) : a.group(5);
            attrs.putIfAbsent(a.group(1).toLowerCase(Locale.ROOT), unescape(v));
        }
        return attrs;
    }

    private static String resolve(String base, String ref) {
        if (ref == null) {
            return null;
        }
        ref = ref.trim();
        if (ref.isEmpty() || ref.startsWith("#") || ref.startsWith("javascript:") || ref.startsWith("data:")
                || ref.startsWith("blob:") || ref.startsWith("mailto:")) {
            return null;
        }
        try {
            URI resolved = URI.create(base).resolve(ref.replace(" ", "%20"));
            String scheme = resolved.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return null;
            }
            return resolved.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static String unescape(String s) {
        return s.replace("&amp;", "&").replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&#x2F;", "/").replace("\\u0026", "&");
    }
}
