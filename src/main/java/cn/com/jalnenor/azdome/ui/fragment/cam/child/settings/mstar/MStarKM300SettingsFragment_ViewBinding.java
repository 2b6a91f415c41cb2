/*
 * Connects the views of a camera settings screen to a fragment's fields and routes their clicks
 * back to it. The constructor looks up every view by its numeric layout id in the given root view,
 * stores it in the fragment, and for clickable views attaches a debouncing listener that calls the
 * fragment's single onViewClicked(View) handler. The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind must run at most
 * once: it clears the fragment's view fields, removes every listener and drops its own references,
 * and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

/**
 * Implements the Butter Knife Unbinder contract, so the fragment can hold this object after
 * binding and call unbind when its view goes away.
 */
public class MStarKM300SettingsFragment_ViewBinding implements Unbinder {
   /**
    * The fragment being bound; set in the constructor and nulled by the first unbind, which is how
    * a repeated unbind is detected.
    */
   private MStarKM300SettingsFragment target;
   /**
    * Each of these view fields holds one clickable view so that unbind can remove its listener.
    * Each is named after the fragment field it backs, except viewClPark, which holds the view
    * stored in clPark_ rather than clPark.
    */
   private View viewScTimeStamp;
   private View viewScSpeedStamp;
   private View viewScGPSStamp;
   private View viewScADAS;
   private View viewScParking;
   private View viewScKeyTone;
   private View viewClLanguage;
   private View viewScVoiceControl;
   private View viewClPark;
   private View viewClEDog;
   private View viewClVolume;
   private View viewClSpeedUnit;
   private View viewClFlicker;
   private View viewClDrive;
   private View viewScMic;
   private View viewClLoop;
   private View viewClFlameout;
   private View viewTivWifiStar;
   private View viewTivResetStar;
   // views bound only for their click handler
   private View clickView2131296539;
   private View clickView2131296527;
   private View clickView2131296524;
   private View clickView2131297455;

