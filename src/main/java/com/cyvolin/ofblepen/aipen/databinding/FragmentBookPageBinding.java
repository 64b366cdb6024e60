/*
 * Gives typed access to the book page fragment's layout: two ConstraintLayouts named body and
 * layRoot, a RecyclerView and a Space, all assigned once through the protected constructor. The
 * static inflate methods create the view tree from R.layout.fragment_book_page, and bind attaches
 * to one already inflated. Each short overload supplies the default binding component and defers
 * to the deprecated form that takes it.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.fragment_book_page: the book list under the included fragmenthead header.
 * The layout declares no variables.
 */
public abstract class FragmentBookPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * A Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space space;

  /**
   * body and layRoot share the type ConstraintLayout, so passing them swapped would still compile;
   * a subclass must keep this parameter order.
   */
  protected FragmentBookPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout body, ConstraintLayout layRoot, RecyclerView recyclerList, Space space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.layRoot = layRoot;
    this.recyclerList = recyclerList;
    this.space = space;
  }

  @NonNull
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookPageBinding>inflateInternal(inflater, R.layout.fragment_book_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentBookPageBinding>inflateInternal(inflater, R.layout.fragment_book_page, null, false, component);
  }

  public static FragmentBookPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookPageBinding)bind(component, view, R.layout.fragment_book_page);
  }
}
