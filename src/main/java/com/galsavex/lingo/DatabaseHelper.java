/*
 * Keeps a prebuilt SQLite file from the app assets as the app's database and serves word and match
 * queries through one open handle. createDatabase must run first. It calls databaseExists, which
 * probes the file read-only and records in upgradeFlag and needsCopy whether the file is missing
 * or its version differs from 4. In either case it copies the asset over, and after replacing an
 * outdated file it stamps version 4 so the next check passes. openDatabase must then run before
 * any query method, and close releases both that handle and the helper's own.
 */
package com.galsavex.lingo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Used as both the asset name and the database file name, so the copy lands where
	 * getDatabasePath points.
	 */
	private static String databaseName = "lingotr.sqlite";
	private final Context context;
	private SQLiteDatabase database;
	/**
	 * 1 when an existing file reports a version other than 4; set by databaseExists, read and
	 * cleared by createDatabase.
	 */
	private int upgradeFlag = 0;

	boolean needsCopy = false;

	DatabaseHelper(final Context context) {
		// Version 4 here matches the version databaseExists checks; onCreate and onUpgrade are
		// empty, so the schema comes only from the copied file.
		super(context, databaseName, null, 4);
		this.context = context;
	}

	// Check whether the database exists

	private boolean databaseExists() {
		SQLiteDatabase dbCheck = null;

		try {
			// Appending "" turns the File into its path string.
			String databasePath = context.getDatabasePath(databaseName) + "";
			// Without a create flag, a missing file throws SQLiteException instead of creating an
			// empty database, which leaves dbCheck null.
			dbCheck = SQLiteDatabase.openDatabase(databasePath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			Log.i("log", "db not exist yet");
		}

		if (dbCheck != null) {
			// Any other version, e.g. 3, marks the file for replacement rather than migration.
			if (dbCheck.getVersion() != 4) {
				upgradeFlag = 1;
			}
			dbCheck.close();
		} else {
			needsCopy = true;
		}

		return dbCheck != null;
	}

	// Copy the database from the assets

	private void copyDatabase() throws IOException {

		InputStream myInput = context.getAssets().open(databaseName);
		String outFileName = context.getDatabasePath(databaseName) + "";
		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		// Copies 1 KB at a time until read returns -1 at end of stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

		Log.i("log", "database copied");

	}

	Cursor queryRandomWord(final String tableName, final int round) {
		// ORDER BY RANDOM() LIMIT 1 returns at most one row; an empty cursor means no word has
		// that etapno.
		return database.rawQuery("SELECT _id,kelime FROM " + tableName
				+ " WHERE etapno=" + round + " ORDER BY RANDOM() LIMIT 1", null);
	}

	void createDatabase() throws IOException {
		boolean dbExist = databaseExists();

		if (dbExist && upgradeFlag == 0) {
			Log.i("log", "dbExist");
		} else {
			if (dbExist) {
				// An outdated file is removed before the fresh copy replaces it.
				context.deleteDatabase(databaseName);
				Log.i("log", "deleted");
			}

			// Opening through the helper creates the databases directory and a file that the copy
			// then overwrites.
			getReadableDatabase();

			try {

				copyDatabase();

				// Only a replaced file is stamped; a first-time copy keeps whatever version the
				// asset carries.
				if (upgradeFlag != 0) {
					String databasePath = context.getDatabasePath(databaseName) + "";
					SQLiteDatabase upgradedDatabase = SQLiteDatabase.openDatabase(databasePath, null,
							SQLiteDatabase.OPEN_READWRITE);
					upgradedDatabase.setVersion(4);
					upgradedDatabase.close();
					upgradeFlag = 0;
					Log.i("log", "upgrade");

				}

			} catch (IOException e) {
				// The IOException becomes an unchecked Error, so a failed copy stops the caller
				// instead of leaving a half-written file in use.
				throw new Error("Veritabani kopyalama hatasi");
			}

		}
	}

	void openDatabase() throws SQLException {

		String databasePath = context.getDatabasePath(databaseName) + "";
		// Every query method uses this handle, so they fail until this has run.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);

	}

	Cursor findMatch(final String macId) {
		return database.rawQuery("SELECT _id,macid FROM maclar WHERE macid=?",
				new String[] {macId});
	}

	void addMatch(final String macId) {
		ContentValues matchData = new ContentValues();
		matchData.put("macid", macId);
		database.insert("maclar", null, matchData);
	}

	void deleteMatch(final String macId) {
		database.delete("maclar", "macid=?", new String[] {macId});
	}

	@Override
	public synchronized void close() {
		// The handle is null if openDatabase never ran.
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}

}