   /**
    * Binds in one fixed pass over the source view. If any id is missing, or a view has the wrong
    * class, the Butter Knife lookup throws before the constructor finishes, and fragment fields
    * assigned earlier in the pass stay set.
    */
   public MStarKM300SettingsFragment_ViewBinding(MStarKM300SettingsFragment target, View source) {
      this.target = target;
      // Plain bindings use findRequiredViewAsType, which does the lookup and the cast in one call;
      // the quoted description only appears in the exception message on failure.
      target.tivRes = Utils.findRequiredViewAsType(source, 2131297461, "field 'tivRes'", TextImageView.class);
      target.tivExp = Utils.findRequiredViewAsType(source, 2131297452, "field 'tivExp'", TextImageView.class);
      target.tivLoop = Utils.findRequiredViewAsType(source, 2131297459, "field 'tivLoop'", TextImageView.class);
      target.tivGSenor = Utils.findRequiredViewAsType(source, 2131297457, "field 'tivGSenor'", TextImageView.class);
      // Views that need both a field and a click handler use two steps: findRequiredView returns
      // the raw View for the listener, and castView checks and narrows it for the field. The
      // description names both uses, so a failure message points at the field and the method.
      View view = Utils.findRequiredView(source, 2131297286, "field 'scTimeStamp' and method 'onViewClicked'");
      target.scTimeStamp = Utils.castView(view, 2131297286, "field 'scTimeStamp'", SwitchCompat.class);
      this.viewScTimeStamp = view;
      // Every listener here forwards to the same target.onViewClicked, so adding a clickable view
      // means handling its id there. DebouncingOnClickListener drops rapid repeat clicks before
      // they reach doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Same find, cast, store and listen steps as the time stamp switch, with a separate local
      // variable in place of the reused view variable.
      View speedStampView = Utils.findRequiredView(source, 2131297285, "field 'scSpeedStamp' and method 'onViewClicked'");
      target.scSpeedStamp = Utils.castView(speedStampView, 2131297285, "field 'scSpeedStamp'", SwitchCompat.class);
      this.viewScSpeedStamp = speedStampView;
      speedStampView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View gpsStampView = Utils.findRequiredView(source, 2131297281, "field 'scGPSStamp' and method 'onViewClicked'");
      target.scGPSStamp = Utils.castView(gpsStampView, 2131297281, "field 'scGPSStamp'", SwitchCompat.class);
      this.viewScGPSStamp = gpsStampView;
      gpsStampView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View adasView = Utils.findRequiredView(source, 2131297280, "field 'scADAS' and method 'onViewClicked'");
      target.scADAS = Utils.castView(adasView, 2131297280, "field 'scADAS'", SwitchCompat.class);
      this.viewScADAS = adasView;
      adasView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Plain lookups are mixed in with the clickable ones in the same pass. Their relative order
      // has no effect on the result, because each lookup reads only the source view.
      target.tivEDog = Utils.findRequiredViewAsType(source, 2131297451, "field 'tivEDog'", TextImageView.class);
      View parkingView = Utils.findRequiredView(source, 2131297284, "field 'scParking' and method 'onViewClicked'");
      target.scParking = Utils.castView(parkingView, 2131297284, "field 'scParking'", SwitchCompat.class);
      this.viewScParking = parkingView;
      parkingView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tivLanguage = Utils.findRequiredViewAsType(source, 2131297458, "field 'tivLanguage'", TextImageView.class);
      target.tivVolume = Utils.findRequiredViewAsType(source, 2131297466, "field 'tivVolume'", TextImageView.class);
      // From here on the shared local view is reused for each clickable view. This works because
      // its value has already been copied into the matching field before the next reassignment.
      view = Utils.findRequiredView(source, 2131297282, "field 'scKeyTone' and method 'onViewClicked'");
      target.scKeyTone = Utils.castView(view, 2131297282, "field 'scKeyTone'", SwitchCompat.class);
      this.viewScKeyTone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tivSpeedUnit = Utils.findRequiredViewAsType(source, 2131297463, "field 'tivSpeedUnit'", TextImageView.class);
      target.tvVersion = Utils.findRequiredViewAsType(source, 2131297595, "field 'tvVersion'", TextView.class);
      // The ADAS and key tone containers are bound as plain fields with no listener. Only their
      // switches, bound above, report clicks.
      target.clADAS = Utils.findRequiredViewAsType(source, 2131296521, "field 'clADAS'", ConstraintLayout.class);
      target.clKeyTone = Utils.findRequiredViewAsType(source, 2131296529, "field 'clKeyTone'", ConstraintLayout.class);
      view = Utils.findRequiredView(source, 2131296530, "field 'clLanguage' and method 'onViewClicked'");
      target.clLanguage = Utils.castView(view, 2131296530, "field 'clLanguage'", ConstraintLayout.class);
      this.viewClLanguage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.clVoiceControl = Utils.findRequiredViewAsType(source, 2131296545, "field 'clVoiceControl'", ConstraintLayout.class);
      view = Utils.findRequiredView(source, 2131297287, "field 'scVoiceControl' and method 'onViewClicked'");
      target.scVoiceControl = Utils.castView(view, 2131297287, "field 'scVoiceControl'", SwitchCompat.class);
      this.viewScVoiceControl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // clPark is bound without a listener, while the view with the following id is bound to
      // clPark_, made clickable and remembered in viewClPark.
      target.clPark = Utils.findRequiredViewAsType(source, 2131296536, "field 'clPark'", ConstraintLayout.class);
      view = Utils.findRequiredView(source, 2131296537, "field 'clPark_' and method 'onViewClicked'");
      target.clPark_ = Utils.castView(view, 2131296537, "field 'clPark_'", ConstraintLayout.class);
      this.viewClPark = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Although its name starts with tv, tvPark_ is checked as a TextImageView, so the layout
      // must supply that widget at this id.
      target.tvPark_ = Utils.findRequiredViewAsType(source, 2131297460, "field 'tvPark_'", TextImageView.class);
      target.clTimeStamp = Utils.findRequiredViewAsType(source, 2131296543, "field 'clTimeStamp'", ConstraintLayout.class);
      target.clSpeedStamp = Utils.findRequiredViewAsType(source, 2131296541, "field 'clSpeedStamp'", ConstraintLayout.class);
      target.clGPSStamp = Utils.findRequiredViewAsType(source, 2131296528, "field 'clGPSStamp'", ConstraintLayout.class);
      // Each clickable container below follows the same pattern. Its click reaches onViewClicked
      // with the container itself as v, not any child inside it.
      view = Utils.findRequiredView(source, 2131296523, "field 'clEDog' and method 'onViewClicked'");
      target.clEDog = Utils.castView(view, 2131296523, "field 'clEDog'", ConstraintLayout.class);
      this.viewClEDog = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, 2131296546, "field 'clVolume' and method 'onViewClicked'");
      target.clVolume = Utils.castView(view, 2131296546, "field 'clVolume'", ConstraintLayout.class);
      this.viewClVolume = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, 2131296542, "field 'clSpeedUnit' and method 'onViewClicked'");
      target.clSpeedUnit = Utils.castView(view, 2131296542, "field 'clSpeedUnit'", ConstraintLayout.class);
      this.viewClSpeedUnit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, 2131296526, "field 'clFlicker' and method 'onViewClicked'");
      target.clFlicker = Utils.castView(view, 2131296526, "field 'clFlicker'", ConstraintLayout.class);
      this.viewClFlicker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // tivFlicker is bound for display only; clicks for that row come through clFlicker above.
      target.tivFlicker = Utils.findRequiredViewAsType(source, 2131297454, "field 'tivFlicker'", TextImageView.class);
      view = Utils.findRequiredView(source, 2131296522, "field 'clDrive' and method 'onViewClicked'");
      target.clDrive = Utils.castView(view, 2131296522, "field 'clDrive'", ConstraintLayout.class);
      this.viewClDrive = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // tv_drive is cast to TextImageView, while tv_sd and tv_acc in the next lines are plain
      // TextViews. The layout has to match each declared type, or castView throws.
      target.tv_drive = Utils.findRequiredViewAsType(source, 2131297450, "field 'tv_drive'", TextImageView.class);
      target.tv_sd = Utils.findRequiredViewAsType(source, 2131297575, "field 'tv_sd'", TextView.class);
      target.tv_acc = Utils.findRequiredViewAsType(source, 2131297504, "field 'tv_acc'", TextView.class);
      target.clAcc = Utils.findRequiredViewAsType(source, 2131296520, "field 'clAcc'", ConstraintLayout.class);
      target.clSd = Utils.findRequiredViewAsType(source, 2131296540, "field 'clSd'", ConstraintLayout.class);
      target.clMic = Utils.findRequiredViewAsType(source, 2131296535, "field 'clMic'", ConstraintLayout.class);
      // The mic switch is clickable, but its container clMic, bound just above, is not.
      view = Utils.findRequiredView(source, 2131297283, "field 'scMic' and method 'onViewClicked'");
      target.scMic = Utils.castView(view, 2131297283, "field 'scMic'", SwitchCompat.class);
      this.viewScMic = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, 2131296532, "field 'clLoop' and method 'onViewClicked'");
      target.clLoop = Utils.castView(view, 2131296532, "field 'clLoop'", ConstraintLayout.class);
      this.viewClLoop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, 2131296525, "field 'clFlameout' and method 'onViewClicked'");
      target.clFlameout = Utils.castView(view, 2131296525, "field 'clFlameout'", ConstraintLayout.class);
      this.viewClFlameout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tivFunction = Utils.findRequiredViewAsType(source, 2131297456, "field 'tivFunction'", TextImageView.class);
      // tivWifiStar and tivResetStar are TextImageViews that are clickable in their own right,
      // unlike the other tiv fields, which are display only.
      view = Utils.findRequiredView(source, 2131297467, "field 'tivWifiStar' and method 'onViewClicked'");
      target.tivWifiStar = Utils.castView(view, 2131297467, "field 'tivWifiStar'", TextImageView.class);
      this.viewTivWifiStar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, 2131297462, "field 'tivResetStar' and method 'onViewClicked'");
      target.tivResetStar = Utils.castView(view, 2131297462, "field 'tivResetStar'", TextImageView.class);
      this.viewTivResetStar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tivFlameout = Utils.findRequiredViewAsType(source, 2131297453, "field 'tivFlameout'", TextImageView.class);
      // The last four click targets get a listener but no fragment field, so only onViewClicked
      // ever sees them. The single clickView local is reused for all four.
      View clickView = Utils.findRequiredView(source, 2131296539, "method 'onViewClicked'");
      this.clickView2131296539 = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickView = Utils.findRequiredView(source, 2131296527, "method 'onViewClicked'");
      this.clickView2131296527 = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickView = Utils.findRequiredView(source, 2131296524, "method 'onViewClicked'");
      this.clickView2131296524 = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Final click-only view. After this line every listener in the constructor is attached, and
      // all of them forward to the same handler.
      clickView = Utils.findRequiredView(source, 2131297455, "method 'onViewClicked'");
      this.clickView2131297455 = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   /**
    * Releases the bindings in reverse spirit to the constructor. Calling it a second time throws
    * instead of silently doing nothing.
    */
   @Override
   public void unbind() {
      // Copies the field to a local so the fragment can still be reached after this.target is
      // cleared on the next step.
      MStarKM300SettingsFragment target = this.target;
      if (target != null) {
         // Clearing this.target first means any later unbind call finds it null and goes to the
         // exception branch. That branch never reaches the listener removals below, whose view
         // fields would already be null.
         this.target = null;
         // Every field the constructor assigned in the fragment is reset to null, so the fragment
         // keeps no references to the views after unbinding.
         target.tivRes = null;
         target.tivExp = null;
         target.tivLoop = null;
         target.tivGSenor = null;
         target.scTimeStamp = null;
         target.scSpeedStamp = null;
         target.scGPSStamp = null;
         target.scADAS = null;
         target.tivEDog = null;
         target.scParking = null;
         target.tivLanguage = null;
         target.tivVolume = null;
         target.scKeyTone = null;
         target.tivSpeedUnit = null;
         target.tvVersion = null;
         target.clADAS = null;
         target.clKeyTone = null;
         target.clLanguage = null;
         target.clVoiceControl = null;
         target.scVoiceControl = null;
         target.clPark = null;
         target.clPark_ = null;
         target.tvPark_ = null;
         target.clTimeStamp = null;
         target.clSpeedStamp = null;
         target.clGPSStamp = null;
         target.clEDog = null;
         target.clVolume = null;
         target.clSpeedUnit = null;
         target.clFlicker = null;
         target.tivFlicker = null;
         target.clDrive = null;
         target.tv_drive = null;
         target.tv_sd = null;
         target.tv_acc = null;
         target.clAcc = null;
         target.clSd = null;
         target.clMic = null;
         target.scMic = null;
         target.clLoop = null;
         target.clFlameout = null;
         target.tivFunction = null;
         target.tivWifiStar = null;
         target.tivResetStar = null;
         target.tivFlameout = null;
         // For each clickable view the listener is detached before the reference is dropped. That
         // stops the anonymous listeners, which capture target, from calling onViewClicked on the
         // fragment once it is unbound.
         this.viewScTimeStamp.setOnClickListener(null);
         this.viewScTimeStamp = null;
         this.viewScSpeedStamp.setOnClickListener(null);
         this.viewScSpeedStamp = null;
         this.viewScGPSStamp.setOnClickListener(null);
         this.viewScGPSStamp = null;
         this.viewScADAS.setOnClickListener(null);
         this.viewScADAS = null;
         this.viewScParking.setOnClickListener(null);
         this.viewScParking = null;
         this.viewScKeyTone.setOnClickListener(null);
         this.viewScKeyTone = null;
         this.viewClLanguage.setOnClickListener(null);
         this.viewClLanguage = null;
         this.viewScVoiceControl.setOnClickListener(null);
         this.viewScVoiceControl = null;
         this.viewClPark.setOnClickListener(null);
         this.viewClPark = null;
         this.viewClEDog.setOnClickListener(null);
         this.viewClEDog = null;
         this.viewClVolume.setOnClickListener(null);
         this.viewClVolume = null;
         this.viewClSpeedUnit.setOnClickListener(null);
         this.viewClSpeedUnit = null;
         this.viewClFlicker.setOnClickListener(null);
         this.viewClFlicker = null;
         this.viewClDrive.setOnClickListener(null);
         this.viewClDrive = null;
         this.viewScMic.setOnClickListener(null);
         this.viewScMic = null;
         this.viewClLoop.setOnClickListener(null);
         this.viewClLoop = null;
         this.viewClFlameout.setOnClickListener(null);
         this.viewClFlameout = null;
         this.viewTivWifiStar.setOnClickListener(null);
         this.viewTivWifiStar = null;
         this.viewTivResetStar.setOnClickListener(null);
         this.viewTivResetStar = null;
         // The four click-only views are released the same way, detaching the listener and then
         // clearing the field.
         this.clickView2131296539.setOnClickListener(null);
         this.clickView2131296539 = null;
         this.clickView2131296527.setOnClickListener(null);
         this.clickView2131296527 = null;
         this.clickView2131296524.setOnClickListener(null);
         this.clickView2131296524 = null;
         this.clickView2131297455.setOnClickListener(null);
         this.clickView2131297455 = null;
      } else {
         // Reached only when unbind has already run on this instance.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
