/*
 * Shows the emergency recordings stored on the phone as a three-column grid with a full-width date
 * header row, and lets the user open, select and delete them. The presenter loads files on resume
 * and on pull-to-refresh; onFilesLoaded and onFilesRefreshed sort them newest date first, insert
 * the headers and hand that same list to a FileAdapter. Selection state lives in selectedCount,
 * allSelected and editMode and is driven by item taps and by RxBus events with code 10008. Each
 * selection change posts the count on code 10009, and deleting goes through a confirm dialog that
 * removes selected files from storage.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FileAdapter;

import base.BaseMVPFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import config.AppConfig;

import contract.LocalEmerPresenter;
import contract.LocalEmerView;

import com.kongzue.dialog.v3.MessageDialog;

import factory.PresenterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import mvp.Presenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.AnimationUtils;
import utils.FileUtils;
import utils.ToastUtils;

public class LocalEmerFragment extends BaseMVPFragment<LocalEmerPresenter> implements LocalEmerView , FileAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.mRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Stays null until a non-empty list has been loaded, which is why toggleSelectAll and the
     * 10008 handler check it first.
     */
    private FileAdapter adapter;
    /**
     * After a load this is the presenter's own list, sorted in place and with header entries
     * inserted, and the adapter is built on this same object.
     */
    private List<DashCamFileLocal> fileList = new ArrayList();
    /**
     * Running count of selected entries; it is also passed to setSelected as the ordinal of the
     * newly selected item.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * Date of the most recent header inserted by setupGridLayout, reset to a fixed string before
     * each grouping pass.
     */
    private String lastFileKey;
    private boolean editMode = false;
    /**
     * Handler created on the thread that constructs the fragment; used to defer the toast shown
     * after deletions.
     */
    private Handler handler = new Handler();
    /**
     * Set to the list size after each load and to the tapped position in the selection handlers.
     */
    private int itemCount;
    private void resetSelection() { // 初始化bean的状态 未选状态
        // Clears every entry, headers included, and posts 0 on code 10009; the caller must still
        // refresh the adapter, as case 0 of rxBusEvent does.
        for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
            adapter.getItems().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }

    private void sortAndSetFiles(List<DashCamFileLocal> files) { // 排序
        // Collections.sort reorders the given list in place, so the presenter's list itself
        // becomes the sorted fileList.
        Collections.sort(files, (file1, file2) -> compareByNameDesc(file1, file2));
        this.fileList = files;
    }

    public static LocalEmerFragment newInstance() {
        // Arguments are an empty Bundle.
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void toggleSelectAll() { // 选中状态标记为反向标记
        if (adapter == null) return;
        // Selects or clears the first getSelectedItems().size() entries of getItems(), depending
        // on allSelected, then flips allSelected and posts the new count on code 10009.
        if (!allSelected) {
            int size = adapter.getSelectedItems().size();
            for (int i = 0; i < size; i++) {
                DashCamFileLocal file = adapter.getItems().get(i);
                file.setSelected(true);
            }
            selectedCount = adapter.getSelectedItems().size();
            allSelected = true;
        } else {
            int size = adapter.getSelectedItems().size();
            for (int i = 0; i < size; i++) {
                DashCamFileLocal file = adapter.getItems().get(i);
                file.setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregister in onDestroyView.
        RxBus.getDefault().register(this);
        // Dismissed when the files have loaded (onFilesLoaded).
        loadingDialog.show();
        presenter.loadFiles();
        // Pull-to-refresh stays off until edit mode is cancelled by case 0 of rxBusEvent.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        com.gyf.immersionbar.ImmersionBar mImmersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar = mImmersionBar;
        // Dark status-bar icons unless the app is in dark theme, on a white status bar that fits
        // the system windows.
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agm;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        // These labels are static fields of ClassicsHeader, so they apply to every ClassicsHeader
        // created after this point.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.bga_refresh_begin_recosnition);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.bga_refresh_lable_release_recogntion);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls on selection redraw
        // without animation.
        rv_local.setItemAnimator(null);
        // The delete bar opens the confirm dialog only when something is selected.
        lien_del.setOnClickListener((View v) -> {
            showDeleteConfirm(v);
        });
    }

    @Override
    public void onFilesLoaded(List<DashCamFileLocal> files) {
        loadingDialog.dismiss();
        // The key is reset so that the first file gets a header, unless its date is contained in
        // this literal.
        lastFileKey = "1980/09/21";
        sortAndSetFiles(files);
        itemCount = fileList.size();
        mRefreshLayout.setEnableRefresh(false);
        // show is true when the folder is empty; then the placeholder view is shown instead of the
        // grid.
        boolean show = (fileList.size() == 0);
        if (!show)// 隐藏
        {
            // Grouping must run before the adapter is created so that headers are already in the
            // list and the span lookup is set.
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new FileAdapter(getActivity(), fileList, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilesRefreshed(List<DashCamFileLocal> files) {
        lastFileKey = "1980/09/21";
        // Empties the previous list object before it is replaced by the newly loaded one.
        fileList.clear();
        sortAndSetFiles(files);
        itemCount = fileList.size();
        // Ends the pull animation that onRefresh started, then turns pulling off again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        boolean show = (fileList.size() == 0);
        if (!show)// 隐藏
        {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new FileAdapter(getActivity(), fileList, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> items) {
        // In edit mode a tap toggles selection. Example: with selectedCount 2 and an unselected
        // item tapped, it becomes selected with ordinal 3, and allSelected turns true if items
        // holds 3 entries.
        if (editMode) {
            try {
                this.itemCount = position;
                DashCamFileLocal item = items.get(position);
                if (!item.isSelected()) {
                    item.setSelected(true, ++selectedCount);
                    if (selectedCount == items.size()) {
                        allSelected = true;
                    }
                } else {
                    // Deselecting always clears allSelected, since at least one entry is now
                    // unselected.
                    item.setSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode a tap opens the player with the file's path and video time.
            if (items == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", items.get(position).getPath());
            bundle.putInt("arg_key_file_browse_videotime", items.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", "Ro");
            startActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public Presenter createPresenter() {
        return PresenterFactory.createLocalEmerPresenter();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer i) {
        // Before a non-empty list has made the adapter there is nothing to mark (empty folder).
        if (adapter == null && (i == 0 || i == 1)) return;
        switch (i) {
            // Leaves edit mode: clears all selections, turns pulling back on and fades the delete
            // bar out over 300 ms.
            case 0:// 取消
                resetSelection();
                adapter.notifyDataSetChanged();
                adapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(true);
                editMode = false;
                AnimationUtils.getInstance().fadeOut(line_heading, 300);
                break;
            // Enters edit mode: taps now select, pulling is disabled and the delete bar fades in
            // over 300 ms.
            case 1:// 编辑
                adapter.notifyDataSetChanged();
                adapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                AnimationUtils.getInstance().fadeIn(line_heading, 300);
                break;
            case 2:// 全选
                toggleSelectAll();
                break;
            // Posts 9999 on code 10009, then queues the completion toast on the handler.
            case 6668:// 删除完成刷新刷新
                RxBus.getDefault().post(10009, 9999);
                handler.post(() -> onDeleteCompleted());
                break;
            default:
                break;
        }
    }

    private void showDeleteConfirm(View v) {
        // With no selection, only a toast is shown and no dialog opens.
        if (selectedCount > 0) {
            MessageDialog.show(
                            (AppCompatActivity) activity,
                            activity.getResources().getString(R.string.local_del),
                            activity.getResources().getString(R.string.dialog_delete),
                            activity.getResources().getString(R.string.local_ok),
                            activity.getResources().getString(R.string.local_cancel))
                    .setOnOkButtonClickListener((dialog, view1) -> onDeleteConfirmed(dialog, view1));
        } else {
            ToastUtils.show(R.string.ca_localtoast2);
        }
    }

    private void deleteSelectedFiles() {
        boolean needsRefresh = false;//是否删除成功
        // Walks from the last index down to 0, so each index read is within the list as it stands.
        // Example: with 5 entries and indices 1 and 3 selected, two files are deleted and
        // needsRefresh ends true.
        for (int i = fileList.size(); i > 0; i--) {
            DashCamFileLocal file = fileList.get(i - 1);
            if (file.isSelected()) {
                // Removes the file from storage and from the adapter's selected list; fileList
                // itself keeps the entry.
                FileUtils.deleteFile(getActivity(), FileUtils.getFile(file.getPath()));
                adapter.getSelectedItems().remove(file);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                needsRefresh = true;
            }
        }
            // This post on code 10009 happens even when nothing was deleted.
            RxBus.getDefault().post(10009, 9999);
        // The toast and dialog dismissal are queued on the handler and run only if at least one
        // file was deleted.
        if (needsRefresh)
            handler.post(() -> onPostDeleteRefresh());

    }

    private void onPostDeleteRefresh() {
        // 刷新完成后显示提示
        ToastUtils.show(R.string.ca_localtoast4);
        loadingDialog.dismiss();
    }
    private void onDeleteCompleted() {
        ToastUtils.show(R.string.ca_localtoast4);
        loadingDialog.dismiss();
    }
    /**
     * Runs from the dialog's OK button and performs the deletion.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        // 删除操作
        deleteSelectedFiles();
        return false;
    }

    @Override
    public void onItemCheckChanged(int position, List<DashCamFileLocal> items) {
        if (items == null) return;
        // Posts 8888 on code 10009 before the selection changes, then posts the updated count
        // after it.
        RxBus.getDefault().post(10009, 8888);
        try {
            this.itemCount = position;
            DashCamFileLocal item = items.get(position);
            if (!item.isSelected()) {
                item.setSelected(true, ++selectedCount);
                if (selectedCount == items.size()) {
                    allSelected = true;
                }
            } else {
                item.setSelected(false, --selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // 插入分组头，分组头占满整行
    private void setupGridLayout() {
        // With no scheduler this runs on the calling thread, and each onNext insert happens before
        // the loop continues. The size is re-read on every pass. Example: dates [A, A, B] become
        // [hA, A, A, hB, B]. After the insert at 0, the A now at index 1 is contained in the key,
        // so it is skipped.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                for (int i = 0; i < fileList.size(); i++) {
                    // This is a substring test, not equality: a date contained in the previous key
                    // gets no header of its own.
                    if (!lastFileKey.contains(fileList.get(i).getDate())) {
                        emitter.onNext(i);
                    }
                }
                emitter.onComplete();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Records the date as the new key and inserts a header entry at that index, which
                // pushes the file one place down.
                lastFileKey = fileList.get(integer).getDate();
                DashCamFileLocal cameraFile = new DashCamFileLocal(lastFileKey, true);
                fileList.add(integer, cameraFile);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // A three-column grid in which header entries span all 3 columns and files take
                // one column each.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (fileList.get(position).isHeader()) {
                            return 3;
                        }
                        return 1;
                    }
                });
                rv_local.setLayoutManager(gridLayoutManager);
            }
        });
    }

    private static int compareByNameDesc(DashCamFileLocal file1, DashCamFileLocal file2) {
        // Negating compareTo gives descending date order, so each date's files are adjacent.
        return -file1.getDate().compareTo(file2.getDate());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling to refresh reloads the folder after 1000 ms; onFilesRefreshed ends the pull.
        mRefreshLayout.getLayout().postDelayed(() -> {
            presenter.refreshFiles();
        }, 1000);
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    protected void initListener() {

    }


}
