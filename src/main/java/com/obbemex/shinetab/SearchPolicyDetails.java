/*
 * Searches the policies stored in a local SQLite file, lists the matches, and exports the shown
 * list to a PDF table or an Excel sheet. onCreate wires a search-option spinner that swaps the
 * visible input controls and checks the input on Search. It then starts a background task that
 * runs loadOnPolicies and then loadOnPoliciesGIC; the first empties the shared list and the second
 * appends to it. Each Policies row first gets a status from fnPolicyCondition, which prcAddtoList
 * then reads from the shared strPolicyCondition field. After loading, a new adapter over that list
 * feeds the ListView, and both exporters read their rows back from that adapter, so export relies
 * on a completed search.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class SearchPolicyDetails extends Activity {
	/**
	 * Fixed absolute folder holding both SQLite files; connectDb joins it with DB_NAME to open db
	 * and with MASTER_DB to open dbMaster.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB="mrtabledb.sqlite";
	Context context;
	/**
	 * db serves every query in this class, including the status updates written by
	 * fnPolicyCondition. dbMaster is only opened, closed and handed to the list adapter here.
	 */
	private SQLiteDatabase db,dbMaster;
	ListView listview;
	/**
	 * First visible row of the list, refreshed on every scroll and restored after each reload, so
	 * a repeated search keeps the scroll place.
	 */
	public int listviewposition;
	TextView lblPolicyCount;
	Spinner cmbAgency,spSearch;
	EditText txtSearch;
	ListView_CustomizedListAdapter adapter;
	ImageButton btnpdf;
	ProgressBar  pg;
	Button btnSearch, btnBack;
	public static Button txtFromDOC,txtToDOC;
	EditText txtFrom,txtTo;
	LinearLayout LayoutRangeSearch, LayoutDOCSearch,Lay_status_colors;
	Spinner spSearchOption;
	CommonFunctions clsFunctions=new CommonFunctions();
	Databasehelper dbHandler=new Databasehelper(this);
	ArrayAdapter<String> adapterA=null;
	ArrayList<String> arrayAgency = new ArrayList<String>();
	/**
	 * Result rows for the current search, filled on the background thread by the two loaders and
	 * then wrapped by a fresh adapter in onPostExecute.
	 */
	ArrayList<ListViewItems> list = new ArrayList<ListViewItems>();
	/**
	 * Status text handed from fnPolicyCondition to prcAddtoList for the row being added. It is
	 * overwritten for every row, so the two calls must stay paired and in that order.
	 */
	String strPolicyCondition;
	/**
	 * Scratch dates for fnPolicyCondition, kept as fields and overwritten on each call; curDate is
	 * today, parsed from sDate.
	 */
	Date dtFUPDate, curDate,DOCDate;
	String month, day,sDate,QueryStr;
	/**
	 * The first entry of each array is a placeholder that Search rejects for the Mode and Gender
	 * options.
	 */
	String[] arrMode = new String[] { "Select Mode", "YLY", "HLY", "QLY", "MLY", "ECS","SINGLE"};
	String[] arrGender = new String[] { "Select Gender",  "Male", "Female"};
	ArrayAdapter<String> adapterArr=null;
	Calendar cl;
	private int mYear,mMonth,mDay;
	/**
	 * Same pattern as sDate built in onCreate. It is also used to parse the strings returned by
	 * dbHandler.ConvertToDate.
	 */
	SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");
	Date DOCDateNew;
	/**
	 * Orange used for the PDF title text and for the header cell backgrounds.
	 */
	BaseColor bColor=new BaseColor(255, 127, 39);
	/**
	 * Timestamp of the last export. The writer builds the file name from it, and the task's
	 * onPostExecute rebuilds the same name to open the file, so the writer must set it first.
	 */
	String lsNow="";
	/**
	 * Snapshot of the DOC buttons' text, taken on Search and read by the loaders on the background
	 * thread.
	 */
	String fromDOC="",toDOC="";
	/**
	 * Running number given to each list item; both loaders increment it once per row they add.
	 */
	int itemNo=1;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_policy_details);
		context = this;
		cmbAgency = (Spinner) findViewById(R.id.cmbAgency);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		lblPolicyCount = (TextView) findViewById(R.id.lblPolicyCount);
		LayoutRangeSearch = (LinearLayout) findViewById(R.id.LayoutRangeSearch);
		Lay_status_colors = (LinearLayout) findViewById(R.id.layout_status_colors);
		spSearchOption = (Spinner) findViewById(R.id.spSearchOption);
		spSearch = (Spinner) findViewById(R.id.spSearch);
		txtSearch = (EditText) findViewById(R.id.txtSearchText);
		txtTo = (EditText) findViewById(R.id.txtTo);
		txtFrom = (EditText) findViewById(R.id.txtFrom);
		listview = (ListView) findViewById(R.id.listView);
		btnpdf = (ImageButton) findViewById(R.id.btnpdf);
		LayoutDOCSearch=(LinearLayout)findViewById(R.id.LayoutDOCSearch);
		txtFromDOC=(Button)findViewById(R.id.txtFromDOC);
		txtToDOC=(Button)findViewById(R.id.txtToDOC);
		pg = (ProgressBar) findViewById(R.id.progressBarSteps);
		// Hidden until an export starts. The MULTIPLY filter tints the spinner drawable with
		// opaque blue.
		pg.setVisibility(View.GONE);
		pg.getIndeterminateDrawable().setColorFilter(0xFF0000FF,
				PorterDuff.Mode.MULTIPLY);
		listview.setFocusable(false);
		listview.setTextFilterEnabled(true); 
		cl = Calendar.getInstance();
		mYear = cl.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1. Day and month are then zero-padded to two
		// digits, so day 5 becomes "05".
		mMonth = cl.get(Calendar.MONTH)+1;
		mDay = cl.get(Calendar.DAY_OF_MONTH);
		day=mDay+"";
		if(day.length()==1)
			day="0"+mDay;
		month=mMonth+"";
		if(month.length()==1)
			month="0"+mMonth;
		// sDate is today as dd-MM-yyyy, the same pattern as df, so fnPolicyCondition can parse it
		// into curDate.
		sDate = day + "-" + month + "-" + mYear;
		// The databases must be open before populateagency runs, because it queries db at once.
		connectDb();
		populateagency();
		// With no AgencyMaster rows the spinner holds only "Select All". "Select All" is appended
		// last, so this selects the final entry.
		if(adapterA!=null)
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Saved here and restored by setSelection after the next reload.
				listviewposition = listview.getFirstVisiblePosition();
			}
		});
		ImageButton imgbtnBack =  (ImageButton) findViewById(R.id.btnBackHeading);
		imgbtnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The heading back button closes both database handles before finishing; the
				// activity does not reopen them.
				db.close();
				dbMaster.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				db.close();
				finish();
				overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);				
			}
		});
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in order, and the first failing rule shows a toast and stops. For
				// the range options only both boxes empty is rejected, so a single filled bound is
				// accepted.
				if(spSearchOption.getSelectedItem().toString().equals("Select Search Option"))
				{
					Toast.makeText(context,"Select Search Option",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Family Head")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Family Head Name",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Policy Holder Name")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Policy Holder Name",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Policy Number")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Policy Number",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Mobile Number")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Mobile Number",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Plan")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Plan",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Sum Assured") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Sum Assured Range",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Premium") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Premium Range",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Mode") && spSearch.getSelectedItem().toString().equals("Select Mode"))
				{
					Toast.makeText(context, "Select Mode",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Term") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1)
				{
					Toast.makeText(context, "Select Term Range",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("PPT") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1)
				{
					Toast.makeText(context, "Enter PPT Range",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("City")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter City",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Pin Code")&& txtSearch.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter Pin Code",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Gender") && spSearch.getSelectedItem().toString().equals("Select Gender"))
				{
					Toast.makeText(context, "Select Gender",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("Age Group") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1)
				{
					Toast.makeText(context, "Enter Age Group Range",Toast.LENGTH_SHORT).show();
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("DOC")&& txtFromDOC.getText().toString().trim().length() < 1) 
				{
					// A missing DOC bound opens the date dialog for that bound directly: the from
					// date is asked for first, then the to date.
					Toast.makeText(context, "Enter From DOC Date", Toast.LENGTH_SHORT).show();
					clsFunctions.DialogChooseDate("SearchPolicyDetails", "From DOC",context, (Activity)context, txtFromDOC.getText().toString().trim());
					return;
				}
				else if(spSearchOption.getSelectedItem().toString().equals("DOC")&& txtToDOC.getText().toString().trim().length() < 1) 
				{
					Toast.makeText(context, "Enter To DOC Date", Toast.LENGTH_SHORT).show();
					clsFunctions.DialogChooseDate("SearchPolicyDetails", "To DOC",context, (Activity)context, txtToDOC.getText().toString().trim());
					return;
				}
				else
				{
					// Input passed every check. The soft keyboard is hidden, the DOC dates are
					// copied into fields the loaders read, and the load starts off the main
					// thread.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtSearch.getWindowToken(),0);
					fromDOC=txtFromDOC.getText().toString().trim();
					toDOC=txtToDOC.getText().toString().trim();
					new DownloadFileAsyncLOADData().execute("");
				}
			}
		});		
		spSearchOption.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				// Shows one input kind for the chosen option: the from/to range layout for numeric
				// ranges, the text box for free text, the small spinner for Mode and Gender, and
				// the date buttons for DOC.
				if (spSearchOption.getSelectedItem().toString()
						.equals("Sum Assured") 
						|| (spSearchOption.getSelectedItem().toString()
								.equals("Premium"))
								|| spSearchOption.getSelectedItem().toString()
								.equals("PPT")
								|| spSearchOption.getSelectedItem().toString()
								.equals("Term")
								||spSearchOption.getSelectedItem().toString()
								.equals("Age Group")) {
					LayoutRangeSearch.setVisibility(View.VISIBLE);
					txtSearch.setVisibility(View.GONE);
					spSearch.setVisibility(View.GONE);
					LayoutDOCSearch.setVisibility(View.GONE);
				} 
				else if (spSearchOption.getSelectedItem().toString()
						.equals("Policy Holder Name")
								|| spSearchOption.getSelectedItem().toString()
								.equals("Policy Number")
								|| spSearchOption.getSelectedItem().toString()
								.equals("Mobile Number")
								 || spSearchOption.getSelectedItem().toString()
								.equals("Plan")
								 || spSearchOption.getSelectedItem().toString()
								.equals("City")
								 || spSearchOption.getSelectedItem().toString()
								.equals("Pin Code")
								 || spSearchOption.getSelectedItem().toString()
								.equals("Family Head")) {
					
					txtSearch.setVisibility(View.VISIBLE);
					LayoutRangeSearch.setVisibility(View.GONE);
					spSearch.setVisibility(View.GONE);   LayoutDOCSearch.setVisibility(View.GONE);
				}
				else if (spSearchOption.getSelectedItem().toString()
						.equals("Mode") ) {
					LayoutRangeSearch.setVisibility(View.GONE);
					txtSearch.setVisibility(View.GONE);
					spSearch.setVisibility(View.VISIBLE);
					// This local list shadows the results field. The mode strings are copied into
					// a new list, and the spinner adapter is rebuilt on every selection of this
					// option.
					List<String> list = new ArrayList<String>(Arrays.asList(arrMode));

					adapterArr = new ArrayAdapter<String>(getApplicationContext(),
							android.R.layout.simple_spinner_item, list);
					adapterArr
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spSearch.setAdapter(adapterArr);
					LayoutDOCSearch.setVisibility(View.GONE);
					txtSearch.setVisibility(View.GONE); 
				}
				else if (spSearchOption.getSelectedItem().toString()
						.equals("Gender") ) {
					LayoutRangeSearch.setVisibility(View.GONE);
					
					LayoutDOCSearch.setVisibility(View.GONE);
					txtSearch.setVisibility(View.GONE);
					spSearch.setVisibility(View.VISIBLE);
					List<String> list = new ArrayList<String>(Arrays.asList(arrGender));
					adapterArr = new ArrayAdapter<String>(getApplicationContext(),
							android.R.layout.simple_spinner_item, list);
					adapterArr
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spSearch.setAdapter(adapterArr);
					LayoutDOCSearch.setVisibility(View.GONE);
				}
				else if (spSearchOption.getSelectedItem().toString()
						.equals("DOC")) {
					LayoutRangeSearch.setVisibility(View.GONE);
	
					LayoutDOCSearch.setVisibility(View.VISIBLE);
					txtSearch.setVisibility(View.GONE); 
					spSearch.setVisibility(View.GONE);
				}
				else {
					// Any other item, such as the placeholder, empties the results field list and
					// resets the option spinner to its first entry. The ListView's adapter is not
					// rebuilt here.
					list.clear();
					spSearchOption.setSelection(0);
					LayoutRangeSearch.setVisibility(View.GONE);
					txtSearch.setVisibility(View.GONE);
					spSearch.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Tapping a DOC button opens the date dialog, seeded with the button's current text.
		txtFromDOC.setOnClickListener(v->{
			clsFunctions.DialogChooseDate("SearchPolicyDetails", "From DOC",context, (Activity)context, txtFromDOC.getText().toString().trim());
			});
		txtToDOC.setOnClickListener(v->{
			clsFunctions.DialogChooseDate("SearchPolicyDetails", "To DOC",context, (Activity)context, txtToDOC.getText().toString().trim());
			});
		btnpdf.setOnClickListener(v->{
			// Export is offered only when the last search produced rows.
			if(list.size()>0)
			{
				showalert();
			}
			else
			{
				Toast.makeText(getBaseContext(), "No records available to export", Toast.LENGTH_LONG).show();
			}
			
			});
			
	}
	
	/**
	 * Builds a borderless export chooser. It is not cancelable, so it closes only through its own
	 * back button or one of the two export options.
	 */
	public void showalert()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogexportoptions);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);
		LinearLayout LayoutExcel=(LinearLayout)dialog.findViewById(R.id.LayoutExcel);
		LinearLayout LayoutPdf=(LinearLayout)dialog.findViewById(R.id.LayoutPdf);
		ImageButton imgbtnBack =  (ImageButton)dialog.findViewById(R.id.btnBackHeading);
		imgbtnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
		LayoutExcel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the task starts. execute returns at once, so this
				// catch covers only task start-up, not errors raised inside MakexlSearch.
				dialog.dismiss();
				try{
				new AsyncProcessforXML().execute("");
				}
				catch(Exception eP)
				{
					Toast.makeText(getBaseContext(),eP.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		LayoutPdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try{
				new AsyncProcessforPDF().execute("");
				}
				catch(Exception eP)
				{
					Toast.makeText(getBaseContext(),eP.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});

		dialog.show();
	}
	/**
	 * Builds the PDF table from the rows currently in the adapter. It has an Agency column only
	 * when "Select All" is chosen, giving 14 columns, and 13 otherwise. Each record becomes a row
	 * of data cells with open bottom borders, followed by an address cell spanning the full width
	 * with an open top border, so the pair reads as one boxed block. Values the list item does not
	 * hold, such as DOC, sum assured and maturity, are looked up in db for each record.
	 */
	public PdfPTable createReportTableSearch()
	{
		PdfPTable table ;
		// The column count, the title colspan, the address colspans and the width array below must
		// all agree on 14 versus 13.
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			table = new PdfPTable(14);
		else
			table = new PdfPTable(13);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		Font boldC = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
		boldC.setColor(bColor);
		String ReportTitle="";
		if( cmbAgency.getSelectedItem().toString().contains("Select All"))
		 ReportTitle="Policies Details";
		else
		 ReportTitle="Policies Details for "+cmbAgency.getSelectedItem().toString(); 
		// The title row is one cell spanning every column.
		PdfPCell cell = new PdfPCell(new Phrase(new Phrase(ReportTitle,boldC)));
		cell.setFixedHeight(38f);
		cell.setUseAscender(true);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			cell.setColspan(14);
		else
			cell.setColspan(13);
		table.addCell(cell);
		Font boldP = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		boldP.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("Sr No",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		boldP = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		boldP.setColor(BaseColor.WHITE);
		cell = new PdfPCell(new Phrase(new Phrase("Client Name",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Mobile No",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Policy No",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("FUP",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("DOC",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Pay Mode",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Plan No",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Premium",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Sum Assured",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Term/PPT",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(new Phrase("Maturity Date",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
		{
		cell = new PdfPCell(new Phrase(new Phrase("Agency",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		}
		
		cell = new PdfPCell(new Phrase(new Phrase("Birthday",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cell);
		
		// Second header row: one Address cell spanning the full width, matching the address cell
		// added under each record.
		cell = new PdfPCell(new Phrase(new Phrase("Address",boldP)));
		cell.setBackgroundColor(bColor);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setUseAscender(true);
		cell.setFixedHeight(15f);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			cell.setColspan(14);
			else
				cell.setColspan(13);
		table.addCell(cell);
		
		
		Font normalFont =  FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		normalFont.setColor(BaseColor.BLACK);
		int srno=1;
		// Iterates the adapter rather than list, so the export shows exactly what the ListView
		// holds.
		for(int xC=0;xC<adapter.getCount();xC++)
		{
			
			cell = new PdfPCell(new Phrase(new Phrase(srno+"",normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			srno++;
			cell = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(xC).HolderName,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(xC).MobileNo,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(xC).PolicyNo,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			// List values carry display prefixes such as "FUP:" and "Plan:", which are stripped
			// here.
			cell = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(xC).FUP.replace("FUP:", "").trim(),normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			String vls="";
			// Rows whose PolicyType lacks "LIC" are looked up in PoliciesGICN by GPolicyNo, and
			// the rest in policies by policyno. The same split repeats for every looked-up column
			// below.
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
			{	vls=dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim();
			vls=dbHandler.ConvertToDate(vls);}
			else
			{	vls=dbHandler.getSingleStr(db, "select DOC from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'").trim();
			vls=dbHandler.ConvertToDate(vls);}
			cell = new PdfPCell(new Phrase(new Phrase(" "+vls,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			// Only the first character of the converted mode string is printed.
			cell = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.ConvetModetoCharN(adapter.getItem(xC).Mode).charAt(0),normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
			{
			cell = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim()),normalFont)));
			}
			else
			{
				cell = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(xC).Plan.replace("Plan:", ""),normalFont)));	
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			
			cell = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(xC).Premium.replace("Premium:", ""),normalFont)));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
			{
			cell = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GSA from policiesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim()),normalFont)));
			}
			else
			{
				cell = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select SA from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'").trim()),normalFont)));	
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			String vls1="";
			// Term and PPT come from two separate single-value queries joined with a slash, so 20
			// and 15 print as "20/15".
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
				vls1=dbHandler.getSingleStr(db, "select GTerm from policiesGICN where Gpolicyno='"+adapter.getItem(xC).PolicyNo+"'")+"/"+dbHandler.getSingleStr(db, "select GPPT from policiesGICN where Gpolicyno='"+adapter.getItem(xC).PolicyNo+"'");
			else
				vls1=dbHandler.getSingleStr(db, "select Term from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'")+"/"+dbHandler.getSingleStr(db, "select PPT from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'");
			cell = new PdfPCell(new Phrase(new Phrase(" "+vls1,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			String vls2="";
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
			{	vls2=dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim();
			vls2=dbHandler.ConvertToDate(vls2);}
			else
			{	vls2=dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'").trim();
			vls2=dbHandler.ConvertToDate(vls2);}
			
			cell = new PdfPCell(new Phrase(new Phrase(" "+vls2,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);	
			
			if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
			String valAgency="";	
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
			{
				// Two-step lookup: first the policy's agency key, then the AgencyMaster name with
				// that PrimeKey.
				valAgency=clsFunctions.GETSINGLEStr(db, "Select AgencyName From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'"));
			}
			else
			{
				valAgency=clsFunctions.GETSINGLEStr(db, "Select AgencyName From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+adapter.getItem(xC).PolicyNo+"'"));	
			}
			
			cell = new PdfPCell(new Phrase(new Phrase(" "+valAgency,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			}
			
			String vlsBirthDate="";
			if(!adapter.getItem(xC).PolicyType.contains("LIC"))
				vlsBirthDate=dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+adapter.getItem(xC).PolicyNo+"')");
			else
				vlsBirthDate=dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+adapter.getItem(xC).PolicyNo+"')");
			vlsBirthDate=dbHandler.ConvertToDate(vlsBirthDate.trim());
			
			cell = new PdfPCell(new Phrase(new Phrase(vlsBirthDate,normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cell);
			// A blank address prints as "-".
			cell = new PdfPCell(new Phrase(new Phrase(adapter.getItem(xC).Address.trim().equals("")?"-":adapter.getItem(xC).Address.trim(),normalFont)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
			cell.setUseAscender(true);
			cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.BOTTOM);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setFixedHeight(15f);
			if(cmbAgency.getSelectedItem().toString().contains("Select All"))
				cell.setColspan(14);
				else
					cell.setColspan(13);
			table.addCell(cell);
		}
		// Relative widths. Each array sums to 100, so one unit is one percent of the table width;
		// for example, Client Name takes 13% with the Agency column and 15% without it.
		float[] columnWidths;
		if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			columnWidths = new float[] {4f,13,9,8,8,8,3,4,7,8,5,8,7,8};
		else
			columnWidths = new float[] {4f,15,9,8,8,8,6,4,8,8,6,8,8};
		try {
			// setWidths throws DocumentException when the array length differs from the column
			// count; the exception is only logged here.
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
		
			e.printStackTrace();
		}
		

		
		return table;
		
	}
	/**
	 * Writes the table to a landscape A4 PDF in an app-private directory. The file name comes from
	 * the minute-resolution timestamp in lsNow, so two exports in the same minute share one file
	 * name.
	 */
	private void prcCreatePDF(){
		try{
			Time time = new Time(); 
			 time.setToNow();
			 lsNow = time.format("%d%m%Y_%H%M"); 
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if(!directory.exists())
				directory.mkdir();
			File fileName = new File(directory, "MyPolicies"+lsNow+".pdf");
			OutputStream output = new FileOutputStream(fileName);
			  Document document = new Document(PageSize.A4.rotate());
			  PdfWriter w=PdfWriter.getInstance(document, output);
			  // The page event must be attached before open, because TableHeader.onOpenDocument
			  // runs during open and onEndPage stamps every page.
			  w.setPageEvent(new TableHeader());
			    document.open();
			    document.add(createReportTableSearch());
			    // Closing the document flushes the last page and triggers onCloseDocument; the
			    // stream is closed afterwards.
			    document.close();
				output.close();
		}catch(Exception eP)
		{
			// Any failure is only logged, and onPostExecute still tries to open the expected file
			// name.
			eP.printStackTrace();
		}
			}

	
    /**
     * Writes the adapter's rows to an .xls workbook, using the same directory and naming scheme as
     * the PDF. Row 0 holds the headers, and each record takes one row from row 1 on. Unlike the
     * PDF, Term/PPT is read from the list items instead of the database.
     */
    public void MakexlSearch() {

		try {
			Time time = new Time(); 
			 time.setToNow();
			 lsNow = time.format("%d%m%Y_%H%M"); 
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if(!directory.exists())
				directory.mkdir();
			File fileName = new File(directory, "MyPolicies"+lsNow+".xls");
			
			// The workbook sends its contents to this stream when write is called.
			WritableWorkbook workbook = Workbook.createWorkbook(new FileOutputStream(fileName));
			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

			WritableFont cellFont = new WritableFont(WritableFont.TIMES, 25);
			cellFont.setColour(Colour.BLACK);
			WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
			cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableFont cellFont1 = new WritableFont(WritableFont.TIMES, 12);
			cellFont1.setColour(Colour.BLUE);
			WritableCellFormat cellFormat1 = new WritableCellFormat(cellFont1);
			cellFormat1.setBackground(Colour.ORANGE);
			cellFormat1.setBorder(Border.ALL, BorderLineStyle.THIN);
			// xcnt is the index of the first column, ycnt is the sheet row for the next record,
			// and srno is the serial shown in column 0.
			int xcnt=0;
			int ycnt=1;
			int srno=1;
			// setColumnView widths are in character units.
			sheet.setColumnView(xcnt, 7); 
			sheet.addCell(new Label(xcnt, 0, "SrNo", cellFormat1));

			sheet.setColumnView(xcnt+1, 35); 
			sheet.addCell(new Label(xcnt+1, 0, "Client Name", cellFormat1));

			sheet.setColumnView(xcnt+2, 15); 
			sheet.addCell(new Label(xcnt+2, 0, "Mobile No", cellFormat1));

			sheet.setColumnView(xcnt+3, 12); 
			sheet.addCell(new Label(xcnt+3, 0, "Policy No", cellFormat1));

			sheet.setColumnView(xcnt+4, 10); 
			sheet.addCell(new Label(xcnt+4, 0, "FUP", cellFormat1));

			sheet.setColumnView(xcnt+5, 10); 
			sheet.addCell(new Label(xcnt+5, 0, "DOC", cellFormat1));


			sheet.setColumnView(xcnt+6, 10); 
			sheet.addCell(new Label(xcnt+6, 0, "PayMode", cellFormat1));

			sheet.setColumnView(xcnt+7, 15); 
			sheet.addCell(new Label(xcnt+7, 0, "Plan No", cellFormat1));

			sheet.setColumnView(xcnt+8, 15); 
			sheet.addCell(new Label(xcnt+8, 0, "Premium", cellFormat1));

			sheet.setColumnView(xcnt+9, 15); 
			sheet.addCell(new Label(xcnt+9, 0, "Sum Assured", cellFormat1));

			sheet.setColumnView(xcnt+10, 10); 
			sheet.addCell(new Label(xcnt+10, 0, "Term/PPT", cellFormat1));


			sheet.setColumnView(xcnt+11, 10); 
			sheet.addCell(new Label(xcnt+11, 0, "Maturity Date", cellFormat1));
			
			// With "Select All", an Agency column is inserted at index 12, which moves Birthday to
			// 13 and Address to 14. Otherwise Birthday is at 12 and Address at 13, and the data
			// cells below follow the same two layouts.
			if(cmbAgency.getSelectedItem().toString().contains("Select All"))
			{
			
			sheet.setColumnView(xcnt+12, 15); 
			sheet.addCell(new Label(xcnt+12, 0, "Agency", cellFormat1));
				
			sheet.setColumnView(xcnt+13, 15); 
			sheet.addCell(new Label(xcnt+13, 0, "Birthday", cellFormat1));
			
			sheet.setColumnView(xcnt+14, 30); 
			sheet.addCell(new Label(xcnt+14, 0, "Address", cellFormat1));
			}
			else
			{
			sheet.setColumnView(xcnt+12, 15); 
			sheet.addCell(new Label(xcnt+12, 0, "Birthday", cellFormat1));
			sheet.setColumnView(xcnt+13, 30); 
			sheet.addCell(new Label(xcnt+13, 0, "Address", cellFormat1));
			}
			
			for(int xC=0;xC<adapter.getCount();xC++)
			{
				sheet.addCell(new Label(xcnt, ycnt, ""+srno));
				srno++;
				sheet.addCell(new Label(xcnt+1, ycnt, ""+adapter.getItem(xC).HolderName));
				sheet.addCell(new Label(xcnt+2, ycnt, ""+adapter.getItem(xC).MobileNo));
				sheet.addCell(new Label(xcnt+3, ycnt, ""+adapter.getItem(xC).PolicyNo));
				
				// The prefix removed here is "FUP: " with its trailing space, while the PDF
				// removes "FUP:" and then trims.
				sheet.addCell(new Label(xcnt+4, ycnt, ""+adapter.getItem(xC).FUP.replace("FUP: ", "")));
				
				String vls="";
				if(!adapter.getItem(xC).PolicyType.contains("LIC"))
				{	vls=dbHandler.getSingleStr(db, "select GDOC from PoliciesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim();
				vls=dbHandler.ConvertToDate(vls);}
				else
				{	vls=dbHandler.getSingleStr(db, "select DOC from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'").trim();
				vls=dbHandler.ConvertToDate(vls);}
				sheet.addCell(new Label(xcnt+5, ycnt, ""+vls));
				
				// Pay mode shows only the first character of ConvetModetoCharN's result, as in the
				// PDF.
				sheet.addCell(new Label(xcnt+6, ycnt, ""+clsFunctions.ConvetModetoCharN(adapter.getItem(xC).Mode).charAt(0)));
				if(!adapter.getItem(xC).PolicyType.contains("LIC"))
				{
				sheet.addCell(new Label(xcnt+7, ycnt, " "+clsFunctions.fnIntwithComma(dbHandler.getSingleStr(db, "select GPlan from policiesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim())));
				}
				else
				{
					sheet.addCell(new Label(xcnt+7, ycnt, ""+adapter.getItem(xC).Plan.replace("Plan: ","")));	
				}
				
				// The "Premium: ₹ " prefix and any commas are removed before the value goes
				// through fnIntwithComma; the sum-assured prefix is removed the same way on the
				// next line.
				sheet.addCell(new Label(xcnt+8, ycnt, ""+clsFunctions.fnIntwithComma(adapter.getItem(xC).Premium.replace("Premium: ₹ ", "").replace(",", ""))));	
				sheet.addCell(new Label(xcnt+9, ycnt, ""+clsFunctions.fnIntwithComma(adapter.getItem(xC).SA.replace("SA: ₹ ", ""))));	
				
				
				// Term and PPT come from the list item, not from the database as in the PDF.
				sheet.addCell(new Label(xcnt+10, ycnt,adapter.getItem(xC).Term+"/"+adapter.getItem(xC).PPT));
				
				
				
				String vls2="";
				if(!adapter.getItem(xC).PolicyType.contains("LIC"))
				{	vls2=dbHandler.getSingleStr(db, "select GMaturityDate from policiesGICN where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'").trim();
				vls2=dbHandler.ConvertToDate(vls2);}
				else
				{	vls2=dbHandler.getSingleStr(db, "select MaturityDate from policies where policyno='"+adapter.getItem(xC).PolicyNo+"'").trim();
				vls2=dbHandler.ConvertToDate(vls2);}
				
				sheet.addCell(new Label(xcnt+11, ycnt, ""+vls2));
				
				if(cmbAgency.getSelectedItem().toString().contains("Select All"))
				{
				String valAgency="";	
				if(!adapter.getItem(xC).PolicyType.contains("LIC"))
				{
					valAgency=clsFunctions.GETSINGLEStr(db, "Select AgencyName From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select GAgency_Primekey From PoliciesGICN Where GPolicyNo='"+adapter.getItem(xC).PolicyNo+"'"));
				}
				else
				{
					valAgency=clsFunctions.GETSINGLEStr(db, "Select AgencyName From AgencyMaster Where PrimeKey="+clsFunctions.GETSINGLEDbl(db, "Select Agency_Primekey From Policies Where PolicyNo='"+adapter.getItem(xC).PolicyNo+"'"));	
				}
				sheet.addCell(new Label(xcnt+12, ycnt, ""+valAgency));
				
				
				
				String vlsBirthDate="";
				if(!adapter.getItem(xC).PolicyType.contains("LIC"))
					vlsBirthDate=dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+adapter.getItem(xC).PolicyNo+"')");
				else
					vlsBirthDate=dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+adapter.getItem(xC).PolicyNo+"')");
				if(!vlsBirthDate.contains("1890-01-01"))
					vlsBirthDate.replace("Birthday: ", "");
				
				sheet.addCell(new Label(xcnt+13, ycnt, ""+dbHandler.ConvertToDate(vlsBirthDate)));
				
				sheet.addCell(new Label(xcnt+14, ycnt, ""+(adapter.getItem(xC).Address.trim().equals("")?"-":adapter.getItem(xC).Address.trim())));
				}
				else
				{
					String vlsBirthDate="";
					if(!adapter.getItem(xC).PolicyType.contains("LIC"))
						vlsBirthDate=dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select GLa_Primekey from PoliciesGICN where Gpolicyno='"+adapter.getItem(xC).PolicyNo+"')");
					else
						vlsBirthDate=dbHandler.getSingleStr(db, "select R_DOB from FamilyMemberMaster where primekey=(select La_Primekey from policies where policyno='"+adapter.getItem(xC).PolicyNo+"')");
					sheet.addCell(new Label(xcnt+12, ycnt, ""+dbHandler.ConvertToDate(vlsBirthDate)));
					
					sheet.addCell(new Label(xcnt+13, ycnt, ""+(adapter.getItem(xC).Address.trim().equals("")?"-":adapter.getItem(xC).Address.trim())));
							
					 
				}
				ycnt++;
			}
			// write must come before close, because write is what emits the sheet to the stream.
			workbook.write();
			workbook.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

	}

    /**
     * Page event handler for the PDF. It stamps a report date at the bottom left of each page and,
     * when the document closes, fills a small template with the page count.
     */
    class TableHeader extends PdfPageEventHelper {
        /**
         * header is set only through setHeader. total is the page-count template created when the
         * document opens.
         */
        String header;
        PdfTemplate total;

        /**
         * Sets the header text.
         * @param header The new header String
         */
        public void setHeader(String header) {
            this.header = header;
        }

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 by 16 point template whose content is written only in onCloseDocument.
            total = writer.getDirectContent().createTemplate(30, 16);
        }

        /**
         * Adds the report date to every page.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
                // The date is rebuilt on every page as dd/MM/yyyy with zero padding, independently
                // of sDate.
                Calendar cl = Calendar.getInstance();
        		int mYear = cl.get(Calendar.YEAR);
        		int mMonth = cl.get(Calendar.MONTH)+1;
        		int mDay = cl.get(Calendar.DAY_OF_MONTH);
        		String day=mDay+"";
        		if(day.length()==1)
        			day="0"+mDay;
        		String month=mMonth+"";
        		if(month.length()==1)
        			month="0"+month;
                String text = day+"/"+month+"/"+ mYear;
        		
        		PdfContentByte cb = writer.getDirectContent();
        		
                Chunk c;
				Font font=FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL);
                c = new Chunk("Report Date: " + text);
                c.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,7,Font.NORMAL));
        		Phrase p = new Phrase(c);
        		// Drawn left-aligned, 20 points from the left edge and 18 from the bottom, with no
        		// rotation.
        		ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, p, 20, 18, 0);
        }

        /**
         * Fills out the total number of pages before the document is closed.
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // At close, the writer's page number is one past the last page, hence the minus one.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
          
        }
    }
	/**
	 * Builds and runs the search over Policies joined to each policy's life-assured row in
	 * FamilyMemberMaster, then adds each match to list. Text filters are written into the SQL,
	 * range filters use bound arguments, and the agency filter is appended last.
	 */
	private void loadOnPolicies()
	{
		try {
			// Results are emptied first. loadOnPoliciesGIC only appends, so this method must run
			// before it.
			list.clear();
			// The IS NULL branch is needed because NOT IN on a NULL status yields NULL in SQL,
			// which would drop policies that have no status.
			QueryStr= "Select Policies.*,FamilyMemberMaster.* From Policies,FamilyMemberMaster Where PPT NOT NULL AND (Policies.Status NOT IN ('Deleted') Or Policies.Status IS NULL) And FamilyMemberMaster.PrimeKey=Policies.LA_Primekey";
			List<String> queryArgs = new ArrayList<String>();
			// quotes are doubled so the search text stays inside the SQL literal
			String strSearch=txtSearch.getText().toString().trim().replace("'", "''");
			switch(spSearchOption.getSelectedItem().toString())
			{
				case "Policy Holder Name":	
									// Text options match anywhere in the field with LIKE, which in
									// SQLite ignores ASCII case by default. Plan needs an exact
									// match, and City and Pin Code both search within Address.
									QueryStr+=" And MemberName like '%"+strSearch+"%'";
									break;
									
				case "Family Head":
									QueryStr+=" And Policies.Family_PrimeKey=(Select PrimeKey From FamilyMaster Where FamilyName like '%"+strSearch+"%')";
									break;

				case "Policy Number":
									QueryStr+=" And PolicyNo like '%"+strSearch+"%'";
									break;
				case "Mobile Number":
									QueryStr+=" And MobileNo like '%"+strSearch+"%'";
									break;
				case "Plan":
									QueryStr+=" And Plan='"+strSearch+"'";
						        	break;
				case "City":
									QueryStr+=" And Address like '%"+strSearch+"%'";
									break;
				case "Pin Code":
									QueryStr+=" And Address like '%"+strSearch+"%'";
									break;
				case "Sum Assured":
									// Bound arguments are passed as text, so each is cast to
									// NUMERIC for a numeric comparison; for example, From 500 and
									// To 1000 match 750. BETWEEN includes both ends, and an empty
									// bound casts to 0.
									QueryStr+=" And SA between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "Premium":
									QueryStr+=" And TotalPremium between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
								    break;
				case "Term":
									QueryStr+=" And Cast(Term as Integer) between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "PPT":
									QueryStr+=" And Cast(PPT as Integer) between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "Age Group":
									// Age is taken in whole years by dividing the days by 365 and
									// truncating, so 10000 days gives 27.39, which becomes 27.
									// Both bounds are inclusive.
									QueryStr+=" And Cast ((julianday('now') - julianday(R_DOB))/365 As Integer)>=CAST(? AS NUMERIC) and Cast ((julianday('now') - julianday(R_DOB))/365 As Integer)<=CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "Mode":
									// The value returned by ConvetModefrmCharN is appended without
									// quotes.
									QueryStr+=" And Paymode="+clsFunctions.ConvetModefrmCharN(spSearch.getSelectedItem().toString().trim());
									break;
				case "Gender":
					                // "Male" maps to 0 and any other choice to 1; the earlier
					                // check has already ruled out the placeholder.
					                String strGender= spSearch.getSelectedItem().toString().equals("Male")?"0":"1";
									QueryStr+=" And Sex="+strGender;
									break;			
				case "DOC":
														// Both dates pass through ConvertToSQLiteDate and
														// are compared as text, inclusive at both ends.
														QueryStr+=" And Policies.DOC Between '"+dbHandler.ConvertToSQLiteDate(fromDOC)+"' and '"+dbHandler.ConvertToSQLiteDate(toDOC)+"'";
														break;			
			}
			
			// The non-short-circuit | evaluates both tests. No agency filter is added for "Select
			// All" or for an entry of one character or less.
			if(!(cmbAgency.getSelectedItem().toString().contains("Select All") | cmbAgency.getSelectedItem().toString().length()<=1))
			{
				// For an "Others" entry, the key lookup also matches AgencyMaster rows by the
				// AgencyCode shown.
				if(cmbAgency.getSelectedItem().toString().contains("Others"))
					QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"' Or AgencyCode='123456789'");
				else
					QueryStr+=" And Policies.Agency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");
			}
			
			// For an empty result, moveToFirst fails and isAfterLast is already true, so the loop
			// adds nothing.
			Cursor clsData=db.rawQuery(QueryStr, queryArgs.toArray(new String[0]));
			clsData.moveToFirst();
			list.clear();
			while(!clsData.isAfterLast())
			{
				// The status must be computed before prcAddtoList, which reads it from
				// strPolicyCondition. A NULL Status is passed as empty text so the contains checks
				// can run.
				strPolicyCondition = fnPolicyCondition(clsData.getString(clsData.getColumnIndex("Status"))==null ? "" : clsData.getString(clsData.getColumnIndex("Status")),clsData.getString(clsData.getColumnIndex("DOC")),clsData.getString(clsData.getColumnIndex("FUPDate")),clsData.getString(clsData.getColumnIndex("Plan")),clsData.getString(clsData.getColumnIndex("Term")),clsData.getString(clsData.getColumnIndex("PPT")),clsData.getString(clsData.getColumnIndex("PayMode")) ,clsData.getString(clsData.getColumnIndex("PolicyNo")) ,db);
				prcAddtoList(clsData);
				clsData.moveToNext();
			}
		}
		catch(Exception eP)
		{
		eP.printStackTrace();
		}	
 	}
	/**
	 * Runs the same search over PoliciesGICN with G-prefixed columns and appends the matches to
	 * list after loadOnPolicies. Its DOC filter uses bound arguments, and the status shown is
	 * GPolicyStatus as stored, with no fnPolicyCondition step.
	 */
	private void loadOnPoliciesGIC()
	{
		try {
			// Same shape as the Policies query: rows with status 'Deleted' are dropped while a
			// NULL status is kept, and each policy joins its life-assured member row.
			QueryStr= "Select PoliciesGICN.*,FamilyMemberMaster.* From PoliciesGICN,FamilyMemberMaster Where GPPT NOT NULL AND (GPolicyStatus NOT IN ('Deleted') Or GPolicyStatus IS NULL) And FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey";
			List<String> queryArgs = new ArrayList<String>();
			// quotes are doubled so the search text stays inside the SQL literal
			String strSearch=txtSearch.getText().toString().trim().replace("'", "''");
			switch(spSearchOption.getSelectedItem().toString())
			{
				case "Policy Holder Name":	
									QueryStr+=" And MemberName like '%"+strSearch+"%'";
									break;
									
				case "Family Head":
									QueryStr+=" And PoliciesGICN.GFamily_Primekey=(Select PrimeKey From FamilyMaster Where FamilyName like '%"+strSearch+"%')";
									break;

				case "Policy Number":
									QueryStr+=" And GPolicyNo like '%"+strSearch+"%'";
									break;
				case "Mobile Number":
									QueryStr+=" And MobileNo like '%"+strSearch+"%'";
									break;
				case "Plan":
									QueryStr+=" And GPlan='"+strSearch+"'";
						        	break;
				case "City":
									QueryStr+=" And Address like '%"+strSearch+"%'";
									break;
				case "Pin Code":
									QueryStr+=" And Address like '%"+strSearch+"%'";
									break;
				case "Sum Assured":
									QueryStr+=" And GSA between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "Premium":
									QueryStr+=" And GTotalPremium between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
								    break;
				case "Term":
									QueryStr+=" And Cast(GTerm as Integer) between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "PPT":
									QueryStr+=" And Cast(GPPT as Integer) between CAST(? AS NUMERIC) and CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "Age Group":
									QueryStr+=" And Cast ((julianday('now') - julianday(R_DOB))/365 As Integer)>=CAST(? AS NUMERIC) and Cast ((julianday('now') - julianday(R_DOB))/365 As Integer)<=CAST(? AS NUMERIC)";
									queryArgs.add(txtFrom.getText().toString().trim());
									queryArgs.add(txtTo.getText().toString().trim());
									break;
				case "DOC":
									// Here the converted DOC dates are bound as arguments rather
									// than written into the SQL text.
									QueryStr+=" And PoliciesGICN.GDOC Between ? and ?";
									queryArgs.add(dbHandler.ConvertToSQLiteDate(fromDOC));
									queryArgs.add(dbHandler.ConvertToSQLiteDate(toDOC));
									break;
				case "Mode":
									QueryStr+=" And GPaymode="+clsFunctions.ConvetModefrmCharN(spSearch.getSelectedItem().toString().trim());
									break;
				case "Gender":
					                String strGender= spSearch.getSelectedItem().toString().equals("Male")?"0":"1";
									QueryStr+=" And Sex="+strGender;
									break;								
			}
			
			// Agency filtering mirrors loadOnPolicies but works on GAgency_Primekey.
			if(!(cmbAgency.getSelectedItem().toString().contains("Select All") | cmbAgency.getSelectedItem().toString().length()<=1))
			{
				if(cmbAgency.getSelectedItem().toString().contains("Others"))
					QueryStr+=" And GAgency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"' Or AgencyCode='123456789'");
				else
					QueryStr+=" And GAgency_Primekey="+clsFunctions.GETSINGLEDbl(db, "Select PrimeKey From AgencyMaster Where AgencyName='"+cmbAgency.getSelectedItem().toString()+"'");
			}
			
			Cursor clsData=db.rawQuery(QueryStr, queryArgs.toArray(new String[0]));
			clsData.moveToFirst();
			while(!clsData.isAfterLast())
			{
				// A missing or unreadable photo leaves the image null; the row is still added.
				Bitmap  FamilyImage = null;
				try
				{
					if(clsData.getBlob(clsData.getColumnIndex("MemPhoto")) != null)
					{	
						byte[] img =clsData.getBlob(clsData.getColumnIndex("MemPhoto"));
						FamilyImage = DbBitmapUtility.getImage(img);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// The raw stored status is shown, without the derived checks used for Policies
				// rows.
				strPolicyCondition=clsData.getString(clsData.getColumnIndex("GPolicyStatus"));
				// GTotalPremium fills both premium slots, where the Policies path passes
				// BasicPremium and then TotalPremium. The arguments are positional and must keep
				// the ListViewItems constructor's order.
				list.add(new ListViewItems(""+(itemNo++),"GICPolicy","PolicyDetails",true, FamilyImage ,clsData.getString(clsData.getColumnIndex("MemberName")).toUpperCase(),clsData.getString(clsData.getColumnIndex("GPolicyNo")),clsData.getString(clsData.getColumnIndex("GDOC")),clsData.getString(clsData.getColumnIndex("GPlanName")),clsData.getString(clsData.getColumnIndex("GTerm")),clsData.getString(clsData.getColumnIndex("GPPT")),clsData.getString(clsData.getColumnIndex("GTotalPremium")),clsData.getString(clsData.getColumnIndex("GTotalPremium")),clsData.getString(clsData.getColumnIndex("GFUPDate")),clsData.getString(clsData.getColumnIndex("GPayMode")),clsData.getString(clsData.getColumnIndex("GSA")),clsData.getString(clsData.getColumnIndex("GMaturityDate")),strPolicyCondition,clsData.getString(clsData.getColumnIndex("GAgency_Primekey")),clsData.getString(clsData.getColumnIndex("R_DOB")),clsData.getString(clsData.getColumnIndex("Sex")),clsData.getString(clsData.getColumnIndex("GLA_Primekey")),clsData.getString(clsData.getColumnIndex("MobileNo")) ,"",clsData.getString(clsData.getColumnIndex("Address")), "GIC Policy"));
				clsData.moveToNext();
			}
		}
		catch(Exception eP)
		{
		eP.printStackTrace();
		}	
 	}
	/**
	 * Derives a display status for one Policies row. The status text checks come first and win in
	 * the order written. Otherwise the result comes from day counts between today, the FUP date,
	 * and DOC plus Term or PPT years. Some outcomes are also written back to Policies.Status
	 * through db, and any exception, including a non-numeric PPT or Term, ends in "Inforce".
	 */
	private String fnPolicyCondition(String strStatus,String strDOC,String strFUPDate,String strPlan,String strTerm,String strPPT,String strPayMode,String strPolicyNo,SQLiteDatabase db)
     {
		try
		{	
			try {
				// Dates are converted with ConvertToDate and parsed with df. A parse failure is
				// only logged, and these shared fields then keep their previous values.
				DOCDate=df.parse(dbHandler.ConvertToDate(strDOC));
				DOCDateNew=df.parse(dbHandler.ConvertToDate(strDOC));
				dtFUPDate=df.parse(dbHandler.ConvertToDate(strFUPDate));
				curDate=df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			 // | is Java's non-short-circuit OR, so every test in a condition runs. Branch order
			 // matters: "Lapsed without Claim" must be tested before "Lapsed", which it also
			 // contains. After the text checks, a PPT of 1 or a pay mode containing 5 gives "Fully
			 // Paidup", and a PPT of 0 gives an empty status.
			 if ((strStatus.contains("POLICY SURRENDERED/") | strStatus.contains("POLICY SURRENDERED") | strStatus.contains("Policy Surrendered/") |strStatus.contains("Policy Surrendered"))) 
				 return "Surrender";
			else if(strStatus.contains("Reduced Paid-up") | strStatus.contains("Reduced Paidup"))
				return "Reduced Paidup";
			else if(strStatus.equals("SURRENDERED") | strStatus.equals("Surrendered"))
				return "Surrendered";
			else if(strStatus.contains("DEATH CLAIM") | strStatus.contains("Death Claim"))
				return "Death Claim";
			else if(strStatus.contains("FULLY PAID-UP") | strStatus.contains("Fully Paidup") | strStatus.contains("Fully Paid-up"))
				return "Fully Paidup";
			else if(strStatus.contains("Fully Surrendered"))
				return "Surrender";		
			else if(strStatus.contains("Lapsed without Claim"))
				return "Lapsed without Claim";	
			else if(strStatus.contains("Lapsed"))
				return "Lapsed";
			else if(Integer.parseInt(strPPT)==1 | strPayMode.contains("5"))
				return "Fully Paidup";
			else if(Integer.parseInt(strPPT)==0)
				return "";
			else 
			{	
				// DOCDate is parsed again here, so the PPT year shift further down starts from DOC
				// once more.
				DOCDate=df.parse(dbHandler.ConvertToDate(strDOC));
				// DOCDateNew becomes DOC plus Term years through the deprecated setYear; with a
				// Term of 20, the same day and month move 20 years later.
				DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(strTerm));
				
				// Day numbers are whole days since the epoch, getTime divided by 86400000 ms. Any
				// positive gap means today is past DOC plus Term, so the row is stored and
				// returned as Matured.
				if ((int) (curDate.getTime() / 86400000)-(int)(DOCDateNew.getTime() / 86400000)>0)
				{
					db.execSQL("Update Policies Set Status='Matured' Where PolicyNo='" + strPolicyNo + "'");
					return "Matured";
				}
				dtFUPDate=df.parse(dbHandler.ConvertToDate(strFUPDate));
				// When the FUP date falls exactly on DOC plus Term, the policy is stored and
				// returned as Fully Paidup.
				if ((int)(DOCDateNew.getTime() / 86400000)-(int)(dtFUPDate.getTime() / 86400000)==0 ) 
				{
					db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo='" + strPolicyNo + "'");
					return "Fully Paidup";
				}
				else 
				{
					// A FUP date still in the future gives "Inforce". More than 180 days past it,
					// with no "0000" in the raw FUP text, the policy is stored as Lapsed. From 166
					// to 179 days, for example 170, it is "Close to Lapse". A gap of up to 165
					// days, exactly 180 days, or more than 180 days with "0000" falls through to
					// the checks below.
					if((int) (curDate.getTime() / 86400000)-(int)(dtFUPDate.getTime() / 86400000)<0)
							return "Inforce";
					else if((int) (curDate.getTime() / 86400000)-(int)(dtFUPDate.getTime() / 86400000)>180&! strFUPDate.contains("0000"))
					{
						db.execSQL("Update Policies Set Status='Lapsed' Where PolicyNo='" + strPolicyNo + "'");
						return "Lapsed";
					}
					else if((int) (curDate.getTime() / 86400000)-(int)(dtFUPDate.getTime() / 86400000)<180 & (int) (curDate.getTime() / 86400000)-(int)(dtFUPDate.getTime() / 86400000)>165)
						return "Close to Lapse";
					else
					{ 
						 // DOCDate moves to DOC plus PPT years. If that date is past and equals
						 // the FUP date, the row is stored and returned as Fully Paidup.
						 DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(strPPT));
						 if((int)(curDate.getTime() / 86400000)-(int)(DOCDate.getTime() / 86400000)>0 & ((int)(DOCDate.getTime() / 86400000)-(int)(dtFUPDate.getTime() / 86400000)==0 ))
						 {
							 db.execSQL("Update Policies Set Status='Fully Paidup' Where PolicyNo='" + strPolicyNo + "'");
							 return "Fully Paidup";
						 }
						 								 
						// The grace window is counted from DOCDate, which now holds DOC plus PPT
						// years: fewer than 15 days for pay modes containing 3 or 4, and fewer
						// than 30 days otherwise. When no branch returns, the status is "Inforce".
						if(strPayMode.contains("3") | strPayMode.contains("4"))
						{
							if(((int) (curDate.getTime() / 86400000)-(int)(DOCDate.getTime() / 86400000))<15)
								return "Grace";
						}
						else if(((int) (curDate.getTime() / 86400000)-(int)(DOCDate.getTime() / 86400000))<30)
							return "Grace";
					}
				}
			}
		} catch (Exception e) {}
		   return "Inforce";
		}
		/**
		 * Builds one LICPolicy list item from the current cursor row, using strPolicyCondition as
		 * its status. Missing data is flagged in the address text and masked in the shown values.
		 */
		void prcAddtoList(Cursor clsCur)
		{
		  Bitmap  FamilyImage = null;
		  try {
			 if(clsCur.getBlob(clsCur.getColumnIndex("MemPhoto")) != null)
				 FamilyImage = DbBitmapUtility.getImage(clsCur.getBlob(clsCur.getColumnIndex("MemPhoto")));
		  } catch (Exception e) {
				e.printStackTrace();
			}
		  
			try {
				String strAddress;
				// A NULL or empty address becomes a reminder that grows with other missing fields.
				// For example, a mobile of ten zeros plus a DOB containing 1890 gives "Pls Update
				// Address, Mobile No, DOB".
				if((clsCur.getString(clsCur.getColumnIndex("Address")))==null || (clsCur.getString(clsCur.getColumnIndex("Address")).length()==0))
					strAddress= "Pls Update Address";
				else
					strAddress= clsCur.getString(clsCur.getColumnIndex("Address"));
				if (strAddress.equals("Pls Update Address"))
				{
					if (clsCur.getString(clsCur.getColumnIndex("MobileNo")).contains("0000000000")  | clsCur.getString(clsCur.getColumnIndex("MobileNo")).contains("****"))
								strAddress+= ", Mobile No";
					if (clsCur.getString(clsCur.getColumnIndex("R_DOB")).contains("1890") | clsCur.getString(clsCur.getColumnIndex("R_DOB")).contains("0000") |clsCur.getString(clsCur.getColumnIndex("R_DOB")).contains("0001"))
						strAddress+= ", DOB";	
				}
					
				// A DOB containing 1890 shows as "-", and a mobile containing ten zeros or "***"
				// shows as "-". A NULL MobileNo or R_DOB makes a contains call throw, and the row
				// is then skipped with only a logged trace.
				list.add(new ListViewItems(""+(itemNo++),"LICPolicy","PolicyDetails",true, FamilyImage ,clsCur.getString(clsCur.getColumnIndex("MemberName")).toUpperCase().trim(),clsCur.getString(clsCur.getColumnIndex("PolicyNo")),clsCur.getString(clsCur.getColumnIndex("DOC")),clsCur.getString(clsCur.getColumnIndex("Plan")),clsCur.getString(clsCur.getColumnIndex("Term")),clsCur.getString(clsCur.getColumnIndex("PPT")),clsCur.getString(clsCur.getColumnIndex("BasicPremium")),clsCur.getString(clsCur.getColumnIndex("TotalPremium")),clsCur.getString(clsCur.getColumnIndex("FUPDate")),clsCur.getString(clsCur.getColumnIndex("PayMode")),clsCur.getString(clsCur.getColumnIndex("SA")),clsCur.getString(clsCur.getColumnIndex("MaturityDate")),strPolicyCondition,clsCur.getString(clsCur.getColumnIndex("Agency_Primekey")),(clsCur.getString(clsCur.getColumnIndex("R_DOB")).contains("1890"))?"-":clsCur.getString(clsCur.getColumnIndex("R_DOB")),clsCur.getString(clsCur.getColumnIndex("Sex")),clsCur.getString(clsCur.getColumnIndex("LA_Primekey")),(clsCur.getString(clsCur.getColumnIndex("MobileNo")).contains("0000000000")|clsCur.getString(clsCur.getColumnIndex("MobileNo")).contains("***"))? "-":clsCur.getString(clsCur.getColumnIndex("MobileNo")) ,"",strAddress,clsCur.getString(clsCur.getColumnIndex("BranchNo"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * Opens both SQLite files read-write from DB_PATH. On failure the error is only logged and the
	 * handles stay unset, so the first query in populateagency throws.
	 */
	private void connectDb() {
	    String filePath = DB_PATH + DB_NAME;
	    try {
			db = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster=SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);	 
			System.out.println("db open");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The back key closes both databases, finishes with the right-slide animation and consumes the
	 * event; other keys get the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			db.close();
			dbMaster.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Same close-and-finish sequence as the back key, exposed as a public method.
	 */
	public void goback()
	{
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		
	}
	/**
	 * Loads agency names in PrimeKey order and appends "Select All" last. With no rows it shows a
	 * toast and the spinner holds only "Select All".
	 */
	private void populateagency()
	  {
	  final String query = "SELECT PrimeKey,AgencyName FROM AgencyMaster Order By PrimeKey"; 
	  Cursor cur2= db.rawQuery(query, null);
	  // The row count is read before the cursor moves. Rows are then copied in PrimeKey order from
	  // column 1, AgencyName.
	  int cmax=cur2.getCount();
	 
	  if(cmax<1)
	  {
		  Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
		  arrayAgency.clear();
		  arrayAgency.add("Select All");
	  }
	  else
	  {
		  if (cur2!= null) {
			  arrayAgency.clear();
		  cur2.moveToFirst();
		  for(int i=0;i<cmax;i++)
		  {
		  	arrayAgency.add(cur2.getString(1));
		  	cur2.moveToNext();
		  }
		  arrayAgency.add("Select All");
		  }
	  }
	  // The adapter wraps arrayAgency directly and uses the platform spinner item and dropdown
	  // layouts.
	  adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
	  adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	  cmbAgency.setAdapter(adapterA);
	  
	}
	
	/**
	 * Runs both loaders off the main thread, then publishes list on the main thread through a new
	 * adapter that also receives both database handles.
	 */
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			
			try {
				// Order matters: loadOnPolicies clears list, and loadOnPoliciesGIC appends to it.
				loadOnPolicies();
				loadOnPoliciesGIC();
			} catch (Exception e) {
				// Each loader catches its own exceptions, so this catch sees only what escapes
				// them.
				pg.setVisibility(View.GONE);
				e.getStackTrace();
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			try {
				pg.setVisibility(View.GONE);
				// The status colour legend is shown only when there are results, and the count
				// reads, for example, "3 Policies".
				if(list.size() > 0)
					Lay_status_colors.setVisibility(View.VISIBLE);
				else
					Lay_status_colors.setVisibility(View.GONE);
				lblPolicyCount.setText(list.size() + " Policies");
				// Each search replaces the previous adapter with a new one, and both exporters
				// read from this adapter.
				adapter = new ListView_CustomizedListAdapter(SearchPolicyDetails.this,
						R.id.listMPlan, list, "PolicyDetails", db, dbMaster,"SearchPolicyDetails");
				listview.setAdapter(adapter);
				// Restores the scroll place saved by the scroll listener.
				listview.setSelection(listviewposition);	
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}
	/**
	 * Shows the progress bar, writes the workbook off the main thread, and then opens it through a
	 * chooser.
	 */
	class AsyncProcessforXML extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pg.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			
			try {
				MakexlSearch();
			} catch (Exception e) {
				
				pg.setVisibility(View.GONE);
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			
			pg.setVisibility(View.GONE);
			// Rebuilds the file name from the lsNow value set in MakexlSearch. prcCopyOpenPDF
			// turns it into the Uri given to the view intent, and the chosen app is granted read
			// permission.
			Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","MyPolicies"+lsNow+".xls");
			Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setData(path);
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent Int=Intent.createChooser(objIntent, "Open File");
			startActivityForResult(Int, 1);		
		}
	}
	/**
	 * Same flow for the PDF export, running prcCreatePDF in the background.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			
			try {
				prcCreatePDF();
			} catch (Exception e) {
				
				pg.setVisibility(View.GONE);
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}
		@Override
		protected void onPostExecute(String unused) {
			
			pg.setVisibility(View.GONE);
			// Unlike the Excel path, the intent also sets the application/pdf type, so the chooser
			// lists apps that handle that type.
			Uri path = clsFunctions.prcCopyOpenPDF(getApplicationContext(),"","MyPolicies"+lsNow+".pdf");
			Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setDataAndType(path, "application/pdf");
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent Int=Intent.createChooser(objIntent, "Open File");
			startActivityForResult(Int, 1);		
		}
	}
	/**
	 * Passes the base context through LocaleHelper.onAttach before the activity uses it, so
	 * resources come from the context that call returns.
	 */
	@Override
	protected void attachBaseContext(Context newBase)
	{
	super.attachBaseContext(LocaleHelper.onAttach(newBase));
	
	}
}
