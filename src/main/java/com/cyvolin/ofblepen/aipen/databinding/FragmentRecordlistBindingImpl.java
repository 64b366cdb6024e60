/*
 * Concrete binding for the record list layout. It places the root in slot 0 and the `RecyclerView`
 * in slot 1, and declares no variables or observed fields. Its binding pass does nothing except
 * clear the pending flag set by the constructor.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public class FragmentRecordlistBindingImpl extends FragmentRecordlistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // `recycler_list` is the only view found by id, in slot 1, which is why `mapBindings` is
        // asked for 2 slots.
        sViewsWithIds.put(R.id.recycler_list, 1);
    }
    /**
     * Every bit is set until the constructor's `invalidateAll` sets it to 0x1. It is guarded by
     * this object's lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecordlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentRecordlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.layRoot.setTag(null);
        setRootTag(root);
        // invalidate any pending expressions
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for every id while ignoring the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, clearing the flag marks the single initial pass as
        // done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
