/*
 * Adapts a Bookmark to a data-bound list row. The two diff checks compare rows by id, and the bind
 * step wires the row's gestures to the supplied handlers. It also fills the time range, the name
 * with a settings summary, and the favorite icon.
 */
package unnamed

import androidx.databinding.ViewDataBinding
import com.ixvabex.loopplayer.R

class BookmarkListItem(
    data : Bookmark,
    private val selectHandler : (Bookmark) -> Unit,
    private val deleteHandler : (Bookmark) -> Unit,
    val favoriteHandler : (Bookmark) -> Unit,

    ) : DataBindingItem<Bookmark>(data) {

    private val bookmark : Bookmark
        get() = model


    override fun sameContent(other: ListItem<*>): Boolean {
        // The cast is unchecked, so other must hold a Bookmark. Content counts as unchanged when
        // id and favorite match, so a change only to name, times, speed, pitch or loop count is
        // not seen as new content.
        val otherBookmark = other.model as Bookmark

        if(bookmark.id != otherBookmark.id) return false
        return bookmark.favorite == otherBookmark.favorite
    }

    override fun sameModel(other: ListItem<*>): Boolean {
        return bookmark.id == (other.model as Bookmark).id
    }

    override fun bind(bnd: ViewDataBinding) {
        val b = bnd as LayoutBookmarkItemBinding


        b.item = this
        b.itemContainer.setOnClickListener {
            selectHandler(bookmark)
        }
        // Returning true consumes the long press, so no click is dispatched after it.
        b.itemContainer.setOnLongClickListener {
            deleteHandler(bookmark)
            true
        }
        b.favoriteButton.setOnClickListener {
            favoriteHandler(bookmark)
        }
        b.timeText.text = formatTime(bookmark.startTime) + " - " + formatTime(bookmark.endTime)
        b.nameText.text = bookmark.name
        // The summary is built as " [ ", then speed and pitch, then an optional loop count, then "
        // ]". For example, loopCount 3 appends "  x3", while a loopCount of 0 or less adds
        // nothing.
        var extraInfo = " [ "

        extraInfo+= "${formatSpeed(bookmark.speed)}  " +
                formatPitch(bookmark.pitch)

        if(bookmark.loopCount > 0)
            extraInfo+="  x${bookmark.loopCount}"

        extraInfo+=" ]"
        b.nameText.text = "${bookmark.name}  $extraInfo"
        // favorite is an integer flag: 0 selects the off icon, and any other value selects the on
        // icon.
        if(bookmark.favorite == 0)
            b.favoriteButton.setImageResource(R.drawable.icon_favorite_off)
        else b.favoriteButton.setImageResource(R.drawable.icon_favorite_on)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.layout_bookmark_item
    }
}
