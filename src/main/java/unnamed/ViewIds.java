/*
 * Each constant copies the R.id field of the same name, so Java code can reach these ids through
 * one class; renaming a layout id means changing its line here too. The private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import com.ixvabex.loopplayer.R;

/**
 * The ids of the about screen's views.
 */
public final class ViewIds {
  public static final int audioEngineButton = R.id.audioEngineButton;
  public static final int audioEngineTextView = R.id.audioEngineTextView;
  public static final int buyProButton = R.id.buyProButton;
  public static final int buyProTitle = R.id.buyProTitle;
  public static final int currentFineTuneTextView = R.id.currentFineTuneTextView;
  public static final int currentThemeTextView = R.id.currentThemeTextView;
  public static final int feedbackButton = R.id.feedbackButton;
  public static final int fineTuneButton = R.id.fineTuneButton;
  public static final int fineTuneEditText = R.id.fineTuneEditText;
  public static final int freepikButton = R.id.freepikButton;
  public static final int intervalRoundTimerButton = R.id.intervalRoundTimerButton;
  public static final int rateButton = R.id.rateButton;
  public static final int roundIconsButton = R.id.roundIconsButton;
  public static final int themeButton = R.id.themeButton;
  public static final int timetableButton = R.id.timetableButton;
  public static final int todoButton = R.id.todoButton;
  public static final int workTimerButton = R.id.workTimerButton;

  private ViewIds() {
  }
}
