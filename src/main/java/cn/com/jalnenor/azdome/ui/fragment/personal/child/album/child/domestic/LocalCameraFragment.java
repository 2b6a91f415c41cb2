/*
 * Lists local files in a three-column grid grouped by date. A tap opens a file in
 * LocalImageBrowseActivity, and in multi-select mode the user can select files and delete them.
 * Files arrive through the LocalFileView callbacks showFiles and refreshFiles. Both sort the list
 * newest first, insert a full-width header item before each new date and install a new FileAdapter
 * over that same list. Selection state lives in selectedCount, allSelected and selectMode and is
 * kept in step with AlbumFragment over RxBus. Mode changes come in on code 10008, and counts plus
 * the 8888 and 9999 requests go out on code 10009.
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
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import config.AppConfig;

import com.kongzue.dialog.v3.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import localfile.LocalFilePresenter;
import localfile.LocalFileView;

import localprovider.LocalFilePresenterProvider;

import mvp.Presenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.AnimationUtils;
import utils.FileUtils;
import utils.ToastUtils;

/**
 * description 本地文件
 */
public class LocalCameraFragment extends BaseMVPFragment<LocalFilePresenter> implements LocalFileView, FileAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.mRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    /**
     * The list the grid shows. After sortAndShowFiles it is the caller's list object itself, and
     * refreshGridLayout inserts header items into it.
     */
    private List<DashCamFileLocal> fileList = new ArrayList<>();
    /**
     * Set to a fixed date string before each header pass and updated to each header's date as
     * headers are inserted.
     */
    private String lastFileName; // 上一个分组的日期
    private int selectedPosition;  // 选中的pos
    private FileAdapter fileAdapter;
    /**
     * Incremented and decremented per tap, set to the number of files by select-all, and reset to 0
     * by clearSelection and deletion.
     */
    private int selectedCount = 0; // 已选中的数量
    private boolean allSelected = false; // 是否全选状态
    private boolean selectMode = false;
    /**
     * Handler used to run the delete toast and reload after the delete loop has finished.
     */
    private Handler handler = new Handler();

    /**
     * Unchecks every adapter item, headers included, and reports the count of 0 to AlbumFragment,
     * which shows it in its counter.
     */
    private void clearSelection() {
        for (int i = 0; i < fileAdapter.getItems().size(); i++) {
            fileAdapter.getItems().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }

    /**
     * Counts real files by skipping header items; for example, two headers and five files give 5.
     * This is the target for the all-selected check.
     */
    private int countFiles(List<DashCamFileLocal> list) {
        int count = 0;
        for (DashCamFileLocal file : list) {
            if (!file.isHeader()) count++;
        }
        return count;
    }

    /**
     * Sorts newest first by comparing date strings and negating the result, so "2021/05/02" comes
     * before "2021/05/01". fileList then points at the sorted list.
     */
    private void sortAndShowFiles(List<DashCamFileLocal> files) {
        Collections.sort(files, (a, b) -> a.getDate().compareTo(b.getDate())* -1);

        fileList = files;

    }

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return LocalFilePresenterProvider.newInstance();
    }

    /**
     * On every visibility change the fragment registers on RxBus, reloads through the presenter
     * and disables pull-to-refresh; onDestroyView unregisters it.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        RxBus.getDefault().register(this);
        presenter.initData();
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        //黑夜模式
        if (AppConfig.isDarkTheme) {
            // Light status-bar icons in dark theme and dark icons otherwise, over a white bar.
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_camera;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * The header texts are written to ClassicsHeader's static fields, so they apply to every
     * ClassicsHeader created after this point.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.mRefreshLayout);
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.all_refresh_pull_down);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.all_refresh_loading);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, notifyDataSetChanged during selection redraws without change
        // animations.
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Walks fileList from the last index down to the first, deleting each selected file from
     * storage and removing it from the adapter's data. It then posts 9999 on 10009 so that
     * AlbumFragment leaves multi-select. Only when something was deleted does it queue the success
     * toast and a reload on the handler, so they run after this call returns.
     */
    private void deleteSelectedFiles() {
        boolean isDeleted = false;
        for (int i = fileList.size(); i > 0; i--) {
            DashCamFileLocal dashCamFileLocal = fileList.get(i - 1);
            //如果选中
            if (dashCamFileLocal.isSelected()) {
                FileUtils.deleteFile(getActivity(), FileUtils.getFile(dashCamFileLocal.getPath()));
                fileAdapter.getDataList().remove(dashCamFileLocal);
                //刷新 adapter
                fileAdapter.notifyDataSetChanged();
                //清空选中个数
                selectedCount = 0;
                isDeleted = true;
            }
        }
        RxBus.getDefault().post(10009, 9999);
        if (isDeleted) {
            handler.post(() -> showDeleteSuccessAndRefresh());
        }
    }

    private void showDeleteSuccessAndRefresh() {
        ToastUtils.show(R.string.text_del_success);
        presenter.refreshData();
    }

    private void onDeleteClick(View view) {
        // With nothing selected, a hint toast is shown instead of the confirmation dialog.
        if (selectedCount > 0) {
            MessageDialog.show((AppCompatActivity) activity, activity.getResources().getString(R.string.all_msg_hint), activity.getResources().getString(R.string.text_del_sure), activity.getResources().getString(R.string.text_user_back_btn_ok), activity.getResources().getString(R.string.all_cancel))
                    .setOnOkButtonClickListener(this::onDeleteConfirm);
        } else {
            ToastUtils.show(R.string.text_del_notice);
        }
    }

    /**
     * Runs the delete when the dialog's OK button is tapped.
     */
    private boolean onDeleteConfirm(BaseDialog dialog, View v) {
        deleteSelectedFiles();
        return false;
    }


    /**
     * Inserts a header before each new date in fileList, then gives rv_local a three-column grid.
     * The Observable has no scheduler, so each onNext runs inline inside the loop. The header is
     * added at index i before the loop moves on, the file pushed to i+1 is then checked against
     * the date just recorded, and later indices see the grown list.
     */
    private void refreshGridLayout() {
        // 在每个新日期分组前插入标题项
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Example: files dated d1, d1, d2 end up as a header at 0, the two d1 files at 1
                // and 2, a header at 3 and the d2 file at 4. The test uses contains, so a date
                // that is a substring of lastFileName also counts as already seen.
                for (int i = 0; i < fileList.size(); i++) {
                    if (!lastFileName.contains(fileList.get(i).getDate())) {
                        emitter.onNext(i);
                    }
                }
                emitter.onComplete();
            }
        })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer i) {
                        lastFileName = fileList.get(i).getDate();
                        // A header item carries its group's date and is flagged with true, which
                        // isHeader reports.
                        DashCamFileLocal dashCamFiles = new DashCamFileLocal(lastFileName, true);
                        fileList.add(i, dashCamFiles);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Headers span all 3 columns and files take 1. The lookup reads fileList
                        // by adapter position, so the adapter must show this same list.
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                        //自定义宽度
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (fileList.get(position).isHeader()) {   // 分组标题占满一行
                                    return 3;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        rv_local.setLayoutManager(layoutManager);
                    }
                });
    }


    /**
     * Handles the first load. It hands the files to the application, resets lastFileName and sorts
     * the files. If any exist it inserts headers and sets a new adapter; otherwise it shows the
     * empty preview view.
     */
    @Override
    public void showFiles(List<DashCamFileLocal> files) {
        ((DashCamApplication) activity.getApplicationContext()).setLocalFiles(files);
        lastFileName = "1980/09/21";
        sortAndShowFiles(files);
        // selectedPosition starts at the number of album files held by the application.
        selectedPosition = DashCamApplication.albumFiles.size();
        mRefreshLayout.setEnableRefresh(false);
        if (fileList.size() != 0) {
            // Headers are inserted before the adapter is created, so the adapter receives the list
            // with headers already in it.
            refreshGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            fileAdapter = new FileAdapter(getActivity(), fileList, "type_picture"); // 初始化设置为预览图片
            rv_local.setAdapter(fileAdapter);
            //增加 点击监听器
            fileAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }

    }

    /**
     * Same as showFiles for a reload, except that it first clears the previous fileList object and
     * ends the pull-to-refresh animation.
     */
    @Override
    public void refreshFiles(List<DashCamFileLocal> files) {
        ((DashCamApplication) activity.getApplicationContext()).setLocalFiles(files);
        lastFileName = "1980/09/21";
        selectedPosition = DashCamApplication.albumFiles.size();
        fileList.clear();
        sortAndShowFiles(files);
        mRefreshLayout.finishRefresh();
        if (fileList.size() != 0) {
            refreshGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            fileAdapter = new FileAdapter(getActivity(), fileList, "type_picture"); // 初始化设置为预览图片
            rv_local.setAdapter(fileAdapter);
            //增加 点击监听器
            fileAdapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }


    /**
     * In select mode a tap toggles the item and reports the new count. Otherwise it opens the
     * browser with the position, path and name.
     */
    @Override
    public void onItemClick(int position, List<DashCamFileLocal> list) {
        if (selectMode) {//批量选中
            try {
                selectedPosition = position;
                DashCamFileLocal dashCamFileLocal = list.get(position);
                // The running count becomes the item's check order, e.g. the third item checked
                // gets order 3. It is all-selected once the count reaches the number of files.
                if (!dashCamFileLocal.isSelected()) {
                    selectedCount++;
                    dashCamFileLocal.setSelected(true, selectedCount);
                    if (selectedCount == countFiles(list)) {
                        allSelected = true;
                    }
                } else {
                    // Unchecking lowers the count and always clears allSelected; other items keep
                    // their order numbers. For example, after checking three items and unchecking
                    // the first, the others keep orders 2 and 3.
                    selectedCount--;
                    dashCamFileLocal.setSelected(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                fileAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {//查看详情
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_file_browse_sele", position);
                bundle.putString("arg_key_file_browse_local", list.get(position).getPath());
                bundle.putString("arg_key_file_browse_name", list.get(position).getName());
                startActivityWithArgs(LocalImageBrowseActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Applies mode messages from AlbumFragment. 0 clears the selection and enables
     * pull-to-refresh, 1 enters select mode and disables it, 2 toggles select-all, and 6666 ends
     * multi-select and reloads after 300 ms. Any other value, including the 7 sent on a double
     * tap, is ignored here.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer data) {
        switch (data) {
            case 0: {//正常模式
                // The adapter is null until a non-empty load, so the selection steps are skipped
                // then while the mode flag still changes.
                if (fileAdapter != null) {
                    clearSelection();
                    fileAdapter.notifyDataSetChanged();
                    fileAdapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                AnimationUtils.getInstance().fadeIn(line_heading, 300);
            }
            break;
            case 1: {//多选模式
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                    fileAdapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                //隐藏动画效果
                AnimationUtils.getInstance().fadeOut(line_heading, 300);
            }
            break;
            case 2: {//全选 / 取消全选
                toggleSelectAll();
            }
            break;
            //删除完成，刷新文件列表
            case 6666: {
                // Posting 9999 makes AlbumFragment leave multi-select, which in turn sends 0 back
                // here on 10008.
                RxBus.getDefault().post(10009, 9999);
                mRefreshLayout.getLayout().postDelayed(() -> dismissLoadingAfterDelete(), 300);
            }
            break;
        }

    }

    //【删除】
    private void dismissLoadingAfterDelete() {
        presenter.refreshData();
    }


    /**
     * 刷新
     */
    private void dismissLoadingAfterRefresh() {
        presenter.refreshData();
    }

    /**
     * The reload is delayed by 1000 ms; refreshFiles ends the animation through finishRefresh.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        mRefreshLayout.getLayout().postDelayed(() -> dismissLoadingAfterRefresh(), 1000);
    }

    /**
     * Flips between all and none. Selecting checks every non-header item and sets the count to the
     * number of files, so 5 files under 2 headers give 5. Clearing unchecks everything and sets
     * the count to 0. Both report the count on 10009.
     */
    private void toggleSelectAll() {
        if (fileAdapter == null) return;

        if (!allSelected) {
            // 全选操作
            for (int i = 0; i < fileAdapter.getDataList().size(); i++) {
                fileAdapter.getItems().get(i).setChecked(!fileAdapter.getItems().get(i).isHeader());
            }
            // The count becomes the number of files, leaving out header items.
            selectedCount = countFiles(fileList);
            allSelected = true;

        } else {
            // 取消全选
            for (int i = 0; i < fileAdapter.getDataList().size(); i++) {
                fileAdapter.getItems().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10009, selectedCount);
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same toggle as a select-mode tap, but first posts 8888 so that AlbumFragment
     * switches to multi-select if it is in normal mode. A null list is ignored.
     */
    @Override
    public void toggleItem(int position, List<DashCamFileLocal> list) {
        if (list == null) return;
        RxBus.getDefault().post(10009, 8888);
        try {
            selectedPosition = position;
            DashCamFileLocal localFile = list.get(position);
            if (!localFile.isSelected()) {
                selectedCount++;
                localFile.setSelected(true, selectedCount);
                // Same counting rule as onItemClick: the count is the check order, and
                // all-selected is set at the number of files.
                if (selectedCount == countFiles(list)) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                localFile.setSelected(false, selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            fileAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
