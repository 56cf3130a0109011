/*
 * Opens the Disclaimer screen, checks that its WebView shows the terms from heading to closing
 * line, then picks the history menu item and checks that it starts historylist.
 */
package com.pridelia.bodytruth;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerTest {

	@Test
	public void showsItsTermsAndOpensTheFullHistory() throws Exception {
		Disclaimer disclaimer = Screen.open(Disclaimer.class);
		// Screen.page also fails the test if the page's font does not load from the app's assets.
		String page = Screen.page(disclaimer.findViewById(R.id.webViewDisclaimerInfo));
		assertThat(page, containsString("<p><strong>CONDITIONS FOR ACCESS AND USE</strong></p>"));
		assertThat(page, containsString("you should not install this application.</p>"));

		shadowOf(disclaimer).clickMenuItem(R.id.itemHistory);
		assertEquals(historylist.class.getName(), Screen.next(disclaimer).getComponent().getClassName());
	}
}
