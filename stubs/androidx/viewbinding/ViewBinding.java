// Stand-in for AndroidX ViewBinding's ViewBinding (androidx.databinding:viewbinding, not served):
// the type the hand-written databinding.* classes implement; BaseMVActivity calls getRoot().
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
