/*
 * Concrete binding for the page tag settings fragment. A static table maps two ids to slots 1 and
 * 2, and mapBindings fills a three-slot array with the root ConstraintLayout in slot 0. The
 * constructor hands slots to the fields, tags the root and starts the dirty-flag cycle.
 * setVariable routes id 1 to setViewModel. executeBindings only resets the flag and writes nothing
 * into the views.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.activity.frag.PagetagSettingViewModel;
import com.cyvolin.ofblepen.aipen.R;

public class PagetagSettingFragmentBindingImpl extends PagetagSettingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers the constructor relies on: head goes to bindings[1] and recyclerview to
        // bindings[2].
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts fully set, so the binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public PagetagSettingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PagetagSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the table; swapping indexes 1 and 2 would cast the RecyclerView to
        // ConstraintLayout and throw.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings matched, then setRootTag records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit value 2; any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the instance lock that guards every write to it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted. setVariable(1, vm) stores vm and returns true, while any other id
        // returns false so the caller knows nothing was applied.
        if (1 == variableId) {
            setViewModel((PagetagSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PagetagSettingViewModel ViewModel) {
        // Stores the reference only, with no dirty bit and no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Marks the binding current without updating any view.
            mDirtyFlags = 0;
        }
    }
}
