/*
 * Lists the files the presenter supplies as a three-column grid of VIDEO-mode cells, grouped under
 * date header rows, and handles playing, selecting, downloading and deleting them. The load
 * started in onCreate answers through showDevices, and a refresh answers through onRefreshData.
 * Both sort the files newest first, insert header rows into the shared cameraDevices list and
 * build a new CameraAdapter over it. RxBus code 10007 events switch selection mode, and the
 * selected count goes out as code 10004, so editMode, selectedCount and allSelected change
 * together. A tap outside selection mode opens NewIjkPlayerActivity; a -8 result asks the
 * presenter to remove the named local file and drops the row.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.kongzue.dialog.v3.MessageDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import adapter.CameraAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import dash.EmerListPresenter;
import dash.EmerListView;

import utils.Logger;

import presenter.EmerListPresenterImpl;

import mvp.Presenter;

public class JlDashEmerFragment extends BaseMVPFragment<EmerListPresenter> implements EmerListView, CameraAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.dashcamera_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;


    /**
     * Replaced on each list that finds files and null until then; rxBusEvent and toggleSelectAll
     * return early while it is null.
     */
    private CameraAdapter adapter;

    /**
     * File rows and header rows in display order; click positions and result indexes count header
     * rows too.
     */
    private List<JlCameraDevice> cameraDevices = new ArrayList<>();

    /**
     * Name time of the latest header; null until a fixed sentinel is set before each rebuild, and
     * setupGridLayout needs it non-null.
     */
    private String lastDateTime = null;
    /**
     * True only while every non-header row is selected.
     */
    private boolean allSelected = false;
    /**
     * While true, a tap toggles selection instead of starting playback.
     */
    private boolean editMode = false;
    /**
     * Count of selected file rows, posted as code 10004.
     */
    private int selectedCount = 0;
    private Handler handler = new Handler();

    /**
     * Inserts a header at index i before each file whose name time is not contained in
     * lastDateTime. The next pass then revisits that file, which now matches. Example: name times
     * A, A, B give [header A, A, A, header B, B]. Only adjacent files share a header, and the
     * header text has underscores replaced by dashes.
     */
    private void setupGridLayout() {
        for (int i = 0; i < cameraDevices.size(); i++) {
            if (!lastDateTime.contains(cameraDevices.get(i).getStrNameTime())) {
                lastDateTime = cameraDevices.get(i).getStrNameTime();
                cameraDevices.add(i, new JlCameraDevice(lastDateTime.replaceAll("_", "-"), true));
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // 通过设置 SpanSizeLookup 新类
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Header rows fill the whole 3-column row and each file takes one cell; positions must
            // stay in step with cameraDevices.
            @Override
            public int getSpanSize(int position) {
                // 日期标题项占满一行（3 份），文件项占 1 份
                if (cameraDevices.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }

            }
        });

        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }


    /**
     * Chooses the status bar icon shade opposite to the theme so the icons stay readable.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar
                .with(this);
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initListener() {

    }

    public static JlDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        JlDashEmerFragment fragment = new JlDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493103;
    }

    /**
     * Starts the load on creation; the answer arrives through showDevices.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadFiles();
    }

    /**
     * Registers for code 10007 events; onDestroy unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        RxBus.getDefault().register(this);
    }

    /**
     * Refresh gets its header and listener but starts disabled, and load-more is off.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }


    @Override
    public Presenter createPresenter() {
        return EmerListPresenterImpl.newInstance();
    }


    /**
     * Selection mode: the incremented or decremented count goes to setFileSelectSize. Example:
     * with 5 file rows and 4 selected, one more tap makes selectedCount 5, which equals
     * countFiles, so allSelected turns true. An out-of-range position is only logged. Otherwise, a
     * row with a URL path opens the player under request 23 with its position, name and local
     * path.
     */
    @Override
    public void onItemClick(int position, List<?> itemList, ImageView playbackImage, ImageView pic) {
        if (editMode) {
            try {
                JlCameraDevice jlCameraDevice = (JlCameraDevice) itemList.get(position);
                if (!jlCameraDevice.isSelect()) {
                    jlCameraDevice.setFileSelectSize(true, ++selectedCount);
                    if (selectedCount == countFiles(itemList)) {
                        allSelected = true;
                    }
                } else {
                    jlCameraDevice.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice jlCameraDevice = (JlCameraDevice) itemList.get(position);
            if (jlCameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", jlCameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", jlCameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", jlCameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", jlCameraDevice.getStrPath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(2130772036, 2130772038);
            }
        }
    }

    /**
     * @ 显示文件列表 list
     */
    @Override
    public void showDevices(List<JlCameraDevice> mDeviceFiles) {
        // The sentinel ensures the first file gets a header. Checking mDeviceFiles gives the same
        // answer as cameraDevices, since the latter was just cleared and refilled from it.
        lastDateTime = "1980/09/21";
        cameraDevices.clear();
        // 添加新的设备到缓存的设备列表中
        addSortedDevices(mDeviceFiles);
        if (mDeviceFiles.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraAdapter(getActivity(), cameraDevices, AppConfig.FileType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @ 刷新列表数据
     */
    @Override
    public void onRefreshData(List<JlCameraDevice> mDeviceFiles) {
        // Rebuilds as in showDevices, but also keeps refresh disabled and stops the refresh
        // indicator.
        mRefreshLayout.setEnableRefresh(false);
        lastDateTime = "1980/09/21";
        cameraDevices.clear();
        addSortedDevices(mDeviceFiles);
        mRefreshLayout.finishRefresh();
        if (cameraDevices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraAdapter(getActivity(), cameraDevices, AppConfig.FileType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @ 判断是否有选中项
     */
    public boolean hasSelected(List<JlCameraDevice> mDeviceFiles) {
        for (int i = 0; i < mDeviceFiles.size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a -8 result, "mLocal" names the local file for the presenter to remove and "index"
        // gives the row; a missing index yields -1, which removeItem ignores.
        if (requestCode == 23) {
            if (resultCode == -8) {
                int position = data.getIntExtra("index", -1);
                String file = data.getStringExtra("mLocal");
                presenter.removeLocalFile(file);
                removeItem(position);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the row, then rebinds the rows after it, since their positions have shifted down by
     * one.
     */
    private void removeItem(int mPosition) {
        if (mPosition != -1) {
            Logger.debug(String.valueOf(cameraDevices.size()));
            cameraDevices.remove(mPosition);
            rv_ijk_camera.getAdapter().notifyItemRemoved(mPosition);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(mPosition, cameraDevices.size());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * With at least one row selected, lien_down calls downloadFiles through deleteSelected, and
     * lien_del asks for confirmation first. With none selected, code 10004 is posted with 20001.
     */
    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        List<JlCameraDevice> itemList = adapter.getData();
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelected(itemList)) {
                    deleteSelected();
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelected(itemList)) {
                    MessageDialog.show((AppCompatActivity) activity, getResources().getString(2131820618), getResources().getString(2131820611), getResources().getString(2131820606), getResources().getString(2131820605))
                            .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    /**
     * 0 clears the selection and leaves selection mode, 1 enters selection mode, and 2 toggles
     * select-all. Redraws happen only through the clearSelection and toggleSelectAll paths, not
     * for the mode switch itself.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer checked) {
        if (adapter == null) return;

        switch (checked) {
            case 0: {
                //取消全选
                clearSelection();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
            }
            break;
            case 1: {
                //进入选择模式
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
            }
            break;
            case 2: {
                toggleSelectAll();
            }
            break;
        }
    }

    /**
     * Selecting all sets each row's flag to the opposite of isTime, so headers end up unselected,
     * and sets the count to countFiles; otherwise every row is cleared and the count zeroed. The
     * count is posted and the grid redrawn.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(!adapter.getData().get(i).isTime());
            }
            selectedCount = countFiles(adapter.getData());
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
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
     * Deselects every row, zeroes both counters and posts 0.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);

    }

    /**
     * Number of non-header rows; for [header, A, header, B, B] it is 3.
     */
    private int countFiles(List<?> items) {
        int count = 0;
        for (Object item : items) {
            if (!((JlCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reached from lien_down; hands the adapter to the presenter's downloadFiles.
     */
    private void deleteSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    /**
     * Sorts the caller's list in place, then appends it.
     */
    private void addSortedDevices(List<JlCameraDevice> deviceFiles) {
        // 对设备列表进行排序
        Collections.sort(deviceFiles, (lhs, rhs) -> compareByCreateTime(lhs, rhs));

        // 添加排序后的设备到 cameraDevices 列表中
        cameraDevices.addAll(deviceFiles);
    }

    // 按创建时间倒序
    private static int compareByCreateTime(JlCameraDevice lhs, JlCameraDevice rhs) {
        // Negated string comparison gives descending order; this is time order only for
        // fixed-width time strings.
        return -lhs.getStrCreateTime().compareTo(rhs.getStrCreateTime());
    }

    /**
     * Runs after the 500 ms delay set in onRefresh; the answer comes through onRefreshData.
     */
    private void refreshDelayed() {
        presenter.refreshFiles(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(this::refreshDelayed, 500);
    }

    /**
     * Runs on the dialog's OK button, asks the presenter's deleteFiles to act on the adapter's
     * rows, and returns false to the listener.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        presenter.deleteFiles(adapter, getActivity());
        return false;
    }

}
