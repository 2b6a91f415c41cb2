/*
 * A headless fragment that opens the EasyPhotos picker with request code 68 and reports the
 * outcome to a stored SelectCallback. The selected list and the original flag go to onResult, and
 * a cancelled pick goes to onCancel. Because the instance is retained, the callback survives
 * configuration changes.
 */
package evsalix.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.callback.SelectCallback;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

public class EvsaLixFragment extends Fragment {


  private SelectCallback callback;

  /**
   * Stores the callback before launching; a second call replaces the earlier callback.
   */
  public void startPicker(SelectCallback callback){
    this.callback = callback;
    EasyPhotosActivity.start(this, 68);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case 68:
          if(callback != null) {
            ArrayList photos = intent.getParcelableArrayListExtra("keyOfEvsaLixResult");
            // A missing extra reads as false, so a result without it reports a non-original
            // selection.
            boolean flag = intent.getBooleanExtra("keyOfEvsaLixResultSelectedOriginal", false);
            callback.onResult(photos, flag);
          }
          break;
        default:break;
      }
    } else if(Activity.RESULT_CANCELED == resultCode){
      if (requestCode == 68 && callback != null) {
        callback.onCancel();
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this object, and with it the callback, across activity recreation so that the result
    // still reaches the caller.
    setRetainInstance(true);
  }


}
