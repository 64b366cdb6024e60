/*
 * Gives callers a typed handle on the language-selection dialog layout, either by inflating it
 * fresh or by attaching to a view that already exists. The short inflate forms and the
 * one-argument bind pass the default binding component to the overloads that take one explicitly.
 * Those overloads hand R.layout.dialog_recog_lang_select to the data binding library, which builds
 * the concrete subclass.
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
 * Binding for R.layout.dialog_recog_lang_select. The layout declares no variables and no view
 * in it is looked up, so only the root is mapped.
 */
public abstract class DialogRecogLangSelectBinding extends ViewDataBinding {
  /**
   * The count of observed local fields is passed straight to ViewDataBinding;
   * DialogRecogLangSelectBindingImpl passes zero because it observes nothing.
   */
  protected DialogRecogLangSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRecogLangSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRecogLangSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecogLangSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters for the
    // root; with true the root is also added to it.
    return ViewDataBinding.<DialogRecogLangSelectBinding>inflateInternal(inflater, R.layout.dialog_recog_lang_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRecogLangSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRecogLangSelectBinding>inflateInternal(inflater, R.layout.dialog_recog_lang_select, null, false, component);
  }

  public static DialogRecogLangSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecogLangSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRecogLangSelectBinding)bind(component, view, R.layout.dialog_recog_lang_select);
  }
}
