/*
 * Maps the book-page layout's views into an array and hands them to FragmentBookPageBinding,
 * nesting the included fragmenthead layout as a child binding. mapBindings fills five slots: 0 is
 * the root ConstraintLayout, 1 the fragmenthead binding, and 2 to 4 the body, space and
 * recycler_list views. No variables are bound, so the dirty-flag cycle only passes invalidation
 * and rebinding on to the child binding.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBookPageBindingImpl extends FragmentBookPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots match the count given to mapBindings, and only slot 0 (the root) holds an
        // include, so the fragmenthead binding lands in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"fragmenthead"},
            new int[] {1},
            new int[] {com.cyvolin.ofblepen.aipen.R.layout.fragmenthead});
        // Views found by id go to fixed slots 2 to 4, and the private constructor casts them in
        // that order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvolin.ofblepen.aipen.R.id.body, 2);
        sViewsWithIds.put(com.cyvolin.ofblepen.aipen.R.id.space, 3);
        sViewsWithIds.put(com.cyvolin.ofblepen.aipen.R.id.recycler_list, 4);
    }
    @Nullable
    private final com.cyvolin.ofblepen.aipen.databinding.FragmentheadBinding mboundView0;

    public FragmentBookPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBookPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable is watched, which is why onFieldChange
        // can simply return false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Space) bindings[3]
            );
        this.layRoot.setTag(null);
        this.mboundView0 = (com.cyvolin.ofblepen.aipen.databinding.FragmentheadBinding) bindings[1];
        // Registering the child binding links it to this one, so it is executed and cleaned up
        // together with this binding.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is set because this layout has no variables; without the cascade below, the
        // included header would never rebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the child runs, so an invalidateAll arriving
        // after this point schedules a fresh pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
