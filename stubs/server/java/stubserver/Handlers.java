/*
 * Stand-in for the utility's SOAP service, for running the app here: one handler per SOAP method the
 * app calls (shared/soap-protocol.md section 5, plus GetAppSettings for Splash and UpdateAccountProfile
 * for the account profile screen). Each answer is the text the app parses (it goes escaped into
 * <Method>Result) and is computed from the request and the Store; writes change the Store in memory.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import stubserver.Store.Rec;

public class Handlers {

	/** The 18 fields of an AuthenticateNew account row, in the app's column order. */
	static final String[] ROW = { "mbrsep", "name", "Acctstatus", "duedate", "balance", "svcaddr", "shareamt", "meter", "Outage",
			"location", "AMRID", "checkcode", "SecondaryAccount", "ACCTSTATUS1", "EmailAddr", "PPMAmtPaid", "PPMPaymentLabel", "SEDCPPM" };
	/** GetAccountProfile tags, one per field of comnui/AccountProfileUIElemnts; UpdateAccountProfile takes the same names. */
	static final String[] PROFILE = { "Name", "InCareOf", "BillingAddr1", "BillingAddr2", "BillingAddr3", "BillingAddr4", "BillingAddr5",
			"Email1", "Email2", "Spouse", "DriverLicense", "SmallBusiness", "Telephone", "BusinessPhone", "OtherPhone", "Cellular", "Pager", "Fax" };
	static final String[] FLAGS = { "INT_COOPPARM_19", "INT_COOPPARM_35", "THIRDPARM_86", "SECONDPARM_105", "SECONDPARM_108",
			"INT_COOPPARM_36", "INT_COOPPARM_26", "ENotificationFlag", "AutoPayFlag", "AutopayFlagMsg", "COOPPARM_15", "COOPPARM_156",
			"COOPPARM_150", "THIRDPARM_128", "levelBlngParm", "budgetBlngParm", "EBillParm", "EDelinquentParm", "disblCrdCard" };
	static final String[] EC_PROFILE = { "Name", "lastName", "middleName", "Suffix", "Phone", "Email", "Address1", "City", "State", "Zip",
			"CountryCode", "TransitNumber", "BankAcctNumber", "BirthDate", "AccountType", "DriverLicenceState", "ProfileSSN",
			"DriverLicenceNumber", "companyName" };
	static final String[] AP_CC = { "CreditCardType", "CreditCardNumber", "CreditCardName", "CreditCardExpYear", "CreditCardExpMonth",
			"CreditCardZip", "CreditCardCVV2", "EndDateMM", "EndDateDD", "EndDateYY", "EMailAddress", "ReceiptEMail" };
	/** Auto-pay e-check: request tag of ECDetls, then the tag the profile is kept and answered under. */
	static final String[][] AP_EC = { { "FirstName", "firstName" }, { "LastName", "lastName" }, { "MiddleName", "middleName" },
			{ "Suffix", "suffix" }, { "CompanyName", "companyName" }, { "TelePhone", "telephone" }, { "Email", "emailAddress" },
			{ "Addr1", "address1" }, { "Addr2", "address2" }, { "City", "city" }, { "State", "state" }, { "zip", "zip" },
			{ "CountryCode", "countryCode" }, { "BankRouting", "bankRouting" }, { "BankAcctNbr", "bankAcctNumber" },
			{ "IDNumber", "DriverLicenceNumber" }, { "IDState", "DriverLicenceState" }, { "BirthDate", "BirthDate" },
			{ "ProfileSSN", "ProfileSSN" }, { "AccountType", "AccountType" } };
	static final List<String> ENCRYPTED = Arrays.asList("GetAutoPayDataByType", "GetECheckProfile", "GetCCProfile");
	static final List<String> VERSIONED = Arrays.asList("AuthenticateNew", "GetPaymentHistory", "ViewBills", "GetOutageInquiry",
			"ReportAnOutagev32", "GetECheckProfile", "GetCCProfile", "GetConvFee", "MakeECPayment", "MakeCCPayment");
	static final String NOT_RECOGNIZED = "The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.";

	final Store store;
	final Rec root;

	Handlers(Store store) {
		this.store = store;
		this.root = store.root;
	}

	/** The answer of one SOAP call, or null for a method this service doesn't have. */
	synchronized String call(String method, Map<String, String> p, Map<String, String> head) {
		String refusal = null;
		if (head == null && !method.equals("GetAppSettings"))
			refusal = data("<error>SOAP Header is blank</error>");
		else if (head != null && !validator(head))
			refusal = edit("The request header is not valid.");
		else if (head != null && VERSIONED.contains(method) && older(v(head, "Version"), root.get("minVersion")))
			refusal = data("<error>Version Incompatibility</error>");
		if (refusal != null)
			return ENCRYPTED.contains(method) ? enc(refusal) : refusal;
		switch (method) {
		case "GetAppSettings": return getAppSettings(head);
		case "AuthenticateNew": return authenticateNew(p);
		case "ChangePassword": return changePassword(p);
		case "PasswordHint": return passwordHint(p);
		case "EmailPassword": return emailPassword(p);
		case "createUserIdFromLink": return createUserIdFromLink(p);
		case "resendActivationEmail": return resendActivationEmail(p);
		case "ISBPPMaintenance": return "1".equals(root.get("maintenance")) ? edit(root.get("maintenanceText")) : data("<Maintenance>false</Maintenance>");
		case "SendStacktrace": return sendStacktrace(p);
		case "GetPaymentHistory": return getPaymentHistory(p);
		case "ViewBills": return viewBills(p);
		case "GetAccountProfile": return getAccountProfile(p);
		case "UpdateAccountProfile": return updateAccountProfile(p);
		case "GetUsageGraph": return getUsageGraph(p);
		case "GetMeterReading": return getMeterReading(p);
		case "UpdateMeterReading": return updateMeterReading(p);
		case "EstimateABill": return estimateABill(p);
		case "GetOutageInquiry": return getOutageInquiry(p);
		case "ReportAnOutagev32": return reportAnOutage(p);
		case "GetLocations": return getLocations();
		case "SendEmail": return sendEmail(p);
		case "GetDeviceStatus": return getDeviceStatus(p);
		case "RegisterSmartDevice": return registerSmartDevice(p);
		case "GetBillMethodTypes": return getBillMethodTypes();
		case "GetEbilldetails": return getEbilldetails(p);
		case "UpdateEbilldetails": return updateEbilldetails(p);
		case "GetLevelizedBillingDetails": return getLevelizedBillingDetails(p);
		case "UpdateLevelizedBillingDetails": return updateLevelizedBillingDetails(p);
		case "GetAutoPayDataByType": return enc(getAutoPayData(p));
		case "UpdateAutoPayByType": return updateAutoPay(p, false);
		case "DeleteAutoPayByType": return updateAutoPay(p, true);
		case "GetECheckProfile": return enc(getECheckProfile(p));
		case "GetCCProfile": return enc(getCCProfile(p));
		case "GetConvFee": return getConvFee(p);
		case "MakeECPayment": return pay("EC", p);
		case "MakeCCPayment": return pay("CC", p);
		case "GetMobileProvidersList": return getMobileProvidersList();
		case "GetSubscriptionDetails": return getSubscriptionDetails(p);
		case "AddModifySubscriptionDetails": return addModifySubscriptionDetails(p);
		default: return null;
		}
	}

	/** The header Validator, when there is one, must decrypt to the header Username. */
	private boolean validator(Map<String, String> head) {
		String validator = v(head, "Validator");
		if (validator.isEmpty() || !head.containsKey("Username"))
			return true;
		try {
			return Crypto.decrypt(validator).trim().equals(v(head, "Username"));
		} catch (Exception e) {
			return false;
		}
	}

	// ---- settings and credentials ----

	private String getAppSettings(Map<String, String> head) {
		Rec s = root.one("settings");
		StringBuilder b = new StringBuilder("<data><AppSettings>");
		for (int i = 0; i < 32; i++)
			opt(b, "S" + i, s.text("S" + i));
		b.append("</AppSettings>");
		for (String flag : FLAGS)
			opt(b, flag, s.text(flag));
		b.append("<cardTypes>");
		for (Rec item : s.need("cardTypes").all("item"))
			b.append(t("item", item.text));
		b.append("</cardTypes>");
		opt(b, "outgCalBakFlg", s.text("outgCalBakFlg"));
		String version = head == null ? "" : v(head, "Version");
		int force = version.isEmpty() ? 0 : older(version, root.get("minVersion")) ? 2 : older(version, root.get("version")) ? 1 : 0;
		opt(b, "forceUpdate", String.valueOf(force));
		opt(b, "showForcMsg", String.valueOf(force > 0));
		opt(b, "forceMsg", s.text(force == 2 ? "forceMsgRequired" : "forceMsg"));
		opt(b, "forceBtns", force == 2 ? "Ok" : "OkCancel");
		opt(b, "anyOne", s.text("anyOne"));
		opt(b, "updateUrl", s.text("updateUrl"));
		return b.append("</data>").toString();
	}

	private String authenticateNew(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		if (m == null || m.get("password").isEmpty() || !m.get("password").equals(p.getOrDefault("Password", "")))
			return data("<isAuthenticated>false</isAuthenticated><listitems></listitems><message>Invalid AcctNo/User ID and/or Password.</message>");
		if (!"1".equals(m.get("active")))
			return data("<isAuthenticated>false</isAuthenticated><listitems></listitems><message>Inactive user</message>");
		m.set("lastLogin", LocalDateTime.now().toString());
		if (!v(p, "notifyid").isEmpty())
			m.set("notifyId", v(p, "notifyid")).set("pushNotifyType", v(p, "pushNotifyType"));
		m.set("osversion", v(p, "osversion"));
		StringBuilder b = new StringBuilder("<data><isAuthenticated>true</isAuthenticated>");
		b.append(t("mbrnbr", m.get("number"))).append(t("chgPwd", "1".equals(m.get("chgPwd")) ? "1" : "0")).append("<listitems>");
		for (Rec a : m.all("account")) {
			b.append("<listitem>");
			for (String field : ROW) {
				String value = a.get(field);
				if (field.equals("duedate"))
					value = Store.date(value, "MM/dd/yyyy");
				else if (field.equals("balance"))
					value = money(ppm(a) ? -num(value) : num(value));
				b.append(t(field, value.isEmpty() ? "N/A" : value));
			}
			b.append("</listitem>");
		}
		return b.append("</listitems></data>").toString();
	}

	private String changePassword(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		String old = p.getOrDefault("OldPassword", ""), pw = p.getOrDefault("NewPassword", "");
		if (m == null || m.get("password").isEmpty() || !m.get("password").equals(old) || pw.trim().isEmpty() || pw.contains("&") || pw.equals(old))
			return data("<passwordChanged>Fail</passwordChanged>");
		m.set("password", pw).set("hint", v(p, "Hint")).set("chgPwd", "0");
		return data("<passwordChanged>Success</passwordChanged>");
	}

	private String passwordHint(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		if (m == null || !phoneOk(m, v(p, "TelePhone")))
			return edit(NOT_RECOGNIZED);
		if (m.get("userId").isEmpty() || m.get("password").isEmpty())
			return data(t("MemberNumber", m.get("number")));
		if (!"1".equals(m.get("active")))
			return edit("Your user ID has not been activated.");
		if ("1".equals(v(p, "EmailFlag"))) {
			if (!email(m.get("email1")))
				return edit("No e-mail address is on file for this account.");
			mail(m.get("email1"), "Your password", "The password of user ID " + m.get("userId") + " is " + m.get("password") + ".");
			return data("<Success>Your password has been sent.</Success>");
		}
		if (m.get("hint").isEmpty())
			return edit("No Password Hint exists for this account.");
		return data(t("PasswordHint", m.get("hint")));
	}

	private String emailPassword(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		if (m == null || !phoneOk(m, v(p, "TelePhone")))
			return edit(NOT_RECOGNIZED);
		String check = newUser(m, p, "UserId", "Password", "Email1", "Email2");
		if (check != null)
			return check;
		m.set("userId", v(p, "UserId")).set("password", p.get("Password")).set("hint", v(p, "Hint"));
		m.set("email1", v(p, "Email1")).set("email2", v(p, "Email2")).set("active", "1").set("chgPwd", "0");
		mail(m.get("email1"), "Your web account", "User ID " + m.get("userId") + " is set up for account " + m.get("number") + ".");
		return "<data><Success> Data updated Successfully .</Success></data>";
	}

	private String createUserIdFromLink(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		if (m == null || !phoneOk(m, v(p, "TelePhone")))
			return edit(NOT_RECOGNIZED);
		if (!m.get("userId").isEmpty())
			return edit("A user ID already exists for this account. Use Forgot Password to recover it.");
		if (v(p, "firstName").isEmpty() || v(p, "lastName").isEmpty())
			return edit("First Name and Last Name: The required field is empty.");
		String check = newUser(m, p, "UserId", "password", "email1", "email2");
		if (check != null)
			return check;
		String token = "ACT" + m.get("number") + store.nextConfirmation();
		m.set("userId", v(p, "UserId")).set("password", p.get("password")).set("hint", v(p, "passwordHint"));
		m.set("firstName", v(p, "firstName")).set("middleName", v(p, "middleName")).set("lastName", v(p, "lastName"));
		m.set("email1", v(p, "email1")).set("email2", v(p, "email2")).set("active", "0").set("activationToken", token).set("chgPwd", "0");
		mail(m.get("email1"), "Activate your user ID", "https://localhost/SmartApps/activate?token=" + token);
		return data(t("Success", "Your user ID has been created. Follow the link in the e-mail sent to " + m.get("email1") + " to activate it."));
	}

	/** The checks shared by EmailPassword and createUserIdFromLink; null when all pass. */
	private String newUser(Rec m, Map<String, String> p, String userKey, String passwordKey, String email1Key, String email2Key) {
		String ssn = digits(v(p, "SSN"));
		if (ssn.length() < 4 || !ssn.endsWith(m.get("ssn4")))
			return edit("Social Security Number:  The value entered is incorrect.");
		String user = v(p, userKey);
		if (user.isEmpty())
			return edit("User ID: The required field is empty.");
		Rec other = store.member(user);
		if (other != null && other != m)
			return edit("User ID: This user ID is already in use. Please choose another.");
		if (p.getOrDefault(passwordKey, "").trim().isEmpty())
			return edit("Password:  The required field is empty.");
		if (!email(v(p, email1Key)))
			return edit("E-Mail 1:  Please enter valid email address.");
		if (!v(p, email2Key).isEmpty() && !email(v(p, email2Key)))
			return edit("E-Mail 2:  Please enter valid email address.");
		return null;
	}

	private String resendActivationEmail(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		if (m == null || !phoneOk(m, v(p, "TelePhone")))
			return edit(NOT_RECOGNIZED);
		if (m.get("userId").isEmpty())
			return edit("No user ID has been created for this account yet.");
		if ("1".equals(m.get("active")))
			return edit("Your user ID is already active.");
		if (m.get("activationToken").isEmpty())
			m.set("activationToken", "ACT" + m.get("number") + store.nextConfirmation());
		mail(m.get("email1"), "Activate your user ID", "https://localhost/SmartApps/activate?token=" + m.get("activationToken"));
		return data(t("Success", "The activation e-mail has been sent to " + m.get("email1") + "."));
	}

	/** The activation link of the e-mail (GET .../activate?token=T). */
	synchronized String activate(String token) {
		for (Rec m : store.members())
			if (!token.isEmpty() && token.equals(m.get("activationToken"))) {
				m.set("active", "1").a.remove("activationToken");
				return "Your user ID " + m.get("userId") + " has been activated.";
			}
		return "The activation link is not valid.";
	}

	private String sendStacktrace(Map<String, String> p) {
		root.add("stacktrace").set("received", LocalDateTime.now().toString()).text = p.getOrDefault("strStacktrace", "");
		System.out.println("Stack trace received:\n" + p.getOrDefault("strStacktrace", ""));
		return data("<result>Stack trace received.</result>");
	}

	// ---- account data ----

	private String getPaymentHistory(Map<String, String> p) {
		Rec a = store.account(v(p, "mbrsep"));
		if (a == null)
			return data("<ErrorMessage>The account was not found.</ErrorMessage>");
		List<Rec> rows = newestFirst(a.all("payment"), "paymentDate");
		if (rows.isEmpty())
			return "<data>No Data</data>";
		StringBuilder b = new StringBuilder("<data>");
		for (Rec r : rows) {
			b.append("<listItem>").append(t("paymentDate", Store.date(r.get("paymentDate"), "MM/dd/yyyy")));
			for (String field : new String[] { "amount", "mbrFee", "deposit", "otherDeposit", "checkNumber", "ccAuthCode", "batch", "district" })
				b.append(t(field, r.get(field)));
			b.append("</listItem>");
		}
		return b.append("</data>").toString();
	}

	/** Bills as <data><listItem><billdate/><meterdate/><total/><billtype/></listItem>...</data>, newest first. */
	private String viewBills(Map<String, String> p) {
		Rec a = store.account(v(p, "mbrsep"));
		if (a == null)
			return "<data>MBRSEP NOT FOUND</data>";
		List<Rec> rows = newestFirst(a.all("bill"), "billdate");
		if (rows.isEmpty())
			return "<data>No Data</data>";
		StringBuilder b = new StringBuilder("<data>");
		for (Rec r : rows)
			b.append("<listItem>").append(t("billdate", Store.date(r.get("billdate"), "MM/dd/yyyy")))
					.append(t("meterdate", Store.date(r.get("meterdate"), "MM/dd/yyyy"))).append(t("total", r.get("total")))
					.append(t("billtype", r.get("billtype"))).append("</listItem>");
		return b.append("</data>").toString();
	}

	private String getAccountProfile(Map<String, String> p) {
		Rec a = store.account(v(p, "MemberSep"));
		if (a == null)
			return edit("The account was not found.");
		Rec pr = profile(a);
		StringBuilder b = new StringBuilder("<data>").append(t("MbrSep", a.get("mbrsep")));
		for (String tag : PROFILE)
			b.append(t(tag, pr.get(tag)));
		return b.append("</data>").toString();
	}

	private String updateAccountProfile(Map<String, String> p) {
		Rec a = store.account(p.containsKey("MbrSep") ? v(p, "MbrSep") : v(p, "MemberSep"));
		if (a == null)
			return edit("The account was not found.");
		List<String> tags = Arrays.asList(PROFILE);
		for (Map.Entry<String, String> e : p.entrySet()) {
			String key = e.getKey(), value = e.getValue().trim();
			if (key.equals("MbrSep") || key.equals("MemberSep"))
				continue;
			if (!tags.contains(key))
				return edit("The field " + key + " cannot be changed.");
			if (key.equals("Name") && value.isEmpty())
				return edit("Name: The required field is empty.");
			if (key.startsWith("Email") && !value.isEmpty() && !email(value))
				return edit(key.replace("Email", "E-Mail ") + ": Invalid e-mail address format.");
			if ((key.endsWith("Phone") || key.equals("Telephone") || key.equals("Cellular") || key.equals("Pager") || key.equals("Fax"))
					&& !value.isEmpty() && digits(value).length() != 10)
				return edit(key + ": Invalid telephone number.");
		}
		Rec pr = profile(a);
		for (Map.Entry<String, String> e : p.entrySet())
			if (tags.contains(e.getKey()))
				pr.set(e.getKey(), e.getKey().equals("Telephone") || e.getKey().endsWith("Phone") || e.getKey().equals("Cellular")
						|| e.getKey().equals("Pager") || e.getKey().equals("Fax") ? digits(e.getValue()) : e.getValue().trim());
		return data("<result>Profile updated successfully.</result>");
	}

	private Rec profile(Rec a) {
		Rec pr = a.one("profile");
		if (pr == null) {
			pr = a.add("profile");
			for (String tag : PROFILE)
				pr.set(tag, "");
			pr.set("Name", a.get("name")).set("BillingAddr1", a.get("svcaddr")).set("Telephone", a.up.get("phone"));
			if (email(a.get("EmailAddr")))
				pr.set("Email1", a.get("EmailAddr"));
		}
		return pr;
	}

	private String getUsageGraph(Map<String, String> p) {
		Rec a = store.account(v(p, "membersep"));
		if (a == null)
			return edit("The account was not found.");
		if (a.get("AMRID").contains("0000000000000000000000") || a.get("usage").isEmpty())
			return edit("There is no AMI meter associated with this account.");
		LocalDate start = mdy(v(p, "StartDate")), end = mdy(v(p, "Enddate"));
		if (start == null || end == null)
			return edit("Start Date and End Date: Please enter valid dates.");
		if (start.isAfter(end))
			return edit("Start Date: Start Date cannot be greater than End Date.");
		String[] values = a.get("usage").trim().split("\\s+");
		LocalDate last = LocalDate.parse(a.get("usageEnd"));
		List<LocalDate> days = new ArrayList<LocalDate>();
		List<Double> kwh = new ArrayList<Double>();
		for (int i = 0; i < values.length; i++) {
			LocalDate day = last.minusDays(values.length - 1 - i);
			if (!day.isBefore(start) && !day.isAfter(end)) {
				days.add(day);
				kwh.add(Double.parseDouble(values[i]));
			}
		}
		if (days.isEmpty())
			return "No Data";
		return chart(a.get("mbrsep"), days, kwh);
	}

	/** A bar chart of daily kWh as Base64 PNG text. */
	private static String chart(String account, List<LocalDate> days, List<Double> kwh) {
		int w = 640, h = 360, left = 60, right = 15, top = 35, bottom = 40;
		double max = 1, total = 0;
		for (double k : kwh) {
			max = Math.max(max, k);
			total += k;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		double bar = (w - left - right) / (double) kwh.size();
		g.setColor(new Color(0x1A5884));
		for (int i = 0; i < kwh.size(); i++) {
			int height = (int) Math.round(kwh.get(i) / max * (h - top - bottom));
			g.fillRect(left + (int) (i * bar), h - bottom - height, Math.max(1, (int) bar - 1), height);
		}
		g.setColor(Color.DARK_GRAY);
		g.drawLine(left, top, left, h - bottom);
		g.drawLine(left, h - bottom, w - right, h - bottom);
		DateTimeFormatter f = DateTimeFormatter.ofPattern("M/d/yyyy");
		try {
			g.drawString("Daily usage of " + account + " (total " + Math.round(total) + " kWh)", left, 20);
			g.drawString(Math.round(max) + " kWh", 5, top + 5);
			g.drawString("0", left - 15, h - bottom);
			g.drawString(days.get(0).format(f), left, h - bottom + 18);
			g.drawString(days.get(days.size() - 1).format(f), w - right - 75, h - bottom + 18);
		} catch (Throwable noFonts) {
			// A JDK without fonts still draws the bars.
		}
		g.dispose();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---- meter ----

	private String getMeterReading(Map<String, String> p) {
		Rec a = store.account(v(p, "MemberSep"));
		String refusal = meterRefusal(a);
		if (refusal != null)
			return edit(refusal);
		int dials = Integer.parseInt(a.get("dials"));
		Rec latest = latestReading(a);
		long last = Long.parseLong(latest.get("value")), hi = (last + Long.parseLong(a.get("range"))) % (long) Math.pow(10, dials);
		String status = a.get("readStatus");
		String display = status.equals("7") ? "Please enter the reading shown on your meter."
				: status.equals("6") ? "A bill can be estimated from your reading." : "Meter readings are not being accepted for this account at this time.";
		return data(t("meterreadingmbrsep", a.get("mbrsep")) + t("meterreadingstatus", status) + t("meterreadingdials", a.get("dials"))
				+ t("meterreadinghireading", pad(hi, dials)) + t("meterreadingloreading", pad(last, dials)) + t("meterreadingmeter", a.get("meter"))
				+ t("meterreadingsvcaddr", a.get("svcaddr")) + t("readdate", Store.date(latest.get("date"), "yyMMdd")) + t("readtype", a.get("readtype"))
				+ t("demandacct", a.get("demandacct")) + t("buffer", "0") + t("displaystatus", display) + t("noofdays", a.get("noofdays"))
				+ t("meterread", pad(last, dials)) + t("readTypeStatus", "E".equals(a.get("readtype"))
						? "The last reading on file was estimated. Enter your reading to estimate your bill." : "The last reading on file is an actual reading."));
	}

	/** The last reading on file: the customer's latest one, else the billed reading (lastRead, readDate). */
	private static Rec latestReading(Rec a) {
		List<Rec> readings = a.all("reading");
		if (!readings.isEmpty())
			return readings.get(readings.size() - 1);
		return new Rec("reading").set("value", a.get("lastRead")).set("date", a.get("readDate"));
	}

	private static String meterRefusal(Rec a) {
		if (a == null)
			return "The account was not found.";
		if (a.get("meter").isEmpty() || a.get("meter").equals("EMPTY") || a.get("dials").isEmpty())
			return "There is no meter associated with this account.";
		if (!a.get("ACCTSTATUS1").toLowerCase().startsWith("a"))
			return "Meter readings are accepted only for active accounts.";
		return null;
	}

	private String updateMeterReading(Map<String, String> p) {
		Rec a = store.account(v(p, "memberSep"));
		String refusal = meterRefusal(a);
		if (refusal != null)
			return edit(refusal);
		if (!a.get("readStatus").equals("7"))
			return edit("Meter readings are not being accepted for this account at this time.");
		if (!v(p, "meterNumber").equalsIgnoreCase(a.get("meter")))
			return edit("Meter Reading: The meter number does not match the account.");
		String reading = v(p, "meterReading");
		if (!reading.matches("\\d+") || reading.length() != Integer.parseInt(a.get("dials")))
			return edit("Meter Reading: Invalid meter reading format for account.");
		LocalDate day = date(v(p, "meterReadingDate"), "MMddyy");
		int back = Integer.parseInt(a.get("noofdays"));
		if (day == null)
			return edit("Read Date: The date should not be empty.");
		if (day.isAfter(LocalDate.now()))
			return edit("Read Date: Date should not be greater than current date.");
		if (day.isBefore(LocalDate.now().minusDays(back)) || day.isBefore(LocalDate.parse(latestReading(a).get("date"))))
			return edit("Read Date: Date should not be less than " + back + " days from current date.");
		String to = v(p, "toEmail");
		if (!to.isEmpty() && !email(to))
			return edit("E-mail Address: Invalid e-mail address format.");
		a.add("reading").set("date", day.toString()).set("value", reading).set("serviceAddr", v(p, "serviceAddr")).set("email", to);
		a.set("readtype", "A");
		String text = "Your meter reading of " + reading + " for meter " + a.get("meter") + " taken on " + Store.date(day.toString(), "MM/dd/yyyy")
				+ " has been received.";
		if (!to.isEmpty())
			mail(to, "Meter reading received", text);
		return data(t("result", text));
	}

	/** The estimate runs from the reading the last bill was made from (lastRead, readDate) to the reading entered. */
	private String estimateABill(Map<String, String> p) {
		Rec a = store.account(v(p, "MemberSep"));
		String refusal = meterRefusal(a);
		if (refusal != null)
			return edit(refusal);
		String reading = v(p, "meterReading");
		if (reading.isEmpty())
			return edit("Meter Reading: You must enter a meter reading for the account to be estimated.");
		if (!reading.matches("\\d+"))
			return edit("Meter Reading: Invalid meter reading format for account.");
		if (!v(p, "meterReadStatus").equals("7") && !v(p, "meterReadStatus").equals("6"))
			return edit("A bill cannot be estimated for this account at this time.");
		LocalDate day = date(v(p, "meterReadingDate"), "MM/dd/yy"), lastDay = LocalDate.parse(a.get("readDate"));
		if (day == null)
			return edit("Read Date: The date should not be empty.");
		long days = ChronoUnit.DAYS.between(lastDay, day);
		if (days <= 0)
			return edit("Read Date: The date must be after the last read date, " + Store.date(lastDay.toString(), "MM/dd/yyyy") + ".");
		int dials = Integer.parseInt(a.get("dials"));
		long mod = (long) Math.pow(10, dials), previous = Long.parseLong(a.get("lastRead"));
		long used = ((Long.parseLong(reading) - previous) % mod + mod) % mod;
		double kwh = used * num(a.get("mult"));
		double charges = (num(root.get("customerCharge")) + kwh * num(root.get("energyRate"))) * (1 + num(root.get("taxRate")));
		double arrears = num(a.get("balance"));
		return data(t("meter", a.get("meter")) + t("readDate", v(p, "meterReadingDate")) + t("numberDaysofsvc", String.valueOf(days))
				+ t("meterRead", reading) + t("prevmeterRead", pad(previous, dials)) + t("mult", a.get("mult")) + t("kwh", String.valueOf(Math.round(kwh)))
				+ t("arrears", money(arrears)) + t("net", money(arrears + charges)));
	}

	// ---- outage ----

	private String getOutageInquiry(Map<String, String> p) {
		Rec a = store.account(v(p, "membersep"));
		if (a == null)
			for (Rec m : store.members())
				for (Rec acct : m.all("account"))
					if (!v(p, "location").isEmpty() && acct.get("location").equals(v(p, "location")))
						a = acct;
		Rec o = a == null ? null : openOutage(a);
		if (o == null)
			return data("<OutageExist>false</OutageExist>");
		String comments = o.get("comments"), phone = digits(o.get("phone"));
		int cut = Math.min(45, comments.length());
		return data("<OutageExist>true</OutageExist>" + t("caDate", Store.date(o.get("occurred"), "MM/dd/yy")) + t("caTime", o.get("occurredTime"))
				+ t("transDate", Store.date(o.get("reported"), "MM/dd/yy")) + t("transTime", o.get("reportedTime"))
				+ t("remark1", comments.substring(0, cut)) + t("remark2", comments.substring(cut)) + t("CallBackFlag", o.get("callback"))
				+ t("CallBackPhone", phone.length() == 10 ? phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6) : "000-000-0000")
				+ t("ETORDate", Store.date(o.get("etorDate"), "MM/dd/yy")) + t("ETORTime", o.get("etorTime")) + t("PowerOutFlag", o.get("confirmed")));
	}

	private static Rec openOutage(Rec a) {
		for (Rec o : a.all("outage"))
			if ("1".equals(o.get("open")))
				return o;
		return null;
	}

	private String reportAnOutage(Map<String, String> p) {
		Element d;
		try {
			d = xml(v(p, "xmlString"));
		} catch (Exception e) {
			return edit("The outage report could not be read, so it is");
		}
		Rec a = store.account(in(d, "MbrSep"));
		if (a == null)
			return edit("Account " + in(d, "MbrSep"));
		String status = a.get("Acctstatus").toUpperCase();
		if (!a.get("location").equals(in(d, "Location")) || status.contains("INACTIVE") || status.contains("NEW APPLICANT") || status.contains("PREVIOUS ACCOUNT"))
			return edit("Account " + a.get("mbrsep"));
		if (openOutage(a) != null)
			return edit("Account " + a.get("mbrsep") + " already has an open outage report, so it is");
		LocalDateTime now = LocalDateTime.now(), etor = now.plusHours(Long.parseLong(root.get("etorHours")));
		DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
		a.add("outage").set("occurred", now.toLocalDate().toString()).set("occurredTime", now.format(hm)).set("reported", now.toLocalDate().toString())
				.set("reportedTime", now.format(hm)).set("etorDate", etor.toLocalDate().toString()).set("etorTime", etor.format(hm))
				.set("phone", digits(in(d, "ContactPhone"))).set("comments", in(d, "Comments")).set("confirmed", "1".equals(in(d, "ConfirmedOutage")) ? "1" : "0")
				.set("callback", "1".equals(in(d, "CallBackRequired")) ? "1" : "0").set("open", "1");
		a.set("Outage", "true");
		return data("<output>success</output>");
	}

	// ---- information ----

	private String getLocations() {
		StringBuilder b = new StringBuilder("<data><listItems>");
		for (Rec o : root.all("office")) {
			b.append("<listItem>");
			for (String field : new String[] { "Latitude", "Longitude", "Description", "State", "Addr1", "Addr2", "City", "Zip", "EmailID",
					"Telephone", "Services", "WorkingHrs" })
				b.append(t(field, o.get(field)));
			b.append("</listItem>");
		}
		return b.append("</listItems></data>").toString();
	}

	private String sendEmail(Map<String, String> p) {
		if (!email(v(p, "From")))
			return "Your e-mail was not sent: the sender's e-mail address is not valid.";
		boolean office = false;
		for (Rec o : root.all("office"))
			office |= o.get("EmailID").equalsIgnoreCase(v(p, "To"));
		if (!office)
			return "Your e-mail was not sent: the office address is not known.";
		if (v(p, "MailMsg").length() > 500)
			return "Your e-mail was not sent: the message is longer than 500 characters.";
		mail(v(p, "To"), v(p, "Subject"), "From " + v(p, "Name") + " <" + v(p, "From") + ">, account " + v(p, "AccountNo") + ": " + v(p, "MailMsg"));
		return "Your e-mail has been sent Successfully.";
	}

	// ---- devices ----

	private String getDeviceStatus(Map<String, String> p) {
		Rec a = store.account(v(p, "membersep"));
		Rec dev = a == null ? null : device(a, v(p, "hardwareid"));
		if (dev == null)
			return data("<IsDeviceRegistered>No</IsDeviceRegistered><IsEnabled>0</IsEnabled>");
		return data("<IsDeviceRegistered>Yes</IsDeviceRegistered>" + t("IsEnabled", dev.get("enabled")) + t("ProfileName", dev.get("ProfileName")));
	}

	private static Rec device(Rec a, String hardwareId) {
		for (Rec d : a.all("device"))
			if (!hardwareId.isEmpty() && d.get("hardwareId").equals(hardwareId))
				return d;
		return null;
	}

	private static boolean nameTaken(Rec a, String name, String hardwareId) {
		for (Rec d : a.all("device"))
			if (d.get("ProfileName").equalsIgnoreCase(name) && !d.get("hardwareId").equals(hardwareId))
				return true;
		return false;
	}

	private String registerSmartDevice(Map<String, String> p) {
		Rec a = store.account(v(p, "Membersep"));
		String hw = v(p, "HardwareId"), name = v(p, "Profilename"), flag = v(p, "FlagOption").toUpperCase();
		if (a == null)
			return edit("The account was not found.");
		if (flag.equals("U")) {
			List<Rec> found = new ArrayList<Rec>();
			for (Rec acct : a.up.all("account"))
				if (device(acct, hw) != null)
					found.add(device(acct, hw));
			if (found.isEmpty())
				return "The Deviceid does not exist.";
			if (name.isEmpty() || name.length() > 20)
				return edit("The Device Name should be 1 to 20 characters.");
			for (Rec d : found)
				if (nameTaken(d.up, name, hw))
					return "A device with the same device profilename with the membersep already exist.";
			for (Rec d : found)
				d.set("ProfileName", name);
			return "Device name updated Successfully.";
		}
		Rec dev = device(a, hw);
		if (flag.equals("E") || flag.equals("D")) {
			if (dev == null)
				return "The Deviceid does not exist.";
			dev.set("enabled", flag.equals("E") ? "1" : "0");
			return flag.equals("E") ? "Device Enabled Successfully." : "Device Disabled Successfully.";
		}
		if (!flag.equals("A"))
			return edit("Unknown FlagOption " + flag + ".");
		if (hw.isEmpty())
			return edit("The device id is missing.");
		if (name.isEmpty() || name.length() > 20)
			return edit("The Device Name should be 1 to 20 characters.");
		if (nameTaken(a, name, hw))
			return "A device with the same device profilename with the membersep already exist.";
		if (dev == null)
			dev = a.add("device").set("hardwareId", hw).set("state", "1");
		dev.set("ProfileName", name).set("enabled", "1").set("manufacture", v(p, "Manufacture")).set("model", v(p, "Modelname"))
				.set("os", v(p, "Osname")).set("osversion", v(p, "Osversion")).set("notifyId", v(p, "Notifyid"))
				.set("pushNotifyType", v(p, "pushNotifyType")).set("appVersion", v(p, "AppVersion"));
		return "Device Successfully Registered.";
	}

	// ---- e-notifications ----

	private String getBillMethodTypes() {
		StringBuilder b = new StringBuilder("<data>");
		for (String kind : new String[] { "EBill", "EDelinquent" }) {
			b.append("<").append(kind).append(">");
			for (Rec r : root.all(kind))
				b.append("<listitem>").append(t("code", r.get("code"))).append(t("description", r.get("description"))).append("</listitem>");
			b.append("</").append(kind).append(">");
		}
		return b.append("</data>").toString();
	}

	private String getEbilldetails(Map<String, String> p) {
		Rec a = store.account(v(p, "MemberSep"));
		if (a == null)
			return edit("The account was not found.");
		if ("1".equals(a.get("SEDCPPM")))
			return edit("E-Bill/E-Delinquent is not available on this account.");
		return data(t("email1", or(a.get("ebillEmail1"), email(a.get("EmailAddr")) ? a.get("EmailAddr") : "")) + t("email2", a.get("ebillEmail2")) + t("code1", or(a.get("code1"), "0"))
				+ t("code2", or(a.get("code2"), "0")));
	}

	private String updateEbilldetails(Map<String, String> p) {
		Rec a = store.account(v(p, "MemberSep"));
		if (a == null)
			return edit("The account was not found.");
		if ("1".equals(a.get("SEDCPPM")))
			return edit("E-Bill/E-Delinquent is not available on this account.");
		String type = v(p, "notificationtype").toUpperCase();
		if (!type.equals("E-BILL") && !type.equals("E-DELINQUENT"))
			return edit("Unknown notification type " + type + ".");
		String list = type.equals("E-BILL") ? "EBill" : "EDelinquent", code = v(p, "billcode");
		Rec choice = null;
		for (Rec r : root.all(list))
			if (r.get("code").equals(code))
				choice = r;
		if (choice == null)
			return edit("Please select a delivery method.");
		if (!email(v(p, "email1")))
			return edit("E-Mail 1: Invalid e-mail address format.");
		if (!v(p, "email2").isEmpty() && !email(v(p, "email2")))
			return edit("E-Mail 2: Invalid e-mail address format.");
		a.set(type.equals("E-BILL") ? "code1" : "code2", code).set("ebillEmail1", v(p, "email1")).set("ebillEmail2", v(p, "email2"));
		return data(t("result", (type.equals("E-BILL") ? "Your bill" : "Your delinquent notices") + " will be delivered by " + choice.get("description") + "."));
	}

	// ---- budget and levelized billing ----

	private String getLevelizedBillingDetails(Map<String, String> p) {
		Rec a = store.account(v(p, "MemberSep"));
		String refusal = planRefusal(a);
		if (refusal != null)
			return edit(refusal);
		if (!a.get("location").equals(v(p, "location")))
			return edit("The service location does not match the account.");
		int code = (int) num(or(a.get("budgetCode"), "0"));
		String amount = code == 0 ? money(suggested(a)) : a.get("budgetAmount");
		return data(t("BudgetBillCode", String.valueOf(code)) + t("Amount", amount) + t("ReviewMonth", or(a.get("reviewMonth"), "0"))
				+ t("isAmountEditable", root.get("planAmountEditable")) + t("isRiviewMnthEditable", root.get("planReviewMonthEditable")));
	}

	private static String planRefusal(Rec a) {
		if (a == null)
			return "The account was not found.";
		if (!a.get("ACCTSTATUS1").toLowerCase().startsWith("a") || "1".equals(a.get("SEDCPPM")))
			return "Budget and levelized billing are not available on this account.";
		return null;
	}

	/** The plan amount the utility offers: the average of the account's bills. */
	private static double suggested(Rec a) {
		double sum = 0;
		List<Rec> bills = a.all("bill");
		for (Rec b : bills)
			sum += num(b.get("total"));
		return bills.isEmpty() ? num(a.get("balance")) : Math.round(sum / bills.size()) * 1.0;
	}

	private String updateLevelizedBillingDetails(Map<String, String> p) {
		Rec a = store.account(v(p, "MembrSep"));
		String refusal = planRefusal(a);
		if (refusal != null)
			return edit(refusal);
		if (!a.get("location").equals(v(p, "location")))
			return edit("The service location does not match the account.");
		String type = v(p, "BillType").toUpperCase();
		int code = (int) num(v(p, "code")), current = (int) num(or(a.get("budgetCode"), "0"));
		String plan = type.equals("L") ? "Levelized Billing" : "Budget Billing";
		if (!type.equals("L") && !type.equals("B"))
			return edit("Unknown billing type " + type + ".");
		if (code == 0) {
			if (current != (type.equals("L") ? 2 : 1))
				return edit("The account is not enrolled in " + plan + ".");
			a.set("budgetCode", "0").set("budgetAmount", "").set("reviewMonth", "0");
			return data(t("result", "You have been removed from " + plan + "."));
		}
		if (code != (type.equals("L") ? 2 : 1))
			return edit("Unknown plan code " + v(p, "code") + ".");
		double amount = type.equals("L") ? suggested(a) : num(v(p, "Billamount"));
		int month = type.equals("L") ? 0 : (int) num(v(p, "BillReviewMonth"));
		if (!(amount > 0))
			return edit("Amount: The amount must be greater than zero.");
		if (type.equals("B") && (month < 1 || month > 12))
			return edit("Review Month: The required field is empty.");
		a.set("budgetCode", String.valueOf(code)).set("budgetAmount", money(amount)).set("reviewMonth", String.valueOf(month));
		return data(t("result", (current == code ? "Your " + plan + " plan has been updated" : "You have been enrolled in " + plan)
				+ ": $" + money(amount) + " a month."));
	}

	// ---- auto-pay ----

	/** 0 not enrolled, 1 by card, 2 by e-check, 3 paid by draft, 4 not allowed. */
	private static int autoPayFlag(Rec a) {
		String status = a.get("Acctstatus").toUpperCase();
		if (status.contains("INACTIVE") || status.contains("PREVIOUS ACCOUNT") || status.contains("NEW APPLICANT") || ppm(a)
				|| "true".equalsIgnoreCase(a.get("SecondaryAccount")))
			return 4;
		String type = a.get("apType");
		return type.equals("DRAFT") ? 3 : type.equals("CC") ? 1 : type.equals("EC") ? 2 : 0;
	}

	private String getAutoPayData(Map<String, String> p) {
		Rec m = store.member(v(p, "MemberNumber"));
		String type = v(p, "AutoPayType").toUpperCase();
		if (m == null || (!type.equals("CC") && !type.equals("EC")))
			return data(t("error", "No Auto-Pay information was found for member " + v(p, "MemberNumber") + "."));
		StringBuilder b = new StringBuilder("<data>");
		Rec pr = m.one(type.equals("CC") ? "apCC" : "apEC");
		String[] status = { "Not enrolled", "Enrolled by Credit Card", "Enrolled by E-Check", "Paid by bank draft", "Auto-Pay not allowed" };
		if (type.equals("CC")) {
			b.append(t("AutoPayCCMessage", root.get("autoPayCCMessage")) + t("AutoPayECMessage", root.get("autoPayECMessage"))
					+ t("SErrorCode", "0") + t("HPErrorCode", "0") + t("CheckVal", "0"));
			for (String tag : AP_CC) {
				String value = pr == null ? "" : pr.get(tag);
				if (tag.equals("CreditCardNumber") && value.length() > 4)
					value = "************" + value.substring(value.length() - 4);
				b.append(t(tag, value));
			}
		} else {
			b.append(t("AutoPayECMessage", root.get("autoPayECMessage")) + t("CoopParamMD24", "0") + t("SErrorCode", "0") + t("HPErrorCode", "0")
					+ t("mbrSep", m.get("number")));
			for (String[] tag : AP_EC)
				b.append(t(tag[1], pr == null ? "" : pr.get(tag[1])));
			for (String tag : new String[] { "endDateMM", "endDateDD", "endDateYY", "receiptEmail" })
				b.append(t(tag, pr == null ? "" : pr.get(tag)));
		}
		b.append("<listItems>");
		for (Rec a : m.all("account")) {
			int flag = autoPayFlag(a);
			b.append("<listItem>").append(t("account", a.get("mbrsep"))).append(t("statusFlag", String.valueOf(flag))).append(t("status", status[flag]))
					.append(t("svcaddr", a.get("svcaddr"))).append(t("balance", money(num(a.get("balance")))));
			if (type.equals("CC"))
				b.append(t("AutoPayDate", a.get("apDate"))).append(t("AutoPayMaxAmt", or(a.get("apMax"), "0.00")));
			else
				b.append(t("CheckCode", a.get("checkcode").contains("01") ? "1" : "0")).append(t("payAmt", or(a.get("apMax"), "0.00")))
						.append(t("Flag", "0")).append(t("autoPayDate", a.get("apDate")));
			b.append(t("Buffer", "0")).append("</listItem>");
		}
		return b.append("</listItems></data>").toString();
	}

	private String updateAutoPay(Map<String, String> p, boolean delete) {
		String type = v(p, "AutoPayType").toUpperCase(), kind = type.equals("CC") ? "Credit Card" : "E-Check";
		Element d, det;
		try {
			d = xml(Crypto.decrypt(v(p, "inputData")));
			det = first(d, type.equals("CC") ? "CCDetls" : "ECDetls");
		} catch (Exception e) {
			return data(t("error", "The Auto-Pay request could not be read."));
		}
		Rec m = det == null ? null : store.member(in(det, "MemberNumber"));
		if (m == null || (!type.equals("CC") && !type.equals("EC")))
			return data(t("error", "The Auto-Pay request names no member of this utility."));
		String profileTag = type.equals("CC") ? "apCC" : "apEC";
		Rec old = m.one(profileTag);
		if (delete) {
			if (old == null)
				return edit("There is no Auto-Pay by " + kind + " profile to delete.");
			m.kids.remove(old);
			for (Rec a : m.all("account"))
				if (a.get("apType").equals(type))
					a.set("apType", "").set("apDate", "").set("apMax", "");
			return data(t("result", "Your Auto-Pay by " + kind + " profile has been deleted."));
		}
		String[] end = { "", "", "" };
		String endDate = in(det, "EndDate");
		if (!endDate.isEmpty()) {
			LocalDate day = date(endDate, "MMddyy");
			if (day == null)
				return edit("Ending Date: Invalid date.");
			if (day.isBefore(LocalDate.now()))
				return edit("Ending Date: The ending date cannot be in the past.");
			end = new String[] { endDate.substring(0, 2), endDate.substring(2, 4), endDate.substring(4, 6) };
		}
		Rec values = new Rec(profileTag);
		if (type.equals("CC")) {
			String number = in(det, "CreditCardNumber"), exp = in(det, "CreditCardExpDate");
			if (number.contains("*")) {
				if (old == null)
					return edit("Card Number: Please enter the full Credit Card Number.");
				number = old.get("CreditCardNumber");
			} else if (!luhn(digits(number)))
				return edit("Card Number: Please enter a valid credit card number.");
			if (!expires(exp.length() == 4 ? exp.substring(2) : "", exp.length() == 4 ? exp.substring(0, 2) : ""))
				return edit("Expiration Date: Invalid expiration date.");
			if (in(det, "CreditCardName").isEmpty())
				return edit("Name on Card: Please enter the name as shown on the card.");
			if (!in(det, "CreditCardType").matches("0?[1-4]"))
				return edit("Card Type: Select Card Type.");
			if (digits(in(det, "CreditCardZip")).length() != 5 && digits(in(det, "CreditCardZip")).length() != 9)
				return edit("Billing Zip: Invalid zip format.");
			if (!email(in(det, "EmailAddress")))
				return edit("E-Mail ID: Invalid e-mail address format.");
			values.set("CreditCardType", String.format("%02d", (int) num(in(det, "CreditCardType")))).set("CreditCardNumber", digits(number)).set("CreditCardName", in(det, "CreditCardName"))
					.set("CreditCardExpYear", exp.substring(0, 2)).set("CreditCardExpMonth", exp.substring(2)).set("CreditCardZip", digits(in(det, "CreditCardZip")))
					.set("CreditCardCVV2", in(det, "CreditCardCVV2")).set("EndDateMM", end[0]).set("EndDateDD", end[1]).set("EndDateYY", end[2])
					.set("EMailAddress", in(det, "EmailAddress")).set("ReceiptEMail", in(det, "EmailAddress"));
		} else {
			for (String[] tag : AP_EC)
				values.set(tag[1], in(det, tag[0]));
			if (values.get("firstName").isEmpty() || values.get("lastName").isEmpty())
				return edit("First Name and Last Name: The required field is empty.");
			if (digits(values.get("bankRouting")).length() != 9)
				return edit("Routing Number: You must enter a 9 digit numeric value.");
			if (values.get("bankAcctNumber").contains("*")) {
				if (old == null)
					return edit("Account Number: Please enter full Account Number.");
				values.set("bankAcctNumber", old.get("bankAcctNumber"));
			}
			if (values.get("bankAcctNumber").isEmpty())
				return edit("Account Number: The required field is empty.");
			if (!email(values.get("emailAddress")))
				return edit("E-Mail ID: Invalid e-mail address format.");
			values.set("endDateMM", end[0]).set("endDateDD", end[1]).set("endDateYY", end[2]).set("receiptEmail", values.get("emailAddress"));
		}
		List<Rec> enrol = new ArrayList<Rec>(), drop = new ArrayList<Rec>();
		List<String[]> terms = new ArrayList<String[]>();
		for (Element row : each(d, "Account")) {
			Rec a = store.account(in(row, "MbrSep"));
			if (a == null || a.up != m)
				return edit("Account " + in(row, "MbrSep") + " is not an account of member " + m.get("number") + ".");
			if (autoPayFlag(a) >= 3)
				continue;
			if ("1".equals(in(row, "isChecked"))) {
				if (type.equals("EC") && a.get("checkcode").contains("01"))
					return edit("You cannot make E-Check payment for account " + a.get("mbrsep") + ".");
				int day = (int) num(in(row, "AutoPayDate"));
				double max = num(in(row, "AmountToPay"));
				if (day < 1 || day > 28)
					return edit("You must select a pay date. ");
				if (!(max >= 0))
					return edit("Account " + a.get("mbrsep") + ": Invalid maximum amount.");
				enrol.add(a);
				terms.add(new String[] { String.format("%02d", day), money(max) });
			} else if (a.get("apType").equals(type))
				drop.add(a);
		}
		Rec pr = m.need(profileTag);
		pr.a.putAll(values.a);
		for (int i = 0; i < enrol.size(); i++)
			enrol.get(i).set("apType", type).set("apDate", terms.get(i)[0]).set("apMax", terms.get(i)[1]);
		for (Rec a : drop)
			a.set("apType", "").set("apDate", "").set("apMax", "");
		return data(t("result", "Your Auto-Pay by " + kind + " information has been saved."));
	}

	// ---- one-time payments ----

	private String getECheckProfile(Map<String, String> p) {
		Rec a = store.account(v(p, "membersep"));
		if (a == null)
			return edit("The account was not found.");
		Rec pr = a.up.one("ecProfile");
		StringBuilder b = new StringBuilder("<data>").append(t("ProfileExists", pr == null ? "0" : "1"));
		if (pr != null)
			for (String tag : EC_PROFILE)
				b.append(t(tag, pr.get(tag)));
		b.append("<AdditionalSettings>").append(t("MaxECheckPayment", root.get("maxECheck"))).append("</AdditionalSettings>");
		for (Rec f : root.all("fee"))
			if (f.get("type").equals("EC"))
				b.append("<ConvFeeTier>").append(t("MinPaymentAmount", f.get("min"))).append(t("MaxPaymentAmount", f.get("max")))
						.append(t("Fee", f.get("fee"))).append("</ConvFeeTier>");
		return b.append("</data>").toString();
	}

	private String getCCProfile(Map<String, String> p) {
		Rec a = store.account(v(p, "membersep"));
		if (a == null)
			return edit("The account was not found.");
		Rec pr = a.up.one("ccProfile");
		StringBuilder b = new StringBuilder("<data>").append(t("ProfileExists", pr == null ? "0" : "1"));
		if (pr != null) {
			String number = pr.get("number");
			b.append("<CCProfile>").append(t("maskedCCNumber", number.substring(Math.max(0, number.length() - 4))));
			// The month goes out as a plain integer ("5"): the card screen compares it with its spinner month without the leading zero.
			for (String tag : new String[] { "cardType", "expMonth", "expYear", "nameOnCard", "billingAddrZip" })
				b.append(t(tag, tag.equals("expMonth") ? String.valueOf((int) num(pr.get(tag))) : pr.get(tag)));
			b.append("</CCProfile>");
		}
		return b.append("<AdditionalSettings>").append(t("MaxCreditCardPayment", root.get("maxCreditCard"))).append("</AdditionalSettings></data>").toString();
	}

	private double fee(String type, double total) {
		double cents = Math.round(total * 100) / 100.0;
		for (Rec f : root.all("fee"))
			if (f.get("type").equals(type) && cents >= num(f.get("min")) && cents <= num(f.get("max")))
				return num(f.get("fee"));
		return 0;
	}

	private String getConvFee(Map<String, String> p) {
		Element d;
		try {
			d = xml(v(p, "accountsInfo"));
		} catch (Exception e) {
			return edit("The payment request could not be read.");
		}
		String type = in(d, "type").toUpperCase();
		if (!type.equals("EC") && !type.equals("CC"))
			return edit("Unknown payment type " + type + ".");
		double total = 0;
		for (Element row : each(d, "accountdetails")) {
			Rec a = store.account(in(row, "account"));
			double amount = num(in(row, "amount"));
			if (a == null)
				return edit("Account " + in(row, "account") + " was not found.");
			if (!(amount >= 0))
				return edit("Amount: Invalid amount for account " + a.get("mbrsep") + ".");
			if (type.equals("EC") && a.get("checkcode").contains("01"))
				return edit("E-Check payments are not accepted from account " + a.get("mbrsep") + ".");
			total += amount;
		}
		// No limit refusal here: an <edit> disables the payment screen, while the screens check the
		// total against the limit themselves and let the user lower the amounts; the payment enforces it.
		double fee = fee(type, total);
		return "<data>" + t("totalAmount", money(total)) + t("ConvFee", money(fee)) + t("PayAmount", money(total + fee)) + "</data>";
	}

	private String limit(String type, double total) {
		double max = num(root.get(type.equals("EC") ? "maxECheck" : "maxCreditCard"));
		if (!(total > 0))
			return "Amount should be greater than $0.00.";
		if (total > max)
			return "The maximum " + (type.equals("EC") ? "e-check" : "credit card") + " payment amount of $" + money(max) + " has been exceeded.";
		return null;
	}

	private static String declined(String message) {
		return "<Status>Declined</Status><ApprovalCode>0</ApprovalCode>" + t("ApprovalMessage", message);
	}

	/** MakeECPayment and MakeCCPayment: the answer is not encrypted and has no <data> root. */
	private String pay(String type, Map<String, String> p) {
		Element d, det;
		try {
			d = xml(Crypto.decrypt(v(p, "inputData")));
			det = first(d, type.equals("EC") ? "ECDetls" : "CCDetls");
		} catch (Exception e) {
			return declined("The payment data could not be read.");
		}
		List<Rec> accounts = new ArrayList<Rec>();
		List<Double> amounts = new ArrayList<Double>();
		double total = 0;
		for (Element row : each(d, "Account")) {
			Rec a = store.account(in(row, "MbrSep"));
			double amount = num(in(row, "PaymentAmt"));
			if (a == null)
				return declined("Account " + in(row, "MbrSep") + " was not found.");
			if (!(amount >= 0))
				return declined("Invalid payment amount for account " + a.get("mbrsep") + ".");
			if (amount == 0)
				continue;
			if ("true".equalsIgnoreCase(a.get("SecondaryAccount")))
				return declined(a.get("mbrsep") + ": Transaction not allowed on secondary account.");
			if (type.equals("EC") && a.get("checkcode").contains("01"))
				return declined("E-Check payments are not accepted from account " + a.get("mbrsep") + ".");
			accounts.add(a);
			amounts.add(amount);
			total += amount;
		}
		String refusal = det == null ? "The payment details are missing." : limit(type, total);
		if (refusal != null)
			return declined(refusal);
		Rec m = accounts.get(0).up;
		if (type.equals("EC")) {
			String bank = in(det, "BankAcctNum");
			if (in(det, "FirstName").isEmpty() || in(det, "LastName").isEmpty())
				return declined("First Name and Last Name: The required field is empty.");
			if (digits(in(det, "RoutingNum")).length() != 9)
				return declined("Routing Number: You must enter a 9 digit numeric value.");
			if (bank.contains("*")) {
				if (m.one("ecProfile") == null)
					return declined("Account Number: Please enter full Account Number.");
				bank = m.one("ecProfile").get("BankAcctNumber");
			}
			if (digits(bank).isEmpty())
				return declined("Account Number: The required field is empty.");
			if ("1".equals(in(det, "Updateprofile"))) {
				String ssn = digits(in(det, "SSN")), ext = in(det, "ZipCodeExt");
				m.need("ecProfile").set("Name", in(det, "FirstName")).set("lastName", in(det, "LastName")).set("middleName", in(det, "MiddleName"))
						.set("Suffix", in(det, "Suffix")).set("Phone", in(det, "PhoneNumber")).set("Email", in(det, "Email"))
						.set("Address1", in(det, "Address1")).set("City", in(det, "City")).set("State", in(det, "State"))
						.set("Zip", in(det, "ZipCode") + "-" + (ext.isEmpty() ? "0000" : ext)).set("CountryCode", in(det, "CountryCode"))
						.set("TransitNumber", digits(in(det, "RoutingNum"))).set("BankAcctNumber", bank).set("BirthDate", or(in(det, "BirthDate"), "00/00/0000"))
						.set("AccountType", in(det, "AcctType")).set("DriverLicenceState", in(det, "LicState")).set("DriverLicenceNumber", in(det, "LicIDNum"))
						.set("ProfileSSN", ssn.length() == 9 ? ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5) : "")
						.set("companyName", in(det, "CompanyName"));
			}
		} else {
			String number = in(det, "Number");
			if (number.contains("*")) {
				if (m.one("ccProfile") == null)
					return declined("Card Number: Please enter the full Credit Card Number.");
				number = m.one("ccProfile").get("number");
			} else if (!luhn(digits(number)))
				return declined("Card Number: Please enter a valid credit card number.");
			if (!expires(in(det, "ExpMonth"), in(det, "ExpYear")))
				return declined("Expiration Date: Invalid expiration date.");
			if (!"0".equals(root.one("settings").text("S9")) && !in(det, "CVV").matches("\\d{3,4}"))
				return declined("Security Code: The required field is empty.");
			if ("1".equals(in(det, "UpdateProfile"))) {
				String ext = digits(in(det, "ZipExt"));
				m.need("ccProfile").set("number", digits(number)).set("cardType", in(det, "Type")).set("expMonth", String.format("%02d", (int) num(in(det, "ExpMonth"))))
						.set("expYear", String.format("%02d", (int) num(in(det, "ExpYear")) % 100)).set("nameOnCard", in(det, "Name"))
						.set("billingAddrZip", digits(in(det, "Zip")) + (ext.equals("0000") ? "" : ext));
			}
		}
		double fee = fee(type, total);
		String confirmation = type + store.nextConfirmation(), today = LocalDate.now().toString();
		for (int i = 0; i < accounts.size(); i++) {
			Rec a = accounts.get(i);
			a.set("balance", money(num(a.get("balance")) - amounts.get(i)));
			a.add("payment").set("paymentDate", today).set("amount", money(amounts.get(i))).set("mbrFee", money(i == 0 ? fee : 0))
					.set("deposit", "0.00").set("otherDeposit", "0.00").set("checkNumber", type.equals("EC") ? confirmation : "")
					.set("ccAuthCode", type.equals("CC") ? confirmation : "").set("batch", "WEB" + Store.date(today, "MMdd")).set("district", "01");
			Rec alerts = a.one("alerts");
			for (Rec sub : alerts == null ? new ArrayList<Rec>() : alerts.all("sub"))
				if (sub.get("id").equals("5") && ((int) num(sub.get("type")) & 2) != 0 && email(alerts.get("Email")))
					mail(alerts.get("Email"), "Payment confirmation", "Payment of $" + money(amounts.get(i)) + " to account " + a.get("mbrsep")
							+ " received, confirmation " + confirmation + ".");
		}
		return "<Status>Approved</Status>" + t("ApprovalCode", confirmation + "~0~TRK" + confirmation.substring(2))
				+ t("ApprovalMessage", "Payment of $" + money(total + fee) + " accepted.");
	}

	// ---- alerts ----

	private String getMobileProvidersList() {
		StringBuilder b = new StringBuilder("<data><listItems>");
		for (Rec r : root.all("provider"))
			b.append("<listItem>").append(t("ProviderId", r.get("id"))).append(t("ProviderName", r.get("name"))).append("</listItem>");
		return b.append("</listItems></data>").toString();
	}

	/** The account's alert contacts and subscriptions, made with defaults when the account has none yet. */
	private Rec alerts(Rec a) {
		Rec r = a.one("alerts");
		if (r == null)
			r = a.add("alerts").set("ProviderId", "0").set("Email", email(a.get("EmailAddr")) ? a.get("EmailAddr") : "").set("Mobile", "")
					.set("Home", "").set("PhoneFlag", "0").set("LowBalThreshold", "0.00").set("HUThreshold", "0.00").set("Param621", "0");
		return r;
	}

	private String getSubscriptionDetails(Map<String, String> p) {
		Element q;
		try {
			q = xml(p.getOrDefault("memberSep", ""));
		} catch (Exception e) {
			return edit("The request could not be read.");
		}
		Rec a = store.account(in(q, "memberSep"));
		if (a == null)
			return edit("The account was not found.");
		Rec r = alerts(a);
		boolean voice = !"0".equals(in(q, "hasVoiceAlert")), meterAlert = !"0".equals(in(q, "isMeterAlertExsits")) && meterRefusal(a) == null;
		StringBuilder b = new StringBuilder("<Output>");
		for (String field : new String[] { "ProviderId", "Email", "Mobile", "Home", "PhoneFlag", "LowBalThreshold", "HUThreshold", "Param621" })
			b.append(t(field, r.get(field)));
		b.append("<DeviceList>");
		for (Rec d : a.all("device"))
			b.append("<Device>").append(t("DeviceId", d.get("hardwareId"))).append(t("ProfileName", d.get("ProfileName")))
					.append(t("IsEnabled", d.get("enabled"))).append(t("State", or(d.get("state"), "1"))).append("</Device>");
		b.append("</DeviceList><listitems>");
		for (Rec alert : root.all("alert")) {
			Rec sub = null;
			for (Rec s : r.all("sub"))
				if (s.get("id").equals(alert.get("id")))
					sub = s;
			int channels = sub == null ? 0 : (int) num(sub.get("type"));
			boolean offered = "1".equals(alert.get("enabled")) && (meterAlert || !alert.get("id").equals("11"));
			b.append("<listitem>").append(t("AlertId", alert.get("id"))).append(t("AlertType", String.valueOf(voice ? channels : channels & ~8)))
					.append(t("Enabled", offered ? "1" : "0")).append(t("Header", alert.get("header"))).append(t("Criteria", sub == null ? "" : sub.get("criteria")))
					.append("</listitem>");
		}
		return b.append("</listitems></Output>").toString();
	}

	private String addModifySubscriptionDetails(Map<String, String> p) {
		Rec a = store.account(v(p, "Membersep"));
		Element d;
		try {
			d = xml(p.getOrDefault("SubscriptionDetails", ""));
		} catch (Exception e) {
			return edit("The alert preferences could not be read.");
		}
		if (a == null)
			return edit("The account was not found.");
		String mail = in(d, "Email"), mobile = digits(in(d, "Mobile")), provider = or(in(d, "ProviderId"), "0");
		if (!mail.isEmpty() && !email(mail))
			return edit("E-mail Address: Invalid e-mail address format.");
		if (!mobile.isEmpty() && mobile.length() != 10)
			return edit("Mobile Number: Invalid mobile number.");
		List<Element> alerts = each(d, "Alert");
		for (Element e : alerts) {
			int channels = (int) num(in(e, "AlertType"));
			if ((channels & 1) != 0 && (mobile.isEmpty() || num(provider) <= 0))
				return edit("Mobile Number: A mobile number and a provider are needed for text alerts.");
			if ((channels & 2) != 0 && mail.isEmpty())
				return edit("E-mail Address: An e-mail address is needed for e-mail alerts.");
		}
		Rec r = alerts(a);
		r.set("Email", mail).set("Mobile", mobile).set("ProviderId", provider).set("Param621", or(v(p, "Param621"), r.get("Param621")));
		if (first(d, "Home") != null)
			r.set("Home", digits(in(d, "Home")));
		if (first(d, "PhoneFlag") != null)
			r.set("PhoneFlag", in(d, "PhoneFlag"));
		if (!in(d, "LowBalanceThreshold").isEmpty())
			r.set("LowBalThreshold", money(num(in(d, "LowBalanceThreshold"))));
		if (!in(d, "HUThreshold").isEmpty())
			r.set("HUThreshold", in(d, "HUThreshold").replace(",", ""));
		for (Element e : each(d, "Device")) {
			Rec dev = device(a, in(e, "DeviceId"));
			if (dev == null)
				continue;
			if (in(e, "State").equals("D"))
				a.kids.remove(dev);
			else
				dev.set("enabled", in(e, "IsEnabled").contains("1") ? "1" : "0").set("state", or(in(e, "State"), "1"));
		}
		for (Element e : alerts) {
			Rec sub = null;
			for (Rec s : r.all("sub"))
				if (s.get("id").equals(in(e, "AlertId")))
					sub = s;
			if (sub == null)
				sub = r.add("sub").set("id", in(e, "AlertId"));
			sub.set("type", String.valueOf((int) num(in(e, "AlertType")))).set("criteria", in(e, "Criteria"));
		}
		return data("<result>Your alert preferences have been updated.</result>");
	}

	// ---- helpers ----

	private void mail(String to, String subject, String body) {
		root.add("mail").set("to", to).set("subject", subject).set("sent", LocalDateTime.now().toString()).text = body;
	}

	private static boolean ppm(Rec a) {
		return a.get("Acctstatus").contains("PPM");
	}

	private static boolean phoneOk(Rec m, String typed) {
		String d = digits(typed);
		return d.length() >= 4 && digits(m.get("phone")).endsWith(d);
	}

	private static List<Rec> newestFirst(List<Rec> rows, String dateKey) {
		List<Rec> out = new ArrayList<Rec>(rows);
		Collections.reverse(out);
		out.sort(Comparator.comparing((Rec r) -> r.get(dateKey)).reversed());
		return out;
	}

	static boolean luhn(String number) {
		if (number.length() < 13 || number.length() > 19)
			return false;
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int n = number.charAt(number.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (n * 2 > 9 ? n * 2 - 9 : n * 2) : n;
		}
		return sum % 10 == 0;
	}

	/** A card expiry (month, 2- or 4-digit year) that has not passed. */
	static boolean expires(String month, String year) {
		try {
			int y = Integer.parseInt(year.trim()), mo = Integer.parseInt(month.trim());
			return mo >= 1 && mo <= 12 && !YearMonth.of(y < 100 ? 2000 + y : y, mo).isBefore(YearMonth.now());
		} catch (Exception e) {
			return false;
		}
	}

	/** "M/D/YYYY" (the usage graph's dates, with a trailing space). */
	private static LocalDate mdy(String text) {
		try {
			String[] part = text.trim().split("/");
			return LocalDate.of(Integer.parseInt(part[2]), Integer.parseInt(part[0]), Integer.parseInt(part[1]));
		} catch (Exception e) {
			return null;
		}
	}

	private static LocalDate date(String text, String pattern) {
		try {
			return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern.replace("yy", "uu")));
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether dotted version a is older than b. */
	static boolean older(String a, String b) {
		if (a.isEmpty() || b.isEmpty())
			return false;
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? (long) num(x[i]) : 0, q = i < y.length ? (long) num(y[i]) : 0;
			if (p != q)
				return p < q;
		}
		return false;
	}

	/** Parses XML text that may be a fragment without a root, under a wrapping element. */
	static Element xml(String text) throws Exception {
		String body = text.trim();
		if (body.startsWith("<?xml"))
			body = body.substring(body.indexOf("?>") + 2);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<r>" + body + "</r>")))
				.getDocumentElement();
	}

	static Element first(Element e, String tag) {
		NodeList list = e.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	/** The trimmed text of the first element named tag under e, or "". */
	static String in(Element e, String tag) {
		Element found = first(e, tag);
		return found == null ? "" : found.getTextContent().trim();
	}

	static List<Element> each(Element e, String tag) {
		List<Element> out = new ArrayList<Element>();
		NodeList list = e.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++)
			out.add((Element) list.item(i));
		return out;
	}

	static String enc(String text) {
		try {
			return Crypto.encrypt(text);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String v(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value.trim();
	}

	static String or(String value, String fallback) {
		return value == null || value.isEmpty() ? fallback : value;
	}

	static String x(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String t(String tag, String value) {
		return "<" + tag + ">" + x(value == null ? "" : value) + "</" + tag + ">";
	}

	private static void opt(StringBuilder b, String tag, String value) {
		if (value != null && !value.isEmpty())
			b.append(t(tag, value));
	}

	static String data(String inner) {
		return "<data>" + inner + "</data>";
	}

	static String edit(String message) {
		return data(t("edit", message));
	}

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}

	static boolean email(String s) {
		return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/** Money text as a number (commas, $ and spaces dropped); NaN when it is none. */
	static double num(String s) {
		try {
			return Double.parseDouble(s.replace(",", "").replace("$", "").trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	static String money(double d) {
		return String.format(Locale.US, "%.2f", Math.abs(d) < 0.005 ? 0.0 : d);
	}

	private static String pad(long n, int width) {
		return String.format("%0" + width + "d", n);
	}
}
