/*
 * Adds nothing to BaseViewModel; SplashActivity obtains one through ViewModelProvider.
 */
package app.ui.splash;

import app.ui.base.BaseViewModel;

public class SplashViewModel <T> extends BaseViewModel<T> {
}
