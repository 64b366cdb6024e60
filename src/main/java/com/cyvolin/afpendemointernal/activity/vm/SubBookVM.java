/*
 * Keeps one observable integer, specId, in a lifecycle-aware ViewModel; it starts at -1 until a
 * caller sets another value.
 */
package com.cyvolin.afpendemointernal.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SubBookVM extends AndroidViewModel {
    public MutableLiveData<Integer> specId;
    public SubBookVM(@NonNull Application application) {
        super(application);
        specId=new MutableLiveData<>(-1);
    }
}
