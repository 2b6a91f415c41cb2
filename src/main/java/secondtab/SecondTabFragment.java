/*
 * Fragment whose only job is to place an AlbumFragment as its child in the fl_container of its
 * layout.
 */
package secondtab;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.AlbumFragment;

/**
 * The home screen's second tab: hosts the phone's album, AlbumFragment.
 */
public class SecondTabFragment extends BaseFragment {

    public static SecondTabFragment newInstance() {
        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The album is loaded only when no AlbumFragment child is found, so running initView
        // again, for example after restored state, does not stack a second album.
        if (findChildFragment(AlbumFragment.class) == null) {
            loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_host_layout;
    }
}
