/*
 * Fills the FragmentSubbookPageBinding fields from an eleven-slot array and nests the binding of
 * an included fragmenthead layout, keeping the two in step. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then pass the call to
 * mboundView1, so a rebind of the page also rebinds its header. The page's own part of
 * executeBindings is only clearing mDirtyFlags under the instance lock.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvolin.ofblepen.aipen.R;

public class FragmentSubbookPageBindingImpl extends FragmentSubbookPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root, 1 holds the included fragmenthead binding, and 2–10 hold
        // the id'd views below. The count must match the 11 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Index 0 places the include inside the root view. The arrays pair the name fragmenthead
        // with slot 1 and R.layout.fragmenthead, so mapBindings stores the header's binding in
        // bindings[1].
        sIncludes.setIncludes(0, 
            new String[] {"fragmenthead"},
            new int[] {1},
            new int[] {R.layout.fragmenthead});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.introbody, 2);
        sViewsWithIds.put(R.id.ivCover, 3);
        sViewsWithIds.put(R.id.groupname, 4);
        sViewsWithIds.put(R.id.tvBookDimen, 5);
        sViewsWithIds.put(R.id.tvBookLastModified, 6);
        sViewsWithIds.put(R.id.activedtitle, 7);
        sViewsWithIds.put(R.id.body, 8);
        sViewsWithIds.put(R.id.space, 9);
        sViewsWithIds.put(R.id.recycler_list, 10);
    }
    /**
     * Every bit set means pending until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // binding of the included fragmenthead layout
    @Nullable
    private final FragmentheadBinding mboundView1;

    public FragmentSubbookPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // map the layout's views into the bindings array
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSubbookPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds. For example, activedtitle was put at
        // 7, so bindings[7] is the first argument. A view of another type at a slot throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.Space) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.layRoot.setTag(null);
        // mboundView1 must be set before invalidateAll below, which calls into it.
        this.mboundView1 = (FragmentheadBinding) bindings[1];
        // register the included binding as contained in this one
        setContainedBinding(this.mboundView1);
        // tag the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Because the header is invalidated too, a full rebind of the page also refreshes the
        // included layout.
        mboundView1.invalidateAll();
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
        // The page counts as pending while its header still has work, even when its own flags are
        // 0.
        if (mboundView1.hasPendingBindings()) {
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
        // Passing the owner on lets the included binding observe with the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This binding's flags are cleared under the lock, and the header's bindings run
        // afterwards, outside it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // execute the included binding's pending bindings
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView1);
    }

}
