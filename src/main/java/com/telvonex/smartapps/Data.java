/*
 * Holds the app's shared runtime state as public static fields of the nested Account class, so
 * every screen reads and writes the same values without passing an object around. Screens such as
 * EDelinquent read settings like osVersion and set flags like fromAcctList, locationDetails and
 * callGetLocation directly. Nothing here synchronizes access, and nothing resets these values.
 * Each field keeps its initializer value, or Java's default of null, 0 or false, until some code
 * assigns it.
 */
package com.telvonex.smartapps;

import android.content.Context;

import com.telvonex.smartapps.actvtmangngservs.MyCount;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.HashMap;

public class Data {

	
 /**
  * All members are static, so the class is never instantiated and its fields live for the whole
  * process.
  */
 public static class Account {

		public static int currentActivity;
		
		/**
		 * Keeps track of the idle time.
		 */
		public static int mIntIdleSeconds = 0;
	    
	    /**
	     * Starts false, and no code here sets it.
	     */
	    public static boolean mBoolInitialized = false;

		public static MyCount counter;
		
		/**
		 * The array fields (account names, member separators, statuses, balances) stay null until
		 * assigned, so readers must expect null before then.
		 */
		public static String[][] accountname = null;
		public static String membernumber = null;
		public static String Soapmembernumber = null;
		public static String membersep = null;
		public static String password = null;
		public static String[][] mbrsep = null;
		public static String[][] AcctStatus = null;
		public static int[][] balance = null;
		public static String NAMESPACE = "http://tempuri.org/";
		/**
		 * NAMESPACE and URL stand apart from Host and File, and no code here builds one from the
		 * others.
		 */
		public static String URL = "http://192.168.20.40/SmartApps/service.asmx";     
		
		public static String appVersion = "1.150.0034";
		
		public static String Host = "billing.example";
		public static String File = "/SmartApps/service.asmx";
		
		
		public static boolean hostSetsVisble = false;
		/**
		 * EDelinquent copies the saved "prefLocations" preference here whenever that preference
		 * exists.
		 */
		public static String locationDetails= null;
		/**
		 * True when the locations must be fetched (GetLocations) before the locations or
		 * information screen opens.
		 */
		public static boolean callGetLocation = false;
		public static String [][] CCProfileData = null;
		public static String [][] AppSettings = null;
	    public static String [][] ECheckProfileData = null;
	    public static String CCProfile = null;
	    public static String ECheckProfile = null;
	    public static String getSubscription = null;
	    /**
	     * Defaults to true, unlike most flags here, which start false.
	     */
	    public static boolean showOutage = true;
	    public static boolean usertimeout = false;
	    public static int execute=0;
	    public static int countretry=0;
	    public static boolean ccprofile = false;
	    public static boolean echeckprofile = false;
	    public static boolean myalerts = false;
	    public static boolean[] arrayBoolean;
	    public static String registrationID = null;
	    public static GoogleCloudMessaging gcm;
	    public static boolean refresh = false;
	    public static String hardware = null;
	    public static String setProfileName = null;
	    public static boolean calloutageback = false;
	    public static boolean switchToAccounts = false;
	    public static boolean pwdFlag=false;
	    public static String accNo = null;
	    public static boolean forceChangePwd = false;
	    public static boolean xlargeScreen = false;
	    public static boolean orientation = false;
	    public static boolean cilckSingle = false;
	    public static String accountsData = null;
	    public static String[] providerName = null;
	    public static String [] providerId = null;
	    public static String pwd = null;
	    /**
	     * Defaults to true.
	     */
	    public static boolean https = true;
	    /**
	     * Never initialized here, so it is null until some code creates the list.
	     */
	    public static ArrayList<HashMap<String, String>> DetailsList;
	    /**
	     * Stays 0.0 until set, so EDelinquent's check against 3.0 removes the title bar until a
	     * real version is stored.
	     */
	    public static double osVersion;
	    public static boolean fromAcctList = false;
	    /**
	     * Always holds two slots, both null until filled.
	     */
	    public static String[] paymntNotceText = new String[2];
	    public static String paymntNotceTitle = null;
	    public static boolean archosRes = false;
	    public static String userId = null;
	    public static boolean fromLogin = false;
	    public static ArrayList<String> cardTypes = null;
	    public static int position = 0;
	    public static int outgCalBakFlg =0;
	    public static String acctNo = null;
	    public static boolean disblCrdCard = false;
	    public static int forceUpdate = 0;
	    public static boolean showForcMsg = false;
	    /**
	     * Starts at 1 rather than the 0 default used by most int flags here.
	     */
	    public static int anyOne = 1;
	    public static String forceMsg = null;
	    public static String forceBtns = null;
	    public static String updateUrl = null;
	    public static String pkgName = null;
	    
	    public static int INT_COOPPARM_19;
	    public static int INT_COOPPARM_35;
	    public static int THIRDPARM_86;
	    /**
	     * Starts as a single space rather than null, so a read before assignment gets a
	     * one-character string.
	     */
	    public static String SECONDPARM_105 = " ";
	    public static String SECONDPARM_108 = " ";
	    public static int INT_COOPPARM_36  = 0 ;
	    public static int INT_COOPPARM_26  = 0 ;
	    public static int ENotificationFlag  = 0 ;
	    public static int AutoPayFlag  = 0 ;
	    public static boolean authSrvxExctd = false;
	    public static String COOPPARM_15=null;
	    public static String COOPPARM_156=null;
	    public static String COOPPARM_150=null;
	    public static int THIRDPARM_128;
	    
	    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	    public static int noficId = 0;
	    public static Context gcmCntxt = null;
	    public static String AutopayFlagMsg = null;	

	    /**
	     * These billing parameters all start at 0 until assigned.
	     */
	    public static int levelBlngParm = 0;
		public static int budgetBlngParm  = 0;
		public static int EBillParm = 0;
		public static int EDelinquentParm = 0;	    
	}
}
