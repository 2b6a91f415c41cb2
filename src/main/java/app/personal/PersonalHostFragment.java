/*
 * Hosts the personal section, placing PersonalFragment as the root child in the fl_container view.
 */
package app.personal;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;

public class PersonalHostFragment extends BaseFragment {

    public static PersonalHostFragment newInstance() {

        Bundle args = new Bundle();

        PersonalHostFragment fragment = new PersonalHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // This is skipped when the child already exists, as after recreation from saved state, so
        // a second PersonalFragment is not stacked on the first.
        if (this.findChildFragment(PersonalFragment.class) == null) {
            loadRootFragment(R.id.fl_container, PersonalFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_host_layout;
    }

}
