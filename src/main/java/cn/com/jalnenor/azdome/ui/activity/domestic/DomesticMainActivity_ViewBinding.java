/*
 * Connects DomesticMainActivity's layout to four of its view fields and sends clicks on five cards
 * to its onViewClicked method. Each listener is a debounced listener that holds the activity it
 * was built for. unbind clears the fields and removes all five listeners, and it can succeed only
 * once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind. The listeners do not read this field; they use the constructor parameter.
     */
    private DomesticMainActivity target;

    /**
     * These references exist only so unbind can remove the listeners (cvMainWifiView holds the
     * cv_domestic_main_wifi card, the menu items the album, novacam, service and update cards).
     */
    private View cvMainWifiView;
    private View menuItemOne;
    private View menuItemTwo;
    private View menuItemThree;
    private View menuItemFour;

    public DomesticMainActivity_ViewBinding(DomesticMainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        target.tvDomesticAdd = Utils.findRequiredViewAsType(source, R.id.tv_domestic_add, "field 'tvDomesticAdd'", TextView.class);
        target.ivWifiFlag = Utils.findRequiredViewAsType(source, R.id.iv_wifi_flag, "field 'ivWifiFlag'", ImageView.class);
        target.ivWifiIsconnected = Utils.findRequiredViewAsType(source, R.id.iv_wifi_isconnected, "field 'ivWifiIsconnected'", ImageView.class);

        View view;

        // cv_main_wifi is only a field; the five click targets are the ids of the activity's @OnClick.
        view = Utils.findRequiredView(source, R.id.cv_main_wifi, "field 'cvMainWifi'");

        target.cvMainWifi = Utils.castView(view, R.id.cv_main_wifi, "field 'cvMainWifi'", CardView.class);

        // The chained assignment keeps the card both in the local variable, for setting its
        // listener, and in the field, for unbind.
        cvMainWifiView = view = Utils.findRequiredView(source, R.id.cv_domestic_main_wifi, "method 'onViewClicked'");

        // A DebouncingOnClickListener ignores a second click that arrives before the first has
        // been handled, so a quick double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the activity passed to the constructor. Because this reference survives
                // after this.target is cleared, unbind must remove the listener itself.
                target.onViewClicked(v);
            }
        });

        // The four menu cards follow the same pattern: look up the card, keep it in its field for
        // unbind, and send clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.cv_domestic_main_album, "method 'onViewClicked'");
        menuItemOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_domestic_main_novacam, "method 'onViewClicked'");
        menuItemTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_domestic_main_service, "method 'onViewClicked'");
        menuItemThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_domestic_main_update, "method 'onViewClicked'");
        menuItemFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DomesticMainActivity target = this.target;

        // A second unbind call throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvDomesticAdd = null;
        target.ivWifiFlag = null;
        target.ivWifiIsconnected = null;
        target.cvMainWifi = null;

        // Removing each listener drops the listener's hold on the activity. Each stored view is
        // then nulled so the binding keeps no views either.
        cvMainWifiView.setOnClickListener(null);
        cvMainWifiView = null;
        menuItemOne.setOnClickListener(null);
        menuItemOne = null;
        menuItemTwo.setOnClickListener(null);
        menuItemTwo = null;
        menuItemThree.setOnClickListener(null);
        menuItemThree = null;
        menuItemFour.setOnClickListener(null);
        menuItemFour = null;
    }
}
