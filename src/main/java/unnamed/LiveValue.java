package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * AndroidX's MutableLiveData under the name the file browser's view model uses.
 */
public class LiveValue<T> extends MutableLiveData<T> {
  public LiveValue(T value) {
    super(value);
  }
}
