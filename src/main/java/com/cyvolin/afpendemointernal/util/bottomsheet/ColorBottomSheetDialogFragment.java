/*
 * Shows the dialog_bottom_sheet layout in a standard Material bottom sheet, with no height or
 * behavior settings of its own.
 */
package com.cyvolin.afpendemointernal.util.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvolin.ofblepen.aipen.R;

public class ColorBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sheet, container, false);
    }
}
