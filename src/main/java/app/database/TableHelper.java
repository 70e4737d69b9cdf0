/*
 * Opens the "wlpdb" database file and, when the file is first created, runs each statement in
 * createTableSql to build the country, model and picture tables. onUpgrade does nothing, so
 * raising the version leaves existing tables as they are.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TableHelper extends SQLiteOpenHelper {

    public TableHelper(Context context, int version) {
        super(context, "wlpdb", null, version);
    }

    /**
     * Each element is turned into SQL with toString, so the array may hold any objects whose
     * string form is a valid statement.
     */
    public final void onCreate(SQLiteDatabase database) {
        for (Object sql : this.createTableSql)
            database.execSQL(sql.toString());
    }

    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    //创建表的SQL语句数组
    Object[] createTableSql = {"create table if not exists country_tbl(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "tag TEXT," +
            "name TEXT)", "create table if not exists model_tbl(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "country_id INTEGER," +
            "tag TEXT," +
            "name TEXT)", "create table if not exists picture_tbl(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "type INTEGER," +
            "dynamic INTEGER," +
            "path TEXT unique)"};
}
