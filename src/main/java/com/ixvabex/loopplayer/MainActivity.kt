/*
 * Main screen of the loop player. It shows either a prompt to open audio or the player controls,
 * depending on whether playerController has a file loaded. Button, seek bar and menu input go to
 * playerController, and the LoopView callbacks draw its state back into the views. The view is
 * attached in onResume after the right panel is chosen and detached in onPause. Some speeds and
 * saving beyond ten loops open BuyAppActivity for users who are not pro. A non-cancelable loader
 * dialog covers file loading and export until a callback or the export thread hides it.
 */
package com.ixvabex.loopplayer

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.google.android.exoplayer2.C
import com.ixvabex.billing.BuyAppActivity
import com.ixvabex.loopplayer.services.LoopPlayerService
import kotlin.lkhgaakajshshjkkhgk
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.component_tune_thumb.view.*
import kotlinx.android.synthetic.main.dialog__loop_count.view.*
import kotlinx.android.synthetic.main.dialog_loader.view.*
import unnamed.FileBrowserDialog
import unnamed.Bookmark
import unnamed.LegacyMediaFileManager
import unnamed.LoopDialogs
import unnamed.LoopListDialog
import unnamed.LoopPresenter
import unnamed.LoopView
import unnamed.MvpActivity
import unnamed.TimeFormat
import java.util.Locale

class MainActivity : MvpActivity<LoopPresenter>("2.1.0"), LoopView {
    /**
     * True while the user drags the main seek bar, so onProgressChanged does not move the thumb
     * under the finger.
     */
    private var userSeeking = false
    /**
     * Loop chosen from the list whose audio file is still opening. onTrackInfoChanged applies it
     * once the new track reports its info.
     */
    private var pendingLoop: Bookmark? = null
    /**
     * Only the most recent loader dialog is kept here, so hideLoader dismisses just that one.
     */
    private var loaderDialog: AlertDialog? = null
    /**
     * Request code for the read-storage request. The export write request uses 1002, and
     * onRequestPermissionsResult treats any code other than 1002 as this one.
     */
    private val storagePermissionRequestCode = 1001

    val playerController get() = appModel().playerController()
    /**
     * Scale shared by all three seek bars. Millisecond positions map onto 0..maxProgress.
     */
    private val maxProgress = 1000
    /**
     * Starts true so the A/B bar setup in setupViews does not push loop points. onResume clears
     * it, and onLoopChanged sets it again while writing progress values so they do not feed back
     * into setLoopStart/setLoopEnd.
     */
    private var suppressSeekUpdates = true

