/*
 * Callback notified with the affected Item whenever one is added or removed.
 */
package unnamed;

public interface ItemListener {

    void onItemAdded(Item item);

    void onItemRemoved(Item item);
}
