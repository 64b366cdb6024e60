/*
 * Declares the binding type for the list_simpleitemactivated layout, whose only view is exposed as
 * text1. Every inflate and bind overload ends in a ViewDataBinding call that carries this layout
 * id and a binding component. ViewDataBinding returns the concrete binding for that id, which is
 * why each result can be cast to this type.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class ListSimpleitemactivatedBinding extends ViewDataBinding {
  /**
   * In the implementation this field comes from bindings[0], the root slot, so the whole layout is
   * this one TextView.
   */
  @NonNull
  public final TextView text1;

  /**
   * The local field count goes to ViewDataBinding, which sizes its observable-field listener slots
   * from it.
   */
  protected ListSimpleitemactivatedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  @NonNull
  public static ListSimpleitemactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless the app set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListSimpleitemactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated view. The cast
    // holds because this layout id resolves to this binding type.
    return (ListSimpleitemactivatedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_simpleitemactivated, root, attachToRoot, component);
  }

  @NonNull
  public static ListSimpleitemactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent view, so the result is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListSimpleitemactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a view with no parent, to be added by the caller.
    return (ListSimpleitemactivatedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_simpleitemactivated, null, false, component);
  }

  public static ListSimpleitemactivatedBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSimpleitemactivatedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListSimpleitemactivatedBinding)ViewDataBinding.bind(component, view, R.layout.list_simpleitemactivated);
  }
}
