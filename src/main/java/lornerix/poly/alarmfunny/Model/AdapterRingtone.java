package lornerix.poly.alarmfunny.Model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter over a list of Ringtone rows, held by reference; each row shows the tone's title.
 */
public class AdapterRingtone extends ArrayAdapter<Ringtone> {

    public AdapterRingtone(ArrayList<Ringtone> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvTitle = (TextView) super.getView(position, convertView, parent);
        tvTitle.setText(getItem(position).getTitle());
        return tvTitle;
    }
}
