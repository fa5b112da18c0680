package lornerix.poly.alarmfunny;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens or creates the app's database and creates the Alarm table when it is missing; the
 * columns follow the order that the screens read them in.
 */
public class database {
    public static SQLiteDatabase initDatabase(Context context, String DATABASE_NAME) {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS Alarm (ID_Alarm INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Time TEXT, Rings TEXT, Uri TEXT, Vibration INTEGER, Label TEXT, Status INTEGER, "
                + "Mon INTEGER, Tue INTEGER, Wed INTEGER, Thu INTEGER, Fri INTEGER, Sat INTEGER, Sun INTEGER)");
        return db;
    }
}
