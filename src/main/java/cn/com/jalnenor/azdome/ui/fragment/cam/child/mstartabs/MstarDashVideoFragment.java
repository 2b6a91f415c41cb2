/*
 * Shows the dashcam's video files in a three-column grid grouped under date header entries, with
 * pull-to-refresh, paged load-more and a multi-select mode. Lists come back from the presenter
 * after reload or loadPage. The first non-empty list goes to showCameraList, which builds the
 * adapter, and later lists go to onDataRefreshed. Both pass through updateCameraList, which
 * rebuilds cameraDevices, the list the adapter shares. RxBus code 10007 switches select mode, and
 * taps and select-all post the running selectedCount on code 10004. Outside select mode a tap
 * opens the player with request code 23, and a result of -8 reloads the list.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import app.camera.files.FileListPresenter;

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

import base.BaseMVPFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import adapters.CameraAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import mstar.MstarDashPresenter;
import mstar.MstarDashView;

import mvp.Presenter;

public class MstarDashVideoFragment extends BaseMVPFragment<MstarDashPresenter> implements MstarDashView, CameraAdapter.ItemClickListener, OnRefreshListener, OnLoadMoreListener {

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
     * Stays null until a non-empty list reaches showCameraList, so rxBusEvent, onViewClicked and
     * onDataRefreshed check it first.
     */
    private CameraAdapter adapter;
    /**
     * The same list object is handed to the adapter, so updateCameraList refills it in place
     * rather than replacing it. It holds file entries mixed with inserted date header entries.
     */
    private List<MstarCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * Set after the first updateCameraList, so later rebuilds save the scroll position before the
     * list is replaced.
     */
    private boolean hasData = false;
    private int firstVisiblePosition;
    /**
     * Static, so every instance shares one page counter. onCreate sets it to 1, finishLoadMore
     * advances it and onDestroy resets it to 0.
     */
    private static int loadState = 0;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Set by onLoadError so that leaving select mode does not turn pull-to-refresh back on after a
     * failed load.
     */
    private boolean refreshDisabled = false;
    /**
     * Number of file entries currently selected. Header entries are never counted.
     */
    private int selectedCount = 0;

    /**
     * Sent to the player as the browse file type.
     */
    private String fileType = "Movie";
    private Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return 2131493047;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared page counter before the first reload.
        loadState = 1;
        presenter.reload();
    }

    @Override
    public void onLoadError() {
        // Cleared when the list arrives in showCameraList or onDataRefreshed.
        refreshDisabled = true;
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.getLayout().postDelayed(() -> showHintToast(), 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matched by the unregister call in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConfig.isDarkTheme)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These are static fields on ClassicsHeader, so they are set before the header is created.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(int position, List<?> items, ImageView img, final ImageView img2) {
        if (selectMode) {
            // We are selecting
            try {
                // The position indexes the adapter's list, so it can land on a header entry as
                // well as a file.
                MstarCameraDevice device = (MstarCameraDevice) items.get(position);
                if (!device.getSelect()) {
                    selectedCount++;
                    // The new running count is passed to the entry along with its selected flag.
                    device.setFileSelectSize(true, selectedCount);
                    // The comparison counts the files in items, not the headers.
                    if (selectedCount == countFiles(items)) {
                        // Every item is now selected
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // Listeners on code 10004 receive the new count after every toggle.
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        } else {
            MstarCameraDevice device = (MstarCameraDevice) items.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", fileType);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            // Request code 23 is matched in onActivityResult.
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(2130772036, 2130772038);
        }
    }

    /**
     * Rebuilds cameraDevices from files and inserts a header entry before each change in the first
     * ten characters of getStrFileTime. Each time must therefore have at least ten characters.
     */
    private void updateCameraList(List<MstarCameraDevice> files) {
        if (hasData) {//记录可见fragment的firstitem
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        cameraDevices.clear();
        cameraDevices.addAll(files);
        // The starting sentinel makes the first file always get a header unless its prefix equals
        // the sentinel.
        String last = "1970-01-01";
        for (int i = 0; i < cameraDevices.size(); i++) {
            // Inserting at i shifts the file to i+1, and the next pass finds its prefix equal to
            // last. For files with prefixes A, A, B the list becomes [A-header, f1, f2, B-header,
            // f3]. Same-day files that are not adjacent get a second header.
            if (!last.equals(cameraDevices.get(i).getStrFileTime().substring(0, 10))) {
                last = cameraDevices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice date = new MstarCameraDevice(last, true);
                cameraDevices.add(i, date);
            }
        }
        // The span lookup reads cameraDevices by position, so a header takes the full row of three
        // columns and a file takes one cell.
        GridLayoutManager gl = new GridLayoutManager(getActivity(), 3);
        gl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (cameraDevices.get(position).isTimeTitle()) {
                    return 3; //标题占3份
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gl);
        hasData = true;
        // On the first call firstVisiblePosition is still 0.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void showCameraList(List<MstarCameraDevice> files) {
        // An empty result leaves adapter unset; onDataRefreshed and onViewClicked allow for that.
        if (files.size() != 0) {
            updateCameraList(files);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraAdapter(getActivity(), cameraDevices, "type_video");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(MstarDashVideoFragment.this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Load-more is enabled even for an empty result. Refresh stays off while in select mode.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        refreshDisabled = false;
        if (!selectMode) {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onDataRefreshed(List<MstarCameraDevice> files) {
        // If the first list was empty, no adapter exists yet, so the full setup in showCameraList
        // runs instead.
        if (adapter == null) {
            showCameraList(files);
            return;
        }
        updateCameraList(files);
        adapter.notifyDataSetChanged();
        refreshDisabled = false;
        if (!selectMode) {
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Counts the non-header entries. toggleSelectAll counts the same way, so the two totals can be
     * compared.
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
     * Returns true at the first selected entry. It checks adapter.getItems() for indexes up to
     * mList.size(). An empty mList gives false.
     */
    public boolean hasSelectedItems(List<MstarCameraDevice> mList) {
        for (int i = 0; i < mList.size(); i++) {
            // If any of the files are selected
            if (adapter.getItems().get(i).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the player started in onItemClick with result -8 reloads from page 1.
        if (requestCode == 23 && resultCode == -8) {
            //视频列表，刷新列表
            loadState = 1;
            mRefreshLayout.setEnableRefresh(true);
            presenter.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Presenter createPresenter() {
        return FileListPresenter.create(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the counter shared by all instances.
        loadState = 0;
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_savePhotos, R.id.btn_deletePhotos})
    public void onViewClicked(View view) {
        // With no adapter the list is empty, so both buttons take the nothing-selected path.
        List<MstarCameraDevice> files = adapter == null ? new ArrayList<>() : adapter.getItems();
        switch (view.getId()) {
            case R.id.btn_deletePhotos:
                //删除
                if (hasSelectedItems(files)) {
                    showDeleteDialog();
                } else {
                    // Posts the value 20001 on the same 10004 code that carries selection counts.
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.btn_savePhotos:
                //下载
                if (hasSelectedItems(files)) {
                    downloadSelected();
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page held in loadState. finishLoadMore advances it after 2000 ms whatever
        // the result. Right after a reload loadState is 1, so the first load-more asks for page 1
        // and the counter then becomes 2.
        presenter.loadPage(loadState);
        refreshLayout.getLayout().postDelayed(() -> finishLoadMore(), 2000);
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer i) {
        // Events that arrive before any list has been shown are ignored.
        if (adapter == null) return;
        // 0: leave select mode, 1: enter select mode, 2: toggle select all
        switch (i) {
            case 0:
                // Selection is cleared before leaving select mode, so no entry stays marked.
                clearSelection();
                adapter.setSelectMode(false);
                //退出选择删除状态，允许下拉刷新
                if (!refreshDisabled) {
                    mRefreshLayout.setEnableRefresh(true);
                }
                selectMode = false;
                break;
            case 1:
                //选择删除状态 ，禁止下拉刷新
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 2://点击全选按钮
                toggleSelectAll();
                break;
        }

    }

    private void downloadSelected() {
        // Returns when no files are counted as selected. Otherwise it resets paging to page 1 and
        // re-enables refresh before handing the adapter to the presenter.
        if (selectedCount == 0) return;
        loadState = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.showDeleteDialog(adapter, getActivity());
    }

    private void showDeleteDialog() {
        // The presenter receives the fragment manager and the adapter holding the selection.
        presenter.showDownloadDialog(getFragmentManager(), adapter);
    }

    /**
     * Clears the flag on every entry, headers included, and posts a count of 0.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * Selecting skips header entries, so selectedCount equals countFiles. For example, 2 headers
     * and 5 files give 5. A second call clears the whole list.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            // Not all the files have been selected
            // So select them, leaving the date headers out
            selectedCount = 0;
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (!adapter.getItems().get(i).isTimeTitle()) {
                    adapter.getItems().get(i).setSelect(true);
                    selectedCount++;
                }
            }
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // All items have already been selected
            // So unselect them all
            for (int i = 0; i < adapter.getItems().size(); i++) {
                adapter.getItems().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1, then ends the spinner after 500 ms and shows the empty view if no
        // entries are held.
        loadState = 1;
        presenter.reload();
        // Ending the spinner after a fixed delay does not wait for the reload to return.
        mRefreshLayout.getLayout().postDelayed(() -> finishRefreshAndCheckEmpty(), 500);
    }

    private void finishRefreshAndCheckEmpty() {
        // The delayed call can run after unbind has nulled the view fields, so it returns early in
        // that case.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        if (cameraDevices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(true);
    }

    private void finishLoadMore() {
        // The counter advances before the null check, so it still moves on if the views are
        // already gone.
        loadState++;
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    private void showHintToast() {
        // Shown 500 ms after a load error, at the bottom of the screen, for 1000 ms.
        new TipToast.Builder(activity)
                .setText(2131821094)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * The arguments bundle is empty. The fragment reads nothing from it.
     */
    public static MstarDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
