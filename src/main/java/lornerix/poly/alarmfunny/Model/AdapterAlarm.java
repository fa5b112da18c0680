/*
 * Binds a list of Alarm objects to rows of a list view. Each row shows the alarm's time padded to
 * HH:MM, its label, a summary of the repeat days and an on/off switch. getView reads the alarm at
 * the given position and splits its "H:M" time string. It then fills views inflated from
 * custom_main_list_view_one_row, and _formatTime does the padding. The adapter keeps the caller's
 * list object rather than a copy, so changes to that list show on the next redraw.
 */
package lornerix.poly.alarmfunny.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import lornerix.poly.alarmfunny.R;

public class AdapterAlarm extends BaseAdapter {
    private ArrayList<Alarm> list;
    private Context context;
    /**
     * These fields are overwritten on each getView call. After a redraw they hold the last bound
     * row's values, and swtStatus points only at that row's switch.
     */
    private Alarm alarm;
    private int hour;
    private int minute;
    private int id;
    public Switch swtStatus;

    public AdapterAlarm(ArrayList<Alarm> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused. Because of this,
        // hours outside 6 to 17 keep the layout's own image and never inherit a sun icon from
        // another row.
        convertView = layoutInflater.inflate(R.layout.custom_main_list_view_one_row, null);
        ImageView imgImage = convertView.findViewById(R.id.img_icon_one_row);
        TextView tvTime = convertView.findViewById(R.id.tv_time_one_row);
        TextView tvRepeat = convertView.findViewById(R.id.tv_repeat_one_row);
        TextView tvLabel = convertView.findViewById(R.id.tv_label_one_row);
        swtStatus = convertView.findViewById(R.id.swt_status_one_row);

        alarm = list.get(position);
        // The time must be "H:M" with numeric parts. A missing colon throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        String[] tmpTime = alarm.getTime().split(":");
        hour = Integer.parseInt(tmpTime[0]);
        minute = Integer.parseInt(tmpTime[1]);
        //đổi hình theo giờ
        if (hour >= 6 && hour <= 17) {
            imgImage.setImageResource(R.drawable.icon_sun);
        }
        tvTime.setText(_formatTime(alarm.getTime()));
        tvLabel.setText(alarm.getLabel());
        id =  alarm.getID_Alarm();
        //repeat
        String str = "";
        // A day counts as set only when its flag is exactly 1. All seven set gives the every-day
        // text, all seven at 0 gives the no-repeat text, and any other mix lists the set days.
        if (alarm.getMon() == 1 && alarm.getTue() == 1 && alarm.getWed() == 1 && alarm.getThu() == 1 && alarm.getFri() == 1 && alarm.getSat() == 1 && alarm.getSun() == 1) {
            str = context.getString(R.string.show_repeat_everyday);
        } else if (alarm.getMon() == 0 && alarm.getTue() == 0 && alarm.getWed() == 0 && alarm.getThu() == 0 && alarm.getFri() == 0 && alarm.getSat() == 0 && alarm.getSun() == 0) {
            str = context.getString(R.string.show_no_repeat);
        } else {
            String Mon = "";
            String Tue = "";
            String Wed = "";
            String Thu = "";
            String Fri = "";
            String Sat = "";
            String Sun = "";
            if (alarm.getMon() == 1) {
                Mon = context.getString(R.string.repeat_mon);
            }
            if (alarm.getTue() == 1) {
                Tue = context.getString(R.string.repeat_tue);
            }
            if (alarm.getWed() == 1) {
                Wed = context.getString(R.string.repeat_wed);
            }
            if (alarm.getThu() == 1) {
                Thu = context.getString(R.string.repeat_thu);
            }
            if (alarm.getFri() == 1) {
                Fri = context.getString(R.string.repeat_fri);
            }
            if (alarm.getSat() == 1) {
                Sat = context.getString(R.string.repeat_sat);
            }
            if (alarm.getSun() == 1) {
                Sun = context.getString(R.string.repeat_sun);
            }
            // The empty slots of unset days leave runs of spaces, which are cut to one below, so
            // Mon and Wed show as "Mon Wed".
            str = Mon + " " + Tue + " " + Wed + " " + Thu + " " + Fri + " " + Sat + " " + Sun;
        }
        // trim removes the spaces at either end, e.g. a Sun-only alarm starts with six leading
        // spaces that are dropped here.
        tvRepeat.setText(str.trim().replaceAll(" +", " "));
        //switch status
        if (alarm.getStatus() == 1) {
            swtStatus.setChecked(true);
        } else {
            swtStatus.setChecked(false);
        }
        return convertView;
    }


    /**
     * Pads hour and minute to two digits, e.g. "7:5" parses to 7 and 5 and returns "07:05", while
     * "13:30" stays "13:30". Values of 10 or more are printed as they are, with no upper limit
     * checked.
     */
    public String _formatTime(String time) {
        String[] tmp = time.split(":");
        int intHour = Integer.parseInt(tmp[0]);
        int intMinute = Integer.parseInt(tmp[1]);
        String minuteFormat = "00";
        String hoursFormat = "00";
        if (intMinute == 0) {
            minuteFormat = "00";
        } else if (intMinute < 10) {
            minuteFormat = "0" + intMinute;
        } else {
            minuteFormat = intMinute + "";
        }
        if (intHour == 0) {
            hoursFormat = "00";
        } else if (intHour < 10) {
            hoursFormat = "0" + intHour;
        } else {
            hoursFormat = intHour + "";
        }
        return hoursFormat + ":" + minuteFormat;
    }
}
