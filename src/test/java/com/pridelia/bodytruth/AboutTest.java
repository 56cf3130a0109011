/*
 * Opens About from the intent that BMI's About menu item started. It then checks that the title
 * keeps its leading no-break space and that the br tags show as line breaks between name, version
 * and maker.
 */
package com.pridelia.bodytruth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutFromACalculatorShowsTheVersion() {
		Activity bmi = Screen.open(BMI.class);
		shadowOf(bmi).clickMenuItem(R.id.itemAbout);
		About about = Screen.open(About.class, Screen.next(bmi));
		assertEquals("\u00a0About", about.getSupportActionBar().getTitle().toString());
		assertEquals("BodyTruth\nVersion 1.0\n\nExample Software Co.", Screen.text(about.findViewById(R.id.txtAbout)));
	}
}
