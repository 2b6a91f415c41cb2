/*
 * Lists local video files in a three-column grid grouped under date header rows, opens a file in
 * the player on tap, and runs a multi-select mode driven by integer commands on RxBus code 10008.
 * The presenter's list arrives through showFiles or refreshFiles, which both sort it newest date
 * first, adopt it as files, insert header rows and build a new FileAdapter over it, or show the
 * empty placeholder when the list is empty. Selection state is kept in selectedCount and
 * allSelected, and count changes are posted on code 10009. Deleting, pull-to-refresh and command 6
 * all end in presenter.reloadFiles.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseMVPFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.ToastUtils;
import utils.FileUtils;

import adapter.FileAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import localfile.FileListPresenter;
import localfile.FileListView;

import component.AppComponents;

import mvp.Presenter;

public class LocalVideoFragment extends BaseMVPFragment<FileListPresenter> implements FileListView, FileAdapter.OnItemClickListener, OnRefreshListener {

    
    /**
     * Number of files currently marked. Single taps raise or lower it by one, select-all sets it
     * to the file count, and clearSelection or deletion sets it to 0; the new value is posted on
     * code 10009.
     */
    private int selectedCount = 0;

    
    /**
     * The presenter's list after sorting, with header rows inserted. sortAndSetFiles replaces this
     * reference, so this field and the list handed to the adapter are the same object.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    private FileAdapter adapter;
    /**
     * Passed to the player as the file-browse type for every playback started here.
     */
    private String fileType = "Movie";

    @BindView(R.id.rv_local)
    RecyclerView rv_local;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rl_refresh)
    RefreshLayout mRefreshLayout;


    /**
     * Set to the list size before header rows are added, and overwritten with the clicked position
     * by onItemClick and toggleItem.
     */
    private int fileCount;
    /**
     * Date of the most recent header row, reset to a fixed value before each grouping pass so
     * grouping does not carry over from the previous list.
     */
    private String lastDate;

    // 控制全选与取消全选的状态
    private boolean allSelected = false;

    /**
     * True between commands 1 and 0; decides whether a tap toggles a mark or opens the player.
     */
    private boolean selectionMode = false;



    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    public Presenter createPresenter() {
        return AppComponents.localVideoPresenter();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .init();
    }


    @Override
    protected void initViews(View view) {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.rl_refresh);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        rv_local.setItemAnimator(null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSupportVisible() {
        // Registration and loading repeat each time the fragment becomes visible; unregistering
        // happens only in onDestroyView.
        super.onSupportVisible();
        //注册Rxbus
        RxBus.getDefault().register(this);
        presenter.loadFiles();
        mRefreshLayout.setEnableLoadMore(false);

    }
    /**
     * First-load path; unlike refreshFiles it neither clears the previous list nor finishes a
     * refresh animation.
     */
    @Override
    public void showFiles(List<DashCamFileLocal> files) {
        // 重置上一个分组日期
        lastDate = "1980/09/21";

        sortAndSetFiles(files);

        // Counted after sorting but before setupLayoutManager adds headers, so it is the number of
        // files only.
        fileCount = files.size();
        mRefreshLayout.setEnableLoadMore(false);

        // For an empty list the grid is hidden and the placeholder shown, and adapter keeps
        // whatever value it had before.
        if (this.files.size() != 0) {
            setupLayoutManager();//设置标题
            //设置适配器
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A new adapter is built on each load over the same list object as files, header rows
            // included.
            adapter = new FileAdapter(getActivity(), files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshFiles(List<DashCamFileLocal> files) {
        // 重置上一个分组日期
        lastDate = "1980/09/21";
        // Empties the list held so far, which is the one the previous adapter was given, before
        // adopting the new list.
        this.files.clear();
        sortAndSetFiles(files);

        fileCount = files.size();
        // Ends the pull-to-refresh animation that onRefresh left running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        if (this.files.size() != 0) {
            setupLayoutManager();//设置标题
            //设置适配器
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new FileAdapter(getActivity(),  files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    /**
     * Used to post the reload after deletion, so it runs after the current command handling has
     * returned.
     */
    private final android.os.Handler handler = new android.os.Handler();

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> clickFiles) {
        // In selection mode a tap toggles the file's mark and the running count, and setSelected
        // receives the count after the change. Example: with 2 marked, tapping an unmarked file
        // gives selectedCount 3 and setSelected(true, 3).
        if (selectionMode) {
            try {
                fileCount = position;

                DashCamFileLocal dashCamFile = clickFiles.get(position);
                if (!dashCamFile.isSelected()) {
                    // 选中状态
                    selectedCount++;
                    dashCamFile.setSelected(true, selectedCount);
                    // All-selected is only reached by counting up to the number of files in the
                    // list; any deselection clears it.
                    if (selectedCount == countFiles(clickFiles)) {
                        allSelected = true;
                    }
                } else {
                    // 取消选中状态
                    selectedCount--;
                    dashCamFile.setSelected(false, selectedCount);
                    allSelected = false;
                }

                // Publishes the new count to listeners of code 10009.
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // 非选择模式，判断clickFiles不为空
            if (clickFiles == null) {
                return;
            }

            // Outside selection mode, the tapped file's path and video time go to
            // NewIjkPlayerActivity together with a device value of 1 and fileType.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", clickFiles.get(position).getPath());
            bundle.putInt("arg_key_file_browse_videotime", clickFiles.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", fileType);
            startActivity(NewIjkPlayerActivity.class, bundle);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销
        RxBus.getDefault().unregister(this);
    }


    /**
     * Commands arrive on code 10008: 0 leaves selection mode, 1 enters it, 2 toggles select-all, 4
     * deletes, 5 cancels, 6 reloads after 300 ms, 7 scrolls the grid to the top.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer i) {
        // Before a non-empty list has made the adapter there is nothing to mark (empty folder).
        if (adapter == null && (i == 0 || i == 1 || i == 5)) return;
        switch (i) {
            case 4:
                // 删除选中的文件
                deleteSelectedFiles();
                break;
            case 5:
                cancelSelected();
                break;
            case 6:
                // 延迟重新加载文件
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterPlay, 300);
                break;
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
            case 2:
                // 全选与取消全选
                toggleSelectAll();
                break;
            // Entering selection mode turns load-more off; leaving it in case 0 clears every mark
            // first and then turns load-more on.
            case 1:
                // 打开选择模式
                adapter.setSelectionMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                selectionMode = true;
                break;
            case 0:
                // 退出选择模式
                clearSelection();
                adapter.setSelectionMode(false);
                mRefreshLayout.setEnableLoadMore(true);
                selectionMode = false;
                break;
        }
    }


    /**
     * Walks files from the end, deletes each marked file from storage and removes it from the
     * adapter's items, resetting the count to 0 and posting it once per deleted file. After any
     * deletion a toast is shown and a reload is posted to handler; with nothing marked nothing
     * happens.
     */
    private void deleteSelectedFiles() {
        boolean hasDeleted = false; // 用于标记是否有文件被删除
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal dashCamFile = files.get(i - 1);
            if (dashCamFile.isSelected()) {
                FileUtils.deleteFile(getActivity(), FileUtils.getFile(dashCamFile.getPath()));
                adapter.getItems().remove(dashCamFile);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                RxBus.getDefault().post(10009, selectedCount);
                hasDeleted = true;
            }
        }

        if (hasDeleted) {
            ToastUtils.show(getResources().getString(R.string.delete_success));
            handler.post(this::reloadAfterDelete);
        }
    }

    /**
     * Unlike command 0, this clears marks and count but stays in selection mode.
     */
    private void cancelSelected() {
        clearSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts a header row wherever a file's date is not contained in the previous header's date.
     * The header goes in at index i, so the next iteration meets the same file at i+1, now
     * matching lastDate, and no second header appears. Example: files dated X, X, Y become [header
     * X, file X, file X, header Y, file Y].
     */
    private void setupLayoutManager() {
        // 在每个新日期前插入一个标题项
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getDate())) {
                lastDate = files.get(i).getDate();
                files.add(i, new DashCamFileLocal(lastDate, true));
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take all 3 columns, so each date group starts on a new grid row.
                return files.get(position).isHeader() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(layoutManager);
    }


    /**
     * Does nothing until a non-empty list has created the adapter. The count becomes the number of
     * files (header rows excluded) or 0.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        if (!allSelected) {
            // 如果当前状态是未全选，则进行全选
            for (int i = 0; i < adapter.getItems().size(); i++) {
                // Marks every file row and unmarks headers, matching the count that countFiles
                // gives below.
                adapter.getData().get(i).setChecked(!adapter.getData().get(i).isHeader());
            }
            allSelected = true;
            selectedCount = countFiles(files);
        } else {
            // 如果当前状态是已全选，则取消全选
            for (int i = 0; i < adapter.getItems().size(); i++) {
                adapter.getData().get(i).setChecked(false);
            }
            allSelected = false;
            selectedCount = 0;
        }

        // 发送总选中数量消息
        RxBus.getDefault().post(10009, selectedCount);
        // 刷新适配器
        adapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every adapter row and zeroes the count. It needs an adapter, which rxBusEvent's
     * guard ensures for commands 0 and 5.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setChecked(false);
        }
        allSelected = false;
        selectedCount = 0;
        // 更新总选中数量
        RxBus.getDefault().post(10009, selectedCount);
    }


    /**
     * Counts rows that are not date headers; an empty list gives 0.
     */
    private static int countFiles(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal file : list) {
            if (!file.isHeader()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sorts the caller's list in place and keeps that same list, so the caller's reference sees
     * the sort and the later header inserts.
     */
    private void sortAndSetFiles(List<DashCamFileLocal> files) {
        // 重新赋排序规则
        Collections.sort(files, (lhs, rhs) -> compareByName(lhs, rhs));
        // 重新赋值
        this.files = files;
    }

    /**
     * 文件排序
     * 按日期从大到小排序
     */
    private static int compareByName(DashCamFileLocal lhs, DashCamFileLocal rhs) {
        // Negating String.compareTo orders the date strings in descending lexicographic order.
        // Collections.sort is stable, so files with equal dates keep their relative order.
        return -lhs.getDate().compareTo(rhs.getDate());
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second before reloading; finishRefresh is called in refreshFiles.
        mRefreshLayout.getLayout().postDelayed(LocalVideoFragment.this::reloadAfterRefresh, 1000);
    }

    /**
     * 切换条目的选中状态
     */
    @Override
    public void toggleItem(int position, List<DashCamFileLocal> clickFiles) {
        // Same toggle as the selection-mode branch of onItemClick, but it does not check
        // selectionMode and first posts 8888 on code 10009, then the new count.
        if (clickFiles == null) {
            return;
        }

        int isSelectAll = 8888;
        RxBus.getDefault().post(10009, isSelectAll);
        try {
            fileCount = position;
            DashCamFileLocal dashCamFile = clickFiles.get(position);
            if (!dashCamFile.isSelected()) {
                // 选中状态
                selectedCount++;
                dashCamFile.setSelected(true, selectedCount);
                if (selectedCount == countFiles(clickFiles)) {
                    allSelected = true;
                }
            } else {
                // 取消选中状态
                selectedCount--;
                dashCamFile.setSelected(false, selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reached after pull-to-refresh; reloadAfterDelete and reloadAfterPlay below make the same
     * request after deletion and after command 6.
     */
    private void reloadAfterRefresh() {
        // 在这里 reload 文件
        presenter.reloadFiles();
    }


    private void reloadAfterDelete() {
        // 在这里 reload 文件
        presenter.reloadFiles();
    }

    private void reloadAfterPlay() {
        // 在这里 reload 文件
        presenter.reloadFiles();
    }


}
