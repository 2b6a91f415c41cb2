/*
 * Shows the DashCamFile list returned by a presenter as a three-column grid with full-width date
 * headers, and lets the user play, select, download or delete entries. onCreate starts the load.
 * The presenter answers through showFiles or refreshFiles, which rebuild the list, the grid and a
 * new adapter, or through showError, which shows the error panel and enables pull-to-refresh.
 * Selection state (selectMode, allSelected, selectedCount) changes on RxBus code 10007 events and
 * on item taps, and each change posts the count on code 10004. Download progress goes to a
 * ProgressFragment that showLoadingDialog must have created first.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DashFileAdapter;

import base.BaseMVPFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import contract.FileListPresenter;
import contract.FileListPresenter.FileListView;

import com.kongzue.dialog.v3.MessageDialog;

import app.download.FileDownloader;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;

import presenter.FileListPresenterImpl;

import app.download.ProgressFragment;

import rxbus.RxBus;
import rxbus.RxSubscribe;

/**
 * The fragment is its own item-click and refresh listener, so every adapter built in showFiles or
 * refreshFiles routes taps back to onItemClick.
 */
public class DashVideoFragment extends BaseMVPFragment<FileListPresenter> implements FileListView, DashFileAdapter.OnItemClickListener, OnRefreshListener {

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
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    ProgressFragment loadingDialog;
    /**
     * Date prefix (first ten characters of a file time) of the last header inserted. It is reset
     * to a fixed value before each rebuild so the comparison starts over.
     */
    private String lastDateHeader;
    /**
     * Stays 0 until a grid has been built once, so the first build scrolls to the top.
     */
    private int firstVisiblePosition;
    private DashFileAdapter adapter;
    /**
     * The adapter is built on this same list. Headers are inserted into it in place, so positions
     * in it count headers as well as files.
     */
    private List<DashCamFile> files = new ArrayList<>();
    private boolean layoutBuilt = false;
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Counts only selected non-header entries. This is the number posted on RxBus code 10004.
     */
    private int selectedCount = 0;
    private String fileType = "Movie";
    /**
     * Created with the fragment, so its posts run on the looper of the thread that constructed the
     * fragment.
     */
    private Handler handler = new Handler();

