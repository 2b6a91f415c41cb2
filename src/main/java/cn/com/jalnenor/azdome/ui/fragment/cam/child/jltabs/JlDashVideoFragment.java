/*
 * Shows a camera's video files as a three-column grid, grouped by name time, with a full-width
 * title row before each group. The user can play one file or select several for download or
 * delete. The presenter fills the list through showDevices or onRefreshData; both sort by create
 * time, insert the title rows and attach a new adapter. RxBus events with code 10007 switch edit
 * mode and select-all, and every selection change posts the current count on code 10004. Playback
 * starts a player activity for a result, and a removal result deletes the local file and its row.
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

import adapters.JlCameraAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import config.AppConfig;

import dash.JlDashPresenter;
import dash.JlDashView;

import factory.PresenterFactory;

import mvp.Presenter;

public class JlDashVideoFragment extends BaseMVPFragment<JlDashPresenter> implements JlDashView,
        JlCameraAdapter.OnItemClickListener, OnRefreshListener {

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
    /**
     * A new instance replaces this on each non-empty load. An empty load leaves it as it was,
     * which is null before the first non-empty load.
     */
    private JlCameraAdapter adapter;
    /**
     * Holds both the file rows and the inserted title rows, and is the list passed to each new
     * adapter. The span lookup and removeItem index into it by position.
     */
    private List<JlCameraDevice> cameraDevices = new ArrayList<>();
    /**
     * Group key of the last title inserted by setupGridLayout. Both load paths reset it to a fixed
     * starting string before rebuilding.
     */
    private String lastDateTime;
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Kept in step by onItemClick, toggleSelectAll and clearSelection, and posted on code 10004
     * after each change.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player as the file browse mode extra.
     */
    private String browseType = "Movie";
    private Handler handler = new Handler();

    public static JlDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        JlDashVideoFragment fragment = new JlDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jl_fragment_trend2;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public Presenter createPresenter() {
        return PresenterFactory.create();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter starts only when the view is first lazily created, not on every visit.
        presenter.init();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Subscribes the @RxSubscribe handler below; the matching unregister is in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // A dark theme gets light status-bar icons and a light theme gets dark ones, over a fixed
        // status-bar colour.
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.color_c9030c)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Classics 风格的 Header，刷新与上拉加载均关闭
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Refresh and load-more start disabled; onRefreshData and each edit-mode change also keep
        // refresh off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    // 在每组新日期前插入一个占满整行的日期标题
    private void setupGridLayout() {
        // The check is contains, not equals. Example: with name times A, A, B, i=0 inserts title
        // A, giving [TA, A, A, B]. i=1 and i=2 match A, and i=3 inserts title B, giving [TA, A, A,
        // TB, B].
        for (int i = 0; i < cameraDevices.size(); i++) {
            if (!lastDateTime.contains(cameraDevices.get(i).getStrNameTime())) {
                lastDateTime = cameraDevices.get(i).getStrNameTime();
                // Underscores become hyphens in the title text. The true flag marks the row as a
                // time row, which getSpanSize checks.
                JlCameraDevice title = new JlCameraDevice(lastDateTime.replaceAll("_", "-"), true);
                cameraDevices.add(i, title);
            }
        }
        // Title rows span all three columns, so each group starts on a new line, while files take
        // one cell each.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (cameraDevices.get(position).isTime()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(int position, List<?> dataList, ImageView iv_select, ImageView iv_del) {
        // In edit mode a tap toggles the row's selection; otherwise it opens the file in the
        // player.
        if (editMode) {
            try {
                JlCameraDevice cameraDevice = (JlCameraDevice) dataList.get(position);
                if (!cameraDevice.isSelect()) {
                    selectedCount += 1;
                    cameraDevice.setFileSelectSize(true, selectedCount);
                    // Example: with 6 rows in dataList, the sixth selection brings selectedCount
                    // to 6 and sets allSelected. Any deselect clears allSelected.
                    if (selectedCount == dataList.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount -= 1;
                    cameraDevice.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.refresh();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else { //播放文件
            JlCameraDevice cameraDevice = (JlCameraDevice) dataList.get(position);
            // Rows without a URL path do nothing when tapped.
            if (cameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", cameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", cameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", cameraDevice.getStrFileName());

                intent.putExtra("arg_key_file_browse_local_file", cameraDevice.getStrPath());
                intent.putExtra("arg_key_file_browse_file", browseType); //文件浏览模式
                // The row position goes along with the intent; onActivityResult removes the row at
                // the "index" extra it gets back.
                intent.putExtra("arg_key_file_browse_file_pos", position);

                // Request code 23 is the one that onActivityResult handles.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.activity_anim_right_in, R.anim.activity_anim_alpha_disappear);
            }
        }
    }

    @Override
    public void showDevices(List<JlCameraDevice> devices) {
        // Resetting the key makes setupGridLayout compare the first device against this fixed
        // string, not against the previous load's last group.
        lastDateTime = "1980/09/21";
        cameraDevices.clear();
        sortAndAddDevices(devices);

        // When empty, the grid and preview are hidden and the empty view is shown, and the old
        // adapter is not replaced.
        if (cameraDevices.size() != 0){
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new JlCameraAdapter(getActivity(), cameraDevices, AppConfig.FileType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshData(List<JlCameraDevice> devices) {
        // Refresh is switched off and the spinner finished; then the list is rebuilt the same way
        // as in showDevices.
        mRefreshLayout.setEnableRefresh(false);

        lastDateTime = "1980/09/21";
        cameraDevices.clear();
        sortAndAddDevices(devices);
        mRefreshLayout.finishRefresh();

        if (cameraDevices.size() != 0){
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new JlCameraAdapter(getActivity(), cameraDevices, AppConfig.FileType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true at the first selected row of the adapter's data list, checking indexes below
     * devices.size().
     */
    public boolean hasSelected(List<JlCameraDevice> devices) {
        for (int i = 0; i < devices.size(); i++) {
            if (adapter.getDataList().get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }

    // 更新文件管理列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 23:
                // For result code -8, the presenter removes the local file named by "mLocal", then
                // removeItem drops the row at "index". A missing index defaults to -1, which
                // leaves the list alone.
                if (resultCode == -8) {
                    int index = data.getIntExtra("index", -1);
                    String mLocal = data.getStringExtra("mLocal");
                    presenter.removeLocalFile(mLocal);
                    removeItem(index);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Events that arrive before the first non-empty load are ignored.
        if (adapter == null) return;
        switch (type) {
            // The selection is cleared before edit mode is turned off.
            case 0: //取消编辑状态
                clearSelection();
                adapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false); // 关闭刷新功能
                editMode = false;
                break;
            case 1: //进入编辑状态
                // Edit mode makes taps in onItemClick select rows instead of playing them.
                adapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false); // 关闭刷新功能
                editMode = true;
                break;
            case 2: //全选
                toggleSelectAll();
                break;
        }
    }

    private void removeItem(int index) {
        if (index != -1) {
            // After the removal, rows from index to the end are rebound with their new positions.
            // Example: removing row 2 of 5 notifies the range (2, 4).
            cameraDevices.remove(index);
            rv_ijk_camera.getAdapter().notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, cameraDevices.size());
        }
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // If not all rows are selected, every row is marked and the count set to the list size;
        // otherwise all are cleared and the count set to 0. Either way the count is posted and the
        // adapter redrawn.
        if (!allSelected) {
            int numData = adapter.getDataList().size();
            for (int i = 0; i < numData; i++) {
                adapter.getDataList().get(i).setSelect(true);
            }
            selectedCount = adapter.getDataList().size();
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            int numData = adapter.getDataList().size();
            for (int i = 0; i < numData; i++) {
                adapter.getDataList().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.refresh();
    }

    /**
     * Does the same as the deselect half of toggleSelectAll but does not refresh the adapter;
     * rxBusEvent turns off edit mode right after.
     */
    private void clearSelection() {
        int numData = adapter.getDataList().size();
        for (int i = 0; i < numData; i++) {
            adapter.getDataList().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    // 按创建时间倒序
    private static int compareByCreateTime(JlCameraDevice o1, JlCameraDevice o2) {
        String t1 = o1.getStrCreateTime();
        String t2 = o2.getStrCreateTime();
        // Negating String.compareTo sorts by plain string order, newest first. Example: t1 "B" and
        // t2 "A" compare positive, which negates to negative, so "B" comes first.
        return -t1.compareTo(t2);
    }

    private void sortAndAddDevices(List<JlCameraDevice> devices) {
        // Sorts the caller's list in place before copying it into cameraDevices.
        Collections.sort(devices, (o1, o2) -> compareByCreateTime(o1, o2));
        cameraDevices.addAll(devices);
    }

    private void deleteSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }

    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        // With no row selected, either button posts 20001 on event code 10004 instead of acting.
        Integer messageCode = 20001;
        List<JlCameraDevice> dataList = adapter.getDataList();
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelected(dataList)) {
                    // With rows selected, this button opens the presenter's dialog, which receives
                    // the whole adapter.
                    showDeleteDialog();
                } else {
                    RxBus.getDefault().post(10004, messageCode);
                }
                break;
            case R.id.lien_del: //delete 删除
                if (hasSelected(dataList)) {
                    // Asks for confirmation; OK calls onDeleteConfirmed, which passes the adapter
                    // to the presenter to delete the selected files.
                    MessageDialog.show(
                            (AppCompatActivity) activity,
                            getResources().getString(R.string.delete),
                            getResources().getString(R.string.delete_file_tips),
                            getResources().getString(R.string.cancel),
                            getResources().getString(R.string.confirm))
                            .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                    break;
                } else {
                    RxBus.getDefault().post(10004, messageCode);
                }
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        presenter.showDeleteDialog(getFragmentManager(), adapter);
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before telling the presenter to finish
        // loading.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                presenter.finishLoad(true);
            }
        }, 500);
    }
}
