/*
 * Concrete binding for the page tag fragment. A static table maps seven ids to slots 1 to 7, and
 * mapBindings fills an eight-slot array with the root in slot 0. The constructor hands each slot
 * to its field, tags the root and starts the dirty-flag cycle. setVariable routes id 1 to
 * setViewModel. executeBindings only clears the flag and writes nothing into the views, so the
 * stored model changes nothing in them.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvolin.afpendemointernal.activity.frag.PagetagViewModel;
import com.cyvolin.ofblepen.aipen.R;

public class PagetagFragmentBindingImpl extends PagetagFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers the constructor depends on. For example, R.id.recyclerview maps to 7, so
        // bindings[7] becomes the recyclerview field.
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.body, 2);
        sViewsWithIds.put(R.id.btnCreateTag, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
        sViewsWithIds.put(R.id.textinputlayout, 5);
        sViewsWithIds.put(R.id.tiCreatetag, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits set at start, so hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public PagetagFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at index 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PagetagFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with the table: body 2, btnConfirm 4, btnCreateTag 3, head 1,
        // recyclerview 7, textinputlayout 5, tiCreatetag 6. A mismatch would cast the wrong view.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (AppCompatImageButton) bindings[4]
            , (AppCompatImageButton) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[7]
            , (TextInputLayout) bindings[5]
            , (TextInputEditText) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag used for matching, then setRootTag lets the binding be found from
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit value 2 rather than 1; either way any nonzero value counts as pending.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards writes, so a pending state set on another
            // thread is visible here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only one handled. setVariable(1, vm) stores vm and returns true, while
        // setVariable(2, x) returns false and leaves the model untouched. A value of the wrong
        // type for id 1 fails on the cast.
        if (1 == variableId) {
            setViewModel((PagetagViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PagetagViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags without touching any view.
            mDirtyFlags = 0;
        }
    }
}
