/*
 * Shows emergency-type video files from the presenter in a three-column grid, with a full-width
 * date title before each run of files that share a date. The user can pull to refresh, load
 * further pages, open a file in the player, or select files in an edit mode. The presenter reports
 * back through onFilesLoaded or onFilesRefreshed, and both rebuild the devices list through
 * showDevices before notifying the adapter that initView built over that list. Edit-mode switches
 * arrive as RxBus events on code 10007, and every selection change posts the selected file count
 * on code 10004. refreshStarted and editMode are shared by these callbacks and decide when
 * pull-to-refresh may be turned back on.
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
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import gsadapter.FileListAdapter;

import utils.AnimationUtils;
import utils.Logger;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import contract.GsEmerView;
import contract.GsEmerPresenter;

import presenter.EmerPresenterFactory;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import mvp.Presenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Serves as the presenter's view and as the item-click, refresh and load-more listener for its own
 * widgets.
 */
public class GsDashEmerFragment extends BaseMVPFragment<GsEmerPresenter> implements GsEmerView, FileListAdapter.ItemClickListener, OnRefreshListener, OnLoadMoreListener {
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
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * Static, so every instance of this class shares it; initListener and onRefresh set it to 1,
     * loadNextPage advances it after each load-more, and onDestroy puts it back to 0.
     */
    private static int pageIndex = 0;

    public static GsDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        GsDashEmerFragment fragment = new GsDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FileListAdapter adapter;
    /**
     * Backing list for the grid, holding the presenter's files with date title entries
     * interleaved; showDevices refills it in place because this object is the one passed to the
     * adapter in initView.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();

    /**
     * First visible position saved before a rebuild and scrolled back to after it; it stays 0
     * until the list has been shown once.
     */
    private int firstVisiblePosition;
    /**
     * False until showDevices has run once, so the first call does not try to read a position from
     * a GridLayoutManager that showDevices has not installed yet.
     */
    private boolean mInitDatas = false;

    /**
     * Every file time must be at least 10 characters long, or substring throws; a new three-column
     * GridLayoutManager is installed on each call.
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
        // The 10-character date prefix is compared with the last date seen; a change inserts a
        // title at i, and the next pass lands on the same file, which now matches, so each run
        // gets one title. Dates A, A, B become [title A, A, A, title B, B], while A, B, A gets
        // three titles because runs are detected only between neighbours.
        for (int i = 0; i < devices.size(); i++) {
            if (!tempTime.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                tempTime = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice device = new GsCameraDevice(tempTime, true);
                devices.add(i, device);
            }
        }
        // Titles span all 3 columns and files take one each, so a title followed by four files
        // lays out as a title row, a row of three files, and a row holding the fourth.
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
        // The restored index counts titles, because it was read from the previous rebuilt list.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_activity_file_emer;
    }

    protected void onWidgetClick(View view) {

    }


    @Override
    public Presenter createPresenter() {
        // requireActivity throws if the fragment is not attached when the presenter is created.
        return EmerPresenterFactory.newInstance(requireActivity());
    }

    @Override
    public void initData() {
        super.initData();
        // Shows a wait dialog with no text before asking the presenter for the first list.
        com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) getActivity(), null);
        presenter.loadFiles();
    }

    /**
     * Set by disableRefresh and cleared when the files arrive in onFilesLoaded or onFilesRefreshed.
     */
    private boolean refreshStarted = false;

