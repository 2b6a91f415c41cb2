/*
 * Shows the camera's files as a three-column grid grouped under date header rows, loading them
 * through the presenter and receiving results on the FileListView callbacks. Pull-to-refresh
 * reloads from page 1, and load-more requests pageNumber; each is also finished by a delayed
 * runnable. Select mode is switched by RxBus code 10007 events, and each change in the selected
 * count is posted on code 10004. Delete and the menu button both hand the adapter to the
 * presenter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.content.Intent;
import android.os.Bundle;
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
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import gsadapter.FileListAdapter;

import utils.AnimationUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import contract.FileListContract;
import contract.FileListView;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gallery.PhotoListPresenter;

import mvp.Presenter;

public class GsDashCameraFragment extends BaseMVPFragment<FileListContract> implements FileListView, FileListAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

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
     * Static, so shared by every instance: initListener and each reload set it to 1, loadNextPage
     * adds one, and onDestroy sets 0.
     */
    private static int pageNumber;
    /**
     * The top item, saved before each rebuild and scrolled back to in fillCameraList.
     */
    private int firstVisiblePosition;

    private FileListAdapter adapter;
    private List<GsCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * False until the first fill, which must skip reading the layout manager because none is set
     * until fillCameraList sets one.
     */
    private boolean hasPreviousList = false;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * True while an initial load runs; leaving select mode then keeps pull-to-refresh off.
     */
    private boolean refreshDisabled = false;
    /**
     * Counts selected file rows only, never header rows, and is posted on code 10004 after each
     * change.
     */
    private int selectedCount = 0;

    /**
     * Does nothing with no selection; otherwise paging restarts at 1 before the adapter goes to
     * presenter.confirmDelete.
     */
    private void deleteSelectedFiles() {
        if (selectedCount == 0) return;
        pageNumber = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.confirmDelete(adapter, getActivity());
    }

    /**
     * Replaces the list contents with deviceList and inserts a header row before each run of files
     * sharing the first ten characters of getStrFileTime, so each time must have at least ten
     * characters or substring throws. Inserting at i shifts the triggering file to i + 1, where
     * its date now matches, so each run gets one header. Example: dates A, A, B become header A,
     * A, A, header B, B, five items.
     */
    private void fillCameraList(List<GsCameraDevice> deviceList) {
        if (hasPreviousList) {
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        cameraDevices.clear();
        cameraDevices.addAll(deviceList);

        String previousDate = "1970-01-01";
        for (int i = 0; i < cameraDevices.size(); i++) {
            String currentDate = previousDate;
            if (!currentDate.equals(cameraDevices.get(i).getStrFileTime().substring(0, 10))) {
                currentDate = cameraDevices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice header = new GsCameraDevice(currentDate, true);
                cameraDevices.add(i, header);
            }
            previousDate = currentDate;
        }

        // A new three-column manager is built on each fill; header rows span all three columns,
        // and files take one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return cameraDevices.get(i).isTimeTitle() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
        hasPreviousList = true;
        // Restores the position saved above; callers that scroll afterwards override it.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    private void showTipToast() {
        new TipToast.Builder(activity)
                .setText(R.string.gs_loading_camera)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    public static GsDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        GsDashCameraFragment fragment = new GsDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early before initView creates the adapter. If not all selected, every file row is
     * marked and the count becomes the number of files; otherwise every row is unmarked and the
     * count becomes 0. Either way the count is posted and the grid redrawn.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;

        if (!allSelected) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!((GsCameraDevice) adapter.getData().get(i)).isTimeTitle()) ((GsCameraDevice) adapter.getData().get(i)).setSelect(true);
            }
            selectedCount = countFiles(adapter.getData());
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((GsCameraDevice) adapter.getData().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10004, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike toggleSelectAll, this does not redraw the grid.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            ((GsCameraDevice) adapter.getData().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * Every item must be a GsCameraDevice, or the cast throws; for header A, A, A, header B, B it
     * returns 3.
     */
    private int countFiles(List<?> items) {
        int count = 0;
        for (Object item : items) {
            if (!((GsCameraDevice) item).isTimeTitle()) count++;
        }
        return count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gs_tabs_dash;
    }

    @Override
    protected void initViews(View rootView) {
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs the first load when the page is first shown, with a wait dialog up.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) getActivity(), null);
        presenter.startLoad();
    }

    /**
     * Called as a load begins. Both gestures stay off until onLoadSuccess, refreshDisabled records
     * this for the select-mode handler, and the tip toast appears 500 ms later.
     */
    @Override
    public void onLoadStart() {
        refreshDisabled = true;
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.getLayout().postDelayed(this::showTipToast, 500);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Resetting here makes each new view start from page 1, whatever a previous instance left
        // in the static field.
        pageNumber = 1;
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                        .setSpinnerStyle(SpinnerStyle.FixedBehind)
                           .setPrimaryColorId(android.R.color.white)
                        .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter is given cameraDevices, the list that fillCameraList later refills.
        adapter = new FileListAdapter(getActivity(), cameraDevices, "type_picture");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * In select mode, a tap flips one item, adjusts selectedCount and posts it. allSelected
     * becomes true when the count reaches the number of files. Outside select mode, the tap opens the
     * image viewer.
     */
    @Override
    public void onItemClick(int position, List<?> dataList, ImageView thumbnail, ImageView overlay) {
        if (selectMode) {
            try {
                GsCameraDevice device = (GsCameraDevice) dataList.get(position);
                if (!device.getSelect()) {
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);
                    // The grid counts as fully selected once the count equals the file rows; with
                    // three files, the third selection sets allSelected.
                    if (selectedCount == countFiles(dataList)) allSelected = true;
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    // Any deselection ends the all-selected state.
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            GsCameraDevice device = (GsCameraDevice) dataList.get(position);
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            // The position counts header rows, because dataList includes them.
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
            intent.putExtra("StrNamePath", device.getStrNamePath());
            // Request code 23 is matched in onActivityResult.
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.fade);
        }
    }

    /**
     * With items, the grid is rebuilt and scrolled to the last item, which overrides the position
     * restored in fillCameraList. An empty result shows the empty view and leaves earlier items in
     * cameraDevices. Either way load-more comes back, the refresh finishes, and pull-to-refresh
     * returns only outside select mode.
     */
    @Override
    public void onLoadSuccess(List<GsCameraDevice> deviceList) {
        if (deviceList.size() != 0) {
            fillCameraList(deviceList);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            rv_ijk_camera.scrollToPosition(cameraDevices.size() - 1);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        refreshDisabled = false;
        if (!selectMode) mRefreshLayout.setEnableRefresh(true);
    }

    /**
     * fillCameraList clears first, so the grid shows exactly deviceList plus headers; the
     * load-more gesture is finished by loadNextPage, not here.
     */
    @Override
    public void onLoadMoreSuccess(List<GsCameraDevice> deviceList) {
        fillCameraList(deviceList);
        adapter.notifyDataSetChanged();
        rv_ijk_camera.scrollToPosition(cameraDevices.size() - 1);
        refreshDisabled = false;
        if (!selectMode) mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A viewer result of -8 under request 23 reloads from page 1.
        if (requestCode == 23 && resultCode == -8) {
            pageNumber = 1;
            mRefreshLayout.setEnableRefresh(true);
            presenter.startLoad();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initListener sets it back to 1 for the next view.
        pageNumber = 0;
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_ijk_menu, R.id.tv_ijk_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ijk_delete:
                // Delete needs at least one selected file; the confirm dialog's OK button leads to
                // deleteSelectedFiles.
                if (selectedCount <= 0) {
                    ToastUtils.show(R.string.err_not_selected_file);
                    return;
                }
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                        getResources().getString(R.string.alert_delete_file),
                        getResources().getString(R.string.contact_to_delete),
                        getResources().getString(R.string.delete),
                        getResources().getString(R.string.cancel))
                        .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                break;
            case R.id.tv_ijk_menu:
                showOperationMenu();
                break;
        }
    }

    /**
     * Requests the current page; 2 s later loadNextPage adds one and finishes the gesture whether
     * or not the page has arrived. After a reset, the first load-more asks for page 1 and the next
     * for page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        presenter.loadPage(pageNumber);
        mRefreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    private void loadNextPage() {
        pageNumber++;
        // The delayed run can come after unbind has nulled this field; the page number still
        // advances.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Reloads from page 1; finishing is deferred 3 s to onLoadFinished.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        pageNumber = 1;
        presenter.startLoad();
        mRefreshLayout.getLayout().postDelayed(this::onLoadFinished, 3000);
    }

    /**
     * Same null guard as loadNextPage. An empty list shows the empty view; otherwise the grid is
     * redrawn.
     */
    private void onLoadFinished() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        if (cameraDevices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.dismiss();
        mRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * 0 leaves select mode, clearing the selection and giving back pull-to-refresh unless a load
     * is running; 1 enters select mode and turns refresh off; 2 toggles select all. Other codes
     * are ignored.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        switch (mode) {
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                if (!refreshDisabled) mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                AnimationUtils.getInstance().fadeOut(line_heading, 300);
                break;
            case 1:
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                AnimationUtils.getInstance().fadeIn(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Override
    public Presenter createPresenter() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return PhotoListPresenter.create(requireActivity());
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelectedFiles();
        return false;
    }

    private void showOperationMenu() {
        presenter.downloadSelected(getFragmentManager(), adapter);
    }
}
