/*
 * Shows the camera's video files as a three-column grid grouped under date header rows, and drives
 * selection, download and delete through a presenter. The presenter answers through showFileList
 * or showRefreshedFileList, which clear the shared devices list, sort the incoming files, insert a
 * header row whenever the name-time changes, rebuild the layout manager and attach a new adapter.
 * Selection state lives in selectMode, position (selected file count) and flag (everything
 * selected); item clicks and RxBus code 10007 events change it, and the count is posted back on
 * code 10004. Pull-to-refresh, file-change notices and deletions made in the player each end in
 * presenter.reloadFileList(true).
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseMVPFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import config.AppConfig;

import contract.HiVideoPresenter;
import contract.HiVideoView;

import com.kongzue.dialog.v3.MessageDialog;

import adapters.DeviceAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import presenters.HiVideoPresenterImpl;

import mvp.Presenter;

/**
 * 录像文件界面
 */
public class HiDashVideoFragment extends BaseMVPFragment<HiVideoPresenter> implements HiVideoView, DeviceAdapter.OnItemSelectListener, OnRefreshListener {

    @BindView(2131297262)
    RecyclerView rv_ijk_camera;

    @BindView(2131296981)
    LinearLayout line_heading;

    @BindView(2131296973)
    LinearLayout lien_down;

    @BindView(2131297266)
    LinearLayout rv_ijk_preview;

    @BindView(2131297263)
    LinearLayout rv_ijk_error;

    @BindView(2131297265)
    LinearLayout rv_ijk_null;

    @BindView(2131297267)
    RefreshLayout mRefreshLayout;

    @BindView(2131296972)
    LinearLayout lien_del;

    /**
     * Flat list backing the adapter: file items plus inserted header items whose isTime() is true;
     * cleared and rebuilt on every load.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Name-time of the most recently inserted header; reset before every rebuild and compared by
     * substring in displayGrid.
     */
    private String lastNameTime;
    private DeviceAdapter adapter;
    /**
     * First visible row read from the old layout manager, so a rebuilt grid scrolls back to the
     * same place.
     */
    private int firstVisiblePosition;
    /**
     * False until the first grid is built, which keeps displayGrid from casting a layout manager
     * that has not been set yet.
     */
    private boolean gridReady = false;
    /**
     * True when every file is selected; decides whether toggleSelectAll selects all or clears all.
     */
    private boolean flag = false;
    /**
     * When true, item clicks toggle selection instead of opening the player.
     */
    private boolean selectMode = false;
    /**
     * Number of selected files, headers excluded; posted on RxBus code 10004 and checked before a
     * delete.
     */
    private int position = 0;
    /**
     * Reloads are posted here so they run after the current callback has returned.
     */
    private Handler handler = new Handler();

    /**
     * Sorts by descending file name, e.g. names A and B give B before A. For the GS63Pro model it
     * returns 0 for every pair, and because Collections.sort is stable the presenter's order is
     * kept.
     */
    private static int cmp(HiCameraDevice lhs, HiCameraDevice rhs) {
        int i = lhs.getStrFileName().compareTo(rhs.getStrFileName());
        if ("GS63Pro".equals(AppConfig.model)) {
            return 0;
        } else {
            return -i;
        }
    }

