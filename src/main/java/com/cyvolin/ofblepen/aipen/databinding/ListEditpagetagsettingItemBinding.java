/*
 * Holds the check box of one tag-setting row and offers the ways to create or attach that row. The
 * inflate overloads without a component pass DataBindingUtil's default one on. Like the deprecated
 * overloads, they then call ViewDataBinding.inflateInternal with this row's layout id, and bind
 * works the same way on an existing view.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.list_editpagetagsetting_item: one page tag as a check box. The layout
 * declares no variables.
 */
public abstract class ListEditpagetagsettingItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox chkbox;

  /**
   * Only subclasses construct this; chkbox is the view they looked up, kept final for the life of
   * the binding.
   */
  protected ListEditpagetagsettingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox chkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkbox = chkbox;
  }

  @NonNull
  public static ListEditpagetagsettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent with attachToRoot false lets the row take the parent's layout parameters without
    // being added, so a list adapter can add it itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListEditpagetagsettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListEditpagetagsettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListEditpagetagsettingItemBinding>inflateInternal(inflater, R.layout.list_editpagetagsetting_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListEditpagetagsettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListEditpagetagsettingItemBinding>inflateInternal(inflater, R.layout.list_editpagetagsetting_item, null, false, component);
  }

  public static ListEditpagetagsettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListEditpagetagsettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this row type.
    return (ListEditpagetagsettingItemBinding)bind(component, view, R.layout.list_editpagetagsetting_item);
  }
}
