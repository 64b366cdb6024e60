/*
 * ViewModel scoped to the application that holds no state or behavior yet.
 */
package com.cyvolin.afpendemointernal.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class RecordListVM extends AndroidViewModel {
    public RecordListVM(@NonNull Application application) {
        super(application);

    }
}
