/*
 * Base of the list adapters: it keeps a shown list and a full list, and sends row clicks and long
 * clicks to overridable hooks by adapter position.
 */
package app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over dataList (the rows shown) and filterData (the full list, in the same order
 * unless a subclass filters). Rows built on ItemViewHolder report clicks and long clicks.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public ArrayList<T> dataList = new ArrayList<>();
    public ArrayList<T> filterData = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each list becomes its own copy, so later changes to the caller's list, or to one of the two
     * lists, leave the other untouched. A null argument throws from the ArrayList constructor.
     * onDataChanged runs before notifyDataSetChanged so subclasses can adjust state before rows
     * are bound again.
     */
    public void setData(List<T> data) {
        this.dataList = new ArrayList<>(data);
        this.filterData = new ArrayList<>(data);
        onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * Called after new data is set, before the rows are bound again.
     */
    public void onDataChanged() {
    }

    /**
     * Called when the list's screen goes away; subclasses drop what they hold.
     */
    public void release() {
    }

    @Override
    public int getItemCount() {
        // The count comes from dataList, the shown rows, not from filterData.
        return this.dataList.size();
    }

    public void onItemClick(int position) {
    }

    public boolean onItemLongClick(BaseViewHolder holder, int position) {
        return false;
    }

    public class ItemViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or the layout is
            // pending; such clicks are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            // The long click counts as handled only when the row has a position and the subclass
            // returns true. Otherwise it returns false and the event is not consumed.
            return position != RecyclerView.NO_POSITION && onItemLongClick(this, position);
        }
    }
}
