/*
 * Covers the office and web-page screens reached through the options menu, on phone and xlarge
 * screens. menu clicks a menu item through Robolectric's activity shadow and follows the app to
 * its next screen with Host.next. The map screen's markers, the information list's rows and a
 * row's e-mail form are checked in turn, ending with the success message, whose wording differs
 * between the phone and xlarge screens. The web page tests find each screen's WebView by walking
 * its view tree and compare the address it last loaded. refusesIncompleteMail feeds rows of five
 * strings through one mail form: sender, name, subject, message, and the refusal text expected.
 */
package com.telvonex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.telvonex.smartapps.xlarge.CustomWebPage_xlarge;
import com.telvonex.smartapps.xlarge.MenuFacebook_xlarge;
import com.telvonex.smartapps.xlarge.MenuInformation_xlarge;
import com.telvonex.smartapps.xlarge.MenuLocations_xlarge;
import com.telvonex.smartapps.xlarge.MenuTwitter_xlarge;

/** Jobs: office locations and information, an e-mail to an office; the Facebook, Twitter and custom web pages. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private static Activity menu(Activity screen, int item) throws Exception {
		shadowOf(screen).clickMenuItem(item);
		return Host.next();
	}

	/** Waits for a showing dialog whose texts contain {@code text}. */
	private static Dialog dialogWith(String text) throws Exception {
		// Host.dialog waits for a showing dialog on its own; this outer wait repeats until the
		// latest showing dialog also contains the text, so an earlier dialog on screen does not
		// end the wait.
		Host.waitFor(() -> {
			try {
				return String.join(" ", Host.texts(Host.dialog().getWindow().getDecorView())).contains(text);
			} catch (Exception e) {
				// A checked exception from the inner wait counts as not yet, so polling simply
				// goes on.
				return false;
			}
		});
		// Gives the latest showing dialog again, which is the one just matched unless another
		// dialog opens in between.
		return Host.dialog();
	}

	/** The map screen puts a marker on each office the server holds; a marker's window names its office. */
	private static void showsTheOfficesOnTheMap(Activity map) {
		// The map is reached through the support fragment hosted at R.id.map of the screen's
		// fragment manager.
		GoogleMap m = ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		List<Marker> markers = m.getMarkers();
		// Two markers, one for each office the server holds; the next checks read the first
		// marker's latitude and the second's longitude within 1e-9.
		assertEquals(2, markers.size());
		assertEquals(38.2527, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(-85.6939, markers.get(1).getPosition().longitude, 1e-9);
		// The second marker's info window, as the map's info window adapter builds it, must name
		// the South District Office.
		assertTrue(Host.texts(m.getInfoWindowAdapter().getInfoContents(markers.get(1))).contains("South District Office"));
	}

	/** The information screen lists the offices; the second one's e-mail form sends a message to it. */
	private static void listsTheOfficesAndMailsOne(Activity info, String sent) throws Exception {
		ListView list = (ListView) info.findViewById(R.id.locations);
		ListAdapter a = list.getAdapter();
		assertEquals(2, a.getCount());
		// Row 1 is the second office; its view is built from the adapter directly, so it need not
		// be on screen.
		View row = a.getView(1, null, list);
		assertTrue(Host.texts(row).contains("south@utility.example"));
		// The form opens from R.id.textView14 inside the row, not from a click on the row itself.
		Dialog form = mailForm(row);
		fill(form, "me@mail.example", "Pat", "Billing", "Please call me about my bill.");
		form.findViewById(R.id.Btn1).performClick();
		// Waits for the screen's success message; a refusal or a failure message would end in a
		// timeout here.
		dialogWith(sent);
	}

	private static Dialog mailForm(View row) throws Exception {
		row.findViewById(R.id.textView14).performClick();
		return Host.dialog();
	}

	private static void fill(Dialog form, String from, String name, String subject, String message) {
		((EditText) form.findViewById(R.id.email1)).setText(from);
		((EditText) form.findViewById(R.id.firstname1)).setText(name);
		((EditText) form.findViewById(R.id.subject1)).setText(subject);
		((EditText) form.findViewById(R.id.message1)).setText(message);
	}

	/** Locations from the account screen's menu, then Information from the map screen's menu. */
	private static void showsTheOfficesAndMailsOne(Class<?> mapScreen, Class<?> infoScreen, String sent) throws Exception {
		Activity map = menu(Host.account("jsmith", "Power123", 0), R.id.location);
		assertEquals(mapScreen, map.getClass());
		showsTheOfficesOnTheMap(map);
		Activity info = menu(map, R.id.info);
		assertEquals(infoScreen, info.getClass());
		listsTheOfficesAndMailsOne(info, sent);
	}

	@Test
	public void phoneShowsTheOfficesAndMailsOne() throws Exception {
		showsTheOfficesAndMailsOne(MenuLocations.class, MenuInformation.class, "Your e-mail has been sent Successfully.");
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeShowsTheOfficesAndMailsOne() throws Exception {
		showsTheOfficesAndMailsOne(MenuLocations_xlarge.class, MenuInformation_xlarge.class, "Email has been sent successfully.");
	}

	private static String loaded(Activity page) {
		// Gives the address the first WebView found under the window's decor view last loaded, as
		// Robolectric's shadow records it.
		return shadowOf(find(page.getWindow().getDecorView())).getLastLoadedUrl();
	}

	private static WebView find(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		WebView found = null;
		// Depth-first in child order; the loop condition stops as soon as a WebView is found, so
		// the first one in that order wins.
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found = find(((ViewGroup) v).getChildAt(i));
		return found;
	}

	/** From the account screen's menu, each page loads the address the server's settings give. */
	private static void webPagesLoadTheSettingsAddresses(Class<?> facebook, Class<?> twitter, Class<?> custom) throws Exception {
		// Each later page is opened from the previous web page's own menu, so every web screen
		// must offer the next item.
		Activity page = menu(Host.account("jsmith", "Power123", 0), R.id.facebook);
		assertEquals(facebook, page.getClass());
		// The host part is localhost, the host setting that Host.setUpDevice stores before launch.
		assertEquals("https://localhost/social/facebook", loaded(page));
		page = menu(page, R.id.twitter);
		assertEquals(twitter, page.getClass());
		assertEquals("https://localhost/social/twitter", loaded(page));
		page = menu(page, R.id.url);
		assertEquals(custom, page.getClass());
		assertEquals("https://localhost/custom", loaded(page));
	}

	@Test
	public void phoneWebPagesLoadTheSettingsAddresses() throws Exception {
		webPagesLoadTheSettingsAddresses(MenuFacebook.class, MenuTwitter.class, CustomWebPage.class);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeWebPagesLoadTheSettingsAddresses() throws Exception {
		webPagesLoadTheSettingsAddresses(MenuFacebook_xlarge.class, MenuTwitter_xlarge.class, CustomWebPage_xlarge.class);
	}

	/** Fills the e-mail form of the first office and sends it, expecting each refusal in turn. */
	private static void refusesIncompleteMail(String[][] cases) throws Exception {
		// The information screen is opened straight from the account screen's menu, without
		// passing through the map.
		Activity info = menu(Host.account("jsmith", "Power123", 0), R.id.info);
		ListView list = (ListView) info.findViewById(R.id.locations);
		// The first office's form; it stays open across all the cases below.
		Dialog form = mailForm(list.getAdapter().getView(0, null, list));
		for (String[] c : cases) {
			// fill overwrites all four fields on each case, so every case states the full form
			// rather than changing one field of the last.
			fill(form, c[0], c[1], c[2], c[3]);
			form.findViewById(R.id.Btn1).performClick();
			// Each refusal is dismissed so the form is on top again for the next case.
			dialogWith(c[4]).dismiss();
		}
		// A refusal never closes the form, so it must still be showing after the last case.
		assertTrue(form.isShowing());
	}

	@Test
	public void phoneMailNeedsAValidAddressAndASubject() throws Exception {
		// The phone checks only the address and the subject; its cases leave name and message
		// filled.
		refusesIncompleteMail(new String[][] {
				{ "", "Pat", "Billing", "Hello", "Please enter E-mail." },
				{ "me@mail", "Pat", "Billing", "Hello", "Invaild E-mail Address." },
				{ "me@mail.example", "Pat", "", "Hello", "Please enter Subject." } });
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeMailNeedsEveryField() throws Exception {
		// The xlarge form also requires a name and a message, and words its empty-field messages
		// as a field name with a colon.
		refusesIncompleteMail(new String[][] {
				{ "", "Pat", "Billing", "Hello", "E-mail: The required field is empty." },
				{ "me@mail", "Pat", "Billing", "Hello", "Invaild E-mail Address." },
				{ "me@mail.example", "", "Billing", "Hello", "Name: The required field is empty." },
				{ "me@mail.example", "Pat", "", "Hello", "Subject: The required field is empty." },
				{ "me@mail.example", "Pat", "Billing", "", "Message: The required field is empty." } });
	}
}
