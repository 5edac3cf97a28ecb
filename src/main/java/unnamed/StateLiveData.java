package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * AndroidX's MutableLiveData under the name the player's state uses.
 */
public class StateLiveData<T> extends MutableLiveData<T> {
  public StateLiveData() {
    super();
  }

  public StateLiveData(T value) {
    super(value);
  }
}
