/*
 * Concrete binding for the single-TextView layout: it holds no variables and no observed fields,
 * so its rebind cycle only moves a dirty flag. The constructor maps the view, tags the root and
 * calls invalidateAll, which sets the flag and asks ViewDataBinding to schedule a rebind.
 * executeBindings later clears the flag, and hasPendingBindings reports whether it is still set.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListSimpleitemactivatedBindingImpl extends ListSimpleitemactivatedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views looked up by id, because the only view is the root
        // itself.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, so the binding counts as pending from construction until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ListSimpleitemactivatedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot; bindings[0] is the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListSimpleitemactivatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        // Clears the layout tag that mapBindings matched on, then stores this binding on the root
        // so it can be found from the view.
        this.text1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag writes and reads share this instance's lock, so a change made on one thread
                // is seen by hasPendingBindings and executeBindings on another.
                mDirtyFlags = 1L;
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
        // Returns true for any id and ignores the value; this binding declares no variable field.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no field change ever
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes nothing into the views; only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
}
