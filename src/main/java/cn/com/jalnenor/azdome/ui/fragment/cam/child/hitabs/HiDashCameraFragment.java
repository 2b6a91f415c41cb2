/*
 * Shows the dash camera's photo files as a three-column grid that is grouped by date, and lets the
 * user select, download and delete them. The presenter delivers file lists through showDevices,
 * refreshDevices and showError. Each list is sorted, given full-width date header rows, and shown
 * through a new DeviceAdapter. Selection mode, select-all and clear-selection are driven by RxBus
 * events with code 10007, and each change in the selection count is posted back on code 10004.
 * mCameraImageLists is shared by the adapter, the span lookup and removal after the image viewer
 * returns.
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
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.kongzue.dialog.v3.MessageDialog;

import adapter.DeviceAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import camlist.CamListPresenter;
import camlist.CamListView;

import utils.Logger;

import factory.PresenterFactory;

import mvp.Presenter;

/**
 * 文件名：HiDashCameraFragment
 * 用途：Hi 记录仪照片文件列表页面
 */
public class HiDashCameraFragment extends BaseMVPFragment<CamListPresenter> implements CamListView,
        DeviceAdapter.OnItemSelectListener, OnRefreshListener {
    /**
     * Backing list for the adapter; after rebuildGrid it holds both file items and inserted date
     * header items.
     */
    private List<HiCameraDevice> mCameraImageLists = new ArrayList<>();
    private DeviceAdapter mAdapter;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Date key of the most recent header inserted by rebuildGrid; it is reset to a sentinel before
     * each rebuild so a new list starts fresh.
     */
    private String mStrLastDate;
    /**
     * Adapter position kept across rebuilds so the grid scrolls back to where the user was.
     */
    private int mFirstVisiblePosition;
    /**
     * Bound to the Looper of the thread that constructs the fragment; it is used to defer reloads
     * until the current callback returns.
     */
    private Handler handler = new Handler();
    /**
     * False until the first rebuildGrid, so there is no GridLayoutManager to read a scroll
     * position from yet.
     */
    private boolean gridBuilt = false;
    /**
     * Tracks whether every item is selected; toggleSelectAll reads it to decide between selecting
     * all and clearing all.
     */
    private boolean isAll = false;
    /**
     * True while selection mode is on; it switches item clicks from opening the viewer to toggling
     * selection.
     */
    private boolean isSelect = false;
    /**
     * Running count of selected items, posted on RxBus code 10004 after each change.
     */
    private int selectSum = 0;

    private void sortAndAddDevices(List<HiCameraDevice> deviceList) {
        // 先按文件名排序，再加入列表
        Collections.sort(deviceList, (device1, device2) -> compareDevicesByFileName(device1, device2));
        mCameraImageLists.addAll(deviceList);
    }

    /**
     * Compares in descending order: names "b" and "a" give compareTo > 0, which is negated to < 0,
     * so "b" sorts first.
     */
    private static int compareDevicesByFileName(HiCameraDevice device1, HiCameraDevice device2) {
        // 按文件名倒序排列
        int ret = device1.getStrFileName().compareTo(device2.getStrFileName());
        // Returning 0 for every pair makes Collections.sort, which is stable, keep the order the
        // list already had for this model.
        if ("GS63Pro".equals(AppConfig.model)) { //GS63Pro 保持原有顺序
            return 0;
        }
        return -ret;
    }
    /**
     * Runs 500 ms after a pull-to-refresh (see onRefresh) and asks the presenter for a forced
     * reload.
     */
    private void reloadAfterRefresh() {
        presenter.refresh(true);
    }

    private void deleteSelected() {
        presenter.deleteDevices(mAdapter, getActivity());
    }

    /**
     * Handles taps on the download and delete bars that are bound in the ViewBinding class; both
     * actions require at least one selected item.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        List<HiCameraDevice> list = mAdapter.getDevices();
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelection(list)) {
                    downloadSelected();
                } else {
                    // With nothing selected, posts 20001 on code 10004 instead of starting the
                    // action.
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelection(list)) {
                    // Deletion only runs after the user confirms in this dialog.
                    MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.Delete_images),
                                    getResources().getString(R.string.delete_content),
                                    getResources().getString(R.string.select_n),
                                    getResources().getString(R.string.select_y)).setOnOkButtonClickListener((baseDialog, v) -> {
                                deleteSelected();
                                return false;
                            });
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            default:
                break;
        }
    }

    private void downloadSelected() {
        presenter.showDownloadDialog(getFragmentManager(), mAdapter);
    }

    /**
     * Takes no arguments, so the Bundle is empty.
     */
    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the presenter only when the base class's lazy init runs, so the views stay as laid
     * out until a CamListView callback arrives.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.prepare();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_player;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Registration lets rxBusEvent receive code 10007; it is balanced by the unregister call
        // in onDestroy.
        RxBus.getDefault().register(this);//注册
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Uses light status-bar icons on the dark theme and dark icons otherwise.
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.lightgray).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static fields, so the texts apply to every ClassicsHeader created after this
        // point, not only this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.dialog_refresh_footer_pulltoloadmore);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dialog_refresh_footer_release);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);// 默认禁用下拉刷新
        mRefreshLayout.setEnableLoadMore(false);// 默认禁用上拉加载
    }


    /**
     * In selection mode a tap toggles the item and updates selectSum and isAll; otherwise it opens
     * the image viewer for items that have a URL path.
     */
    @Override
    public void onItemClick(int position, List<?> lst, ImageView idSelect, ImageView imageView) {
        if (isSelect) {
            try {
                HiCameraDevice cameraDevice = (HiCameraDevice) lst.get(position);
                if (cameraDevice.getSelect()) {
                    selectSum--;
                    cameraDevice.setFileSelectSize(false, selectSum);
                    isAll = false;
                } else {
                    selectSum++;
                    cameraDevice.setFileSelectSize(true, selectSum);
                    // isAll becomes true only when the count reaches lst.size(); deselecting any
                    // item clears it again.
                    if (selectSum == lst.size()) {
                        isAll = true;
                    }
                }
                // Publishes the new count, then redraws so the selection marks update.
                RxBus.getDefault().post(10004, selectSum);
                mAdapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice cameraDevice = (HiCameraDevice) lst.get(position);
            // Items without a URL path, such as the inserted date headers, do nothing when tapped.
            if (cameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", cameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", cameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", cameraDevice.getStrNamePath());
                // Request code 23 is matched in onActivityResult, where it triggers removal of the
                // viewed file.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.pdm_slide_bottom_in, R.anim.pdm_slide_top_hold);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload is delayed 500 ms on the refresh layout's view, so the refresh animation
        // plays before the data is replaced.
        mRefreshLayout.getLayout().postDelayed(this::reloadAfterRefresh, 500);
    }

    /**
     * Replaces the whole list. A non-empty result rebuilds the grid and installs a new adapter,
     * while an empty one shows the empty view.
     */
    @Override
    public void showDevices(List<HiCameraDevice> devices) {
        // First, reset the last date key.
        mStrLastDate = "1980/09/21";
        // Clear the current list of devices.
        mCameraImageLists.clear();
        sortAndAddDevices(devices);
        // Check if there are any devices to show.
        if (mCameraImageLists.size() != 0) {
            // rebuildGrid must run before the adapter is created, because it inserts the header
            // items into the list the adapter and span lookup read.
            rebuildGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A new adapter is created on each load, so selection marks from the previous list are
            // not carried over.
            mAdapter = new DeviceAdapter(getActivity(), mCameraImageLists, "photo");
            rv_ijk_camera.setAdapter(mAdapter);
            mAdapter.setOnItemSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshDevices(List<HiCameraDevice> devices) {
        // Also used as the refresh result: pull-to-refresh is disabled again and the error view is
        // hidden before the list is rebuilt.
        this.mRefreshLayout.setEnableRefresh(false);
        this.rv_ijk_error.setVisibility(View.GONE);
        mStrLastDate = "1980/09/21";
        mCameraImageLists.clear();
        sortAndAddDevices(devices);
        // Stops the refresh header animation whether or not the new list is empty.
        mRefreshLayout.finishRefresh();
        if (mCameraImageLists.size() != 0) {
            rebuildGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mAdapter = new DeviceAdapter(getActivity(), mCameraImageLists, "photo");
            rv_ijk_camera.setAdapter(mAdapter);
            mAdapter.setOnItemSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inserts a header item in front of each item whose date key is not contained in mStrLastDate,
     * then installs a new 3-column layout and restores the scroll position.
     */
    private void rebuildGrid() {
        if (this.gridBuilt) {
            // Saves the position from the old layout manager before it is replaced.
            mFirstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + mFirstVisiblePosition);
        }
        //判断查找起始日期，跳跃插入斑马线
        for (int i = 0; i < mCameraImageLists.size(); i++) {
            // Keys "x_1", "x_1", "x_2" become: header "x-1", x_1, x_1, header "x-2", x_2. After an
            // insert at i, the loop reaches the same item at i+1, and its key now matches, so only
            // one header is added.
            if (!mStrLastDate.contains(mCameraImageLists.get(i).getStrNameTime())) {
                mStrLastDate = mCameraImageLists.get(i).getStrNameTime();
                StringBuffer stringBufferDate = new StringBuffer(mStrLastDate);
                // The header shows the key with underscores turned into hyphens, and the true flag
                // marks it so isTime() returns true.
                HiCameraDevice imageInfo = new HiCameraDevice(stringBufferDate.toString().replaceAll("_", "-"), true);
                mCameraImageLists.add(i, imageInfo);
            }
        }
        //确定布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Headers fill all three columns and so start a new row; each photo takes one
                // column.
                return mCameraImageLists.get(i).isTime() == true ? 3 : 1; //斑马线占三格位置，图片1格
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
        this.gridBuilt = true;
        // Runs after the new layout manager is set; on the first build the position is still its
        // default 0.
        rv_ijk_camera.scrollToPosition(this.mFirstVisiblePosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code -8 from the viewer opened with request 23 causes a removal.
        if (requestCode == 23 && resultCode == -8) {
            // A missing "index" extra gives -1, which removeDeviceAt ignores.
            final int pos = data.getIntExtra("index", -1);
            removeDeviceAt(pos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeDeviceAt(int pos) {
        if (pos != -1) {
            Logger.debug(String.valueOf(mCameraImageLists.size()));
            mCameraImageLists.remove(pos);
            // The local removal is followed by a posted presenter reload, which replaces the list
            // again.
            handler.post(this::reloadAfterRemove);
        }
    }

    private void reloadAfterRemove() {
        presenter.refresh(true);
    }

    @Override
    public void showError() {
        mRefreshLayout.finishRefresh();// 结束加载动画
        // Pull-to-refresh is enabled only here, so the user can pull to retry after a failed load;
        // successful loads disable it again.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        // Posted rather than called directly, so the reload starts after the current callback
        // returns.
        handler.post(this::reloadAfterDelay);
    }

    private void reloadAfterDelay() {
        presenter.refresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);//反注册
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        // Events that arrive before any non-empty list has been shown are ignored.
        if (mAdapter == null) return;
        switch (code) {
            // 2 toggles select-all, 0 clears the selection and leaves selection mode, and 1 enters
            // selection mode; other values are ignored.
            case 2:
                toggleSelectAll();
                break;
            case 0:
                clearSelection();
                // 刷新adapter并退出选择模式
                mAdapter.notifyDataSetChanged();
                mAdapter.setSelectMode(Boolean.FALSE);
                mRefreshLayout.setEnableRefresh(false);//禁用刷新
                this.isSelect = false;
                break;
            case 1:
                // 刷新adapter并进入选择模式
                mAdapter.notifyDataSetChanged();
                mAdapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableRefresh(false);//禁用刷新
                this.isSelect = true;
                break;
            default:
                break;
        }
    }

    /**
     * Unmarks every adapter item and posts a count of 0; the caller redraws the list.
     */
    private void clearSelection() {
        int s = mAdapter.getDevices().size();
        for (int i = 0; i < s; i++) {
            ((HiCameraDevice) mAdapter.getDevices().get(i)).setSelect(false);
        }
        selectSum = 0;
        isAll = false;
        RxBus.getDefault().post(10004, selectSum);
    }

    private void toggleSelectAll() {
        if (mAdapter == null) {
            return;
        }

        if (!isAll) {
            for (int i = 0, s = mAdapter.getDevices().size(); i < s; i++) {
                ((HiCameraDevice) mAdapter.getDevices().get(i)).setSelect(true);
            }

            // The count includes every item the adapter holds.
            selectSum = mAdapter.getDevices().size();
            isAll = true;
            RxBus.getDefault().post(10004, selectSum);
        } else {
            for (int i = 0, s = mAdapter.getDevices().size(); i < s; i++) {
                ((HiCameraDevice) mAdapter.getDevices().get(i)).setSelect(false);
            }

            selectSum = 0;
            isAll = false;
            RxBus.getDefault().post(10004, selectSum);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否有选中的文件
     *
     * @param lst 文件列表
     * @return 是否有选中项
     */
    public boolean hasSelection(List<HiCameraDevice> lst) {
        // Loops over lst.size() but reads items from mAdapter.getDevices(); both callers pass that
        // same list.
        for (int i = 0; i < lst.size(); i++) {
            if (((HiCameraDevice) mAdapter.getDevices().get(i)).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is obtained from PresenterFactory and its methods are used through the
        // presenter field.
        return PresenterFactory.create();
    }
}
