/*
 * Shows parking-type video files from the presenter in a three-column grid, with a full-width date
 * title before each run of same-date files. It offers pull-to-refresh, paged load-more, playback
 * on tap, and an edit mode for selecting and deleting files. The presenter reports through
 * onFilesLoaded and onFilesRefreshed, which rebuild the devices list via showDevices before
 * notifying the adapter. Edit-mode switches come as RxBus code 10007 events, selection counts go
 * out on code 10004, and the delete button asks for confirmation before handing the adapter to the
 * presenter. A return from the player with result -8 reloads from page 1.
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

import utils.AnimationUtils;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import gsadapter.FileListAdapter;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import contract.GsParkingView;
import contract.GsParkingPresenter;

import presenter.ParkingPresenterFactory;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import mvp.Presenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashParkingFragment extends BaseMVPFragment<GsParkingPresenter>
        implements GsParkingView, FileListAdapter.ItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    /**
     * Static, so every instance of this class shares it; initListener, onRefresh, deletion and a
     * reload after playback set it to 1, loadNextPage advances it, and onDestroy resets it to 0.
     */
    private static int pageIndex = 0;
    private FileListAdapter adapter;
    /**
     * Filled in place by showDevices because this same object was passed to the adapter in
     * initView.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();

    private Handler mHandler2 = new Handler();

    public static GsDashParkingFragment newInstance() {
        Bundle args = new Bundle();
        GsDashParkingFragment fragment = new GsDashParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent to the player as the browse type extra.
     */
    private String browseType = "Parking";
    /**
     * Stays false until showDevices has installed its GridLayoutManager, so the first call reads
     * no scroll position.
     */
    private boolean mInitDatas = false;

    private int firstVisiblePosition;

    /**
     * Each file time needs at least 10 characters for the date prefix, or substring throws; the
     * saved first visible position is scrolled back to at the end.
     */
    private void showDevices(List<GsCameraDevice> list) {
        if (mInitDatas) {
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        devices.clear();
        devices.addAll(list);
        // 每个新日期前插入日期标题
        String tempTime = "1970-01-01";
        // A title is inserted at i whenever the date prefix changes; the next pass reaches the
        // same file, which now matches, so dates A, A, B become [title A, A, A, title B, B].
        for (int i = 0; i < devices.size(); i++) {
            if (!tempTime.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                tempTime = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice device = new GsCameraDevice(tempTime, true);
                devices.add(i, device);
            }
        }
        // Titles take all 3 columns and files one, so a title and four files fill a title row, a
        // full row and a row with one file.
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(getActivity(), 3);
        mLinearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(mLinearLayoutManager);
        mInitDatas = true;
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_activity_file_parking;
    }

    protected void onWidgetClick(View view) {

    }


    @Override
    public Presenter createPresenter() {
        return ParkingPresenterFactory.newInstance(requireActivity());
    }

    @Override
    public void initData() {
        super.initData();
        // A wait dialog with no text is shown before the first load is requested.
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) getActivity(), null);
        presenter.loadFiles();
    }

    /**
     * True from disableRefresh until a list arrives; while it is set, leaving edit mode does not
     * re-enable refresh.
     */
    private boolean refreshStarted = false;

    @Override
    public void disableRefresh() {
        // The presenter calls this to lock both pull gestures, and the tip toast follows 500 ms
        // later.
        refreshStarted = true;
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.getLayout().postDelayed(() -> {
            showTip();
        }, 500);
    }

    @Override
    public void initListener() {
        super.initListener();
        this.pageIndex = 1;
        // Registers for the code 10007 events handled by rxBusEvent; onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blackAzdome)
                .init();
    }

    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId
                (android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // The adapter receives the devices list itself and the type string type_parking.
        adapter = new FileListAdapter(getActivity(), devices,"type_parking");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);

    }

    @Override
    public void onFilesLoaded(List<GsCameraDevice> devices) {
        // The parameter shadows the field; an empty result hides the grid, shows the empty view
        // and keeps the field's old contents.
        if (devices.size() != 0) {
            showDevices(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // For both outcomes this re-enables load-more, ends the refresh animation and clears
        // refreshStarted; refresh returns only outside edit mode.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        refreshStarted = false;
        if (!editMode)
            mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onFilesRefreshed(List<GsCameraDevice> devices) {
        // Changes no visibility, load-more state or refresh animation; an empty list just leaves
        // the grid empty.
        showDevices(devices);
        adapter.notifyDataSetChanged();
        refreshStarted = false;
        if (!editMode)
            mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onItemClick(int position, List<?> dataList, ImageView file_select, ImageView
            iv_video_thumb) {
        // A tap in edit mode toggles selection. With 4 files and 3 selected, selecting the last
        // makes the count 4, equal to countFiles, so allSelected is set; any deselection clears
        // it, and an out-of-range position is only logged.
        if (editMode) {
            try {
                GsCameraDevice cameraDevice = (GsCameraDevice) dataList.get(position);
                if (!cameraDevice.getSelect()) {
                    cameraDevice.setFileSelectSize(true, ++selectedCount);
                    if (selectedCount == countFiles(dataList))
                        allSelected = true;
                } else {
                    cameraDevice.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // Playback uses request code 23, which onActivityResult checks, and a position that
            // counts title entries.
            GsCameraDevice pCameraDevice = (GsCameraDevice) dataList.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", pCameraDevice.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", pCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", pCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", pCameraDevice.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", browseType);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.video_push_left_in, R.anim.video_push_left_out);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the current page, then 2000 ms later advances pageIndex and ends the animation
        // whatever the response; from 1, the first load-more requests page 1 and leaves pageIndex
        // at 2.
        presenter.loadPage(pageIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            loadNextPage();
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1 and completes the refresh 3 seconds later, whatever the load state is.
        pageIndex = 1;
        presenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> {
            onRefreshComplete();
        }, 3000);
    }

    private void showTip() {
        new TipToast
                .Builder(activity)
                .setText(R.string.top_msg)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private void loadNextPage() {
        // Increments even after the view is unbound; the null check then skips only the animation
        // call.
        pageIndex++;
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Runs 3000 ms after onRefresh and reads the devices field as it is then, showing the empty
     * view for an empty list, dismissing the tip dialog and re-enabling load-more.
     */
    private void onRefreshComplete() {
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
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
     * Counts only file entries; each element must be a GsCameraDevice for the cast.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((GsCameraDevice) item).isTimeTitle())
                count++;
        }
        return count;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared page index and stops bus delivery.
        this.pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    /**
     * Set once every file is selected; toggleSelectAll uses it to choose between selecting and
     * clearing.
     */
    private boolean allSelected = false;
    /**
     * While true, taps select instead of play and refresh is disabled.
     */
    private boolean editMode = false;
    /**
     * Selected files only, titles excluded; the delete paths refuse to act when it is 0.
     */
    private int selectedCount = 0;

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        // Modes other than 0, 1 and 2 fall through with no effect.
        switch (mode) {
            case 0: // 退出编辑模式
                clearSelection();
                adapter.setEditMode(false);
                // Not between disableRefresh and the list that follows it.
                if (!refreshStarted)
                    mRefreshLayout.setEnableRefresh(true);
                editMode = false;
                AnimationUtils.getInstance().fadeOut(line_heading, 300);
                break;
            case 1: // 进入编辑模式
                adapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                AnimationUtils.getInstance().fadeIn(line_heading, 300);
                break;
            case 2: // 全选 / 全不选
                toggleSelectAll();
                break;
        }
    }

    /**
     * 切换全选 / 全不选状态
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Select-all marks only file entries and counts them as it goes: with 2 titles and 5
        // files, 5 are marked and 5 is posted. Deselect-all unmarks every entry.
        if (!allSelected) {
            // 全选
            int count = 0;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!adapter.getData().get(i).isTimeTitle()) {
                    adapter.getData().get(i).setSelect(true);
                    count++;
                }
            }
            selectedCount = count;
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // 全不选
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 清空选择状态
     */
    private void clearSelection() {
        // Unmarks every entry, resets both counters and posts 0 before the adapter leaves edit
        // mode.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * The annotation binds only lien_del and lien_download to this method.
     */
    @OnClick({R.id.lien_del, R.id.lien_download})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.lien_del:
            case R.id.delete:
                // With nothing selected, a toast is shown and no confirmation dialog opens.
                if (selectedCount <= 0) {
                    ToastUtils.show(2131820610);
                    return;
                }
                // The dialog's title, message and button texts come from string resources, and its
                // OK button runs onDeleteConfirmed.
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity, getResources().getString(2131820618),
                        getResources().getString(2131820611), getResources().getString(2131820606),
                        getResources().getString(2131820605)).setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                break;
            case R.id.lien_download:
            case R.id.more:
                // Hands the adapter and fragment manager to the presenter's file dialog.
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        presenter.showFileDialog(getFragmentManager(), adapter);
    }

    /**
     * Starts the deletion and returns false to the OK-button listener.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View view) {
        deleteSelectedFiles();
        return false;
    }

    private void deleteSelectedFiles() {
        // Repeats the zero check that was made before the dialog opened.
        if (selectedCount == 0) {
            return;
        }
        // Resets paging to page 1 and re-enables refresh before the presenter deletes the
        // adapter's selected entries.
        pageIndex = 1;
        mRefreshLayout.setEnableRefresh(true);
        presenter.deleteFiles(adapter, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 matches the player launch in onItemClick; only result -8 from it reloads
        // the list from page 1 with refresh re-enabled.
        if (requestCode  == 23 && resultCode == -8) {
            pageIndex = 1;
            mRefreshLayout.setEnableRefresh(true);
            presenter.loadFiles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
