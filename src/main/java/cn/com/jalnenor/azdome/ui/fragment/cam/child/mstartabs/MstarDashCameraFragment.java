/*
 * Shows the files PhotoPresenter loads in a three-column grid grouped under day titles, with
 * pull-to-refresh, pull-up paging and a multi-select mode. The presenter calls back onStartLoad,
 * then showDevices or appendDevices, and both feed refreshDeviceList, which rebuilds the devices
 * list the adapter draws from. Bus events with code 10007 switch select mode, and each selection
 * change posts the count under code 10004. The static pageNumber is set to 1 by the first load,
 * refresh, delete and a matching activity result, and it advances two seconds after each load-more
 * request. Tapping a file outside select mode opens it in NewCameraImageActivity, and the result
 * can trigger a reload.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import app.camera.files.PhotoPresenter;
import contract.PhotoPresenterContract;
import contract.PhotoView;
import config.AppConfig;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import mvp.Presenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import base.BaseMVPFragment;
import adapter.FileGridAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the presenter's view, the grid adapter's click listener and the refresh
 * layout's refresh and load-more listener, so all of these callbacks share the fields below.
 */
public class MstarDashCameraFragment extends BaseMVPFragment<PhotoPresenterContract> implements PhotoView, FileGridAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    /**
     * rv_ijk_preview is hidden whenever a load finishes, and rv_ijk_null is shown when a load
     * returns no files.
     */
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
    private FileGridAdapter adapter;
    /**
     * Shared with the adapter. showDevices hands this same list to FileGridAdapter, and
     * refreshDeviceList clears and refills it in place, so notifyDataSetChanged is enough to show
     * new contents. The list mixes file items with inserted day-title items.
     */
    private List<MstarCameraDevice> devices = new ArrayList<MstarCameraDevice>();
    /**
     * Static, so every instance of this class shares one page counter. onLazyInitView sets it to 1
     * and onDestroy sets it to 0.
     */
    private static int pageNumber;
    /**
     * First visible grid position, captured before the layout manager is replaced. It stays 0
     * until restoreScroll is set.
     */
    private int firstVisiblePosition;
    /**
     * False only before the first list build, so the first build skips reading the current layout
     * manager and scrolls to 0.
     */
    private boolean restoreScroll = false;

    /**
     * True only after every file is marked, either by toggleSelectAll or by single taps reaching
     * the file count. toggleSelectAll reads it to decide which way to flip.
     */
    private boolean allSelected = false;
    /**
     * Set by bus event 1 and cleared by event 0. While it is true, taps toggle selection instead
     * of opening files, and pull-to-refresh stays off.
     */
    private boolean selectMode = false;
    /**
     * While this is set, a cancel event leaves refresh disabled.
     */
    private boolean loadingMore = false;
    /**
     * Number of marked file items. It must track the select flags on the items, because
     * deleteSelected checks this counter while hasSelection checks the flags.
     */
    private int selectedCount = 0;

    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstartab_files;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {

    }


    /**
     * Reached from the download-select button after hasSelection found a marked item, and the
     * counter check guards a second time. The page counter goes back to 1 before the presenter's
     * delete dialog works on the adapter's items.
     */
    private void deleteSelected() {
        if (selectedCount == 0) return;
        pageNumber = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.showDeleteDialog(adapter, getActivity());
    }

    /**
     * Replaces the grid contents with fs plus day titles. A file's day is the first ten characters
     * of its time string, and a title item goes in before the first file of each new day. Example:
     * f1 and f2 on day A and f3 on day B become [A, f1, f2, B, f3]. At i=0 a title is inserted and
     * f1 moves to 1, i=1 matches A, and at i=3 B goes in before f3. Every time string needs at
     * least ten characters, or substring throws.
     */
    private void refreshDeviceList(List<MstarCameraDevice> fs) {
        if (restoreScroll) {
            // Read before the layout manager is swapped below, because the new manager starts at
            // the top.
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        devices.clear();
        devices.addAll(fs);
        // The seed only has to differ from the first file's day. A first file whose day equals the
        // seed gets no title.
        String old_strFileTime = "1970-01-01";// 每个新日期前插入日期标题
        for (int i = 0; i < devices.size(); i++) {
            if (!old_strFileTime.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                old_strFileTime = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice device = new MstarCameraDevice(old_strFileTime, true);
                // Inserting at i shifts the current file to i+1. The loop's increment then lands
                // on that file, whose day now matches, so each title is added once.
                devices.add(i, device);
            }
        }
        // A new manager is built each time. Day titles span all three columns, so each day starts
        // a new row, while files take one cell each.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Reads the field list, so spans stay correct after later in-place refills.
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);

        // From now on, builds keep the user's position. On the first build firstVisiblePosition is
        // still 0.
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
     * Runs two seconds after onLoadMore. The counter advances before the null check, so it moves
     * on even if the view was unbound in the meantime. Example: with the counter at 1, the first
     * pull-up requests page 1, and the counter becomes 2 for the next request.
     */
    private void loadNextPage() {
        pageNumber += 1;
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Posted 500 ms after onRefresh. devices holds titles too, so it is empty only when no build
     * has run with files, and then the grid gives way to the empty view. Load-more is turned back
     * on whatever the outcome.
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
     * The arguments bundle is empty, so the fragment needs no input.
     */
    public static MstarDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flips between all marked and none. The posted count is the number of files or 0.
     */
    private void toggleSelectAll() {
        // Nothing can be marked before the first non-empty page has created the adapter.
        if (adapter == null) return;
        if (!allSelected) {
            selectedCount = 0;
            // Titles are skipped, so the count is the number of files. Example: 2 titles and 5
            // files give 5.
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                if (!( adapter.getDevices().get(i)).isTimeTitle()) {
                    ( adapter.getDevices().get(i)).setSelect(true);
                    selectedCount++;
                }
            }
            allSelected = true;

            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // Clearing also touches title items, which has no effect on the count.
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                ( adapter.getDevices().get(i)).setSelect(false);
            }

            selectedCount = 0;
            allSelected = false;
            //选择的文件

            RxBus.getDefault().post(10004, selectedCount);
        }

        //刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every item and posts 0. It relies on rxBusEvent having already checked that adapter
     * exists.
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
        // The counter is set before the first load, because later loadPage calls read it.
        pageNumber = 1;
        presenter.loadFirstPage();
    }

    @Override
    public void onStartLoad() {
        // Reset when the page arrives in showDevices or appendDevices.
        loadingMore = true;
        // Both gestures are off while a page is in flight. showDevices and appendDevices turn
        // refresh back on outside select mode, and only showDevices turns load-more back on.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The done toast appears 500 ms after the load starts, whether or not the page has
        // arrived.
        mRefreshLayout.getLayout().postDelayed(() -> showToast(), 500);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Registers for bus events each time the fragment becomes visible. The only unregister is
        // in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status-bar text is dark on the white bar unless the app uses its dark theme.
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConfig.isDarkTheme)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static fields of ClassicsHeader, so the texts apply to every header created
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
    }


    /**
     * The devices parameter is the adapter's list and shadows the field. Positions count title
     * items too.
     */
    @Override
    public void onItemClick(int position, List<?> devices, ImageView iv_ijk_fileThumb, ImageView iv_file_select) {//点击事件
        if (selectMode) {//编辑状态
            try {
                // An out-of-range position throws here, before any counter change, and is only
                // logged, so the state stays as it was.
                MstarCameraDevice device = (MstarCameraDevice) devices.get(position);
                if (device.getSelect() != true) {
                    // Example: with 4 files and 3 marked, marking the fourth gives 4, which equals
                    // countFiles, so allSelected becomes true.
                    selectedCount++;
                    device.setFileSelectSize(true,selectedCount);
                    // allSelected becomes true only when the count reaches the number of files in
                    // the list passed in.
                    if (selectedCount == countFiles(devices)) {
                        allSelected = true;
                    }
                } else {
                    // Unmarking any file means not all files are marked anymore.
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
            // The viewer receives the tapped position along with the file's URL, name and name
            // path.
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos",position);//第几个图片
            intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
            intent.putExtra("StrNamePath", device.getStrNamePath());
            // onActivityResult matches request code 23 when deciding whether to reload.
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.anim_set,R.anim.anim_in_back);
        }
    }

    /**
     * Each non-empty page builds a fresh adapter over the field list. An empty result only
     * switches to the empty view and leaves the previous list and adapter in place.
     */
    @Override
    public void showDevices(List<MstarCameraDevice> devices) {
        if (!(devices.size() == 0)) {
            refreshDeviceList(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new FileGridAdapter(getActivity(), this.devices,  "type_picture");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Ends the refresh animation and reopens load-more whether or not files came back.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        loadingMore = false;
        // Refresh stays off in select mode until the cancel event turns it back on.
        if (!selectMode) {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Without an adapter, no non-empty page has been shown yet, so the full setup in showDevices
     * runs instead. Otherwise the shared list is refilled in place, and afterwards the grid shows
     * exactly the passed list plus titles.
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
     * Counts the items that are not titles. Every element is cast, so the list may hold only
     * MstarCameraDevice items.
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
     * Loops over the size of the given list but reads the flags from the adapter's list.
     * onViewClicked passes that same list, or an empty one when adapter is null, and in that case
     * the loop never touches adapter.
     */
    public boolean hasSelection(List<MstarCameraDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            if ((adapter.getDevices().get(i)).getSelect())
                return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads only for request 23 with result code -8. Any other result leaves the list as it
        // is.
        if (requestCode == 23 && resultCode == -8) {
            pageNumber = 1;
            mRefreshLayout.setEnableRefresh(true);
            presenter.loadFirstPage();//更新数据
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static counter that all instances share.
        pageNumber = 0;
        //注销
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_file_select_or_delete, R.id.iv_file_download_select})
    public void onViewClicked(View view) {
        // A missing adapter gives an empty list, so hasSelection returns false and 20001 is posted
        // under code 10004.
        List<MstarCameraDevice> devices = adapter == null ? new ArrayList<>() : adapter.getDevices();//获取所有数据集合
        switch (view.getId()) {
            // The download-select button goes through deleteSelected, which opens the presenter's
            // delete dialog.
            case R.id.iv_file_download_select:
                if (hasSelection(devices)) {//选择数量！=0
                    deleteSelected();
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            // The select-or-delete button goes to showDeleteDialog, which calls
            // presenter.downloadSelected.
            case R.id.iv_file_select_or_delete:
                if (hasSelection(devices)) {//选择数量！=0
                    showDeleteDialog();
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page now. The counter advances only when loadNextPage runs two
        // seconds later.
        presenter.loadPage(pageNumber);
        mRefreshLayout.getLayout().postDelayed(() -> loadNextPage(), 2000);
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer result) {
        // Events that arrive before the first non-empty page are dropped, so select mode cannot
        // start without a list.
        if (adapter == null) return;
        switch (result) {
            // 0 leaves select mode, clears the marks and posts 0. Refresh comes back only if no
            // load is still in flight.
            case 0://取消
                clearSelection();
                adapter.setSelectMode(Boolean.FALSE);
                if (!loadingMore) {
                    mRefreshLayout.setEnableRefresh(true);
                }
                selectMode = false;
                break;
            // 1 enters select mode and blocks pull-to-refresh until event 0 arrives.
            case 1://进入编辑
                adapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            // 2 flips between all and none through toggleSelectAll. Any other value is ignored.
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
        // The counter goes back to 1 for the first page. finishRefresh runs after a fixed 500 ms,
        // not when the page arrives.
        pageNumber = 1;
        presenter.loadFirstPage();
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 500);
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is built against the host activity, so requireActivity throws if the
        // fragment is not attached when this runs.
        return PhotoPresenter.create(requireActivity());
    }
}
