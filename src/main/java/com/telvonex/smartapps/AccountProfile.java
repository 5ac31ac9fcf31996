/*
 * Shows one account's profile from the GetAccountProfile answer and sends back only the fields the
 * user changed. onCreate fills each text field from the answer by its tag and splits ten-digit
 * phones into three parts. It then snapshots every field in loaded before any edit can happen. The
 * billing address and spouse fields are disabled and change only through two popup dialogs, which
 * compose text and write it back. Submit runs valid(), compares values() with the snapshot, and
 * passes MbrSep plus each changed tag to AccountProfileServices.
 */
package com.telvonex.smartapps;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.comnui.AccountProfileUIElemnts;
import com.telvonex.smartapps.services.AccountProfileServices;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Account profile (id 12): shows the GetAccountProfile answer (extra actPrflData), edits the
 * billing address and the spouse in their popups, and sends the changed fields to
 * UpdateAccountProfile under the answer's own tag names.
 */
public class AccountProfile extends AccountProfileUIElemnts {

	/**
	 * Taken from the extras in onCreate and copied into CountTimer's static fields and into
	 * intntValues, which goes to AccountProfileServices on submit.
	 */
	String mbrsep, accL, accno;
	int pos;
	UtilMethods utils = new UtilMethods();
	AlertBoxes alertUtil = new AlertBoxes();
	Dialog blngAddrsDialog, spouceDialog;
	// The profile as loaded, to send only what changed.
	HashMap<String, String> loaded;
	/**
	 * Parallel to texts built in onCreate: textTags[i] is the answer tag that node() reads into
	 * texts[i] and that values() writes back, so both arrays must keep the same order.
	 */
	String[] textTags = { "Name", "InCareOf", "BillingAddr1", "BillingAddr2", "BillingAddr3",
			"BillingAddr4", "BillingAddr5", "Email1", "Email2", "Spouse", "DriverLicense", "SmallBusiness" };
	/**
	 * Parallel to the rows of phones and to the display names in valid(); each tag holds one
	 * ten-digit number spread over three fields.
	 */
	String[] phoneTags = { "Telephone", "BusinessPhone", "OtherPhone", "Cellular", "Pager", "Fax" };
	EditText[] texts;
	EditText[][] phones;
	/**
	 * The blank first entry is position 0, which the billing submit treats as no state chosen;
	 * item() trims it to "", so join() skips it.
	 */
	String[] stateCodes = {" ","AA","AB","AE","AK","AL","AP","AR","AS","AZ","BC","CA","CO","CT","DC","DE","FL","GA","GU","HI",
			"IA","ID","IL","IN","KS","KY","LA","MA","MB","MD","ME","MI","MN","MO","MS","MT","NB","NC","ND","NE","NF","NH","NJ",
			"NM","NS","NT","NV","NY","OH","OK","ON","OR","PA","PE","PQ","PR","RI","SC","SD","SK","TN","TX","UT","VA","VI","VT",
			"WA","WI","WV","WY"};
	/**
	 * Suffix choices for the spouse popup; the blank first entry lets the composed name have no
	 * suffix.
	 */
	String[] array_spinner = {" ","Jr","Sr","I","II","III","IV","V","VI","VII","VIII","IX"};
	String[] directions = {" ","N","S","E","W","NE","NW","SE","SW"};
	String[] streetSuffixes = {" ","AVE","BLVD","CIR","CT","DR","HWY","LN","LOOP","PIKE","PKWY","PL","RD","ST","TER","TRL","WAY"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 12;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			CountTimer.acctPrflData = extras.getString("actPrflData");
			mbrsep = extras.getString("mbrsep");
			accL = extras.getString("AccountList");
			accno = extras.getString("AccountNo");
			// AccountProfileServices sends position as a String, addIntentExtras as an int.
			Object position = extras.get("position");
			// Examples: an Integer 3 gives 3, the String " 3 " gives 3, and a missing value gives
			// 0; non-numeric text makes parseInt throw.
			pos = position instanceof Integer ? (Integer) position
					: position == null ? 0 : Integer.parseInt(position.toString().trim());
		}
		CountTimer.mbrsep = mbrsep;
		CountTimer.accL = accL;
		CountTimer.accno = accno;
		CountTimer.pos = pos;
		intntValues = new HashMap<String, Object>();
		intntValues.put("accL", accL);
		intntValues.put("accno", accno);
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("pos", pos);
		// With no stored locations, Data.Account.callGetLocation is set instead of
		// locationDetails.
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		CountTimer.setLocations = app_Preferences.getString("prefLocations", null);
		if (CountTimer.setLocations != null) {
			Data.Account.locationDetails = CountTimer.setLocations;
		} else {
			Data.Account.callGetLocation = true;
		}

