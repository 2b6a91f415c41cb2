/*
 * Finds or creates the headless picker fragment in either a fragment's child manager or an
 * activity's support manager. The lookup uses a fixed tag, so repeated calls on the same host
 * reuse one fragment and its retained callback. The private constructor and the instance methods
 * are used only inside the two static entry points.
 */
package evsalix.bridge;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class EvsaLixLauncher {


  private EvsaLixLauncher(){

  }

  public static EvsaLixFragment getFromFragment(Fragment fragment) {
    EvsaLixLauncher securityUtil = new EvsaLixLauncher();
    return securityUtil.obtainFragment(fragment.getChildFragmentManager());
  }


  public static EvsaLixFragment getFromActivity(FragmentActivity activity) {
    EvsaLixLauncher securityUtil = new EvsaLixLauncher();
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    return securityUtil.obtainFragment(fragmentManager);
  }

  /**
   * Both findFragment and obtainFragment use this tag; a fragment added under another tag would
   * not be found and would be duplicated.
   */
  private static final String TAG = "com.huantansheng.easyphotos";



  private EvsaLixFragment findFragment(FragmentManager fragmentManager) {
    return (EvsaLixFragment)fragmentManager.findFragmentByTag(TAG);
  }


  /** Returns the retained headless fragment, adding it to the manager if it is not there yet. */
  private EvsaLixFragment obtainFragment(FragmentManager fragmentManager) {
    EvsaLixFragment fragment = findFragment(fragmentManager);
    if (fragment == null) {
      fragment = new EvsaLixFragment();
      // commitAllowingStateLoss lets the add go through even after the host has saved its state.
      // executePendingTransactions applies it at once, so the fragment is added before it is
      // returned and the next lookup by tag finds it instead of adding a second one.
      fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
    }
    return fragment;
  }

}
