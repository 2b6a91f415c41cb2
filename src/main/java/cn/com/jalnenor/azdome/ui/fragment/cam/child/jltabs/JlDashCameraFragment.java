/*
 * Lists the files the presenter supplies as a three-column grid, grouped under date header rows,
 * and handles opening, selecting, downloading and deleting them. The load started in onCreate
 * answers through showDevices, and a refresh answers through onRefreshData. Both sort the files
 * newest first, insert header rows into the shared cameraDevices list and build a new
 * CameraAdapter in "photo" mode over that list. RxBus events with code 10007 switch selection
 * mode, and the selected count goes back out as code 10004, so editMode, selectedCount and
 * allSelected must change together. A tap outside selection mode opens NewCameraImageActivity, and
 * a -8 result from it removes the tapped row.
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
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;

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

import dash.CameraListPresenter;
import dash.CameraListView;

import utils.Logger;

import presenter.CameraListPresenterImpl;

import mvp.Presenter;

public class JlDashCameraFragment extends BaseMVPFragment<CameraListPresenter> implements CameraListView, CameraAdapter.OnItemClickListener, OnRefreshListener {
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
     * Replaced by a new instance on each showDevices or onRefreshData that finds files, and null
     * until the first such list arrives; rxBusEvent and toggleSelectAll return early while it is
     * null.
     */
    private CameraAdapter adapter;
    /**
     * Holds file rows and inserted header rows in display order. The adapter and the span lookup
     * both index this same list, so positions from clicks and results count header rows too.
     */
    private List<JlCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * Name time of the most recent header row. It stays null until showDevices or onRefreshData
     * sets a fixed sentinel, and setupGridLayout needs it non-null.
     */
    private String lastDateTime = null;
    /**
     * True only while selectedCount equals the number of non-header rows; any deselect clears it.
     */
    private boolean allSelected = false;
    /**
     * While true, a tap toggles selection instead of opening the viewer; RxBus events 1 and 0 set
     * and clear it.
     */
    private boolean editMode = false;
    /**
     * Number of selected file rows, posted as code 10004 after each change.
     */
    private int selectedCount = 0;
    private Handler handler = new Handler();

    /**
     * Walks the sorted list and inserts a header before each file whose name time is not contained
     * in lastDateTime. The header goes in at index i, so the next pass lands on that same file,
     * which now matches and is skipped. Example: name times A, A, B give [header A, A, A, header
     * B, B]. Only adjacent files share a header, and the test is contains rather than equals, so a
     * name time that is a substring of the previous one gets no header of its own.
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
            // A header row spans all 3 columns so each date starts a new line, and a file row
            // takes one cell, giving three per line; positions must stay in step with
            // cameraDevices.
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
     * A light theme gets dark status bar icons and a dark theme gets light ones, so the icons stay
     * readable; fitsSystemWindows keeps content from sitting under the bar.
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

    public static JlDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        JlDashCameraFragment fragment = new JlDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493043;
    }

    /**
     * Requests the file list as soon as the fragment is created; the answer arrives through
     * showDevices.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadFiles();
    }

    /**
     * Registers so rxBusEvent receives code 10007 events; onDestroy unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        RxBus.getDefault().register(this);
    }

    /**
     * Pull-to-refresh is set up with its listener but starts disabled, and load-more is turned
     * off.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }


    /**
     * Supplies the presenter behind the loadFiles, refreshFiles, downloadFiles and deleteFiles
     * calls.
     */
    @Override
    public Presenter createPresenter() {
        return CameraListPresenterImpl.newInstance();
    }

    @Override
    public void onItemClick(int position, List<?> itemList, ImageView playbackImage, ImageView pic) {
        // Selection mode: selecting passes the incremented count to setFileSelectSize, and
        // deselecting passes the decremented count. Example: with 4 file rows and 3 selected, one
        // more tap makes selectedCount 4, which equals countFiles, so allSelected becomes true. An
        // out-of-range position is caught and only logged.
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
            // Only rows with a URL path open the viewer. The position is sent with request code 23
            // so that a delete result can name the row to drop.
            JlCameraDevice jlCameraDevice = (JlCameraDevice) itemList.get(position);
            if (jlCameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", jlCameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", jlCameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", jlCameraDevice.getStrPath());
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
        // The sentinel cannot contain a real name time, so the first file always gets a header;
        // old rows are cleared before the new ones go in.
        lastDateTime = "1980/09/21";
        cameraDevices.clear();
        // 添加新的设备到缓存的设备列表中
        addSortedDevices(mDeviceFiles);
        // Files present: add headers, show the grid and attach a fresh adapter and click listener.
        // None: hide the grid and show the empty view.
        if (cameraDevices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraAdapter(getActivity(), cameraDevices, "photo");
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
        // Does the same rebuild as showDevices, and also keeps refresh disabled and calls
        // finishRefresh to stop the refresh indicator.
        mRefreshLayout.setEnableRefresh(false);
        lastDateTime = "1980/09/21";
        cameraDevices.clear();
        addSortedDevices(mDeviceFiles);
        mRefreshLayout.finishRefresh();
        if (cameraDevices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CameraAdapter(getActivity(), cameraDevices, "photo");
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
        // A -8 result from the viewer opened with request 23 carries "index", the row to drop; if
        // that extra is missing, -1 comes back and removeItem ignores it.
        if (requestCode == 23) {
            if (resultCode == -8) {
                int position = data.getIntExtra("index", -1);
                removeItem(position);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds the rows after
     * it, since their positions have shifted down by one.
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
     * Both buttons need at least one selected row; with none, code 10004 is posted with 20001
     * instead of a count. lien_down goes to deleteSelected, which calls the presenter's
     * downloadFiles. lien_del opens a confirmation dialog whose OK button runs onDeleteConfirmed.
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
     * 0 clears the selection and leaves selection mode, 1 enters selection mode, 2 toggles
     * select-all, and other values do nothing. Refresh stays disabled in both modes, and all
     * events are ignored until the first list has built an adapter.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer checked) {
        if (adapter == null) return;

        switch (checked) {
            case 0: {
                //取消全选
                clearSelection();
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
            }
            break;
            case 1: {
                //进入选择模式
                adapter.notifyDataSetChanged();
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
     * If not everything is selected, it marks every non-header row and sets the count to
     * countFiles; otherwise it deselects every row and zeroes the count. Either way it posts the
     * count and redraws. Header rows are left unchanged when selecting.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!adapter.getData().get(i).isTime()) {
                    adapter.getData().get(i).setSelect(true);
                }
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
     * Deselects every row, zeroes both counters and posts 0; the caller redraws the grid.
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
     * Counts rows that are not date headers; for [header, A, A, header, B] the result is 3.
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
     * Reached only from the confirmed lien_del dialog, and hands the adapter to the presenter's
     * deleteFiles.
     */
    private void shareSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }

    /**
     * Reached from lien_down, and hands the fragment manager and adapter to the presenter's
     * downloadFiles.
     */
    private void deleteSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    /**
     * Collections.sort reorders the caller's list in place before it is appended, so the
     * presenter's list ends up in this order too.
     */
    private void addSortedDevices(List<JlCameraDevice> deviceFiles) {
        // 对设备列表进行排序
        Collections.sort(deviceFiles, (lhs, rhs) -> compareByCreateTime(lhs, rhs));

        // 添加排序后的设备到 cameraDevices 列表中
        cameraDevices.addAll(deviceFiles);
    }

    // 按创建时间倒序
    private static int compareByCreateTime(JlCameraDevice lhs, JlCameraDevice rhs) {
        // The negated string comparison puts larger strings first, so "b" comes before "a". This
        // matches time order only when the create-time strings have fixed-width fields.
        return -lhs.getStrCreateTime().compareTo(rhs.getStrCreateTime());
    }

    /**
     * Runs after the pull delay; the presenter answers through onRefreshData.
     */
    private void refreshDelayed() {
        presenter.refreshFiles(true);
    }

    /**
     * Defers the reload by 500 ms through a post on the refresh layout's view.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(this::refreshDelayed, 500);
    }

    /**
     * Returns false to the dialog's OK-button listener after asking for the deletion.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        shareSelected();
        return false;
    }
}
