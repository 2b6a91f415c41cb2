package cn.com.jalnenor.azdome.ui.activity.domestic;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import cn.com.library.base.activity.BaseCompatActivity;

/**
 * Base of the domestic live screens (Hi, Mstar, Nova): a screen that plays the camera's stream
 * and hears the player's state changes.
 */
public abstract class LiveActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
}
