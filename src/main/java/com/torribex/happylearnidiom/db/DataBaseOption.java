/*
 * Copies the bundled idiom database into a XueBaHD folder on external storage when it is missing,
 * opens it, and queries or updates its chengyu table. onCreate opens both handles, database and
 * database1. They point at the same file because each pair of path and name fields holds equal
 * values. Every query method also reopens its handle on demand. selectData and selectData1 append
 * rows to the static lists, which this class never clears, so a second call appends the same rows
 * again. Most methods share the cursor field and close and null it afterwards, while getCount uses
 * a local cursor.
 */
package com.torribex.happylearnidiom.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;

import com.itwonder.xuebacy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能：实现文件式数据库的打开、查询、统计和修改操作。
 *
 */
public class DataBaseOption extends Activity {
	public String DATABASE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/XueBaHD";// 定义要创建的数据库路径

	public String DATABASE_FILENAME = "idiom.db";// 定义要创建的数据库文件名

	/**
	 * Same value as DATABASE_PATH, so openDatabase1 copies to and opens the same file as
	 * openDatabase.
	 */
	public String DATABASE_PATH1 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/XueBaHD";// 定义要创建的数据库路径

	public String DATABASE_FILENAME1 = "idiom.db";// 定义要创建的数据库文件名

	public SQLiteDatabase database, database1;// 定义数据库对象
	public Cursor cursor;

	/**
	 * Static, so the lists outlive this activity; selectData adds to all four only after a row is
	 * fully read, keeping their indexes aligned.
	 */
	public static List<String> list = new ArrayList<String>();// 汉字总列表
	public static List<String> list1 = new ArrayList<String>();// 汉字路径总列表
	public static List<Integer> listId = new ArrayList<Integer>();// ID总列表
	public static List<Integer> listStars = new ArrayList<Integer>();// 分数总列表

