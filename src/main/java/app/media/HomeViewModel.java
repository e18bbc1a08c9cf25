package app.media;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of the home screen. A click on a card, the title icon or a tool item is posted as
 * the clicked view's id; the home fragment observes it and opens the matching screen.
 */
public final class HomeViewModel extends ViewModel {
    /** The id of the clicked view; null once the click has been handled. */
    public final MutableLiveData<Integer> clickedViewId = new MutableLiveData<>();

    public final void onClickAll(View view) {
        this.clickedViewId.setValue(Integer.valueOf(view.getId()));
    }
}