		// Must follow the order of textTags, since node() and values() pair the two arrays by
		// index.
		texts = new EditText[] { nameVal, incareofVal, blngAddrs1Val, blngAddrs2Val, blngAddrs3Val,
				blngAddrs4Val, blngAddrs5Val, email1Val, email2Val, spouceVal, drvrLcnceVal, smalBsnsVal };
		phones = new EditText[][] { { telphn1Val, telphn2Val, telphn3Val }, { bsnsPhn1Val, bsnsPhn2Val, bsnsPhn3Val },
				{ othrPhn1Val, othrPhn2Val, othrPhn3Val }, { cel1Val, cel2Val, cel3Val },
				{ pgr1Val, pgr2Val, pgr3Val }, { fax1Val, fax2Val, fax3Val } };
		acctVal.setText(node("MbrSep"));
		for (int i = 0; i < textTags.length; i++)
			texts[i].setText(node(textTags[i]));
		// The confirm fields start equal to the stored addresses, so valid() passes when the user
		// leaves the e-mail addresses as they are.
		cnfmEmail1Val.setText(node("Email1"));
		cnfmEmail2Val.setText(node("Email2"));
		for (int i = 0; i < phoneTags.length; i++) {
			String no = node(phoneTags[i]);
			// Only an exact ten-digit value is split 3/3/4, for example "5551234567" into "555",
			// "123", "4567". Any other value leaves all three fields empty, so loaded also records
			// "" and that tag is sent only if the user types a number.
			if (no.length() == 10) {
				phones[i][0].setText(no.substring(0, 3));
				phones[i][1].setText(no.substring(3, 6));
				phones[i][2].setText(no.substring(6));
			}
			// The watchers move focus from the first part to the second, and from the second to
			// the third, once a part holds three characters.
			phones[i][0].addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(phones[i][0], phones[i][1]));
			phones[i][1].addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(phones[i][1], phones[i][2]));
		}
		// Must run after the fields are filled and before any listener can change them; submit
		// sends only the tags whose value differs from this snapshot.
		loaded = values();
		// The account, the billing address and the spouse change only through their popups.
		for (EditText e : new EditText[] { acctVal, blngAddrs1Val, blngAddrs2Val, blngAddrs3Val,
				blngAddrs4Val, blngAddrs5Val, spouceVal })
			e.setEnabled(false);

		// Each popup is built once here and reused on every open, so its fields keep what was last
		// typed until Reset clears them.
		blngAddrsDialog = popup(R.layout.bilng_addrs_popup);
		streetNoVal = (EditText) blngAddrsDialog.findViewById(R.id.streetNoVal);
		dirPrefixVal = spinner(blngAddrsDialog, R.id.dirPrefixVal, directions);
		streetVal = (EditText) blngAddrsDialog.findViewById(R.id.streetVal);
		stretSfxVal = spinner(blngAddrsDialog, R.id.stretSfxVal, streetSuffixes);
		dirSfxVal = spinner(blngAddrsDialog, R.id.dirSfxVal, directions);
		addrs2Val = (EditText) blngAddrsDialog.findViewById(R.id.addrs2Val);
		cityVal = (EditText) blngAddrsDialog.findViewById(R.id.cityVal);
		stateVal = spinner(blngAddrsDialog, R.id.stateVal, stateCodes);
		zipVal = (EditText) blngAddrsDialog.findViewById(R.id.zipVal);
		zipVal1 = (EditText) blngAddrsDialog.findViewById(R.id.zipVal1);
		blngAddrsSubmit = (Button) blngAddrsDialog.findViewById(R.id.blngAddrsSubmit);
		blngAddrsReset = (Button) blngAddrsDialog.findViewById(R.id.blngAddrsReset);

		spouceDialog = popup(R.layout.spouce_popup);
		firstVal = (EditText) spouceDialog.findViewById(R.id.firstVal);
		middleVal = (EditText) spouceDialog.findViewById(R.id.middleVal);
		lastVal = (EditText) spouceDialog.findViewById(R.id.lastVal);
		sufixVal = spinner(spouceDialog, R.id.sufixVal, array_spinner);
		spouceSubmit = (Button) spouceDialog.findViewById(R.id.spouceSubmit);
		spouceReset = (Button) spouceDialog.findViewById(R.id.spouceReset);

		BillingAdrsEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				blngAddrsDialog.show();
				streetNoVal.requestFocus();
			}
		});
		blngAddrsReset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clear(streetNoVal, streetVal, addrs2Val, cityVal, zipVal, zipVal1);
				clear(dirPrefixVal, stretSfxVal, dirSfxVal, stateVal);
				streetNoVal.requestFocus();
			}
		});
		blngAddrsSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The && chain stops at the first empty field, so only that field raises an alert
				// and gets focus.
				if (required(streetNoVal, "Street Number") && required(streetVal, "Street")
						&& required(cityVal, "City")) {
					String zip = zipVal.getText().toString().trim(), zip4 = zipVal1.getText().toString().trim();
					// Position 0 is the blank " " entry, so the state counts as missing.
					if (stateVal.getSelectedItemPosition() <= 0) {
						alertUtil.alertUtil(AccountProfile.this, "State: The required field is empty.");
					} else if (!zip.matches("\\d{5}") || !zip4.matches("(\\d{4})?")) {
						alertUtil.alertUtil(AccountProfile.this, "Zip Code: Invalid Zip Code.");
						zipVal.requestFocus();
					} else {
						// Postal lines: street, the second address line when given, then city, state and zip.
						ArrayList<String> lines = new ArrayList<String>();
						// Example: "12", "N", "Main", "ST" and a blank suffix give "12 N Main ST",
						// because join() drops the empty parts.
						lines.add(join(text(streetNoVal), item(dirPrefixVal), text(streetVal), item(stretSfxVal), item(dirSfxVal)));
						if (text(addrs2Val).length() > 0)
							lines.add(text(addrs2Val));
						// Example: "Springfield", "IL", "62704" and "1234" give "Springfield IL
						// 62704-1234"; an empty zip4 leaves just "62704".
						lines.add(join(text(cityVal), item(stateVal), zip4.length() > 0 ? zip + "-" + zip4 : zip));
						EditText[] addrs = { blngAddrs1Val, blngAddrs2Val, blngAddrs3Val, blngAddrs4Val, blngAddrs5Val };
						// The lines list has two or three entries, so every remaining address
						// field is cleared to "" and no stale line survives an edit.
						for (int i = 0; i < addrs.length; i++)
							addrs[i].setText(i < lines.size() ? lines.get(i) : "");
						blngAddrsDialog.dismiss();
					}
				}
			}
		});
		spouceEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				spouceDialog.show();
				firstVal.requestFocus();
			}
		});
		spouceReset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clear(firstVal, middleVal, lastVal);
				clear(sufixVal);
				firstVal.requestFocus();
			}
		});
		spouceSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// All empty removes the spouse; otherwise first and last name are required.
				String spouse = join(text(firstVal), text(middleVal), text(lastVal), item(sufixVal));
				// An empty join means every part is blank, which clears the spouse field;
				// otherwise first and last names are both required.
				if (spouse.length() == 0 || (required(firstVal, "First Name") && required(lastVal, "Last Name"))) {
					spouceVal.setText(spouse);
					spouceDialog.dismiss();
				}
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (valid()) {
					HashMap<String, String> now = values();
					ArrayList<String[]> params = new ArrayList<String[]>();
					// MbrSep always comes first; the changed tags follow in HashMap order, which
					// is not the tag order.
					params.add(new String[] { "MbrSep", mbrsep });
					// loaded holds every tag that values() produces, so loaded.get(tag) never
					// returns null here.
					for (String tag : now.keySet())
						if (!now.get(tag).equals(loaded.get(tag)))
							params.add(new String[] { tag, now.get(tag) });
					// The method name rides in intntValues alongside the account keys set in
					// onCreate.
					intntValues.put("method", "UpdateAccountProfile");
					new AccountProfileServices(AccountProfile.this, intntValues, params).execute();
				}
			}
		});
	}

	/** The text of a tag of the profile answer; "" when it is absent or empty. */
	String node(String tag) {
		// getTheNodeValue throws when the tag is absent or empty, and the catch turns either case
		// into "". Values are trimmed, so spacing alone never counts as a change.
		try {
			return utils.getTheNodeValue(CountTimer.acctPrflData, tag).trim();
		} catch (Exception e) {
			return "";
		}
	}

	/** The profile as shown, under the answer's tags; phones as their 10 digits. */
	HashMap<String, String> values() {
		// Phones are stored as the concatenation of the three parts, the same form the answer
		// uses, so an untouched number compares equal to loaded.
		HashMap<String, String> v = new HashMap<String, String>();
		for (int i = 0; i < textTags.length; i++)
			v.put(textTags[i], text(texts[i]));
		for (int i = 0; i < phoneTags.length; i++)
			v.put(phoneTags[i], text(phones[i][0]) + text(phones[i][1]) + text(phones[i][2]));
		return v;
	}

	/**
	 * Checks run in order: name, then each e-mail with its confirmation, then each phone. The
	 * first failure shows an alert, moves focus to that field and returns false.
	 */
	boolean valid() {
		if (!required(nameVal, "Name"))
			return false;
		EditText[][] emails = { { email1Val, cnfmEmail1Val }, { email2Val, cnfmEmail2Val } };
		for (int i = 0; i < emails.length; i++) {
			String email = text(emails[i][0]);
			if (email.length() > 0 && !utils.isValidEmail(email)) {
				alertUtil.alertUtil(this, "E-Mail " + (i + 1) + ": Invalid e-mail address format.");
				emails[i][0].requestFocus();
				return false;
			} else if (!email.equalsIgnoreCase(text(emails[i][1]))) {
				alertUtil.alertUtil(this, "Confirm E-Mail " + (i + 1) + ": The e-mail addresses do not match.");
				emails[i][1].requestFocus();
				return false;
			}
		}
		String[] names = { "Telephone", "Business Phone", "Other Phone", "Cellular", "Pager", "Fax" };
		for (int i = 0; i < phones.length; i++) {
			String no = text(phones[i][0]) + text(phones[i][1]) + text(phones[i][2]);
			// An entirely empty phone passes, but a partial one such as "555", "", "" fails
			// validateNo and is reported under its display name.
			if (no.length() > 0 && !utils.validateNo(text(phones[i][0]), text(phones[i][1]), text(phones[i][2]))) {
				alertUtil.alertUtil(this, names[i] + ": Invalid " + names[i] + " Number.");
				phones[i][0].requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Trims the field first, so a field holding only spaces counts as empty.
	 */
	boolean required(EditText field, String name) {
		if (text(field).length() > 0)
			return true;
		alertUtil.alertUtil(this, name + ": The required field is empty.");
		field.requestFocus();
		return false;
	}

	/**
	 * Cancelable lets the back key close the popup without writing anything to the main fields.
	 */
	Dialog popup(int layout) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Data.Account.xlargeScreen is set by Splash from the screen layout.
	 */
	Spinner spinner(Dialog dialog, int id, String[] items) {
		Spinner spin = (Spinner) dialog.findViewById(id);
		spin.setAdapter(Data.Account.xlargeScreen ? utils.creatSpinAdapterXlarge(items, this)
				: utils.creatSpinAdapter(items, this));
		return spin;
	}

	static String text(EditText field) {
		return field.getText().toString().trim();
	}

	/**
	 * Returns "" when nothing is selected, and the trim turns the blank entry into "".
	 */
	static String item(Spinner spin) {
		return spin.getSelectedItem() == null ? "" : spin.getSelectedItem().toString().trim();
	}

	/** The non-empty parts, one space apart. */
	static String join(String... parts) {
		// Example: ("Ann", "", "Lee", "") gives "Ann Lee", with no doubled or trailing spaces.
		StringBuilder b = new StringBuilder();
		for (String part : parts)
			if (part.length() > 0)
				b.append(b.length() > 0 ? " " : "").append(part);
		return b.toString();
	}

	static void clear(EditText... fields) {
		for (EditText field : fields)
			field.setText("");
	}

	/**
	 * Position 0 is the blank entry in every spinner of this screen.
	 */
	static void clear(Spinner... spins) {
		for (Spinner spin : spins)
			spin.setSelection(0);
	}
}
