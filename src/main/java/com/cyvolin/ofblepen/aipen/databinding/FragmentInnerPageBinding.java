/*
 * Declares typed view handles and two bindable variables for the fragment_inner_page layout, and
 * leaves the variable setters to a concrete subclass. The constructor captures each view reference
 * once and never reassigns it, so callers read views directly instead of looking them up by id.
 * One bindable variable is a RecordViewModel and the other an InnerPageFragment, and each has a
 * getter here and an abstract setter. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_inner_page, using
 * DataBindingUtil's default component unless the caller passes one.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyvolin.afpendemointernal.InnerPageFragment;
import com.cyvolin.afpendemointernal.service.RecordViewModel;
import com.cyvolin.ofblepen.aipen.R;

/**
 * This class holds no binding logic of its own. The subclass returned by the factories supplies
 * setViewModel, setViewModel1 and the rebinding work, while this class fixes the set of fields
 * that callers and that subclass share.
 */
public abstract class FragmentInnerPageBinding extends ViewDataBinding {
    /**
     * Every view field is final and marked non-null, so each must exist in the layout and be
     * passed to the constructor. Adding or renaming a view changes both the field list and the
     * constructor's parameter list.
     */
    @NonNull
    public final View backgroundDim;
    @NonNull
    public final ImageButton btnChangeOrientation;
    @NonNull
    public final ImageButton btnFuncMore;
    /**
     * The ten ImageButtons from button11 through button52 are kept as separate fields, not as an
     * array, so code that treats them as a group must list each one.
     */
    @NonNull
    public final ImageButton button11;
    @NonNull
    public final ImageButton button12;
    @NonNull
    public final ImageButton button21;
    @NonNull
    public final ImageButton button22;
    @NonNull
    public final ImageButton button31;
    @NonNull
    public final ImageButton button32;
    @NonNull
    public final ImageButton button41;
    @NonNull
    public final ImageButton button42;
    @NonNull
    public final ImageButton button51;
    @NonNull
    public final ImageButton button52;
    @NonNull
    public final ConstraintLayout colorpanel;
    @NonNull
    public final ConstraintLayout colorpanelr1;
    @NonNull
    public final ConstraintLayout colorpanelr2;
    @NonNull
    public final ImageButton colorsel;
    /**
     * curPageTitle and curPageTitle1 are distinct TextViews, and writing text to one leaves the
     * other unchanged.
     */
    @NonNull
    public final TextView curPageTitle;
    @NonNull
    public final TextView curPageTitle1;
    @NonNull
    public final ImageButton deletepage;
    /**
     * The eraser width group has the same shape as the widthLayout group further down: one
     * ConstraintLayout, five level buttons and a selector button, each held individually.
     */
    @NonNull
    public final ConstraintLayout eraserwidthLayout;
    @NonNull
    public final ImageButton eraserwidthlv1;
    @NonNull
    public final ImageButton eraserwidthlv2;
    @NonNull
    public final ImageButton eraserwidthlv3;
    @NonNull
    public final ImageButton eraserwidthlv4;
    @NonNull
    public final ImageButton eraserwidthlv5;
    @NonNull
    public final ImageButton eraserwidthsel;
    @NonNull
    public final Space headguideline;
    /**
     * loaderPrueba and loadingView are plain references, and showing or hiding them is left to
     * calling code.
     */
    @NonNull
    public final ProgressBar loaderPrueba;
    @NonNull
    public final RelativeLayout loadingView;
    /**
     * replaySeekbar, tvCurTime, tvRemainTime and the player buttons are only handles, and nothing
     * here updates them. Any playback position shown on them must be pushed in from outside.
     */
    @NonNull
    public final ImageButton playerBackward10;
    @NonNull
    public final ImageButton playerChangespeed;
    @NonNull
    public final ImageButton playerForward10;
    @NonNull
    public final ConstraintLayout playerLayout;
    @NonNull
    public final ConstraintLayout playerLayoutButtons;
    @NonNull
    public final ImageButton playerList;
    @NonNull
    public final ImageButton playerPlay;
    @NonNull
    public final ImageButton recMenu;
    @NonNull
    public final ImageButton recPause;
    @NonNull
    public final ImageButton recStart;
    @NonNull
    public final ImageButton recStop;
    @NonNull
    public final ConstraintLayout recoderLayout;
    @NonNull
    public final AppCompatSeekBar replaySeekbar;
    @NonNull
    public final ImageButton share;
    /**
     * tab and viewpager2 are stored side by side but not linked here. Pairing the TabLayout with
     * the ViewPager2, for instance through TabLayoutMediator, is left to the caller.
     */
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final ImageButton textRecog;
    @NonNull
    public final TextView timeSecondsElapsed;
    @NonNull
    public final TextView timeSecondsElapsed2;
    @NonNull
    public final TextView tvCurTime;
    @NonNull
    public final TextView tvRemainTime;
    @NonNull
    public final ConstraintLayout viewerLayout;
    @NonNull
    public final ViewPager2 viewpager2;
    @NonNull
    public final ConstraintLayout widthLayout;
    @NonNull
    public final ImageButton widthlv1;
    @NonNull
    public final ImageButton widthlv2;
    @NonNull
    public final ImageButton widthlv3;
    @NonNull
    public final ImageButton widthlv4;
    @NonNull
    public final ImageButton widthlv5;
    @NonNull
    public final ImageButton widthsel;
  /**
   * This is the backing field for the RecordViewModel variable. It stays null until a subclass
   * setter assigns it, and getViewModel reads it without locking.
   */
  @Bindable
  protected RecordViewModel mViewModel;
  /**
   * Despite its name, this field holds an InnerPageFragment, not a RecordViewModel, and it is null
   * until setViewModel1 assigns it.
   */
  @Bindable
  protected InnerPageFragment mViewModel1;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of watched observables.
   * The view arguments follow the same name-sorted order as the fields (for example recStop before
   * recoderLayout, since uppercase sorts first), and a subclass passing them out of order would
   * swap handles of the same type unnoticed.
   */
  protected FragmentInnerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundDim, ImageButton btnChangeOrientation, ImageButton btnFuncMore,
      ImageButton button11, ImageButton button12, ImageButton button21, ImageButton button22,
      ImageButton button31, ImageButton button32, ImageButton button41, ImageButton button42,
      ImageButton button51, ImageButton button52, ConstraintLayout colorpanel,
      ConstraintLayout colorpanelr1, ConstraintLayout colorpanelr2, ImageButton colorsel,
      TextView curPageTitle, TextView curPageTitle1, ImageButton deletepage,
      ConstraintLayout eraserwidthLayout, ImageButton eraserwidthlv1, ImageButton eraserwidthlv2,
      ImageButton eraserwidthlv3, ImageButton eraserwidthlv4, ImageButton eraserwidthlv5,
      ImageButton eraserwidthsel, Space headguideline, ProgressBar loaderPrueba,
      RelativeLayout loadingView, ImageButton playerBackward10, ImageButton playerChangespeed,
      ImageButton playerForward10, ConstraintLayout playerLayout,
      ConstraintLayout playerLayoutButtons, ImageButton playerList, ImageButton playerPlay,
      ImageButton recMenu, ImageButton recPause, ImageButton recStart, ImageButton recStop,
      ConstraintLayout recoderLayout, AppCompatSeekBar replaySeekbar, ImageButton share,
      TabLayout tab, ImageButton textRecog, TextView timeSecondsElapsed,
      TextView timeSecondsElapsed2, TextView tvCurTime, TextView tvRemainTime,
      ConstraintLayout viewerLayout, ViewPager2 viewpager2, ConstraintLayout widthLayout,
      ImageButton widthlv1, ImageButton widthlv2, ImageButton widthlv3, ImageButton widthlv4,
      ImageButton widthlv5, ImageButton widthsel) {
    // The superclass constructor runs before any field below is assigned, so it sees every view
    // field as null.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundDim = backgroundDim;
    this.btnChangeOrientation = btnChangeOrientation;
    this.btnFuncMore = btnFuncMore;
    this.button11 = button11;
    this.button12 = button12;
    this.button21 = button21;
    this.button22 = button22;
    this.button31 = button31;
    this.button32 = button32;
    this.button41 = button41;
    this.button42 = button42;
    this.button51 = button51;
    this.button52 = button52;
    this.colorpanel = colorpanel;
    this.colorpanelr1 = colorpanelr1;
    this.colorpanelr2 = colorpanelr2;
    this.colorsel = colorsel;
    this.curPageTitle = curPageTitle;
    this.curPageTitle1 = curPageTitle1;
    this.deletepage = deletepage;
    this.eraserwidthLayout = eraserwidthLayout;
    this.eraserwidthlv1 = eraserwidthlv1;
    this.eraserwidthlv2 = eraserwidthlv2;
    this.eraserwidthlv3 = eraserwidthlv3;
    this.eraserwidthlv4 = eraserwidthlv4;
    this.eraserwidthlv5 = eraserwidthlv5;
    this.eraserwidthsel = eraserwidthsel;
    this.headguideline = headguideline;
    this.loaderPrueba = loaderPrueba;
    this.loadingView = loadingView;
    this.playerBackward10 = playerBackward10;
    this.playerChangespeed = playerChangespeed;
    this.playerForward10 = playerForward10;
    this.playerLayout = playerLayout;
    this.playerLayoutButtons = playerLayoutButtons;
    this.playerList = playerList;
    this.playerPlay = playerPlay;
    this.recMenu = recMenu;
    this.recPause = recPause;
    this.recStart = recStart;
    this.recStop = recStop;
    this.recoderLayout = recoderLayout;
    this.replaySeekbar = replaySeekbar;
    this.share = share;
    this.tab = tab;
    this.textRecog = textRecog;
    this.timeSecondsElapsed = timeSecondsElapsed;
    this.timeSecondsElapsed2 = timeSecondsElapsed2;
    this.tvCurTime = tvCurTime;
    this.tvRemainTime = tvRemainTime;
    this.viewerLayout = viewerLayout;
    this.viewpager2 = viewpager2;
    this.widthLayout = widthLayout;
    this.widthlv1 = widthlv1;
    this.widthlv2 = widthlv2;
    this.widthlv3 = widthlv3;
    this.widthlv4 = widthlv4;
    this.widthlv5 = widthlv5;
    this.widthsel = widthsel;
  }

  /**
   * Abstract: storing the value and any rebinding it triggers are left to the subclass.
   */
  public abstract void setViewModel(@Nullable RecordViewModel viewModel);

  @Nullable
  public RecordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This takes the fragment itself, so an implementation that stores it keeps the fragment
   * reachable for as long as the binding is.
   */
  public abstract void setViewModel1(@Nullable InnerPageFragment viewModel1);

  @Nullable
  public InnerPageFragment getViewModel1() {
    return mViewModel1;
  }

  @NonNull
  public static FragmentInnerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInnerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view already inflated from fragment_inner_page, and binds it with the default
   * component.
   */
  public static FragmentInnerPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInnerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentInnerPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inner_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentInnerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentInnerPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inner_page, null, false, component);
  }

  @Deprecated
  public static FragmentInnerPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInnerPageBinding)ViewDataBinding.bind(component, view, R.layout.fragment_inner_page);
  }
}
