/*
 * Maps the views of a layout rooted in a ConstraintLayout, which holds an ImageView and two
 * FrameLayouts, into the fields of FragmentSettingrootBinding, and tracks whether a rebind is
 * pending. The public constructor runs mapBindings to fill a four-slot array, and the private one
 * casts each slot into the base constructor and then calls invalidateAll. executeBindings only
 * clears mDirtyFlags, which invalidateAll sets and hasPendingBindings reads under the instance
 * lock.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvolin.ofblepen.aipen.R;

public class FragmentSettingrootBindingImpl extends FragmentSettingrootBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array. Slot 0 is the root, so ids start at 1, and
        // the array size passed to mapBindings is 4 (slots 0–3).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_fragment_setting_top1, 1);
        sViewsWithIds.put(R.id.frameLayout1, 2);
        sViewsWithIds.put(R.id.frameLayout2, 3);
    }
    /**
     * Starts at -1L so every bit is set and a rebind counts as pending until the constructor's
     * invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingrootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // map the layout's views into the bindings array
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSettingrootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false. Each cast assumes its slot holds that widget type and throws ClassCastException
        // otherwise.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // layRoot is slot 0, the root view, and its tag is cleared before the root is tagged.
        this.layRoot.setTag(null);
        // tag the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // schedule a rebind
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

    /**
     * Reports true for any id and value and stores nothing, since executeBindings reads no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
