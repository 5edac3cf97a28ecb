/*
 * Player screen. It binds PlayerViewModel, links the position, loop-start and loop-end seek bars
 * to the view model's PlaybackController, starts two animated images, and offers navigation and
 * the read and write permission flows. The view model comes from a ViewModelLazy whose store,
 * factory and extras are all derived from this fragment as owner. Seek bar values become
 * milliseconds through scaleToTime and the player's duration. Permission results and LiveData
 * updates go to PlayerFragmentCallback instances told apart by the indexes 0 to 4.
 */
package com.ixvabex.loopplayer.ui.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.ixvabex.loopplayer.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.AdManager;
import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.DataBindingBase;
import unnamed.InterstitialAdKt;
import unnamed.PlaybackController;
import unnamed.PlayerFragmentCallback;
import unnamed.PostedTask;
import unnamed.ReadGrantedAction;
import unnamed.SeekBarChangeAdapter;
import unnamed.TextBinder;

public final class PlayerFragment extends BaseFragment<DataBindingBase> {

    /**
     * Resolved on the first call to getViewModel; later calls return the same instance.
     */
    public final Lazy viewModelLazy;

    public final ActivityResultLauncher<String[]> storagePermissionLauncher;

    public final ActivityResultLauncher<String[]> writePermissionLauncher;

    /**
     * Set to true when the user starts dragging the position bar.
     */
    public boolean isTrackingTouch;

    public final SeekBar.OnSeekBarChangeListener seekBarListener;

    public static final int DEFAULT_PROGRESS = 0;

    public PlayerFragment() {
        super(R.layout.fragment_player);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(PlayerViewModel.class);

        // The lazy uses LazyThreadSafetyMode.NONE, so it must be read from a single thread, in
        // practice the main thread.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerStoreProvider(new FragmentProvider(this)));

        // Store, factory and extras are all taken from the same owner lazy, so PlayerViewModel
        // lives in this fragment's ViewModelStore.
        this.viewModelLazy = new ViewModelLazy<>(viewModelClass, new ViewModelStoreProvider(ownerLazy), new ViewModelFactoryProvider(this, ownerLazy),
                new CreationExtrasProvider(null, ownerLazy));

        // Launchers must be registered before the fragment is created, which is why this happens
        // in the constructor. Read results go to callback 0.
        this.storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new PlayerFragmentCallback(this, 0));

