/*
 * Gives typed access to the dialog_backup layout's two AppCompat buttons, btnRemovegroup and
 * btnStartServer. Static factories either inflate that layout or bind a view already inflated from
 * it. Each factory hands off to the data binding library, which builds the binding instance and
 * passes both buttons to the constructor, where they are set once. The layout declares no
 * variables, so callers wire click handling through the two fields.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class DialogBackupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnRemovegroup;

  @NonNull
  public final AppCompatButton btnStartServer;

  protected DialogBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnRemovegroup, AppCompatButton btnStartServer) {
    // The local field count sizes the base class's observable listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemovegroup = btnRemovegroup;
    this.btnStartServer = btnStartServer;
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up DataBindingUtil's default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters.
    return ViewDataBinding.<DialogBackupBinding>inflateInternal(inflater, R.layout.dialog_backup, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root itself.
    return ViewDataBinding.<DialogBackupBinding>inflateInternal(inflater, R.layout.dialog_backup, null, false, component);
  }

  public static DialogBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBackupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding the library creates for this layout id.
    return (DialogBackupBinding)bind(component, view, R.layout.dialog_backup);
  }
}
