/*
 * The layout id goes to Fragment's constructor, which inflates it, so subclasses need no
 * onCreateView. The binding field stays null until onViewCreated.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * A fragment over one layout. Its binding, of the class the subclass names as B, is made from the
 * layout's views before setupViews runs.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
  public ViewDataBinding binding;

  public BaseFragment(int layoutId) {
    super(layoutId);
  }

  public abstract void setupViews();

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reads B from the direct superclass, so a subclass must extend BaseFragment<SomeBinding>
    // itself; a deeper subclass or a raw type fails the cast.
    Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    try {
      // B needs a public constructor that takes one View.
      binding = (ViewDataBinding) type.getConstructor(View.class).newInstance(view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No binding " + type.getName() + "(View)", e);
    }
    setupViews();
  }
}
