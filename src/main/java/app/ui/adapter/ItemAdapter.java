/*
 * Base list adapter that keeps items in an in-memory list and inflates one layout per row,
 * recycling views through a ViewHolder stored as the view's tag. Subclasses supply preBind, which
 * runs only when a row shows a different item than before. bind runs on every getView and by
 * default delegates to ViewBinders. Changing the list does not refresh the view, so callers must
 * call notifyDataSetChanged afterwards.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter implements ViewBinder<T> {
    public List<T> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public int layoutRes;

    public ItemAdapter(Context context,int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;

    }

    /**
     * A null collection is ignored, but null elements inside a collection are still added. add, by
     * contrast, rejects a null item.
     */
    public void addAll(Collection<T> newItems){
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void add(T item){
        if (item != null) {
            items.add(item);
        }
    }

    public void remove(T item){
        items.remove(item);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the position as the id, so ids shift when items are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row view inflates the layout without attaching it and stores a new
        // holder as its tag. Recycled views reuse that holder and its cached lookups.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        T item = items.get(position);
        // Compares with equals against the item last bound to this holder. For example, a row
        // bound to item A and reused for A again only runs bind. The item must not be null here.
        if (!item.equals(viewHolder.boundItem)) {
            preBind(viewHolder, item, position);
            viewHolder.boundItem = item;
        }
        bind(viewHolder, item, position);
        return convertView;
    }

    public List<T> getItems() {
        return items;
    }

    public void clear(){
        items.clear();
    }

    @Override
    public void bind(ViewHolder holder, T item, int position) {
        ViewBinders.bindHolder(this, holder, item, position);
    }

    public static class ViewHolder<T> {
        public T boundItem;
        public View itemView;
        public SparseArray<View> views;

        public ViewHolder(View convertView) {
            this.itemView = convertView;
            views = new SparseArray<>();
        }

        public ViewHolder setText(int resId, CharSequence value) {
            ((TextView) findView(resId)).setText(value);
            return this;
        }

        public ViewHolder setVisibility(int id, int value) {
            findView(id).setVisibility(value);
            return this;
        }

        public ViewHolder setImageResource(int id, int value) {
            ((ImageView) findView(id)).setImageResource(value);
            return this;
        }

        /**
         * Caches each looked-up view by id so later calls skip findViewById. A lookup that finds
         * nothing returns null and is retried on the next call. The cast is unchecked, so a wrong
         * type fails where the caller assigns the result.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            T view = (T) views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
