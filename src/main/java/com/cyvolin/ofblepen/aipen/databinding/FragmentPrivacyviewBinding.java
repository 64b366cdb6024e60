/*
 * Declares the binding type for the `fragment_privacyview` layout, exposing its root
 * `ConstraintLayout` and its `WebView`. The static `inflate` and `bind` overloads either create
 * the views from that layout or attach to an existing view tree, and return the binding instance.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class FragmentPrivacyviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final WebView wbv1;

  /**
   * Called only from the concrete binding class, which passes in the views it has already located.
   */
  protected FragmentPrivacyviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layRoot, WebView wbv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layRoot = layRoot;
    this.wbv1 = wbv1;
  }

  @NonNull
  public static FragmentPrivacyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component and forwards to the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivacyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.fragment_privacyview` into `root` when `attachToRoot`
    // is true. Otherwise `root` only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_privacyview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivacyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_privacyview, null, false, component);
  }

  public static FragmentPrivacyviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base `bind` looks up the binding for this layout id on the view tree. The cast is valid
    // only if `view` was inflated from `fragment_privacyview`.
    return (FragmentPrivacyviewBinding)bind(component, view, R.layout.fragment_privacyview);
  }
}
