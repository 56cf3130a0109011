/*
 * Runs one parameterized scenario per calculator. It opens the screen, fills the inputs, presses
 * Calculate and finds each expected piece in the result text. It then saves from the result dialog
 * and checks the toast and that one history row exists under the tool's ActId. A second round
 * cancels, which must clear the fields without adding a row, and a third presses Reset. Each row
 * of calculators() gives the class, ActId, button ids, an id/value input list and the expected
 * pieces, with the arithmetic behind them.
 */
package com.pridelia.bodytruth;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowToast;

/**
 * Each calculator as a user meets it: good input, Calculate shows the figure its formula gives,
 * Save writes one row under its ActId, Cancel and Reset clear the fields.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CalculatorsTest {

	/**
	 * Taken once at class load, so the breath and donation rows and the screens compute from the
	 * same day.
	 */
	static final LocalDate TODAY = LocalDate.now();
	static final LocalDate BORN = TODAY.minusYears(30);
	static final LocalDate DONATED = TODAY.minusDays(60);

	/**
	 * The name pattern labels each run with its calculator class.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> calculators() {
		// Each row is, in order, the class, its ActId, the Calculate and Reset ids, the inputs and
		// the expected pieces. In the inputs a null value marks a view with no text to enter,
		// which assertFieldsEmpty skips.
		return Arrays.asList(new Object[][] {
				// 5 feet 11 inches is 5.9167 ft: 70 / (5.9167 / 3.2808)^2 = 21.52
				{ BMI.class, 1, R.id.btnCALBMI, R.id.btnRESETBMI,
						new Object[] { R.id.txtHeightBMI, "5.11", R.id.txtWeightBMI, "70" },
						new String[] { "21.52", "Healthyweight" } },
				// 71 inches is 180.34 cm: 10 x 70 + 6.25 x 180.34 - 5 x 30 + 5 = 1682
				{ BasalRate.class, 2, R.id.btnCALBMR, R.id.btnRESETBMR,
						new Object[] { R.id.RBMaleBMR, null, R.id.txtAgeBMR, "30", R.id.txtHeightBMR, "5.11", R.id.txtWeightBMR, "70" },
						new String[] { "1682 kcal/day" } },
				// 132.276 lb, lean 98.206 lb: 25.76 %, 15 kg of fat
				{ FatCalculator.class, 3, R.id.btnCALBFC, R.id.btnRESETBFC,
						new Object[] { R.id.RBFemaleBFC, null, R.id.txtWeightBFC, "60", R.id.txtWaistBFC, "28",
								R.id.txtHipBFC, "38", R.id.txtWristBFC, "6", R.id.txtForearmBFC, "10" },
						new String[] { "25%", "15 kg", "Acceptable" } },
				// 15 x 154.322 - 500 = 1814.8
				{ Calorie.class, 4, R.id.btnCALCalorie, R.id.btnRESETCalorie,
						new Object[] { R.id.RBLazyDayCalorie, null, R.id.txtWeightCalorie, "70" },
						new String[] { "1814 gms" } },
				// 0.55 x (15 x 154.322 - 500) = 998.2
				{ Carbohydrate.class, 5, R.id.btnCALCarbo, R.id.btnRESETCarbo,
						new Object[] { R.id.RBLazyCarbo, null, R.id.txtWeightCarbohydrate, "70" },
						new String[] { "998 gms" } },
				// 70 x 0.8 - 1.8 = 54.2
				{ Protine.class, 6, R.id.btnCALProtein, R.id.btnRESETProtein,
						new Object[] { R.id.txtWeightProtein, "70" },
						new String[] { "54 gms" } },
				// 36 / 40.25 = 0.89
				{ Waist.class, 7, R.id.btnCALWHR, R.id.btnRESETWHR,
						new Object[] { R.id.RBMaleWHR, null, R.id.txtWaistWHR, "36", R.id.txtHipWHR, "40.25" },
						new String[] { "0.89", "Low Health Risk" } },
				// maximum 205.8 - 0.685 x 40 = 178.4, anaerobic 90 % of it = 160.6
				{ HeartRate.class, 8, R.id.btnCALTHR, R.id.btnRESETThr,
						new Object[] { R.id.rbtnAN, null, R.id.txtAgeTHR, "40" },
						new String[] { "Target Heart Rate : 160 bmp", "Maximum Heart Rate : 178 bmp" } },
				// 71 inches / 6.5 = 10.92
				{ BodyFrameSize.class, 9, R.id.btnCALBFS, R.id.btnRESETBFS,
						new Object[] { R.id.RBMaleBFS, null, R.id.txtHeightBFS, "5.11", R.id.txtWristBFS, "6.5" },
						new String[] { "Small Body Frame" } },
				// over 18: 16 breaths a minute for every minute of every day lived
				{ BreathRate.class, 10, R.id.btnCALBR, R.id.btnRESETBR,
						new Object[] { R.id.txtDOBBR, BORN.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) },
						new String[] { "Date of Birth : " + ChronoUnit.DAYS.between(BORN, TODAY) * 16 * 60 * 24 } },
				// whole blood: 56 days
				{ BloodDonation.class, 11, R.id.btnCALBD, R.id.btnRESETBD,
						new Object[] { R.id.txtDateBD, DONATED.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) },
						new String[] { DONATED.plusDays(56).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy")),
								"You are Eligible to Donate Whole Blood." } },
				// half a pack a day at 4.50: 0.5 x 30 x 4.5 and 0.5 x 365 x 4.5
				{ Smoking.class, 12, R.id.btnCALSC, R.id.btnRESETSC,
						new Object[] { R.id.txtNoFSmokePerDay, "10", R.id.txtNoFCigSC, "20", R.id.txtPackPriceSC, "4.50" },
						new String[] { "67.50", "821.25" } },
				// 280 days after 1 January 2014
				{ DueDate.class, 14, R.id.btnCALDueDate, R.id.btnRESETDueDate,
						new Object[] { R.id.txtDateDueDate, "01/01/2014" },
						new String[] { "08-Oct-2014" } },
				// 66 inches is 167.64 cm: 10 x 70 + 6.25 x 167.64 - 5 x 30 - 161 = 1436
				{ Resting.class, 16, R.id.btnCALRMR, R.id.btnRESETRMR,
						new Object[] { R.id.RBFemaleRMR, null, R.id.txtWeightRMR, "70", R.id.txtHeighRMR, "5.6", R.id.txtAgeRMR, "30" },
						new String[] { "1436 kcal/day" } },
				// 70 in = 1.778 m: 0.20247 x 1.778^0.725 x 70^0.425 = 1.870 m2,
				// lean 1.1 x 70 - 128 x 70^2 / 177.8^2 = 57.16, ideal 50 + 2.3 x 10 = 73
				{ BodySurfaceArea.class, 17, R.id.btnCALBSA, R.id.btnRESETBSA,
						new Object[] { R.id.RBMaleBSA, null, R.id.txtWeightBSA, "70", R.id.txtHeightBSA, "5.10" },
						new String[] { "1.870", "57.16 kg", "73.00 kg" } } });
	}

	private final Class<? extends Activity> type;
	private final int actId, calculate, reset;
	private final Object[] input;
	private final String[] shown;

	/**
	 * Arguments arrive in the column order of each calculators() row.
	 */
	public CalculatorsTest(Class<? extends Activity> type, int actId, int calculate, int reset, Object[] input,
			String[] shown) {
		this.type = type;
		this.actId = actId;
		this.calculate = calculate;
		this.reset = reset;
		this.input = input;
		this.shown = shown;
	}

	@Test
	public void calculatesSavesCancelsAndResets() {
		Activity screen = Screen.open(type);
		Screen.fill(screen, input);
		// No-break spaces and runs of whitespace, line breaks included, fold to single spaces so
		// each expected piece can be written on one line.
		String result = Screen.press(screen, calculate).replace('\u00a0', ' ').replaceAll("\\s+", " ");
		for (String part : shown) {
			assertThat(result, containsString(part));
		}

		// Save writes the history row, shows the toast and clears the inputs, as the checks below
		// expect.
		Screen.pressInDialog(R.id.btnSaveResult);
		assertEquals("Record saved", ShadowToast.getTextOfLatestToast());
		List<String> saved = Screen.saved(actId);
		assertEquals(1, saved.size());
		// Looks for the text after the last space of the first expected piece: '1682 kcal/day'
		// gives 'kcal/day', and '21.52', which has no space, is used whole because lastIndexOf
		// returns -1.
		assertThat(saved.get(0), containsString(shown[0].substring(shown[0].lastIndexOf(' ') + 1)));
		assertFieldsEmpty(screen);

		Screen.fill(screen, input);
		Screen.press(screen, calculate);
		// Cancel must clear the inputs too, and the count staying at one shows it saved nothing.
		Screen.pressInDialog(R.id.btnCancelResult);
		assertFieldsEmpty(screen);
		assertEquals(1, Screen.saved(actId).size());

		Screen.fill(screen, input);
		screen.findViewById(reset).performClick();
		assertFieldsEmpty(screen);
	}

	private void assertFieldsEmpty(Activity screen) {
		// input alternates id and value, so even indexes are view ids and the next slot is the
		// text that was typed.
		for (int i = 0; i < input.length; i += 2) {
			if (input[i + 1] != null) {
				assertEquals("", ((EditText) screen.findViewById((Integer) input[i])).getText().toString());
			}
		}
	}
}
