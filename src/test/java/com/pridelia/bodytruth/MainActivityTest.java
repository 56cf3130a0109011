/*
 * Checks the home screen's list: the label of each row, in adapter order, and the activity that a
 * click on it starts, plus the History menu item. The entries table pairs each label with its
 * class in that same order. The count assertion ties the list's length to the table, so adding a
 * row needs a matching entry.
 */
package com.pridelia.bodytruth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen joins every tool, the ovulation page and the feed to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachEntryOpensItsScreen() {
		// ListView.class here is this package's own ListView class, since android.widget.ListView
		// is not imported and is written out in full below.
		Object[][] entries = { { "Body Mass Index", BMI.class }, { "Basal Metabolic Rate", BasalRate.class },
				{ "Body Fat Calculator", FatCalculator.class }, { "Calorie Needs", Calorie.class },
				{ "Carbohydrate Needs", Carbohydrate.class }, { "Protein Needs", Protine.class },
				{ "Waist Hip Ratio", Waist.class }, { "Target Heart Rate", HeartRate.class },
				{ "Body Frame Size", BodyFrameSize.class }, { "Breath Rate", BreathRate.class },
				{ "Blood Donation Eligibility", BloodDonation.class }, { "Smoking Cost", Smoking.class },
				{ "Due Date Estimator", DueDate.class }, { "Ovulation Estimator", OvulationInfo.class },
				{ "Resting Metabolic Rate", Resting.class }, { "Body Surface Area", BodySurfaceArea.class },
				{ "Health Feeds", ListView.class } };
		MainActivity home = Screen.open(MainActivity.class);
		android.widget.ListView list = (android.widget.ListView) home.findViewById(R.id.listMain);
		assertEquals(entries.length, list.getAdapter().getCount());
		for (int i = 0; i < entries.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(entries[i][0], Screen.text(row.findViewById(android.R.id.text1)));
			// Clicks with position and id both set to i; Screen.next pops the intent that the
			// click started, so each pass reads only its own click.
			list.performItemClick(row, i, i);
			assertEquals(((Class<?>) entries[i][1]).getName(), Screen.next(home).getComponent().getClassName());
		}
	}

	@Test
	public void historyMenuOpensEverySavedResult() {
		MainActivity home = Screen.open(MainActivity.class);
		shadowOf(home).clickMenuItem(R.id.itemHistory);
		Intent history = Screen.next(home);
		assertEquals(historylist.class.getName(), history.getComponent().getClassName());
		// Unlike the per-tool history opened from a tool's menu, the full history carries no
		// intActivityID extra.
		assertFalse(history.hasExtra("intActivityID"));
	}
}