        // Write permission results go to callback 1.
        this.writePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new PlayerFragmentCallback(this, 1));

        this.seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "bar");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                PlayerViewModel viewModel = getViewModel();
                int progress = seekBar.getProgress();
                PlaybackController player = viewModel.loopPlayer;
                // The released position is scaled against the player's duration, with a null
                // duration replaced through getNonNullValue, before seekTo.
                player.seekTo(viewModel.scaleToTime(progress,
                        CommonUtils.getNonNullValue(player.durationMillis)));
                // PostedTask 7 runs on the main looper 200 ms after the release.
                new Handler(Looper.getMainLooper()).postDelayed(new PostedTask(PlayerFragment.this,7), 200);
            }

        };

    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad manager may be null.
        AdManager adManager = AdManager.instance;
        if(adManager != null) {
            adManager.onActivityResumed(requireActivity());
        }
    }

    @Override
    public void setupViews() {
        ViewDataBinding viewDataBinding = this.binding;
        Intrinsics.checkNotNull(viewDataBinding);
        ((DataBindingBase) viewDataBinding).setViewModel(getViewModel());
        ViewDataBinding viewDataBinding2 = this.binding;
        Intrinsics.checkNotNull(viewDataBinding2);
        ((DataBindingBase) viewDataBinding2).setFragment(this);
        ViewDataBinding viewDataBinding3 = this.binding;
        Intrinsics.checkNotNull(viewDataBinding3);

        ((DataBindingBase) viewDataBinding3).progressSeekBar
                .setOnSeekBarChangeListener(seekBarListener);

        ViewDataBinding viewDataBinding4 = this.binding;
        Intrinsics.checkNotNull(viewDataBinding4);
        Drawable firstDrawable = ((DataBindingBase) viewDataBinding4).firstAnimatedImage.getDrawable();
        // Both platform and compat animated vector drawables are started; any other drawable type
        // stays static.
        if (firstDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) firstDrawable).start();
        } else if (firstDrawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) firstDrawable).start();
        }
        ViewDataBinding viewDataBinding5 = this.binding;
        Intrinsics.checkNotNull(viewDataBinding5);
        Drawable secondDrawable = ((DataBindingBase) viewDataBinding5).secondAnimatedImage.getDrawable();
        if (secondDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) secondDrawable).start();
        } else if (secondDrawable instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat) secondDrawable).start();
        }
        // Observers use the view lifecycle owner, so they stop when the view is destroyed rather
        // than when the fragment is.
        getViewModel().progressPercent.observe(getViewLifecycleOwner(), new PlayerFragmentCallback(this,2));

        ViewDataBinding viewDataBinding6 = this.binding;
        Intrinsics.checkNotNull(viewDataBinding6);
        SeekBar startPointSeekBar = ((DataBindingBase) viewDataBinding6).startPointSeekBar;
        Intrinsics.checkNotNullExpressionValue(startPointSeekBar, "binding.startPointSeekBar");

        final class StartPointChanged extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // Receives the start bar's value as a Number, scales it to milliseconds against
                // the player's duration and applies it as the loop start.
                int intValue = ((Number) obj).intValue();
                long loopStartMs = getViewModel().scaleToTime(intValue,
                        CommonUtils.getNonNullValue(getViewModel().loopPlayer.durationMillis));
                getViewModel().loopPlayer.setLoopStart(loopStartMs);
                return Unit.INSTANCE;
            }

            public StartPointChanged() {
                super(1);
            }

        }

        StartPointChanged startPointChanged = new StartPointChanged();
        startPointSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter(startPointChanged));

        // Changes to startProgress go to callback 3.
        getViewModel().startProgress
                .observe(getViewLifecycleOwner(), new PlayerFragmentCallback(this, 3));

        ViewDataBinding viewDataBinding7 = this.binding;
        Intrinsics.checkNotNull(viewDataBinding7);
        SeekBar endPointSeekBar = ((DataBindingBase) viewDataBinding7).endPointSeekBar;
        Intrinsics.checkNotNullExpressionValue(endPointSeekBar, "binding.endPointSeekBar");

        final class EndPointChanged extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                int intValue = ((Number) obj).intValue();
                long loopEndMs = getViewModel().scaleToTime(intValue,
                        CommonUtils.getNonNullValue(getViewModel().loopPlayer.durationMillis));
                // The end bar's value is scaled the same way and passed to `setLoopEnd`.
                getViewModel().loopPlayer.setLoopEnd(loopEndMs);
                return Unit.INSTANCE;
            }

            public EndPointChanged() {
                super(1);
            }

        }

        EndPointChanged endPointChanged = new EndPointChanged();
        endPointSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter(endPointChanged));

        // Changes to endProgress go to callback 4.
        getViewModel().endProgress
                .observe(getViewLifecycleOwner(), new PlayerFragmentCallback(this, 4));
    }

    /**
     * The first call creates or retrieves PlayerViewModel from this fragment's store.
     */
    public final PlayerViewModel getViewModel() {
        return (PlayerViewModel) viewModelLazy.getValue();
    }

    public final void navigateToBookmarkManager() {

        final class NavigateToBookmarks extends Lambda implements Function0 {

            @Override
            public Object invoke() {
                TextBinder.navigate(PlayerFragment.this, new ActionOnlyNavDirections(
                        R.id.action_nav_player_to_nav_bookmark_manager
                ));
                return Unit.INSTANCE;
            }

            public NavigateToBookmarks() {
                super(0);
            }

        }

        // Navigation to the bookmark manager is passed to showInterstitialAd as a callback rather
        // than run directly.
        InterstitialAdKt.showInterstitialAd(this, new NavigateToBookmarks());
    }

    public final void navigateToHelp() {
        // Help opens directly, with no interstitial step.
        TextBinder.navigate(this, new ActionOnlyNavDirections(R.id.action_nav_player_to_nav_help));
    }

    public final void ensureReadPermission() {
        // Unless granted, the permission is requested, and the result is handled by
        // `PlayerFragmentCallback` 0.
        if (ContextCompat.checkSelfPermission(requireContext(),
                "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.storagePermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, null);
        } else {
            // When read access is already granted, ReadGrantedAction is passed to
            // showInterstitialAd.
            InterstitialAdKt.showInterstitialAd(this,
                    new ReadGrantedAction(this));
        }
    }

    public final void navigateToSettings() {
        TextBinder.navigate(this, new ActionOnlyNavDirections(R.id.action_nav_player_to_nav_settings));
    }

    public final void ensureWritePermission() {
        // A user who is not premium gets the buy screen, and nothing is exported.
        if (!getViewModel().billingService.isPremium()) {
            CommonUtils.showBuyScreen();
        } else {
            Activity activity = requireActivity();
            int i = Build.VERSION.SDK_INT;
            // The write permission is only requested on API 23 to 28
            if (i >= 23) {
                if (i <= 28) {
                    // A result of 0 equals PERMISSION_GRANTED, so the export runs at once.
                    // Otherwise the request's result arrives at callback 1.
                    if (activity.checkSelfPermission(
                            "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        getViewModel().exportLoop();
                    } else {
                        this.writePermissionLauncher.launch(
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, null);
                    }
                } else {
                    // On API 29 and above, and below API 23, the export runs without a permission
                    // check.
                    getViewModel().exportLoop();
                }
            } else {
                getViewModel().exportLoop();
            }
        }
    }

}
