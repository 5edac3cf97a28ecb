/*
 * Builds the about screen, whose rows open feedback, rating, the fine-tune and audio-engine
 * dialogs, the theme chooser, the buy screen and external links. All views go through
 * findCachedView, which stores each findViewById result in viewCache. onResume refreshes the audio
 * engine, fine-tune and theme labels from settings and the theme manager, and updatePurchaseState
 * shows or hides the buy-pro row. The engine dialog writes the new engine to settings, then stops
 * and restarts the audio player and LoopPlayerService. The fine-tune dialog saves only text that
 * parses as an int.
 */
package com.ixvabex.loopplayer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvabex.billing.BuyAppActivity;
import com.ixvabex.loopplayer.services.LoopPlayerService;
import com.ixvabex.themes.ThemeAppActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.LoopPlayerModel;
import unnamed.ViewIds;

public final class AboutActivity extends BaseActivity<LoopPlayerModel> {
  /**
   * Maps view ids to views; it is created on first use in findCachedView and never cleared.
   */
  public HashMap viewCache;

  @Override public void setupViews() {

    setContentView(R.layout.activity_about);

    // The cast assumes the layout declares this row as a LinearLayout; any other type throws
    // ClassCastException on setup.
    final LinearLayout feedbackButton = (LinearLayout) findCachedView(ViewIds.feedbackButton);
    feedbackButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final String appName = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
        // The version string passed to the feedback helper is a literal, so it must be kept in
        // step with the app's real version.
        AppUtils.sendFeedback(AboutActivity.this, appName, "2.1.0");
      }
    });

    final LinearLayout rateButton = (LinearLayout) findCachedView(ViewIds.rateButton);
    rateButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AboutActivity.this.rateApp();
      }
    });
    final LinearLayout fineTuneButton = (LinearLayout) findCachedView(ViewIds.fineTuneButton);
    fineTuneButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openFineTuneDialog(AboutActivity.this);
      }
    });

    final LinearLayout themeChooserLayout = (LinearLayout) findCachedView(ViewIds.themeButton);
    themeChooserLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // ThemeLauncher wraps the theme-screen launch as a Kotlin Function0 so that
        // BaseActivity.runAction can invoke it; invoke must return Unit.INSTANCE to satisfy that
        // interface.
        class ThemeLauncher extends Lambda<Unit> implements Function0<Unit> {

          ThemeLauncher() {
            super(0);
          }

          @Override public Unit invoke() {
            launchThemeActivity();
            return Unit.INSTANCE;
          }

          public final void launchThemeActivity() {
            BaseActivity.openActivity(AboutActivity.this, ThemeAppActivity.class, null, 2, null);
          }
        }

        BaseActivity.runAction(AboutActivity.this, new ThemeLauncher(), null, 2, null);
      }
    });

    final LinearLayout buyProButton = (LinearLayout) findCachedView(ViewIds.buyProButton);
    buyProButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        BaseActivity.openActivity(AboutActivity.this, BuyAppActivity.class, null, 2, null);
      }
    });

    final LinearLayout audioEngineButton = (LinearLayout) findCachedView(ViewIds.audioEngineButton);
    audioEngineButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openVersionDialog(AboutActivity.this);
      }
    });

    // Set onclick listener for the other apps we have buttons
    final LinearLayout workTimerButton = (LinearLayout) findCachedView(ViewIds.workTimerButton);
    workTimerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Store and credit rows all open a fixed address through AppUtils.openUrl.
        final String url = "https://play.google.com/store/apps/details?id=com.example.worktimer";
        AppUtils.openUrl(AboutActivity.this, url);
      }
    });

    final LinearLayout roundTimerButton = (LinearLayout) findCachedView(ViewIds.intervalRoundTimerButton);
    roundTimerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String url = "https://play.google.com/store/apps/details?id=com.example.intervalroundtimer";
        AppUtils.openUrl(AboutActivity.this, url);
      }
    });

    final LinearLayout toDoButton = (LinearLayout) findCachedView(ViewIds.todoButton);
    toDoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String url = "https://play.google.com/store/apps/details?id=com.example.todo";
        AppUtils.openUrl(AboutActivity.this, url);
      }
    });

    final LinearLayout timeTableButton = (LinearLayout) findCachedView(ViewIds.timetableButton);
    timeTableButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String url = "https://play.google.com/store/apps/details?id=com.example.timetable";
        AppUtils.openUrl(AboutActivity.this, url);
      }
    });

    final LinearLayout flatIconButton = (LinearLayout) findCachedView(ViewIds.roundIconsButton);
    flatIconButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final String url = "https://www.flaticon.com/authors/roundicons";
        AppUtils.openUrl(AboutActivity.this, url);
      }
    });

    final LinearLayout freePikButton = (LinearLayout) findCachedView(ViewIds.freepikButton);
    freePikButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final String url = "http://www.freepik.com";
        AppUtils.openUrl(AboutActivity.this, url);
      }
    });
  }

  /**
   * The labels are refreshed on every resume, so changes made on other screens, such as a new
   * theme chosen in ThemeAppActivity, show up when this screen returns.
   */
  @Override public void onResume() {
    super.onResume();

    final TextView audioEngine = (TextView) findCachedView(ViewIds.audioEngineTextView);
    Intrinsics.checkNotNullExpressionValue(audioEngine, "audioEngineTextView");
    audioEngine.setText(getModel().getSettings().getAudioEngine());

    final TextView currentFineTuneInfo = (TextView) findCachedView(ViewIds.currentFineTuneTextView);
    Intrinsics.checkNotNullExpressionValue(currentFineTuneInfo, "currentFineTuneTextView");
    // setText given a bare int would treat it as a string resource id, so the fine-tune number is
    // turned into text first.
    currentFineTuneInfo.setText(String.valueOf((getModel().getSettings().getFineTune())));

    final TextView currentTheme = (TextView) findCachedView(ViewIds.currentThemeTextView);
    Intrinsics.checkNotNullExpressionValue(currentTheme, "currentThemeTextView");
    currentTheme.setText(getThemeManager().getThemeName(getThemeManager().getCurrentTheme()));
  }

  @Override public void updatePurchaseState() {
    // Both the buy-pro title and its button are toggled together, so the section disappears
    // entirely for pro users.
    if (getModel().isPro()) {
      final TextView buyProTitle = (TextView) findCachedView(ViewIds.buyProTitle);
      Intrinsics.checkNotNullExpressionValue(buyProTitle, "buyProTitle");
      buyProTitle.setVisibility(View.GONE);

      final LinearLayout buyProButton = (LinearLayout) findCachedView(ViewIds.buyProButton);
      Intrinsics.checkNotNullExpressionValue(buyProButton, "buyProButton");
      buyProButton.setVisibility(View.GONE);
    }
    else {
      final TextView buyProTitle = (TextView) findCachedView(ViewIds.buyProTitle);
      Intrinsics.checkNotNullExpressionValue(buyProTitle, "buyProTitle");
      buyProTitle.setVisibility(View.VISIBLE);

      final LinearLayout buyProButton = (LinearLayout) findCachedView(ViewIds.buyProButton);
      Intrinsics.checkNotNullExpressionValue(buyProButton, "buyProButton");
      buyProButton.setVisibility(View.VISIBLE);
    }
  }


  public final void showVersionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Index 0 is "2.0" and index 1 is "1.0". The preselection picks index 1 only for an exact
    // "1.0", so any other stored value, including an unexpected one, preselects "2.0".
    final CharSequence[] items = {"2.0", "1.0"};

    // Preselect the audio engine version currently in use
    final boolean is1_0 = Intrinsics.areEqual(getModel().getSettings().getAudioEngine(), "1.0");
    builder.setSingleChoiceItems(items, (is1_0 ? 1 : 0), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // which is the tapped index into items, so tapping index 1 stores "1.0". The label is
        // updated from settings rather than from items, so it shows what was actually saved.
        getModel().getSettings().setAudioEngine(items[which].toString());
        TextView audioEngine = (TextView) findCachedView(ViewIds.audioEngineTextView);
        Intrinsics.checkNotNullExpressionValue(audioEngine, "audioEngineTextView");
        audioEngine.setText(getModel().getSettings().getAudioEngine());
        // The setting is written before the player and service are stopped and started again, so
        // the restart runs with the chosen engine.
        getModel().getAudioPlayer().stop();

        //Stop
        LoopPlayerService.Companion.stop(AboutActivity.this);

        //Start
        getModel().getAudioPlayer().start();
        getModel().startService(AboutActivity.this);

        //Finish
        dialog.dismiss();
      }
    });

    // Set up the buttons
    builder.setNegativeButton(android.R.string.cancel, DismissListener.INSTANCE);

    builder.setTitle(R.string.player_version);

    builder.show();

  }

  public final void showFineTuneDialog() {

    // The view is inflated without a parent because the dialog supplies its own container once
    // setView attaches it.
    @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.dialog__fine_tune, null);

    // This dialog uses the theme manager's dialog theme, unlike the version dialog, which uses the
    // activity's default.
    AlertDialog.Builder builder = new AlertDialog.Builder(this, getThemeManager().getDialogTheme());

    builder.setTitle(R.string.fineTunePrecision);
    builder.setView(dialogView);

    builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        final View view = dialogView;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // The field lives in the dialog's layout, not the activity's, so it is looked up on
        // dialogView instead of through findCachedView.
        final EditText editText = (EditText) view.findViewById(ViewIds.fineTuneEditText);
        Intrinsics.checkNotNullExpressionValue(editText, "view.fineTuneEditText");
        final String text = editText.getText().toString();

        // Text that is not a whole number in int range, such as "3000000000", changes nothing,
        // as blank text does.
        if (!StringsKt.isBlank(text)) {
          try {
            // For "42" the setting becomes 42. For " 42" parseInt throws, so the method returns
            // with nothing saved and the label unchanged. For "007" the setting becomes 7, but the
            // label shows the typed "007".
            getModel().getSettings().setFineTune(Integer.parseInt(text));
          } catch (NumberFormatException e) {
            return;
          }
          final TextView textView = (TextView) findCachedView(ViewIds.currentFineTuneTextView);
          Intrinsics.checkNotNullExpressionValue(textView, "currentFineTuneTextView");
          textView.setText(text);
        }
      }
    }).setNegativeButton(R.string.cancel, NoOpListener.INSTANCE).show();
  }

  /**
   * A missing id stores null, and null counts as a miss on the next call, so absent views are
   * looked up again each time. Found views are reused for the life of the activity.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Static forwarders let the anonymous click listeners open the dialogs on the given activity.
   */
  static public final void openVersionDialog(AboutActivity aboutActivity) {
    aboutActivity.showVersionDialog();
  }

  static public final void openFineTuneDialog(AboutActivity aboutActivity) {
    aboutActivity.showFineTuneDialog();
  }
}
