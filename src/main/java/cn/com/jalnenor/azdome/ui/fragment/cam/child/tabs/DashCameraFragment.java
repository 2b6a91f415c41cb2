/*
 * Shows the dash cam's files as a three-column grid grouped under date header rows, and lets the
 * user open, multi-select, download or delete them. The presenter is asked to load files, and
 * results arrive through the CameraListView callbacks. Each callback refills the shared files
 * list, inserts headers in setupGrid, builds a new CameraFileAdapter over that list and picks
 * which of the grid, empty and error panels is visible. RxBus events with code 10007 drive edit
 * mode and select-all, and every change in the selection count is posted with code 10004. The
 * image viewer is started for a result, so a deletion made there can remove the row and trigger a
 * reload.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import presenter.CameraPresenterProvider;

import base.BaseMVPFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import adapter.CameraFileAdapter;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import utils.Logger;

import contract.CameraListView;
import contract.CameraPresenter;

public class DashCameraFragment extends BaseMVPFragment<CameraPresenter> implements CameraListView, CameraFileAdapter.ItemListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.api.RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    private CameraFileAdapter adapter;
    /**
     * First visible position, read from the old layout manager before setupGrid replaces it and
     * then used to scroll back; it stays 0 until a layout has been set.
     */
    private int firstVisiblePosition;


    /**
     * Date prefix (the first ten characters of a file time) of the group currently being built;
     * each load seeds it with a fixed string before setupGrid compares against it.
     */
    private String currentDate;
    /**
     * Backing list shared by the adapter and the span lookup; after setupGrid it holds header rows
     * between the files, so every position counts headers.
     */
    private List<DashCamFile> files = new ArrayList<>();
    /**
     * False until the first setupGrid call, so no layout manager is read before one exists.
     */
    private boolean hasLayout = false;
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Number of selected file rows, kept in step by onItemClick, toggleSelectAll and
     * clearSelection and posted with code 10004 after each change.
     */
    private int selectedCount = 0;
    /**
     * Created along with the fragment; posting to it defers reloads to that thread's message queue
     * instead of running them inside the calling callback.
     */
    private Handler handler = new Handler();


    public static DashCameraFragment newInstance() {
        Bundle args = new Bundle();
        DashCameraFragment fragment = new DashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inserts the date headers into files and installs a fresh three-column layout manager, while
     * keeping the scroll position of the previous one.
     */
    private void setupGrid() {
        if (hasLayout) {
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        // 加入分组项目
        for (int i = 0; i < files.size(); i++) {
            // Every file time must have at least ten characters. Example: times starting D1, D1,
            // D2 become [header D1, file, file, header D2, file]. After an insert at i, the next
            // step lands on the shifted file, which now matches currentDate, so it gets no second
            // header.
            if (!currentDate.contains(files.get(i).getTime().substring(0, 10))) {
                currentDate = files.get(i).getTime().substring(0, 10);
                // The header label has its slashes turned into dashes, while currentDate keeps the
                // slashes for the comparison.
                DashCamFile groupItem = new DashCamFile(currentDate.replaceAll("/", "-"), true);
                files.add(i, groupItem);
            }
        }

        // 使用 GridLayoutManager 來指定項目的跨列數
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Headers span all three columns and files span one, so a header followed by four files
        // lays out as a header row, a full row of three and a row of one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int _position) {
                // 如果是分組項目，則佔據整個列，否則佔據一列
                return files.get(_position).isHeader() ? 3 : 1;
            }
        });

        rv_ijk_camera.setLayoutManager(layoutManager);
        hasLayout = true;
        // Restores the saved position; on the first call this scrolls to 0.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public mvp.Presenter createPresenter() {
        return CameraPresenterProvider.newInstance();
    }

    @Override
    public int getLayoutId() {
        return 2131493043;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        super.initData();
        presenter.init(getActivity());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registers the @RxSubscribe handler below; onDestroy unregisters it.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Status bar icons are light on the dark theme and dark otherwise.
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(2131099889).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static fields shared by all ClassicsHeader instances, not settings of this
        // header alone.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh starts disabled. onLoadFailed turns it on so the user can retry, and
        // onFilesRefreshed turns it off again.
        mRefreshLayout.setEnableRefresh(false);
    }




    @Override
    public void onFilesLoaded(final List<DashCamFile> mCamfiles) {
        // Resets the grouping seed so the headers are rebuilt from scratch for the new list.
        currentDate = "1980/09/21";
        files.clear();
        // The results are copied into the existing list because setupGrid inserts headers into
        // files.
        files.addAll(mCamfiles);

        // Ends any running refresh animation, whether or not any files came back.
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGrid();
            // The adapter is built after setupGrid, so its positions already include the header
            // rows.
            adapter = new CameraFileAdapter(this.getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            // On an empty result, only the empty panel is shown.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }

    }

    /**
     * Does the same rebuild as onFilesLoaded, but first turns pull-to-refresh back off after a
     * retry.
     */
    @Override
    public void onFilesRefreshed(List<DashCamFile> mCamfiles) {
        mRefreshLayout.setEnableRefresh(false);
        currentDate = "1980/09/21";
        files.clear();
        files.addAll(mCamfiles);

        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGrid();
            adapter = new CameraFileAdapter(this.getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilesChanged() {
        // The reload is posted rather than called directly, so it runs later on the handler's
        // thread.
        handler.post(() -> reloadFiles());
    }

    @Override
    public void onLoadFailed() {
        mRefreshLayout.finishRefresh();
        // Pull-to-refresh is enabled only here, which gives the user a way to retry from the error
        // panel.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(int position, List<?> list, ImageView imgstar, ImageView imgugstar) {
        // In edit mode a tap toggles the row's selection; otherwise it opens the file.
        if (editMode) {
            try {
                DashCamFile item = (DashCamFile) list.get(position);
                if (!item.isSelected()) {
                    // The count changes before it is passed, so the item gets the updated total.
                    // allSelected compares against the number of file rows, headers excluded.
                    item.setSelected(true, ++selectedCount);
                    // Example: with [header, f, f], the second selection makes selectedCount 2,
                    // which equals countFiles, so allSelected turns on.
                    if (selectedCount == countFiles(list)) {
                        allSelected = true;
                    }
                } else {
                    item.setSelected(false, --selectedCount);
                    // Any deselection clears allSelected, so the next select-all event checks
                    // every row again.
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {

            DashCamFile file = (DashCamFile) list.get(position);
            // Only rows with a URL open the viewer; a tap on a row without one does nothing.
            if (file.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                // The position passed on is the adapter position, with headers counted.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", file.getUrl());
                intent.putExtra("arg_key_file_browse_file_name", file.getFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", file.getFilePath());
                // Request code 23 is the one matched in onActivityResult.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(2130772036, 2130772038);
            }
        }
    }

    /**
     * Returns true at the first checked row of the adapter's data, header rows included. The
     * parameter only sets how many rows are scanned, so it must not be longer than the adapter's
     * data.
     */
    public boolean hasSelected(List<DashCamFile> list) {
        for (int index = 0; index < list.size(); index++) {
            if (adapter.getData().get(index).isChecked()) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        List<DashCamFile> list = adapter.getData();
        switch (view.getId()) {
            case R.id.lien_down:
                // When nothing is checked, 20001 is posted with code 10004 in place of a count,
                // and no download starts.
                if (!hasSelected(list)) {
                    RxBus.getDefault().post(10004, 20001);
                    return;
                } else {
                    exportSelected();
                }
                break;
            case R.id.lien_del:
                if (!hasSelected(list)) {
                    RxBus.getDefault().post(10004, 20001);
                    return;
                } else {
                    // Deletion waits for the dialog's OK button, which calls onDeleteConfirmed.
                    com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                            getResources().getString(2131820618),
                            getResources().getString(2131820611),
                            getResources().getString(2131820606),
                            getResources().getString(2131820605)).setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
                }

                break;
        }
    }

    /**
     * 从列表中移除查看页返回的文件，然后重新加载
     */

    private void deleteFile(int index) {
        // -1 is the default when the result carries no index, and in that case the list is left as
        // it is.
        if (index != -1) {
            Logger.debug(String.valueOf(files.size()));
            files.remove(index);
            // After the local removal, a full load is requested from the presenter.
            handler.post(() -> reloadAfterDelete());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 23 with result code -8 counts as a deletion; data must be non-null in that
        // case.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            deleteFile(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Code 10007 values: 0 clears the selection and leaves edit mode, 1 enters edit mode, 2
     * toggles select-all, and any other value is ignored. Events that arrive before the first
     * non-empty load are dropped, because adapter is still null then.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer selected) {
        if (adapter == null) return;
        switch (selected) {
            case 0:
                clearSelection();
                adapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
                break;
            case 1:
                adapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * Checks or unchecks every row, headers included, sets the count to the number of file rows
     * or 0, and posts it.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setChecked(true);
            }
            // Headers are checked too but are not counted; for example, [header, f, f, header, f]
            // gives 3.
            selectedCount = countFiles(adapter.getData());
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);

        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Every element must be a DashCamFile, or the cast throws.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object o : list) {
            if (!((DashCamFile) o).isHeader()) {
                count++;
            }
        }
        return count;
    }

    private void clearSelection() {
        if (adapter.getData() == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    private void deleteSelected() {

        // The presenter gets the whole adapter and works out the selection from it.
        presenter.deleteFiles(adapter, getActivity());
    }

    private void exportSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    private void loadFilesOnRefresh() {
        presenter.loadFiles(context);
    }

    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }

    private void reloadAfterDelete() {
        presenter.loadFiles(getContext());
    }

    private void reloadFiles() {
        presenter.loadFiles(getContext());
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout _refreshLayout) {
        // Waits 500 ms on the layout's message queue before asking the presenter to load.
        mRefreshLayout.getLayout().postDelayed(() -> loadFilesOnRefresh(), 500);
    }
}
