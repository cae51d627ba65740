/*
 * onCreate runs once, when city.db is first made, creating the table and inserting a row per asset
 * line; getCityData then returns the codes of every row whose name matches exactly, giving an
 * empty list when none does.
 */
package ralrorix.com.yunxicalendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The city table, filled from assets/city.txt: a "name,code" line for each city. */
public class DBHelper extends SQLiteOpenHelper {

    private final Context context;

    public DBHelper(Context context, int version) {
        super(context, "city.db", null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (name TEXT, code TEXT)");
        try (Scanner cities = new Scanner(context.getAssets().open("city.txt"), "UTF-8")) {
            while (cities.hasNextLine()) {
                // Extra commas give too many bind arguments and throw; a line without a comma
                // saves a null code.
                db.execSQL("INSERT INTO city (name, code) VALUES (?, ?)", cities.nextLine().split(","));
            }
        } catch (IOException e) {
            // Throwing rolls back the creation, so the next open runs onCreate again.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public List<CityInfo> getCityData(String name) {
        List<CityInfo> infos = new ArrayList<>();
        // Closing the database here means each lookup reopens city.db.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT code FROM city WHERE name = ?", new String[]{name})) {
            while (cursor.moveToNext()) {
                infos.add(new CityInfo(cursor.getString(0)));
            }
        }
        return infos;
    }
}
