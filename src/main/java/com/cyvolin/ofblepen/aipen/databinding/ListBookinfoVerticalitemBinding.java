/*
 * Exposes a list row layout through a TextView field and a RecyclerView field, so callers can set
 * the row text and configure the nested list without looking views up. Rows are created with
 * inflate, optionally against a parent ViewGroup, or wrapped from an existing view with bind. The
 * short overloads fill in the default binding component before delegating.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.list_bookinfo_verticalitem: a titled row holding a horizontal list of
 * books. The layout declares no variables.
 */
public abstract class ListBookinfoVerticalitemBinding extends ViewDataBinding {
  /**
   * A RecyclerView shows no items until the caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView title;

  /**
   * recyclerList comes before title here, following the alphabetical field order rather than the
   * layout; ListBookinfoVerticalitemBindingImpl passes slot 2 and then slot 1.
   */
  protected ListBookinfoVerticalitemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.title = title;
  }

  @NonNull
  public static ListBookinfoVerticalitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListBookinfoVerticalitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBookinfoVerticalitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListBookinfoVerticalitemBinding>inflateInternal(inflater, R.layout.list_bookinfo_verticalitem, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListBookinfoVerticalitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListBookinfoVerticalitemBinding>inflateInternal(inflater, R.layout.list_bookinfo_verticalitem, null, false, component);
  }

  /**
   * Intended for a view already inflated from this layout, such as a recycled row.
   */
  public static ListBookinfoVerticalitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListBookinfoVerticalitemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListBookinfoVerticalitemBinding)bind(component, view, R.layout.list_bookinfo_verticalitem);
  }
}
