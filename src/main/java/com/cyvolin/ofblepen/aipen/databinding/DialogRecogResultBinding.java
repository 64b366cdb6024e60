/*
 * Exposes the recognition result dialog as a typed object whose recogresult field is the EditText,
 * so callers read or set its text without looking it up. Instances come from inflate, which
 * creates the views from the layout, or from bind, which wraps a view tree already inflated. The
 * short overloads pass the default binding component down to the deprecated ones that take it
 * explicitly.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.dialog_recog_result: the editable recognition text. The layout declares
 * no variables.
 */
public abstract class DialogRecogResultBinding extends ViewDataBinding {
  /**
   * Filled once by the subclass constructor from the mapped view array and never reassigned, so it
   * stays the same view for the binding's lifetime.
   */
  @NonNull
  public final EditText recogresult;

  protected DialogRecogResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText recogresult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recogresult = recogresult;
  }

  @NonNull
  public static DialogRecogResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRecogResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecogResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecogResultBinding>inflateInternal(inflater, R.layout.dialog_recog_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRecogResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's layout parameters from the layout file are not resolved
    // against any container until the caller attaches it.
    return ViewDataBinding.<DialogRecogResultBinding>inflateInternal(inflater, R.layout.dialog_recog_result, null, false, component);
  }

  public static DialogRecogResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecogResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRecogResultBinding)bind(component, view, R.layout.dialog_recog_result);
  }
}
