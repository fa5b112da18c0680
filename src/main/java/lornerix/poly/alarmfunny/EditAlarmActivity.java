/*
 * Edits one stored alarm. onCreate reads the alarm's key, finds the views, attaches the listeners,
 * and then copies the alarm's database row into the controls. The user changes the time with a
 * picker, the ringtone with a dialog of system alarm sounds, and the repeat days and label in
 * sections that open and close. Tapping save in the menu checks the time, writes all the columns
 * back to the same Alarm row, and returns to MainActivity. The views, the alarm id and the two
 * ringtone text views are shared state; those text views carry the dialog's choice into the
 * update.
 */
package lornerix.poly.alarmfunny;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sdsmdg.tastytoast.TastyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lornerix.poly.alarmfunny.Model.AdapterRingtone;
import lornerix.poly.alarmfunny.Model.Alarm;
import lornerix.poly.alarmfunny.Model.Ringtone;

public class EditAlarmActivity extends ActionBarActivity {

    private RelativeLayout rltEdit_Label, rltEdit_Repeat;
    private LinearLayout lnLabel_Edit, lnRepeat_Edit;
    /**
     * These count clicks on the Repeat and Label headers. An odd count means that section is open
     * and an even count means it is closed.
     */
    private int countRepeat = 0, countLabel = 0;
    private ImageView imageView_Edit2, imageView_Edit3, imgEdit_Image, imgGetTime_Edit;
    private TextView tvRing_Edit, tvShow_Repeat_Edit,tvUri_edit;
    private EditText edtEditTime,edtEditLabel;
    private CheckBox cbEdit_Vibration, cbEdit_Status,cbMon_Edit,cbTue_Edit,cbWed_Edit,cbThu_Edit,cbFri_Edit,
            cbSat_Edit,cbSun_Edit;
    private RelativeLayout rltEdit_Ringtones;
    /**
     * Primary key of the alarm being edited. It is read once in onCreate and used to load the row
     * and in the WHERE clause of the update.
     */
    private int id;
    private SQLiteDatabase Database;
    private String DATABASE_NAME = "AlarmFunny.sqlite";
    private ArrayList<Alarm> list;
    /**
     * Created in onCreate. The time picker callback sets its hour and minute to the last picked
     * time.
     */
    private Calendar cal;
    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alarm);
        setTitle(getApplicationContext().getString(R.string.edit_alarm_title));
        // Reads the int "Id" from the bundle extra "data". If the caller supplies no such bundle,
        // getInt runs on null and throws.
        id = getIntent().getBundleExtra("data").getInt("Id");
        //add control
        _addControls();
        //catch event
        _catchEvent();
        //check exist data
        _getDataToActivity();
        // The view fields must be found before listeners are attached and before the row is loaded
        // into them. cal is only read inside the picker callback, so it can be created after
        // loading.
        cal = Calendar.getInstance();

        //set timepicker to current time
        SimpleDateFormat dft = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The picker opens at the tag, not at the text. The tag holds the time the screen was
        // opened in HH:mm form, such as 14:07, not the stored alarm time.
        edtEditTime.setTag(dft.format(cal.getTime()));
    }

    /**
     * Saves the form into the Alarm row for id. An empty time shows a warning and writes nothing.
     * A time that fails validation shows the failure message and writes nothing. Only a successful
     * write opens MainActivity and finishes this screen.
     */
    private void _updateAlarm() {
        // Each checkbox becomes 1 when checked and 0 otherwise. This matches _getDataToActivity,
        // which treats a column value of 1 as set.
        int st = 0, vibr = 0, mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0, sun = 0;

        if (cbEdit_Status.isChecked()) {
            st = 1;
        }
        if (cbEdit_Vibration.isChecked()){
            vibr = 1;
        }
        if (cbMon_Edit.isChecked()) {
            mon = 1;
        }
        if (cbTue_Edit.isChecked()) {
            tue = 1;
        }
        if (cbWed_Edit.isChecked()) {
            wed = 1;
        }
        if (cbThu_Edit.isChecked()) {
            thu = 1;
        }
        if (cbFri_Edit.isChecked()) {
            fri = 1;
        }
        if (cbSat_Edit.isChecked()) {
            sat = 1;
        }
        if (cbSun_Edit.isChecked()) {
            sun = 1;
        }

        if (edtEditTime.getText().toString().isEmpty()) {
            TastyToast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.add_time_warning), TastyToast.LENGTH_SHORT, TastyToast.WARNING).show();
        } else {
            ContentValues contentValues = new ContentValues();
            // The ringtone title and URI come from the two text views. They hold either the loaded
            // values or the last pick from the ringtone dialog.
            contentValues.put("Rings",tvRing_Edit.getText().toString());
            contentValues.put("Uri",tvUri_edit.getText().toString());
            contentValues.put("Vibration",vibr);
            contentValues.put("Label",edtEditLabel.getText().toString());
            contentValues.put("Status",st);
            contentValues.put("Mon",mon);
            contentValues.put("Tue",tue);
            contentValues.put("Wed",wed);
            contentValues.put("Thu",thu);
            contentValues.put("Fri",fri);
            contentValues.put("Sat",sat);
            contentValues.put("Sun",sun);
            //validation
            if (_validationTextViewGetTime()) {
                // The time is stored normalised, so a typed "7:5" is saved as "07:05". It is added
                // only after validation, because _formatTime throws on text it cannot parse.
                contentValues.put("Time",_formatTime(edtEditTime.getText().toString()));
                Database = database.initDatabase(this, DATABASE_NAME);
                // Updates every row whose ID_Alarm equals id, with the id passed as a bound string
                // argument.
                Database.update("Alarm", contentValues, "ID_Alarm = ?", new String[] { id + "" });
                TastyToast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.edit_completed), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                TastyToast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.edit_failed), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        }
    }

    /**
     * Loads the row for id into the controls and reads its columns by position: 1 time, 2 ringtone
     * title, 3 ringtone URI, 4 vibration, 5 label, 6 status, and 7 to 13 for Monday to Sunday.
     * With no matching row the controls keep their layout defaults. With several rows the text
     * fields end with the last row's values.
     */
    private void _getDataToActivity() {
        String mon = "";
        String tue = "";
        String wed = "";
        String thu = "";
        String fri = "";
        String sat = "";
        String sun = "";

        list = new ArrayList<Alarm>();
        Database = database.initDatabase(this,DATABASE_NAME);
        Cursor cursor = Database.rawQuery("SELECT*FROM Alarm WHERE ID_Alarm = ?",new String[]{id + ""});
        list.clear();
        for (int i = 0; i < cursor.getCount(); i ++) {
            cursor.moveToPosition(i);
            edtEditTime.setText(cursor.getString(1));
            tvUri_edit.setText(cursor.getString(3));
            tvRing_Edit.setText(cursor.getString(2));
            // This code only ever checks boxes and never clears them, so a column of 0 leaves the
            // layout's default state.
            if (cursor.getInt(4) == 1) cbEdit_Vibration.setChecked(true);
            edtEditLabel.setText(cursor.getString(5));
            if (cursor.getInt(6) == 1) cbEdit_Status.setChecked(true);
            if (cursor.getInt(7) == 1){ mon = getApplicationContext().getString(R.string.repeat_mon);cbMon_Edit.setChecked(true); }
            if (cursor.getInt(8) == 1){ tue = getApplicationContext().getString(R.string.repeat_tue);cbTue_Edit.setChecked(true); }
            if (cursor.getInt(9) == 1){ wed = getApplicationContext().getString(R.string.repeat_wed);cbWed_Edit.setChecked(true); }
            if (cursor.getInt(10) == 1){ thu = getApplicationContext().getString(R.string.repeat_thu);cbThu_Edit.setChecked(true); }
            if (cursor.getInt(11) == 1){ fri = getApplicationContext().getString(R.string.repeat_fri);cbFri_Edit.setChecked(true); }
            if (cursor.getInt(12) == 1){ sat = getApplicationContext().getString(R.string.repeat_sat);cbSat_Edit.setChecked(true); }
            if (cursor.getInt(13) == 1){ sun = getApplicationContext().getString(R.string.repeat_sun);cbSun_Edit.setChecked(true); }

            // Unset days add empty strings; their runs of spaces are cut to one, so with only Mon
            // and Wed set, the text is the Mon label, one space, then the Wed label.
            String strFinal = mon + " " + tue + " " + wed + " " + thu + " " + fri + " " + sat + " " + sun;
            tvShow_Repeat_Edit.setText(strFinal.trim().replaceAll(" +", " "));
        }
        cursor.close();
    }

    /**
     * Attaches the click handlers. It must run after _addControls, because every handler uses the
     * view fields.
     */
    private void _catchEvent() {
        rltEdit_Repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countRepeat += 1;
                // On the first click countRepeat becomes 1, which is odd, so the day checkboxes
                // appear and the arrow turns 90 degrees. On the second click it becomes 2 and they
                // are hidden again.
                if (countRepeat % 2 != 0) {
                    lnRepeat_Edit.setVisibility(LinearLayout.VISIBLE);
                    imageView_Edit2.setRotation(90);
                } else {
                    lnRepeat_Edit.setVisibility(LinearLayout.GONE);
                    imageView_Edit2.setRotation(0);
                }
            }
        });

        rltEdit_Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countLabel += 1;
                // Uses the same odd/even toggle as the repeat section, here for the label input.
                if (countLabel % 2 != 0) {
                    lnLabel_Edit.setVisibility(LinearLayout.VISIBLE);
                    imageView_Edit3.setRotation(90);
                } else {
                    lnLabel_Edit.setVisibility(LinearLayout.GONE);
                    imageView_Edit3.setRotation(0);
                }
            }
        });

        rltEdit_Ringtones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog and a new list, so the ringtones are read fresh
                // from the system every time the dialog opens.
                final Dialog dialog = new Dialog(EditAlarmActivity.this);
                dialog.setTitle(R.string.choose_ringtone);
                dialog.setContentView(R.layout.edit_ringtone_list);
                listRing = new ArrayList<Ringtone>();
                arrayAdapter = new AdapterRingtone(listRing,EditAlarmActivity.this);
                lv = dialog.findViewById(R.id.lvEditRingTone);

                RingtoneManager manager = new RingtoneManager(EditAlarmActivity.this);
                // Limits the manager's cursor to alarm sounds.
                manager.setType(RingtoneManager.TYPE_ALARM);
                Cursor cursor = manager.getCursor();

                while (cursor.moveToNext()){
                    // This local id hides the alarm id field. It is the ringtone's row id from the
                    // manager's cursor.
                    int id = cursor.getInt(RingtoneManager.ID_COLUMN_INDEX);
                    String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
                    // The stored URI is the cursor's base URI with "/" and the row id appended;
                    // row 12 gives the base followed by "/12".
                    listRing.add(new Ringtone(title,uri + "/" +id));
                }

                lv.setAdapter(arrayAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The pick is copied into the two text views, which is how it reaches
                        // _updateAlarm. Nothing is saved until the user taps save.
                        ring = listRing.get(position);
                        tvRing_Edit.setText(ring.getTitle());
                        tvUri_edit.setText(ring.getUri());
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        imgGetTime_Edit.setOnClickListener(_showTimePicker);
    }


    /**
     * These are shared between the ringtone dialog and its item click listener. Each time the
     * dialog opens, listRing and arrayAdapter are replaced.
     */
    ArrayList<Ringtone> listRing;
    AdapterRingtone arrayAdapter;
    ListView lv;
    Ringtone ring;
    private MediaPlayer mp;

    /**
     * Opens a 24-hour TimePickerDialog that starts at the hour and minute stored in edtEditTime's
     * tag.
     */
    View.OnClickListener _showTimePicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TimePickerDialog.OnTimeSetListener callback = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    // The picked values are zero-padded, so 8 and 5 become "08:05" and the field
                    // matches the saved format.
                    edtEditTime.setText(_formatTime(hourOfDay + ":" + minute));

                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);

                    date = cal.getTime();
                }
            };
            String s = edtEditTime.getTag() + "";
            // The tag is set only in onCreate and in "HH:mm" form, so the split yields two numeric
            // parts.
            String strArrtmp[] = s.split(":");
            int hour = Integer.parseInt(strArrtmp[0]);
            int minute = Integer.parseInt(strArrtmp[1]);

            TimePickerDialog time = new TimePickerDialog(EditAlarmActivity.this, callback, hour, minute, true);
            time.show();
        }
    };

    /**
     * Returns true only when the text before the first colon is an hour from 0 to 23 and the text
     * after it is a minute from 0 to 59. Any parts after a second colon are ignored, so "12:30:45"
     * passes and _formatTime then saves "12:30". "24:00" and "7:60" fail.
     */
    public boolean _validationTextViewGetTime() {
        // A text with no ':', or nothing after it, is not a time.
        String[] time = edtEditTime.getText().toString().split(":");
        if (time.length < 2) {
            return false;
        }
        String h = time[0];
        String m = time[1];

        // Checked before parsing, so text like "ab:10", or ":30" with an empty hour, returns false
        // instead of throwing.
        if(!_isNumeric(h) || !_isNumeric(m)) {
            return false;
        }

        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);

        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when Integer.parseInt accepts the text. Empty text, letters, and values beyond
     * int range such as "99999999999" return false.
     */
    public static boolean _isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Pads the hour and minute to at least two digits: "9:5" becomes "09:05", "0:0" becomes
     * "00:00", and "13:45" stays the same. It needs integers before and after the first colon, or
     * parseInt or the array index throws. Callers pass either validated text or picker values.
     */
    public String _formatTime(String time) {
        String[] timeArr = time.split(":");
        int hour = Integer.parseInt(timeArr[0]);
        int minute = Integer.parseInt(timeArr[1]);
        String m,h;

        // The zero case gives the same "00" that the under-10 branch would give.
        if (minute == 0) {
            m = "00";
        } else if(minute < 10) {
            m = "0" + minute;
        } else {
            m = minute + "";
        }

        if (hour == 0) {
            h = "00";
        } else if(hour < 10) {
            h = "0" + hour;
        } else {
            h = hour + "";
        }

        return h + ":" + m;
    }

    /**
     * Finds each view by its id. Every other method relies on these fields, so onCreate calls this
     * first.
     */
    private void _addControls() {
        rltEdit_Label = (RelativeLayout) findViewById(R.id.rltEdit_Label);
        rltEdit_Repeat = (RelativeLayout) findViewById(R.id.rltEdit_Repeat);
        lnLabel_Edit = (LinearLayout) findViewById(R.id.lnLabel_Edit);
        lnRepeat_Edit = (LinearLayout) findViewById(R.id.lnRepeat_Edit);
        imageView_Edit2 = (ImageView) findViewById(R.id.imageView_Edit2);
        imageView_Edit3 = (ImageView) findViewById(R.id.imageView_Edit3);
        rltEdit_Ringtones = (RelativeLayout) findViewById(R.id.rltEdit_Ringtones);
        tvRing_Edit = (TextView) findViewById(R.id.tvRing_Edit);
        imgEdit_Image = (ImageView) findViewById(R.id.imgEdit_Image);
        edtEditTime = (EditText) findViewById(R.id.edtEditTime);
        imgGetTime_Edit = (ImageView) findViewById(R.id.imgGetTime_Edit);
        cbEdit_Vibration = (CheckBox) findViewById(R.id.cbEdit_Vibration);
        cbEdit_Status = (CheckBox) findViewById(R.id.cbEdit_Status);
        cbMon_Edit = (CheckBox) findViewById(R.id.cbMon_Edit);
        cbTue_Edit = (CheckBox) findViewById(R.id.cbTue_Edit);
        cbWed_Edit = (CheckBox) findViewById(R.id.cbWed_Edit);
        cbThu_Edit = (CheckBox) findViewById(R.id.cbThu_Edit);
        cbFri_Edit = (CheckBox) findViewById(R.id.cbFri_Edit);
        cbSat_Edit = (CheckBox) findViewById(R.id.cbSat_Edit);
        cbSun_Edit = (CheckBox) findViewById(R.id.cbSun_Edit);
        edtEditLabel = (EditText) findViewById(R.id.edtEditLabel);
        tvShow_Repeat_Edit = (TextView) findViewById(R.id.tvShow_Repeat_Edit);
        tvUri_edit = (TextView) findViewById(R.id.tvUri_edit);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel goes back through onBackPressed without saving. Save runs _updateAlarm, which
        // decides by itself whether to leave the screen.
        switch (item.getItemId()) {
            case R.id.action_edit_cancel: {
                onBackPressed();
                break;
            }
            case R.id.action_edit_save: {
                _updateAlarm();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
