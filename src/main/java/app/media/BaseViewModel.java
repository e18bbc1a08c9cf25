package app.media;

import androidx.lifecycle.ViewModel;

/**
 * Common base of the app's view models; the view model scope comes from BindingAdapters.getViewModelScope.
 */
public abstract class BaseViewModel extends ViewModel {
}
