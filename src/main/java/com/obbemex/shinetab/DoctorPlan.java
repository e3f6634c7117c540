/*
 * Shows a plan-entry form: onCreate inflates the doctorplan layout, binds its text fields, check
 * boxes and spinners, then fills the term, PPT and return-option spinners from fixed string lists
 * through ArrayAdapters. Each list is filled before its adapter is built, and each adapter is set
 * on its spinner straight after.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public class DoctorPlan extends Activity {
	/**
	 * Identifier for a date dialog; nothing in this class reads it.
	 */
	static final int	DATE_DIALOG_ID			= 0;
	
	EditText			txtAge;
	/**
	 * Absolute path to this package's databases folder, shared as a static so other classes can
	 * read it without an instance.
	 */
	public static String	DB_PATH					= "/data/data/com.obbemex.shinetab/databases/";
	ArrayList<String>	arrayTerm				= new ArrayList<String>();
	ArrayList<String>	arrayPPT				= new ArrayList<String>();
	ArrayList<String>	arrayReturnOption		= new ArrayList<String>();
	
	ArrayAdapter<String>	adapterTerm				= null;
	ArrayAdapter<String>	adapterPPT				= null;
	ArrayAdapter<String>	adapterReturnOption		= null;
	
	Button				DOBDate;
	private int			mYear, mMonth, mDay;
	Button				BtnNext;
	EditText			txtLifeAssured;
	EditText			txtAmount;
	Spinner				cmbTerm, cmbPPT, cmbReturnOption;
	
	CheckBox			chkDAB, chkTR;

	
	int[]				AnnuityOption;
	int					iPrimeKey;
	
	Databasehelper		ds				= new Databasehelper(this);
	CommonFunctions		clsfunctions	= new CommonFunctions();
	private int			age;
	GeneralClass		gc				= new GeneralClass();
	
	String				Planid			= "830";	// Plan ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorplan);
		
		// These lookups must come after setContentView, since findViewById searches the inflated
		// layout and returns null before it exists.
		txtAge = (EditText) findViewById(R.id.txtAge);
		DOBDate = (Button) findViewById(R.id.btnDOB);
		txtLifeAssured = (EditText) findViewById(R.id.txtLifeAssured);
		txtAmount = (EditText) findViewById(R.id.txtAmount);
		cmbReturnOption = (Spinner) findViewById(R.id.cmbReturnOption);
		cmbTerm = (Spinner) findViewById(R.id.cmbTerm);
		cmbPPT = (Spinner) findViewById(R.id.cmbPPT);
		chkDAB = (CheckBox) findViewById(R.id.chkDAB);
		chkTR = (CheckBox) findViewById(R.id.chkTR);
		
		// Spinners show entries in insertion order, so the list reads 9, 8, 10, 15, 16 and a new
		// form starts on "9".
		arrayPPT.add("9");
		arrayPPT.add("8");
		arrayPPT.add("10");
		arrayPPT.add("15");
		arrayPPT.add("16");
		
		// simple_spinner_item draws the closed spinner; the dropdown resource set next draws the
		// opened list.
		adapterPPT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayPPT);
		adapterPPT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbPPT.setAdapter(adapterPPT);
		// The term spinner starts on "12", its first entry.
		arrayTerm.add("12");
		arrayTerm.add("16");
		arrayTerm.add("21");
		arrayTerm.add("25");
		
		adapterTerm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayTerm);
		adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbTerm.setAdapter(adapterTerm);
		
		// These are display labels only, so the chosen option is known by its position or text,
		// not by a numeric amount.
		arrayReturnOption.add("Return 50 Lakh");
		arrayReturnOption.add("Return 1 Crore");
		arrayReturnOption.add("Return 1.5 Crore");
		arrayReturnOption.add("Return 2 Crore");
		adapterReturnOption = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayReturnOption);
		adapterReturnOption.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbReturnOption.setAdapter(adapterReturnOption);
		
	}
}
