/*
 * Shows one local image file full screen, with a toolbar, and offers to delete it. The path comes
 * from the intent and Glide loads it. A confirmed delete removes the file, notifies RxBus
 * subscribers and closes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

import rxbus.RxBus;

import utils.FileUtils;

public class NewLocalImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Null when the intent carried no extras.
     */
    private String filePath;
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.alpha_black)
                .init();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("arg_key_file_browse_local");
        }
        // The title is the path without its first 33 characters; a null path gives a null title.
        initToolBar(toolbar, filePath != null ? filePath.substring(33):null);
        toolbar.setNavigationIcon(R.mipmap.icon_back_app);

        // Default options for this request manager: memory and disk caching at high priority.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(filePath)
                .into(imageView);
    }
    @OnClick(R.id.lien_del)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lien_del) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.tip_delete_img));
            // Only the positive button deletes; the negative one has no listener, so it just
            // closes the dialog.
            builder.setPositiveButton(getResources().getString(R.string.btn_yse), (dialog, which) -> deleteImage(dialog, which));
            builder.setNegativeButton(getResources().getString(R.string.btn_cancel), null);
            builder.create().show();
        }
    }
    /**
     * Deletes the file, posts code 10008 with value 6 on RxBus, and finishes with the same slide
     * animation as the pager screen.
     */
    private void deleteImage(DialogInterface dialog, int which) {
        FileUtils.deleteFile(this,
                FileUtils.getFile(filePath));
        RxBus.getDefault().post(10008, 6);
        finish();
        overridePendingTransition(R.anim.fragment_slide_left_enter_pop, R.anim.fragment_slide_right_exit_pop);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.activity_cast_image_local;
    }
}
