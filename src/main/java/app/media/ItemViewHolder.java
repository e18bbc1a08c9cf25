/*
 * Keeps references to a list row's child views so binding code does not repeat findViewById. The
 * two text views come from the platform ids text1 and text2, the two icons from icon1 and icon2,
 * and one image from edit_query.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vip.qnjx.v.R;

public final class ItemViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;
    public final ImageView secondaryIcon;
    public final ImageView queryEdit;

    public ItemViewHolder(View view) {
        this.title = view.findViewById(android.R.id.text1);
        this.subtitle = view.findViewById(android.R.id.text2);
        this.icon = view.findViewById(android.R.id.icon1);
        this.secondaryIcon = view.findViewById(android.R.id.icon2);
        this.queryEdit = view.findViewById(R.id.edit_query);
    }
}
