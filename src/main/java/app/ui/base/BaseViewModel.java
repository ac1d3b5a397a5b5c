package app.ui.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Generic parent view model. Subclasses such as SplashViewModel choose T.
 */
public abstract class BaseViewModel<T> extends ViewModel {
    public BaseViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
