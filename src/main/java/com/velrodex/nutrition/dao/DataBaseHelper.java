/*
 * Opens the app's SQLite file through SQLiteOpenHelper. openDataBase forces an open, and the
 * helper calls onCreate only when no database file exists yet. onCreate reads the whole asset
 * script as UTF-8 and runs it through execSQL one statement at a time, because execSQL takes a
 * single statement.
 */
package com.velrodex.nutrition.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens the food database, creating it on first use from the SQL script in the assets, which
 * makes table FOOD_DES and fills it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "nutrition.db";
	private static final String SCRIPT = "food.sql";

	private final Context context;

	public DataBaseHelper(Context context) {
		// Version stays 1 and onUpgrade does nothing, so an existing file is opened as it is and
		// the script never runs again.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public void openDataBase() {
		getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String script;
		try (InputStream in = context.getAssets().open(SCRIPT)) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + SCRIPT, e);
		}
		// One statement per semicolon at a line's end.
		for (String statement : script.split(";\\s*(\\r?\\n|$)")) {
			if (statement.trim().length() > 0)
				db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
