/*
 * Shows every stored alarm in a list and opens the edit screen for the one tapped. On creation it
 * opens the database through database.initDatabase, reads all rows of the Alarm table into Alarm
 * objects, and hands that same list to an AdapterAlarm. The list field is shared by loading, the
 * adapter and the click handler, so a tapped position maps straight to a loaded row. The edit
 * screen receives the row's ID_Alarm as int "Id" inside a Bundle stored under the extra "data".
 */
package lornerix.poly.alarmfunny;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import lornerix.poly.alarmfunny.Model.AdapterAlarm;
import lornerix.poly.alarmfunny.Model.Alarm;

public class MainActivity extends ActionBarActivity {

    private ListView lvAlarm;
    private SQLiteDatabase Database;
    private String DATABASE_NAME = "AlarmFunny.sqlite";
    private ArrayList<Alarm> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lvAlarm = (ListView) findViewById(R.id.lvAlarm);
        // Must run before setAdapter, because list stays null until _getData fills it.
        _getData();
        lvAlarm.setAdapter(new AdapterAlarm(list, this));

        lvAlarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position indexes list directly, which holds because the adapter was built from
                // this same list in query order.
                bundle.putInt("Id", list.get(position).getID_Alarm());
                Intent intent = new Intent(MainActivity.this, EditAlarmActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
    }

    private void _getData() {
        // initDatabase creates the Alarm table when it is missing, so a fresh install yields an
        // empty list rather than a query error.
        Database = database.initDatabase(this, DATABASE_NAME);
        Cursor cursor = Database.rawQuery("SELECT * FROM Alarm", null);
        list = new ArrayList<Alarm>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // Columns are read by position in the table's declared order: 0 ID_Alarm, 1 Time, 5
            // Label, 6 Status, then 7 to 13 for Mon to Sun, while Rings, Uri and Vibration (2 to
            // 4) are skipped.
            list.add(new Alarm(cursor.getInt(0), cursor.getString(1), cursor.getString(5), cursor.getInt(6),
                    cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10),
                    cursor.getInt(11), cursor.getInt(12), cursor.getInt(13)));
        }
        cursor.close();
    }
}
