/*
 * Exposes a ConstraintLayout container and an ImageView listImage from the list_bookinfo_item
 * layout, with static inflate and bind methods that produce them. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.list_bookinfo_item. The
 * default-component forms only add DataBindingUtil's default component before calling the
 * deprecated forms.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class ListBookinfoItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView listImage;

  /**
   * Hands the binding component, root and field count to ViewDataBinding, then only stores the two
   * views passed by a subclass.
   */
  protected ListBookinfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView listImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.listImage = listImage;
  }

  @NonNull
  public static ListBookinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view's XML layout parameters are not applied until it is added
   * somewhere.
   */
  @NonNull
  public static ListBookinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBookinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListBookinfoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_bookinfo_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListBookinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ListBookinfoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_bookinfo_item, null, false, component);
  }

  public static ListBookinfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed as Object and may be null, and ViewDataBinding.bind receives it
   * together with the layout id.
   */
  @Deprecated
  public static ListBookinfoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListBookinfoItemBinding)ViewDataBinding.bind(component, view, R.layout.list_bookinfo_item);
  }
}
