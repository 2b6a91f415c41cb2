/*
 * Shows camera video files in a three-column grid, with a full-width date header row before each
 * day's files, and loads them through a presenter. Results arrive in onFileListLoaded and
 * onMoreFilesLoaded, which rebuild the shared devices list that both the adapter and the span
 * lookup read by position. Pull-to-refresh and load-more ask the presenter for data, and timers
 * finish them later. RxBus events with code 10007 switch edit mode on and off. In edit mode, taps
 * count selections and publish the count under code 10004, and delete asks for confirmation before
 * passing the adapter to the presenter. Outside edit mode, a tap opens the player with request
 * code 23.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import gsadapter.FileListAdapter;

import helper.ActivityUtil;
import com.kongzue.dialog.v3.MessageDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.AnimationUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import contract.GsFileListPresenter;
import contract.GsFileListView;

import gallery.VideoListPresenter;

import mvp.Presenter;

/**
 * 视频预览
 */
public class GsDashVideoFragment extends BaseMVPFragment<GsFileListPresenter> implements GsFileListView, FileListAdapter.OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Static, so every instance shares it. initListener sets it to 1, onDestroy sets it to 0, and
     * each load-more raises it after a delay.
     */
    private static int pageIndex = 0;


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

    private FileListAdapter adapter;

    /**
     * Holds the files plus the inserted date-header rows. updateDeviceList clears and refills this
     * same list, and the span lookup indexes it by adapter position.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();



    /**
     * 记录进入详情之前的那个条目
     */
    private int mFirstVisiblePosition;
    /**
     * 是否是第一次进入该界面
     */
    private boolean positionSaved = false;
    /**
     * 是否按下全选
     */
    private boolean allSelected = false;
    /**
     * 是否显示复选框
     */
    private boolean editMode = false;
    /**
     * <p>是否为刷新状态</p>
     */
    private boolean refreshing = false;
    /**
     * <p>选中条目:初始未选中0</p>
     */
    private int SelectedSize = 0;
    /**
     * Passed to the player activity as arg_key_file_browse_file.
     */
    private  String fileType = "Movie";

    private Handler ManageHandler = new Handler();

    public static GsDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        GsDashVideoFragment fragment = new GsDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return VideoListPresenter.newInstance(requireActivity());
    }

    @Override
    public int getLayoutId() {
        return 2131493047;
    }


    @Override
    public void initData() {
        super.initData();
        // The first page is requested here, and its result comes back through onFileListLoaded.
        ActivityUtil.showLoading((AppCompatActivity)getActivity(),null);
        presenter.loadFileList();

    }

    @Override
    public void initListener() {
        super.initListener();
        // Paging restarts at 1. Registering with RxBus is what lets rxBusEvent receive code 10007,
        // and onDestroy unregisters.
        pageIndex = 1;
        RxBus.getDefault().register(this);
    }

    protected void handleClick(View view) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // This fragment is both the refresh and the load-more listener, so pull gestures reach
        // onRefresh and onLoadMore.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new FileListAdapter(getActivity(), devices,"type_video");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onFileListLoaded(List<GsCameraDevice> fileItems) {
        // A non-empty result replaces the grid. An empty one hides the grid and shows the empty
        // placeholder instead.
        if (fileItems.size() != 0) {
            updateDeviceList(fileItems);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Load more and refresh are turned back on here because onRefreshStarted turned both off.
        // Refresh stays off during edit mode so pulling cannot reload while items are selected.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        refreshing = false;
        if (!editMode) mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onMoreFilesLoaded(List<GsCameraDevice> fileItem) {

        // updateDeviceList clears devices first, so the rows given here replace what is shown
        // rather than being appended to it.
        updateDeviceList(fileItem);
        adapter.notifyDataSetChanged();
        refreshing = false;
        if (!editMode) mRefreshLayout.setEnableRefresh(true);
    }

    /**
     * 更新设备列表
     *
     * @param fileItems 多个文件
     */

    private void updateDeviceList(List<GsCameraDevice> fileItems) {
        // positionSaved is false only before the first update, so the first load passes the
        // default position 0 to scrollToPosition. Later loads read the position from the old
        // layout manager before it is replaced below.
        if (positionSaved) {
            // The cast holds because this method installs a GridLayoutManager on every call, and
            // positionSaved only becomes true after it has done so once.
            mFirstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + mFirstVisiblePosition);
        }
        devices.clear();
        devices.addAll(fileItems);
        // A header is inserted wherever the first 10 characters of a file's time differ from the
        // previous file's. For files A and B from one day and C from the next, the list becomes
        // header, A, B, header, C. Every file time needs at least 10 characters, or substring
        // throws.
        String lastTime = "1970-01-01";
        for (int i = 0; i < devices.size(); i++) {
            if (!lastTime.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                lastTime = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice cameraDevice = new GsCameraDevice(lastTime, true);
                // The insert shifts the triggering file to i + 1. The next pass then sees that
                // file with a matching date and skips it, so no file gets two headers.
                devices.add(i, cameraDevice);
            }
        }

        // Three columns. Header rows span all three, so each day starts on its own row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                if (devices.get(pos).isTimeTitle()) {
                    return 3;
                }
                return 1;
            }
        });


        rv_ijk_camera.setLayoutManager(gridLayoutManager);

        positionSaved = true;
        rv_ijk_camera.scrollToPosition(mFirstVisiblePosition);
    }

    /**
     * 加载动画弹窗
     */
    private void showLoadingDialog() {
        // Shows the tip text for 1000 ms at the bottom of the screen.
        new TipToast.Builder(activity).setText(2131821094).setDuration(1000).setGravity(Gravity.BOTTOM).show();
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // This runs 2 s after onLoadMore has requested the current page, so the first pull-up asks
        // for page 1, the next for page 2, and so on.
        pageIndex++;
        // The layout is null once the view has been unbound, so a delayed call after teardown does
        // nothing.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        presenter.loadMoreFiles(pageIndex);
        refreshLayout.getLayout().postDelayed(this::loadMore, 2000);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefreshStarted() {
        //显示刷新状态
        refreshing = true;
        //禁用上拉列表
        mRefreshLayout.setEnableLoadMore(false);
        //禁用下拉刷新
        mRefreshLayout.setEnableRefresh(false);
        // The tip appears 500 ms after the refresh starts. Refresh and load more stay disabled
        // until onFileListLoaded turns them back on.
        mRefreshLayout.getLayout().postDelayed(() -> showLoadingDialog(), 500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the list from page 1, then finishes after 3 s with whatever devices holds.
        pageIndex = 1;
        presenter.loadFileList();
        mRefreshLayout.getLayout().postDelayed(this::finishRefreshing, 3000);
    }

    /**
     * 刷新完成后做的工作
     */
    private void finishRefreshing() {
        // This runs on a 3 s delay, so the layout may already have been unbound.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();

        // The result depends on whatever devices holds after 3 s. If the load has not returned by
        // then, the list from before the refresh is shown.
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);

        } else {
            adapter.notifyDataSetChanged();
        }
        // Any tip dialog still open is closed. Only load more is re-enabled here, and refresh is
        // left to onFileListLoaded.
        TipDialog.dismiss();

        mRefreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void onItemClick(int pos, List<?> cameraDevices, ImageView mFileItemImageCheckBox, ImageView mFileItemImage) {

        if (editMode) {
            try {

                // A pos outside the list throws here, and the catch below leaves the counters
                // unchanged.
                GsCameraDevice cameraDevice = (GsCameraDevice) cameraDevices.get(pos);

                if (!cameraDevice.getSelect()) {
                    SelectedSize++;
                    // The item is flagged along with the new running count, so items carry the
                    // count at the moment they were selected.
                    cameraDevice.setFileSelectSize(true, SelectedSize);
                    // allSelected becomes true when every file (header rows excluded) is selected.
                    if (SelectedSize == countFiles(cameraDevices)) {
                        allSelected = true;
                    }
                } else {
                    SelectedSize--;
                    cameraDevice.setFileSelectSize(false, SelectedSize);
                    // Removing any one item means the list can no longer be fully selected.
                    allSelected = false;
                }
                // Listeners of code 10004 receive the current count after every toggle.
                RxBus.getDefault().post(10004, SelectedSize);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {
            GsCameraDevice cameraDevice = (GsCameraDevice) cameraDevices.get(pos);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", cameraDevice.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name",cameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_",cameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", cameraDevice.getStrNamePath());
            // 区分拿哪个列表

            intent.putExtra("arg_key_file_browse_file", fileType);
            // pos indexes the list including header rows, so it counts the headers above the
            // tapped file.
            intent.putExtra("arg_key_file_browse_file_pos", pos);
            // Request code 23 matches the check in onActivityResult.
            startActivityForResult(intent,23);
            activity.overridePendingTransition(2130772036, 2130772038);
        }
    }


    /**
     * 选择文件弹窗
     */
    @OnClick({R.id.delete, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more:
                showOptionsDialog();
                break;
            case R.id.delete:
                // 是否选择了需要删除的文件
                if (SelectedSize <= 0) {
                    ToastUtils.show(2131820610);
                } else {
                    MessageDialog.show((AppCompatActivity) activity, getResources().getString(2131820618),
                            getResources().getString(2131820611), getResources().getString(2131820606),
                            getResources().getString(2131820605)).setOnOkButtonClickListener(this::onConfirmDelete);
                }
                break;
        }
    }

    private void showOptionsDialog() {
        presenter.showMoreDialog(getFragmentManager(), adapter);
    }

    private boolean onConfirmDelete(BaseDialog dialog, View v) {
        deleteSelectedFiles();
        return false;
    }

    private void deleteSelectedFiles() {
        // Paging restarts at 1 and refresh is turned back on before the presenter deletes the
        // selected items through the adapter.
        if (SelectedSize == 0) return;
        pageIndex = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.deleteSelectedFiles(adapter, getActivity());
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        // Code 0 leaves edit mode, 1 enters it, and 2 toggles select-all. Any other value is
        // ignored.
        switch (code) {
            case 0://隐藏编辑栏

                // Clearing first publishes a count of 0 under 10004, so the listeners reset before
                // edit mode ends.
                clearSelection();
                adapter.setEditMode(false);
                //相册模式 开启下拉
                if (!refreshing) {
                    mRefreshLayout.setEnableRefresh(true);
                }
                editMode = false;//相册模式

                AnimationUtils.getInstance().fadeOut(line_heading, 300);
                break;
            case 1://显示编辑栏


                adapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;

                AnimationUtils.getInstance().fadeIn(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            // Only non-header rows are selected and counted. For 2 headers and 5 files,
            // SelectedSize becomes 5, the same as countFiles, so later single taps keep
            // allSelected consistent.
            SelectedSize = 0;
            for (int i = 0; i < adapter.getData().size(); i++) {
                GsCameraDevice item = (GsCameraDevice) adapter.getData().get(i);
                if (!item.isTimeTitle()) {
                    item.setSelect(true);
                    SelectedSize++;
                }
            }
            allSelected = true;
            RxBus.getDefault().post(10004, SelectedSize);

        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((GsCameraDevice) adapter.getData().get(i)).setSelect(false);
            }
            SelectedSize = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, SelectedSize);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Counts rows that are not date headers. For header, A, B, header, C it returns 3, which
     * onItemClick compares with SelectedSize.
     */
    private int countFiles(List<?> items) {
        int count = 0;
        for (Object item : items) {
            if (!((GsCameraDevice) item).isTimeTitle()) count++;
        }
        return count;
    }

    /**
     * 取消全部选中
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            ((GsCameraDevice) adapter.getData().get(i)).setSelect(false);
        }
        SelectedSize = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, SelectedSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode 为 -8 时重新加载列表
        if(requestCode == 23){
            // A result of -8 from the player reloads the list from page 1 and turns refresh back
            // on.
            if(resultCode == -8){
                pageIndex = 1;
                mRefreshLayout.setEnableRefresh(true);
                presenter.loadFileList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment is torn down. pageIndex is static, so it
        // is reset here for the next instance.
        presenter.onDestroy();
        super.onDestroy();
        pageIndex = 0;

        RxBus.getDefault().unregister(this);

    }
}
