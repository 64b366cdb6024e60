/*
 * Declares the binding type for the `fragment_recordlist` layout, exposing its root
 * `ConstraintLayout` and its `RecyclerView`. Static `inflate` overloads create the views from that
 * layout, and `bind` overloads attach to an existing tree. Each returns a binding whose two fields
 * point at those views.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.ofblepen.aipen.R;

public abstract class FragmentRecordlistBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * `_localFieldCount` tells the base class how many observable fields the concrete subclass may
   * register.
   */
  protected FragmentRecordlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layRoot, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layRoot = layRoot;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FragmentRecordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When `attachToRoot` is false, `root` is used only to build layout parameters, and the caller
    // adds the view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recordlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view's layout parameters from the layout are not
    // applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recordlist, null, false, component);
  }

  public static FragmentRecordlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordlistBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for this layout id on `view`. The cast assumes `view` came from
    // `fragment_recordlist`.
    return (FragmentRecordlistBinding)bind(component, view, R.layout.fragment_recordlist);
  }
}
