/*
 * Wraps a LiveData source in a MediatorLiveData that forwards the first value, and after that only
 * values that isSameValue judges different from the last one forwarded. Subclasses supply the
 * source through getSource and may override isSameValue, which compares references by default.
 * Observers read the filtered stream through asLiveData.
 */
package com.cyvolin.afpendemointernal.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public abstract class DistinctLiveData<ResultType> {
    private final MediatorLiveData<ResultType> result = new MediatorLiveData<>();

    protected abstract LiveData<ResultType> getSource();

    protected boolean isSameValue(ResultType newValue, ResultType oldValue){
        return newValue == oldValue;
    }


    /**
     * getSource is called from this constructor, before any subclass field initializers run, so an
     * override must not depend on subclass fields.
     */
    public DistinctLiveData(){
        result.addSource(getSource(), new Observer<ResultType>() {
            boolean started = false;
            ResultType lastValue;
            @Override
            public void onChanged(ResultType newValue) {
                // the first value is always forwarded, later ones only when they differ
                if(!started){
                    started = true;
                    lastValue = newValue;
                    // postValue hands the value to the main thread, so if two values are posted
                    // before it runs, observers receive only the later one.
                    result.postValue(lastValue);
                }
                else {
                    // A new null after a non-null value is forwarded without calling isSameValue,
                    // so an override sees a null newValue only when the last value was also null.
                    // With the default, the same Integer object arriving twice is dropped.
                    if(newValue == null && lastValue !=null || !isSameValue(newValue, lastValue)){
                        lastValue = newValue;
                        result.postValue(lastValue);
                    }
                }
            }
        });
    }

    public LiveData<ResultType> asLiveData(){
        return result;
    }

}
