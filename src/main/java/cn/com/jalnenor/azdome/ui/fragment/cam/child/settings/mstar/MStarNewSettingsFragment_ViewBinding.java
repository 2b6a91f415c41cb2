/*
 * Binds the new-style settings fragment to its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the matching fragment field. 22 of those views
 * also get a debouncing click listener, and every listener forwards to the fragment's single
 * onViewClicked, which must tell the views apart by the view it is given. unbind undoes all of
 * this once: it clears the fragment's fields, removes every listener and drops the held views. A
 * second unbind call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

/**
 * target holds the fragment from construction until unbind and also serves as the bound flag:
 * non-null means bound, null means already unbound.
 */
public class MStarNewSettingsFragment_ViewBinding implements Unbinder {

    private MStarNewSettingsFragment target;

    /**
     * Views that are both a fragment field and a click source; they are kept here only so unbind
     * can remove their listeners.
     */
    private View view_timeStamp;
    private View view_speedStamp;
    private View view_gpsStamp;
    private View view_ADAS;
    private View view_parking;
    private View view_keyTone;
    private View view_language;
    private View view_voiceControl;
    private View view_park;
    private View view_eDog;
    private View view_volume;
    private View view_speedUnit;
    private View view_flicker;
    private View view_drive;
    private View view_mic;

    /**
     * Click-only views with no fragment field, named by number as they stand; they are held solely
     * so unbind can detach their listeners.
     */
    private View view2131296539;
    private View view2131296532;
    private View view2131296527;
    private View view2131296524;
    private View view2131297467;
    private View view2131297462;
    private View view2131297455;

