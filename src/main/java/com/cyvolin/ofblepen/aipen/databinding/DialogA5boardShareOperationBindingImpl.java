/*
 * Concrete binding for the share dialog layout, whose root is a NestedScrollView. mapBindings
 * fills five slots: slot 0 for the root and slots 1 to 4 for the text views in the static table.
 * The constructor casts these into the parent's fields and keeps the root in its own private
 * field. It then schedules one binding pass that only clears the dirty flag.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public class DialogA5boardShareOperationBindingImpl extends DialogA5boardShareOperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 4. The parent constructor takes them in its own order, so bPNG
        // receives bindings[4] and bPNGWECHAT receives bindings[2].
        sViewsWithIds.put(R.id.b3, 1);
        sViewsWithIds.put(R.id.bPNGWECHAT, 2);
        sViewsWithIds.put(R.id.bPNGQQ, 3);
        sViewsWithIds.put(R.id.bPNG, 4);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DialogA5boardShareOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogA5boardShareOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's layout tag once mapBindings has read it, before setRootTag stores this
        // binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the pending-rebind bit; executeBindings clears it again.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so a binding pass only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Overwritten by invalidateAll before the constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