	/**
	 * selectData1 fills the first four at matching indexes; listpuzzlestar is not written in this
	 * class.
	 */
	public static List<String> listpuzzlecontent = new ArrayList<String>();
	public static List<String> listpuzzleanswer = new ArrayList<String>();
	public static List<String> listpuzzleanalysis = new ArrayList<String>();
	public static List<Integer> listpuzzleid = new ArrayList<Integer>();
	public static List<Integer> listpuzzlestar = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = openDatabase();// 调用打开数据库方法
		database1 = openDatabase1();// 调用打开数据库方法
	}

	/**
	 * 将数据库文件打开并赋给数据库对象
	 */
	public SQLiteDatabase openDatabase() {
		// An open database is reused; a failure below is raised as an SQLiteException.
		if (this.database != null && this.database.isOpen())
			return this.database;
		try {

			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last folder level, so this works only when the external
			// storage root already exists.
			if (!dir.exists())
				dir.mkdir();
			// The bundled raw database is copied only when the file is absent, so an existing file
			// and its saved flags are kept. It is copied to a temporary file first, so a failed copy
			// leaves no partial database behind.
			if (!(new File(databaseFilename)).exists()) {
				try (InputStream is = getResources().openRawResource(R.raw.chengyu);
						FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp")) {
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
			// Any failure, such as an unwritable folder, is rethrown with its cause, so callers
			// get an SQLiteException rather than a null handle.
			throw new SQLiteException("cannot open the database", e);
		}
	}

	/**
	 * 将数据库文件打开并赋给数据库对象
	 */
	public SQLiteDatabase openDatabase1() {
		// Same steps as openDatabase, using database1 and the fields ending in 1.
		if (database1 != null && database1.isOpen())
			return database1;
		try {

			String databaseFilename = DATABASE_PATH1 + "/" + DATABASE_FILENAME1;
			File dir = new File(DATABASE_PATH1);
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				try (InputStream is = getResources().openRawResource(R.raw.chengyu);
						FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp")) {
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
		} catch (Exception e) {
			throw new SQLiteException("cannot open the database", e);
		}
	}

	/**
	 * 获取数据库中指定flag1的记录数
	 */
	public long getCount(int flag) {
		long count = 0;
		// Reuses the open database, opening it first if needed.
		database = openDatabase();
		// A count query yields exactly one row, so the loop returns on its first pass; zero comes
		// back only when reading fails.
		Cursor cursor = database.rawQuery("select count(id) from chengyu where flag1 ="
				+ flag, null);
		try {
			while (cursor.moveToNext()) {
				count = cursor.getLong(0);
				return count;
			}
		} catch (Exception e) {
			return count;
		} finally {
			cursor.close();
		}
		return count;
	}

	public long getCount1(int flag) {
		long count = 0;
		database1 = openDatabase1();
		// Counts every row of chengyu; the flag argument does not enter the query.
		cursor = database1.rawQuery("select count(id) from chengyu", null);
		try {
			while (cursor.moveToNext()) {
				count = cursor.getLong(0);
				return count;
			}
		} catch (Exception e) {
			return count;
		} finally {
			cursor.close();
			cursor = null;
		}
		return count;
	}

	/**
	 * 获取flag1为0的记录数
	 */
	public long getCountpass() {
		long count = 0;
		database1 = openDatabase1();
		cursor = database1
				.rawQuery("select count(id) from chengyu where flag1 = 0", null);
		try {
			while (cursor.moveToNext()) {
				count = cursor.getLong(0);
				return count;
			}

		} catch (Exception e) {
			return count;
		} finally {
			cursor.close();
			cursor = null;
		}
		return count;
	}

	/**
	 * 查询数据库，将结果存入列表
	 */
	public void selectData(int flag) {
		database = openDatabase();
		long len = getCount(flag);// 获取数据库记录长度
		// Runs the query again for each row: moveToFirst puts the cursor on row 0, then move(i)
		// advances i rows, so i = 2 reads the third row. A failure on one row is swallowed and
		// only that row is left out.
		for (int i = 0; i < len; i++) {
			try {
				cursor = database
						.rawQuery("select * from chengyu where flag1=" + flag,
								null);
				cursor.moveToFirst();// 游标移动到第一行
				cursor.move(i);// 游标移动到第i行
				int id = cursor.getInt(cursor.getColumnIndex("id"));// 获取列名为id的整数
				String wordpath = cursor
						.getString(cursor.getColumnIndex("wordpath"));
				String wordname = cursor
						.getString(cursor.getColumnIndex("wordname"));
				int star = cursor.getInt(cursor.getColumnIndex("star"));
				// Concatenating with an empty string stores a null column as the text "null".
				list1.add("" + wordpath);
				list.add("" + wordname);
				listId.add(id);
				listStars.add(star);
			} catch (Exception localException) {
			} finally {
				if (cursor != null) {
					cursor.close();// 记得关闭游标
					cursor = null;
				}
			}
		}
	}

	public void selectData1(int flag) {
		database1 = openDatabase1();
		long len = getCount1(flag);// 获取数据库记录长度
		try {
			cursor = database1.rawQuery("select * from chengyu", null);
			// One cursor serves every row here, and the first exception ends the loop, leaving the
			// lists filled only up to the failing row.
			for (int i = 0; i < len; i++) {
				cursor.moveToFirst();// 游标移动到第一行
				cursor.move(i);// 游标移动到第i行
				int id = cursor.getInt(cursor.getColumnIndex("id"));// 获取列名为id的整数
				String content = cursor
						.getString(cursor.getColumnIndex("imgpath"));
				String answer = cursor
						.getString(cursor.getColumnIndex("answer"));
				String analysis = cursor.getString(cursor
						.getColumnIndex("analysis"));
				listpuzzlecontent.add("" + content);
				listpuzzleanswer.add("" + answer);
				listpuzzleanalysis.add("" + analysis);
				listpuzzleid.add(id);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();// 记得关闭游标
				cursor = null;
			}
		}
	}

	/**
	 * 更新数据
	 */
	public void update(int star, int id) {
		database = openDatabase();
		// Writes the star argument into flag1, the column that getCount, selectData and sum read.
		database.execSQL("update  chengyu set flag1='" + star + "' where id='"
				+ id + "'");
	}

	public void update1(int star, int id) {
		database1 = openDatabase1();
		// Writes the star column, which sum1 adds up.
		database1.execSQL("update  chengyu set star='" + star + "' where id='"
				+ id + "'");
	}

	/**
	 * 求和
	 */
	public long sum() {
		long count = 0;
		database = openDatabase();
		// Summing flag1 over rows where flag1 is 1 gives the number of those rows: 4 matching rows
		// give 4.
		cursor = database
				.rawQuery(
						"SELECT SUM (flag1) From chengyu where flag1 = 1",
						null);
		try {
			while (cursor.moveToNext()) {
				count = cursor.getLong(0);
				return count;
			}

		} catch (Exception e) {

		} finally {
			cursor.close();
			cursor = null;
		}
		return count;
	}

	public long sum1(int flag) {
		long count = 0;
		database1 = openDatabase1();
		// Adds up star over rows whose flag column, not flag1, equals the argument; stars 3, 2 and
		// 1 give 6.
		cursor = database1.rawQuery("SELECT SUM (star) From chengyu where flag="
				+ flag, null);
		try {
			while (cursor.moveToNext()) {
				count = cursor.getLong(0);
				return count;
			}

		} catch (Exception e) {

		} finally {
			cursor.close();
			cursor = null;
		}
		return count;
	}

	/**
	 * 打开数据库
	 */
	public void add() {
		// Only opens database1, copying the file first if needed. The menu opens even when this
		// fails; the calls that need the database raise the error again.
		try {
			database1 = openDatabase1();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

}
