package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * AndroidX's ViewModel as the file browser's view model extends it.
 */
public abstract class BaseViewModel extends ViewModel {
}
