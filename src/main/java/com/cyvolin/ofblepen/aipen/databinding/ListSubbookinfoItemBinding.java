/*
 * Declares the binding type for the list_subbookinfo_item layout, a row made of a container, an
 * image, a title, a settings button and a bottom line. Callers get an instance from an inflate
 * overload, or from bind when a row view already exists. Every path passes this layout id and a
 * binding component to ViewDataBinding, and the result is cast to this type. The public final
 * fields give callers direct access to those five views without id lookups.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class ListSubbookinfoItemBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final AppCompatImageButton btnSetting;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Argument order here differs from the id order in the implementation, so the implementation
   * casts each bindings slot into the matching parameter.
   */
  protected ListSubbookinfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, AppCompatImageButton btnSetting, ConstraintLayout container,
      ImageView listImage, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.btnSetting = btnSetting;
    this.container = container;
    this.listImage = listImage;
    this.title = title;
  }

  @NonNull
  public static ListSubbookinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListSubbookinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, which suits RecyclerView rows
    // where the list attaches the view itself.
    return (ListSubbookinfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_subbookinfo_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListSubbookinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view: null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListSubbookinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ListSubbookinfoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_subbookinfo_item, null, false, component);
  }

  public static ListSubbookinfoItemBinding bind(@NonNull View view) {
    // Wraps an existing row view, for example one handed to a view holder, instead of inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListSubbookinfoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view against this layout id, then casts it to this type.
    return (ListSubbookinfoItemBinding)ViewDataBinding.bind(component, view, R.layout.list_subbookinfo_item);
  }
}
