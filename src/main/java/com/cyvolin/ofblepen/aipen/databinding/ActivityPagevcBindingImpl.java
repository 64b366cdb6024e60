/*
 * Concrete binding for the page control screen. It finds the layout's views once, hands them to
 * the parent's fields, and keeps a dirty-flag word that records whether a rebind is pending. The
 * static table maps each view id to a slot in the array that mapBindings fills; slot 0 holds the
 * root drawer layout. The private constructor then casts the slots into the parent's fields.
 * Construction ends with invalidateAll, which schedules executeBindings. That method only clears
 * the flags, so no view is written from the view model, and setViewModel stores the model without
 * scheduling anything.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public class ActivityPagevcBindingImpl extends ActivityPagevcBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to a slot index, and mapBindings puts the view with that id into that slot.
        // For example, the view with id lay_root lands in bindings[1] and becomes layRoot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_root, 1);
        sViewsWithIds.put(R.id.frameLayout, 2);
        sViewsWithIds.put(R.id.bnav_topline, 3);
        sViewsWithIds.put(R.id.bottomNavigationView, 4);
        sViewsWithIds.put(R.id.lay_normal, 5);
        sViewsWithIds.put(R.id.btnPen, 6);
        sViewsWithIds.put(R.id.rBtn2, 7);
        sViewsWithIds.put(R.id.layPreviewLongClick, 8);
        sViewsWithIds.put(R.id.btnDelete, 9);
        sViewsWithIds.put(R.id.btnShare, 10);
        sViewsWithIds.put(R.id.btnSelectDeselectAll, 11);
        sViewsWithIds.put(R.id.btnEditLabel, 12);
        sViewsWithIds.put(R.id.btnBack, 13);
        sViewsWithIds.put(R.id.lbtn2, 14);
        sViewsWithIds.put(R.id.headDivider, 15);
        sViewsWithIds.put(R.id.floating_action_button, 16);
        sViewsWithIds.put(R.id.verinfo, 17);
        sViewsWithIds.put(R.id.progressbar, 18);
        sViewsWithIds.put(R.id.nav_view, 19);
    }

    public ActivityPagevcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: slots 1 to 19 from the table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityPagevcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. So btnBack
        // takes bindings[13] and drawerLayout takes the root in bindings[0]. If a slot held a view
        // of another type, the cast here would throw.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[14]
            , (com.google.android.material.navigation.NavigationView) bindings[19]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the root's layout tag once mapBindings has read it. setRootTag then records this
        // binding on the root view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a full rebind as pending. requestRebind then schedules executeBindings,
                // which resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the scheduled executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are watched (the local field count is 0), so no field change ever
        // asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((com.cyvolin.afpendemointernal.PageControlViewModel) variable);
        }
        else {
            // Any id other than the view model reports false, so the caller can tell this layout
            // lacks that variable. A wrong object type for the view model id fails the cast above
            // instead.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyvolin.afpendemointernal.PageControlViewModel ViewModel) {
        // Only stores the model. No flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in the layout reads the view model, so executing bindings only clears the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. This initializer runs right after the parent constructor returns,
     * so invalidateAll in the constructor body overwrites it with 0x2 before construction ends.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
