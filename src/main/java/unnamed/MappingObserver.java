/*
 * Meant as the observer a MediatorLiveData adds for a source, so that result holds transform of
 * the source's latest value. Because it calls setValue, values must arrive on the main thread.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

/**
 * Sets the result of a function of each new value of the source.
 */
public final class MappingObserver implements Observer<Object> {
  public final MediatorLiveData result;
  public final Function1 transform;

  public MappingObserver(MediatorLiveData result, Function1 transform, int index) {
    this.result = result;
    this.transform = transform;
  }

  @Override public void onChanged(Object value) {
    result.setValue(transform.invoke(value));
  }
}
