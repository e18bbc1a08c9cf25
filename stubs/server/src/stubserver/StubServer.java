// Stands in for the app's server (not to be had): a plain JDK HTTP server on this machine that
// answers the app's API calls, old (/apps/api/..., vip/qnjx/v/client/api) and new (the *Api
// interfaces in app.media), with state kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Start: {@code java -cp <classes> stubserver.StubServer [port] [data dir]} (port 8866, data dir
 * stubs/server by default). The data dir holds app-config.json, old-vip-goods.json
 * and pages/ (privacy.html, agreement.html, the banner pictures). Speech to text needs the Debian
 * packages ffmpeg, pocketsphinx and pocketsphinx-en-us. Every request must carry the xFooter
 * signature that the app's SignatureInterceptor makes, but the unsigned GETs of /files/ and
 * /pages/ (web views and image loaders fetch them). Answers use the app's envelope {code, msg, data}, code 200 meaning
 * success (BaseResponse of vip/qnjx/v/entity, SimpleResponse of vip/qnjx/v/bean).
 * <p>
 * To add an endpoint: write one handler method {@code Object name(Call call)} that returns
 * ok(data) or fail(code, msg), and add one line for its method and path in {@link #routes()}.
 */
public final class StubServer {
    /** The key SignatureInterceptor appends before hashing (its signingKey). */
    public static final String SIGNING_KEY = System.getProperty("stub.signingKey", "SIGNING_KEY_PLACEHOLDER");
    /** The headers SignatureInterceptor signs, when present. */
    public static final String[] SIGNED_HEADERS = {"xVersion", "xChannel", "xClient", "xAppCode", "xTimestamp", "xToken"};

    /** One endpoint. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public final File dataDir;
    public final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** Unsigned GETs of everything under a path (files, pages), by method and path prefix. */
    public final Map<String, Handler> openHandlers = new LinkedHashMap<>();

    // State, in memory.
    /** The app configuration, read from app-config.json at start. */
    public final Map<String, Object> appConfig;
    /** The accounts, SMS codes and orders. */
    public final Accounts accounts = new Accounts();
    /** VIP redeem keys (key, days of VIP; 0 permanent), none at start (a test adds its own), and the keys used. */
    public final Map<String, Long> redeemCodes = new LinkedHashMap<>();
    public final Set<String> usedRedeemCodes = new HashSet<>();
    /** The older generation's VIP goods, from old-vip-goods.json (ids are days, SVIP from 10000). */
    public final Map<String, Object> oldVipGoods;
    /** Extracts of the old analysis per user and day, for its free quota. */
    public final Map<String, Integer> analysisCount = new ConcurrentHashMap<>();
    /** Free extracts a day for a user without VIP (old analysis). */
    public final int freeAnalysisPerDay = 10;
    /** Uploaded files, by id, stored under a temporary folder (removed when the server stops). */
    public final File filesDir;
    public final Map<String, File> files = new ConcurrentHashMap<>();
    public final Speech speech;

    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.appConfig = Json.parseObject(read("app-config.json"));
        this.oldVipGoods = Json.parseObject(read("old-vip-goods.json"));
        File work = Files.createTempDirectory("stubserver").toFile();
        this.filesDir = new File(work, "files");
        File speechDir = new File(work, "speech");
        filesDir.mkdirs();
        speechDir.mkdirs();
        this.speech = new Speech(speechDir);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> deleteTree(work)));
        routes();
    }

    /** The endpoints: method and path, and the handler that answers them. */
    private void routes() {
        route("GET", "/api/app/config", this::appConfig);
        route("GET", "/apps/api/config", this::oldConfig);
        // accounts and VIP
        route("POST", "/api/user/sms_code", this::smsCode);
        route("POST", "/api/user/register", this::phoneLogin);
        route("POST", "/api/user/login", this::phoneLogin);
        route("POST", "/api/user/login/third", this::thirdLogin);
        route("POST", "/api/user/bind_phone", this::bindPhone);
        route("GET", "/api/user/account", this::account);
        route("POST", "/api/user/redeem_vip", this::redeemVip);
        route("POST", "/api/vip/order", this::createOrder);
        route("POST", "/api/vip/order/status", this::orderStatus);
        route("GET", "/api/vip/send", this::sendVipInfo);
        route("POST", "/api/vip/send/review", this::sendVipReview);
        route("POST", "/api/file/upload", this::upload);
        open("GET", "/files/", this::file);
        open("GET", "/pages/", this::page);
        // extract, speech to text, image erase
        route("POST", "/api/extract", this::extract);
        route("POST", "/api/text_extract/transcribe", this::transcribe);
        route("POST", "/api/text_extract/task", this::transcribeTask);
        route("POST", "/api/image/erase", this::erase);
        // the older generation (vip/qnjx/v/client/api)
        route("POST", "/apps/api/getSmsCode", this::oldSmsCode);
        route("POST", "/apps/api/phoneLogin", this::oldPhoneLogin);
        route("POST", "/apps/api/wxLogin", this::oldWxLogin);
        route("POST", "/apps/api/getUserInfo", this::oldUserInfo);
        route("POST", "/apps/api/payStatus", this::oldPayStatus);
        route("GET", "/apps/api/vipGoodsV2", this::oldVipGoods);
        route("POST", "/apps/api/gotoPay", this::oldPay);
        route("POST", "/apps/api/analysis", this::oldAnalysis);
        route("POST", "/apps/api/feedback", this::oldFeedback);
        route("POST", "/apps/api/getEvaluate", this::oldGetEvaluate);
        route("POST", "/apps/api/submitEvaluate", this::oldSubmitEvaluate);
    }

    // ---- handlers ----

    /**
     * AppConfigApi.getAppConfig(): the configuration of app-config.json, as AppConfig reads it; the
     * banner pictures, given there as paths of this server, as its addresses.
     */
    public Object appConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>(appConfig);
        List<Object> banners = new ArrayList<>();
        for (Object o : (List<?>) appConfig.get("home_ad_banners")) {
            Map<String, Object> banner = new LinkedHashMap<>((Map<String, Object>) o);
            banner.put("image", call.baseUrl() + banner.get("image"));
            banners.add(banner);
        }
        config.put("home_ad_banners", banners);
        return ok(config);
    }

    /**
     * AuthService.getConfig(versionCode): the older generation's Config made from the same
     * configuration; updateStatus tells the asking version whether to update (2 forced, 1 offered,
     * 0 none).
     */
    public Object oldConfig(Call call) throws Exception {
        long clientVersion = call.longParam("versionCode", 0);
        long latest = number(appConfig.get("android_latest_version"));
        long normal = number(appConfig.get("android_normal_upgrade_version"));
        long forced = number(appConfig.get("android_forced_upgrade_version"));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("wxKefu", appConfig.get("kefu_online_url"));
        config.put("versionCode", latest);
        config.put("updateContent", appConfig.get("android_upgrade_content"));
        config.put("updateStatus", clientVersion < forced ? 2 : clientVersion < normal ? 1 : 0);
        config.put("apkUrl", appConfig.get("share_url"));
        List<Object> carousel = new ArrayList<>();
        Object banners = appConfig.get("home_ad_banners");
        if (banners instanceof List) {
            for (Object o : (List<?>) banners) {
                Map<?, ?> banner = (Map<?, ?>) o;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("img", call.baseUrl() + banner.get("image"));
                item.put("link", banner.get("target"));
                item.put("externalWeb", number(banner.get("type")) == 1 ? 1 : 0);
                carousel.add(item);
            }
        }
        config.put("carouselImgList", carousel);
        Map<String, Object> browser = new LinkedHashMap<>();
        browser.put("howToUse", appConfig.get("course_url"));
        browser.put("blackList", desc((List<String>) appConfig.get("browser_black_apps")));
        browser.put("lfl", desc((List<String>) appConfig.get("browser_live_features")));
        config.put("browserInfo", browser);
        return ok(config);
    }

    // ---- accounts and VIP (UserApi, VipApi, SendVipApi, FileApi) ----

    /** The signed-in user of the xToken header, or null. */
    public Accounts.User user(Call call) {
        return accounts.byToken(call.header("xToken"));
    }

    /** An account as the app's Account reads it. */
    public Map<String, Object> accountJson(Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar_url", u.avatarUrl);
        m.put("phone", u.phone);
        m.put("token", u.token);
        m.put("vip", u.isVip(System.currentTimeMillis()));
        m.put("vip_expire_time", u.vipExpireTime);
        m.put("svip_expire_time", u.svipExpireTime);
        return m;
    }

    /** Mainland mobile numbers: 11 digits from 1. */
    public static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** UserApi.sendSmsCode: makes a 6-digit code for the phone and prints it (there is no SMS here). */
    public Object smsCode(Call call) {
        String phone = str(call.json().get("phone"));
        if (!validPhone(phone)) {
            return fail(400, "手机号格式不正确");
        }
        accounts.newSmsCode(phone);
        return ok(null);
    }

    /** UserApi.login/register by phone: the code last sent to the phone; the account is made on first use. */
    public Object phoneLogin(Call call) {
        Map<String, Object> body = call.json();
        String phone = str(body.get("phone"));
        if (!validPhone(phone)) {
            return fail(400, "手机号格式不正确");
        }
        if (!accounts.useSmsCode(phone, str(body.get("code")))) {
            return fail(400, "验证码错误");
        }
        return ok(accountJson(accounts.forPhone(phone)));
    }

    /** UserApi.login(LoginRequest): a third-party identity (WeChat); the account is made on first use. */
    public Object thirdLogin(Call call) {
        Map<String, Object> body = call.json();
        String method = str(body.get("login_method"));
        String identifier = str(body.get("login_identifier"));
        if (method == null || method.isEmpty() || identifier == null || identifier.isEmpty()) {
            return fail(400, "登录参数缺失");
        }
        return ok(accountJson(accounts.forThird(method, identifier, str(body.get("nickname")), str(body.get("avatar_url")))));
    }

    /** UserApi.bindPhone: binds the phone (checked by its SMS code) to the signed-in user. */
    public Object bindPhone(Call call) {
        Accounts.User u = user(call);
        if (u == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> body = call.json();
        String phone = str(body.get("phone"));
        if (!validPhone(phone)) {
            return fail(400, "手机号格式不正确");
        }
        synchronized (accounts) {
            Accounts.User owner = accounts.byPhone.get(phone);
            if (owner != null && owner != u) {
                return fail(409, "该手机号已绑定其他账号");
            }
            if (!accounts.useSmsCode(phone, str(body.get("code")))) {
                return fail(400, "验证码错误");
            }
            if (u.phone != null) {
                accounts.byPhone.remove(u.phone);
            }
            u.phone = phone;
            accounts.byPhone.put(phone, u);
        }
        return ok(accountJson(u));
    }

    /** UserApi.fetchAccount: the signed-in user. */
    public Object account(Call call) {
        Accounts.User u = user(call);
        return u == null ? fail(401, "登录已失效，请重新登录") : ok(accountJson(u));
    }

    /** UserApi.redeemVip: a key of redeemCodes, each usable once, adds its days of VIP. */
    public Object redeemVip(Call call) {
        Accounts.User u = user(call);
        if (u == null) {
            return fail(401, "请先登录");
        }
        String code = str(call.json().get("code"));
        code = code == null ? "" : code.trim();
        synchronized (redeemCodes) {
            Long days = redeemCodes.get(code);
            if (days == null) {
                return fail(400, "兑换码无效");
            }
            if (!usedRedeemCodes.add(code)) {
                return fail(400, "兑换码已被使用");
            }
            accounts.addVip(u, days);
        }
        return ok(null);
    }

    /** A goods item of app-config.json's product_data.vip_goods, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> vipGoods(String id) {
        Object product = appConfig.get("product_data");
        Object goods = product instanceof Map ? ((Map<String, Object>) product).get("vip_goods") : null;
        if (goods instanceof List) {
            for (Object o : (List<Object>) goods) {
                Map<String, Object> g = (Map<String, Object>) o;
                if (String.valueOf(g.get("id")).equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** Whether app-config.json's android_payment_switch allows the pay type. */
    @SuppressWarnings("unchecked")
    public boolean payTypeOn(String payType) {
        Object sw = appConfig.get("android_payment_switch");
        return sw instanceof Map && Boolean.TRUE.equals(((Map<String, Object>) sw).get(payType));
    }

    /** The Alipay order string of an order (what the Alipay SDK's payV2 takes). */
    public String alipayOrderString(Accounts.Order o, String subject, String amount) {
        String biz = "{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\""
                + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", System.getProperty("stub.alipayAppId", "ALIPAY_APP_ID_PLACEHOLDER"));
        params.put("biz_content", biz);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", String.format("%tF %<tT", o.createTime));
        params.put("version", "1.0");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        sb.append("sign=").append(md5(sb + SIGNING_KEY));
        return sb.toString();
    }

    /** The WeChat pay fields of an order, signed the WeChat way (MD5 of the sorted fields and a key). */
    public Map<String, Object> wxPayParams(Accounts.Order o, boolean oldNames) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", System.getProperty("stub.wxAppId", "YOUR_WX_APP_ID"));
        p.put("noncestr", accounts.randomHex(16));
        p.put("package", "Sign=WXPay");
        p.put("partnerid", System.getProperty("stub.wxPartnerId", "WX_PARTNER_ID_PLACEHOLDER"));
        p.put("prepayid", "wx" + o.orderNo + accounts.randomHex(4));
        p.put("timestamp", String.valueOf(o.createTime / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        String sign = md5(sb + "key=" + SIGNING_KEY).toUpperCase();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(oldNames ? "appId" : "appid", p.get("appid"));
        m.put(oldNames ? "partnerId" : "partner_id", p.get("partnerid"));
        m.put(oldNames ? "prepayId" : "prepay_id", p.get("prepayid"));
        m.put(oldNames ? "nonceStr" : "nonce_str", p.get("noncestr"));
        m.put(oldNames ? "timeStamp" : "timestamp", p.get("timestamp"));
        m.put(oldNames ? "packageValue" : "package_value", p.get("package"));
        m.put("sign", sign);
        return m;
    }

    /** VipApi.createOrder: an unpaid order of the goods for the pay type. */
    public Object createOrder(Call call) {
        Accounts.User u = user(call);
        if (u == null) {
            return fail(401, "请先登录");
        }
        Map<String, Object> body = call.json();
        String goodsId = str(body.get("goods_id"));
        String payType = str(body.get("pay_type"));
        Map<String, Object> goods = vipGoods(goodsId);
        if (goods == null) {
            return fail(400, "商品不存在");
        }
        if (!"alipay".equals(payType) && !"wxpay".equals(payType)) {
            return fail(400, "不支持的支付方式");
        }
        if (!payTypeOn(payType)) {
            return fail(400, "该支付方式暂不可用");
        }
        Accounts.Order o = accounts.newOrder(u, goodsId, payType);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", o.orderNo);
        m.put("pay_type", payType);
        m.put("data", "alipay".equals(payType)
                ? alipayOrderString(o, str(goods.get("name")), str(goods.get("price")))
                : wxPayParams(o, false));
        return ok(m);
    }

    /** VipApi.queryOrder: the order's pay status (0, nothing is ever paid here). */
    public Object orderStatus(Call call) {
        Accounts.Order o = accounts.order(str(call.json().get("pay_order_id")));
        if (o == null) {
            return fail(404, "订单不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", o.orderNo);
        m.put("status", o.status);
        return ok(m);
    }

    public static final String[] SEND_STATUS_TEXT = {"未提交", "审核中", "奖励已发放", "审核未通过，可重新提交"};

    public Map<String, Object> vipCardJson(Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status_type", u.sendStatus);
        m.put("status_text", SEND_STATUS_TEXT[u.sendStatus]);
        m.put("image_url", u.sendImageUrl);
        return m;
    }

    /** SendVipApi.getSendVipInfo: the signed-in user's review card. */
    public Object sendVipInfo(Call call) {
        Accounts.User u = user(call);
        return u == null ? fail(401, "请先登录") : ok(vipCardJson(u));
    }

    /** SendVipApi.submitReview: the uploaded review picture; the card goes under review. */
    public Object sendVipReview(Call call) {
        Accounts.User u = user(call);
        if (u == null) {
            return fail(401, "请先登录");
        }
        String imageUrl = str(call.json().get("image_url"));
        if (imageUrl == null || imageUrl.isEmpty()) {
            return fail(400, "请上传评价截图");
        }
        if (u.sendStatus == 1 || u.sendStatus == 2) {
            return fail(400, u.sendStatus == 1 ? "评价截图审核中，请勿重复提交" : "奖励已发放");
        }
        u.sendStatus = 1;
        u.sendImageUrl = imageUrl;
        return ok(vipCardJson(u));
    }

    /** FileApi.upload: keeps the multipart "file" and answers its id and the address it is served at. */
    public Object upload(Call call) throws IOException {
        if (!call.isMultipart()) {
            return fail(400, "请以 multipart 上传文件");
        }
        Map<String, Multipart.Part> parts = call.parts();
        Multipart.Part file = parts.get("file");
        if (file == null || file.bytes.length == 0) {
            return fail(400, "文件为空");
        }
        Multipart.Part purpose = parts.get("file_purpose");
        String stored = storeFile(file.bytes, file.filename);
        System.out.println("upload " + stored + " (" + (purpose == null ? "" : purpose.text()) + ", " + file.bytes.length + " bytes)");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", stored.substring(0, stored.indexOf('/')));
        m.put("url", call.baseUrl() + "files/" + stored);
        return ok(m);
    }

    /** Stores bytes under the files folder; answers "id/name", its path under /files/. */
    public String storeFile(byte[] bytes, String filename) throws IOException {
        String name = filename == null ? "file" : new File(filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".")) {
            name = "file" + name;
        }
        String id = accounts.randomHex(8);
        File dir = new File(filesDir, id);
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), bytes);
        files.put(id, f);
        return id + "/" + name;
    }

    /** GET /files/{id}/{name}: an uploaded file, or the part a Range asks for, unsigned (image loaders and downloaders fetch it). */
    public Object file(Call call) throws IOException {
        String rest = call.path.substring("/files/".length());
        int slash = rest.indexOf('/');
        File f = files.get(slash < 0 ? rest : rest.substring(0, slash));
        if (f == null) {
            return new Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        byte[] bytes = Files.readAllBytes(f.toPath());
        // A "Range: bytes=from-to" request (downloaders ask for parts) gets just those bytes.
        String range = call.exchange.getRequestHeaders().getFirst("Range");
        call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] fromTo = range.substring(6).split("-", -1);
            int from = Integer.parseInt(fromTo[0]);
            int to = fromTo[1].isEmpty() ? bytes.length - 1 : (int) Math.min(Long.parseLong(fromTo[1]), bytes.length - 1);
            if (from <= to) {
                call.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                return new Raw(206, type == null ? "application/octet-stream" : type, Arrays.copyOfRange(bytes, from, to + 1));
            }
        }
        return new Raw(200, type == null ? "application/octet-stream" : type, bytes);
    }

    /** GET /pages/{name}: the files of the data folder's pages/ (privacy.html, agreement.html, banner pictures), unsigned. */
    public Object page(Call call) throws IOException {
        String name = call.path.substring("/pages/".length());
        File f = new File(new File(dataDir, "pages"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            return new Raw(404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return new Raw(200, (type == null ? "text/html" : type) + "; charset=utf-8", Files.readAllBytes(f.toPath()));
    }

    // ---- extract, speech to text, image erase (ExtractApi, TextExtractApi, ImageApi) ----

    /**
     * ExtractApi.extract: fetches the page at "url" and answers its text and the media in it as
     * MediaInfo (a page with text and no media answers the text alone). A video offered in several
     * qualities with its sound apart is one item whose formats (type 1) pair each quality with that sound.
     */
    public Object extract(Call call) {
        String url = str(call.json().get("url"));
        if (url == null || !url.matches("(?i)https?://.+")) {
            return fail(400, "链接无效");
        }
        MediaFinder.Found found;
        try {
            found = MediaFinder.find(url);
        } catch (Exception e) {
            return fail(500, "提取失败: " + e.getMessage());
        }
        if (found.isEmpty() && found.text().isEmpty()) {
            return fail(404, "未找到可提取的视频、音频或图片");
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Referer", url);
        List<Object> medias = new ArrayList<>();
        String sound = found.audios.isEmpty() ? null : found.audios.iterator().next();
        boolean formats = found.qualities.size() > 1 && sound != null;
        if (formats) {
            String first = found.qualities.keySet().iterator().next();
            Map<String, Object> item = mediaItem("video", first, found.posters.getOrDefault(first, found.cover), headers);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> q : found.qualities.entrySet()) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("type", 1);
                f.put("height", q.getValue());
                f.put("quality_label", q.getValue() + "p");
                f.put("ext", MediaFinder.extension(q.getKey(), "mp4"));
                f.put("video_url", q.getKey());
                f.put("audio_url", sound);
                f.put("audio_ext", MediaFinder.extension(sound, "m4a"));
                list.add(f);
            }
            item.put("formats", list);
            medias.add(item);
        }
        for (String v : found.videos) {
            if (!formats || !found.qualities.containsKey(v)) {
                medias.add(mediaItem("video", v, found.posters.getOrDefault(v, found.cover), headers));
            }
        }
        for (String a : found.audios) {
            medias.add(mediaItem("audio", a, null, headers));
        }
        for (String i : found.images) {
            medias.add(mediaItem("image", i, i, headers));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("text", found.text());
        m.put("medias", medias);
        return ok(m);
    }

    /** One SelectableItem of MediaInfo; a media without a cover is previewed by its own address (the app's list needs one). */
    public static Map<String, Object> mediaItem(String type, String url, String preview, Map<String, String> headers) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("media_type", type);
        m.put("resource_url", url);
        m.put("preview_url", preview != null ? preview : url);
        m.put("headers", headers);
        return m;
    }

    /** TextExtractApi.transcribe: queues the multipart "file" for recognition; answers the task id. */
    public Object transcribe(Call call) throws IOException {
        if (!call.isMultipart()) {
            return fail(400, "请以 multipart 上传音频");
        }
        Multipart.Part file = call.parts().get("file");
        if (file == null || file.bytes.length == 0) {
            return fail(400, "音频文件为空");
        }
        if (file.bytes.length > 10 * 1024 * 1024) {
            return fail(400, "音频文件不能超过10MB");
        }
        return ok(speech.submit(file.bytes, file.filename).id);
    }

    /** TextExtractApi.queryTask: the task's status (1 queued, 2 running, 3 done) and its text. */
    public Object transcribeTask(Call call) {
        Speech.Task task = speech.get(str(call.json().get("task_id")));
        if (task == null) {
            return fail(404, "任务不存在");
        }
        if (task.status == Speech.FAILED) {
            return fail(500, "识别失败: " + task.error);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", task.status);
        m.put("text", task.text);
        return ok(m);
    }

    /** ImageApi.erase: multipart "image" and "mask" (light where to erase); answers the PNG as Base64. */
    public Object erase(Call call) {
        if (!call.isMultipart()) {
            return fail(400, "请以 multipart 上传图片和蒙版");
        }
        Map<String, Multipart.Part> parts = call.parts();
        Multipart.Part image = parts.get("image");
        Multipart.Part mask = parts.get("mask");
        if (image == null || mask == null) {
            return fail(400, "缺少图片或蒙版");
        }
        try {
            return ok(Base64.getEncoder().encodeToString(Eraser.erase(image.bytes, mask.bytes)));
        } catch (IOException e) {
            return fail(400, e.getMessage());
        }
    }

    // ---- the older generation (AuthService, VideoService, VipService, FeedbackService, EvaluateService) ----

    /** An account as the old AuthContext reads it. */
    public static Map<String, Object> authContextJson(Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.id);
        m.put("token", u.token);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatarUrl);
        m.put("createTime", u.createTime);
        m.put("vipExpireTime", u.vipExpireTime);
        m.put("svipExpireTime", u.svipExpireTime);
        return m;
    }

    /** AuthService.getSmsCode. */
    public Object oldSmsCode(Call call) {
        String phone = call.param("phone");
        if (!validPhone(phone)) {
            return fail(400, "手机号格式不正确");
        }
        accounts.newSmsCode(phone);
        return ok(null);
    }

    /** AuthService.loginByCode: phone and authCode; the account is made on first use. */
    public Object oldPhoneLogin(Call call) {
        String phone = call.param("phone");
        if (!validPhone(phone)) {
            return fail(400, "手机号格式不正确");
        }
        if (!accounts.useSmsCode(phone, call.param("authCode"))) {
            return fail(400, "验证码错误");
        }
        return ok(authContextJson(accounts.forPhone(phone)));
    }

    /** AuthService.weixinLogin: the WeChat auth code stands for the WeChat identity here. */
    public Object oldWxLogin(Call call) {
        String code = call.param("code");
        if (code == null || code.isEmpty()) {
            return fail(400, "微信授权失败");
        }
        return ok(authContextJson(accounts.forThird("wechat", code, null, null)));
    }

    /** AuthService.getUserInfo. */
    public Object oldUserInfo(Call call) {
        Accounts.User u = accounts.byId(call.param("uid"));
        return u == null ? fail(401, "用户不存在") : ok(authContextJson(u));
    }

    /** AuthService.payStatus: payStatus 0 (never paid here) and the user's expiry times. */
    public Object oldPayStatus(Call call) {
        Accounts.Order o = accounts.order(call.param("payId"));
        Accounts.User u = accounts.byId(call.param("uid"));
        if (o == null || u == null || !u.id.equals(o.userId)) {
            return fail(404, "订单不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payId", o.orderNo);
        m.put("payStatus", o.status);
        m.put("vipExpireTime", u.vipExpireTime);
        m.put("svipExpireTime", u.svipExpireTime > 0 ? u.svipExpireTime : null);
        return ok(m);
    }

    /** VipService.listVipGoods: the goods of old-vip-goods.json; remainTime is the offer's time left today. */
    public Object oldVipGoods(Call call) {
        Map<String, Object> m = new LinkedHashMap<>(oldVipGoods);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        m.put("remainTime", java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay(now.getZone())).toMillis());
        return ok(m);
    }

    /** An old goods item by id (vipGoods or svipGoods), or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> oldGoods(long id) {
        for (String list : new String[]{"vipGoods", "svipGoods"}) {
            Object goods = oldVipGoods.get(list);
            if (goods instanceof List) {
                for (Object o : (List<Object>) goods) {
                    if (number(((Map<String, Object>) o).get("id")) == id) {
                        return (Map<String, Object>) o;
                    }
                }
            }
        }
        return null;
    }

    /** VipService.pay: an unpaid order; payParam is the Alipay order string or the WeChat PayReq fields. */
    public Object oldPay(Call call) {
        Accounts.User u = accounts.byId(call.param("uid"));
        if (u == null) {
            return fail(401, "请先登录");
        }
        long vipType = call.longParam("vipType", -1);
        Map<String, Object> goods = oldGoods(vipType);
        if (goods == null) {
            return fail(400, "商品不存在");
        }
        String payMethod = call.param("payMethod");
        if (!"alipay".equals(payMethod) && !"wxpay".equals(payMethod)) {
            return fail(400, "不支持的支付方式");
        }
        Accounts.Order o = accounts.newOrder(u, String.valueOf(vipType), payMethod);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payId", o.orderNo);
        m.put("payParam", "alipay".equals(payMethod)
                ? alipayOrderString(o, str(goods.get("name")), str(goods.get("price")))
                : wxPayParams(o, true));
        return ok(m);
    }

    /**
     * VideoService.analysis: fetches the link's page and answers an AnalysisResult (video, videos,
     * imgs, cover, text; formats for a video offered in several qualities); -99 when nothing is
     * found, -100 when a user without VIP has used the free extracts of the day.
     */
    public Object oldAnalysis(Call call) {
        String link = call.param("link");
        if (link == null || !link.matches("(?i)https?://.+")) {
            return fail(400, "链接无效");
        }
        String uid = call.param("uid");
        Accounts.User u = accounts.byId(uid);
        if (u == null || !u.isVip(System.currentTimeMillis())) {
            String key = (u == null ? "guest" : u.id) + "@" + java.time.LocalDate.now();
            if (analysisCount.merge(key, 1, Integer::sum) > freeAnalysisPerDay) {
                return fail(-100, "今天的免费提取次数已经用完了");
            }
        }
        MediaFinder.Found found;
        try {
            found = MediaFinder.find(link);
        } catch (Exception e) {
            return fail(-99, "提取失败: " + e.getMessage());
        }
        if (found.isEmpty()) {
            return fail(-99, "未找到可提取的视频或图片");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> videos = new ArrayList<>(found.videos);
        videos.addAll(found.audios);
        m.put("type", videos.isEmpty() ? "image" : "video");
        m.put("text", found.text());
        m.put("cover", found.cover);
        if (!videos.isEmpty()) {
            m.put("video", videos.get(0));
            List<Object> list = new ArrayList<>();
            for (String v : videos) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cover", found.posters.getOrDefault(v, found.cover));
                item.put("video", v);
                list.add(item);
            }
            m.put("videos", list);
        }
        m.put("imgs", new ArrayList<>(found.images));
        if (found.qualities.size() > 1) {
            // One video in several qualities: a format each, named by its height
            m.put("type", "multi_format_video");
            List<Object> formats = new ArrayList<>();
            for (Map.Entry<String, Integer> q : found.qualities.entrySet()) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("video", q.getKey());
                f.put("vext", MediaFinder.extension(q.getKey(), "mp4"));
                f.put("quality", q.getValue());
                f.put("qualityNote", q.getValue() >= 1080 ? "超清" : q.getValue() >= 720 ? "高清" : "标清");
                f.put("separate", 0);
                formats.add(f);
            }
            m.put("formats", formats);
        }
        return ok(m);
    }

    /** FeedbackService.feedback: kept in memory and printed. */
    public Object oldFeedback(Call call) {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "请填写反馈内容");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", content);
        m.put("nickname", call.param("nickname"));
        m.put("contact", call.param("contact"));
        m.put("time", System.currentTimeMillis());
        synchronized (accounts.feedback) {
            accounts.feedback.add(m);
        }
        System.out.println("feedback: " + Json.write(m));
        return ok(null);
    }

    public static final String EVALUATE_RULE = "1、在应用商店给本应用五星好评并留下文字评价\n2、截图评价页面并上传\n3、审核通过后赠送会员";

    /** EvaluateService.getEvaluate: the user's evaluate (null until sent) and the rule text. */
    public Object oldGetEvaluate(Call call) {
        Accounts.User u = accounts.byId(call.param("uid"));
        if (u == null) {
            return fail(401, "用户不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (u.evaluateStatus != null) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("uid", u.id);
            e.put("img", u.evaluateImg);
            e.put("status", u.evaluateStatus);
            e.put("failReason", null);
            e.put("dbUpdateTime", u.evaluateTime);
            m.put("evaluate", e);
        } else {
            m.put("evaluate", null);
        }
        m.put("evaluateRule", EVALUATE_RULE);
        return ok(m);
    }

    /** EvaluateService.submitEvaluate: the screenshot as Base64 in "img"; the evaluate goes under review. */
    public Object oldSubmitEvaluate(Call call) {
        Accounts.User u = accounts.byId(call.param("uid"));
        if (u == null) {
            return fail(401, "用户不存在");
        }
        String img = call.param("img");
        if (img == null || img.isEmpty()) {
            return fail(400, "请上传评价截图");
        }
        if (u.evaluateStatus != null && u.evaluateStatus != 2) {
            return fail(400, u.evaluateStatus == 1 ? "评价截图审核中，请勿重复提交" : "奖励已发放");
        }
        u.evaluateStatus = 1;
        u.evaluateImg = img;
        u.evaluateTime = System.currentTimeMillis();
        return ok(null);
    }

    // ---- envelope ----

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** An answer that is not the JSON envelope: a file or page with its type and HTTP status. */
    public static final class Raw {
        public final int status;
        public final String type;
        public final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    // ---- plumbing ----

    public void route(String method, String path, Handler handler) {
        handlers.put(method + " " + path, handler);
    }

    /** An unsigned route for every path under the prefix (ending with '/'). */
    public void open(String method, String prefix, Handler handler) {
        openHandlers.put(method + " " + prefix, handler);
    }

    public static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    public String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** A JSON value as a string (numbers as their text), or null. */
    public static String str(Object o) {
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? null : String.valueOf(o);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list joined with ";", DES encrypted with the app's CryptoHelper.DESC_KEY, Base64, as ReloadConfigService reads it. */
    public static String desc(List<String> list) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("qnjxconf".getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(String.join(";", list).getBytes(StandardCharsets.UTF_8)));
    }

    public static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String && !((String) o).isEmpty()) {
            return Long.parseLong((String) o);
        }
        return 0;
    }

    /** The MD5 that SignatureInterceptor sends as xFooter for these headers and this body. */
    public static String signature(Map<String, String> headers, byte[] body) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String name : SIGNED_HEADERS) {
            String value = headers.get(name);
            if (value != null) {
                sorted.put(name, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (body.length > 0) {
            sb.append(new String(body, StandardCharsets.UTF_8));
        }
        sb.append(SIGNING_KEY);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Call call = new Call(exchange);
            Handler handler = handlers.get(call.method + " " + call.path);
            boolean signed = handler != null;
            if (handler == null) {
                for (Map.Entry<String, Handler> e : openHandlers.entrySet()) {
                    if ((call.method + " " + call.path).startsWith(e.getKey())) {
                        handler = e.getValue();
                    }
                }
            }
            if (handler == null) {
                status = 404;
                answer = fail(404, "接口不存在: " + call.method + " " + call.path);
            } else if (signed && !call.signatureValid()) {
                status = 403;
                answer = fail(403, "签名错误");
            } else {
                answer = handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500, "服务器错误: " + e);
        }
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            status = raw.status;
            type = raw.type;
            out = raw.bytes;
        } else {
            out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + handlers.keySet());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
        new StubServer(dataDir).start(port);
    }

    /** One request: its method, path, query, headers and body. */
    public static final class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String p = exchange.getRequestURI().getPath();
            this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            this.query = decode(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                this.body = buf.toByteArray();
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The parts of a multipart body (FileApi, TextExtractApi, ImageApi). */
        public Map<String, Multipart.Part> parts() {
            return Multipart.parse(header("Content-Type"), body);
        }

        /** This server's address as the client reached it, ending with '/'. */
        public String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Fields of a form-encoded body (the old services' @FormUrlEncoded calls). */
        public Map<String, String> form() {
            return decode(bodyText());
        }

        /** A JSON object body (the new *Api calls' @Body). */
        public Map<String, Object> json() {
            return body.length == 0 ? new LinkedHashMap<>() : Json.parseObject(bodyText());
        }

        /** A query parameter, else a form field. */
        public String param(String name) {
            String v = query.get(name);
            if (v == null && !isMultipart()) {
                v = form().get(name);
            }
            return v;
        }

        public long longParam(String name, long fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : Long.parseLong(v);
        }

        public boolean isMultipart() {
            String type = header("Content-Type");
            return type != null && type.startsWith("multipart/");
        }

        public boolean signatureValid() throws Exception {
            String footer = header("xFooter");
            if (footer == null) {
                return false;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : SIGNED_HEADERS) {
                String value = header(name);
                if (value != null) {
                    headers.put(name, value);
                }
            }
            return footer.equalsIgnoreCase(signature(headers, body));
        }

        static Map<String, String> decode(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return map;
        }
    }
}
