/*
 * Gives typed access to the deviceinfo_rvitem layout: a root constraint layout holding a title
 * text view and a content text view. The inflate and bind factories hand off to the data binding
 * library. The library builds the binding instance and fills the three fields in the constructor.
 * The layout declares no variables, so callers set the texts through tvTitle and tvContent
 * directly.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public abstract class DeviceinfoRvitemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  protected DeviceinfoRvitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layRoot, TextView tvContent, TextView tvTitle) {
    // The three fields are fixed here for the life of the inflated view tree.
    super(_bindingComponent, _root, _localFieldCount);
    this.layRoot = layRoot;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DeviceinfoRvitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceinfoRvitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added under root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<DeviceinfoRvitemBinding>inflateInternal(inflater, R.layout.deviceinfo_rvitem, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceinfoRvitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceinfoRvitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the caller must place the returned root view itself.
    return ViewDataBinding.<DeviceinfoRvitemBinding>inflateInternal(inflater, R.layout.deviceinfo_rvitem, null, false, component);
  }

  public static DeviceinfoRvitemBinding bind(@NonNull View view) {
    // For a view already inflated from this layout. The library's result for this layout id is
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceinfoRvitemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceinfoRvitemBinding)bind(component, view, R.layout.deviceinfo_rvitem);
  }
}
