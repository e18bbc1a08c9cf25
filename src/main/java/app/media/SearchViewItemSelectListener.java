/*
 * Passes the position of each selected adapter item to a stored SearchView by calling its q
 * method; clearing the selection does nothing.
 */
package app.media;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewItemSelectListener
    implements AdapterView.OnItemSelectedListener
{

    public final SearchView searchView;

    public SearchViewItemSelectListener(SearchView searchview)
    {
        searchView = searchview;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        searchView.q(i);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
