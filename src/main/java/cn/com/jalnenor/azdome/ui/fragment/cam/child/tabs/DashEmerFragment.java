/*
 * Lists files from an EmerPresenter in a three-column grid with date header rows and opens a
 * tapped file in NewIjkPlayerActivity. It supports multi-select with download only, since the
 * delete view is hidden. Results arrive through the EmerListView callbacks, which fill the shared
 * files list, insert headers in setupGrid and attach a new EmerFileAdapter. RxBus events with code
 * 10007 switch edit mode and select-all, and each change in the selection count is posted with
 * code 10004.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import presenter.EmerPresenterProvider;

import base.BaseMVPFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.Logger;

import adapter.EmerFileAdapter;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import contract.EmerListView;
import contract.EmerPresenter;

public class DashEmerFragment extends BaseMVPFragment<EmerPresenter> implements EmerListView, EmerFileAdapter.ItemListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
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




    private EmerFileAdapter adapter;
    /**
     * Date prefix of the group being built; each load seeds it before setupGrid runs.
     */
    private String currentDate;
    private int firstVisiblePosition;
    /**
     * Shared by the adapter and the span lookup; after setupGrid it holds header rows between the
     * files.
     */
    private List<DashCamFile> files = new ArrayList<>();
    private boolean hasLayout = false;
    private boolean allSelected = false;
    private boolean editMode = false;
    private int selectedCount = 0;

    /**
     * Saves the first visible position, inserts a header before each file whose first ten time
     * characters are not found in currentDate, and installs a three-column manager where headers
     * take the full row.
     */
    private void setupGrid() {
        if (hasLayout) {
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        // 加入分組項目
        for (int i = 0; i < files.size(); i++) {
            // Example: times starting D1, D2, D2 give [header D1, file, header D2, file, file].
            // The next step after an insert lands on the shifted file, which now matches.
            if (!currentDate.contains(files.get(i).getTime().substring(0, 10))) {
                currentDate = files.get(i).getTime().substring(0, 10);
                DashCamFile groupItem = new DashCamFile(currentDate.replaceAll("/", "-"), true);
                files.add(i, groupItem);
            }
        }

        // 使用 GridLayoutManager 來指定項目的跨列數
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 如果是分組項目，則佔據整個列，否則佔據一列
                return files.get(position).isHeader() ? 3 : 1;
            }
        });

        rv_ijk_camera.setLayoutManager(layoutManager);
        hasLayout = true;
        // Restores the saved position, or 0 on the first call.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    public static DashEmerFragment newInstance() {
        Bundle args = new Bundle();
        DashEmerFragment fragment = new DashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public mvp.Presenter createPresenter() {
        return EmerPresenterProvider.newInstance();
    }

    @Override
    public int getLayoutId() {
        return 2131493044;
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
        presenter.init();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(2131099889).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Only the download action is offered here, and onViewClicked handles lien_down alone.
        lien_del.setVisibility(View.GONE);
    }



    @Override
    public void onFilesLoaded(final List<DashCamFile> mDahcamfiles) {
        // Seeds the grouping with a different fixed string from the one onFilesRefreshed uses.
        currentDate = "2008/09/03";
        // Appends to files without clearing it; onFilesRefreshed is the path that clears first.
        files.addAll(mDahcamfiles);

        mRefreshLayout.finishRefresh();
        // The branch is chosen by the size of the incoming list. On success, only the preview and
        // grid visibilities change.
        if (mDahcamfiles.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new EmerFileAdapter(this.getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFilesRefreshed(List<DashCamFile> mDahcamfiles) {
        // Turns refresh off, hides the error panel and rebuilds the list starting from empty.
        mRefreshLayout.setEnableRefresh(false);
        rv_ijk_error.setVisibility(View.GONE);
        currentDate = "1980/09/21";
        files.clear();
        files.addAll(mDahcamfiles);
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new EmerFileAdapter(this.getActivity(), files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed() {
        mRefreshLayout.finishRefresh();
        // Enabling refresh here gives the user a pull-to-retry from the error panel.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(int position, List<?> list, ImageView imageView, ImageView imageView2) {

        if (editMode) {
            try {
                DashCamFile item = (DashCamFile) list.get(position);
                if (!item.isSelected()) {
                    item.setSelected(true, ++selectedCount);
                    // The target is list.size(), so header rows count toward the total.
                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    item.setSelected(false, --selectedCount);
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
            // Only rows with a URL open the player. It is started without a result, so nothing
            // comes back to remove a row.
            if (file.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", file.getUrl());
                intent.putExtra("arg_key_file_browse_name", file.getFileName());
                intent.putExtra("arg_key_file_browse_name_", file.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", file.getFilePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                // The position passed on includes the header rows.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivity(intent);
                activity.overridePendingTransition(2130772036, 2130772038);
            }
        }

    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout _refreshLayout) {
        // Waits 500 ms on the layout's message queue before asking the presenter to load.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadFiles(context);

            }
        }, 500);
    }

    /**
     * Returns true at the first checked adapter row within the first list.size() rows.
     */
    public boolean hasSelected(List<DashCamFile> list) {
        for (int i = 0; i < list.size(); i++) {
            if (adapter.getData().get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        // This local name shadows the field; it is the adapter's data.
        List<DashCamFile> files = adapter.getData();
        if (view.getId() == R.id.lien_down) {
            if (!hasSelected(files)) {
                // When nothing is checked, 20001 is posted with code 10004 instead of opening the
                // download.
                RxBus.getDefault().post(10004, 20001);
            } else {
                showSelectedDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer selected) {
        // Code 10007 values: 0 clears the selection and leaves edit mode, 1 enters edit mode, 2
        // toggles select-all. Nothing happens before an adapter exists.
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

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setChecked(true);
            }
            Logger.debug(String.valueOf(adapter.getData().size()));
            // Counts every row, headers included; for example, [header, f, f] gives 3.
            selectedCount = adapter.getData().size();
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);

        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setChecked(false);
            }
            Logger.debug(String.valueOf(adapter.getData().size()));
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);

        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecks every row, resets the count and the flag, and posts 0. It is only reached through
     * rxBusEvent, which checks adapter for null first.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);

    }

    private void showSelectedDialog() {
        // Hands the adapter to the presenter, which takes the checked rows from it for download.
        presenter.downloadFiles(getFragmentManager(), adapter);
    }





}
