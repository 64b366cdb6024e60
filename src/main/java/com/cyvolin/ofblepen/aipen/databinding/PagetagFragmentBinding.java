/*
 * Declares the binding type for the pagetag_fragment layout: a head and a body, buttons to create
 * and confirm a tag, a text input for a new tag and a RecyclerView. Besides the seven view fields,
 * it holds one bindable PagetagViewModel reference. Subclasses store it through setViewModel, and
 * getViewModel reads it back. Instances are obtained through the inflate or bind overloads, each
 * of which passes this layout id and a binding component to ViewDataBinding and casts the result
 * to this type.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvolin.afpendemointernal.activity.frag.PagetagViewModel;
import com.cyvolin.ofblepen.aipen.R;

public abstract class PagetagFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final AppCompatImageButton btnConfirm;

  @NonNull
  public final AppCompatImageButton btnCreateTag;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextInputLayout textinputlayout;

  @NonNull
  public final TextInputEditText tiCreatetag;

  @Bindable
  protected PagetagViewModel mViewModel;

  /**
   * View arguments are in declaration order, not id order, so the implementation casts each slot
   * to its parameter.
   */
  protected PagetagFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout body, AppCompatImageButton btnConfirm, AppCompatImageButton btnCreateTag,
      ConstraintLayout head, RecyclerView recyclerview, TextInputLayout textinputlayout,
      TextInputEditText tiCreatetag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.btnConfirm = btnConfirm;
    this.btnCreateTag = btnCreateTag;
    this.head = head;
    this.recyclerview = recyclerview;
    this.textinputlayout = textinputlayout;
    this.tiCreatetag = tiCreatetag;
  }

  /**
   * The implementation stores the reference and requests no rebind.
   */
  public abstract void setViewModel(@Nullable PagetagViewModel viewModel);

  @Nullable
  public PagetagViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PagetagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagetagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params; this suits a fragment, whose
    // container is attached by the framework.
    return (PagetagFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pagetag_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PagetagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, giving a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PagetagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout params are applied.
    return (PagetagFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pagetag_fragment, null, false, component);
  }

  public static PagetagFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated pagetag_fragment view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagetagFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for the view against this layout id, then casts it to this
    // type.
    return (PagetagFragmentBinding)ViewDataBinding.bind(component, view, R.layout.pagetag_fragment);
  }
}