    /**
     * Called by the presenter; it locks both pull gestures until a list arrives in onFilesLoaded
     * or onFilesRefreshed, and shows the tip toast 500 ms later on the refresh layout's view.
     */
    @Override
    public void disableRefresh() {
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
        // Registration is what lets rxBusEvent receive code 10007 events; onDestroy unregisters.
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
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // lien_del is hidden, so lien_download is the only action button left in this layout.
        lien_del.setVisibility(View.GONE);
        // The adapter is given the devices list itself and the type string type_emergency.
        adapter = new FileListAdapter(getActivity(), devices,"type_emergency");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void onFilesLoaded(List<GsCameraDevice> devices) {
        // The parameter shadows the devices field; an empty result shows the empty view and hides
        // the grid, leaving the field's previous contents in place (8 is View.GONE).
        if (devices.size() != 0) {
            showDevices(devices);
            rv_ijk_preview.setVisibility(8);
            rv_ijk_null.setVisibility(8);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(8);
            rv_ijk_camera.setVisibility(8);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // This runs for both outcomes: it re-enables load-more, ends the refresh animation and
        // clears refreshStarted. Refresh comes back only outside edit mode, because entering edit
        // mode turned it off.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
        refreshStarted = false;
        if (!editMode)
            mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onFilesRefreshed(List<GsCameraDevice> devices) {
        // Unlike onFilesLoaded, this changes no visibility, load-more state or refresh animation;
        // an empty list simply leaves the grid empty.
        showDevices(devices);
        adapter.notifyDataSetChanged();
        refreshStarted = false;
        if (!editMode)
            mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onItemClick(int position, List<?> dataList, ImageView file_select, ImageView iv_video_thumb) {
        // In edit mode a tap toggles the entry's selection, passing the already incremented or
        // decremented count to setFileSelectSize. With 3 files and 2 selected, selecting the third
        // makes selectedCount 3, which equals countFiles, so allSelected becomes true; any
        // deselection clears it.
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
            // Outside edit mode the file opens in NewIjkPlayerActivity with request code 23,
            // browse type Ro, and its position in dataList, where titles are counted.
            GsCameraDevice pCameraDevice = (GsCameraDevice) dataList.get(position);

            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", pCameraDevice.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", pCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", pCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", pCameraDevice.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.video_push_left_in, R.anim.video_push_left_out);

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1 and completes the refresh 3 seconds later, whether or not loading
        // has finished.
        pageIndex = 1;
        presenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> {
            onRefreshComplete();
        }, 3000);
    }

    /**
     * Shown 500 ms after disableRefresh.
     */
    private void showTip() {
        new TipToast
                .Builder(activity)
                .setText(R.string.top_msg)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Requests the current page, then 2000 ms later advances pageIndex and ends the load-more
     * animation, whatever the response. After a refresh pageIndex is 1, so the first load-more
     * asks for page 1 and leaves pageIndex at 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadPage(pageIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            loadNextPage();
        }, 2000);
    }

    /**
     * pageIndex advances even when the view is gone; mRefreshLayout is null once the view binding
     * has been unbound, so the delayed call stops there.
     */
    private void loadNextPage() {
        pageIndex++;
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Counts only non-title entries; every element must be a GsCameraDevice or the cast throws.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((GsCameraDevice) item).isTimeTitle())
                count++;
        }
        return count;
    }

    /**
     * Runs 3000 ms after onRefresh and judges emptiness from the devices field as it stands at
     * that moment; the same null check covers a view already unbound.
     */
    private void onRefreshComplete() {
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(8);
            rv_ijk_camera.setVisibility(8);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.dismiss();
        mRefreshLayout.setEnableLoadMore(true);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static page index and stops bus delivery to this instance.
        this.pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    /**
     * Set when every file is selected, whether through taps or select-all; toggleSelectAll reads
     * it to decide between selecting and clearing.
     */
    private boolean allSelected = false;
    /**
     * True between bus modes 1 and 0; while it is set, taps select instead of play, and refresh
     * stays off.
     */
    private boolean editMode = false;
    /**
     * Number of selected files with titles excluded, posted on code 10004 whenever it changes.
     */
    private int selectedCount = 0;

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        // Mode values other than 0, 1 and 2 are ignored.
        switch (mode) {
            case 0: // 退出编辑模式
                clearSelection();
                adapter.setEditMode(false);
                // If disableRefresh ran and no list has arrived yet, refresh stays off until
                // onFilesLoaded or onFilesRefreshed turns it back on.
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
        // Select-all marks every entry, titles included, while selectedCount counts only files:
        // with 2 titles and 5 files, 7 entries are marked and 5 is posted.
        if (!allSelected) {
            // 全选
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(true);
            }
            Logger.debug(String.valueOf(adapter.getData().size()));
            selectedCount = countFiles(adapter.getData());
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // 全不选
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(false);
            }
            Logger.debug(String.valueOf(adapter.getData().size()));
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
        // Unmarks every entry, resets both counters and posts 0 on code 10004; the caller then
        // switches the adapter out of edit mode.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    @OnClick({R.id.lien_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_download:
                // Hands the adapter to the presenter's file dialog together with the fragment
                // manager.
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        presenter.showFileDialog(getFragmentManager(), adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the superclass; returning from the player does not reload the
        // list here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
