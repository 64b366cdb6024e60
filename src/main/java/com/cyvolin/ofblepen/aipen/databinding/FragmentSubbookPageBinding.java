/*
 * Declares the view references of the fragment_subbook_page layout and the static ways to obtain
 * them. inflate builds the views from that layout through ViewDataBinding.inflateInternal, while
 * bind wraps views already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones that take it. Each path ends in a
 * cast to this type, so the object returned is a subclass whose constructor fills the final fields
 * below.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.ofblepen.aipen.R;

public abstract class FragmentSubbookPageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView activedtitle;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final AppCompatTextView groupname;

  @NonNull
  public final ConstraintLayout introbody;

  @NonNull
  public final ImageView ivCover;

  /**
   * Receives the layout's root view, which the subclass passes from slot 0 of its bindings array.
   */
  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvBookDimen;

  @NonNull
  public final AppCompatTextView tvBookLastModified;

  /**
   * Only stores the views handed in by a subclass, and passes _localFieldCount to ViewDataBinding
   * as the number of observable fields the subclass watches.
   */
  protected FragmentSubbookPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView activedtitle, ConstraintLayout body, AppCompatTextView groupname,
      ConstraintLayout introbody, ImageView ivCover, ConstraintLayout layRoot,
      RecyclerView recyclerList, Space space, AppCompatTextView tvBookDimen,
      AppCompatTextView tvBookLastModified) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activedtitle = activedtitle;
    this.body = body;
    this.groupname = groupname;
    this.introbody = introbody;
    this.ivCover = ivCover;
    this.layRoot = layRoot;
    this.recyclerList = recyclerList;
    this.space = space;
    this.tvBookDimen = tvBookDimen;
    this.tvBookLastModified = tvBookLastModified;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the new views are not
   * added to it.
   */
  @NonNull
  public static FragmentSubbookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubbookPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubbookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSubbookPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subbook_page, root, attachToRoot, component);
  }

  /**
   * Passes a null parent, so the root's XML layout parameters are not resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static FragmentSubbookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSubbookPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subbook_page, null, false, component);
  }

  /**
   * Returns the binding for an existing view hierarchy, such as a view already inflated from
   * fragment_subbook_page.
   */
  public static FragmentSubbookPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubbookPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSubbookPageBinding)ViewDataBinding.bind(component, view, R.layout.fragment_subbook_page);
  }
}
