/*
 * Binds the player screen's views to a PlayerViewModel and a PlayerFragment. The constructor takes
 * 42 views out of the root by array position, tags the root with this binding, creates one click
 * callback per clickable view and marks everything dirty. The setters and the LiveData change
 * handlers only OR bits into mDirtyFlags. d() later takes and clears those bits and pushes fresh
 * text, visibility and icon values into the views whose bits are set. Clicks come back through
 * _internalCallbackOnClick, which routes each source id to whichever fragment or view model is set
 * at click time.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixvabex.loopplayer.ui.player.LoopSeekBar;
import com.ixvabex.loopplayer.ui.player.PlayerFragment;
import com.ixvabex.loopplayer.ui.player.PlayerViewModel;

public class PlayerFragmentBinding2 extends DataBindingBase
  implements ClickCallback.Listener
{
  /**
   * Maps the three seek bar view ids to fixed slots 39, 40 and 41 of the bindings array. The
   * private constructor expects a LoopSeekBar and two SeekBars in those slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * One bit per input: bits 0 to 10 (values 1 to 1024) for the eleven observed LiveData slots,
   * 2048 for the fragment, 4096 for the view model and 8192 for the first full pass. The field
   * holds -1 until the constructor assigns its start value. Every later read and write happens
   * inside synchronized (this).
   */
  public long mDirtyFlags = -1L;

  public final RelativeLayout controlsLayout;

  public final TextView titleText;

  public final ImageButton skipBackButton;

  public final ImageButton skipForwardButton;

  public final TextView timeText;

  public final ImageButton setStartButton;

  public final ImageButton setEndButton;

  public final ImageButton loopToggleButton;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final ImageButton speedButton;

  public final RelativeLayout startPointLayout;

  public final TextView startPointText;

  public final TextView endPointText;

  public final TextView durationText;

  public final ImageButton exportButton;

  public final TextView startTimeText;

  public final TextView endTimeText;

  public final RelativeLayout endPointLayout;

  public final TextView startTimeValueText;

  public final ImageButton rewindButton;

  public final ImageButton fastForwardButton;

  public final RelativeLayout loadingLayout;

  public final RelativeLayout exportLayout;

  public final TextView statusText;

  public final ImageButton trimStartButton;

  public final ImageButton trimEndButton;

  public final ImageButton zoomInButton;

  public final ImageButton zoomOutButton;

  public final ImageButton playPauseButton;

  public final ImageButton markerButton;

  public final ImageButton repeatButton;

  public final ImageButton volumeButton;

  public final ImageButton muteButton;

  public final LinearLayout controlsBar;

  public final ImageButton backButton;

  /**
   * One listener per source id, 1 through 26. The number in a field name is not its id:
   * mCallback11 carries id 15 and mCallback5 carries id 24, so check the constructor before wiring
   * a view.
   */
  public final View.OnClickListener mCallback11;

  public final View.OnClickListener mCallback27;

  public final View.OnClickListener mCallback9;

  public final View.OnClickListener mCallback23;

  public final View.OnClickListener mCallback7;

  public final View.OnClickListener mCallback22;

  public final View.OnClickListener mCallback18;

  public final View.OnClickListener mCallback14;

  public final View.OnClickListener mCallback5;

  public final View.OnClickListener mCallback26;

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback15;

  public final View.OnClickListener mCallback19;

  public final View.OnClickListener mCallback10;

  public final View.OnClickListener mCallback24;

  public final View.OnClickListener mCallback31;

  public final View.OnClickListener mCallback16;

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback12;

  public final View.OnClickListener mCallback28;

  public final View.OnClickListener mCallback20;

  public final View.OnClickListener mCallback6;

  public final View.OnClickListener mCallback17;

  public final View.OnClickListener mCallback32;

  public final View.OnClickListener mCallback29;

  public final View.OnClickListener mCallback25;

  static {
    sViewsWithIds.put(com.ixvabex.loopplayer.R.id.progress_seek_bar, 39);
    sViewsWithIds.put(com.ixvabex.loopplayer.R.id.start_point_seek_bar, 40);
    sViewsWithIds.put(com.ixvabex.loopplayer.R.id.end_point_seek_bar, 41);
  }

  public PlayerFragmentBinding2(BindingComponent bindingComponent, View root)
  {
    // 42 is the length of the bindings array the private constructor indexes, slots 0 to 41. Slots
    // 39 to 41 are the ones named in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.j(bindingComponent, root, 42, sViewsWithIds));
  }

  private PlayerFragmentBinding2(BindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 11 matches the eleven local field slots, 0 to 10, used by k and by q in d(). The casts fix
    // which slot must hold which view type, and a slot holding another type fails here with a
    // ClassCastException.
    super(bindingComponent, root, 11, (SeekBar)bindings[41], (ImageButton)bindings[8], (ImageButton)bindings[4], (LoopSeekBar)bindings[39], (SeekBar)bindings[40]);

    // Each bound view has its tag reset to null once it has been taken from the array. The three
    // seek bars in slots 39 to 41 are left untouched.
    this.skipBackwardButton.setTag(null);
    this.playButton.setTag(null);
    ((RelativeLayout)bindings[0]).setTag(null);
    // Slot 0 is the root layout, cast only so its tag can be cleared; it is not kept in a field.
    this.controlsLayout = ((RelativeLayout)bindings[1]);
    this.controlsLayout.setTag(null);
    this.titleText = ((TextView)bindings[10]);
    this.titleText.setTag(null);
    this.skipBackButton = ((ImageButton)bindings[11]);
    this.skipBackButton.setTag(null);
    this.skipForwardButton = ((ImageButton)bindings[12]);
    this.skipForwardButton.setTag(null);
    this.timeText = ((TextView)bindings[13]);
    this.timeText.setTag(null);
    this.setStartButton = ((ImageButton)bindings[14]);
    this.setStartButton.setTag(null);
    this.setEndButton = ((ImageButton)bindings[15]);
    this.setEndButton.setTag(null);
    this.loopToggleButton = ((ImageButton)bindings[16]);
    this.loopToggleButton.setTag(null);
    this.previousButton = ((ImageButton)bindings[17]);
    this.previousButton.setTag(null);
    this.nextButton = ((ImageButton)bindings[18]);
    this.nextButton.setTag(null);
    this.speedButton = ((ImageButton)bindings[19]);
    this.speedButton.setTag(null);
    this.startPointLayout = ((RelativeLayout)bindings[2]);
    this.startPointLayout.setTag(null);
    this.startPointText = ((TextView)bindings[20]);
    this.startPointText.setTag(null);
    this.endPointText = ((TextView)bindings[21]);
    this.endPointText.setTag(null);
    this.durationText = ((TextView)bindings[22]);
    this.durationText.setTag(null);
    this.exportButton = ((ImageButton)bindings[23]);
    this.exportButton.setTag(null);
    this.startTimeText = ((TextView)bindings[24]);
    this.startTimeText.setTag(null);
    this.endTimeText = ((TextView)bindings[25]);
    this.endTimeText.setTag(null);
    this.endPointLayout = ((RelativeLayout)bindings[26]);
    this.endPointLayout.setTag(null);
    this.startTimeValueText = ((TextView)bindings[27]);
    this.startTimeValueText.setTag(null);
    this.rewindButton = ((ImageButton)bindings[28]);
    this.rewindButton.setTag(null);
    this.fastForwardButton = ((ImageButton)bindings[29]);
    this.fastForwardButton.setTag(null);
    this.loadingLayout = ((RelativeLayout)bindings[3]);
    this.loadingLayout.setTag(null);
    this.exportLayout = ((RelativeLayout)bindings[30]);
    this.exportLayout.setTag(null);
    this.statusText = ((TextView)bindings[31]);
    this.statusText.setTag(null);
    this.trimStartButton = ((ImageButton)bindings[32]);
    this.trimStartButton.setTag(null);
    this.trimEndButton = ((ImageButton)bindings[33]);
    this.trimEndButton.setTag(null);
    this.zoomInButton = ((ImageButton)bindings[34]);
    this.zoomInButton.setTag(null);
    this.zoomOutButton = ((ImageButton)bindings[35]);
    this.zoomOutButton.setTag(null);
    this.playPauseButton = ((ImageButton)bindings[36]);
    this.playPauseButton.setTag(null);
    this.markerButton = ((ImageButton)bindings[37]);
    this.markerButton.setTag(null);
    this.repeatButton = ((ImageButton)bindings[38]);
    this.repeatButton.setTag(null);
    // Slots 5, 6, 7 and 9 hold volume, mute, controlsBar and back; slots 4 and 8 went to the
    // superclass.
    this.volumeButton = ((ImageButton)bindings[5]);
    this.volumeButton.setTag(null);
    this.muteButton = ((ImageButton)bindings[6]);
    this.muteButton.setTag(null);
    this.controlsBar = ((LinearLayout)bindings[7]);
    this.controlsBar.setTag(null);
    this.backButton = ((ImageButton)bindings[9]);
    this.backButton.setTag(null);
    // Stores this binding on the root under R.id.dataBinding, so code holding only the root view
    // can reach it.
    root.setTag(com.ixvabex.loopplayer.R.id.dataBinding, this);

    // The second argument is the source id that _internalCallbackOnClick switches on when this
    // listener fires.
    this.mCallback11 = new ClickCallback(this, 15);
    this.mCallback27 = new ClickCallback(this, 23);
    this.mCallback9 = new ClickCallback(this, 11);
    this.mCallback23 = new ClickCallback(this, 19);
    this.mCallback7 = new ClickCallback(this, 6);
    this.mCallback22 = new ClickCallback(this, 2);
    this.mCallback18 = new ClickCallback(this, 16);
    this.mCallback14 = new ClickCallback(this, 12);
    this.mCallback5 = new ClickCallback(this, 24);
    this.mCallback26 = new ClickCallback(this, 9);
    this.mCallback1 = new ClickCallback(this, 5);
    this.mCallback15 = new ClickCallback(this, 1);
    this.mCallback19 = new ClickCallback(this, 17);
    this.mCallback10 = new ClickCallback(this, 25);
    this.mCallback24 = new ClickCallback(this, 13);
    this.mCallback31 = new ClickCallback(this, 21);
    this.mCallback16 = new ClickCallback(this, 8);
    this.mCallback3 = new ClickCallback(this, 4);
    this.mCallback12 = new ClickCallback(this, 20);
    this.mCallback28 = new ClickCallback(this, 14);
    this.mCallback20 = new ClickCallback(this, 26);
    this.mCallback6 = new ClickCallback(this, 10);
    this.mCallback17 = new ClickCallback(this, 22);
    this.mCallback32 = new ClickCallback(this, 18);
    this.mCallback29 = new ClickCallback(this, 7);
    this.mCallback25 = new ClickCallback(this, 3);
    // 0x2000 marks every binding dirty
    synchronized (this) {
      // Assigning instead of OR-ing replaces the initial -1 with just this bit, so the fragment
      // and view model bits stay clear until their setters run.
      this.mDirtyFlags = 8192L;
    }
    n();
  }

  /**
   * Tests the whole flag word, so a fresh binding reports pending work until d() clears the 8192
   * set by the constructor.
   */
  @Override
  public boolean g() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }

    }

    return false;
  }

  /**
   * The fragment is read only when a click arrives, never in d(). Bit 2048 lies outside the 0x37FF
   * mask, so setting a fragment refreshes no view; only later clicks see it.
   */
  @Override
  public void setFragment(PlayerFragment fragment) {
    this.fragment = fragment;
    synchronized (this) {
      this.mDirtyFlags |= 2048L;
    }
    b(1);
    n();
  }

  /**
   * Bit 4096 (0x1000) is part of every per-slot mask in d(). A new view model therefore makes d()
   * re-read all eleven LiveData slots and refresh every text, visibility and the icon.
   */
  @Override
  public void setViewModel(PlayerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 4096L;
    }
    b(3);
    n();
  }

  /**
   * Routes a change on observed slot localFieldId to its handler. Slot numbers are the first
   * argument d() passes to q; for example, slot 8 is viewModel.exportState. Unknown slots return
   * false and mark nothing.
   */
  @Override
  public boolean k(int localFieldId, Object object, int fieldId)
  {
    switch (localFieldId) {
    case 0:
      return onChangeViewModelPlayerCurrentLoopStartText((ValueLiveData)object, fieldId);
    case 1:
      return onChangeViewModelSpeedText((LiveData<String>)object, fieldId);
    case 2:
      return onChangeViewModelRemainingText((ValueLiveData)object, fieldId);
    case 3:
      return onChangeViewModelStartTimeText((LiveData<String>)object, fieldId);
    case 4:
      return onChangeViewModelPlayerCurrentLoopEndText((ValueLiveData)object, fieldId);
    case 5:
      return onChangeViewModelLoopCountText((LiveData<String>)object, fieldId);
    case 6:
      return onChangeViewModelPitchText((LiveData<String>)object, fieldId);
    case 7:
      return onChangeViewModelEndTimeText((LiveData<String>)object, fieldId);
    case 8:
      return onChangeViewModelExportState((LiveData<MediaState>)object, fieldId);
    case 9:
      return onChangeViewModelPositionText((ValueLiveData)object, fieldId);
    case 10:
      return onChangeViewModelPlayerPlaying((ValueLiveData)object, fieldId);
    }

    return false;
  }

  /**
   * Each handler sets only its slot's bit (slot n sets 1 << n, so slot 4 sets 16), and only when
   * fieldId is 0. Any other fieldId leaves the flags alone and returns false.
   */
  private boolean onChangeViewModelPlayerCurrentLoopStartText(ValueLiveData viewModelPlayerCurrentLoopStartText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }

    return false;
  }

  /**
   * Slot 1 observes viewModel.pitchText, as set up in d(), and its value ends up in timeText.
   */
  private boolean onChangeViewModelSpeedText(LiveData<String> viewModelSpeedText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelRemainingText(ValueLiveData viewModelRemainingText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelStartTimeText(LiveData<String> viewModelStartTimeText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelPlayerCurrentLoopEndText(ValueLiveData viewModelPlayerCurrentLoopEndText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 16L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelLoopCountText(LiveData<String> viewModelLoopCountText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 32L;
      }
      return true;
    }

    return false;
  }

  /**
   * Slot 6 observes viewModel.speedText, and its value ends up in titleText.
   */
  private boolean onChangeViewModelPitchText(LiveData<String> viewModelPitchText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 64L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelEndTimeText(LiveData<String> viewModelEndTimeText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 128L;
      }
      return true;
    }

    return false;
  }

  /**
   * Slot 8 drives the four layout visibilities rather than a text.
   */
  private boolean onChangeViewModelExportState(LiveData<MediaState> viewModelExportState, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 256L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelPositionText(ValueLiveData viewModelPositionText, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 512L;
      }
      return true;
    }

    return false;
  }

  /**
   * Slot 10 observes viewModel.player.playing and selects the play or pause icon.
   */
  private boolean onChangeViewModelPlayerPlaying(ValueLiveData viewModelPlayerPlaying, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1024L;
      }
      return true;
    }

    return false;
  }

  @Override
  public void d()
  {
    // Copy and zero the flags under the lock. A change arriving while the views are being updated
    // then sets a fresh bit for the next pass instead of being wiped by this one.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Each value below keeps its null or false default unless its branch runs. With a null
    // viewModel every branch still runs on the first pass, but reads nothing and hands null to q
    // for its slot.
    PlayerViewModel viewModel = this.viewModel;
    String viewModelPlayerCurrentLoopStartTextGet = null;
    String viewModelSpeedTextGet = null;
    String viewModelRemainingTextGet = null;
    String viewModelStartTimeTextGet = null;
    String viewModelPlayerCurrentLoopEndTextGet = null;
    String viewModelLoopCountTextGet = null;
    String viewModelPitchTextGet = null;
    String viewModelEndTimeTextGet = null;
    boolean viewModelExportStateExporting = false;
    boolean viewModelExportStateLoaded = false;
    boolean viewModelExportStateNoMediaFileLoaded = false;
    boolean viewModelExportStateLoading = false;
    String viewModelPositionTextGet = null;
    Drawable viewModelPlayerPlayingGetBooleanViewsViewGetContextAndroidDrawableIcon_pauseViewGetContextAndroidDrawableIcon_play = null;
    // 0x37FF covers bits 0 to 10 plus 0x1000 and 0x2000, leaving out only the fragment bit 0x800.
    // Each inner mask is one slot bit plus those two; for example, 0x3001 reloads slot 0 when it
    // changed, when the view model was replaced, or on the first pass.
    if ((dirtyFlags & 0x37FFL) != 0L) {
      if ((dirtyFlags & 0x3001L) != 0L)
      {
        // Slots 0, 4 and 10 read through viewModel.player, which is dereferenced without a check.
        // So player must be non-null whenever a view model is set; the other slots read straight
        // from the view model.
        LiveData viewModelPlayerCurrentLoopStartText = viewModel != null ? viewModel.player.currentLoopStartText : null;
        q(0, viewModelPlayerCurrentLoopStartText);
        if (viewModelPlayerCurrentLoopStartText != null)
          viewModelPlayerCurrentLoopStartTextGet = (String)viewModelPlayerCurrentLoopStartText.getValue();
      }
      if ((dirtyFlags & 0x3002L) != 0L)
      {
        // Slot 1 reads pitchText into the variable named for speed; slot 6 below does the reverse
        // with speedText.
        LiveData<String> viewModelSpeedText = viewModel != null ? viewModel.pitchText : null;
        q(1, viewModelSpeedText);
        if (viewModelSpeedText != null)
          viewModelSpeedTextGet = viewModelSpeedText.getValue();
      }
      if ((dirtyFlags & 0x3004L) != 0L)
      {
        LiveData viewModelRemainingText = viewModel != null ? viewModel.remainingText : null;
        q(2, viewModelRemainingText);
        if (viewModelRemainingText != null)
          viewModelRemainingTextGet = (String)viewModelRemainingText.getValue();
      }
      if ((dirtyFlags & 0x3008L) != 0L)
      {
        LiveData<String> viewModelStartTimeText = viewModel != null ? viewModel.startTimeText : null;
        q(3, viewModelStartTimeText);
        if (viewModelStartTimeText != null)
          viewModelStartTimeTextGet = viewModelStartTimeText.getValue();
      }
      if ((dirtyFlags & 0x3010L) != 0L)
      {
        LiveData viewModelPlayerCurrentLoopEndText = viewModel != null ? viewModel.player.currentLoopEndText : null;
        q(4, viewModelPlayerCurrentLoopEndText);
        if (viewModelPlayerCurrentLoopEndText != null)
          viewModelPlayerCurrentLoopEndTextGet = (String)viewModelPlayerCurrentLoopEndText.getValue();
      }
      if ((dirtyFlags & 0x3020L) != 0L)
      {
        LiveData<String> viewModelLoopCountText = viewModel != null ? viewModel.loopCountText : null;
        q(5, viewModelLoopCountText);
        if (viewModelLoopCountText != null)
          viewModelLoopCountTextGet = viewModelLoopCountText.getValue();
      }
      if ((dirtyFlags & 0x3040L) != 0L)
      {
        LiveData<String> viewModelPitchText = viewModel != null ? viewModel.speedText : null;
        q(6, viewModelPitchText);
        if (viewModelPitchText != null)
          viewModelPitchTextGet = viewModelPitchText.getValue();
      }
      if ((dirtyFlags & 0x3080L) != 0L)
      {
        LiveData<String> viewModelEndTimeText = viewModel != null ? viewModel.endTimeText : null;
        q(7, viewModelEndTimeText);
        if (viewModelEndTimeText != null)
          viewModelEndTimeTextGet = viewModelEndTimeText.getValue();
      }
      if ((dirtyFlags & 0x3100L) != 0L)
      {
        LiveData<MediaState> viewModelExportState = viewModel != null ? viewModel.exportState : null;
        q(8, viewModelExportState);
        // A null LiveData or a null value leaves all four flags false, so every state layout gets
        // false.
        MediaState viewModelExportStateGet = viewModelExportState != null ? viewModelExportState.getValue() : null;
        // Each flag compares against a different constant, so at most one of the four is true.
        viewModelExportStateExporting = viewModelExportStateGet == MediaState.Exporting;
        viewModelExportStateLoaded = viewModelExportStateGet == MediaState.Loaded;
        viewModelExportStateNoMediaFileLoaded = viewModelExportStateGet == MediaState.NoMediaFileLoaded;
        viewModelExportStateLoading = viewModelExportStateGet == MediaState.Loading;
      }
      if ((dirtyFlags & 0x3200L) != 0L)
      {
        LiveData viewModelPositionText = viewModel != null ? viewModel.positionText : null;
        q(9, viewModelPositionText);
        if (viewModelPositionText != null)
          viewModelPositionTextGet = (String)viewModelPositionText.getValue();
      }
      if ((dirtyFlags & 0x3400L) != 0L)
      {
        LiveData viewModelPlayerPlaying = viewModel != null ? viewModel.player.playing : null;
        q(10, viewModelPlayerPlaying);

        // safeUnbox turns a null Boolean into false, so a missing playing value counts as not
        // playing.
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelPlayerPlayingGet = ViewDataBinding.safeUnbox(viewModelPlayerPlaying != null ? (Boolean)viewModelPlayerPlaying.getValue() : null);

        if ((dirtyFlags & 0x3400L) != 0L)
        {
          if (androidXDatabindingViewDataBindingSafeUnboxViewModelPlayerPlayingGet)
          {
            dirtyFlags |= 32768L;
          } else {
            dirtyFlags |= 16384L;
          }
        }

        // Example: playing true gives icon_pause; false or null gives icon_play. The drawable is
        // loaded with the button's own context.
        if (androidXDatabindingViewDataBindingSafeUnboxViewModelPlayerPlayingGet)
          viewModelPlayerPlayingGetBooleanViewsViewGetContextAndroidDrawableIcon_pauseViewGetContextAndroidDrawableIcon_play = DrawableLoader.getDrawable(this.playPauseButton.getContext(), com.ixvabex.loopplayer.R.drawable.icon_pause);
        else
          viewModelPlayerPlayingGetBooleanViewsViewGetContextAndroidDrawableIcon_pauseViewGetContextAndroidDrawableIcon_play = DrawableLoader.getDrawable(this.playPauseButton.getContext(), com.ixvabex.loopplayer.R.drawable.icon_play);
      }
    }
    // Listeners are attached only on the first pass. Each listener looks up the fragment or view
    // model when clicked, so replacing either needs no rewiring.
    if ((dirtyFlags & 0x2000L) != 0L)
    {
      // skipBackwardButton and playButton come from the superclass. Their ids, 5 and 2, both lead
      // to fragment.onPlayButtonClick.
      this.skipBackwardButton.setOnClickListener(this.mCallback1);
      this.playButton.setOnClickListener(this.mCallback22);
      this.skipBackButton.setOnClickListener(this.mCallback29);
      this.skipForwardButton.setOnClickListener(this.mCallback16);
      this.setStartButton.setOnClickListener(this.mCallback26);
      this.setEndButton.setOnClickListener(this.mCallback6);
      this.loopToggleButton.setOnClickListener(this.mCallback9);
      this.previousButton.setOnClickListener(this.mCallback14);
      this.nextButton.setOnClickListener(this.mCallback24);
      this.speedButton.setOnClickListener(this.mCallback28);
      this.exportButton.setOnClickListener(this.mCallback11);
      this.endPointLayout.setOnClickListener(this.mCallback18);
      this.rewindButton.setOnClickListener(this.mCallback19);
      this.fastForwardButton.setOnClickListener(this.mCallback32);
      this.loadingLayout.setOnClickListener(this.mCallback15);
      this.exportLayout.setOnClickListener(this.mCallback23);
      this.trimStartButton.setOnClickListener(this.mCallback12);
      this.trimEndButton.setOnClickListener(this.mCallback31);
      this.zoomInButton.setOnClickListener(this.mCallback17);
      this.zoomOutButton.setOnClickListener(this.mCallback27);
      // playPauseButton's click uses id 24 (player.togglePlayback). Its icon is set separately,
      // from slot 10.
      this.playPauseButton.setOnClickListener(this.mCallback5);
      this.markerButton.setOnClickListener(this.mCallback10);
      this.repeatButton.setOnClickListener(this.mCallback20);
      this.volumeButton.setOnClickListener(this.mCallback25);
      this.muteButton.setOnClickListener(this.mCallback3);
      this.backButton.setOnClickListener(this.mCallback7);
    }
    // Each state layout gets one flag: controlsLayout while Exporting, startPointLayout while
    // Loading, loadingLayout when NoMediaFileLoaded, and controlsBar when Loaded.
    if ((dirtyFlags & 0x3100L) != 0L)
    {
      VisibilityAdapter.setVisible(this.controlsLayout, viewModelExportStateExporting);
      VisibilityAdapter.setVisible(this.startPointLayout, viewModelExportStateLoading);
      VisibilityAdapter.setVisible(this.loadingLayout, viewModelExportStateNoMediaFileLoaded);
      VisibilityAdapter.setVisible(this.controlsBar, viewModelExportStateLoaded);
    }
    // Each view is written only under the same mask that guarded the read of its value. It
    // therefore never receives a default that an unrun branch left behind.
    if ((dirtyFlags & 0x3040L) != 0L)
    {
      // titleText shows viewModel.speedText (slot 6), and timeText below shows viewModel.pitchText
      // (slot 1).
      TextBindings.setText(this.titleText, viewModelPitchTextGet);
    }
    if ((dirtyFlags & 0x3002L) != 0L)
    {
      TextBindings.setText(this.timeText, viewModelSpeedTextGet);
    }
    if ((dirtyFlags & 0x3001L) != 0L)
    {
      // startPointText and endPointText show the player's current loop start and end; durationText
      // shows loopCountText.
      TextBindings.setText(this.startPointText, viewModelPlayerCurrentLoopStartTextGet);
    }
    if ((dirtyFlags & 0x3010L) != 0L)
    {
      TextBindings.setText(this.endPointText, viewModelPlayerCurrentLoopEndTextGet);
    }
    if ((dirtyFlags & 0x3020L) != 0L)
    {
      TextBindings.setText(this.durationText, viewModelLoopCountTextGet);
    }
    // positionText feeds startTimeText and remainingText feeds endTimeText. Below, startTimeText
    // feeds startTimeValueText and endTimeText feeds statusText.
    if ((dirtyFlags & 0x3200L) != 0L) {
      TextBindings.setText(this.startTimeText, viewModelPositionTextGet);
    }
    if ((dirtyFlags & 0x3004L) != 0L)
    {
      TextBindings.setText(this.endTimeText, viewModelRemainingTextGet);
    }
    if ((dirtyFlags & 0x3008L) != 0L)
    {
      TextBindings.setText(this.startTimeValueText, viewModelStartTimeTextGet);
    }
    if ((dirtyFlags & 0x3080L) != 0L)
    {
      TextBindings.setText(this.statusText, viewModelEndTimeTextGet);
    }
    // The icon is replaced only when slot 10, the view model or the first-pass bit is set.
    if ((dirtyFlags & 0x3400L) != 0L)
    {
      this.playPauseButton.setImageDrawable(viewModelPlayerPlayingGetBooleanViewsViewGetContextAndroidDrawableIcon_pauseViewGetContextAndroidDrawableIcon_play);
    }
  }

  /**
   * Each case reads fragment or viewModel at click time and does nothing while it is null, so
   * clicks before the setters run are dropped. The view argument is not used. Several ids share a
   * target: 1 and 14 call onLoadingLayoutClick, 2 and 5 call onPlayButtonClick, 3 and 10 call
   * onVolumeButtonClick, and 4 and 13 call onMuteButtonClick.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg)
  {
    PlayerViewModel viewModel;
    PlayerFragment fragment;
    boolean viewModelNotNull;
    boolean fragmentNotNull;
    switch (sourceId)
    {
    // Id 1 comes from loadingLayout (mCallback15).
    case 1:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onLoadingLayoutClick();
      }
      break;
    case 2:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onPlayButtonClick();
      }
      break;
    case 3:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onVolumeButtonClick();
      }
      break;
    case 4:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onMuteButtonClick();
      }
      break;
    // Id 5 comes from skipBackwardButton (mCallback1).
    case 5:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onPlayButtonClick();
      }
      break;
    case 6:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onBackButtonClick();
      }
      break;
    case 7:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onSkipBackButtonClick();
      }
      break;
    case 8:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onSkipForwardButtonClick();
      }
      break;
    case 9:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onSetStartButtonClick();
      }
      break;
    // Id 10 comes from setEndButton (mCallback6).
    case 10:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onVolumeButtonClick();
      }
      break;
    case 11:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onLoopToggleButtonClick();
      }
      break;
    case 12:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onPreviousButtonClick();
      }
      break;
    // Id 13 comes from nextButton (mCallback24).
    case 13:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onMuteButtonClick();
      }
      break;
    // Id 14 comes from speedButton (mCallback28).
    case 14:
      fragment = this.fragment;
      fragmentNotNull = fragment != null;
      if (fragmentNotNull)
      {
        fragment.onLoadingLayoutClick();
      }
      break;
    // Id 15 comes from exportButton and calls j(0) on the player's exportSelection; player must be
    // non-null here.
    case 15:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.player.exportSelection.j(0);
      }
      break;
    case 16:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onEndPointLayoutClick();
      }
      break;
    case 17:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onRewindButtonClick();
      }
      break;
    case 18:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onFastForwardButtonClick();
      }
      break;
    case 19:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onExportLayoutClick();
      }
      break;
    case 20:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onTrimStartButtonClick();
      }
      break;
    case 21:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onTrimEndButtonClick();
      }
      break;
    case 22:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onZoomInButtonClick();
      }
      break;
    case 23:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onZoomOutButtonClick();
      }
      break;
    // Id 24 comes from playPauseButton (mCallback5).
    case 24:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.player.togglePlayback();
      }
      break;
    // Id 25 comes from markerButton and is handled by the player, not by the view model.
    case 25:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.player.onMarkerButtonClick();
      }
      break;
    case 26:
      viewModel = this.viewModel;
      viewModelNotNull = viewModel != null;
      if (viewModelNotNull)
      {
        viewModel.onRepeatButtonClick();
      }
      break;
    // Any id the constructor never created lands here and is ignored.
    default:
      break;
    }
  }

}
