/*
 * Tests that saved results appear in both history screens. Results are saved through a
 * calculator's result dialog. The per-tool history (list) is opened with the intent that a tool's
 * History menu item starts, and the full history (historylist) with the one from the home screen's
 * menu. Both screens are read row by row through their adapters.
 */
package com.pridelia.bodytruth;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Saved results as the history screens show them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Fills the inputs and presses calculate so the result dialog opens, then presses that
	 * dialog's save button; pressInDialog acts on the latest dialog, so it must run after press.
	 */
	private static void save(Activity screen, int calculate, Object... input) {
		Screen.fill(screen, input);
		Screen.press(screen, calculate);
		Screen.pressInDialog(R.id.btnSaveResult);
	}

	/** Each row as its activity, result and date, top to bottom. */
	private static List<String[]> rows(Activity history) {
		// Each row is built through the adapter with getView and no recycled view, so rows can be
		// read without the list being laid out.
		android.widget.ListView list = history.findViewById(R.id.listHistory);
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(new String[] { Screen.text(row.findViewById(R.id.txtHistoryActivity)),
					Screen.text(row.findViewById(R.id.txtHistoryResult)), Screen.text(row.findViewById(R.id.txtHistoryDate)) });
		}
		return rows;
	}

	@Test
	public void aToolsHistoryShowsItsRowsNewestFirstAndTheFullHistoryAll() {
		Activity bmi = Screen.open(BMI.class);
		// Read as 5 ft 11 in (1.8034 m) and 70 kg, this gives 70 / 1.8034² ≈ 21.52, the BMI that
		// the older row shows below.
		save(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "5.11", R.id.txtWeightBMI, "70");
		save(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "6", R.id.txtWeightBMI, "84");
		save(Screen.open(Protine.class), R.id.btnCALProtein, R.id.txtWeightProtein, "70");

		shadowOf(bmi).clickMenuItem(R.id.itemHistory);
		// Opening list with the intent that the menu started passes along its extras, which pick
		// which tool's rows appear.
		List<String[]> rows = rows(Screen.open(list.class, Screen.next(bmi)));
		// Only the two BMI saves count here; the Protein save is left out.
		assertEquals(2, rows.size());
		// Newest first, so row 0 is the second save: 6 ft (1.8288 m) and 84 kg give 84 / 1.8288² ≈
		// 25.12.
		assertEquals("Body Mass Index", rows.get(0)[0]);
		assertThat(rows.get(0)[1], containsString("BMI : 25.12 kg/m2"));
		assertThat(rows.get(0)[1], not(containsString("<b>")));
		assertTrue(rows.get(0)[2].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
		assertThat(rows.get(1)[1], containsString("BMI : 21.52 kg/m2"));

		Activity home = Screen.open(MainActivity.class);
		shadowOf(home).clickMenuItem(R.id.itemHistory);
		// The home screen's intent carries no tool id, so every saved row is listed.
		rows = rows(Screen.open(historylist.class, Screen.next(home)));
		assertEquals(3, rows.size());
		assertEquals("Protein Needs", rows.get(0)[0]);
		assertThat(rows.get(2)[1], containsString("21.52"));
	}

	@Test
	public void theFullHistoryWithNothingSavedShowsItsEmptyText() {
		// Opened with nothing in the database, so the list is empty and only the empty-state text
		// is left to show.
		Activity history = Screen.open(historylist.class);
		assertEquals(0, rows(history).size());
		assertEquals(View.VISIBLE, history.findViewById(R.id.txtEmptyHistory).getVisibility());
	}
}
