/*
 * Shows the ordinary recordings stored on the phone in a three-column grid under date header rows,
 * with playback, multi-select and delete. The presenter from createPresenter supplies lists to
 * showFiles and refreshFiles, which sort them by date string (newest first), insert headers via
 * setupLayoutManager and build a new FileAdapter of type "type_video" over the same list. RxBus
 * code 10008 events drive cancel, edit and select-all while the fragment is registered, from
 * initListener until onDestroyView. Marked counts are published under 10009. Deletion removes the
 * files from storage, then asks the presenter to reload.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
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

import utils.AnimationUtils;
import utils.FileUtils;
import utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import adapter.FileAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import localfile.FileListPresenter;
import localfile.FileListView;

import component.AppComponents;

import mvp.Presenter;

public class LocalVideoFragment extends BaseMVPFragment<FileListPresenter> implements FileListView, FileAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(2131297268)
    RecyclerView rv_local;

    @BindView(2131297266)
    LinearLayout rv_ijk_preview;

    @BindView(2131297274)
    RefreshLayout mRefreshLayout;
    /**
     * Once showFiles or refreshFiles runs, this is the caller's own list, sorted and with header
     * entries inserted, and it is the list the adapter is built over.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    private FileAdapter adapter;

    private int totalCount;
    /**
     * Date of the header inserted last. It is reset to a fixed string before every rebuild so
     * grouping starts over.
     */
    private String selectedName;
    /**
     * How many files are marked. Toggles also pass it to setSelected as an order number.
     */
    private int selectedCount = 0;
    /**
     * True after select-all or once every non-header entry has been marked one by one. A single
     * deselect clears it.
     */
    private boolean allSelected = false;

    @BindView(2131297060)
    LinearLayout line_heading;

    @BindView(2131297264)
    LinearLayout rv_ijk_loading;

    @BindView(2131296972)
    LinearLayout lien_del;

    /**
     * Switched by bus events 1 and 0. It decides whether a tap selects or plays, and refreshFiles
     * passes it to the rebuilt adapter.
     */
    private boolean editMode = false;

    /**
     * Lets deleteSelected run the reload as a later message instead of inside its loop.
     */
    private Handler handler = new Handler();

    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();

        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131492976;
    }

    @Override
    protected void initViews(View mRootView) {

    }



    @Override
    protected void initData() {

    }

    @Override
    public Presenter createPresenter() {
        return AppComponents.newInstance();
    }


    /**
     * 全选
     */
    private void toggleSelectAll() {
        // Returns quietly until a non-empty list has created the adapter.
        if (adapter == null) return;

        // Selecting marks only non-header entries and leaves header flags as they were, counting
        // from zero; clearing unmarks everything. Example: one header and four files give
        // selectedCount 4.
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getFileList().size(); i++) {
                DashCamFileLocal file = adapter.getItems().get(i);
                if (!file.isHeader()) {
                    file.setSelected(true);
                    selectedCount++;
                }
            }
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getFileList().size(); i++) {
                DashCamFileLocal file = adapter.getItems().get(i);
                file.setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }

        RxBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts only real files, so it can be compared with selectedCount to detect that all are
     * marked.
     */
    private static int countFiles(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal file : list) {
            if (!file.isHeader()) count++;
        }
        return count;
    }

    /**
     * 取消选择（全部取消选中）
     */
    private void clearSelection() {
        // Requires an adapter; its only caller, the cancel event, returns early when adapter is
        // null.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            DashCamFileLocal file = adapter.getItems().get(i);
            file.setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Pairs with the unregister in onDestroyView; while registered, rxBusEvent receives code
        // 10008 posts.
        RxBus.getDefault().register(this);
        presenter.loadFiles();
        mRefreshLayout.setEnableLoadMore(false);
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
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(2131099889)

                .init();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.mRefreshLayout);
        // Static header texts, assigned before the ClassicsHeader below is created.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(2131820707);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(2131820708);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);

        rv_local.setItemAnimator(null);

        lien_del.setOnClickListener(this::onDeleteClick);

    }

    @Override
    public void showFiles(List<DashCamFileLocal> dcFiles) {
        selectedName = "1980/09/21";
        sortFiles(dcFiles);
        totalCount = files.size();
        mRefreshLayout.setEnableLoadMore(false);
        if (files.size() != 0) {
            // Runs synchronously and inserts headers into files, so it must precede creating the
            // adapter over that list.
            setupLayoutManager();
            rv_local.setVisibility(View.VISIBLE);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);

            adapter = new FileAdapter(getActivity(),files,"type_video");
            rv_local.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

        }else{
            // An empty list swaps the grid for the rv_ijk_preview panel.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);

        }
    }


    /**
     * 按日期倒序排列
     *
     * @param dcFiles
     */
    private void sortFiles(List<DashCamFileLocal> dcFiles) {
        Collections.sort(dcFiles, (o1, o2) -> compareByNameDesc(o1, o2));
        files = dcFiles;
    }
    /**
     * Descending order by plain string comparison of getDate: the ascending result is negated.
     */
    private static int compareByNameDesc(DashCamFileLocal o1, DashCamFileLocal o2) {
        return -o1.getDate().compareTo(o2.getDate());
    }

    @Override
    public void refreshFiles(List<DashCamFileLocal> dcFiles) {
        selectedName = "1980/09/21";
        // Empties the list the old adapter was built over. The counters reset because those marks
        // disappear with it.
        files.clear();
        selectedCount = 0;
        allSelected = false;
        sortFiles(dcFiles);
        totalCount = files.size();
        // Stops the pull-to-refresh animation begun in onRefresh.
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupLayoutManager();
            rv_local.setVisibility(View.VISIBLE);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);

            adapter = new FileAdapter(getActivity(),files,"type_video");
            // Keeps edit mode visible in the rebuilt grid if a reload happens while editing.
            adapter.setEditMode(editMode);
            rv_local.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
        // Publishes the reset count of zero only while editing.
        if (editMode) RxBus.getDefault().post(10009, selectedCount);
    }


    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> dcFiles) {
        if (dcFiles == null) return;
        // Posts 8888 under 10009 before toggling the pressed item like an edit-mode tap.
        RxBus.getDefault().post(10009, 8888);
        try {
            totalCount = position;
            DashCamFileLocal selectedLocal = dcFiles.get(position);
            if (!selectedLocal.isSelected()) {
                // The incremented count becomes this item's order number. Example: with 3 of 4
                // files marked, marking the last calls setSelected(true, 4), and allSelected
                // becomes true. Deselecting lowers the count and leaves the other numbers
                // unchanged.
                selectedLocal.setSelected(true, ++selectedCount);
                if (selectedCount == countFiles(dcFiles)) {
                    allSelected = true;
                }
            } else {
                selectedLocal.setSelected(false, --selectedCount);
                allSelected = false;
            }

            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> dcFiles) {
        // While editing, a tap toggles the mark; otherwise it plays the file.
        if (editMode) {
            try {
                totalCount = position;
                DashCamFileLocal selectedLocal = dcFiles.get(position);
                if (!selectedLocal.isSelected()) {
                    selectedLocal.setSelected(true, ++selectedCount);
                    if (selectedCount == countFiles(dcFiles)) {
                        allSelected = true;
                    }
                } else {
                    selectedLocal.setSelected(false, --selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (dcFiles == null) return;
            // The player receives device flag 1, the local path, the entry's video time and the
            // file kind "Movie".
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", dcFiles.get(position).getPath());
            bundle.putInt("arg_key_file_browse_videotime", dcFiles.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", "Movie");
            launchActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }
    /**
     * Code 10008 values: 0 cancels editing and clears marks, 1 starts editing, 2 toggles
     * select-all, and 6667 posts 9999 under 10009 and then reloads after 300 ms. Other values do
     * nothing.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer integer) {
        // Before a non-empty list has made the adapter there is nothing to mark (empty folder).
        if (adapter == null && (integer == 0 || integer == 1)) return;
        switch (integer) {
            case 0:// 取消
                clearSelection();
                adapter.notifyDataSetChanged();
                adapter.setEditMode(Boolean.FALSE);
                mRefreshLayout.setEnableLoadMore(true);
                editMode = false;
                AnimationUtils.getInstance().fadeOut(line_heading, 300);
                break;
            case 1:// 编辑
                adapter.notifyDataSetChanged();
                adapter.setEditMode(Boolean.TRUE);
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                AnimationUtils.getInstance().fadeIn(line_heading, 300);
                break;
            case 2:// 全选
                toggleSelectAll();
                break;
            case 6667:
                RxBus.getDefault().post(10009, 9999);
                mRefreshLayout.getLayout().postDelayed(this::hideLoadingDelayed, 300);
                break;
        }
    }

    private void onDeleteClick(View view) {
        // With no marks only a toast shows. Otherwise deleteSelected runs when the dialog's OK
        // button is pressed.
        if (selectedCount > 0) {
            com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity, activity.getResources().getString(2131820618), activity.getResources().getString(2131820607), activity.getResources().getString(2131820606), activity.getResources().getString(2131820605))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        deleteSelected();
                        return false;
                    });
        } else {
            ToastUtils.show(2131820610);
        }
    }
    /**
     *
     * 批量删除选中项；
     */

    private void deleteSelected() {
        boolean isRefresh = false;
        // Iterates from the end of files, deleting each selected entry's file from storage and
        // removing the entry from the adapter's list.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal dcFile = files.get(i - 1);
            if (dcFile.isSelected()) {
                FileUtils.deleteFile(getActivity(), FileUtils.getFile(dcFile.getPath()));
                adapter.getFileList().remove(dcFile);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                isRefresh = true;// showToast
            }
        }
        // Always posts 9999 under 10009; the toast and the reload follow only if at least one
        // entry was deleted.
        RxBus.getDefault().post(10009, 9999);
        if (isRefresh) {
            ToastUtils.show(2131820608);
            handler.post(this::hideLoading);
        }
    }
    /**
     * 设置RecyclerView的布局管理器，根据分组和日期动态调整列数
     */
    private void setupLayoutManager() {
        // Without schedulers this Observable runs on the calling thread, so header insertion and
        // setLayoutManager finish before the method returns.
        Observable.<Integer>create(emitter -> emitUnselectedIndexes(emitter))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer index) {
                        // Inserting at the index moves the file to index+1. The emitter checks it
                        // next and skips it, since its date is now in selectedName. Example: D3,
                        // D1, D1 becomes H(D3), D3, H(D1), D1, D1.
                        selectedName = files.get(index).getDate();
                        DashCamFileLocal file = new DashCamFileLocal(selectedName,true);
                        files.add(index, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Headers take the whole 3-column row; every file takes one cell.
                                return files.get(position).isHeader() ? 3 : 1;
                            }
                        });
                        rv_local.setLayoutManager(layoutManager);
                    }
                });
    }

    private void hideLoading() {
        presenter.reloadFiles();
    }

    /**
     * Reports each index whose date is not contained in selectedName. The loop re-reads
     * files.size() because onNext grows the list as it runs.
     */
    private void emitUnselectedIndexes(ObservableEmitter<? super Integer> emitter) {
        for (int index = 0; index < files.size(); index++) {
            String name = files.get(index).getDate();
            if (!selectedName.contains(name)) {
                emitter.onNext(index);
            }
        }
        emitter.onComplete();
    }

    /**
     * Called 1000 ms after a pull-to-refresh.
     */
    private void hideRefreshing() {
        presenter.reloadFiles();
    }

    /**
     * Called 300 ms after a 6667 event.
     */
    private void hideLoadingDelayed() {
        presenter.reloadFiles();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(this::hideRefreshing, 1000);
    }
}
