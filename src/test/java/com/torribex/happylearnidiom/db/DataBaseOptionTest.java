/*
 * Checks DataBaseOption's counts, sums, updates and selects against the database the menu copies
 * to external storage, and that a plain file occupying the storage folder lets the menu open but
 * makes starting the riddle mode throw an SQLiteException.
 */
package com.torribex.happylearnidiom.db;

import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.itwonder.xuebacy.R;
import com.torribex.happylearnidiom.ui.AppSteps;
import com.torribex.happylearnidiom.ui.MeunActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class DataBaseOptionTest extends AppSteps {

	@Test
	public void countsSumsSelectsAndUpdatesWorkOnTheCopiedDatabase() {
		// Opening the menu copies the database; DataBaseOption is only used after that.
		menu();
		DataBaseOption db = new DataBaseOption();
		assertEquals(22, db.getCount(0));
		assertEquals(22, db.getCount1(0));
		assertEquals(22, db.getCountpass());
		// Checked by its effects: afterwards getCount(1) is 1, getCountpass drops from 22 to 21
		// and sum() is 1.
		db.update(1, 3);
		assertEquals(1, db.getCount(1));
		assertEquals(21, db.getCountpass());
		assertEquals(1, db.sum());
		db.update1(5, 3);
		assertEquals(5, db.sum1(4));

		// Results land in static lists shared by the whole process, which AppSteps clears before
		// each test.
		db.selectData(1);
		assertEquals(List.of("亡羊补牢"), DataBaseOption.list);
		assertEquals(List.of("cy_03"), DataBaseOption.list1);
		assertEquals(List.of(3), DataBaseOption.listId);
		assertEquals(List.of(5), DataBaseOption.listStars);
		db.selectData1(4);
		assertEquals(22, DataBaseOption.listpuzzleid.size());
		assertEquals("画蛇添足", DataBaseOption.listpuzzleanswer.get(0));
		assertEquals("cy_22", DataBaseOption.listpuzzlecontent.get(21));
		assertEquals("比喻真心诚意，一再邀请。", DataBaseOption.listpuzzleanalysis.get(21));
	}

	@Test
	public void unusableStorageLeavesTheMenuOpenAndTheRiddleStartRaisesTheCause() throws Exception {
		// A file named like the storage folder blocks the folder from being created.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "XueBaHD").createNewFile());
		MeunActivity menu = menu();
		assertThrows(SQLiteException.class, () -> menu.findViewById(R.id.buttonZimi).performClick());
	}
}
