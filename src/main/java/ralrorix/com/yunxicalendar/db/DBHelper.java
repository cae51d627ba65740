package ralrorix.com.yunxicalendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The city table, filled on creation from assets/city.txt (one "name,code" line a city, names
 * without a trailing "市").
 */
public class DBHelper extends SQLiteOpenHelper {

    private final Context context;

    public DBHelper(Context context, int version) {
        super(context, "city.db", null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (name TEXT, code TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                db.execSQL("INSERT INTO city (name, code) VALUES (?, ?)", line.split(","));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public List<CityInfo> getCityData(String name) {
        List<CityInfo> infos = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT name, code FROM city WHERE name = ?", new String[]{name})) {
            while (cursor.moveToNext()) {
                infos.add(new CityInfo(cursor.getString(0), cursor.getString(1)));
            }
        }
        return infos;
    }
}
