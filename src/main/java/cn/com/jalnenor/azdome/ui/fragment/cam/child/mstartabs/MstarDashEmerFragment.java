/*
 * Shows the files EmergencyPresenter loads in a three-column grid grouped under day titles, with
 * pull-to-refresh, pull-up paging and a multi-select mode. The presenter calls back onStartLoad,
 * then showDevices or appendDevices, and both rebuild the devices list the adapter draws from
 * through refreshDeviceList. Bus events with code 10007 switch select mode, and selection counts
 * are posted under code 10004. The static pageNumber is set to 1 by the first load and by refresh,
 * and it advances two seconds after each load-more request. Only the select-or-delete button is
 * active, and tapping a file outside select mode opens it in NewIjkPlayerActivity.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import presenters.EmergencyPresenter;
import contract.EmergencyPresenterContract;
import contract.EmergencyView;
import config.AppConfig;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import mvp.Presenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import base.BaseMVPFragment;
import utils.Logger;
import adapter.FileGridAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the presenter's view, the adapter's click listener and both refresh-layout
 * listeners, so all of these callbacks share the fields below.
 */
public class MstarDashEmerFragment extends BaseMVPFragment<EmergencyPresenterContract> implements EmergencyView , FileGridAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;

    @BindView(R.id.mRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    /**
     * The view under the download-select id is bound only so that initView can hide it.
     */
    @BindView(R.id.iv_file_download_select)
    LinearLayout lien_del;
    private FileGridAdapter adapter;
    /**
     * Shared with the adapter. showDevices passes this same list to FileGridAdapter, and
     * refreshDeviceList refills it in place, so notifyDataSetChanged shows new contents. File
     * items and day-title items are mixed in it.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();

    /**
     * Static, so every instance of this class shares it. onLazyInitView sets it to 1 and onDestroy
     * sets it to 0.
     */
    private static int pageNumber;

    /**
     * Position captured before the layout manager is swapped. It stays 0 until restoreScroll is
     * set.
     */
    private int firstVisiblePosition;
    /**
     * False only before the first build, which therefore scrolls to 0 without reading the old
     * layout manager.
     */
    private boolean restoreScroll = false;

    /**
     * True after every file is marked. toggleSelectAll uses it to choose between marking all and
     * clearing all.
     */
    private boolean allSelected = false;
    /**
     * Set by bus event 1 and cleared by event 0. While it is set, taps toggle marks instead of
     * opening files, and refresh stays off.
     */
    private boolean selectMode = false;
    /**
     * Set in onStartLoad and cleared when a page arrives. A cancel event does not re-enable
     * refresh while it is set.
     */
    private boolean loadingMore = false;
    /**
     * Count of marked file items, kept in step with the select flags by the tap, toggle and clear
     * paths.
     */
    private int selectedCount = 0;

    @Override
    public int getLayoutId() {
        // The layout is given as a raw resource id. It must be a layout that holds every view
        // bound by the ViewBinding class.
        return 2131493044;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {

    }



    /**
     * Replaces the grid contents with fs plus a title item before the first file of each day,
     * where the day is the first ten characters of the time string. Example: f1 and f2 on day A
     * and f3 on day B become [A, f1, f2, B, f3]. Every time string needs at least ten characters,
     * or substring throws.
     */
    private void refreshDeviceList(List<MstarCameraDevice> fs) {
        if (restoreScroll) {
            // Read before the new layout manager replaces the old one, because the new one starts
            // at the top.
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        devices.clear();
        devices.addAll(fs);
        // The seed only has to differ from the first file's day, and a first file matching it gets
        // no title.
        String old_strFileTime = "1970-01-01";// 每个新日期前插入日期标题
        for (int i = 0; i < devices.size(); i++) {
            if (!old_strFileTime.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                old_strFileTime = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice device = new MstarCameraDevice(old_strFileTime, true);
                // The file that triggered the insert moves to i+1. The next iteration finds its
                // day already current, so no second title is added.
                devices.add(i, device);
            }
        }
        // Day titles span all three columns so each day starts on its own row. Files take one cell
        // each.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (devices.get(position).isTimeTitle()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);

        // Later builds scroll back to where the user was. The first build scrolls to 0.
        restoreScroll = true;
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    private void showToast() {
        new TipToast.Builder(activity)
                .setText(R.string.refresh_done)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Runs two seconds after onLoadMore. The counter moves on even when the view is gone and the
     * null check returns. Example: at 1, a pull-up requests page 1 and then the counter becomes 2.
     */
    private void loadNextPage() {
        pageNumber += 1;
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Posted 500 ms after onRefresh. The list counts titles, so it is empty only when no build has
     * run with files, and in that case the empty view replaces the grid. Load-more is re-enabled
     * either way.
     */
    private void finishRefresh() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * The arguments bundle is empty. No input is needed.
     */
    public static MstarDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flips between all marked and none. The posted count is the number of files or 0.
     */
    private void toggleSelectAll() {
        // Ignored until the first non-empty page has created the adapter.
        if (adapter == null) return;
        if (!allSelected) {
            selectedCount = 0;
            // Titles are skipped, so with 2 titles and 5 files the posted count is 5.
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                if (!( adapter.getDevices().get(i)).isTimeTitle()) {
                    ( adapter.getDevices().get(i)).setSelect(true);
                    selectedCount++;
                }
            }
            // The logged size includes title items.
            Logger.debug(String.valueOf(adapter.getDevices().size()));
            allSelected = true;

            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // Unmarks titles as well, which does not affect the count.
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                ( adapter.getDevices().get(i)).setSelect(false);
            }

            Logger.debug(String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;
            //选择的文件

            RxBus.getDefault().post(10004, selectedCount);
        }

        //刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every item and posts 0. The caller must make sure adapter exists.
     */
    private void clearSelection() {
        for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
            ( adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        //选择的文件
        RxBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Set before the first load so that later loadPage calls start from 1.
        pageNumber = 1;
        presenter.loadFirstPage();
    }

    @Override
    public void onStartLoad() {
        // Reset when the page arrives in showDevices or appendDevices.
        loadingMore = true;
        // Both gestures are disabled until a page arrives. Refresh comes back outside select mode,
        // and load-more comes back only through showDevices or finishRefresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The toast appears 500 ms after the load starts, independent of when the data arrives.
        mRefreshLayout.getLayout().postDelayed(() -> showToast(), 500);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Registration runs on every visibility change. Only onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on a white bar unless the dark theme is on.
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConfig.isDarkTheme)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static ClassicsHeader fields, so they change the text of every header created
        // afterwards.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString( R.string.pull_down_to_refresh);
        ClassicsHeader.REFRESH_HEADER_REFRESHING =  getString( R.string.pull_up_to_load);
        //1：mRefreshLayout头部背影样式
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        //2：监听
        mRefreshLayout.setOnRefreshListener(this);

        mRefreshLayout.setOnLoadMoreListener(this);

        // With this view hidden, only the select-or-delete button reaches onViewClicked. Its click
        // is not bound in this fragment anyway.
        lien_del.setVisibility(View.GONE);
    }


    /**
     * The devices parameter is the adapter's list and shadows the field. Title items count in the
     * position.
     */
    @Override
    public void onItemClick(int position, List<?> devices, ImageView iv_ijk_fileThumb, ImageView iv_file_select) {//点击事件
        if (selectMode) {//编辑状态
            try {
                // A bad position throws here, before any state changes, and is only logged.
                MstarCameraDevice device = (MstarCameraDevice) devices.get(position);
                if (device.getSelect() != true) {
                    // Reaching the number of files from countFiles marks all as selected. Example:
                    // 3 of 4 marked, then a fourth tap gives 4.
                    selectedCount++;
                    device.setFileSelectSize(true,selectedCount);
                    if (selectedCount == countFiles(devices)) {
                        allSelected = true;
                    }
                } else {
                    // Any unmark clears allSelected.
                    selectedCount--;
                    device.setFileSelectSize(false,selectedCount);
                    allSelected = false;
                }

                //选择的文件
                RxBus.getDefault().post(10004, selectedCount);
                //刷新
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {//浏览中
            MstarCameraDevice device = (MstarCameraDevice) devices.get(position);
            // The player receives the file's URL, name, name path and tapped position. The file
            // name is sent under two keys.
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos",position);
            // This fragment's onActivityResult does nothing with request 23, so returning from the
            // player does not reload.
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.anim_set,R.anim.anim_in_back);
        }
    }

    /**
     * A non-empty page builds a fresh adapter over the field list. An empty one only shows the
     * empty view and leaves the old list and adapter as they were.
     */
    @Override
    public void showDevices(List<MstarCameraDevice> devices) {
        if (!(devices.size() == 0)) {
            refreshDeviceList(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            // A non-empty result also hides the empty view, so an earlier empty state clears once
            // files come back.
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new FileGridAdapter(getActivity(), this.devices,  "type_emergency" );
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Ends the refresh animation and reopens load-more whatever came back.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        loadingMore = false;
        // In select mode, refresh stays off until the cancel event.
        if (!selectMode) {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * With no adapter yet, the full setup in showDevices runs. Otherwise the shared list is
     * refilled in place, and the grid then shows exactly the passed list plus titles.
     */
    @Override
    public void appendDevices(List<MstarCameraDevice> devices) {
        if (adapter == null) {
            showDevices(devices);
            return;
        }
        refreshDeviceList(devices);
        adapter.notifyDataSetChanged();
        loadingMore = false;
        if (!selectMode) {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Counts the items that are not titles. Every element must be a MstarCameraDevice because of
     * the cast.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((MstarCameraDevice) item).isTimeTitle())
                count++;
        }
        return count;
    }

    /**
     * Loops to the given list's size but reads flags through adapter. onViewClicked passes the
     * adapter's list, or an empty list when adapter is null, which skips the loop entirely.
     */
    public boolean hasSelection(List<MstarCameraDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            if ((adapter.getDevices().get(i)).getSelect())
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static counter that all instances share.
        pageNumber = 0;
        //注销
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_file_select_or_delete})
    public void onViewClicked(View view) {
        // With no adapter, the list is empty, so hasSelection is false and 20001 is posted under
        // code 10004.
        List<MstarCameraDevice> devices = adapter == null ? new ArrayList<>() : adapter.getDevices();//获取所有数据集合
        switch (view.getId()) {
            case R.id.iv_file_select_or_delete:
                if (hasSelection(devices)) {//选择数量！=0
                    // showDeleteDialog hands the adapter to presenter.downloadSelected.
                    showDeleteDialog();
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the current page now. loadNextPage advances the counter two seconds later.
        presenter.loadPage(pageNumber);
        refreshLayout.getLayout().postDelayed(() -> loadNextPage(), 2000);
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer result) {
        // Events are dropped until a non-empty page has created the adapter.
        if (adapter == null) return;
        switch (result) {
            // 0 clears the marks, leaves select mode and restores refresh unless a load is in
            // flight.
            case 0://取消
                clearSelection();
                adapter.setSelectMode(Boolean.FALSE);
                if (!loadingMore) {
                    mRefreshLayout.setEnableRefresh(true);
                }
                selectMode = false;
                break;
            // 1 enters select mode and keeps pull-to-refresh off until event 0 arrives.
            case 1://进入编辑
                adapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            // 2 toggles between all and none. Any other value is ignored.
            case 2://全选
                toggleSelectAll();
                break;
        }
    }

    private void showDeleteDialog() {
        presenter.downloadSelected(getFragmentManager(), adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is requested again. finishRefresh runs after a fixed 500 ms, not when the data
        // arrives.
        pageNumber = 1;
        presenter.loadFirstPage();
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 500);
    }

    @Override
    public Presenter createPresenter() {
        // requireActivity throws if the fragment is not attached when the presenter is created.
        return EmergencyPresenter.create(requireActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the default handling runs, so results from the player are not acted on.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
