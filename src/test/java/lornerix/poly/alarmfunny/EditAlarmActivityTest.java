/*
 * Robolectric tests for the alarm edit screen, driven the same way a user reaches it. Each test
 * calls open(), which stores one alarm and taps it in MainActivity so the edit screen starts from
 * a real intent and id. storedTime reads the Time and Label back from the database to check what a
 * save did or did not write. The tests cover loading the row into views, the expandable repeat and
 * label sections, the ringtone dialog fed by a fake media provider, the 24-hour time picker, save
 * with its time validation, and cancel.
 */
package lornerix.poly.alarmfunny;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditAlarmActivityTest {

    /** Stores one alarm (Mon and Wed, vibration and status on) and opens it by MainActivity's tap. */
    private EditAlarmActivity open() {
        // Values follow the table's column order: a null id so AUTOINCREMENT assigns it, then
        // Time, Rings, Uri, Vibration 1, Label, Status 1, and Mon to Sun as 1,0,1,0,0,0,0.
        database.initDatabase(RuntimeEnvironment.getApplication(), "AlarmFunny.sqlite").execSQL(
                "INSERT INTO Alarm VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{"7:5", "Bell", "content://tone/3", 1, "Wake", 1, 1, 0, 1, 0, 0, 0, 0});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap makes MainActivity start the edit screen, and the intent it started is passed on
        // so EditAlarmActivity gets the "data" bundle with this row's Id.
        shadowOf((ListView) main.findViewById(R.id.lvAlarm)).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EditAlarmActivity.class, intent).setup().get();
    }

    private String storedTime() {
        Cursor c = database.initDatabase(RuntimeEnvironment.getApplication(), "AlarmFunny.sqlite")
                .rawQuery("SELECT Time, Label FROM Alarm", null);
        // Only the first row is read, which is the single alarm that open() inserted.
        c.moveToFirst();
        return c.getString(0) + " " + c.getString(1);
    }

    private static String text(EditAlarmActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void storedAlarmLoadsIntoViews() {
        EditAlarmActivity a = open();
        assertEquals("7:5", text(a, R.id.edtEditTime));
        assertEquals("Bell", text(a, R.id.tvRing_Edit));
        assertEquals("content://tone/3", text(a, R.id.tvUri_edit));
        assertEquals("Wake", text(a, R.id.edtEditLabel));
        // Mon and Wed were stored as 1, so the summary lists exactly those two days, separated by
        // a space.
        assertEquals("Mon Wed", text(a, R.id.tvShow_Repeat_Edit));
        assertTrue(((CheckBox) a.findViewById(R.id.cbEdit_Vibration)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cbEdit_Status)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cbMon_Edit)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.cbTue_Edit)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cbWed_Edit)).isChecked());
    }

    @Test
    public void repeatAndLabelRowsOpenAndClose() {
        EditAlarmActivity a = open();
        // Each triple is the clickable header, the section it shows or hides, and the arrow image
        // that rotates with it.
        int[][] rows = {{R.id.rltEdit_Repeat, R.id.lnRepeat_Edit, R.id.imageView_Edit2},
                {R.id.rltEdit_Label, R.id.lnLabel_Edit, R.id.imageView_Edit3}};
        for (int[] row : rows) {
            View section = a.findViewById(row[1]);
            View arrow = a.findViewById(row[2]);
            assertEquals(View.GONE, section.getVisibility());
            // A first click should show the section and turn the arrow to 90 degrees, and a second
            // click should undo both, so the header acts as a toggle.
            a.findViewById(row[0]).performClick();
            assertEquals(View.VISIBLE, section.getVisibility());
            assertEquals(90f, arrow.getRotation(), 0f);
            a.findViewById(row[0]).performClick();
            assertEquals(View.GONE, section.getVisibility());
            assertEquals(0f, arrow.getRotation(), 0f);
        }
    }

    /** The device's media store, serving two alarm tones on the internal audio uri. */
    public static class Tones extends ContentProvider {
        /**
         * Answers only the internal audio uri with two rows, ids 1 and 2, and returns an empty
         * cursor with the requested columns for any other uri.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI) && id <= 2; id++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The "_id" column gets the row id, and every other requested column gets
                    // "Tone N", so whichever title column the activity asks for reads "Tone 1" or
                    // "Tone 2".
                    row[i] = projection[i].equals("_id") ? (Object) id : "Tone " + id;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void ringtonePickFillsTitleAndUri() {
        // Registered under the "media" authority, so MediaStore queries made by the activity reach
        // Tones.
        Robolectric.setupContentProvider(Tones.class, "media");
        EditAlarmActivity a = open();
        a.findViewById(R.id.rltEdit_Ringtones).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Choose ringtone", shadowOf(dialog).getTitle().toString());
        ListView lv = (ListView) dialog.findViewById(R.id.lvEditRingTone);
        assertEquals(2, lv.getCount());
        assertEquals("Tone 1", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        // Position 1 is the row with id 2, so the expected uri is the internal audio uri with "/2"
        // appended, and the dialog should close after the pick.
        shadowOf(lv).performItemClick(1);
        assertEquals("Tone 2", text(a, R.id.tvRing_Edit));
        assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/2", text(a, R.id.tvUri_edit));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clockOpensPickerAndShowsPaddedTime() {
        EditAlarmActivity a = open();
        a.findViewById(R.id.imgGetTime_Edit).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        // Setting 6:09 and pressing the positive button stands in for the user confirming, and the
        // field should show each part padded to two digits as "06:09".
        picker.updateTime(6, 9);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("06:09", text(a, R.id.edtEditTime));
    }

    @Test
    public void saveWritesRowAndReturnsToList() {
        EditAlarmActivity a = open();
        ((EditText) a.findViewById(R.id.edtEditTime)).setText("8:7");
        ((EditText) a.findViewById(R.id.edtEditLabel)).setText("Gym");
        // The menu item is fed directly to onOptionsItemSelected, so no menu has to be inflated or
        // clicked.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_save));
        // "8:7" is expected to be stored padded as "08:07", after which the screen shows a toast,
        // starts MainActivity and finishes.
        assertEquals("08:07 Gym", storedTime());
        assertEquals("Alarm saved", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveRefusesEmptyOrInvalidTime() {
        EditAlarmActivity a = open();
        EditText time = (EditText) a.findViewById(R.id.edtEditTime);
        ((EditText) a.findViewById(R.id.edtEditLabel)).setText("Gym");
        // An empty time has its own message, while an out-of-range time, non-digits and a time
        // without a colon all share the invalid-time message.
        String[][] cases = {{"", "Please set a time"}, {"25:70", "Edit failed: invalid time"}, {"ab:cd", "Edit failed: invalid time"},
                {"1234", "Edit failed: invalid time"}};
        for (String[] c : cases) {
            time.setText(c[0]);
            a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_save));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // After all four refusals the stored row still holds the original "7:5 Wake" and the
        // screen stays open.
        assertEquals("7:5 Wake", storedTime());
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancelLeavesWithoutWriting() {
        EditAlarmActivity a = open();
        ((EditText) a.findViewById(R.id.edtEditTime)).setText("9:0");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_cancel));
        assertTrue(a.isFinishing());
        assertEquals("7:5 Wake", storedTime());
    }
}