    /**
     * Must run before the adapter is created. It inserts header entries into files, and the span
     * lookup reads files by position.
     */
    private void setupGridLayout() {
        // Read from the old manager before it is replaced below, then passed to scrollToPosition
        // once the new manager is set.
        if (layoutBuilt) {
            GridLayoutManager manager = (GridLayoutManager) rv_ijk_camera.getLayoutManager();
            firstVisiblePosition = manager.findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        // insert a date header in front of the first file of each day
        for (int i = 0; i < files.size(); i++) {
            // Example: three files, two from day A and one from day B. At i=0 there is no match,
            // so a header for A goes in at 0 and the first A file moves to 1. At i=1 that file now
            // matches and is skipped. At i=3 the B file gets its own header. The result is hA, A1,
            // A2, hB, B1.
            if (!lastDateHeader.contains(files.get(i).getTime().substring(0, 10))) {
                lastDateHeader = files.get(i).getTime().substring(0, 10);
                // The header label swaps slashes for dashes. lastDateHeader keeps the raw form so
                // later contains checks still match file times.
                DashCamFile header = new DashCamFile(lastDateHeader.replaceAll("/", "-"), true);
                files.add(i, header);
            }
        }

        // Three columns. A span of 1 puts three files on a row, and a span of 3 gives a header a
        // row of its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // headers take the whole row
                if (files.get(i).isHeader()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
        layoutBuilt = true;
        // Restores the position read from the old manager, which is now replaced.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    public static DashVideoFragment newInstance() {
        Bundle args = new Bundle();
        DashVideoFragment fragment = new DashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493047;
    }

    /**
     * -1 is the default when the result carried no index. After removal a reload is posted, and
     * the presenter's answer rebuilds the list.
     */
    private void removeFileAt(int removeIndex) {
        if (removeIndex != -1) {
            files.remove(removeIndex);
            handler.post(() -> showRemovedTip());
        }
    }

    /**
     * Flips between all selected and none selected. Headers are flagged too, but only files are
     * counted: two headers and five files give a count of 5.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(true);
                if (!adapter.getData().get(i).isHeader()) selectedCount++;
            }
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Casts every element, so the list must hold only DashCamFile entries.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object o : list) {
            if (!((DashCamFile) o).isHeader()) count++;
        }
        return count;
    }

    /**
     * Needs a non-null adapter. Its only caller, rxBusEvent, returns early when the adapter is
     * null.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load. Results come back through showFiles, refreshFiles or showError.
        presenter.loadFiles();
    }

    @Override
    protected void initViews(View rootView) {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts from onStart to onDestroy and delivers rxBusEvent for code 10007.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // A dark theme gets light status bar text, and the default theme gets dark text.
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(2131099889).init();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // These labels are static fields, so setting them here changes them for every
        // ClassicsHeader in the process.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh stays off until showError turns it on.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onItemClick(int p, List<?> dataList, ImageView imageView, ImageView pic_img) {
        if (selectMode) {
            try {
                DashCamFile data = (DashCamFile) dataList.get(p);
                if (!data.isSelected()) {
                    // The pre-increment gives the newly selected entry the updated count. The
                    // first pick passes 1, the second passes 2.
                    data.setSelected(true, ++selectedCount);
                    // With five non-header entries, the fifth pick makes selectedCount 5 and marks
                    // all selected.
                    if (selectedCount == countFiles(dataList)) {
                        allSelected = true;
                    }
                } else {
                    // A deselection always clears allSelected, whatever the remaining count.
                    data.setSelected(false, --selectedCount);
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
            DashCamFile data = (DashCamFile) dataList.get(p);
            // Entries without a URL do not open the player.
            if (data.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", data.getUrl());
                intent.putExtra("arg_key_file_browse_name", data.getFileName());
                intent.putExtra("arg_key_file_browse_name_", data.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", data.getFilePath());
                intent.putExtra("arg_key_file_browse_file", fileType);
                intent.putExtra("arg_key_file_browse_file_pos", p);
                // Request code 23 is what onActivityResult checks for deletions reported by the
                // player.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(2130772036, 2130772038);
            }
        }
    }

    @Override
    public void showFiles(List<DashCamFile> mList) {
        // The reset comes before the rebuild so the date comparison in setupGridLayout starts
        // over. The new adapter replaces any earlier one.
        lastDateHeader = "1980/09/21";
        files.clear();
        files.addAll(mList);
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGridLayout();
            adapter = new DashFileAdapter(getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshFiles(List<DashCamFile> mList) {
        // Same as showFiles, but it also turns pull-to-refresh off again and hides the error panel
        // that showError had shown.
        mRefreshLayout.setEnableRefresh(false);
        rv_ijk_error.setVisibility(View.GONE);
        lastDateHeader = "1980/09/21";
        files.clear();
        files.addAll(mList);
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGridLayout();
            adapter = new DashFileAdapter(getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Each call makes a new dialog and overwrites the reference that updateProgress and
        // stopDownload use.
        loadingDialog = new ProgressFragment();
        loadingDialog.show(requireActivity().getSupportFragmentManager(), "video");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent retData) {
        // Result code -8 from the player reports a deletion. The file at path mLocal is removed
        // from storage before the entry is dropped from the list.
        if (requestCode == 23 && resultCode == -8) {
            int removeIndex = retData.getIntExtra("index", -1);
            String mLocal=retData.getStringExtra("mLocal");
            presenter.deleteLocalFile(mLocal);
            removeFileAt(removeIndex);

        }
        super.onActivityResult(requestCode, resultCode, retData);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms after the pull before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> showHint(), 500L);
    }

    @OnClick
    public void onViewClicked(View view) {
        List<DashCamFile> dataList = adapter.getData();
        switch (view.getId()) {
            case R.id.lien_down:
                // Only the download button is guarded against fast repeat taps.
                if (isFastClick()) return;
                if (hasSelectedFiles(dataList)) {
                    showDownloadDialog();
                } else {
                    // With nothing selected, code 20001 is posted on channel 10004 instead of
                    // starting the action.
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelectedFiles(dataList)) {
                    // The delete happens only after OK is pressed in this confirmation dialog,
                    // through onDeleteConfirmed.
                    MessageDialog.show((AppCompatActivity) activity,
                            getResources().getString(2131820618),
                            getResources().getString(2131820611),
                            getResources().getString(2131820606),
                            getResources().getString(2131820605))
                            .setOnOkButtonClickListener((dialog, view1) -> onDeleteConfirmed(dialog, view1));
                } else {
                    RxBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    /**
     * Returns at the first selected entry. Header entries count too, since toggleSelectAll flags
     * them.
     */
    public boolean hasSelectedFiles(List<DashCamFile> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (adapter.getData().get(i).isSelected())
                return true;
        }

        return false;
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer model) {
        // Events are ignored until a non-empty list has produced an adapter. Model 1 enters select
        // mode, 0 leaves it and clears all picks, and 2 toggles select-all. Any other value does
        // nothing.
        if (adapter == null) return;
        switch (model) {
            case 1:
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * The only place that enables pull-to-refresh, so a refresh follows an error.
     */
    @Override
    public void showError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    private void deleteSelected() {
        // The presenter reads the selection from the adapter, so no list of picks is built here.
        presenter.deleteFiles(adapter, getActivity());
    }

    private void showDownloadDialog() {
       presenter.downloadFiles(getFragmentManager(),adapter);
    }

    @Override
    public Presenter createPresenter() {
        return FileListPresenterImpl.newInstance();
    }

    private void showHint() {
        presenter.reloadFiles(context);
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    private void showRemovedTip() {
        presenter.reloadFiles(getContext());
    }


    private void showNotice() {
        presenter.reloadFiles(getContext());
    }

    private void updateProgress(FileDownloader downloader, int totalCount, int currentCount, float progress) {
        loadingDialog.updateProgress(downloader, totalCount, currentCount, progress);
    }

    /**
     * The order of the callback's last two arguments is swapped when passing them to
     * updateProgress. The work runs on the UI thread because it touches the dialog.
     */
    @Override
    public void onPlayerProgress(FileDownloader downloader, int totalCount, float progress, int currentCount) {
        requireActivity().runOnUiThread(() ->
                updateProgress(downloader, totalCount, currentCount, progress));
    }

    @Override
    public void onPlayerStopped() {
        // After a download stops, the list is reloaded from the presenter.
        handler.post(() -> showNotice());
    }

    @Override
    public void stopDownload() {
        loadingDialog.dismiss();
    }
}
