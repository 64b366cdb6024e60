/*
 * Gives typed access to the dialog_a5board_share_operation layout through four text views: b3,
 * bPNG, bPNGQQ and bPNGWECHAT. Callers use these fields directly, since the layout binds no
 * variables. The static inflate and bind methods route through the data binding library. The
 * library creates the binding instance and passes the four views to the constructor, where they
 * stay fixed for the life of the view tree.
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

import com.cyvolin.ofblepen.aipen.R;

public abstract class DialogA5boardShareOperationBinding extends ViewDataBinding {
  @NonNull
  public final TextView b3;

  @NonNull
  public final TextView bPNG;

  @NonNull
  public final TextView bPNGQQ;

  @NonNull
  public final TextView bPNGWECHAT;

  protected DialogA5boardShareOperationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView b3, TextView bPNG, TextView bPNGQQ, TextView bPNGWECHAT) {
    // The local field count sizes the base class's observable listener slots. The subclass passes
    // zero, so the base keeps no listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.b3 = b3;
    this.bPNG = bPNG;
    this.bPNGQQ = bPNGQQ;
    this.bPNGWECHAT = bPNGWECHAT;
  }

  @NonNull
  public static DialogA5boardShareOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogA5boardShareOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root if attachToRoot is true; otherwise root only supplies layout parameters.
    return ViewDataBinding.<DialogA5boardShareOperationBinding>inflateInternal(inflater, R.layout.dialog_a5board_share_operation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogA5boardShareOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogA5boardShareOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller adds the returned root to a container itself.
    return ViewDataBinding.<DialogA5boardShareOperationBinding>inflateInternal(inflater, R.layout.dialog_a5board_share_operation, null, false, component);
  }

  public static DialogA5boardShareOperationBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogA5boardShareOperationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returned a binding of this type for this layout id.
    return (DialogA5boardShareOperationBinding)bind(component, view, R.layout.dialog_a5board_share_operation);
  }
}