    /**
     * Must run after the layout is inflated. Each findRequired call throws IllegalStateException
     * when the id is absent, and castView throws when the view is of another type; the quoted text
     * names the field or method in that message. A layout that drops or retypes a view therefore
     * fails here rather than later with a null field.
     */
    public MStarNewSettingsFragment_ViewBinding(final MStarNewSettingsFragment target, View source) {
        this.target = target;

        target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_gsenor, "field 'tivGSenor'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        // For a view that is both a field and a click source, the view is found once as a plain
        // View, cast into the typed field, then given the listener, so the field and the listener
        // share one instance.
        view_timeStamp = Utils.findRequiredView(source, R.id.sc_time_stamp, "field 'scTimeStamp' and method 'onViewClicked'");
        target.scTimeStamp = Utils.castView(view_timeStamp, R.id.sc_time_stamp, "field 'scTimeStamp'", androidx.appcompat.widget.SwitchCompat.class);
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been dispatched, so a quick double tap on this switch reaches onViewClicked once.
        view_timeStamp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls the constructor's target parameter, not this.target, so
                // nulling the field in unbind does not stop it; removing the listener in unbind is
                // what does.
                target.onViewClicked(p0);
            }
        });
        view_speedStamp = Utils.findRequiredView(source, R.id.sc_speed_stamp, "field 'scSpeedStamp' and method 'onViewClicked'");
        target.scSpeedStamp = Utils.castView(view_speedStamp, R.id.sc_speed_stamp, "field 'scSpeedStamp'", androidx.appcompat.widget.SwitchCompat.class);
        view_speedStamp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_gpsStamp = Utils.findRequiredView(source, R.id.sc_gps_stamp, "field 'scGPSStamp' and method 'onViewClicked'");
        target.scGPSStamp = Utils.castView(view_gpsStamp, R.id.sc_gps_stamp, "field 'scGPSStamp'", androidx.appcompat.widget.SwitchCompat.class);
        view_gpsStamp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_ADAS = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
        target.scADAS = Utils.castView(view_ADAS, R.id.sc_adas, "field 'scADAS'", androidx.appcompat.widget.SwitchCompat.class);
        view_ADAS.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tivEDog is bound as a field only; taps for that row arrive through clEDog further down.
        target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_edog, "field 'tivEDog'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        view_parking = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
        target.scParking = Utils.castView(view_parking, R.id.sc_parking, "field 'scParking'", androidx.appcompat.widget.SwitchCompat.class);
        view_parking.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        view_keyTone = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
        target.scKeyTone = Utils.castView(view_keyTone, R.id.sc_key_tone, "field 'scKeyTone'", androidx.appcompat.widget.SwitchCompat.class);
        view_keyTone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // These row containers are bound as fields without a listener; taps in the ADAS and
        // key-tone rows reach the handler only through scADAS and scKeyTone.
        target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_language = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
        target.clLanguage = Utils.castView(view_language, R.id.cl_language, "field 'clLanguage'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_language.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clVoiceControl = Utils.findRequiredViewAsType(source, R.id.cl_voice_control, "field 'clVoiceControl'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_voiceControl = Utils.findRequiredView(source, R.id.sc_voice_control, "field 'scVoiceControl' and method 'onViewClicked'");
        target.scVoiceControl = Utils.castView(view_voiceControl, R.id.sc_voice_control, "field 'scVoiceControl'", androidx.appcompat.widget.SwitchCompat.class);
        view_voiceControl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // cl_park and cl_park_ are two distinct ids; only cl_park_ gets a listener, while cl_park
        // is kept as a field.
        target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_park = Utils.findRequiredView(source, R.id.cl_park_, "field 'clPark_' and method 'onViewClicked'");
        target.clPark_ = Utils.castView(view_park, R.id.cl_park_, "field 'clPark_'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_park.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPark_ = Utils.findRequiredViewAsType(source, R.id.tv_park_, "field 'tvPark_'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        // The stamp rows are fields only; their switches scTimeStamp, scSpeedStamp and scGPSStamp
        // carry the clicks.
        target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.clSpeedStamp = Utils.findRequiredViewAsType(source, R.id.cl_speed_stamp, "field 'clSpeedStamp'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_eDog = Utils.findRequiredView(source, R.id.cl_edog, "field 'clEDog' and method 'onViewClicked'");
        target.clEDog = Utils.castView(view_eDog, R.id.cl_edog, "field 'clEDog'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_eDog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_volume = Utils.findRequiredView(source, R.id.cl_volume, "field 'clVolume' and method 'onViewClicked'");
        target.clVolume = Utils.castView(view_volume, R.id.cl_volume, "field 'clVolume'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_volume.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_speedUnit = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
        target.clSpeedUnit = Utils.castView(view_speedUnit, R.id.cl_speed_unit, "field 'clSpeedUnit'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_speedUnit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view_flicker = Utils.findRequiredView(source, R.id.cl_flicker, "field 'clFlicker' and method 'onViewClicked'");
        target.clFlicker = Utils.castView(view_flicker, R.id.cl_flicker, "field 'clFlicker'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_flicker.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        view_drive = Utils.findRequiredView(source, R.id.cl_drive, "field 'cl_drive' and method 'onViewClicked'");
        target.cl_drive = Utils.castView(view_drive, R.id.cl_drive, "field 'cl_drive'", androidx.constraintlayout.widget.ConstraintLayout.class);
        view_drive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tv_drive, "field 'tv_drive'", cn.com.jalnenor.azdome.ui.widgets.TextImageView.class);
        // tv_sd, tv_acc and their rows clSd and clAcc are fields only, with no click handling
        // here.
        target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tv_sd'", TextView.class);
        target.tv_acc = Utils.findRequiredViewAsType(source, R.id.tv_acc, "field 'tv_acc'", TextView.class);
        target.clAcc = Utils.findRequiredViewAsType(source, R.id.cl_acc, "field 'clAcc'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.clSd = Utils.findRequiredViewAsType(source, R.id.cl_sd, "field 'clSd'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.clMic = Utils.findRequiredViewAsType(source, R.id.cl_mic, "field 'clMic'", ConstraintLayout.class);
        // scMic is the last view that is both a field and a click source; clMic above is a field
        // only.
        view_mic = Utils.findRequiredView(source, R.id.sc_mic, "field 'scMic' and method 'onViewClicked'");
        target.scMic = Utils.castView(view_mic, R.id.sc_mic, "field 'scMic'", SwitchCompat.class);
        view_mic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // From here on the views exist only as click sources: the list rows, format, reset and Wi-Fi.
        view2131296539 = Utils.findRequiredView(source, R.id.tiv_resolution, "method 'onViewClicked'");
        view2131296539.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tiv_loop was already bound to tivLoop at the top; this second lookup returns that same
        // view, and the listener is set on it.
        view2131296532 = Utils.findRequiredView(source, R.id.tiv_loop, "method 'onViewClicked'");
        view2131296532.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296527 = Utils.findRequiredView(source, R.id.tiv_gSensor, "method 'onViewClicked'");
        view2131296527.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296524 = Utils.findRequiredView(source, R.id.tiv_exposure, "method 'onViewClicked'");
        view2131296524.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297467 = Utils.findRequiredView(source, R.id.tv_ssid, "method 'onViewClicked'");
        view2131297467.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297462 = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        view2131297462.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297455 = Utils.findRequiredView(source, R.id.tv_format, "method 'onViewClicked'");
        view2131297455.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Copies target into a local before nulling the field, so the rest of the method can still
     * clear the fragment's fields after the bound flag is reset.
     */
    @Override
    public void unbind() {
        MStarNewSettingsFragment binder = this.target;
        // A second unbind call finds target null and throws "Bindings already cleared."
        if (binder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each fragment field bound in the constructor is set to null here, so the fragment stops
        // holding the old views once its view is gone.
        binder.tivRes = null;
        binder.tivExp = null;
        binder.tivLoop = null;
        binder.tivGSenor = null;
        binder.tvVersion = null;
        binder.tivEDog = null;
        binder.tivLanguage = null;
        binder.tivVolume = null;
        binder.tivSpeedUnit = null;

        binder.scTimeStamp = null;
        binder.scSpeedStamp = null;
        binder.scGPSStamp = null;
        binder.scADAS = null;
        binder.scParking = null;
        binder.scKeyTone = null;
        binder.scVoiceControl = null;

        binder.clADAS = null;
        binder.clKeyTone = null;
        binder.clLanguage = null;
        binder.clPark = null;
        binder.clPark_ = null;

        binder.clTimeStamp = null;
        binder.clSpeedStamp = null;
        binder.clGPSStamp = null;
        binder.clEDog = null;
        binder.clVolume = null;

        binder.tvPark_ = null;
        binder.clVoiceControl = null;
        binder.clSpeedUnit = null;

        binder.clFlicker = null;
        binder.tivFlicker = null;
        binder.cl_drive = null;
        binder.tv_drive = null;
        binder.tv_sd = null;
        binder.tv_acc = null;
        binder.clAcc = null;
        binder.clSd = null;
        binder.clMic = null;

        binder.scMic = null;

        // Each listener is removed before its reference is dropped. The anonymous listener holds
        // the fragment, so leaving it attached would keep the fragment reachable from the view.
        view_timeStamp.setOnClickListener(null);
        view_timeStamp = null;
        view_speedStamp.setOnClickListener(null);
        view_speedStamp = null;
        view_gpsStamp.setOnClickListener(null);
        view_gpsStamp = null;
        view_ADAS.setOnClickListener(null);
        view_ADAS = null;
        view_parking.setOnClickListener(null);
        view_parking = null;

        view_keyTone.setOnClickListener(null);
        view_keyTone = null;
        view_language.setOnClickListener(null);
        view_language = null;
        view_voiceControl.setOnClickListener(null);
        view_voiceControl = null;
        view_park.setOnClickListener(null);
        view_park = null;
        view_eDog.setOnClickListener(null);
        view_eDog = null;

        view_volume.setOnClickListener(null);
        view_volume = null;

        view_speedUnit.setOnClickListener(null);
        view_speedUnit = null;

        view_flicker.setOnClickListener(null);
        view_flicker = null;
        view_drive.setOnClickListener(null);
        view_drive = null;
        view_mic.setOnClickListener(null);
        view_mic = null;

        // The click-only views are detached in the same order they were bound.
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
        view2131296532.setOnClickListener(null);
        view2131296532 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296524.setOnClickListener(null);
        view2131296524 = null;
        view2131297467.setOnClickListener(null);
        view2131297467 = null;
        view2131297462.setOnClickListener(null);
        view2131297462 = null;
        view2131297455.setOnClickListener(null);
        view2131297455 = null;

    }
}
