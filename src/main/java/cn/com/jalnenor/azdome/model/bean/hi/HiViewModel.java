package cn.com.jalnenor.azdome.model.bean.hi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the Hi live screens: current holds whether the camera's microphone (AUDIO) is on,
 * as last read from or set on the camera.
 */
public class HiViewModel extends ViewModel {
    private final MutableLiveData<Boolean> current = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCurrent() {
        return current;
    }
}
