/*
 * Holds the name text and hint button of one scanned-pen row and the ways to create or attach that
 * row. All inflate and bind overloads end in ViewDataBinding's inflateInternal or bind with the
 * scan_peninfo_rvitem layout id. The overloads without a component pass DataBindingUtil's default
 * one.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.scan_peninfo_rvitem: a found pen's name and its hint button. The layout
 * declares no variables.
 */
public abstract class ScanPeninfoRvitemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnHint;

  @NonNull
  public final TextView tvName;

  /**
   * Subclasses pass the button before the text view; both are stored once and kept final.
   */
  protected ScanPeninfoRvitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnHint, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHint = btnHint;
    this.tvName = tvName;
  }

  @NonNull
  public static ScanPeninfoRvitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the row takes the parent's layout parameters but is
    // not added, so a list can add it itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanPeninfoRvitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScanPeninfoRvitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanPeninfoRvitemBinding>inflateInternal(inflater, R.layout.scan_peninfo_rvitem, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScanPeninfoRvitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout parameters are applied to the row's root.
    return ViewDataBinding.<ScanPeninfoRvitemBinding>inflateInternal(inflater, R.layout.scan_peninfo_rvitem, null, false, component);
  }

  public static ScanPeninfoRvitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanPeninfoRvitemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this row type.
    return (ScanPeninfoRvitemBinding)bind(component, view, R.layout.scan_peninfo_rvitem);
  }
}
