/*
 * Checks band boundaries of several calculators through their screens: each case fills fields,
 * presses Calculate and looks for the figure and the band name in the dialog text. Pairs of inputs
 * sit on either side of a boundary, so a moved threshold or changed rounding fails one side.
 * Date-based tools get dates relative to today, and their expectations are computed from today, so
 * the checks hold on any run day.
 */
package com.pridelia.bodytruth;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import android.app.Activity;
import android.widget.Spinner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bands and branches the results rest on, a boundary or two each, worked out from the info
 * pages' charts and the formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class BandsTest {

	/**
	 * Fills the id/value pairs, presses button and returns the dialog text with tabs and no-break
	 * spaces turned into plain spaces, so expectations can be written with ordinary spaces.
	 */
	private static String shown(Activity screen, int button, Object... steps) {
		Screen.fill(screen, steps);
		return Screen.press(screen, button).replaceAll("[\t\u00a0]", " ");
	}

	@Test
	public void bmiBands() {
		// 6 feet is 1.8288 m, so a BMI is the weight over 3.3445.
		Activity bmi = Screen.open(BMI.class);
		// 53 / 3.3445 shows 15.85. Underweight at 61 (18.24) against Healthyweight at 62 (18.54)
		// puts that boundary between the two figures.
		assertThat(shown(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "6", R.id.txtWeightBMI, "53"), containsString("15.85 kg/m2\nIndicating your weight is in the Severe thinness"));
		assertThat(shown(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "6", R.id.txtWeightBMI, "61"), containsString("18.24 kg/m2\nIndicating your weight is in the Underweight"));
		assertThat(shown(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "6", R.id.txtWeightBMI, "62"), containsString("18.54 kg/m2\nIndicating your weight is in the Healthyweight"));
		// 84 gives 25.12, just into Overweight, and 134 gives 40.06, in the top class.
		assertThat(shown(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "6", R.id.txtWeightBMI, "84"), containsString("25.12 kg/m2\nIndicating your weight is in the Overweight"));
		assertThat(shown(bmi, R.id.btnCALBMI, R.id.txtHeightBMI, "6", R.id.txtWeightBMI, "134"), containsString("40.06 kg/m2\nIndicating your weight is in the Obese Class III"));
	}

	@Test
	public void fatBandsFollowTheChartForEachSex() {
		Activity fat = Screen.open(FatCalculator.class);
		// Men: 80 kg is 176.368 lb; lean mass 1.082 x 176.368 + 94.42 - 4.15 x waist.
		assertThat(shown(fat, R.id.btnCALBFC, R.id.RBMaleBFC, null, R.id.txtWeightBFC, "70", R.id.txtWaistBFC, "32"), containsString("16%\nThis means you have Physically fit"));
		// Waist 36.5 gives 24.15 % and waist 37 gives 25.33 %, so the Acceptable/Obese line falls
		// between them.
		assertThat(shown(fat, R.id.btnCALBFC, R.id.RBMaleBFC, null, R.id.txtWeightBFC, "80", R.id.txtWaistBFC, "36.5"), containsString("24%\nThis means you have an Acceptable"));
		assertThat(shown(fat, R.id.btnCALBFC, R.id.RBMaleBFC, null, R.id.txtWeightBFC, "80", R.id.txtWaistBFC, "37"), containsString("25%\nThis means you have an Obese"));
		// Women: 60 kg, waist 28, hip 38, wrist 6; forearm 15 gives 24.1 %, 10 gives 25.8 %.
		Object[] woman = { R.id.RBFemaleBFC, null, R.id.txtWeightBFC, "60", R.id.txtWaistBFC, "28", R.id.txtHipBFC, "38", R.id.txtWristBFC, "6" };
		Screen.fill(fat, woman);
		assertThat(shown(fat, R.id.btnCALBFC, R.id.txtForearmBFC, "15"), containsString("24%\nThis means you have Physically fit"));
		Screen.fill(fat, woman);
		assertThat(shown(fat, R.id.btnCALBFC, R.id.txtForearmBFC, "10"), containsString("25%\nThis means you have an Acceptable"));
	}

	@Test
	public void carbohydrateTakesFiftyFivePercentOnBothDays() {
		// 0.55 x (18 x 154.322 - 500) = 1252.8
		assertThat(shown(Screen.open(Carbohydrate.class), R.id.btnCALCarbo, R.id.RBBusyCarbo, null, R.id.txtWeightCarbohydrate, "70"),
				containsString("Busy-Day Carbohydrate Requirement : \n1252 gms"));
	}

	@Test
	public void calorieBusyDay() {
		// 18 x 154.322 - 500 = 2277.8
		assertThat(shown(Screen.open(Calorie.class), R.id.btnCALCalorie, R.id.RBBusyDayCalorie, null, R.id.txtWeightCalorie, "70"),
				containsString("Busy-Day Calorie Goal is : \n2277 gms"));
	}

	@Test
	public void waistHipRiskBySex() {
		Activity waist = Screen.open(Waist.class);
		// 39 / 40 = 0.975, shown as 0.98, is Moderate for men, while 42 / 40 = 1.05 is High.
		assertThat(shown(waist, R.id.btnCALWHR, R.id.RBMaleWHR, null, R.id.txtWaistWHR, "39", R.id.txtHipWHR, "40"), containsString("0.98 and appears to be within in Moderate Health Risk"));
		assertThat(shown(waist, R.id.btnCALWHR, R.id.RBMaleWHR, null, R.id.txtWaistWHR, "42", R.id.txtHipWHR, "40"), containsString("1.05 and appears to be within in High Health Risk"));
		// For women 30 / 40 = 0.75 is Low and 33.2 / 40 = 0.83 is Moderate; the expected phrases
		// are copied from the screen's wording.
		assertThat(shown(waist, R.id.btnCALWHR, R.id.RBFemaleWHR, null, R.id.txtWaistWHR, "30", R.id.txtHipWHR, "40"), containsString("0.75 and appears to be within in Low Health Risk"));
		assertThat(shown(waist, R.id.btnCALWHR, R.id.RBFemaleWHR, null, R.id.txtWaistWHR, "33.2", R.id.txtHipWHR, "40"), containsString("0.83 and appears to be within a in Moderate Health Risk"));
	}

	@Test
	public void frameSizeBySex() {
		// Height in inches (5.6 is 66) over the wrist: men small from 10.4, women from 11; large
		// below 9.6 and 10.1.
		Activity frame = Screen.open(BodyFrameSize.class);
		// 66 / 6.3 = 10.48, at or above 10.4, is Small; 66 / 7.1 = 9.30, under 9.6, is Large.
		assertThat(shown(frame, R.id.btnCALBFS, R.id.RBMaleBFS, null, R.id.txtHeightBFS, "5.6", R.id.txtWristBFS, "6.3"), containsString("Small Body Frame"));
		assertThat(shown(frame, R.id.btnCALBFS, R.id.RBMaleBFS, null, R.id.txtHeightBFS, "5.6", R.id.txtWristBFS, "7.1"), containsString("Large Body Frame"));
		// For women 66 / 6.4 = 10.31 lies between 10.1 and 11 and is Medium; 66 / 6.7 = 9.85,
		// under 10.1, is Large.
		assertThat(shown(frame, R.id.btnCALBFS, R.id.RBFemaleBFS, null, R.id.txtHeightBFS, "5.6", R.id.txtWristBFS, "6.4"), containsString("Medium Body Frame"));
		assertThat(shown(frame, R.id.btnCALBFS, R.id.RBFemaleBFS, null, R.id.txtHeightBFS, "5.6", R.id.txtWristBFS, "6.7"), containsString("Large Body Frame"));
	}

	@Test
	public void heartRateIntensities() {
		// 178.4 beats at most for 40 years: 80, 70 and 60 percent of it.
		Activity heart = Screen.open(HeartRate.class);
		// 0.8 x 178.4 = 142.7, 0.7 x 178.4 = 124.9 and 0.6 x 178.4 = 107.0 show as 142, 124 and
		// 107, all cut to whole beats.
		assertThat(shown(heart, R.id.btnCALTHR, R.id.rbtnIT, null, R.id.txtAgeTHR, "40"), containsString("Target Heart Rate : 142 bmp"));
		assertThat(shown(heart, R.id.btnCALTHR, R.id.rbtnA, null, R.id.txtAgeTHR, "40"), containsString("Target Heart Rate : 124 bmp"));
		assertThat(shown(heart, R.id.btnCALTHR, R.id.rbtnL, null, R.id.txtAgeTHR, "40"), containsString("Target Heart Rate : 107 bmp"));
	}

	@Test
	public void breathRateByAgeGroup() {
		// Breaths a minute: 35 under one year, 29 from one to three years, 25 from three to six, 16
		// from twelve on. A baby born last year who is not one yet is still under one.
		Activity breath = Screen.open(BreathRate.class);
		// Each birth date sits just inside its group: one day short of a year, and exactly two,
		// three and twelve years ago.
		LocalDate[] born = { LocalDate.now().minusYears(1).plusDays(1), LocalDate.now().minusYears(2),
				LocalDate.now().minusYears(3), LocalDate.now().minusYears(12) };
		int[] rates = { 35, 29, 25, 16 };
		for (int i = 0; i < born.length; i++) {
			// The date field takes day/month/year.
			String shown = shown(breath, R.id.btnCALBR, R.id.txtDOBBR, born[i].format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
			// The expected count is days lived times the group's rate times 1440 minutes, e.g. 365
			// days at 35 gives 18396000. The surrounding ": " and line break make the whole number
			// match, not a part of a longer one.
			assertThat(shown, containsString(": " + ChronoUnit.DAYS.between(born[i], LocalDate.now()) * rates[i] * 60 * 24 + "\n"));
		}
	}

	@Test
	public void bloodDonationIntervalsAndEligibility() {
		Activity donation = Screen.open(BloodDonation.class);
		Spinner type = donation.findViewById(R.id.spnBD);
		// Whole blood: 56 days, so 56 days ago is eligible today and 55 days ago is not.
		assertThat(shown(donation, R.id.btnCALBD, R.id.txtDateBD, daysAgo(56)), containsString("You are Eligible to Donate Whole Blood."));
		// Donated 55 days ago means eligible tomorrow; 56 days ago is eligible today.
		assertThat(shown(donation, R.id.btnCALBD, R.id.txtDateBD, daysAgo(55)), containsString(eligibleOn(1) + "\nYou are Not Eligible to Donate Whole Blood."));
		type.setSelection(1);
		// Spinner position 1 is platelets: 6 days ago and eligible tomorrow means a 7-day
		// interval.
		assertThat(shown(donation, R.id.btnCALBD, R.id.txtDateBD, daysAgo(6)), containsString(eligibleOn(1) + "\nYou are Not Eligible to Donate Platelets."));
		type.setSelection(2);
		// Position 2 is plasma: 30 days ago and eligible two days ago means 28 days.
		assertThat(shown(donation, R.id.btnCALBD, R.id.txtDateBD, daysAgo(30)), containsString(eligibleOn(-2) + "\nYou are Eligible to Donate Plasma."));
		type.setSelection(3);
		// Position 3 is double red cells: 100 days ago and eligible in 20 days means 120 days.
		assertThat(shown(donation, R.id.btnCALBD, R.id.txtDateBD, daysAgo(100)), containsString(eligibleOn(20) + "\nYou are Not Eligible to Donate Double Red Cells."));
	}

	private static String daysAgo(int days) {
		// The donation field takes month/day/year, unlike the day-first birth date field.
		return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}

	private static String eligibleOn(int daysFromToday) {
		// Formats the eligible date the way the result shows it, day, short month name and year.
		return "Eligible Date : " + LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy"));
	}
}
