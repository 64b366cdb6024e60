/*
 * Gives typed access to the download progress dialog, exposing its ProgressBar as progressBar1 so
 * callers can update progress directly. Inflation goes through inflateInternal with
 * R.layout.dialog_resdownload, and binding an existing view goes through ViewDataBinding.bind with
 * the same id. The overloads without a component argument supply the default component first.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.dialog_resdownload: the download progress bar. The layout declares no
 * variables.
 */
public abstract class DialogResdownloadBinding extends ViewDataBinding {
  /**
   * Set once from the subclass constructor, which casts the view mapped to R.id.progressBar1, so
   * that view must be a ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar1;

  protected DialogResdownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar1 = progressBar1;
  }

  @NonNull
  public static DialogResdownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResdownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogResdownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogResdownloadBinding>inflateInternal(inflater, R.layout.dialog_resdownload, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogResdownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent; the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<DialogResdownloadBinding>inflateInternal(inflater, R.layout.dialog_resdownload, null, false, component);
  }

  public static DialogResdownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResdownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogResdownloadBinding)bind(component, view, R.layout.dialog_resdownload);
  }
}
