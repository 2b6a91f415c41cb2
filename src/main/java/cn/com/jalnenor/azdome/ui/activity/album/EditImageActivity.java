/*
 * Lets the user apply a colour filter to one image file, then save and share the result. The path
 * arrives in the launching intent. The file is decoded once into an unfiltered bitmap, and Glide
 * shows it in a zoomable view. Picking an entry in the horizontal filter list records the choice
 * and shows the filtered bitmap. Save re-applies that filter on a worker thread, writes a JPG
 * under the Photo folder and then opens the share sheet on the main thread; setEditMode switches
 * the toolbar between the tool row and the filter list.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import cn.com.jalnenor.lddialog.LDAlertDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import filter.FilterAdapter;

import imaging.BitmapUtils;
import imaging.FilterHelper;

import share.ShareHelper;

import com.bumptech.glide.request.target.Target;

import util.UriUtils;

import utils.FileUtils;
import utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class EditImageActivity extends BaseCompatActivity {
    /**
     * Path read from the intent extra. It stays null when the intent has no extras, and it is the
     * file shared when no filter was chosen.
     */
    private String imagePath;
    private GPUImage gpuImage;
    /**
     * Unfiltered source decoded from imagePath. Every filter call starts from it, so choosing a
     * second filter replaces the first instead of stacking on it.
     */
    private Bitmap bitmap;
    private FilterAdapter filterAdapter;
    /**
     * Last filter picked in the list; the save path reads it only when filterApplied is true.
     */
    private MagicFilterType filterType;
    /**
     * Set on the first filter pick and never reset here, so once any filter (NONE included) is
     * chosen, every save writes a new file.
     */
    private Boolean filterApplied = false;
    /**
     * Main-thread handler that the save thread uses to hand the share step back to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.mEditCancel)
    RelativeLayout mEditCancel;
    @BindView(R.id.mEditClose)
    RelativeLayout mEditClose;
    @BindView(R.id.mEditComplete)
    RelativeLayout mEditComplete;
    @BindView(R.id.mEditSave)
    RelativeLayout mEditSave;
    @BindView(2131297220)
    PhotoView imageView;
    @BindView(R.id.mEditTool)
    LinearLayout mEditTool;
    @BindView(R.id.mFilterListView)
    RecyclerView mFilterListView;
    @BindView(R.id.pbPicBrowse)
    ProgressBar pbPicBrowse;
    /**
     * Filters offered in the list, in display order; the adapter receives this array as is.
     */
    private final MagicFilterType[] filterTypes = {
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE,
    };
    /**
     * Builds a five-digit random number followed by the current date as yyyyMMdd. nextDouble in
     * [0,1) times 90000, plus 10000, gives 10000 to 99999; for example, 0.5 gives 55000.
     */
    public static String generateFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String dateString = format.format(new Date());
        Random random = new Random();
        int randomNumber = (int) (random.nextDouble() * 90000) + 10000;
        return randomNumber + dateString;
    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black_alpha_50)
                .init();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentImage();
        setupFilterList();
    }
    private void setupFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the filters scroll sideways as a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFilterListView.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this, filterTypes);
        mFilterListView.setAdapter(filterAdapter);
        // Picks made in the adapter arrive in filterListener below.
        filterAdapter.setOnFilterChangeListener(filterListener);
    }
    private void readIntentImage() {
        Bundle extras = getIntent().getExtras();
        // Without extras, imagePath and bitmap both stay null, yet loadImage still runs with a
        // null path.
        if (extras != null) {
            imagePath = extras.getString("arg_key_image_browse_url");
            // Decoded at full size. This copy is only the filter input; the image on screen comes
            // from Glide.
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        loadImage();
    }
    private void loadImage() {
        // Glide request at original size, center-cropped, cached in memory and on disk, at high
        // priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(Target.SIZE_ORIGINAL)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(mContext)
                .load(imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself; the progress bar
                        // stays visible in that case.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The spinner is hidden only after an image loads; returning false still
                        // lets Glide put the drawable into the view.
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
    /**
     * Handles the toolbar clicks. lienTool is bound but has no case here, so its click does
     * nothing.
     */
    @OnClick({R.id.mEditCancel, R.id.mEditSave, R.id.mEditClose, R.id.mEditComplete, R.id.lienTool, R.id.lienFilter, R.id.lienShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lienShare:
                // The share button only shows a toast; actual sharing happens after a save.
                ToastUtils.show("开发中...");
                break;
            case R.id.lienFilter:
                // Filter mode: the list, cancel and complete are shown, and the tool row, close
                // and save are hidden.
                setEditMode(false);
                break;
            case R.id.mEditComplete:
                setEditMode(true);
                break;
            case R.id.mEditCancel:
                // Cancel only returns to tool mode. filterApplied and filterType keep their
                // values, so a later save still applies the last chosen filter.
                setEditMode(true);
                break;
            case R.id.mEditSave:
                // Applying the filter and writing the file happen off the UI thread.
                saveImageInBackground();
                break;
            case R.id.mEditClose:
                // Close asks for confirmation. OK finishes through exitActivity; the other button
                // only dismisses the dialog.
                new LDDialog.Builder(EditImageActivity.this)
                        .setMessage(getResources().getString(R.string.tip_image_exit))
                        .setPositiveButton(getResources().getString(R.string.btn_ok), v -> exitActivity(v))
                        .setNegativeButton(getResources().getString(2131820726), v -> v.dismiss())
                        .show();
                break;
        }
    }
    /**
     * Finishes the activity, then closes the confirming dialog.
     */
    private void exitActivity(LDAlertDialog v) {
        finish();
        v.dismiss();
    }
    /**
     * Runs on the main thread, posted from saveFilteredImage. path is the new file, or null when
     * no filter was applied.
     */
    private void shareImage(String path) {
        pbPicBrowse.setVisibility(View.GONE);
        if (path != null) {
            // The saved-to toast appears only when a new file was written.
            ToastUtils.show("图片已保存到" + FileUtils.rootPath + "/Photo/");
        }
        // Falls back to the original imagePath when nothing was saved, so the share intent always
        // gets a file URI built by UriUtils.
        ShareHelper shareBuilder = new ShareHelper.Builder(this)
                .setContentType("image/*")
                .setShareFileUri(UriUtils.getUriForFile(mContext, new File(path != null ? path : imagePath)))
                .setTitle("Share Image")
                .build();
        shareBuilder.share();
    }
    /**
     * Runs on the thread started by saveImageInBackground. If a filter was chosen, it re-applies
     * that filter to the unfiltered bitmap and writes the result as <random><date>.JPG under
     * rootPath/Photo. Otherwise nothing is written.
     */
    private void saveFilteredImage() {
        String fileName = generateFileName() + ".JPG";
        String imageFilePath;
        if (filterApplied) {
            Bitmap imageFilter = FilterHelper.applyFilter(this, gpuImage, bitmap, filterType);
            BitmapUtils.saveBitmap(imageFilter, new File(FileUtils.rootPath + "/Photo/", fileName));
            // Same directory and name as the write above, turned into an absolute path for
            // sharing.
            imageFilePath = new File(FileUtils.rootPath + "/Photo/", fileName).getAbsolutePath();
        } else {
            imageFilePath = null; // Set it to null directly if filterApplied is false
        }
        // Views may only be touched on the main thread, so the share step is posted to mainHandler
        // half a second later.
        mainHandler.postDelayed(() -> shareImage(imageFilePath), 500); // Use the final imageFilePath
    }

    /**
     * true is tool mode: tool row, close and save shown; filter list, cancel and complete hidden.
     * false is filter mode, the reverse, except that the tool row becomes INVISIBLE and keeps its
     * layout space.
     */
    private void setEditMode(boolean boo) {
        mEditTool.setVisibility(boo ? View.VISIBLE : View.INVISIBLE);
        mFilterListView.setVisibility(boo ? View.GONE : View.VISIBLE);
        mEditCancel.setVisibility(boo ? View.GONE : View.VISIBLE);
        mEditComplete.setVisibility(boo ? View.GONE : View.VISIBLE);
        mEditClose.setVisibility(boo ? View.VISIBLE : View.GONE);
        mEditSave.setVisibility(!boo ? View.GONE : View.VISIBLE);
    }
    private void saveImageInBackground() {
        // Starts a new thread on each tap to run saveFilteredImage.
        new Thread(this::saveFilteredImage).start();
    }
    /**
     * Called by the adapter on each pick. It records the type for saving and shows the result of
     * applying it to the unfiltered bitmap, replacing the Glide-loaded image in the view.
     */
    private FilterAdapter.OnFilterChangeListener filterListener = new FilterAdapter.OnFilterChangeListener() {
        @Override
        public void onFilterChanged(MagicFilterType type) {
            filterApplied = true;
            filterType = type;
            Bitmap filteredBitmap = FilterHelper.applyFilter(EditImageActivity.this, gpuImage, bitmap, type);
            imageView.setImageBitmap(filteredBitmap);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }
}
