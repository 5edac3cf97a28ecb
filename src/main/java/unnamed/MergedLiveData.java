package unnamed;

import androidx.lifecycle.MediatorLiveData;

/**
 * AndroidX's MediatorLiveData, the result of CommonUtils' mergeLiveData and mapSource.
 */
public class MergedLiveData<T> extends MediatorLiveData<T> {
}
