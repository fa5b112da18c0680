/*
 * Runs no assertions. It builds MainActivity as the app's entry screen and prints the activity
 * title, the number of alarms, and one line per alarm giving its time, repeat summary, label and
 * switch state separated by bars. The output reflects whatever rows the database holds when the
 * test runs.
 */
package lornerix.poly.alarmfunny;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the host does (MainActivity) and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        ListView lv = (ListView) activity.findViewById(R.id.lvAlarm);
        System.out.println(lv.getCount() + " alarm(s)");
        for (int i = 0; i < lv.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row view for each
            // position.
            View row = lv.getAdapter().getView(i, null, lv);
            System.out.println(((TextView) row.findViewById(R.id.tv_time_one_row)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_repeat_one_row)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_label_one_row)).getText() + " | "
                    + (((Switch) row.findViewById(R.id.swt_status_one_row)).isChecked() ? "on" : "off"));
        }
    }
}
