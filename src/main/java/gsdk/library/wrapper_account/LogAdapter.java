/*
 * Binds LogItem entries to list rows inflated from the item_log layout, showing each item's time,
 * type and content in three text views. getView inflates a row only when no recycled view is
 * offered. It caches the row's text views in a ViewHolder stored as the view's tag, and on reuse
 * reads them back from the tag instead of searching the row again.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bytedance.ttgame.wrapper_account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LogAdapter extends ArrayAdapter<LogItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final class ViewHolder {
        public TextView typeView;
        public TextView timeView;
        public TextView dataView;
    }

    public Context context;
    /**
     * The same list handed to the ArrayAdapter superclass; getView indexes it directly, so
     * positions must stay within its size.
     */
    public List<LogItem> items;

    /**
     * resId goes only to the superclass, because getView always inflates item_log itself.
     */
    public LogAdapter(Context context, int resId, List<LogItem> items) {
        super(context, resId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "4b024574eed89e726fa8f58e7e4a3851");
        if (patchProxyResult != null) {
            return (View) patchProxyResult.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the list view attaches rows itself; parent still
            // supplies the layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_log, parent, false);
            holder.dataView = convertView.findViewById(R.id.tv_data);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.typeView = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            // The tag is set only in the branch above, so a recycled view reaching this line must
            // be one this adapter inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        LogItem item = items.get(position);
        holder.timeView.setText(item.getTime());
        holder.typeView.setText(item.getType());
        holder.dataView.setText(item.getContent());

        return convertView;
    }
}
