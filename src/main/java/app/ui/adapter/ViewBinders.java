/*
 * Static helper that receives each row's binder, holder, item and position from ItemAdapter's
 * default bind.
 */
package app.ui.adapter;

public final class ViewBinders {

    public static void bindHolder(ViewBinder binder, ItemAdapter.ViewHolder holder, Object item, int position) {
    }

}
