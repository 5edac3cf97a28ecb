/*
 * Wraps one model for a list row: subclasses give the layout id and fill an ItemHolder, and bind
 * records the item on the holder before filling it.
 */
package unnamed;

import android.view.View;

public abstract class ListItem<T>
{
    public final T model;

    public ListItem(T model)
    {
        this.model = model;
    }

    public abstract void bindHolder(ItemHolder holder);

    public abstract int getLayoutId();

    public boolean sameContent(ListItem<?> other)
    {
        return Equality.areEqual(this.model, other.model);
    }

    /**
     * Unlike sameContent, this compares the list items themselves, not their models.
     */
    public boolean sameModel(ListItem<?> other)
    {
        return Equality.areEqual(this, other);
    }

    public void bind(ItemHolder holder)
    {
        // Set before bindHolder so subclass code already sees this item on the holder.
        holder.boundModel = this;
        bindHolder(holder);
    }

    public ItemHolder createHolder(View view)
    {
        return new ItemHolder(view);
    }
}
