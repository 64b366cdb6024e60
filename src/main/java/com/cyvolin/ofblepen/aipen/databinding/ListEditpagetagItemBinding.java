/*
 * Holds typed references to the three views of one editable-tag row and gives the ways to create
 * or attach that row. Every inflate or bind overload ends in ViewDataBinding's own inflateInternal
 * or bind with this row's layout id. The shorter overloads fill in DataBindingUtil's default
 * component. The view fields are set once by the subclass constructor and are never reassigned.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.list_editpagetag_item: one editable page tag with its two buttons. The
 * layout declares no variables.
 */
public abstract class ListEditpagetagItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnConfirm;

  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final TextInputEditText tiCreatetag;

  /**
   * Only a subclass calls this, passing the views it found in the inflated tree; _localFieldCount
   * goes to the base class as the number of observed fields.
   */
  protected ListEditpagetagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnConfirm, AppCompatImageButton btnLeft,
      TextInputEditText tiCreatetag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnLeft = btnLeft;
    this.tiCreatetag = tiCreatetag;
  }

  @NonNull
  public static ListEditpagetagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies the row's layout parameters
    // and the row is not added to it, which is the usual case for a list item.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListEditpagetagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListEditpagetagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListEditpagetagItemBinding>inflateInternal(inflater, R.layout.list_editpagetag_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListEditpagetagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout parameters are applied to the row's root view.
    return ViewDataBinding.<ListEditpagetagItemBinding>inflateInternal(inflater, R.layout.list_editpagetag_item, null, false, component);
  }

  public static ListEditpagetagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListEditpagetagItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this row type.
    return (ListEditpagetagItemBinding)bind(component, view, R.layout.list_editpagetag_item);
  }
}
