/*
 * Abstract binding type that holds the title EditText and offers the ways to get an instance. The
 * inflate overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which inflate R.layout.dialog_book_operation_edittitle through
 * ViewDataBinding.inflateInternal. bind wraps a view of that layout that was inflated earlier. The
 * concrete subclass supplies the EditText, found by id, when it is constructed.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.dialog_book_operation_edittitle: the editable title of a record group.
 * The layout declares no variables.
 */
public abstract class DialogBookOperationEdittitleBinding extends ViewDataBinding {
  @NonNull
  public final EditText booktitle;

  protected DialogBookOperationEdittitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText booktitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final, so the field refers to the same EditText for the binding's whole
    // life.
    this.booktitle = booktitle;
  }

  @NonNull
  public static DialogBookOperationEdittitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBookOperationEdittitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBookOperationEdittitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBookOperationEdittitleBinding>inflateInternal(inflater, R.layout.dialog_book_operation_edittitle, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogBookOperationEdittitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back unattached, so the caller
    // must add it to a dialog or container itself.
    return ViewDataBinding.<DialogBookOperationEdittitleBinding>inflateInternal(inflater, R.layout.dialog_book_operation_edittitle, null, false, component);
  }

  public static DialogBookOperationEdittitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBookOperationEdittitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view as the root of this layout; the cast holds because the
    // layout id decides which binding class is made.
    return (DialogBookOperationEdittitleBinding)bind(component, view, R.layout.dialog_book_operation_edittitle);
  }
}
