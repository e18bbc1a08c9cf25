package app.media;

import main.app.core.api.ApiClient;

/**
 * Pages of the app's server shown in the web screen.
 */
public final class AppUrls {
    public static final String PRIVACY_URL = ApiClient.getBaseUrl() + "pages/privacy.html";
    public static final String AGREEMENT_URL = ApiClient.getBaseUrl() + "pages/agreement.html";

    private AppUrls() {
    }
}
