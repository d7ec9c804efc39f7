/*
 * Per-row callbacks for ItemAdapter: preBind when the item changes, and bind on every call.
 */
package app.ui.adapter;

public interface ViewBinder<T> {
    void preBind(ItemAdapter.ViewHolder holder, T item, int position);
    void bind(ItemAdapter.ViewHolder holder, T item, int position);
}
