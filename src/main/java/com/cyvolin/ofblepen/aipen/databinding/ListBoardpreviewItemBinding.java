/*
 * Exposes the views of the list_boardpreview_item layout: a CheckedTextView, an inner
 * ConstraintLayout, two ImageViews, a ShadowLayout from the com.lihang library and a TextView.
 * Callers get objects from the static inflate and bind methods. These use
 * R.layout.list_boardpreview_item with either a caller's component or DataBindingUtil's default
 * one, and cast the ViewDataBinding result to this type.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;
import com.cyvolin.ofblepen.aipen.R;

public abstract class ListBoardpreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView checkmarknum;

  /**
   * container is a child of the item's root, not the root itself, and the subclass keeps the root
   * separately.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView hasRecord;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final TextView title;

  /**
   * Assigns the views supplied by the subclass. The fields are final, so they cannot be swapped
   * after construction.
   */
  protected ListBoardpreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkmarknum, ConstraintLayout container, ImageView hasRecord,
      ImageView listImage, ShadowLayout mShadowLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmarknum = checkmarknum;
    this.container = container;
    this.hasRecord = hasRecord;
    this.listImage = listImage;
    this.mShadowLayout = mShadowLayout;
    this.title = title;
  }

  /**
   * When attachToRoot is false, the new views get layout parameters from root but are not attached
   * to it.
   */
  @NonNull
  public static ListBoardpreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListBoardpreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBoardpreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListBoardpreviewItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_boardpreview_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListBoardpreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ListBoardpreviewItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_boardpreview_item, null, false, component);
  }

  /**
   * Wraps an already inflated row view using the default component.
   */
  public static ListBoardpreviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListBoardpreviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListBoardpreviewItemBinding)ViewDataBinding.bind(component, view, R.layout.list_boardpreview_item);
  }
}
