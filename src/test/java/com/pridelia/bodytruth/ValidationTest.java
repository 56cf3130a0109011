/*
 * Each test opens a calculator and uses Screen.fill, where a null text checks a radio button. It
 * then presses calculate and asserts that press returned null, meaning no new result dialog
 * opened. Finally it checks the toast text or the field's error from EditText.getError. Dates come
 * from today(), relative to the current day, so the tests do not go stale.
 */
package com.pridelia.bodytruth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the calculators refuse: an empty field gets a toast, a bad value an error on its field,
 * and neither opens the result dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

	/**
	 * For example, today(1, "MM/dd/yyyy") is tomorrow written month first.
	 */
	private static String today(int plusDays, String pattern) {
		return LocalDate.now().plusDays(plusDays).format(DateTimeFormatter.ofPattern(pattern));
	}

	@Test
	public void emptyFieldGivesToastAndNoDialog() {
		// Height is left empty, so the BMI calculation is refused with a toast.
		assertNull(Screen.calculate(BMI.class, R.id.btnCALBMI, R.id.txtWeightBMI, "70"));
		assertEquals("All fields must be filled in", ShadowToast.getTextOfLatestToast());
		assertNull(Screen.calculate(FatCalculator.class, R.id.btnCALBFC, R.id.RBFemaleBFC, null, R.id.txtWeightBFC, "60", R.id.txtWaistBFC, "28"));
		// The second refusal adds a second toast, making two, and neither calculation opened a
		// dialog.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void weightAndHeight() {
		Activity bmi = Screen.open(BMI.class);
		// Height 5.12 is refused while 5.11 is accepted in HistoryTest; weight 1000 is refused
		// because the upper bound is exclusive.
		Screen.fill(bmi, R.id.txtHeightBMI, "5.12", R.id.txtWeightBMI, "1000");
		assertNull(Screen.press(bmi, R.id.btnCALBMI));
		assertEquals("Invalid Height. Valid Ex.( > 2 && < = 9.11 )", Screen.error(bmi, R.id.txtHeightBMI));
		assertEquals("Invalid Weight. Valid( >0 & <1000 )", Screen.error(bmi, R.id.txtWeightBMI));

		Activity resting = Screen.open(Resting.class);
		// Height 1.5 is below the lower bound of 2; weight 70 passes, so its error stays null.
		Screen.fill(resting, R.id.RBMaleRMR, null, R.id.txtWeightRMR, "70", R.id.txtHeighRMR, "1.5", R.id.txtAgeRMR, "30");
		assertNull(Screen.press(resting, R.id.btnCALRMR));
		assertEquals("Invalid Height. Valid Ex.( > 2 && < = 9.11 )", Screen.error(resting, R.id.txtHeighRMR));
		assertNull(Screen.error(resting, R.id.txtWeightRMR));
	}

	@Test
	public void decimalWeightsAndMalformedHeights() {
		Activity basal = Screen.open(BasalRate.class);
		// A height with no whole part, ".5", is refused, and BMR also refuses the decimal weight
		// 70.5.
		Screen.fill(basal, R.id.RBMaleBMR, null, R.id.txtAgeBMR, "30", R.id.txtHeightBMR, ".5", R.id.txtWeightBMR, "70.5");
		assertNull(Screen.press(basal, R.id.btnCALBMR));
		assertEquals("Invalid Height. Valid Ex.( > 2 && < = 9.11 )", Screen.error(basal, R.id.txtHeightBMR));
		assertEquals("Invalid Weight. Valid( >0 & <1000 )", Screen.error(basal, R.id.txtWeightBMR));

		Activity frame = Screen.open(BodyFrameSize.class);
		// The trailing dot in "5.6." makes the height malformed; this screen's message uses "<
		// 9.12" as its bound.
		Screen.fill(frame, R.id.RBMaleBFS, null, R.id.txtHeightBFS, "5.6.", R.id.txtWristBFS, "6.5");
		assertNull(Screen.press(frame, R.id.btnCALBFS));
		assertEquals("Invalid Height. Valid Ex.( > 2 && < 9.12 )", Screen.error(frame, R.id.txtHeightBFS));

		Activity area = Screen.open(BodySurfaceArea.class);
		Screen.fill(area, R.id.RBMaleBSA, null, R.id.txtWeightBSA, "70.5", R.id.txtHeightBSA, "5.10");
		assertNull(Screen.press(area, R.id.btnCALBSA));
		assertEquals("Invalid Weight. Valid( >0 & <1000 )", Screen.error(area, R.id.txtWeightBSA));

		Activity fat = Screen.open(FatCalculator.class);
		// Spaces around a valid number are enough to refuse the weight.
		Screen.fill(fat, R.id.RBMaleBFC, null, R.id.txtWeightBFC, " 70 ", R.id.txtWaistBFC, "32");
		assertNull(Screen.press(fat, R.id.btnCALBFC));
		assertEquals("Invalid Weight. Valid( >0 & <1000 )", Screen.error(fat, R.id.txtWeightBFC));
	}

	@Test
	public void age() {
		Activity basal = Screen.open(BasalRate.class);
		Screen.fill(basal, R.id.RBFemaleBMR, null, R.id.txtAgeBMR, "66", R.id.txtHeightBMR, "5.4", R.id.txtWeightBMR, "60");
		assertNull(Screen.press(basal, R.id.btnCALBMR));
		// Age 66 fails the exclusive bound of < 66.
		assertEquals("Invalid Age. Valid( >17 & <66 )", Screen.error(basal, R.id.txtAgeBMR));
		// fill overwrites only the age field, so with 18 and the earlier values kept, the dialog
		// opens.
		Screen.fill(basal, R.id.txtAgeBMR, "18");
		assertNotNull(Screen.press(basal, R.id.btnCALBMR));
	}

	@Test
	public void inches() {
		Activity waist = Screen.open(Waist.class);
		// Waist 100 meets the exclusive upper bound of 100; the hip field also gets the inches
		// error.
		Screen.fill(waist, R.id.RBMaleWHR, null, R.id.txtWaistWHR, "100", R.id.txtHipWHR, "0.5");
		assertNull(Screen.press(waist, R.id.btnCALWHR));
		assertEquals("Invalid Inches. Valid( >0.00 & <100.00 )", Screen.error(waist, R.id.txtWaistWHR));
		assertEquals("Invalid Inches. Valid( >0.00 & <100.00 )", Screen.error(waist, R.id.txtHipWHR));

		Activity frame = Screen.open(BodyFrameSize.class);
		// Wrist 30 meets this screen's exclusive bound of 30.
		Screen.fill(frame, R.id.RBFemaleBFS, null, R.id.txtHeightBFS, "5.6", R.id.txtWristBFS, "30");
		assertNull(Screen.press(frame, R.id.btnCALBFS));
		assertEquals("Invalid Inches. Valid( >0.00 & <30.00 )", Screen.error(frame, R.id.txtWristBFS));
	}

	@Test
	public void datesAndFutureDates() {
		Activity breath = Screen.open(BreathRate.class);
		// A year-first date is refused because the format is day-first.
		Screen.fill(breath, R.id.txtDOBBR, "2000-01-31");
		assertNull(Screen.press(breath, R.id.btnCALBR));
		assertEquals("Invalid Date. Valid(dd/MM/yyyy)", Screen.error(breath, R.id.txtDOBBR));
		// Today itself is refused here along with future dates.
		Screen.fill(breath, R.id.txtDOBBR, today(0, "dd/MM/yyyy"));
		assertNull(Screen.press(breath, R.id.btnCALBR));
		assertEquals("Current and future date not accepted.", Screen.error(breath, R.id.txtDOBBR));

		Activity donation = Screen.open(BloodDonation.class);
		// Month 13 is invalid in this screen's month-first format.
		Screen.fill(donation, R.id.txtDateBD, "13/01/2014");
		assertNull(Screen.press(donation, R.id.btnCALBD));
		assertEquals("Invalid Date. Valid(MM/dd/yyyy)", Screen.error(donation, R.id.txtDateBD));

		Activity due = Screen.open(DueDate.class);
		// Tomorrow is refused; today, unlike on BreathRate, is accepted.
		Screen.fill(due, R.id.txtDateDueDate, today(1, "MM/dd/yyyy"));
		assertNull(Screen.press(due, R.id.btnCALDueDate));
		assertEquals("Future date not accepted.", Screen.error(due, R.id.txtDateDueDate));
		Screen.fill(due, R.id.txtDateDueDate, today(0, "MM/dd/yyyy"));
		assertNotNull(Screen.press(due, R.id.btnCALDueDate));
	}

	@Test
	public void smokingCounts() {
		Activity smoking = Screen.open(Smoking.class);
		// Zero counts are refused per field, while price 5 passes and keeps no error.
		Screen.fill(smoking, R.id.txtNoFSmokePerDay, "0", R.id.txtNoFCigSC, "0", R.id.txtPackPriceSC, "5");
		assertNull(Screen.press(smoking, R.id.btnCALSC));
		assertEquals("Cigarettes smoked Per Day must be > 0", Screen.error(smoking, R.id.txtNoFSmokePerDay));
		assertEquals("Cigarettes Per Packet must be > 0", Screen.error(smoking, R.id.txtNoFCigSC));
		assertNull(Screen.error(smoking, R.id.txtPackPriceSC));
	}

	@Test
	public void fatCalculatorShowsNoOldResultAfterItsDialogIsClosedWithBack() {
		Activity fat = Screen.open(FatCalculator.class);
		Screen.fill(fat, R.id.RBMaleBFC, null, R.id.txtWeightBFC, "70", R.id.txtWaistBFC, "32");
		assertNotNull(Screen.press(fat, R.id.btnCALBFC));
		// cancel closes the dialog as Back does, without any of its buttons being pressed.
		ShadowDialog.getLatestDialog().cancel();

		// Clearing a field must give the empty-field toast rather than reopening the earlier
		// result.
		Screen.fill(fat, R.id.txtWaistBFC, "");
		assertNull(Screen.press(fat, R.id.btnCALBFC));
		assertEquals("All fields must be filled in", ShadowToast.getTextOfLatestToast());
		Screen.fill(fat, R.id.txtWaistBFC, "120");
		// An out-of-range waist of 120 likewise opens no dialog and gets the inches error.
		assertNull(Screen.press(fat, R.id.btnCALBFC));
		assertEquals("Invalid Inches. Valid( >0.00 & <100.00 )", Screen.error(fat, R.id.txtWaistBFC));
	}
}
