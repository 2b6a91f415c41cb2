/*
 * Shows one of three agreement pages in a WebView, chosen by the integer "click" extra that
 * PersonalAboutActivity puts in the launch bundle. initData reads the extra, sets the title and
 * the URL, wires the back button, then loads the page with zoomable, fit-to-width settings.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public class AboutProtocolActivity extends BaseCompatActivity {

    @BindView(R.id.webview)
    WebView mWebview;
    /**
     * Address passed to loadUrl; initData only assigns it when the launch extras carry a "click"
     * value of 1, 2 or 3.
     */
    private String url;
    @BindView(R.id.cp_back)
    LinearLayout mBack;
    @BindView(R.id.titie)
    TextView mTitle;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.textcolor)
                .init();
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent.getExtras()!=null){
            Bundle bundle = intent.getExtras();
            // 1 picks the bundled user service agreement, 2 the bundled privacy agreement, and 3 a
            // remote page titled from a string resource; getInt defaults to 0, so a missing key
            // matches no branch.
            if(bundle.getInt("click",0)==1){
                mTitle.setText("用户服务协议");
                url = "file:///android_asset/sample.html";
            }
            else if(bundle.getInt("click",0)==2){
                mTitle.setText("隐私协议");
                url = "file:///android_asset/privacy_policy.html";
            }else if(bundle.getInt("click",0)==3){
                mTitle.setText(getResources().getString(R.string.disclaimerFi));
                url = "https://policy.example/privacy_policy.html";
            }
        }
        // Back only finishes this activity and sets no result.
        mBack.setOnClickListener(this::onBackClick);
        mWebview.loadUrl(url);
        mWebview.getSettings().setJavaScriptEnabled(true);  //打开js
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        // Together with the wide viewport set below, this starts the page zoomed out so its full
        // width fits the screen.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setSupportZoom(true); //设置可以支持缩放
        mWebview.getSettings().setUseWideViewPort(true);//自适应屏幕
        /*是否使用内置的缩放机制*/
        mWebview.getSettings().setBuiltInZoomControls(true);
        /*隐藏原生的缩放控件*/
        mWebview.getSettings().setDisplayZoomControls(false);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_protocol;
    }
}
