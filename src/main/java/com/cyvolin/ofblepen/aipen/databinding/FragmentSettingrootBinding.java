/*
 * Declares the binding type for the `fragment_settingroot` layout. It holds two `FrameLayout`
 * containers, a top `ImageView` and the root `ConstraintLayout`, all assigned once in the
 * constructor. The static `inflate` overloads build the views from the layout, and the `bind`
 * overloads attach to an already inflated tree. The no-component overloads forward to the
 * deprecated ones using the default data binding component.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class FragmentSettingrootBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView icFragmentSettingTop1;

  @NonNull
  public final ConstraintLayout layRoot;

  /**
   * The views arrive already located and cast by the concrete subclass, in the order the
   * parameters list them.
   */
  protected FragmentSettingrootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout1, FrameLayout frameLayout2, ImageView icFragmentSettingTop1,
      ConstraintLayout layRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.icFragmentSettingTop1 = icFragmentSettingTop1;
    this.layRoot = layRoot;
  }

  @NonNull
  public static FragmentSettingrootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used so that callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingrootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` creates the views for `R.layout.fragment_settingroot`, attaching them to
    // `root` only when `attachToRoot` is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settingroot, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingrootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingrootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and no attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settingroot, null, false, component);
  }

  public static FragmentSettingrootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingrootBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for this layout on `view`. The cast holds only when the tree
    // came from `fragment_settingroot`.
    return (FragmentSettingrootBinding)bind(component, view, R.layout.fragment_settingroot);
  }
}
