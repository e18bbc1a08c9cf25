/*
 * Holds the app's configuration, mapped from JSON keys by Gson's @SerializedName: a kefuOnlineUrl
 * link, share title and links, a course link, home banners, product data, three Android version
 * numbers, upgrade text, a payment switch and two platform texts. Every constructor path ends in
 * the checking constructor, so all reference fields start non-null. The masked constructor
 * supplies built-in defaults, and the no-argument constructor requests all of them. equals,
 * hashCode and toString each cover all thirteen fields in declaration order.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    /**
     * The built-in configuration, shown until the server's or the cached one is read.
     */
    public static final AppConfig instance = new AppConfig();

    /**
     * Defaults to a fixed URL that carries customer id and customer name query parameters.
     */
    @SerializedName("kefu_online_url")
    private String kefuOnlineUrl;

    @SerializedName("share_title")
    private String shareTitle;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("course_url")
    private String courseUrl;

    /**
     * Defaults to a new two-entry HomeBanner list, built afresh for each object that takes the
     * default.
     */
    @SerializedName("home_ad_banners")
    private ArrayList<HomeBanner> homeAdBanners;

    @SerializedName("product_data")
    private ProductData productData;

    /**
     * This and the two upgrade versions below default to the application's version code from
     * ContextKt.getVersionCode.
     */
    @SerializedName("android_latest_version")
    private long latestVersion;

    @SerializedName("android_normal_upgrade_version")
    private long normalUpgradeVersion;

    @SerializedName("android_forced_upgrade_version")
    private long forcedUpgradeVersion;

    @SerializedName("android_upgrade_content")
    private String upgradeContent;

    /**
     * Defaults to a PaymentSwitch built through its own masked constructor.
     */
    @SerializedName("android_payment_switch")
    private PaymentSwitch paymentSwitch;

    @SerializedName("analysis_single_support_platform")
    private String singleSupportPlatform;

    @SerializedName("analysis_posts_support_platform")
    private String postsSupportPlatform;

    /**
     * Mask 8191 is binary 1 1111 1111 1111, which sets bits 0 to 12, one per parameter. So every
     * parameter takes its default, and the nulls and zeros passed here are never used.
     */
    public AppConfig() {
        this(null, null, null, null, null, null, 0L, 0L, 0L, null, null, null, null, 8191, null);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order, multiplying by 31 between steps, starting from
        // kefuOnlineUrl.hashCode(). hashCode is called directly on several object fields, relying
        // on the constructor's non-null checks. It uses the same fields as equals, so the two must
        // change together.
        return postsSupportPlatform.hashCode() + Helpers.hashCombine(singleSupportPlatform, (paymentSwitch.hashCode() + Helpers.hashCombine(upgradeContent, (Long.hashCode(forcedUpgradeVersion) + ((Long.hashCode(normalUpgradeVersion) + ((Long.hashCode(latestVersion) + ((productData.hashCode() + ((this.homeAdBanners.hashCode() + Helpers.hashCombine(this.courseUrl, Helpers.hashCombine(this.shareUrl, Helpers.hashCombine(this.shareTitle, this.kefuOnlineUrl.hashCode() * 31, 31), 31), 31)) * 31)) * 31)) * 31)) * 31)) * 31, 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        // Labels use the constructor's parameter names rather than the field names, so
        // latestVersion prints as "androidLatestVersion=" and singleSupportPlatform prints as
        // "analysisSingleSupportPlatform=".
        String kefuOnlineUrl = this.kefuOnlineUrl;
        String shareTitle = this.shareTitle;
        String shareUrl = this.shareUrl;
        String courseUrl = this.courseUrl;
        ArrayList<HomeBanner> homeAdBanners = this.homeAdBanners;
        ProductData productData = this.productData;
        long latestVersion = this.latestVersion;
        long normalUpgradeVersion = this.normalUpgradeVersion;
        long forcedUpgradeVersion = this.forcedUpgradeVersion;
        String upgradeContent = this.upgradeContent;
        PaymentSwitch paymentSwitch = this.paymentSwitch;
        String singleSupportPlatform = this.singleSupportPlatform;
        String postsSupportPlatform = this.postsSupportPlatform;
        StringBuilder builder = new StringBuilder("AppConfig(kefuOnlineUrl=");
        builder.append(kefuOnlineUrl);
        builder.append(", shareTitle=");
        builder.append(shareTitle);
        builder.append(", shareUrl=");
        Helpers.appendFour(builder, shareUrl, ", courseUrl=", courseUrl, ", homeAdBanners=");
        builder.append(homeAdBanners);
        builder.append(", productData=");
        builder.append(productData);
        builder.append(", androidLatestVersion=");
        builder.append(latestVersion);
        builder.append(", androidNormalUpgradeVersion=");
        builder.append(normalUpgradeVersion);
        builder.append(", androidForcedUpgradeVersion=");
        builder.append(forcedUpgradeVersion);
        builder.append(", androidUpgradeContent=");
        builder.append(upgradeContent);
        builder.append(", androidPaymentSwitch=");
        builder.append(paymentSwitch);
        builder.append(", analysisSingleSupportPlatform=");
        builder.append(singleSupportPlatform);
        builder.append(", analysisPostsSupportPlatform=");
        builder.append(postsSupportPlatform);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Intrinsics.checkNotNullParameter throws on any null reference argument before a field is
     * assigned. The three long versions are stored as given, including zero or negative values.
     */
    public AppConfig(String kefuOnlineUrl, String shareTitle, String shareUrl, String courseUrl, ArrayList<HomeBanner> homeAdBanners, ProductData productData, long latestVersion, long normalUpgradeVersion, long forcedUpgradeVersion, String androidUpgradeContent, PaymentSwitch androidPaymentSwitch, String analysisSingleSupportPlatform, String analysisPostsSupportPlatform) {
        Intrinsics.checkNotNullParameter(kefuOnlineUrl, "kefuOnlineUrl");
        Intrinsics.checkNotNullParameter(shareTitle, "shareTitle");
        Intrinsics.checkNotNullParameter(shareUrl, "shareUrl");
        Intrinsics.checkNotNullParameter(courseUrl, "courseUrl");
        Intrinsics.checkNotNullParameter(homeAdBanners, "homeAdBanners");
        Intrinsics.checkNotNullParameter(productData, "productData");
        Intrinsics.checkNotNullParameter(androidUpgradeContent, "androidUpgradeContent");
        Intrinsics.checkNotNullParameter(androidPaymentSwitch, "androidPaymentSwitch");
        Intrinsics.checkNotNullParameter(analysisSingleSupportPlatform, "analysisSingleSupportPlatform");
        Intrinsics.checkNotNullParameter(analysisPostsSupportPlatform, "analysisPostsSupportPlatform");
        this.kefuOnlineUrl = kefuOnlineUrl;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.courseUrl = courseUrl;
        this.homeAdBanners = homeAdBanners;
        this.productData = productData;
        this.latestVersion = latestVersion;
        this.normalUpgradeVersion = normalUpgradeVersion;
        this.forcedUpgradeVersion = forcedUpgradeVersion;
        this.upgradeContent = androidUpgradeContent;
        this.paymentSwitch = androidPaymentSwitch;
        this.singleSupportPlatform = analysisSingleSupportPlatform;
        this.postsSupportPlatform = analysisPostsSupportPlatform;
    }

    // Each bit set in mask replaces the matching parameter with its default value.
    public AppConfig(String kefuOnlineUrl, String shareTitle, String shareUrl, String courseUrl, ArrayList homeAdBanners, ProductData productData, long latestVersion, long normalUpgradeVersion, long forcedUpgradeVersion, String androidUpgradeContent, PaymentSwitch androidPaymentSwitch, String analysisSingleSupportPlatform, String analysisPostsSupportPlatform, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) replaces kefuOnlineUrl and shareUrl with defaults and
        // keeps the other eleven arguments. marker only tells this signature apart from the
        // checking constructor. Any of bits 64, 128 or 256 calls
        // ContextKt.getVersionCode(ApplicationHolder.getApplication()), so building those defaults
        // needs the application to be available.
        this((mask & 1) != 0 ? "https://tb.53kf.com/code/client/YOUR_53KF_WORKSPACE_KEY/1?u_cust_id=YOUR_CUSTOMER_ID&u_cust_name=YOUR_CUSTOMER_NAME" : kefuOnlineUrl,
                (mask & 2) != 0 ? "下载王，视频照片下载剪辑神器!" : shareTitle,
                (mask & 4) != 0 ? "https://share.example/" : shareUrl,
                (mask & 8) != 0 ? "https://share.example/tutorial/" : courseUrl,
                (mask & 16) != 0 ? CollectionsKt.arrayListOf(new HomeBanner[]{new HomeBanner("https://static.example/banner/banner2%402x.png", "Parse", 3), new HomeBanner("https://static.example/banner/banner1%402x.png", "PhotoRetouch", 3)}) : homeAdBanners,
                (mask & 32) != 0 ? new ProductData(null, 1, null) : productData,
                (mask & 64) != 0 ? ContextKt.getVersionCode(ApplicationHolder.getApplication()) : latestVersion,
                (mask & 128) != 0 ? ContextKt.getVersionCode(ApplicationHolder.getApplication()) : normalUpgradeVersion,
                (mask & 256) != 0 ? ContextKt.getVersionCode(ApplicationHolder.getApplication()) : forcedUpgradeVersion,
                (mask & 512) != 0 ? "1、提升了数据加载速度\n2、优化了用户体验" : androidUpgradeContent,
                (mask & 1024) != 0 ? new PaymentSwitch(false, false, 3, null) : androidPaymentSwitch,
                (mask & 2048) != 0 ? "支持YouTube、Instagram(包含快拍)、Threads、Twitter、Facebook、Vimeo、afreecatv、Tumblr、Triller、Likee、Twitch、Pinterest、P站、Snapchat、Reddit、VK、Dailymotion、SoundCloud、Lemon8、DY、TikTok、小红薯、bilibili哔哩哔哩、西瓜、AcFun、Amazon亚马逊、天猫、闲鱼、得物、UC视频、头条、趣头条、皮皮虾、皮皮搞笑、微博、秒拍、绿洲、小咖秀、美图秀秀、美拍、网易云音乐、央视网(CCTV)、新华网、虎嗅、虎牙、斗鱼、糖豆、喜马拉雅、陌陌、映客、迅雷、WIDE短视频 、最右、开眼、酷燃、剪映、糗事百科、梨视频等1000+平台" : analysisSingleSupportPlatform,
                (mask & 4096) != 0 ? "主页批量提取支持YouTube(频道页、Shorts、播放列表)、Tk(作者主页、Hashtag列表)、Instagram(作者主页、Hashtag列表)、Twitter、Threads、微博、A站、B站等平台视频图片批量提取，并支持一键下载全部视频图片" : analysisPostsSupportPlatform);
    }

    public final long getForcedUpgradeVersion() {
        return this.forcedUpgradeVersion;
    }

    public final long getNormalUpgradeVersion() {
        return this.normalUpgradeVersion;
    }

    public final PaymentSwitch getPaymentSwitch() {
        return this.paymentSwitch;
    }

    public final String getUpgradeContent() {
        return this.upgradeContent;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are visible in this object.
     */
    public final ArrayList getHomeAdBanners() {
        return this.homeAdBanners;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        AppConfig appConfig = (AppConfig) obj;
        if (!Intrinsics.areEqual(this.kefuOnlineUrl, appConfig.kefuOnlineUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareTitle, appConfig.shareTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareUrl, appConfig.shareUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.courseUrl, appConfig.courseUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.homeAdBanners, appConfig.homeAdBanners)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productData, appConfig.productData)) {
            return false;
        }
        if (this.latestVersion != appConfig.latestVersion) {
            return false;
        }
        if (this.normalUpgradeVersion != appConfig.normalUpgradeVersion) {
            return false;
        }
        if (this.forcedUpgradeVersion != appConfig.forcedUpgradeVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upgradeContent, appConfig.upgradeContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentSwitch, appConfig.paymentSwitch)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.singleSupportPlatform, appConfig.singleSupportPlatform)) {
            return false;
        }
        return Intrinsics.areEqual(this.postsSupportPlatform, appConfig.postsSupportPlatform);
    }

    public final String getKefuOnlineUrl() {
        return this.kefuOnlineUrl;
    }

    public final ProductData getProductData() {
        return this.productData;
    }

    public final String getShareTitle() {
        return this.shareTitle;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }
}
