/*
 * Creates a bottom sheet dialog that turns the paper function off in GlobalObj while it is shown
 * and turns it back on when it is dismissed. Each constructor installs both listeners.
 */
package com.cyvolin.afpendemointernal.dialogfrag;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvolin.afpendemointernal.GlobalObj;

public class BottomSheetDialogShare extends BottomSheetDialog {

    public BottomSheetDialogShare(@NonNull Context context) {
        super(context);
        setupListeners(context);
    }

    public BottomSheetDialogShare(@NonNull Context context, int theme) {
        super(context, theme);
        setupListeners(context);
    }

    protected BottomSheetDialogShare(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupListeners(context);
    }

    /**
     * Dialog holds a single show listener and a single dismiss listener, so a caller that sets its
     * own replaces these and the paper function is no longer toggled.
     */
    void setupListeners(Context context) {
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                GlobalObj.getInstance().setPaperFunctionEnable(false);
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GlobalObj.getInstance().setPaperFunctionEnable(true);
            }
        });
    }
}
