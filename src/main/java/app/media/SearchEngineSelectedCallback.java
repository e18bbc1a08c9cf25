package app.media;

import vip.qnjx.v.ui.fragment.RBSettingsFragment;

/**
 * Saves the chosen search engine (as JSON under SEARCH_ENGINE) and shows it on the settings page.
 */
public final class SearchEngineSelectedCallback {
    public final RBSettingsFragment fragment;

    public SearchEngineSelectedCallback(RBSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSelected(SearchEngine searchEngine) {
        BrowserSettings.getMmkv().encode("SEARCH_ENGINE", ServiceLocator.getInstance().toJson(searchEngine));
        this.fragment.searchEngine.setValue(searchEngine);
    }
}
