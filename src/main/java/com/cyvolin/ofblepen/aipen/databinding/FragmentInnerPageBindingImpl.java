/*
 * Binds the inner page layout to the record view model and keeps the recording controls in step
 * with the model's `serviceRecording` value. `mapBindings` fills a 60-slot view array, and the
 * constructor hands it to the base class. Setting the view model, or a change in the observed
 * `ObservableInt`, sets bits in `mDirtyFlags` and requests a rebind. `executeBindings` then reads
 * the current value, compares it with 101, 102 and 103, and from those results sets the menu
 * button tint and the visibility of the pause, start and stop buttons and both elapsed-time texts.
 * The dirty flags are shared between these steps, and every access to them is synchronized on this
 * object.
 */
package com.cyvolin.ofblepen.aipen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.afpendemointernal.InnerPageFragment;
import com.cyvolin.afpendemointernal.service.RecordViewModel;
import com.cyvolin.ofblepen.aipen.R;

public class FragmentInnerPageBindingImpl extends FragmentInnerPageBinding {

    /**
     * Null because the layout has no included layouts, so `mapBindings` has no nested bindings to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these views fill slots 7 to 59.
        // Slot 0 is the root, and slots 1 to 6 are filled by `mapBindings` from the layout's
        // binding tags rather than from this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager2, 7);
        sViewsWithIds.put(R.id.btnChangeOrientation, 8);
        sViewsWithIds.put(R.id.curPageTitle1, 9);
        sViewsWithIds.put(R.id.tab, 10);
        sViewsWithIds.put(R.id.curPageTitle, 11);
        sViewsWithIds.put(R.id.headguideline, 12);
        sViewsWithIds.put(R.id.width_layout, 13);
        sViewsWithIds.put(R.id.widthlv1, 14);
        sViewsWithIds.put(R.id.widthlv2, 15);
        sViewsWithIds.put(R.id.widthlv3, 16);
        sViewsWithIds.put(R.id.widthlv4, 17);
        sViewsWithIds.put(R.id.widthlv5, 18);
        sViewsWithIds.put(R.id.eraserwidth_layout, 19);
        sViewsWithIds.put(R.id.eraserwidthlv1, 20);
        sViewsWithIds.put(R.id.eraserwidthlv2, 21);
        sViewsWithIds.put(R.id.eraserwidthlv3, 22);
        sViewsWithIds.put(R.id.eraserwidthlv4, 23);
        sViewsWithIds.put(R.id.eraserwidthlv5, 24);
        sViewsWithIds.put(R.id.recoder_layout, 25);
        sViewsWithIds.put(R.id.colorpanel, 26);
        sViewsWithIds.put(R.id.colorpanelr1, 27);
        sViewsWithIds.put(R.id.button11, 28);
        sViewsWithIds.put(R.id.button21, 29);
        sViewsWithIds.put(R.id.button31, 30);
        sViewsWithIds.put(R.id.button41, 31);
        sViewsWithIds.put(R.id.button51, 32);
        sViewsWithIds.put(R.id.colorpanelr2, 33);
        sViewsWithIds.put(R.id.button12, 34);
        sViewsWithIds.put(R.id.button22, 35);
        sViewsWithIds.put(R.id.button32, 36);
        sViewsWithIds.put(R.id.button42, 37);
        sViewsWithIds.put(R.id.button52, 38);
        sViewsWithIds.put(R.id.viewer_layout, 39);
        sViewsWithIds.put(R.id.widthsel, 40);
        sViewsWithIds.put(R.id.eraserwidthsel, 41);
        sViewsWithIds.put(R.id.colorsel, 42);
        sViewsWithIds.put(R.id.deletepage, 43);
        sViewsWithIds.put(R.id.btnFuncMore, 44);
        sViewsWithIds.put(R.id.share, 45);
        sViewsWithIds.put(R.id.player_list, 46);
        sViewsWithIds.put(R.id.text_recog, 47);
        sViewsWithIds.put(R.id.player_layout, 48);
        sViewsWithIds.put(R.id.player_layout_buttons, 49);
        sViewsWithIds.put(R.id.player_backward10, 50);
        sViewsWithIds.put(R.id.player_play, 51);
        sViewsWithIds.put(R.id.player_forward10, 52);
        sViewsWithIds.put(R.id.player_changespeed, 53);
        sViewsWithIds.put(R.id.replay_seekbar, 54);
        sViewsWithIds.put(R.id.tvCurTime, 55);
        sViewsWithIds.put(R.id.tvRemainTime, 56);
        sViewsWithIds.put(R.id.loading_view, 57);
        sViewsWithIds.put(R.id.background_dim, 58);
        sViewsWithIds.put(R.id.loader_prueba, 59);
    }
    /**
     * Bit 0x1 means the observed recording value changed, 0x4 means the view model was replaced,
     * and 0x8 means a full invalidate. It starts at -1 (every bit set) until the constructor's
     * `invalidateAll` narrows it to 0x8. It is read and written only while holding this object's
     * lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentInnerPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 60 is the bindings array length, one more than the highest slot (59) used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private FragmentInnerPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only `serviceRecording`, registered as
        // local field 0. Each array slot is cast to the exact view type the base constructor
        // expects at that position, so the casts and their order must match the layout.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[58]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[44]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[36]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[37]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.ImageButton) bindings[42]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.ImageButton) bindings[41]
            , (android.widget.Space) bindings[12]
            , (android.widget.ProgressBar) bindings[59]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.ImageButton) bindings[50]
            , (android.widget.ImageButton) bindings[53]
            , (android.widget.ImageButton) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (android.widget.ImageButton) bindings[46]
            , (android.widget.ImageButton) bindings[51]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[54]
            , (android.widget.ImageButton) bindings[45]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (android.widget.ImageButton) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[40]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout's binding tags are only needed by `mapBindings`, so they are cleared here.
        // `setRootTag` then stores this binding on the root view so that later lookups of that
        // view return this instance.
        this.rootView.setTag(null);
        this.recMenu.setTag(null);
        this.recPause.setTag(null);
        this.recStart.setTag(null);
        this.recStop.setTag(null);
        this.timeSecondsElapsed.setTag(null);
        this.timeSecondsElapsed2.setTag(null);
        setRootTag(root);
        // invalidate any pending expressions
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xd mask tested in `executeBindings`, so the next pass
                // recomputes every expression even if no model has been set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 routes to `setViewModel1` and id 1 to `setViewModel`. Any other id returns false,
        // so the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel1((com.cyvolin.afpendemointernal.InnerPageFragment) variable);
        }
        else if (1 == variableId) {
            setViewModel((com.cyvolin.afpendemointernal.service.RecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyvolin.afpendemointernal.service.RecordViewModel ViewModel) {
        // The field is assigned before the flag is set, so a rebind triggered by `requestRebind`
        // sees the new model. Passing null is allowed: the next pass then treats the recording
        // value as 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel1(@Nullable com.cyvolin.afpendemointernal.InnerPageFragment Fragment) {
        // Only stores the fragment. No dirty bit is set and no rebind is requested, and
        // `executeBindings` never reads this field.
        this.mViewModel1 = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the `serviceRecording` observable registered in `executeBindings`.
        // Other ids report no change, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelServiceRecording((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelServiceRecording(androidx.databinding.ObservableInt ViewModelServiceRecording, int fieldId) {
        // Field id 0 is the data binding "all properties" id, which an `ObservableInt` uses when
        // its value is set. Returning true tells the base class to schedule a rebind for bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordViewModel viewModel = this.mViewModel;
        int viewModelServiceRecordingRecMenuColorButtonTintRed = 0;
        ObservableInt viewModelServiceRecording = null;
        int viewModelServiceRecordingGet = 0;
        boolean viewModelServiceRecordingInt101 = false;
        boolean viewModelServiceRecordingInt103 = false;
        boolean viewModelServiceRecordingInt102 = false;
        int viewModelServiceRecordingPauseVisibility = 0;
        boolean viewModelServiceRecordingStartShown = false;
        boolean viewModelServiceRecordingStopShown = false;
        int viewModelServiceRecordingStartVisibility = 0;
        int viewModelServiceRecordingStopVisibility = 0;
        // 0xd combines the value-changed (0x1), model-replaced (0x4) and invalidate-all (0x8)
        // bits; any one of them forces a full recompute.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.serviceRecording
                    viewModelServiceRecording = viewModel.serviceRecording;
                }
                // Moves the local field 0 listener onto the current observable, or detaches it
                // when the model or its field is null. A replaced model therefore stops driving
                // this layout.
                updateRegistration(0, viewModelServiceRecording);

                // With no observable the value stays 0, so all three comparisons are false. The
                // menu is then tinted red and pause, start, stop and both time texts become
                // invisible.
                if (viewModelServiceRecording != null) {
                    // read viewModel.serviceRecording.get()
                    viewModelServiceRecordingGet = viewModelServiceRecording.get();
                }

                // read viewModel.serviceRecording.get() == 101
                viewModelServiceRecordingInt101 = viewModelServiceRecordingGet == 101;
                // read viewModel.serviceRecording.get() == 103
                viewModelServiceRecordingInt103 = viewModelServiceRecordingGet == 103;
                // read viewModel.serviceRecording.get() == 102
                viewModelServiceRecordingInt102 = viewModelServiceRecordingGet == 102;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelServiceRecordingInt101) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelServiceRecordingInt103) {
                        dirtyFlags |= 0x8200L;
                }
                else {
                        dirtyFlags |= 0x4100L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelServiceRecordingInt102) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read viewModel.serviceRecording.get() == 101 ? @color/button_tint : @color/red
            viewModelServiceRecordingRecMenuColorButtonTintRed = getColorFromResource(recMenu, viewModelServiceRecordingInt101 ? R.color.button_tint : R.color.red);
            // read viewModel.serviceRecording.get() == 102 ? View.VISIBLE : View.INVISIBLE
            viewModelServiceRecordingPauseVisibility = ((viewModelServiceRecordingInt102) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Worked case: a value of 103 makes start and stop visible and pause invisible, with a red
        // menu tint. A value of 101 shows only start, with the `button_tint` colour. A value of
        // 102 shows pause and stop, but not start.
        if ((dirtyFlags & 0xdL) != 0) {
                // start is shown while the state is 101 or 103, stop while it is 102 or 103
                viewModelServiceRecordingStartShown = viewModelServiceRecordingInt101 || viewModelServiceRecordingInt103;
                viewModelServiceRecordingStopShown = viewModelServiceRecordingInt103 || viewModelServiceRecordingInt102;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelServiceRecordingStartShown) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelServiceRecordingStopShown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // INVISIBLE rather than GONE keeps each hidden control's space in the layout.
                viewModelServiceRecordingStartVisibility = ((viewModelServiceRecordingStartShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                viewModelServiceRecordingStopVisibility = ((viewModelServiceRecordingStopShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Both elapsed-time texts reuse the stop button's visibility, so they appear only while
        // the value is 102 or 103.
        if ((dirtyFlags & 0xdL) != 0) {
            // The colour is resolved through `recMenu`'s context and applied by the fragment's
            // static `setTintCompat` helper.
            InnerPageFragment.setTintCompat(this.recMenu, viewModelServiceRecordingRecMenuColorButtonTintRed);
            this.recPause.setVisibility(viewModelServiceRecordingPauseVisibility);
            this.recStart.setVisibility(viewModelServiceRecordingStartVisibility);
            this.recStop.setVisibility(viewModelServiceRecordingStopVisibility);
            this.timeSecondsElapsed.setVisibility(viewModelServiceRecordingStopVisibility);
            this.timeSecondsElapsed2.setVisibility(viewModelServiceRecordingStopVisibility);
        }
    }
}