    /**
     * Needs devices already filled and sorted. It inserts a header before each file whose
     * name-time is not contained in lastNameTime. Example: name-times X_1, X_1, X_2 become header
     * X-1, file, file, header X-2, file.
     */
    private void displayGrid() {
        if (gridReady) {
            // Must be read before the layout manager is replaced further down.
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        // devices.size() is re-read each pass because headers grow the list; after an insert at i,
        // index i+1 is the same file again, which now matches lastNameTime and is skipped.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) {
                HiCameraDevice timeDevice;
                lastNameTime = devices.get(i).getStrNameTime();
                timeDevice = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                devices.add(i, timeDevice);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows span all three columns so each date starts a new row; files take one cell
        // each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rv_ijk_camera.setLayoutManager(gridLayoutManager);
        gridReady = true;
        // Restores the saved row; on the first build firstVisiblePosition is still 0.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoadError() {
        // Ends the spinner and enables pull-to-refresh so the user can retry from the error view;
        // no other method enables refresh.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void showFileList(List<HiCameraDevice> twoList) {
        // Reset so that headers are recomputed from scratch for the new list.
        lastNameTime = "1980/09/21";
        devices.clear();
        addSortedDevices(twoList);

        if (devices.size() != 0) {
            displayGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A new adapter over the same devices list is created on every load, and this fragment
            // is registered again as its click listener.
            adapter = new DeviceAdapter(getActivity(), devices, AppConfig.FileType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemSelectListener(this);
        } else {
            // An empty result shows the empty view instead of the grid.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

    }


    private void removeDevice(int position) {
        // -1 is the default when the player returned no index. The row disappears at once, and the
        // posted reload then rebuilds the list and headers from the presenter.
        if (position != -1) {
            devices.remove(position);
            adapter.notifyDataSetChanged();
            handler.post(() -> reloadAfterRemove());
        }
    }

    private void reloadAfterRemove() {
        presenter.reloadFileList(true);
    }

    private void addSortedDevices(List<HiCameraDevice> twoList) {
        // Sorts the caller's list in place before copying it into devices.
        Collections.sort(twoList, (lhs, rhs) -> cmp(lhs, rhs));
        devices.addAll(twoList);
    }

    @Override
    public void onFilesChanged() {
        // Posted rather than called directly, so the reload runs outside the presenter's
        // notification.
        handler.post(() -> reloadAfterScan());
    }

    private void reloadAfterScan() {
        presenter.reloadFileList(true);
    }

    @Override
    public int getLayoutId() {
        return 2131493047;
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load; the presenter answers through the HiVideoView callbacks above.
        presenter.loadFileList();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Delivers code 10007 events to rxBusEvent; undone in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Dark status-bar icons are used only on the light theme.
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(2131099889).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These header strings are static fields of ClassicsHeader, so they apply to every
        // ClassicsHeader, not just this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Refresh starts disabled and is only enabled by showLoadError.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }


    @OnClick(
            {2131296973, 2131296972}
    )
    public void onViewClicked(View view) {
        // adapter stays null until a non-empty list arrives; the empty list then makes
        // hasSelection return false.
        List<HiCameraDevice> twoList = adapter != null ? adapter.getData() : new ArrayList<>();
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelection(twoList)) {
                    downloadSelected();
                } else {
                    // Nothing is selected, so code 10004 gets 20001 instead of a count.
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelection(twoList)) {
                    // A selection exists but the selected-file count is zero or less, so a toast
                    // is shown and no dialog opens.
                    if (position <= 0) {
                        ToastUtils.show(2131820610);
                        return;
                    }
                    // Deletion runs only from the dialog's OK button.
                    MessageDialog.show((AppCompatActivity) activity, getResources().getString(2131820618),
                            getResources().getString(2131820611), getResources().getString(2131820606),
                            getResources().getString(2131820605)).setOnOkButtonClickListener((dialog, buttonView) -> onDeleteConfirmed(dialog, buttonView));
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View view) {
        deleteSelected();
        return false;
    }

    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    private void deleteSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }

    /**
     * Loops over twoList's size but reads adapter.getData(); onViewClicked passes
     * adapter.getData() whenever adapter exists, so both are the same list.
     */
    public boolean hasSelection(List<HiCameraDevice> twoList) {
        for (int i = 0; i < twoList.size(); i++) {
            if (((HiCameraDevice) adapter.getData().get(i)).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer data) {
        if (adapter == null) return;
        switch (data) {
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                // Pull-to-refresh stays disabled whether select mode is entered or left.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                break;
            case 1:
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    private void clearSelection() {
        for (int i = 0, size = adapter.getData().size(); i < size; i++) {
            ((HiCameraDevice) adapter.getData().get(i)).setSelect(false);
        }
        position = 0;
        flag = false;
        // Posts the reset count 0 on code 10004.
        RxBus.getDefault().post(10004, position);
    }

    /**
     * Example: with 2 headers and 5 files, the first call selects the 5 files, sets position to 5
     * and posts 5; the next call clears them and posts 0.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!flag) {
            position = 0;
            for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                HiCameraDevice item = (HiCameraDevice) adapter.getData().get(i);
                if (!item.isTime()) {
                    item.setSelect(true);
                    position++;
                }
            }
            flag = true;
            RxBus.getDefault().post(10004, position);
        } else {
            for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                ((HiCameraDevice) adapter.getData().get(i)).setSelect(false);
            }
            position = 0;
            flag = false;
            RxBus.getDefault().post(10004, position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, List<?> twoList, ImageView image1, ImageView image2) {
        if (selectMode) {
            try {
                HiCameraDevice hiCameraDevice = (HiCameraDevice) twoList.get(position);
                if (!hiCameraDevice.getSelect()) {
                    // Selecting raises the count; once it equals countFiles, flag becomes true, so
                    // the next select-all toggle clears instead of selecting. Any deselect clears
                    // flag.
                    this.position++;
                    hiCameraDevice.setFileSelectSize(true, this.position);
                    if (this.position == countFiles(twoList)) {
                        flag = true;
                    }

                } else {
                    this.position--;
                    hiCameraDevice.setFileSelectSize(false, this.position);
                    flag = false;
                }

                RxBus.getDefault().post(10004, this.position);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice hiCameraDevice = (HiCameraDevice) twoList.get(position);
            // Items without a URL path do nothing when clicked.
            if (hiCameraDevice.getStrUrlPath() != null) {
                Intent ijk = new Intent(getActivity(), NewIjkPlayerActivity.class);
                ijk.putExtra("arg_key_device", 0);
                ijk.putExtra("arg_key_file_browse_url", hiCameraDevice.getStrUrlPath());
                ijk.putExtra("arg_key_file_browse_name", hiCameraDevice.getStrFileName());
                ijk.putExtra("arg_key_file_browse_name_", hiCameraDevice.getStrFileName());
                ijk.putExtra("arg_key_file_browse_local_file", hiCameraDevice.getStrNamePath());
                ijk.putExtra("arg_key_file_browse_file", "Movie");
                ijk.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 23 is matched in onActivityResult.
                startActivityForResult(ijk, 23);
                activity.overridePendingTransition(2130772036, 2130772038);
            }
        }
    }

    /**
     * Counts only file items, ignoring header rows, for comparison with the selected count.
     */
    private int countFiles(List<?> items) {
        int count = 0;
        for (Object item : items) {
            if (!((HiCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -8 from the player carries the list index and the local path; the presenter
        // is told about the local file before the row is removed.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.onLocalFileDeleted(mLocal);
            removeDevice(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    public void showRefreshedFileList(List<HiCameraDevice> twoList) {
        // Same flow as showFileList, but it also hides the error view, disables refresh again and
        // ends the spinner before rebuilding.
        mRefreshLayout.setEnableRefresh(false);
        rv_ijk_error.setVisibility(View.GONE);
        lastNameTime = "1980/09/21";
        devices.clear();
        addSortedDevices(twoList);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            displayGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DeviceAdapter(getActivity(), devices, AppConfig.FileType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms before reloading; the spinner keeps running until showRefreshedFileList or
        // showLoadError ends it.
        mRefreshLayout.getLayout().postDelayed(() -> reloadAfterRefresh(), 500L);
    }

    private void reloadAfterRefresh() {
        presenter.reloadFileList(true);
    }

    @Override
    public Presenter createPresenter() {
        return HiVideoPresenterImpl.newInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivery after the fragment is destroyed.
        RxBus.getDefault().unregister(this);
    }
}
