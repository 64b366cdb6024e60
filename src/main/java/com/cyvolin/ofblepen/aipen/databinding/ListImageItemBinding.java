/*
 * Holds the page view of one image row and the calls to create or attach that row. The short
 * inflate and bind overloads pass DataBindingUtil's default component on. The deprecated ones take
 * a component and use ViewDataBinding.inflateInternal or bind with the list_image_item layout.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.afpendemointernal.AFPageView;
import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.list_image_item: one page view inside a ConstraintLayout row. The layout
 * declares no variables.
 */
public abstract class ListImageItemBinding extends ViewDataBinding {
  @NonNull
  public final AFPageView listImage;

  /**
   * listImage is the view the subclass found for that id; it is set once and never replaced.
   */
  protected ListImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AFPageView listImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listImage = listImage;
  }

  @NonNull
  public static ListImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListImageItemBinding>inflateInternal(inflater, R.layout.list_image_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no layout parameters from one until it is added
    // somewhere.
    return ViewDataBinding.<ListImageItemBinding>inflateInternal(inflater, R.layout.list_image_item, null, false, component);
  }

  public static ListImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this row type.
    return (ListImageItemBinding)bind(component, view, R.layout.list_image_item);
  }
}
