/*
 * Binds the player screen's views to a PlayerFragment and a PlayerViewModel. The constructor takes
 * views from a 42-slot array, gives 26 ClickListener objects the ids 1 to 26 and marks a full
 * rebind; clicks come back through onViewClick, which routes each id to the fragment or the view
 * model. Changes of observed LiveData arrive in onFieldChange, which only sets a bit in
 * mDirtyFlags. executeBindings later copies and clears those bits, re-reads and re-registers the
 * matching LiveData and updates just the views whose bits were set. Every access to mDirtyFlags is
 * guarded by synchronized (this).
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

import com.ixvabex.loopplayer.R;
import com.ixvabex.loopplayer.ui.player.LoopSeekBar;
import com.ixvabex.loopplayer.ui.player.PlayerFragment;
import com.ixvabex.loopplayer.ui.player.PlayerViewModel;

public class PlayerFragmentBinding extends DataBindingBase implements ClickListener.Listener {

    /**
     * Maps the three seek bar view ids to slots 39, 40 and 41 of the array filled by
     * ViewDataBinding.j, which the constructor reads back when handing the seek bars to the base
     * class.
     */
    public static final SparseIntArray VIEW_IDS_TO_INDEX = new SparseIntArray();
    // Bits 0x1..0x400: observed LiveData fields, 0x800: fragment, 0x1000: view model, 0x2000: full rebind.
    public long mDirtyFlags;
    /**
     * Each view field below is assigned once in the constructor from a fixed array slot, e.g.
     * exportButton from slot 10 and playPauseButton from slot 36, so the slot numbers must match
     * the layout the array was built from.
     */
    public final RelativeLayout exportingLayout;
    public final ImageButton exportButton;
    public final ImageButton loopButton;
    public final ImageButton settingsButton;
    public final ImageButton chooseFileButton;
    public final TextView positionText;
    public final TextView durationText;
    public final TextView startPointText;
    public final TextView endPointText;
    public final ImageButton resetLoopButton;
    public final TextView loopLengthText;
    public final RelativeLayout loadingLayout;
    public final ImageButton speedDownButton;
    public final ImageButton speedUpButton;
    public final TextView speedText;
    public final ImageButton pitchDownButton;
    public final ImageButton pitchUpButton;
    public final RelativeLayout pitchLayout;
    public final TextView pitchText;
    public final ImageButton volumeDownButton;
    public final ImageButton volumeUpButton;
    public final RelativeLayout volumeLayout;
    public final RelativeLayout noMediaLayout;
    public final TextView volumeText;
    public final ImageButton repeatCountButton;
    public final TextView repeatCountText;
    public final ImageButton rewindButton;
    public final ImageButton jumpToStartButton;
    public final ImageButton setStartPointButton;
    public final ImageButton playPauseButton;
    public final ImageButton stopButton;
    public final ImageButton setEndPointButton;
    public final ImageButton openButtonNoMedia;
    public final ImageButton settingsButtonNoMedia;
    public final LinearLayout loadedLayout;
    public final ImageButton openButton;
    /**
     * Click listeners whose name number equals the id they report, e.g. mCallback24 reaches case
     * 24 of onViewClick; which view gets which listener is decided in executeBindings.
     */
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback14;
    public final View.OnClickListener mCallback26;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback22;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback17;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback15;
    public final View.OnClickListener mCallback23;
    public final View.OnClickListener mCallback11;
    public final View.OnClickListener mCallback18;
    public final View.OnClickListener mCallback16;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback12;
    public final View.OnClickListener mCallback24;
    public final View.OnClickListener mCallback19;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback25;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback13;
    public final View.OnClickListener mCallback21;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback20;

    static {
        // Only these three views are looked up by id; the rest are placed in the array by
        // ViewDataBinding.j without entries here.
        VIEW_IDS_TO_INDEX.put(R.id.progress_seek_bar, 39);
        VIEW_IDS_TO_INDEX.put(R.id.start_point_seek_bar, 40);
        VIEW_IDS_TO_INDEX.put(R.id.end_point_seek_bar, 41);
    }

    /**
     * 42 is the array size, indices 0 to 41, which covers the highest slot the private constructor
     * reads.
     */
    public PlayerFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.j(bindingComponent, view, 42, VIEW_IDS_TO_INDEX));
    }

    private PlayerFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 11 is the count of observed local fields, the slots 0 to 10 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, view, 11, (SeekBar) objArr[41], (ImageButton) objArr[8], (ImageButton) objArr[4], (LoopSeekBar) objArr[39], (SeekBar) objArr[40]);
        // -1 sets every bit while the constructor runs; the synchronized block at its end replaces
        // this with the full-rebind bit alone.
        mDirtyFlags = -1;

        // Each bound view has its tag reset to null right after it is taken from the array.
        menuButton.setTag(null);
        menuButtonNoMedia.setTag(null);

        // Slot 0 is the root layout; it gets its tag cleared but is not kept in a field.
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        relativeLayout.setTag(null);

        RelativeLayout relativeLayout2 = (RelativeLayout) objArr[1];
        exportingLayout = relativeLayout2;
        relativeLayout2.setTag(null);

        ImageButton imageButton = (ImageButton) objArr[10];
        exportButton = imageButton;
        imageButton.setTag(null);

        ImageButton imageButton2 = (ImageButton) objArr[11];
        loopButton = imageButton2;
        imageButton2.setTag(null);

        ImageButton imageButton3 = (ImageButton) objArr[12];
        settingsButton = imageButton3;
        imageButton3.setTag(null);

        ImageButton imageButton4 = (ImageButton) objArr[13];
        chooseFileButton = imageButton4;
        imageButton4.setTag(null);

        TextView textView = (TextView) objArr[14];
        positionText = textView;
        textView.setTag(null);

        TextView textView2 = (TextView) objArr[15];
        durationText = textView2;
        textView2.setTag(null);

        TextView textView3 = (TextView) objArr[16];
        startPointText = textView3;
        textView3.setTag(null);

        TextView textView4 = (TextView) objArr[17];
        endPointText = textView4;
        textView4.setTag(null);

        ImageButton imageButton5 = (ImageButton) objArr[18];
        resetLoopButton = imageButton5;
        imageButton5.setTag(null);

        TextView textView5 = (TextView) objArr[19];
        loopLengthText = textView5;
        textView5.setTag(null);

        RelativeLayout relativeLayout3 = (RelativeLayout) objArr[2];
        loadingLayout = relativeLayout3;
        relativeLayout3.setTag(null);

        ImageButton imageButton6 = (ImageButton) objArr[20];
        speedDownButton = imageButton6;
        imageButton6.setTag(null);

        ImageButton imageButton7 = (ImageButton) objArr[21];
        speedUpButton = imageButton7;
        imageButton7.setTag(null);

        TextView textView6 = (TextView) objArr[22];
        speedText = textView6;
        textView6.setTag(null);

        ImageButton imageButton8 = (ImageButton) objArr[23];
        pitchDownButton = imageButton8;
        imageButton8.setTag(null);

        ImageButton imageButton9 = (ImageButton) objArr[24];
        pitchUpButton = imageButton9;
        imageButton9.setTag(null);

        RelativeLayout relativeLayout4 = (RelativeLayout) objArr[25];
        pitchLayout = relativeLayout4;
        relativeLayout4.setTag(null);

        TextView textView7 = (TextView) objArr[26];
        pitchText = textView7;
        textView7.setTag(null);

        ImageButton imageButton10 = (ImageButton) objArr[27];
        volumeDownButton = imageButton10;
        imageButton10.setTag(null);

        ImageButton imageButton11 = (ImageButton) objArr[28];
        volumeUpButton = imageButton11;
        imageButton11.setTag(null);

        RelativeLayout relativeLayout5 = (RelativeLayout) objArr[29];
        volumeLayout = relativeLayout5;
        relativeLayout5.setTag(null);

        RelativeLayout relativeLayout6 = (RelativeLayout) objArr[3];
        noMediaLayout = relativeLayout6;
        relativeLayout6.setTag(null);

        TextView textView8 = (TextView) objArr[30];
        volumeText = textView8;
        textView8.setTag(null);

        ImageButton imageButton12 = (ImageButton) objArr[31];
        repeatCountButton = imageButton12;
        imageButton12.setTag(null);

        TextView textView9 = (TextView) objArr[32];
        repeatCountText = textView9;
        textView9.setTag(null);

        ImageButton imageButton13 = (ImageButton) objArr[33];
        rewindButton = imageButton13;
        imageButton13.setTag(null);

        ImageButton imageButton14 = (ImageButton) objArr[34];
        jumpToStartButton = imageButton14;
        imageButton14.setTag(null);

        ImageButton imageButton15 = (ImageButton) objArr[35];
        setStartPointButton = imageButton15;
        imageButton15.setTag(null);

        ImageButton imageButton16 = (ImageButton) objArr[36];
        playPauseButton = imageButton16;
        imageButton16.setTag(null);

        ImageButton imageButton17 = (ImageButton) objArr[37];
        stopButton = imageButton17;
        imageButton17.setTag(null);

        ImageButton imageButton18 = (ImageButton) objArr[38];
        setEndPointButton = imageButton18;
        imageButton18.setTag(null);

        ImageButton imageButton19 = (ImageButton) objArr[5];
        openButtonNoMedia = imageButton19;
        imageButton19.setTag(null);

        ImageButton imageButton20 = (ImageButton) objArr[6];
        settingsButtonNoMedia = imageButton20;
        imageButton20.setTag(null);

        LinearLayout linearLayout = (LinearLayout) objArr[7];
        loadedLayout = linearLayout;
        linearLayout.setTag(null);

        ImageButton imageButton21 = (ImageButton) objArr[9];
        openButton = imageButton21;
        imageButton21.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view later.
        view.setTag(R.id.dataBinding, this);

        // Created after every view field is set; each listener keeps only this binding and its id
        // and calls onViewClick when clicked.
        mCallback6 = new ClickListener(this, 6);
        mCallback14 = new ClickListener(this, 14);
        mCallback26 = new ClickListener(this, 26);
        mCallback2 = new ClickListener(this, 2);
        mCallback10 = new ClickListener(this, 10);
        mCallback22 = new ClickListener(this, 22);
        mCallback9 = new ClickListener(this, 9);
        mCallback17 = new ClickListener(this, 17);
        mCallback3 = new ClickListener(this, 3);
        mCallback15 = new ClickListener(this, 15);
        mCallback23 = new ClickListener(this, 23);
        mCallback11 = new ClickListener(this, 11);
        mCallback18 = new ClickListener(this, 18);
        mCallback16 = new ClickListener(this, 16);
        mCallback4 = new ClickListener(this, 4);
        mCallback12 = new ClickListener(this, 12);
        mCallback24 = new ClickListener(this, 24);
        mCallback19 = new ClickListener(this, 19);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        mCallback25 = new ClickListener(this, 25);
        mCallback1 = new ClickListener(this, 1);
        mCallback13 = new ClickListener(this, 13);
        mCallback21 = new ClickListener(this, 21);
        mCallback8 = new ClickListener(this, 8);
        mCallback20 = new ClickListener(this, 20);
        // 0x2000 alone is enough for a complete first pass because every section mask in
        // executeBindings contains it, e.g. 0x3001 & 0x2000 is non-zero, and it is the only bit
        // that attaches the click listeners.
        synchronized (this) {
            mDirtyFlags = 0x2000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    /**
     * position is the id given to the ClickListener, not an adapter position. Ids 1 to 7, 9 and 10
     * go to the fragment, the rest to the view model, and each case does nothing while its target
     * is null, so clicks before setFragment or setViewModel are dropped. Several ids share an
     * action: 1 and 10 call chooseMediaFile, 2 and 5 showMenu, 3 and 6 open, 4 and 9 showSettings.
     * An id outside 1 to 26 falls through with no effect.
     */
    @Override
    public final void onViewClick(int position, View view) {
        switch (position) {

            case 1: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.chooseMediaFile();
                break;
            }
            case 2: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.showMenu();
                break;
            }
            case 3: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.open();
                break;
            }
            case 4: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.showSettings();
                break;
            }
            case 5: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.showMenu();
                break;
            }
            case 6: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.open();
                break;
            }
            case 7: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.export();
                break;
            }
            case 8: {
                // The view model is read at click time, so a later setViewModel takes effect
                // without reattaching listeners.
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.toggleLoop();
                break;
            }
            case 9: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.showSettings();
                break;
            }
            case 10: {
                PlayerFragment fragment = this.mFragment;
                boolean show;
                if (fragment != null) show = true;
                else show = false;
                if (show) fragment.chooseMediaFile();
                break;
            }
            case 11: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.resetLoop();
                break;
            }
            case 12: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.decreasePitch();
                break;
            }
            case 13: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.increasePitch();
                break;
            }
            case 14: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.decreaseSpeed();
                break;
            }
            case 15: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.increaseSpeed();
                break;
            }
            case 16: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.resetPitch();
                break;
            }
            case 17: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.decreaseVolume();
                break;
            }
            case 18: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.increaseVolume();
                break;
            }
            case 19: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.resetVolume();
                break;
            }
            case 20: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.changeRepeatCount();
                break;
            }
            case 21: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                // Passes 0 straight to the player's position object instead of going through a
                // view-model method.
                if (show) viewModel.player.position.j(0);
                break;
            }
            case 22: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.jumpToStartPoint();
                break;
            }
            case 23: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.setStartPointHere();
                break;
            }
            case 24: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                // Play/pause and stop call the player held by the view model directly.
                if (show) viewModel.player.togglePlayPause();
                break;
            }
            case 25: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.player.stop();
                break;
            }
            case 26: {
                PlayerViewModel viewModel = this.mViewModel;
                boolean show;
                if (viewModel != null) show = true;
                else show = false;
                if (show) viewModel.setEndPointHere();
                break;
            }
        }
    }


    /**
     * localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1 << n,
     * e.g. slot 8, the media state, sets 0x100. Only fieldId 0 counts as a change; returning true
     * tells the base class a rebind is needed, while false, also returned for slots above 10,
     * leaves the event ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0: {
                ir auto = (ir) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                LiveData<String> auto = (LiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ir auto = (ir) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                LiveData<String> auto = (LiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                ir auto = (ir) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                LiveData<String> auto = (LiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x20L;
                    }
                    return true;
                }
                return false;
            }
            case 6: {
                LiveData<String> auto = (LiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x40L;
                    }
                    return true;
                }
                return false;
            }
            case 7: {
                LiveData<String> auto = (LiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x80L;
                    }
                    return true;
                }
                return false;
            }
            case 8: {
                LiveData<MediaState> auto = (LiveData<MediaState>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x100L;
                    }
                    return true;
                }
                return false;
            }
            case 9: {
                ir auto = (ir) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x200L;
                    }
                    return true;
                }
                return false;
            }
            case 10: {
                ir auto = (ir) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x400L;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Copies and clears mDirtyFlags under the lock first, so a change arriving while views are
     * updated sets a fresh bit and causes another pass instead of being lost. Each section mask is
     * its own bit plus 0x1000 and 0x2000, so a new view model or a full rebind recomputes every
     * section, while a lone media-state change (0x100) touches only the 0x3100 section. The
     * fragment bit 0x800 matches no mask, since click handlers read mFragment when clicked.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlayerViewModel viewModel = this.mViewModel;
        String positionValue;
        String durationValue;
        String loopLengthValue;
        boolean isNoMedia;
        Drawable drawable;
        String speedValue;
        boolean isExporting;
        boolean isLoading;
        boolean isLoaded;
        String pitchValue;
        String endPointValue;
        String startPointValue;
        String repeatCountValue;
        String volumeValue;
        // 0x37ff covers bits 0 to 10 plus the view-model and full-rebind bits; when none is set
        // every value falls to its default below and no view setter runs.
        if ((dirtyFlags & 0x37ffL) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData positionData;
                if (viewModel != null) {
                    positionData = viewModel.player.positionText;
                } else {
                    positionData = null;
                }
                // Re-registers slot 0 against the LiveData the view model now holds, or against
                // none when it is null, so later changes of that source reach onFieldChange with
                // slot 0.
                updateLiveDataRegistration(0, positionData);
                if (positionData != null) {
                    positionValue = (String) positionData.getValue();
                } else {
                    positionValue = null;
                }
            } else {
                positionValue = null;
            }

            // Each later section repeats the same read-and-register steps for its own slot and
            // bit.
            if ((dirtyFlags & 0x3002L) != 0) {
                LiveData<String> speedData;
                if (viewModel != null) {
                    speedData = viewModel.pitchText;
                } else {
                    speedData = null;
                }
                updateLiveDataRegistration(1, speedData);
                if (speedData != null) {
                    speedValue = speedData.getValue();
                } else {
                    speedValue = null;
                }
            } else {
                speedValue = null;
            }

            if ((dirtyFlags & 0x3004L) != 0) {
                LiveData endPointData;
                if (viewModel != null) {
                    endPointData = viewModel.endPointText;
                } else {
                    endPointData = null;
                }
                updateLiveDataRegistration(2, endPointData);
                if (endPointData != null) {
                    endPointValue = (String) endPointData.getValue();
                } else {
                    endPointValue = null;
                }
            } else {
                endPointValue = null;
            }

            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<String> pitchData;
                if (viewModel != null) {
                    pitchData = viewModel.speedText;
                } else {
                    pitchData = null;
                }
                updateLiveDataRegistration(3, pitchData);
                if (pitchData != null) {
                    pitchValue = pitchData.getValue();
                } else {
                    pitchValue = null;
                }
            } else {
                pitchValue = null;
            }

            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData durationData;
                if (viewModel != null) {
                    durationData = viewModel.player.durationText;
                } else {
                    durationData = null;
                }
                updateLiveDataRegistration(4, durationData);
                if (durationData != null) {
                    durationValue = (String) durationData.getValue();
                } else {
                    durationValue = null;
                }
            } else {
                durationValue = null;
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<String> repeatCountData;
                if (viewModel != null) {
                    repeatCountData = viewModel.repeatCountText;
                } else {
                    repeatCountData = null;
                }
                updateLiveDataRegistration(5, repeatCountData);
                if (repeatCountData != null) {
                    repeatCountValue = repeatCountData.getValue();
                } else {
                    repeatCountValue = null;
                }
            } else {
                repeatCountValue = null;
            }

            if ((dirtyFlags & 0x3040L) != 0) {
                LiveData<String> loopLengthData;
                if (viewModel != null) {
                    loopLengthData = viewModel.loopLengthText;
                } else {
                    loopLengthData = null;
                }
                updateLiveDataRegistration(6, loopLengthData);
                if (loopLengthData != null) {
                    loopLengthValue = loopLengthData.getValue();
                } else {
                    loopLengthValue = null;
                }
            } else {
                loopLengthValue = null;
            }

            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<String> volumeData;
                if (viewModel != null) {
                    volumeData = viewModel.volumeText;
                } else {
                    volumeData = null;
                }
                updateLiveDataRegistration(7, volumeData);
                if (volumeData != null) {
                    volumeValue = volumeData.getValue();
                } else {
                    volumeValue = null;
                }
            } else {
                volumeValue = null;
            }

            // Slot 8 is the one source here holding a MediaState instead of text; it alone decides
            // the four layout flags.
            if ((dirtyFlags & 0x3100L) != 0) {
                LiveData<MediaState> mediaStateData;
                if (viewModel != null) {
                    mediaStateData = viewModel.mediaState;
                } else {
                    mediaStateData = null;
                }
                updateLiveDataRegistration(8, mediaStateData);
                MediaState mediaState;
                if (mediaStateData != null) {
                    mediaState = mediaStateData.getValue();
                } else {
                    mediaState = null;
                }

                // A null state, from a missing view model or LiveData value, leaves all four flags
                // false; at most one flag is true for any state.
                isExporting = mediaState == MediaState.Exporting;
                isLoaded = mediaState == MediaState.Loaded;
                isNoMedia = mediaState == MediaState.NoMediaFileLoaded;
                isLoading = mediaState == MediaState.Loading;
            } else {
                // When the media-state bits are clear these defaults are computed but never
                // applied, because the visibility setters below check the same mask.
                isNoMedia = false;
                isExporting = false;
                isLoading = false;
                isLoaded = false;
            }

            if ((dirtyFlags & 0x3200L) != 0) {
                LiveData startPointData;
                if (viewModel != null) {
                    startPointData = viewModel.startPointText;
                } else {
                    startPointData = null;
                }
                updateLiveDataRegistration(9, startPointData);
                if (startPointData != null) {
                    startPointValue = (String) startPointData.getValue();
                } else {
                    startPointValue = null;
                }
            } else {
                startPointValue = null;
            }

            // Slot 10 holds the player's playing state and drives only the play/pause icon.
            long playingFlags = dirtyFlags & 0x3400L;
            if (playingFlags != 0) {
                LiveData isPlayingData;
                if (viewModel != null) {
                    isPlayingData = viewModel.player.isPlaying;
                } else {
                    isPlayingData = null;
                }
                updateLiveDataRegistration(10, isPlayingData);
                // safeUnbox turns a null value into false, so a missing view model or LiveData
                // value gives the play icon.
                boolean isPlaying = ViewDataBinding.safeUnbox(isPlayingData != null ? (Boolean) isPlayingData.getValue() : null);

                if (playingFlags != 0) {
                    if (isPlaying) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }

                // Playing selects icon_pause, anything else icon_play.
                if (isPlaying) {
                    drawable = y2.b(playPauseButton.getContext(), R.drawable.icon_pause);
                } else {
                    drawable = y2.b(playPauseButton.getContext(), R.drawable.icon_play);
                }
            } else {
                drawable = null;
            }
        } else {
            // Nothing within 0x37ff is dirty, so these defaults never reach a view; every setter
            // below checks a mask inside 0x37ff.
            isLoading = false;
            isLoaded = false;
            isNoMedia = false;
            positionValue = null;
            startPointValue = null;
            isExporting = false;
            volumeValue = null;
            durationValue = null;
            repeatCountValue = null;
            endPointValue = null;
            speedValue = null;
            loopLengthValue = null;
            pitchValue = null;
            drawable = null;
        }

        // Listeners are fixed objects, so they are attached only on the full-rebind pass. The ids
        // line up with onViewClick, e.g. menuButton gets mCallback5 (showMenu) and noMediaLayout
        // gets mCallback1 (chooseMediaFile).
        if ((dirtyFlags & 0x2000L) != 0) {
            menuButton.setOnClickListener(mCallback5);
            menuButtonNoMedia.setOnClickListener(mCallback2);
            exportButton.setOnClickListener(mCallback7);
            loopButton.setOnClickListener(mCallback8);
            settingsButton.setOnClickListener(mCallback9);
            chooseFileButton.setOnClickListener(mCallback10);
            resetLoopButton.setOnClickListener(mCallback11);
            speedDownButton.setOnClickListener(mCallback12);
            speedUpButton.setOnClickListener(mCallback13);
            pitchDownButton.setOnClickListener(mCallback14);
            pitchUpButton.setOnClickListener(mCallback15);
            pitchLayout.setOnClickListener(mCallback16);
            volumeDownButton.setOnClickListener(mCallback17);
            volumeUpButton.setOnClickListener(mCallback18);
            volumeLayout.setOnClickListener(mCallback19);
            noMediaLayout.setOnClickListener(mCallback1);
            repeatCountButton.setOnClickListener(mCallback20);
            rewindButton.setOnClickListener(mCallback21);
            jumpToStartButton.setOnClickListener(mCallback22);
            setStartPointButton.setOnClickListener(mCallback23);
            playPauseButton.setOnClickListener(mCallback24);
            stopButton.setOnClickListener(mCallback25);
            setEndPointButton.setOnClickListener(mCallback26);
            openButtonNoMedia.setOnClickListener(mCallback3);
            settingsButtonNoMedia.setOnClickListener(mCallback4);
            openButton.setOnClickListener(mCallback6);
        }

        // The four layouts' visibility follows the media-state flags computed above.
        if ((dirtyFlags & 0x3100L) != 0) {
            ViewBindingAdapter.setVisible(exportingLayout, isExporting);
            ViewBindingAdapter.setVisible(loadingLayout, isLoading);
            ViewBindingAdapter.setVisible(noMediaLayout, isNoMedia);
            ViewBindingAdapter.setVisible(loadedLayout, isLoaded);
        }

        // Each text view is set only when its own mask matches, so a null left by a skipped
        // section never overwrites text.
        if ((dirtyFlags & 0x3001L) != 0) {
            y10.a(positionText, positionValue);
        }

        if ((dirtyFlags & 0x3010L) != 0) {
            y10.a(durationText, durationValue);
        }

        if ((dirtyFlags & 0x3200L) != 0) {
            y10.a(startPointText, startPointValue);
        }

        if ((dirtyFlags & 0x3004L) != 0) {
            y10.a(endPointText, endPointValue);
        }

        if ((dirtyFlags & 0x3040L) != 0) {
            y10.a(loopLengthText, loopLengthValue);
        }

        if ((dirtyFlags & 0x3002L) != 0) {
            y10.a(speedText, speedValue);
        }

        if ((dirtyFlags & 0x3008L) != 0) {
            y10.a(pitchText, pitchValue);
        }

        if ((dirtyFlags & 0x3080L) != 0) {
            y10.a(volumeText, volumeValue);
        }

        if ((dirtyFlags & 0x3020L) != 0) {
            y10.a(repeatCountText, repeatCountValue);
        }

        // Runs under the same 0x3400 mask that computed the drawable, so it always receives the
        // icon chosen above.
        if ((dirtyFlags & 0x3400L) != 0) {
            playPauseButton.setImageDrawable(drawable);
        }
    }

    /**
     * Any set bit counts as pending, including the fragment bit 0x800 that executeBindings
     * ignores.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores the fragment before setting bit 0x800, then notifies property id 1 and requests a
     * rebind; the pass that follows only clears the bit, since handlers read the fragment at click
     * time.
     */
    @Override
    public void setFragment(PlayerFragment playerFragment) {
        this.mFragment = playerFragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Setting 0x1000 matches every section mask, so the next pass re-reads and re-registers all
     * eleven LiveData slots against the new view model; a null view model clears every
     * registration, gives each text view a null value and sets all four layout flags false.
     */
    @Override
    public void setViewModel(PlayerViewModel playerViewModel) {
        this.mViewModel = playerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
