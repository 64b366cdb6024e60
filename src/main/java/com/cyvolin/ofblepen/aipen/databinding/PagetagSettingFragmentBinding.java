/*
 * Declares the binding type for the pagetag_setting_fragment layout, which exposes a head
 * container and a RecyclerView. It also holds one bindable PagetagSettingViewModel reference.
 * Subclasses set that reference through setViewModel, and getViewModel reads it back. Every
 * inflate and bind overload passes this layout id and a binding component to ViewDataBinding, then
 * casts the returned binding to this type.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.activity.frag.PagetagSettingViewModel;
import com.cyvolin.ofblepen.aipen.R;

public abstract class PagetagSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final RecyclerView recyclerview;

  @Bindable
  protected PagetagSettingViewModel mViewModel;

  protected PagetagSettingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout head, RecyclerView recyclerview) {
    // The local field count goes to ViewDataBinding, which sizes its listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.recyclerview = recyclerview;
  }

  /**
   * The implementation only stores the reference and requests no rebind.
   */
  public abstract void setViewModel(@Nullable PagetagSettingViewModel viewModel);

  @Nullable
  public PagetagSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PagetagSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagetagSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated view.
    return (PagetagSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pagetag_setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PagetagSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, giving a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagetagSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag yield a view without parent layout params.
    return (PagetagSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pagetag_setting_fragment, null, false, component);
  }

  public static PagetagSettingFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagetagSettingFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for the view against this layout id, then casts it to this
    // type.
    return (PagetagSettingFragmentBinding)ViewDataBinding.bind(component, view, R.layout.pagetag_setting_fragment);
  }
}
