/*
 * Concrete binding for the sub-book info row. A static table maps five view ids to slots 1 to 5,
 * and mapBindings fills a six-slot array with the root in slot 0. The constructor hands each slot
 * to the matching field, tags the root and starts the dirty-flag cycle. No variables or observed
 * fields exist, so binding only clears the flag.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.R;

public class ListSubbookinfoItemBindingImpl extends ListSubbookinfoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the bindings array. For example, R.id.title maps to 3, so
        // mapBindings places the title view in bindings[3], which the constructor passes as the
        // title argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.list_image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.btnSetting, 4);
        sViewsWithIds.put(R.id.bottomLine, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListSubbookinfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for six slots: index 0 for the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListSubbookinfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the table: bottomLine is 5, btnSetting 4, container 1,
        // listImage 2, title 3. Changing one side without the other would cast the wrong view and
        // fail at runtime.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (AppCompatImageButton) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by the instance lock so hasPendingBindings and executeBindings see the
                // write from any thread.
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
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Updates no views; only marks the binding as current.
            mDirtyFlags = 0;
        }
    }
}
