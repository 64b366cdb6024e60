/*
 * Wraps the record-selection dialog layout in a typed binding with no view fields, so it serves to
 * inflate the layout or attach to it and reach its root. Each inflate and bind overload without a
 * component argument fills in the default binding component and delegates. Every path ends in a
 * library call keyed by R.layout.dialog_record_select.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.dialog_record_select. The layout declares no variables and no view in
 * it is looked up, so only the root is mapped.
 */
public abstract class DialogRecordSelectBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight through; DialogRecordSelectBindingImpl passes zero.
   */
  protected DialogRecordSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRecordSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRecordSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecordSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecordSelectBinding>inflateInternal(inflater, R.layout.dialog_record_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRecordSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRecordSelectBinding>inflateInternal(inflater, R.layout.dialog_record_select, null, false, component);
  }

  public static DialogRecordSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecordSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so the view passed in should be the root of this
    // layout.
    return (DialogRecordSelectBinding)bind(component, view, R.layout.dialog_record_select);
  }
}