    override fun onCreate(savedInstanceState: Bundle?) {
        lkhgaakajshshjkkhgk.a(this)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucent(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val ret = super.onCreateOptionsMenu(menu)

        // Saving or exporting a loop needs a loaded file, so both items are hidden until one is
        // open. updateMenuVisibility repeats this when the panel switches.
        menu.findItem(R.id.actionSaveLoop)?.isVisible = playerController.isFileLoaded()
        menu.findItem(R.id.actionExportLoop)?.isVisible = playerController.isFileLoaded()

        return ret
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Export, save and home return true right away. Load and settings fall through to super.
        if (item.itemId == R.id.actionExportLoop) {
            trackProBehaviour({ exportLoop() })
            return true
        }

        if (item.itemId == R.id.actionSaveLoop) {
            // With more than ten stored loops, a user who is not pro is sent to the buy screen
            // instead of being asked for a name. For example, an eleventh saved loop is still
            // allowed, and the twelfth is refused.
            if (appModel().loopStorage().loopCount() > 10 && !appModel().isPro())
                startActivity(BuyAppActivity::class.java)
            else
                LoopDialogs.askLoopName(this, themeHolder.theme) { loopName -> playerController.saveLoop(loopName, appModel().loopStorage()) }
            return true
        }

        if (item.itemId == R.id.actionLoadLoop) {
            LoopListDialog(this, themeHolder.theme, appModel().loopStorage()).apply {
                setOnLoopSelected { loop -> openLoopData(loop) }
                // Deletion only happens after the confirmation dialog's OK. Cancel does nothing.
                setOnLoopDelete { loop ->
                    AlertDialog.Builder(this@MainActivity, themeHolder.theme).apply {
                        setTitle(R.string.deleteLoop)
                        setMessage(R.string.doYouReallyWantToDeleteThisLoop)
                        setPositiveButton(android.R.string.ok, { dialog, which -> appModel().loopStorage().deleteLoop(loop) })
                        setNegativeButton(android.R.string.cancel, CancelDeleteListener)
                        show()
                    }
                }
                show()
            }
        }

        if (item.itemId == R.id.action_settings) {
            ensureStoragePermission()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        playerController.detachView(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1002 is the write request from exportLoop, so a grant resumes the export. Any other code
        // came from requestStoragePermission and resumes opening the file browser.
        if (requestCode == 1002) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportLoop()
            } else {
                Toast.makeText(applicationContext, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show()
            }
            return
        }
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFileBrowser()
        } else {
            Toast.makeText(applicationContext, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()

        // The panel is chosen before attachView, so the first refreshView draws into the visible
        // layout.
        if (playerController.isFileLoaded())
            showPlayerView()
        else
            showOpenAudioView()

        playerController.attachView(this)
        playerController.refreshView()

        playerController.applySettings(appModel().loopStorage().settings())
        // Cleared only after the controller has refreshed the view and applied settings, so those
        // updates cannot be taken as user edits of A or B.
        suppressSeekUpdates = false
    }

    override fun onPurchaseStateChanged() {
        if (onBackPressedSupported()) return
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        LoopPlayerService.activityClosed = false

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_main)

        speedDownButton.setOnClickListener {
            // Speed is an index into playerController.speeds(), clamped at 0. A user who is not
            // pro cannot go below index 10. For example, stepping down from 10 to 9 opens the buy
            // screen.
            val target = Math.max(0, playerController.speedIndex() - 1)
            if (!appModel().isPro() && target < 10) {
                openBuyActivity()
            } else {
                playerController.setSpeedIndex(target)
            }
        }

        speedUpButton.setOnClickListener {
            // Clamped to the last speed. A user who is not pro can reach index 18 at most, so
            // stepping from 18 to 19 opens the buy screen.
            val target = Math.min(playerController.speeds().size - 1, playerController.speedIndex() + 1)
            if (appModel().isPro() || target <= 18) {
                playerController.setSpeedIndex(target)
            } else {
                openBuyActivity()
            }
        }
        bMinusButton.setOnClickListener { playerController.decreaseLoopEnd() }
        aMinusButton.setOnClickListener { playerController.decreaseLoopStart() }
        bPlusButton.setOnClickListener { playerController.increaseLoopEnd() }
        aPlusButton.setOnClickListener { playerController.increaseLoopStart() }
        loopCountButton.setOnClickListener { showLoopCountDialog() }

        // One listener serves all three bars and tells them apart by identity.
        seekBar.setOnSeekBarChangeListener(seekBarListener)
        seekBar.max = maxProgress
        seekBar.thumb = createProgressThumb()
        resetLoopCountButton.setOnClickListener {
            playerController.setPlayedLoops(0)
            updateLoopCountText()
        }

        playButton.setOnClickListener {
            // The service is started or stopped to match the state after the toggle, not before
            // it.
            playerController.togglePlayPause()

            if (!playerController.isPlaying())
                LoopPlayerService.stop(this)
            else
                LoopPlayerService.start(this)
        }
        restartButton.setOnClickListener { playerController.restart() }

        aLayout.setOnClickListener { playerController.setLoopStartHere() }
        bLayout.setOnClickListener { playerController.setLoopEndHere() }

        fastForwardButton.setOnClickListener { playerController.fastForward() }
        rewindButton.setOnClickListener { playerController.rewind() }

        aSeekBar.max = maxProgress
        aSeekBar.setOnSeekBarChangeListener(seekBarListener)
        aSeekBar.thumb = createLabelThumb("A")
        bSeekBar.max = maxProgress
        bSeekBar.setOnSeekBarChangeListener(seekBarListener)
        bSeekBar.thumb = createLabelThumb("B")

        openAudioView.setOnClickListener { ensureStoragePermission() }

        // On portrait screens up to 800 pixels high, the content layout loses its gravity and sits
        // at the top-left. The cast assumes contentLayout's parent is a FrameLayout.
        val orientation = resources.configuration.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val displayMetrics = DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics)
            if (displayMetrics.heightPixels <= 800) {
                val layoutParams = contentLayout?.getLayoutParams() as FrameLayout.LayoutParams;
                layoutParams.gravity = Gravity.NO_GRAVITY
                contentLayout?.setLayoutParams(layoutParams)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionSettings -> startActivity(AboutActivity::class.java)
            R.id.actionHelp -> startActivity(HelpActivity::class.java)
            R.id.actionBuyPro -> openBuyActivity()
            R.id.action_review -> openReview()
            R.id.action_open_audio -> ensureStoragePermission()
        }

        // Every item closes the drawer. Returning false leaves the item unselected.
        drawerLayout().closeDrawer(GravityCompat.START)

        return false
    }

    private fun showPlayerView() {
        openAudioView.visibility = View.GONE
        playerView.visibility = View.VISIBLE
        updateMenuVisibility()
    }

    private fun showOpenAudioView() {
        openAudioView.visibility = View.VISIBLE
        playerView.visibility = View.GONE
        updateMenuVisibility()
    }

    private fun updateMenuVisibility() {
        currentMenu()?.findItem(R.id.actionSaveLoop)?.isVisible = playerController.isFileLoaded()
        currentMenu()?.findItem(R.id.actionExportLoop)?.isVisible = playerController.isFileLoaded()
    }

    override fun onSpeedChanged(speed: Double) {
        // Locale.US keeps a dot as the decimal separator. For example, 1.5 becomes "1.50 x".
        speedTextView.text = String.format(Locale.US, "%4.2f x", speed)
    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        // Posted to the UI thread so these callbacks work whatever thread the controller calls
        // them from.
        runOnUiThread {
            if (isPlaying) {
                playButton.setImageResource(R.drawable.icon_pause)
            } else {
                playButton.setImageResource(R.drawable.icon_play)
            }
        }
    }

    override fun onTrackInfoChanged(artist: String, song: String) {
        runOnUiThread {
            artistTextView.text = artist
            artistTextView.setSelected(true)
            titleTextView.text = song

            // Empty artist and song are treated as "not loaded yet". The pending loop is applied
            // and the loader hidden only when the track reports some text, and each pending loop
            // is applied once.
            if (artist.length > 0 || song.length > 0) {
                pendingLoop?.let { loop ->
                    playerController.applyLoop(loop)
                    pendingLoop = null
                }
                hideLoader()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(durationMs: Long, positionMs: Long, remainingMs: Long) {
        runOnUiThread {
            // Time labels still update while dragging. Only the thumb is left alone.
            if (!userSeeking) {
                seekBar.progress = computeProgress(positionMs, durationMs)
            }
            remainingTimeTextView.text = "-" + TimeFormat.format(remainingMs)
            currentTimeTextView.text = TimeFormat.format(positionMs)
            updateLoopCountText()
        }
    }

    override fun onLoopChanged(loopStartMs: Long, loopEndMs: Long, durationMs: Long) {
        runOnUiThread {
            // The flag keeps these programmatic progress writes from reaching seekBarListener.
            // Without it, the rounded progress would be turned back into milliseconds and
            // overwrite the exact loop points.
            suppressSeekUpdates = true
            aText.text =  TimeFormat.format(loopStartMs)
            bText.text =  TimeFormat.format(loopEndMs)
            aSeekBar.progress = computeProgress(loopStartMs, durationMs)
            bSeekBar.progress = computeProgress(loopEndMs, durationMs)
            suppressSeekUpdates = false
        }
    }

    override fun onMessage(textResID: Int) {
        runOnUiThread { Toast.makeText(applicationContext, getString(textResID), Toast.LENGTH_LONG).show() }
    }

    override fun onPlaybackFinished() {
        LoopPlayerService.stop(this)
    }

    override fun onError(error: String) {
        runOnUiThread {
            // Hides any loader first, since the error may end a file load or export that would
            // otherwise leave the non-cancelable dialog up.
            hideLoader()
            AlertDialog.Builder(this, themeHolder.theme).apply {
                setMessage(error)
                setPositiveButton(android.R.string.ok,  ErrorOkListener)
                show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is released only when no file is loaded.
        if (!playerController.isFileLoaded()) {
            playerController.release()
        }
        // Pairs with activityClosed = false in setupViews.
        LoopPlayerService.activityClosed = true
    }

    override fun onWarning(textResID: Int) {
        runOnUiThread { Toast.makeText(applicationContext, getString(textResID), Toast.LENGTH_LONG).show() }
    }

    private fun doExport() {
        val fileSource = appModel().fileSource()
        // Needs a loaded file. If readFileItem returns null for the current path, the !! throws.
        val audioFile = fileSource.readFileItem(playerController.currentFilePath())!!
        audioFile.prepare(this)

        // Loop points are read before the name dialog, so the export uses the loop as it was when
        // the menu item was chosen.
        val a = playerController.loopStart()
        val b = playerController.loopEnd()

        LoopDialogs.askExportName(this, themeHolder.theme) { exportName ->
            showLoader(getString(R.string.exportLoopMessage))
            // The export runs off the UI thread. A non-empty result string counts as success, and
            // both outcomes hide the loader back on the UI thread.
            object : Thread() {
                override fun run() {
                    if (fileSource.export(audioFile, a, b, exportName).length > 0) {
                        runOnUiThread {
                            hideLoader()
                            AlertDialog.Builder(this@MainActivity, themeHolder.theme).apply {
                                setMessage(R.string.exportSuccess)
                                setPositiveButton(android.R.string.ok, ExportOkListener)
                                show()
                            }
                        }
                    } else {
                        runOnUiThread {
                            hideLoader()
                            showToast(R.string.exportFailed)
                        }
                    }
                }
            }.start()
        }
    }

    // C.TIME_UNSET marks a duration that is not known
    private fun computeProgress(positionMs: Long, trackDurationMs: Long): Int {
        // Multiplies before dividing to keep precision. For example, 30000 ms of 120000 ms gives
        // 30000*1000/120000 = 250. A zero duration also yields 0, which avoids dividing by zero.
        return if (trackDurationMs == C.TIME_UNSET || trackDurationMs == 0L) 0 else (positionMs * maxProgress / trackDurationMs).toInt()
    }

    private fun progressToMillis(progress: Int, trackDurationMs: Long): Long {
        // Inverse of computeProgress. For example, 250 on a 120000 ms track gives 120000*250/1000
        // = 30000 ms. A zero duration simply gives 0.
        return if (trackDurationMs == C.TIME_UNSET) 0 else trackDurationMs * progress / maxProgress
    }

    private fun openBuyActivity() {
        val intent = Intent(this, BuyAppActivity::class.java)
        startActivity(intent)
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        // fromUser is ignored. suppressSeekUpdates alone decides whether an A/B change is a user
        // edit. The main bar seeks only when the touch ends.
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            if (bar === aSeekBar && !suppressSeekUpdates)
                playerController.setLoopStart(progressToMillis(progress,  playerController.duration()))

            if (bar === bSeekBar && !suppressSeekUpdates)
                playerController.setLoopEnd(progressToMillis(progress,  playerController.duration()))
        }

        override fun onStartTrackingTouch(bar: SeekBar) {
            if (bar === seekBar)
                userSeeking = true
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            if (bar === seekBar) {
                // Seeks once on release, not on every drag step. userSeeking is cleared 200 ms
                // later, so progress callbacks arriving in that window still do not move the
                // thumb.
                playerController.seekTo(progressToMillis(seekBar.progress,  playerController.duration()))
                Handler(Looper.getMainLooper()).postDelayed({ userSeeking = false }, 200)
            }
        }
    }

    private fun openLoopData(loopToOpen: Bookmark) {
        // Same file: the loop is applied at once. Otherwise the file is opened and the loop is
        // deferred to onTrackInfoChanged.
        if (loopToOpen.audioPath() == playerController.currentFilePath()) {
            playerController.applyLoop(loopToOpen)
        } else {
            val audioFile = appModel().fileSource().readFileItem(loopToOpen.audioPath())
            if (audioFile == null) {
                val msg = getString(R.string.error_file_not_found, null)
                AlertDialog.Builder(this, themeHolder.theme).apply {
                    setMessage(msg)
                    setPositiveButton(android.R.string.ok, DismissClickListener)
                    show()
                }
                return
            }
            val msg = getString(R.string.loading_audio)
            showLoader(msg)
            LoopPlayerService.stop(this)
            playerController.openFile(audioFile)
            // The bookmark's path is set from the resolved file item before it is stored as
            // pendingLoop.
            loopToOpen.setAudioPath(audioFile.path())
            pendingLoop = loopToOpen
            showPlayerView()
        }
        updateLoopCountText()
    }

    /**
     * Opens the browser directly when read access is already granted. Otherwise it asks, and
     * onRequestPermissionsResult opens the browser on a grant.
     */
    private fun ensureStoragePermission() {
        val granted = ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            openFileBrowser()
        } else {
            requestStoragePermission()
        }
    }

    private fun requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                storagePermissionRequestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                storagePermissionRequestCode
            )
        }
    }

    private fun openFileBrowser() {
        appModel().fileSource().detectSdCard()

        // The browser reopens at the directory and tree type stored by the last selection.
        val lastDir = appModel().loopStorage().getString("last_directory")
        val lastTreeType = appModel().loopStorage().getInt("last_tree_type")

        FileBrowserDialog(this, themeHolder.theme, lastDir, lastTreeType).apply {
            setOnFileSelected { audioFile, treeType ->
                showLoader(getString(R.string.loading_audio))
                // LegacyMediaFileManager files give their directory directly. Other sources use
                // the parent's path, or an empty string when there is no parent.
                if (appModel().fileSource() is LegacyMediaFileManager) {
                    appModel().loopStorage().putString("last_directory", audioFile.directory())
                } else {
                    appModel().loopStorage().putString("last_directory", audioFile.parent()?.path() ?: "")
                }
                appModel().loopStorage().putInt("last_tree_type", treeType)
                // Playback service stops before the new file opens. The loader stays until
                // onTrackInfoChanged or onError.
                LoopPlayerService.stop(this@MainActivity)
                playerController.openFile(audioFile)
                showPlayerView()
            }
            show()
        }
    }

    @SuppressLint("InflateParams")
    private fun createProgressThumb(): Drawable {
        // The view is inflated without a parent, measured at natural size, laid out and drawn once
        // into a bitmap, so the thumb is a static image.
        val layout = LayoutInflater.from(this).inflate(R.layout.component_thumb, null, false)
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        layout.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    @SuppressLint("InflateParams")
    private fun createLabelThumb(label: String): Drawable {
        // Same bitmap technique as createProgressThumb, with the label ("A" or "B") set before
        // measuring so the size fits the text.
        val layout = LayoutInflater.from(this).inflate(R.layout.component_tune_thumb, null, false)
        val textView = layout.thumbText
        textView.text = label

        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        layout.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    @SuppressLint("SetTextI18n")
    private fun updateLoopCountText() {
        // A limit of 0 means no limit. With a limit, played and limit are both shown, as in ":
        // 3/10". Without one, only the played count is shown.
        if (playerController.loopCountLimit() > 0) {
            loopCountTextView.text = getString(R.string.loop_count) + ": " + playerController.playedLoops().toString() + "/" + playerController.loopCountLimit().toString()
        } else {
            loopCountTextView.text = getString(R.string.loop_count) + ": " + playerController.playedLoops().toString()
        }
    }

    /**
     * These empty listeners do nothing themselves. AlertDialog dismisses the dialog when any of
     * its buttons is clicked.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) { }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
    }

    private object CancelDeleteListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) { }
    }

    private object ErrorOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) { }
    }

    private object ExportOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) { }
    }

    private fun showLoader(message: String) {
        val loaderView = layoutInflater.inflate(R.layout.dialog_loader, null)
        loaderView.loadingTextView.text = message
        // The dialog cannot be cancelled by the user, so hideLoader is its only way out.
        loaderDialog = AlertDialog.Builder(this, themeHolder.theme).apply {
            setView(loaderView)
            setCancelable(false)
        }.show()
    }

    private fun hideLoader() {
        loaderDialog?.dismiss()
    }

    private fun exportLoop() {
        // Only API 23 to 28 need the write permission requested at runtime. Other versions export
        // directly. A grant comes back through request code 1002.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val perm = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                doExport()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(perm), 1002)
            }
        } else {
            doExport()
        }
    }

    @SuppressLint("InflateParams")
    private fun showLoopCountDialog() {
        val layout = layoutInflater.inflate(R.layout.dialog__loop_count, null)
        // Prefilled only when a limit is set, so an empty field means no limit.
        if (playerController.loopCountLimit() > 0) {
            layout.loopCountEditText.setText(playerController.loopCountLimit().toString(), TextView.BufferType.EDITABLE)
        }
        AlertDialog.Builder(this, themeHolder.theme).apply {
            setTitle(R.string.loop_count)
            setView(layout)
            setPositiveButton(R.string.save) { dialog, _ ->
                val edit = layout.loopCountEditText
                val text = edit.text.toString()
                // A blank field leaves the limit unchanged. Text that is not a valid Long, such as
                // "abc" or a number too large, sets the limit to 0. Any saved value also resets
                // the played count.
                if (!text.isBlank()) {
                    try {
                        playerController.setLoopCountLimit(text.toLong())
                    } catch (_: Throwable) {
                        playerController.setLoopCountLimit(0)
                    }
                    playerController.setPlayedLoops(0L)
                }
                updateLoopCountText()
            }
            setNeutralButton(R.string.cancel, CancelClickListener)
            // Clear removes the limit and resets the played count together.
            setNegativeButton(R.string.clear) { dialog, _ ->
                playerController.setLoopCountLimit(0L)
                playerController.setPlayedLoops(0L)
                updateLoopCountText()
            }
            show()
        }
    }
}
