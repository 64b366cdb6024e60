/*
 * Gives typed access to the activity_pagevc screen: one final field per view plus a page control
 * view model, and static factories that inflate that layout or bind a view already inflated from
 * it. Callers get an instance only through inflate or bind. These hand off to the data binding
 * library, which builds the subclass instance and fills every view field in the constructor.
 * setViewModel is left to the subclass to store the model, and getViewModel reads it back. The
 * view fields never change after construction, so references to them stay valid for the life of
 * the inflated view tree.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.cyvolin.afpendemointernal.PageControlViewModel;
import com.cyvolin.ofblepen.aipen.R;

public abstract class ActivityPagevcBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once, in the constructor, from the views the library
   * located in the inflated layout. It is marked non-null because the constructor always receives
   * that view.
   */
  @NonNull
  public final View bnavTopline;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEditLabel;

  @NonNull
  public final ImageButton btnPen;

  @NonNull
  public final ImageButton btnSelectDeselectAll;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View headDivider;

  @NonNull
  public final ConstraintLayout layNormal;

  @NonNull
  public final ConstraintLayout layPreviewLongClick;

  @NonNull
  public final ConstraintLayout layRoot;

  @NonNull
  public final ImageButton lbtn2;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageButton rBtn2;

  @NonNull
  public final TextView verinfo;

  /**
   * Stays null until setViewModel stores a model, and getViewModel simply returns whatever is held
   * here.
   */
  @Bindable
  protected PageControlViewModel mViewModel;

  protected ActivityPagevcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bnavTopline, BottomNavigationView bottomNavigationView, ImageButton btnBack,
      ImageButton btnDelete, ImageButton btnEditLabel, ImageButton btnPen,
      ImageButton btnSelectDeselectAll, ImageButton btnShare, DrawerLayout drawerLayout,
      FloatingActionButton floatingActionButton, FrameLayout frameLayout, View headDivider,
      ConstraintLayout layNormal, ConstraintLayout layPreviewLongClick,
      ConstraintLayout layRoot, ImageButton lbtn2, NavigationView navView,
      ProgressBar progressbar, ImageButton rBtn2, TextView verinfo) {
    // The local field count tells the base class how many observable fields it must keep listeners
    // for. The subclass passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.bnavTopline = bnavTopline;
    this.bottomNavigationView = bottomNavigationView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnEditLabel = btnEditLabel;
    this.btnPen = btnPen;
    this.btnSelectDeselectAll = btnSelectDeselectAll;
    this.btnShare = btnShare;
    this.drawerLayout = drawerLayout;
    this.floatingActionButton = floatingActionButton;
    this.frameLayout = frameLayout;
    this.headDivider = headDivider;
    this.layNormal = layNormal;
    this.layPreviewLongClick = layPreviewLongClick;
    this.layRoot = layRoot;
    this.lbtn2 = lbtn2;
    this.navView = navView;
    this.progressbar = progressbar;
    this.rBtn2 = rBtn2;
    this.verinfo = verinfo;
  }

  /**
   * The subclass only stores the reference; it does not schedule a rebind.
   */
  public abstract void setViewModel(@Nullable PageControlViewModel viewModel);

  @Nullable
  public PageControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPagevcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever default component DataBindingUtil holds, then lets the four-argument
    // overload do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPagevcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and lets the library construct the matching binding. With attachToRoot
    // false and a non-null root, the root only supplies layout parameters, and the caller must add
    // the view itself.
    return ViewDataBinding.<ActivityPagevcBinding>inflateInternal(inflater, R.layout.activity_pagevc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPagevcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPagevcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view is neither added to anything nor given
    // layout parameters from a parent.
    return ViewDataBinding.<ActivityPagevcBinding>inflateInternal(inflater, R.layout.activity_pagevc, null, false, component);
  }

  public static ActivityPagevcBinding bind(@NonNull View view) {
    // Meant for a view already inflated from this layout. The library returns the binding it maps
    // to this layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPagevcBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library builds for this layout id is of this type.
    return (ActivityPagevcBinding)bind(component, view, R.layout.activity_pagevc);
  }
}
