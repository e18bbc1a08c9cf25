package app.media;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Holds the media found in the browser's pages; results always carries the whole list.
 */
public class MediaSniffViewModel extends ViewModel {
    public final MutableLiveData results = new MutableLiveData(new ArrayList());
}
