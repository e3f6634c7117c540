/*
 * Serves read queries over tables of one SQLite database file that is opened when the provider is
 * created. Each content URI path is matched to a numeric code, the code picks a table and a fixed
 * sort order, and a strict SQLiteQueryBuilder runs the caller's projection, selection and
 * arguments against that table. Every query call uses the single database handle that onCreate
 * stores, so queries depend on onCreate having opened it. The insert, update, delete and getType
 * methods do not touch the database.
 */
package com.obbemex.shinetab;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class ContactProvider extends ContentProvider {

	/**
	 * The opened file is DB_PATH + DB_NAME_MY; because this field is public, static and not final,
	 * any code that reassigns it before onCreate runs changes which file is opened.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME_MY = "datafile.sqlite";
	
	/**
	 * Set once in onCreate and shared by every query call; it stays null if opening the file
	 * threw.
	 */
	private SQLiteDatabase db;
    /**
     * These three URIs use the same authority the matcher registers, and their paths match the
     * SBTable, BirthdayTable and AnniversaryTable entries, so passing one to query reads that
     * table.
     */
    static final Uri CONTENT_URI1 = Uri.parse("content://com.obbemex.shinetab.ContactProvider/SBTable");
    static final Uri CONTENT_URI2 = Uri.parse("content://com.obbemex.shinetab.ContactProvider/BirthdayTable");
    static final Uri CONTENT_URI3 = Uri.parse("content://com.obbemex.shinetab.ContactProvider/AnniversaryTable");

    private static final UriMatcher uriMatcher;
    /**
     * Match codes returned by uriMatcher; the switch in query relies on each registered code being
     * unique, since two tables sharing a code could not be told apart.
     */
    private static final int Policies = 1;
    private static final int AgencyMaster = 2;
    private static final int FamilyMemberMasterUninsured = 3;
    private static final int FamilyMaster = 4;
    private static final int FamilyMemberMaster = 5;
    private static final int PlanMaster = 6;
    private static final int CRMSettings = 7;
    private static final int PoliciesOnlineDetails = 8;
    private static final int FUPUpdate = 9;
    private static final int LetterHead = 10;
    private static final int SMSSetting = 11;
    private static final int BirthdayTable = 12;
    private static final int AnniversaryTable = 13;
    private static final int SBTable = 14;
    private static final int UnlockInfo = 15;
    private static final int WhatsappSetting = 16;
    private static final int CommissionRates = 17;
    
    private static final int CONTACT_ID = 18;
    private static final int PoliciesGICN = 19;
    private static final int PremiumDues = 20;

    static{
        // A URI whose path is not registered below returns UriMatcher.NO_MATCH (-1). Each path is
        // a single exact segment with no wildcard, so a URI such as .../Policies/5 does not match
        // the Policies entry.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "Policies", Policies);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "AgencyMaster", AgencyMaster);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "FamilyMemberMasterUninsured", FamilyMemberMasterUninsured);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "FamilyMaster", FamilyMaster);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "FamilyMemberMaster", FamilyMemberMaster);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "PlanMaster", PlanMaster);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "CRMSettings", CRMSettings);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "PoliciesOnlineDetails", PoliciesOnlineDetails);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "FUPUpdate", FUPUpdate);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "LetterHead", LetterHead);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "SMSSetting", SMSSetting);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "BirthdayTable", BirthdayTable);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "AnniversaryTable", AnniversaryTable);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "SBTable", SBTable);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "UnlockInfo", UnlockInfo);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "WhatsappSetting", WhatsappSetting);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "CommissionRates", CommissionRates);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "PoliciesGICN", PoliciesGICN);
        uriMatcher.addURI("com.obbemex.shinetab.ContactProvider", "PremiumDues", PremiumDues);
    }
    private static HashMap<String, String> CONTACT_PROJECTION_MAP;

    @Override
    public boolean onCreate() {
        Boolean isSuccess = false;
        try {
        	// OPEN_READWRITE opens an existing file without creating it; if the file is missing or
        	// cannot be opened the exception is caught and onCreate returns false.
        	db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
	        if(db != null)
	        	isSuccess = true;
        }
        catch(Exception ex)
        {
        	ex.getStackTrace();
        }
        return isSuccess;
    }






    @Override
    public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            // Strict mode makes the builder apply extra validation to the query it builds;
            // anything it rejects throws, is caught below, and yields a null cursor.
            qb.setStrict(true);

            // A URI matching no registered path falls through every case, so no table is set and
            // the caller's sortOrder is left unchanged before the query runs.
            switch (uriMatcher.match(uri)) {
                case Policies:
                    qb.setTables("Policies");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    // The caller's sortOrder is always overwritten for matched URIs: a caller
                    // asking for "Name DESC" on the Policies URI still gets rows ordered by
                    // PrimeKey.
                    sortOrder = "PrimeKey";                   
                    break;

                case AgencyMaster:
                    qb.setTables("AgencyMaster");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "PrimeKey";
                    break;

                case FamilyMemberMasterUninsured:
                    qb.setTables("FamilyMemberMasterUninsured");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);
                	// This table is ordered by SrNo, unlike the other four ordered tables, which
                	// use PrimeKey.
                	sortOrder = "SrNo";                    
                    break;

                case FamilyMaster:
                    qb.setTables("FamilyMaster");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "PrimeKey";
                    break;

                case FamilyMemberMaster:
                    qb.setTables("FamilyMemberMaster");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "PrimeKey";
                    break;

                case PlanMaster:
                    qb.setTables("PlanMaster");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "PrimeKey";
                    break;

                case CRMSettings:
                    qb.setTables("CRMSettings");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    // An empty sort order produces no ORDER BY clause, so rows from this and the
                    // later tables come back in whatever order SQLite returns them, regardless of
                    // what the caller asked for.
                    sortOrder = "";
                    break;

                case PoliciesOnlineDetails:
                    qb.setTables("PoliciesOnlineDetails");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case FUPUpdate:
                    qb.setTables("FUPUpdate");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case LetterHead:
                    qb.setTables("LetterHead");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case SMSSetting:
                    qb.setTables("SMSSetting");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case BirthdayTable:
                    qb.setTables("BirthdayTable");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case AnniversaryTable:
                    qb.setTables("AnniversaryTable");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case SBTable:
                    qb.setTables("SBTable");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;

                case UnlockInfo:
                    qb.setTables("UnlockInfo");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break;    
                    
                case WhatsappSetting:
                    qb.setTables("WhatsappSetting");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break; 
                    
                case CommissionRates:
                    qb.setTables("CommissionRates");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = ""; 
                    break; 
                    
                case PoliciesGICN:
                    qb.setTables("PoliciesGICN");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break; 
                    
                case PremiumDues:
                    qb.setTables("PremiumDues");
                    qb.setProjectionMap(CONTACT_PROJECTION_MAP);                    
                    sortOrder = "";
                    break; 
                    
            }

            // No GROUP BY or HAVING is applied; selectionArgs are bound to the ? placeholders in
            // the caller's selection.
            c = qb.query(this.db, projection, selection, selectionArgs, null, null, sortOrder);
            // Registering the URI lets observers of the cursor be told when a change is notified
            // on that URI; if the query returned null this call throws and the cursor is discarded
            // as null.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Null is returned whenever any step above threw, so callers must check for it.
        return c;
    }

    /**
     * Reports zero rows deleted without touching the database.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns null for every insert and stores nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Reports zero rows changed without touching the database.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int count = 0;
        return count;
    }

}
