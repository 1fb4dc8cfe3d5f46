/*
 * Opens a SQLite database by name and runs the caller's schema once, when the file is first
 * created. The version is fixed at 1.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SchemaHelper extends SQLiteOpenHelper
{
	public final String schema;
	
	public SchemaHelper(Context context, String databaseName, String schema)
	{
		super(context, databaseName, null, 1);
		this.schema = schema;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// execSQL runs a single statement, so the schema string must hold only one.
		db.execSQL(schema);
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
