package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts of the stand-in server, in memory, shared by the old (/apps/api/..., by uid) and
 * the new (api/user/..., by xToken) calls; SMS codes, redeem keys and pay orders beside them.
 */
public final class Accounts {
    /** Expiry times from this date on count as permanent (PayActivity.NEVER_EXPIRE_MILLIS). */
    public static final long NEVER_EXPIRE_MILLIS =
            LocalDate.of(2299, 12, 31).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** One user. */
    public static final class User {
        public String id;
        public String nickname;
        public String avatarUrl;
        public String phone;
        public String token;
        public long createTime;
        public long vipExpireTime;
        public long svipExpireTime;
        /** Free VIP for a review (api/vip/send): 0 none sent, 1 under review, 2 granted, 3 rejected. */
        public int sendStatus;
        public String sendImageUrl;
        /** The old store evaluate (/apps/api/getEvaluate): null until sent, then 1 review, 2 rejected, 3 granted. */
        public Integer evaluateStatus;
        public String evaluateImg;
        public long evaluateTime;

        public boolean isVip(long now) {
            return vipExpireTime > now || svipExpireTime > now;
        }
    }

    /** A pay order; never paid here (there is no pay provider). */
    public static final class Order {
        public String orderNo;
        public String userId;
        public String goodsId;
        public String payType;
        public int status;
        public long createTime;
    }

    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    private int nextOrder = 1;
    public final Map<String, User> byId = new LinkedHashMap<>();
    public final Map<String, User> byToken = new HashMap<>();
    public final Map<String, User> byPhone = new HashMap<>();
    /** Third-party logins: method + ":" + identifier. */
    public final Map<String, User> byThird = new HashMap<>();
    /** The SMS code last sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Feedback received: content, nickname, contact. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();

    public synchronized User create(String nickname) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.nickname = nickname != null && !nickname.isEmpty() ? nickname : "用户" + u.id;
        u.token = randomHex(16);
        u.createTime = System.currentTimeMillis();
        byId.put(u.id, u);
        byToken.put(u.token, u);
        return u;
    }

    public synchronized User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public synchronized User byId(String id) {
        return id == null ? null : byId.get(id);
    }

    /** The account of this phone, made on its first login. */
    public synchronized User forPhone(String phone) {
        User u = byPhone.get(phone);
        if (u == null) {
            u = create("用户" + phone.substring(phone.length() - 4));
            u.phone = phone;
            byPhone.put(phone, u);
        }
        return u;
    }

    /** The account of this third-party identity, made on its first login. */
    public synchronized User forThird(String method, String identifier, String nickname, String avatarUrl) {
        String key = method + ":" + identifier;
        User u = byThird.get(key);
        if (u == null) {
            u = create(nickname);
            byThird.put(key, u);
        }
        if (nickname != null && !nickname.isEmpty()) {
            u.nickname = nickname;
        }
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            u.avatarUrl = avatarUrl;
        }
        return u;
    }

    /** Makes and keeps a 6-digit code for the phone. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // There is no SMS here: the code is printed for whoever logs in.
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Adds days of VIP (0 days: permanent) from now or from the current expiry, whichever is later. */
    public synchronized void addVip(User u, long days) {
        if (days <= 0) {
            u.vipExpireTime = NEVER_EXPIRE_MILLIS;
            return;
        }
        long base = Math.max(System.currentTimeMillis(), u.vipExpireTime);
        u.vipExpireTime = Math.min(NEVER_EXPIRE_MILLIS, base + days * DAY_MILLIS);
    }

    public synchronized Order newOrder(User u, String goodsId, String payType) {
        Order o = new Order();
        o.orderNo = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", System.currentTimeMillis(), nextOrder++);
        o.userId = u == null ? null : u.id;
        o.goodsId = goodsId;
        o.payType = payType;
        o.createTime = System.currentTimeMillis();
        orders.put(o.orderNo, o);
        return o;
    }

    public synchronized Order order(String orderNo) {
        return orderNo == null ? null : orders.get(orderNo);
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
