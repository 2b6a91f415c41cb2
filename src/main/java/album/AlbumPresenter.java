package album;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import mvp.Presenter;

/** Gives the album its tab titles: photos, videos, emergency recordings. */
public class AlbumPresenter extends Presenter<AlbumView> {

    public void initData() {
        view.showTabTitles(DashCamApplication.getAppContext().getResources().getStringArray(R.array.normal_tab_entries));
    }
}
