/*
 * Declares the two view references of the fragmenthead layout, a RelativeLayout head and a
 * TextView centerTitle, and the static inflate and bind routes that return them. The overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones, which
 * call ViewDataBinding and cast the result to this type.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class FragmentheadBinding extends ViewDataBinding {
  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final RelativeLayout head;

  /**
   * Stores the views passed in by a subclass, and tells ViewDataBinding through _localFieldCount
   * how many observable fields it tracks.
   */
  protected FragmentheadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerTitle, RelativeLayout head) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerTitle = centerTitle;
    this.head = head;
  }

  @NonNull
  public static FragmentheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the new root is not attached anywhere.
   */
  @NonNull
  public static FragmentheadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentheadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragmenthead, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentheadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragmenthead, null, false, component);
  }

  /**
   * Wraps a view hierarchy already inflated from fragmenthead.
   */
  public static FragmentheadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentheadBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentheadBinding)ViewDataBinding.bind(component, view, R.layout.fragmenthead);
  }
}
