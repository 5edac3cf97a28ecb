/*
 * Runs a file-picking dialog over its own FileManagerViewModel. The init block loads the first
 * listing, show wires the three tree buttons, the search box and the list, and filteredFiles
 * supplies the rows. The current directory is kept here and passed on each load, so switching tree
 * type keeps the folder. Tapping a folder or the back entry reloads the list; tapping a file
 * dismisses the dialog and reports the item with the tree type.
 */
package unnamed

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ixvabex.loopplayer.R
import com.ixvabex.loopplayer.ui.fileManager.FileManagerViewModel

/**
 * Lets the user pick an audio file from the lists of FileManagerViewModel: tree type 1 is the
 * media list, 2 the loop files and any other type (0 here) the folder at the given directory.
 * Folders are entered, ".." goes up, and the search text narrows the list.
 */
class FileBrowserDialog(
    private val activity: Activity,
    private val theme: Int,
    lastDir: String,
    lastTreeType: Int
) {
    /**
     * The application must be a BaseAppContext; otherwise this cast throws when the dialog is
     * constructed.
     */
    private val model = (activity.application as BaseAppContext<*>).model
    /**
     * A new view model for each dialog, cleared by the dismiss listener rather than by a lifecycle
     * owner.
     */
    val viewModel = FileManagerViewModel(model.playbackController(), model.getSettings(), model.fileSource())
    private var onFileSelected: (FileItem, Int) -> Unit = { _, _ -> }
    private var directory = lastDir
    private var files: List<FileItem> = emptyList()
    /**
     * Kept as a single instance so that the same observer can be removed on dismiss.
     */
    private val observer = Observer<List<FileItem>> { showFiles(it) }
    private lateinit var listView: ListView
    var dialog: AlertDialog? = null
        private set

    init {
        viewModel.loadFiles(lastTreeType, lastDir)
    }

    fun setOnFileSelected(listener: (FileItem, Int) -> Unit) {
        onFileSelected = listener
    }

    fun show() {
        val view = activity.layoutInflater.inflate(R.layout.dialog_file_browser, null)
        listView = view.findViewById(R.id.fileListView)
        view.findViewById<Button>(R.id.mediaFilesButton).setOnClickListener { viewModel.loadFiles(1, directory) }
        view.findViewById<Button>(R.id.loopFilesButton).setOnClickListener { viewModel.loadFiles(2, directory) }
        view.findViewById<Button>(R.id.foldersButton).setOnClickListener { viewModel.loadFiles(0, directory) }
        view.findViewById<EditText>(R.id.searchEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = viewModel.searchQuery.setValue(s.toString())
        })
        // files mirrors the adapter's rows, so the clicked position indexes the list that is
        // shown.
        listView.setOnItemClickListener { _, _, position, _ -> open(files[position]) }
        // Registered only after listView is assigned, because showFiles uses it and a value
        // already loaded by init is delivered at once. observeForever has no lifecycle, so the
        // dismiss listener must remove it.
        viewModel.filteredFiles.observeForever(observer)
        dialog = AlertDialog.Builder(activity, theme)
            .setTitle(R.string.open_audio_file)
            .setView(view)
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener {
                viewModel.filteredFiles.removeObserver(observer)
                viewModel.onCleared()
            }
            .show()
    }

    private fun showFiles(list: List<FileItem>) {
        files = list
        listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1,
            list.map { if (it.isFolder) it.name + "/" else it.name })
    }

    private fun open(item: FileItem) {
        // Falls back to 0, the folder tree, while no mode has been set.
        val mode = viewModel.mode.value ?: 0
        if (item is FileItemImpl && item.backEntry) {
            // A back entry without a parent leads to the empty directory string.
            directory = item.parent?.path ?: ""
            viewModel.loadFiles(mode, directory)
        } else if (item.isFolder) {
            directory = item.path
            viewModel.loadFiles(mode, directory)
        } else {
            dialog?.dismiss()
            onFileSelected(item, mode)
        }
    }
}
