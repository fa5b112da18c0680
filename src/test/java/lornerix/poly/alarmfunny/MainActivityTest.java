/*
 * Robolectric tests for the alarm list screen. The insert helper writes rows straight into the
 * database before MainActivity is built, so the activity loads them on creation. One test checks
 * that each row shows a padded time, a repeat summary, the label, the status switch and the icon;
 * the other checks that a tap sends the right alarm id to the edit screen.
 */
package lornerix.poly.alarmfunny;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Inserts an alarm: Time, Label, Status, then Mon to Sun. */
    static void insert(String time, String label, int status, Integer... days) {
        // Rings, Uri and Vibration are fixed here, and days must hold at least seven values or
        // indexing past the end throws.
        Object[] values = {time, "Tone", "content://tone/1", 0, label, status, days[0], days[1], days[2], days[3], days[4], days[5], days[6]};
        database.initDatabase(RuntimeEnvironment.getApplication(), "AlarmFunny.sqlite")
                .execSQL("INSERT INTO Alarm VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
    }

    @Test
    public void listShowsEveryStoredAlarm() {
        insert("6:0", "Wake", 1, 1, 1, 1, 1, 1, 1, 1);
        insert("17:59", "Gym", 0, 1, 0, 1, 0, 0, 0, 0);
        insert("18:5", "Dinner", 1, 0, 0, 0, 0, 0, 0, 0);
        insert("5:30", "Early", 0, 0, 0, 0, 0, 0, 0, 1);
        // The database is filled first because MainActivity reads the table only in onCreate.
        ListView lv = (ListView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lvAlarm);
        assertEquals(4, lv.getCount());
        // Expected rows follow from the inserts: "6:0" becomes "06:00", all seven days show
        // "Everyday", Mon and Wed show "Mon Wed", no days show "No repeat", Sun alone shows "Sun",
        // and status 1 sets the switch on.
        String[][] expected = {{"06:00", "Everyday", "Wake", "on"}, {"17:59", "Mon Wed", "Gym", "off"},
                {"18:05", "No repeat", "Dinner", "on"}, {"05:30", "Sun", "Early", "off"}};
        for (int i = 0; i < 4; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_time_one_row)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_repeat_one_row)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.tv_label_one_row)).getText().toString());
            assertEquals(expected[i][3], ((Switch) row.findViewById(R.id.swt_status_one_row)).isChecked() ? "on" : "off");
            ImageView icon = (ImageView) row.findViewById(R.id.img_icon_one_row);
            // In this data the 6:00 and 17:59 alarms expect the sun icon, while 18:05 and 5:30
            // expect no drawable at all.
            if (i < 2) {
                assertEquals(R.drawable.icon_sun, shadowOf(icon.getDrawable()).getCreatedFromResId());
            } else {
                assertNull(icon.getDrawable());
            }
        }
    }

    @Test
    public void tapOpensEditScreenOnThatAlarm() {
        insert("7:5", "First", 1, 0, 0, 0, 0, 0, 0, 0);
        insert("8:5", "Second", 1, 0, 0, 0, 0, 0, 0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.lvAlarm)).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(EditAlarmActivity.class.getName(), intent.getComponent().getClassName());
        // Rows get ids 1 and 2 from AUTOINCREMENT, so tapping position 1 must pass Id 2.
        assertEquals(2, intent.getBundleExtra("data").getInt("Id"));
    }
}
