/*
 * Presents the board list fragment's views as public final fields: the TextViews booktitle and
 * groupname, the RecyclerView recyclerList, and the search area made up of its container, a
 * SearchView, start and end date TextViews and a cancel button. A subclass passes all eight views
 * in through the protected constructor in the order of its parameters, and they are never
 * reassigned. The static inflate and bind methods create or attach the binding from
 * R.layout.fragment_boardlist, and the short forms supply the default binding component.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.ofblepen.aipen.R;

/**
 * Binding for R.layout.fragment_boardlist: the page preview list with its title and the
 * search bar (text and date range). The layout declares no variables.
 */
public abstract class FragmentBoardlistBinding extends ViewDataBinding {
  @NonNull
  public final TextView booktitle;

  @NonNull
  public final TextView groupname;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Exposed separately from searchView and the date fields, so the container can be shown, hidden
   * or laid out on its own.
   */
  @NonNull
  public final ConstraintLayout searchBody;

  @NonNull
  public final ImageButton searchCancel;

  @NonNull
  public final TextView searchEndDate;

  @NonNull
  public final TextView searchStartDate;

  @NonNull
  public final SearchView searchView;

  /**
   * Parameters follow the alphabetical order of field names, not the layout order. A subclass must
   * pass each view in the matching position, because several share the type TextView and a swap
   * would still compile.
   */
  protected FragmentBoardlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView booktitle, TextView groupname, RecyclerView recyclerList,
      ConstraintLayout searchBody, ImageButton searchCancel, TextView searchEndDate,
      TextView searchStartDate, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booktitle = booktitle;
    this.groupname = groupname;
    this.recyclerList = recyclerList;
    this.searchBody = searchBody;
    this.searchCancel = searchCancel;
    this.searchEndDate = searchEndDate;
    this.searchStartDate = searchStartDate;
    this.searchView = searchView;
  }

  @NonNull
  public static FragmentBoardlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBoardlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBoardlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A parent with attachToRoot false lets the root's layout parameters be built for that parent
    // without adding the root to it, which is the usual way a fragment's view is inflated.
    return ViewDataBinding.<FragmentBoardlistBinding>inflateInternal(inflater, R.layout.fragment_boardlist, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBoardlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBoardlistBinding>inflateInternal(inflater, R.layout.fragment_boardlist, null, false, component);
  }

  public static FragmentBoardlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBoardlistBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBoardlistBinding)bind(component, view, R.layout.fragment_boardlist);
  }
}
