/*
 * Shows three search engines in a list dialog: the shared one from BrowserSettings, and two built
 * here with their query prefixes. The labels array follows the order of the engines, so the
 * clicked index selects the engine directly.
 */
package app.media;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import vip.qnjx.v.R;

/**
 * Lists the search engines; the chosen one goes to the listener.
 */
public final class SearchEngineDialog {
    public final SearchEngine[] engines;
    public final AlertDialog dialog;
    /**
     * The listener is read at each click, so it can be set after construction.
     */
    public SearchEngineSelectedCallback listener;

    public SearchEngineDialog(Context context) {
        this.engines = new SearchEngine[]{
                BrowserSettings.baiduSearchEngine,
                new SearchEngine(context.getString(R.string.rb_settings_sogou), "https://m.sogou.com/web/searchList.jsp?keyword="),
                new SearchEngine(context.getString(R.string.rb_settings_bing), "https://cn.bing.com/search?q=")};
        // Parallel to engines: index i in both arrays refers to the same engine.
        String[] labels = new String[engines.length];
        for (int i = 0; i < engines.length; i++) {
            labels[i] = engines[i].getLabel();
        }
        this.dialog = new AlertDialog.Builder(context).setTitle(R.string.rb_settings_search_engine).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Without a listener, a choice just closes the list.
                if (listener != null) {
                    listener.onSelected(engines[which]);
                }
            }
        }).create();
    }
}
