/*
 * Unlike AndroidX's ViewDataBinding, this only keeps the root view and never runs binding
 * expressions.
 */
package androidx.databinding;

import android.view.View;

/**
 * Stand-in for AndroidX Data Binding's base class, which Maven Central does not serve. The
 * bindings here are plain classes that look up their layout's views; this base holds the root.
 */
public abstract class ViewDataBinding {
  private final View root;

  protected ViewDataBinding(View root) {
    this.root = root;
  }

  public View getRoot() {
    return root;
  }
}
