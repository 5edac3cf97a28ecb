/*
 * Adapts EpoxyModel objects to a RecyclerView through ListAdapter's AsyncListDiffer, and each
 * model's layout id serves as its view type. getItemViewType caches the model it looked up in
 * lastModel. onCreateViewHolder reuses that model to inflate the layout and create a holder.
 * submitModels writes the differ's fields directly to publish or diff a new list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public final class ModelListAdapter extends ListAdapter {

    /**
     * Set to each list passed to submitModels at once, even while its background diff is pending;
     * binding reads the differ's published list instead.
     */
    public List<? extends EpoxyModel<?>> models;

    /**
     * Written by getItemViewType and read by onCreateViewHolder, so it relies on RecyclerView
     * asking for a type before creating a holder for it.
     */
    public EpoxyModel<?> lastModel;

    public ModelListAdapter() {
        super(new ItemDiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position throws from list.get before the null check; only a null element
        // reaches the Invalid position error.
        List<EpoxyModel<?>> list = mDiffer.mReadOnlyList;
        EpoxyModel model = list.get(position);
        this.lastModel = model;
        if (model != null) {
            return model.getLayoutId();
        }
        throw new RuntimeException(Messages.concat("Invalid position ", position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        EpoxyModel<?> cachedModel = this.lastModel;
        EpoxyModel<?> model = null;

        // The model seen last in getItemViewType usually belongs to the requested view type.
        if (cachedModel != null && cachedModel.getLayoutId() == viewType) {
            model = this.lastModel;
        } else {
            // Takes the first model whose layout id equals the view type; any match works because
            // only its layout id and createHolder are used.
            int count = getItemCount();
            for (int index = 0; index < count; index++) {
                EpoxyModel<?> candidate = (EpoxyModel) getItem(index);
                if (candidate.getLayoutId() == viewType) {
                    model = candidate;
                    break;
                }
            }

            if (model == null) {
                throw new IllegalStateException(Messages.concat("Could not find model for view type: ", viewType));
            }
        }

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = inflater.inflate(model.getLayoutId(), viewGroup, false);
        return model.createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpoxyHolder epoxyHolder = (EpoxyHolder) viewHolder;

        ((EpoxyModel) mDiffer.mReadOnlyList.get(position)).bind(epoxyHolder);
    }

    @Override
    public void i(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void j(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        EpoxyHolder epoxyHolder = (EpoxyHolder) holder;
        // Drops the holder's reference to its model once RecyclerView recycles it.
        if (epoxyHolder.boundModel != null) {
            epoxyHolder.boundModel = null;
        }
    }

    @Override
    public void e(RecyclerView recyclerView) {

    }

    @Override
    public void h(RecyclerView recyclerView) {

    }

    public void submitModels(List<? extends EpoxyModel<?>> list) {
        // Hands the list to the differ: the first list is published at once, later ones are diffed in the background.
        AsyncListDiffer differ = mDiffer;
        // Bumping the generation makes the differ discard the result of any diff already running
        // for an older list.
        int generation = differ.mMaxScheduledGeneration + 1;
        differ.mMaxScheduledGeneration = generation;
        List oldList = differ.mList;
        // Passing the current list again changes nothing but the generation.
        if (list != oldList) {
            List previousList = differ.mReadOnlyList;
            if (oldList == null) {
                differ.mList = list;
                differ.mReadOnlyList = Collections.unmodifiableList(list);
                // The first list is reported as a plain insertion, e.g. five models give
                // onInserted(0, 5), with no diff.
                differ.mUpdateCallback.onInserted(0, list.size());
                differ.onCurrentListChanged(previousList, null);
            } else {
                // Later lists are diffed on the config's background executor against the old list,
                // tagged with this generation.
                differ.mConfig.mBackgroundThreadExecutor.execute(new androidx.recyclerview.widget.d(differ, oldList, list, generation, null));
            }
        }
        this.models = list;
    }

}
