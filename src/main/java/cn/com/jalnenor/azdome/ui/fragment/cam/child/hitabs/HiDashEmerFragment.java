/*
 * Shows a grid of recorded files supplied by a presenter, grouped under full-width time headers,
 * and lets the user play, multi-select, delete or download them. The presenter delivers lists
 * through showDevices or showRefreshedDevices. Each sorts the list into hiCameraDevices, inserts
 * header rows in refreshCameraList and builds a new adapter over it. Selection state lives in
 * mSelectMode, mSelectedCount and allSelect. RxBus events with code 10007 switch it, and the
 * selected count goes back out on code 10004. Deletes reported by the player screen,
 * pull-to-refresh and retries all end in presenter.loadFileList(true).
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

import adapter.DeviceAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import contract.DeviceListPresenter;
import contract.DeviceListView;

import utils.Logger;

import provider.FragmentConfigProvider;

import mvp.Presenter;

public class HiDashEmerFragment extends BaseMVPFragment<DeviceListPresenter> implements DeviceListView, DeviceAdapter.OnDeviceClickListener, OnRefreshListener {
    /**
     * True only after every file row has been selected; any single deselect clears it again.
     */
    private boolean allSelect;
    private DeviceAdapter deviceAdapter;
    /**
     * Grid position saved before the layout manager is replaced, so the list can scroll back to it
     * after a reload.
     */
    private int firstVisibleItem;
    /**
     * Backing list given to the adapter; file rows are mixed with header rows whose isTime() is
     * true.
     */
    private List<HiCameraDevice> hiCameraDevices;
    /**
     * Time name of the last header inserted; refreshCameraList compares each row against it by
     * substring containment, not equality.
     */
    private String lastTimeName;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    /**
     * Created in the constructor, so posted work runs on the looper of the thread that builds the
     * fragment.
     */
    private Handler mHandler;
    @BindView(R.id.rl_refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * False until the first grid is built; after that refreshCameraList reads the current first
     * visible position before rebuilding.
     */
    private boolean mScroll;
    private boolean mSelectMode;
    /**
     * Number of selected file rows (headers excluded), posted on RxBus code 10004 whenever it
     * changes.
     */
    private int mSelectedCount;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    public static HiDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        HiDashEmerFragment fragment = new HiDashEmerFragment();
        // An empty bundle is attached so getArguments() returns non-null later.
        fragment.setArguments(args);
        return fragment;
    }

    public HiDashEmerFragment() {
        this.hiCameraDevices = new ArrayList<>();
        this.mScroll = false;
        this.allSelect = false;
        this.mSelectMode = false;
        this.mSelectedCount = 0;
        this.mHandler = new Handler();
    }

    @Override
    public Presenter createPresenter() {
        return FragmentConfigProvider.create();
    }

    @Override
    protected void initViews(View rootView) {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter is started once, on the first lazy init, not every time the fragment
        // becomes visible.
        presenter.start();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration is what lets rxBusEvent receive code 10007 events; it is undone only in
        // onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        this.immersionBar = ImmersionBar.with(this);
        // Light status-bar text on the dark theme, dark text otherwise.
        if (AppConfig.isDarkTheme) {
            this.immersionBar.statusBarDarkFont(false);
        } else {
            this.immersionBar.statusBarDarkFont(true);
        }
        this.immersionBar.fitsSystemWindows(true).statusBarColor(2131099889).init();
    }

    @Override
    public int getLayoutId() {
        return 2131493062;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static fields of ClassicsHeader, so the texts apply to every header created
        // afterwards, not only this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        this.mRefreshLayout.setRefreshHeader(new ClassicsHeader(this.context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        this.mRefreshLayout.setOnRefreshListener(this);
        this.mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh stays off until showError turns it on for a retry.
        this.mRefreshLayout.setEnableRefresh(false);
        this.lien_del.setVisibility(8);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDeviceClick(int position, List<?> datum, ImageView selectView, ImageView preView) {
        // In select mode a tap toggles the row's selection instead of opening the file.
        if (this.mSelectMode) {
            try {
                HiCameraDevice device = (HiCameraDevice) datum.get(position);
                if (device.getSelect()) {
                    device.setFileSelectSize(false, this.mSelectedCount - 1);
                    this.mSelectedCount--;
                    this.allSelect = false;
                } else {
                    device.setFileSelectSize(true, this.mSelectedCount + 1);
                    this.mSelectedCount++;
                    // allSelect is set when the count reaches the number of files, header rows
                    // excluded.
                    if (this.mSelectedCount == countFiles(datum)) {
                        this.allSelect = true;
                    }
                }
                // Posted after every toggle so listeners see the new count; notifyDataSetChanged
                // then redraws the selection marks.
                RxBus.getDefault().post(10004, this.mSelectedCount);
                this.deviceAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice s = (HiCameraDevice) datum.get(position);
            // Rows without a URL path are not opened.
            if (s.getStrUrlPath() != null) {
                Intent mIntent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                mIntent.putExtra("arg_key_device", 0);
                mIntent.putExtra("arg_key_file_browse_url", s.getStrUrlPath());
                mIntent.putExtra("arg_key_file_browse_name", s.getStrFileName());
                mIntent.putExtra("arg_key_file_browse_name_", s.getStrFileName());
                mIntent.putExtra("arg_key_file_browse_local_file", s.getStrNamePath());
                mIntent.putExtra("arg_key_file_browse_file", "Ro");
                mIntent.putExtra("arg_key_file_browse_file_pos", position);
                // Request code 23 is matched in onActivityResult to pick up a delete done inside
                // the player.
                startActivityForResult(mIntent, 23);
                this.activity.overridePendingTransition(2130772036, 2130772038);
            }
        }
    }

    @Override
    public void showDevices(List<HiCameraDevice> devices) {
        // Resets the grouping seed so refreshCameraList starts a fresh run of headers; otherwise
        // the previous load's last time name could suppress the first header.
        this.lastTimeName = "1980/09/21";
        this.hiCameraDevices.clear();
        // Sorted before copying, so headers are inserted against the final order.
        Collections.sort(devices, HiDashEmerFragment::compareByFileName);
        this.hiCameraDevices.addAll(devices);
        // An empty list shows the empty-state view and keeps the previous adapter, if any.
        if (devices.size() == 0) {
            this.rv_ijk_preview.setVisibility(8);
            this.rv_ijk_camera.setVisibility(8);
            this.rv_ijk_null.setVisibility(0);
            return;
        }
        refreshCameraList();
        this.rv_ijk_preview.setVisibility(8);
        this.rv_ijk_camera.setVisibility(0);
        // A new adapter on every load; the span lookup indexes hiCameraDevices, so headers must
        // already be inserted here.
        this.deviceAdapter = new DeviceAdapter(getActivity(), this.hiCameraDevices, AppConfig.FileType.EMERGENCY);
        this.rv_ijk_camera.setAdapter(this.deviceAdapter);
        this.deviceAdapter.setOnDeviceClickListener(this);
    }

    @Override
    public void showRefreshedDevices(List<HiCameraDevice> devices) {
        // Refresh is switched off again because a successful load leaves the error state.
        this.mRefreshLayout.setEnableRefresh(false);
        this.rv_ijk_error.setVisibility(View.GONE);
        this.lastTimeName = "1980/09/21";
        this.hiCameraDevices.clear();
        Collections.sort(devices, HiDashEmerFragment::compareByFileName);
        this.hiCameraDevices.addAll(devices);
        // Stops the refresh spinner whether the new list is empty or not.
        this.mRefreshLayout.finishRefresh();
        if (this.hiCameraDevices.size() == 0) {
            this.rv_ijk_preview.setVisibility(8);
            this.rv_ijk_camera.setVisibility(8);
            this.rv_ijk_null.setVisibility(0);
            return;
        }
        refreshCameraList();
        this.rv_ijk_preview.setVisibility(8);
        this.rv_ijk_camera.setVisibility(0);
        this.deviceAdapter = new DeviceAdapter(getActivity(), this.hiCameraDevices, AppConfig.FileType.EMERGENCY);
        this.rv_ijk_camera.setAdapter(this.deviceAdapter);
        this.deviceAdapter.setOnDeviceClickListener(this);
    }

    // Descending by file name; the GS63Pro model keeps the order as received.
    private static int compareByFileName(HiCameraDevice t1, HiCameraDevice t2) {
        // With names "B" and "A", retComp is positive and -retComp puts "B" first. For the special
        // model every pair compares equal, and the stable sort keeps the received order.
        int retComp = t1.getStrFileName().compareTo(t2.getStrFileName());
        if ("GS63Pro".equals(AppConfig.model)) {
            return 0;
        }
        return -retComp;
    }

    private void refreshCameraList() {
        if (this.mScroll) {
            // Read from the old layout manager before it is replaced below; on the first call
            // mScroll is false and firstVisibleItem stays 0.
            this.firstVisibleItem = ((GridLayoutManager) this.rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(this.TAG, "mFirstVisiblePosition:" + this.firstVisibleItem);
        }
        // Insert a full-width date header before each new recording time group.
        int i = 0;
        // The loop runs over a growing list; after an insert, i++ lands on the shifted file, which
        // now matches. Example: times A,A,B become [hA,A,A,hB,B], with headers inserted at indexes
        // 0 and 3.
        while (i < this.hiCameraDevices.size()) {
            if (!this.lastTimeName.contains(this.hiCameraDevices.get(i).getStrNameTime())) {
                this.lastTimeName = this.hiCameraDevices.get(i).getStrNameTime();
                // Only the header text swaps underscores for hyphens; lastTimeName keeps the raw
                // time name for the comparisons that follow.
                HiCameraDevice mCam = new HiCameraDevice(this.lastTimeName.replaceAll("_", "-"), true);
                this.hiCameraDevices.add(i, mCam);
            }
            i++;
        }
        // Three columns; headers span all three, so each time group starts on a new row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((HiCameraDevice) HiDashEmerFragment.this.hiCameraDevices.get(position)).isTime() ? 3 : 1;
            }
        });
        this.rv_ijk_camera.setLayoutManager(layoutManager);
        this.mScroll = true;
        // Restores the saved position so a reload does not jump to the top.
        this.rv_ijk_camera.scrollToPosition(this.firstVisibleItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -8 for request 23 counts as a delete. "index" defaults to -1 when
        // absent, and removeDevice then does nothing.
        if (requestCode == 23 && resultCode == -8) {
            int position = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.onFileDeleted(mLocal);
            removeDevice(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Clicks can arrive before the first non-empty load has built the adapter.
        if (this.deviceAdapter == null) return;
        List<HiCameraDevice> mCameraDevices = this.deviceAdapter.getData();
        switch (view.getId()) {
            case R.id.lien_del:
                // With nothing flagged, delete and download both post 20001 on code 10004 instead
                // of acting.
                if (hasSelection(mCameraDevices)) {
                    int i = this.mSelectedCount;
                    // Shows a toast and stops when the count is zero, even if a row is flagged.
                    if (i <= 0) {
                        ToastUtils.show(2131820610);
                        return;
                    }
                    // Confirming runs processSelected through onDeleteConfirmed; the dialog
                    // receives that method's false return.
                    com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) this.activity, getResources().getString(2131820618), getResources().getString(2131820611), getResources().getString(2131820606), getResources().getString(2131820605)).setOnOkButtonClickListener((baseDialog, view2) -> onDeleteConfirmed(baseDialog, view2));
                    return;
                }
                RxBus.getDefault().post(10004, 20001);
                return;
            case R.id.lien_down:
                if (hasSelection(mCameraDevices)) {
                    downloadSelected();
                    return;
                } else {
                    RxBus.getDefault().post(10004, 20001);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Scans indexes up to devices.size() but reads each flag from the adapter's data, returning
     * true at the first selected row.
     */
    public boolean hasSelection(List<HiCameraDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            if (((HiCameraDevice) this.deviceAdapter.getData().get(i)).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        // Events can arrive before the first non-empty load has built the adapter.
        if (this.deviceAdapter == null) return;
        // 0 clears the selection and leaves select mode, 1 enters select mode, 2 toggles
        // select-all; other values are ignored.
        switch (mode.intValue()) {
            case 0:
                clearSelection();
                this.deviceAdapter.setSelectMode(false);
                // Pull-to-refresh stays disabled in and out of select mode.
                this.mRefreshLayout.setEnableRefresh(false);
                this.mSelectMode = false;
                return;
            case 1:
                this.deviceAdapter.setSelectMode(true);
                this.mRefreshLayout.setEnableRefresh(false);
                this.mSelectMode = true;
                return;
            case 2:
                toggleSelectAll();
                return;
            default:
                return;
        }
    }

    private void toggleSelectAll() {
        if (this.deviceAdapter == null) {
            return;
        }
        if (!this.allSelect) {
            // Headers are set to false and files to true, so headers never count as selected.
            for (int i = 0; i < this.deviceAdapter.getData().size(); i++) {
                ((HiCameraDevice) this.deviceAdapter.getData().get(i)).setSelect(!((HiCameraDevice) this.deviceAdapter.getData().get(i)).isTime());
            }
            // The count is the number of files, header rows excluded.
            this.mSelectedCount = countFiles(this.deviceAdapter.getData());
            this.allSelect = true;
            RxBus.getDefault().post(10004, this.mSelectedCount);
        } else {
            // Already all selected, so this pass clears every row instead.
            for (int i2 = 0; i2 < this.deviceAdapter.getData().size(); i2++) {
                ((HiCameraDevice) this.deviceAdapter.getData().get(i2)).setSelect(false);
            }
            this.mSelectedCount = 0;
            this.allSelect = false;
            RxBus.getDefault().post(10004, this.mSelectedCount);
        }
        this.deviceAdapter.notifyDataSetChanged();
    }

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
    public void showError() {
        // Turns pull-to-refresh on so onRefresh can retry; only the error view is left visible.
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.setEnableRefresh(true);
        this.rv_ijk_preview.setVisibility(8);
        this.rv_ijk_camera.setVisibility(8);
        this.rv_ijk_error.setVisibility(0);
        this.rv_ijk_null.setVisibility(8);
    }

    private void removeDevice(int position) {
        if (position != -1) {
            Logger.debug(this.hiCameraDevices.size() + "");
            // Removes by index from hiCameraDevices, whose positions include header rows; the
            // posted reload then rebuilds the whole list.
            this.hiCameraDevices.remove(position);
            // Posting defers the reload until after onActivityResult has returned.
            this.mHandler.post(() -> onDeleteFinished());
        }
    }

    private void clearSelection() {
        // Leaves the adapter's select mode untouched; rxBusEvent case 0 switches it off
        // afterwards.
        for (int i = 0; i < this.deviceAdapter.getData().size(); i++) {
            ((HiCameraDevice) this.deviceAdapter.getData().get(i)).setSelect(false);
        }
        this.mSelectedCount = 0;
        this.allSelect = false;
        RxBus.getDefault().post(10004, this.mSelectedCount);
    }

    private void reloadFiles() {
        presenter.loadFileList(true);
    }

    private void processSelected() {
        // Passes the adapter itself, not a list of files, along with the current activity.
        presenter.deleteSelectedFiles(this.deviceAdapter, getActivity());
    }

    private void downloadSelected() {
        presenter.downloadSelectedFiles(getFragmentManager(), this.deviceAdapter);
    }

    /**
     * Runs when the dialog's OK button is pressed.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        processSelected();
        return false;
    }

    private void onDeleteFinished() {
        presenter.loadFileList(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload runs 500 ms later, posted on the refresh layout's view.
        this.mRefreshLayout.getLayout().postDelayed(() -> reloadFiles(), 500L);
    }

    @Override
    public void onRetry() {
        // The reload is posted through mHandler instead of being called directly.
        this.mHandler.post(() -> onRetryFinished());
    }

    private void onRetryFinished() {
        presenter.loadFileList(true);
    }
}
