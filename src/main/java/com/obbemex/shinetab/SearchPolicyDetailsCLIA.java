/*
 * Searches the policy records in a local SQLite file, lists the matches and exports them to a PDF
 * or XLS file. The user picks an agency and a search option, and the click handler checks the
 * input that option needs. An AsyncTask then builds a parameterised query, works out a policy
 * condition for each cursor row, turns the row into a list item and hands the list to a new list
 * adapter. Both exports read the rows back from that adapter and fetch a few extra columns per
 * policy. Each writes a file named from the shared timestamp field lsNow into the app's private
 * directory and then opens it through a chooser. The two database handles opened in onCreate are
 * shared by all of these steps and are closed only by the back handlers.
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
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class SearchPolicyDetailsCLIA extends Activity {

	Context context;
	ListView listview;
	Spinner cmbAgency,spSearchOption,spSearch;
	Button btnSearch, btnBack;
	TextView lblPolicyCount;
	EditText txtSearch,txtTo,txtFrom;
	ImageButton btnpdf; 
	/**
	 * Main policy database, used by the search query, by the per-policy lookups of both exports
	 * and by the status updates that fnPolicyCondition writes back.
	 */
	private SQLiteDatabase db ;
	/**
	 * Second database, opened together with db; in this class it is only passed to the list
	 * adapter and closed when the screen is left.
	 */
	private SQLiteDatabase dbMaster;
	/**
	 * Fixed directory that connectDb opens both database files from.
	 */
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";
	String MASTER_DB = "mrtabledb.sqlite";
	ProgressBar pg;
	LinearLayout Lay_status_colors,LayoutRangeSearch,LayoutDOCSearch;
	
	CommonFunctions clsFunctions = new CommonFunctions();
	/**
	 * Built during field initialisation with this activity; its ConvertToDate output is parsed
	 * with df, so it must yield dd-MM-yyyy text.
	 */
	Databasehelper dbHandler = new Databasehelper(this);
	/**
	 * Assigned only in the load task's onPostExecute; both export methods iterate over it, so the
	 * exports see exactly the rows shown on screen.
	 */
	ListView_CustomizedListAdapterCLIA adapter;
	
	/**
	 * Static, so these date buttons can be reached without a reference to this activity instance.
	 */
	public static Button txtFromDOC,txtToDOC;
	
	ArrayAdapter<String> adapterA = null;
	
	ArrayList<String> arrayAgency     = new ArrayList<String>();
	/**
	 * Rows of the latest search; loadOnPolicies replaces it, and its size decides whether the
	 * export button and the status legend are shown.
	 */
	ArrayList<MyPolicies_ListViewItemsNew> list = new ArrayList<MyPolicies_ListViewItemsNew>();
	
	/**
	 * strPolicyCondition carries the status computed for the current cursor row from
	 * loadOnPolicies into prcAddtoList; FUPDate, Plan and Premium hold that row's prefixed display
	 * text.
	 */
	String strPolicyCondition,FUPDate,Plan,Premium;
	String QueryStr,day,month;
	
	// variables to save user selected date and time
	private int mYear, mMonth, mDay;
	
	/**
	 * Entry 0 of each array is the placeholder that the search validation rejects before any query
	 * may run.
	 */
	String[] arrMode   = {"Select Mode","YLY","HLY","QLY","MLY","ECS","SINGLE"};
	String[] arrGender = {"Select Gender","Male","Female"};
	ArrayAdapter<String> adapterArr = null;
	/**
	 * Working dates for fnPolicyCondition, parsed again on every call; DOCDateNew is moved forward
	 * to the maturity date during the check.
	 */
	Date DOCDate,DOCDateNew,dtFUPDate,curDate;
	/**
	 * Today's date as dd-MM-yyyy, built in onCreate and parsed into curDate by fnPolicyCondition.
	 */
	String sDate;
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	
	Calendar cl = Calendar.getInstance();
	
	/**
	 * Orange used for the PDF title text and the header cell backgrounds.
	 */
	BaseColor bColor = new BaseColor(255,127,39);
	/**
	 * Timestamp part of the last export file name; MakexlSearch or prcCreatePDF sets it, and the
	 * export task's onPostExecute reads it again to find the same file.
	 */
	String lsNow="";
	int i=1;

	@Override	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_policy_details_clia);
		context = this;
		
		cmbAgency 			= (Spinner) findViewById(R.id.cmbAgency);
		
		btnBack 			= (Button) findViewById(R.id.btnBack);
		btnSearch 			= (Button) findViewById(R.id.btnSearch);
		lblPolicyCount 		= (TextView) findViewById(R.id.lblPolicyCount);
		LayoutRangeSearch   = (LinearLayout) findViewById(R.id.LayoutRangeSearch);
		Lay_status_colors 	= (LinearLayout) findViewById(R.id.layout_status_colors);
		spSearchOption 		= (Spinner) findViewById(R.id.spSearchOption);
		spSearch 			= (Spinner) findViewById(R.id.spSearch);
		txtSearch 			= (EditText) findViewById(R.id.txtSearchText);
		txtTo 				= (EditText) findViewById(R.id.txtTo);
		txtFrom 			= (EditText) findViewById(R.id.txtFrom);
		listview 			= (ListView) findViewById(R.id.listView);
		btnpdf				= (ImageButton)findViewById(R.id.btnpdf);
		
		LayoutDOCSearch		= (LinearLayout) findViewById(R.id.LayoutDOCSearch);
		txtFromDOC			= (Button)findViewById(R.id.txtFromDOC);
		txtToDOC			= (Button)findViewById(R.id.txtToDOC);
		
		pg             		= (ProgressBar)findViewById(R.id.progressBarSteps);
		pg.setVisibility(View.GONE);
		pg.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);

		listview.setFocusable(false);
		listview.setTextFilterEnabled(true);
		
		mYear  = cl.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added; day and month are then padded to two digits,
		// e.g. day 5 becomes "05", so sDate matches the df pattern.
		mMonth = cl.get(Calendar.MONTH)+1;
		mDay   = cl.get(Calendar.DAY_OF_MONTH);
		
		day = mDay+"";
		if(day.length() == 1){
			day = "0"+mDay;
		}
		
		month = mMonth+"";
		if(month.length() == 1){
			month = "0"+mMonth;
		}
		
		sDate = (day+"-"+month+"-"+mYear);
		// connectDb has to run first because populateagency queries db straight away.
		connectDb();
		populateagency();
		
		// Starts on "Select All", which populateagency appends as the last entry whether or not
		// any agency rows exist.
		if(adapterA != null)
			cmbAgency.setSelection(adapterA.getPosition("Select All"));
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() 
		{  
			public void onScrollStateChanged(AbsListView view, int scrollState) {} 
			// Records the first visible row on every scroll so a reload can return to the same
			// place.
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { listviewposition = listview.getFirstVisiblePosition(); } });
		
		// Back to Home Screen
		ImageButton btnBackHeading = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBackHeading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes both databases before finishing, since no other code here closes them.
				db.close();
				dbMaster.close();
				finish();
				overridePendingTransition( R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the main database and leaves the screen with the same slide animation as
				// the heading button.
				db.close();
				finish();
				overridePendingTransition( R.anim.slide_in_righ, R.anim.slide_out_righ);
			}
		});
		

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The checks run in order and only the first failing one shows its message; a
				// search starts only when every check passes.
				if(spSearchOption.getSelectedItem().toString().equals("Select Search Option")){
					Toast.makeText(context, "Select Search Option", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Family Head") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Family Head Name", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Policy Holder Name") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Policy Holder Name", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Policy Number") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Policy Number", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Mobile Number") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Plan") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Plan", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Sum Assured") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Sum Assured Range", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Premium") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Premium Range", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Mode") && spSearch.getSelectedItem().toString().equals("Select Mode")){
					Toast.makeText(context, "Select Mode", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Term") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Select Term Range", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("PPT") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter PPT Range", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("City") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter City", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Pin Code") && txtSearch.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Pin Code", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("Gender") && spSearch.getSelectedItem().toString().equals("Select Gender")){
					Toast.makeText(context, "Select Gender", Toast.LENGTH_SHORT).show();
				}	
				
				else if(spSearchOption.getSelectedItem().toString().equals("Age Group") && txtFrom.getText().toString().trim().length() < 1 && txtTo.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter Age Group Range", Toast.LENGTH_SHORT).show();
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("DOC") && txtFromDOC.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter From DOC Date", Toast.LENGTH_SHORT).show();
					
					clsFunctions.DialogChooseDate("SearchPolicyDetailsCLIA","From DOC",context,(Activity)context,txtFromDOC.getText().toString().trim());
				}
				
				else if(spSearchOption.getSelectedItem().toString().equals("DOC") && txtToDOC.getText().toString().trim().length() < 1){
					Toast.makeText(context, "Enter To DOC Date", Toast.LENGTH_SHORT).show();
					
					clsFunctions.DialogChooseDate("SearchPolicyDetailsCLIA","To DOC",context,(Activity)context,txtToDOC.getText().toString().trim());
				}
				
				else
				{
					// Hide Keyboard
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
			
					// Load Policy Details
					new DownloadFileAsyncLOADData().execute("");

				}
			}
		});
		
		
		// Shows only the input that the chosen option needs: the text box, the From/To range, the
		// DOC date buttons or the spSearch drop-down.
		spSearchOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				// Switches on the displayed text, so each case label must match a spinner entry
				// exactly.
				switch (spSearchOption.getSelectedItem().toString()) {
				
					// These labels fall through to the next group and share the text-box layout.
					case "Family Head": case "Policy Holder Name": case "Policy Number": case "Mobile Number":

					case "Plan": case "City": case "Pin Code":
						LayoutRangeSearch.setVisibility(View.GONE);
						LayoutDOCSearch.setVisibility(View.GONE);
						txtSearch.setVisibility(View.VISIBLE);
						spSearch.setVisibility(View.GONE);
						break;
					
					case "Sum Assured": case "Premium": case "Term": case "PPT": case "Age Group":
						LayoutRangeSearch.setVisibility(View.VISIBLE);
						LayoutDOCSearch.setVisibility(View.GONE);
						txtSearch.setVisibility(View.GONE);
						spSearch.setVisibility(View.GONE);
						break;
					
					case "Mode":
					{
						LayoutRangeSearch.setVisibility(View.GONE);
						LayoutDOCSearch.setVisibility(View.GONE);
						txtSearch.setVisibility(View.GONE);
						spSearch.setVisibility(View.VISIBLE);
						// drop down vertical options
						List<String> list = new ArrayList<String>(Arrays.asList(arrMode));
						// Mode and Gender each give spSearch a new adapter, so its placeholder
						// entry comes back every time the option changes.
						adapterArr = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, list);
	
						adapterArr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spSearch.setAdapter(adapterArr);
						break;
					}
						
					case "DOC":
						LayoutDOCSearch.setVisibility(View.VISIBLE);
						LayoutRangeSearch.setVisibility(View.GONE);
						txtSearch.setVisibility(View.GONE);
						spSearch.setVisibility(View.GONE);
						break;
						
					case "Gender":
						LayoutRangeSearch.setVisibility(View.GONE);
						LayoutDOCSearch.setVisibility(View.GONE);
						txtSearch.setVisibility(View.GONE);
						spSearch.setVisibility(View.VISIBLE);
						// drop down vertical options
						List<String> listArr = new ArrayList<String>(Arrays.asList(arrGender));
						adapterArr = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, listArr);
	
						adapterArr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spSearch.setAdapter(adapterArr);
						LayoutDOCSearch.setVisibility(View.GONE);
						break;
						
					// Any other entry, such as the placeholder, empties the result list and puts
					// the option spinner back on its first entry.
					default:
						list.clear();
						spSearchOption.setSelection(0);
						LayoutRangeSearch.setVisibility(View.GONE);
						txtSearch.setVisibility(View.GONE);
						spSearch.setVisibility(View.GONE);
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Both DOC buttons open the shared date chooser and pass their current text, labelled From
		// DOC or To DOC.
		txtFromDOC.setOnClickListener((v)->{
			
			clsFunctions.DialogChooseDate("SearchPolicyDetailsCLIA","From DOC",context,(Activity)context,txtFromDOC.getText().toString().trim());
		});
		
		txtToDOC.setOnClickListener((v)->{
			
			clsFunctions.DialogChooseDate("SearchPolicyDetailsCLIA","To DOC",context,(Activity)context,txtToDOC.getText().toString().trim());
		});
		
		btnpdf.setOnClickListener((car)->{
				// Exporting needs at least one row from the last search; otherwise only a message
				// is shown.
				if(list.size()>0){
					showalert();
				}else{
					Toast.makeText(getBaseContext(), "No records available to export",Toast.LENGTH_LONG).show();
				}
			});
	}
	
	// Export options dialog
	public void showalert(){
		
		// The dialog cannot be cancelled, so it closes only through its back button or by choosing
		// an export format.
		final Dialog dialog1 = new Dialog(SearchPolicyDetailsCLIA.this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.dialogexportoptions);				
		dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));					
		dialog1.setCancelable(false);
		dialog1.show();
			
		LinearLayout layoutxl=(LinearLayout)dialog1.findViewById(R.id.LayoutExcel);
		LinearLayout layoutpdf=(LinearLayout)dialog1.findViewById(R.id.LayoutPdf);
			
		ImageButton btnBack  = (ImageButton) dialog1.findViewById(R.id.btnBackHeading);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
			}
		});
			
		layoutxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each choice dismisses the dialog before starting its export task, and the task
				// then runs off the UI thread.
				dialog1.dismiss();
				 try{
					 new AsyncProcessforXML().execute("");
			        }catch (Exception e){
			        	Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show(); 
			        	}          
			}
		});
		
		layoutpdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
				
				try{
					new AsyncProcessforPDF().execute("");
		        }catch (Exception e){
		        	Toast.makeText(getBaseContext(), e.toString(),Toast.LENGTH_LONG).show();  
		        	}
			}
		});
	}

	/**
	 * Builds the whole report as one table: a title row, a header row, an Address header row
	 * across the full width, then two rows for each adapter item. With "Select All" an Agency
	 * column is added, giving 14 columns instead of 13. The colspans and the width array follow
	 * the same choice, so all of them must change together when a column is added.
	 */
	public PdfPTable createReportTableSearch(){
		
		PdfPTable table;
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			table = new PdfPTable(14);	
		}
		else{
			table = new PdfPTable(13);	
		}
		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100f);

		// Main caption
		Font de = FontFactory.getFont(FontFactory.TIMES_BOLD, 24);
		de.setColor(bColor);
						
		String text="";
		// A specific agency is named in the title; "Select All" gives the plain title.
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			
			text = "Policies Details";
		}
		else{	
			text = "Policies Details for "+cmbAgency.getSelectedItem().toString();
		}
		
		PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase(text, de)));
		cell1.setFixedHeight(38);
		cell1.setUseAscender(true);
		cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell1.setBackgroundColor(BaseColor.WHITE);
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){

			// The title spans every column so it forms a row of its own.
			cell1.setColspan(14);
		}
		else{
		
			cell1.setColspan(13);
		}
		table.addCell(cell1);

		Font se = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		se.setColor(BaseColor.WHITE);
		
		PdfPCell cellSrNo = new PdfPCell(new Phrase(new Phrase("Sr No", se)));
		cellSrNo.setBackgroundColor(bColor);
		cellSrNo.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSrNo.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSrNo.setUseAscender(true); 
		cellSrNo.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSrNo);

		Font se2 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
		se2.setColor(BaseColor.WHITE);
		
		PdfPCell cellclntname = new PdfPCell(new Phrase(new Phrase("Client Name", se2)));
		cellclntname.setBackgroundColor(bColor);
		cellclntname.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellclntname.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellclntname.setUseAscender(true); 
		cellclntname.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellclntname);

		PdfPCell cellmbleno = new PdfPCell(new Phrase(new Phrase("Mobile No", se2)));
		cellmbleno.setBackgroundColor(bColor);
		cellmbleno.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellmbleno.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellmbleno.setUseAscender(true);
		cellmbleno.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellmbleno);

		PdfPCell cellpolicyno = new PdfPCell(new Phrase(new Phrase("Policy No", se2)));
		cellpolicyno.setBackgroundColor(bColor);
		cellpolicyno.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellpolicyno.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellpolicyno.setUseAscender(true);
		cellpolicyno.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellpolicyno);

		PdfPCell cellfup = new PdfPCell(new Phrase(new Phrase("FUP", se2)));
		cellfup.setBackgroundColor(bColor);
		cellfup.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellfup.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellfup.setUseAscender(true);
		cellfup.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellfup);

		PdfPCell cellDOC = new PdfPCell(new Phrase(new Phrase("DOC", se2)));
		cellDOC.setBackgroundColor(bColor);
		cellDOC.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellDOC.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDOC.setUseAscender(true);
		cellDOC.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDOC);

		PdfPCell cellpaymode = new PdfPCell(new Phrase(new Phrase("Pay Mode", se2)));
		cellpaymode.setBackgroundColor(bColor);
		cellpaymode.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellpaymode.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellpaymode.setUseAscender(true);
		cellpaymode.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellpaymode);
		
		PdfPCell cellplan = new PdfPCell(new Phrase(new Phrase("Plan No", se2)));
		cellplan.setBackgroundColor(bColor);
		cellplan.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellplan.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellplan.setUseAscender(true);
		cellplan.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellplan);

		PdfPCell cellPremium = new PdfPCell(new Phrase(new Phrase("Premium", se2)));
		cellPremium.setBackgroundColor(bColor);
		cellPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellPremium.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellPremium.setUseAscender(true);
		cellPremium.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellPremium);

		PdfPCell cellSA = new PdfPCell(new Phrase(new Phrase("Sum Assured", se2)));
		cellSA.setBackgroundColor(bColor);
		cellSA.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSA.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellSA.setUseAscender(true);
		cellSA.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellSA);
		
		PdfPCell cellTermPPT = new PdfPCell(new Phrase(new Phrase("Term/PPT", se2)));
		cellTermPPT.setBackgroundColor(bColor);
		cellTermPPT.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellTermPPT.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTermPPT.setUseAscender(true);
		cellTermPPT.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellTermPPT);
		
		PdfPCell cellMaturityDate = new PdfPCell(new Phrase(new Phrase("Maturity Date", se2)));
		cellMaturityDate.setBackgroundColor(bColor);
		cellMaturityDate.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellMaturityDate.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellMaturityDate.setUseAscender(true);
		cellMaturityDate.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellMaturityDate);
		
		// The Agency header sits between Maturity Date and Birthday only in the 14-column layout,
		// matching where the data cells add it below.
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			
			PdfPCell cellAgency = new PdfPCell(new Phrase(new Phrase("Agency", se2)));
			cellAgency.setBackgroundColor(bColor);
			cellAgency.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellAgency.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellAgency.setUseAscender(true);
			cellAgency.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellAgency);
		}
		
		PdfPCell cellDOB = new PdfPCell(new Phrase(new Phrase("Birthday", se2)));
		cellDOB.setBackgroundColor(bColor);
		cellDOB.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellDOB.setUseAscender(true);
		cellDOB.setBorderColor(BaseColor.LIGHT_GRAY);
		table.addCell(cellDOB);
		
		PdfPCell cellAddr = new PdfPCell(new Phrase(new Phrase("Address", se2)));
		cellAddr.setBackgroundColor(bColor);
		cellAddr.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAddr.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellAddr.setUseAscender(true);
		cellAddr.setFixedHeight(15);
		cellAddr.setBorderColor(BaseColor.LIGHT_GRAY);
		// Address spans the full width, so it forms its own header row beneath the others.
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			cellAddr.setColspan(14);
		}
		else{
			cellAddr.setColspan(13);
		}
		
		table.addCell(cellAddr);
		
		Font se3 = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
		se3.setColor(BaseColor.BLACK);

		int srno=1;
		// Each item gives a row of single cells with no bottom border, then an address row with no
		// top border, so the pair reads as one boxed block.
		for (int i = 0; i < adapter.getCount(); i++) {

			PdfPCell cellSrNoV = new PdfPCell(new Phrase(new Phrase(""+(srno++), se3)));
			cellSrNoV.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellSrNoV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellSrNoV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellSrNoV.setUseAscender(true);
			cellSrNoV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellSrNoV);

			PdfPCell cellclntnameV = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(i).HolderName, se3)));
			cellclntnameV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellclntnameV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellclntnameV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellclntnameV.setUseAscender(true);
			cellclntnameV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellclntnameV);

			PdfPCell cellmblenoV = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(i).Mobile, se3)));
			cellmblenoV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellmblenoV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellmblenoV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellmblenoV.setUseAscender(true);
			cellmblenoV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellmblenoV);

			PdfPCell cellpolicynoV = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(i).PolicyNo, se3)));
			cellpolicynoV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellpolicynoV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellpolicynoV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellpolicynoV.setUseAscender(true);
			cellpolicynoV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellpolicynoV);

			// prcAddtoList stores the FUP as "FUP:" plus the date; the prefix is removed and the
			// rest trimmed.
			PdfPCell cellfupV = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(i).FUP.replace("FUP:", "").trim(), se3)));
			cellfupV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellfupV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellfupV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellfupV.setUseAscender(true);
			cellfupV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellfupV);
			
			// DOC, SA, Term, PPT and maturity date are read again from PoliciesCLIA by policy
			// number; querySingleStr yields "" when no row matches.
			String doc = querySingleStr("select DOC from policiesCLIA where policyno=?", adapter.getItem(i).PolicyNo).trim();
			doc = dbHandler.ConvertToDate(doc);

			PdfPCell cellDocV = new PdfPCell(new Phrase(new Phrase(" "+doc, se3)));
			cellDocV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellDocV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDocV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellDocV.setUseAscender(true);
			cellDocV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDocV);
			
			// Only the first character of the mode text from ConvetModetoCharN is printed.
			PdfPCell cellpaymodeV = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.ConvetModetoCharN(adapter.getItem(i).PayMode).charAt(0), se3)));
			cellpaymodeV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellpaymodeV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellpaymodeV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellpaymodeV.setUseAscender(true);
			cellpaymodeV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellpaymodeV);

			// Removing "Plan:" and "Premium:" leaves the space and symbol that prcAddtoList placed
			// after them.
			PdfPCell cellplanV = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(i).Plan.replace("Plan:", ""), se3)));
			cellplanV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellplanV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellplanV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellplanV.setUseAscender(true);
			cellplanV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellplanV);

			PdfPCell cellPremiumV = new PdfPCell(new Phrase(new Phrase(" "+adapter.getItem(i).Premium.replace("Premium:", ""), se3)));
			cellPremiumV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellPremiumV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellPremiumV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellPremiumV.setUseAscender(true);
			cellPremiumV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellPremiumV);
			
			// SA comes straight from the table and is formatted by fnIntwithComma.
			PdfPCell cellSAV = new PdfPCell(new Phrase(new Phrase(" "+clsFunctions.fnIntwithComma(querySingleStr("select SA from PoliciesCLIA where policyno=?", adapter.getItem(i).PolicyNo).trim()), se3)));
			cellSAV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellSAV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellSAV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellSAV.setUseAscender(true);
			cellSAV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellSAV);
			
			// Term and PPT are joined with a slash, e.g. Term 20 and PPT 15 give "20/15".
			String TermPPT = querySingleStr("select Term from PoliciesCLIA where policyno=?", adapter.getItem(i).PolicyNo)+"/"+querySingleStr("select PPT from PoliciesCLIA where policyno=?", adapter.getItem(i).PolicyNo);
			PdfPCell cellTermPPTV = new PdfPCell(new Phrase(new Phrase(" "+TermPPT, se3)));
			cellTermPPTV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellTermPPTV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellTermPPTV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellTermPPTV.setUseAscender(true);
			cellTermPPTV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellTermPPTV);
			
			String MaturityDate = querySingleStr("select MaturityDate from PoliciesCLIA where policyno=?", adapter.getItem(i).PolicyNo).trim();
			MaturityDate = dbHandler.ConvertToDate(MaturityDate);
			PdfPCell cellMaturityDateV = new PdfPCell(new Phrase(new Phrase(" "+MaturityDate, se3)));
			cellMaturityDateV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellMaturityDateV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellMaturityDateV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellMaturityDateV.setUseAscender(true);
			cellMaturityDateV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellMaturityDateV);
			
			if(cmbAgency.getSelectedItem().toString().contains("Select All")){
				
				// The agency key comes back as a double and is concatenated into the next query,
				// so key 7 is written as 7.0, which SQLite still compares as the same number; with
				// no matching policy the key is 0.
				double AgProfile = querySingleDbl("Select Agency_Primekey From PoliciesCLIA Where PolicyNo=?", adapter.getItem(i).PolicyNo);
				String AgencyCode =clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+AgProfile);
				PdfPCell cellAgencyV = new PdfPCell(new Phrase(new Phrase(" "+AgencyCode, se3)));
				cellAgencyV.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellAgencyV.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cellAgencyV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				cellAgencyV.setUseAscender(true);
				cellAgencyV.setBorderColor(BaseColor.LIGHT_GRAY);
				table.addCell(cellAgencyV);
			}
			
			// Birthday is the R_DOB of the family member whose PrimeKey equals the policy's
			// La_Primekey.
			String Dobhead = querySingleStr("select R_DOB from FamilyMemberMasterCLIA where primekey=(select La_Primekey from PoliciesCLIA where policyno=?)", adapter.getItem(i).PolicyNo);
			
			PdfPCell cellDOBV = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(Dobhead.trim()), se3)));
			cellDOBV.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellDOBV.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cellDOBV.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
			cellDOBV.setUseAscender(true);
			cellDOBV.setBorderColor(BaseColor.LIGHT_GRAY);
			table.addCell(cellDOBV);
			
			// An empty address is printed as "-".
			PdfPCell cellAddrV = new PdfPCell(new Phrase(new Phrase(adapter.getItem(i).Address.trim().equals("")?"-":adapter.getItem(i).Address.trim(), se3)));
			cellAddrV.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellAddrV.setVerticalAlignment(Element.ALIGN_TOP);
			cellAddrV.setUseAscender(true);
			cellAddrV.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT);
			cellAddrV.setBorderColor(BaseColor.LIGHT_GRAY);
			cellAddrV.setFixedHeight(15);
			if(cmbAgency.getSelectedItem().toString().contains("Select All")){
				cellAddrV.setColspan(14);
			}
			else{
			
				cellAddrV.setColspan(13);
			}
			
			table.addCell(cellAddrV);
		}

		
		// One relative weight per column, 14 or 13; setWidths throws DocumentException when the
		// count differs from the table's column count.
		float[] columnWidths;
		if(cmbAgency.getSelectedItem().toString().contains("Select All")){
			columnWidths =  new float[] { 4f, 13f, 9f, 8f, 8f, 8f, 3f, 4f, 7f, 8f, 5f, 8f, 7f, 8f };
		}
		else{
			columnWidths =  new float[] { 4f, 15f, 9f, 8f, 8f, 8f, 6f, 4f, 8f, 8f, 6f, 8f, 8f };
		}
		
		try {
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return table;
	}
	
	// PDF File creation
	private void prcCreatePDF(){
	
		// Writes the report to MyPolicies plus lsNow plus .pdf in the app's private directory, on
		// landscape A4. lsNow holds day, month, year, hour and minute, so two exports in the same
		// minute share a name and the later one overwrites the file.
		try {
			
			Time now    	 = new Time(); 
			now.setToNow();
			lsNow        	 = now.format("%d%m%Y_%H%M");

			ContextWrapper cw = new ContextWrapper(getApplicationContext()); 
			File directory    = cw.getDir("", Context.MODE_PRIVATE); 
			if(!directory.exists()){ directory.mkdir(); } 

			File pdfFile = new File(directory,"MyPolicies"+lsNow+".pdf");
			OutputStream output;
			output = new FileOutputStream(pdfFile);
			Document document = new Document(PageSize.A4.rotate());
			PdfWriter writer  = PdfWriter.getInstance(document, output);
			// The page event adds the report date footer as each page ends.
			TableHeader event = new TableHeader();
			writer.setPageEvent(event);
			document.open();
			// The table, and every per-policy query it makes, is built here on the export task's
			// worker thread.
			document.add(createReportTableSearch());
			document.close();
			output.close();
		} catch (Exception e) {
			// Errors are only printed, so onPostExecute still goes on to open the file by name.
			e.printStackTrace();
		}
	}

	/**
	 * Page event for the PDF writer that draws a dated footer on each page and fills a small
	 * template once the document closes.
	 */
	class TableHeader extends PdfPageEventHelper {
		String header;
		PdfTemplate total;

		public void setHeader(String header) {
			this.header = header;
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			// Creates a 30 by 16 point template when the document opens; onCloseDocument writes
			// the page count into it.
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		/**
		 * Rebuilds today's date on every page end, padded to two digits and joined with slashes,
		 * and draws "Report Date:" with it in 7-point Times at x 20, y 18, near the bottom left.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			Calendar c = Calendar.getInstance();
			int mYr    = c.get(Calendar.YEAR);
			int mMth   = c.get(Calendar.MONTH)+1;
			        
			int mDay   = c.get(Calendar.DAY_OF_MONTH);
				        
			String day   = mDay+"";
			if(day.length() == 1){day = "0"+mDay;}
					        
			String month = mMth+"";
			if(month.length() == 1){month = "0"+mMth;}
					        
			String sDate= (day+"/"+month+"/"+mYr);
					                     
			PdfContentByte canvas = writer.getDirectContent();
			FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);   
			Chunk chunk=new Chunk("Report Date: "+ sDate);
			chunk.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL));
			ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, new Phrase(chunk), 20, 18, 0);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			// Writes getPageNumber() minus one into the template once writing is finished.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT, new Phrase(String.valueOf(writer.getPageNumber() - 1)), 2, 2, 0);
		}

	}

	/**
	 * Writes the same rows as the PDF to MyPolicies plus lsNow plus .xls with jxl; row 0 holds the
	 * headers and each adapter item fills one row from row 1. Columns 0 to 11 are fixed. With
	 * "Select All", Agency, Birthday and Address take columns 12 to 14; otherwise Birthday and
	 * Address take 12 and 13. Write errors are only printed.
	 */
	public void MakexlSearch()
	{
		OutputStream out;    
		try { 
			Time now = new Time(); 
			now.setToNow();
			lsNow = now.format("%d%m%Y_%H%M"); 

			ContextWrapper cw = new ContextWrapper(getApplicationContext()); 
			File directory = cw.getDir("", Context.MODE_PRIVATE); 
			if(!directory.exists()) { 
				directory.mkdir();
			}

			File newdir = new File(directory,"MyPolicies"+lsNow+".xls");

			WritableWorkbook w = null;
			out = new FileOutputStream(newdir); 
			w = Workbook.createWorkbook(out); 
			// Create new Sheet 
			WritableSheet s = w.createSheet("Sheet 1", 0); 
			WritableFont wfnttitle = new WritableFont(WritableFont.TIMES, 25);
			wfnttitle.setColour(Colour.BLACK);
			WritableCellFormat cftitle = new WritableCellFormat(wfnttitle);
			cftitle.setBorder(Border.ALL, BorderLineStyle.THIN);

			// Header format: blue 12-point Times on orange with thin borders on every side.
			WritableFont wfnt = new WritableFont(WritableFont.TIMES, 12);
			wfnt.setColour(Colour.BLUE);
			WritableCellFormat cf = new WritableCellFormat(wfnt);
			cf.setBackground(Colour.ORANGE);
			cf.setBorder(Border.ALL, BorderLineStyle.THIN);   
			
			// Set Width of Column
			s.setColumnView(0, 7);
			Label labelSr = new Label(0, 0,"SrNo",cf);
			s.addCell(labelSr);
			
			s.setColumnView(1, 35);
			Label labelAgency = new Label(1, 0,"Client Name",cf);
			s.addCell(labelAgency);
			
			s.setColumnView(2, 15);
			Label labelLic = new Label(2, 0,"Mobile No",cf);
			s.addCell(labelLic);
		
			s.setColumnView(3, 12);
			Label labelPlan = new Label(3, 0,"Policy No",cf);
			s.addCell(labelPlan);
			
			s.setColumnView(4, 10);
			Label labelDOB = new Label(4, 0,"FUP",cf);
			s.addCell(labelDOB);

			s.setColumnView(5, 10);
			Label labelMobile = new Label(5, 0,"DOC",cf);
			s.addCell(labelMobile);
			
			s.setColumnView(6, 10);
			Label labelAddress = new Label(6, 0,"PayMode",cf);
			s.addCell(labelAddress);
		
			s.setColumnView(7, 15);
			Label labelTerm = new Label(7, 0,"Plan No",cf);
			s.addCell(labelTerm);
			
			s.setColumnView(8, 15);
			Label labelPremium = new Label(8, 0,"Premium",cf);
			s.addCell(labelPremium);
			
			s.setColumnView(9, 15);
			Label labelCategory = new Label(9, 0,"Sum Assured",cf);
			s.addCell(labelCategory);
			
			s.setColumnView(10, 10);
			Label labelMode = new Label(10, 0,"Term/PPT",cf);
			s.addCell(labelMode);
			
			s.setColumnView(11, 10);
			Label labelQuarter = new Label(11, 0,"Maturity Date",cf);
			s.addCell(labelQuarter);
			
			// The header layout chosen here must match the branch in the row loop that fills the
			// same columns.
			if(cmbAgency.getSelectedItem().toString().contains("Select All")){

				s.setColumnView(12, 15);
				Label labelAgency2 = new Label(12, 0,"Agency",cf);
				s.addCell(labelAgency2);
				
				s.setColumnView(13, 15);
				Label lableDOB = new Label(13, 0,"Birthday",cf);
				s.addCell(lableDOB);
				
				s.setColumnView(14, 30);
				Label labelDued = new Label(14, 0,"Address",cf);
				s.addCell(labelDued);
			}
			else{

				s.setColumnView(12, 15);
				Label lableDOB = new Label(12, 0,"Birthday",cf);
				s.addCell(lableDOB);
				
				s.setColumnView(13, 30);
				Label labelDued = new Label(13, 0,"Address",cf);
				s.addCell(labelDued);
			}
			
			// srno is the printed serial and a is the sheet row; they step together, with a
			// starting one row below the headers.
			int srno =1,a=1;
			for(int k=0;k<adapter.getCount();k++){
				
				
				Label label0 = new Label(0, a,""+srno);
				s.addCell(label0);
				
				Label label1 = new Label(1, a,""+adapter.getItem(k).HolderName);
				s.addCell(label1);
				
				Label label2 = new Label(2, a,""+adapter.getItem(k).Mobile);
				s.addCell(label2);
	
				Label label3 = new Label(3, a,""+adapter.getItem(k).PolicyNo);
				s.addCell(label3);
				
				Label label4 = new Label(4, a,""+adapter.getItem(k).FUP.replace("FUP: ", ""));
				s.addCell(label4);
				
				String doc = querySingleStr("select DOC from PoliciesCLIA where policyno=?", adapter.getItem(k).PolicyNo).trim();
				doc = dbHandler.ConvertToDate(doc);

				Label label9 = new Label(5, a,""+doc);
				s.addCell(label9);
				
				Label label5 = new Label(6, a,""+clsFunctions.ConvetModetoCharN(adapter.getItem(k).PayMode).charAt(0));
				s.addCell(label5);
				
				Label label6 = new Label(7, a,""+adapter.getItem(k).Plan.replace("Plan: ", ""));
				s.addCell(label6);
				
				// Strips the display prefix and any commas before fnIntwithComma formats the
				// number again, e.g. "Premium: ₹ 1,234" becomes "1234" first.
				Label label7 = new Label(8, a,""+clsFunctions.fnIntwithComma(adapter.getItem(k).Premium.replace("Premium: ₹ ", "").replace(",", "")));
				s.addCell(label7);
				
				// Only the "SA: ₹ " prefix is removed before formatting.
				Label label11 = new Label(9, a,""+clsFunctions.fnIntwithComma(adapter.getItem(k).SA.replace("SA: ₹ ", "")));
				s.addCell(label11);
				
				// Term and PPT come from the adapter item here rather than from a fresh query as
				// in the PDF.
				Label label12 = new Label(10, a,adapter.getItem(k).Term+"/"+adapter.getItem(k).PPT);
				s.addCell(label12);
				
				String MaturityDate = querySingleStr("select MaturityDate from PoliciesCLIA where policyno=?", adapter.getItem(k).PolicyNo).trim();
				MaturityDate = dbHandler.ConvertToDate(MaturityDate);
				
				Label label13 = new Label(11, a,""+MaturityDate);
				s.addCell(label13);
				
				if(cmbAgency.getSelectedItem().toString().contains("Select All")){
				
					// Same agency lookup as the PDF: the key is concatenated as a double and
					// becomes 0 when no policy row matches.
					double AgProfile = querySingleDbl("Select Agency_Primekey From PoliciesCLIA Where PolicyNo=?", adapter.getItem(k).PolicyNo);
					String AgencyCode = clsFunctions.GETSINGLEStr(db, "Select AgencyCode From AgencyMasterCLIA Where PrimeKey="+AgProfile);
					Label label14 = new Label(12, a,""+AgencyCode);
					s.addCell(label14);
					
					String Dobhead = querySingleStr("select R_DOB from FamilyMemberMasterCLIA where primekey=(select La_Primekey from PoliciesCLIA where policyno=?)", adapter.getItem(k).PolicyNo);
					
					if(!Dobhead.contains("1890-01-01")){
						Dobhead.replace("Birthday: ", "");
					}
					Label labelDOBV = new Label(13, a,""+dbHandler.ConvertToDate(Dobhead));
					s.addCell(labelDOBV);
						
									
					Label label15 = new Label(14, a,""+(adapter.getItem(k).Address.trim().equals("")?"-":adapter.getItem(k).Address.trim()));
					s.addCell(label15);

				}
				else{
					
					// Without the Agency column, Birthday and Address shift left to columns 12 and
					// 13.
					String Dobhead = querySingleStr("select R_DOB from FamilyMemberMasterCLIA where primekey=(select La_Primekey from PoliciesCLIA where policyno=?)", adapter.getItem(k).PolicyNo);
					
					Label labelDOBV = new Label(12, a,""+dbHandler.ConvertToDate(Dobhead));
					s.addCell(labelDOBV);
					
					Label label14 = new Label(13, a,""+(adapter.getItem(k).Address.trim().equals("")?"-":adapter.getItem(k).Address.trim()));
					s.addCell(label14);
				}
				
				
				srno++;
				a++;
			}
			// Close the workbook 
			w.write(); 
			w.close();
		} catch (IOException e){
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace(); 
		}catch (WriteException e) {
			e.printStackTrace(); 
		}
	}

	/**
	 * Runs on the load task's worker thread. It starts from a join of each policy with its
	 * life-assured family member, skips rows whose Status is 'Deleted' and rows with a null PPT,
	 * then adds one clause for the chosen search option and one for the chosen agency. Each
	 * matching row gets a status from fnPolicyCondition and is appended to list by prcAddtoList.
	 */
	private void loadOnPolicies()
	{
		try {
			
			// New list; the adapter on screen keeps the previous one until onPostExecute
			list = new ArrayList<MyPolicies_ListViewItemsNew>();
			// Load Policy Details
			QueryStr = "Select PoliciesCLIA.*,FamilyMemberMasterCLIA.* From PoliciesCLIA,FamilyMemberMasterCLIA Where PPT NOT NULL AND (PoliciesCLIA.Status NOT IN ('Deleted') Or PoliciesCLIA.Status IS NULL) And FamilyMemberMasterCLIA.PrimeKey=PoliciesCLIA.LA_Primekey";
			
			// Bound values for the searches
			ArrayList<String> args = new ArrayList<String>();
			
			// Text searches wrap the input in % so LIKE matches it anywhere, e.g. "12" finds every
			// policy number containing 12; Plan must match exactly.
			switch (spSearchOption.getSelectedItem().toString()) {
			
				case "Family Head":
					QueryStr += " And PoliciesCLIA.Family_PrimeKey=(Select PrimeKey From FamilyMasterCLIA Where FamilyName like ?)";
					args.add("%"+txtSearch.getText().toString().trim()+"%");
					break;
					
				case "Policy Holder Name":
					QueryStr += " And MemberName like ?";
					args.add("%"+txtSearch.getText().toString().trim()+"%");
					break;
				
				case "Policy Number":
					QueryStr += " And PolicyNo like ?";
					args.add("%"+txtSearch.getText().toString().trim()+"%");
					break;
					
				case "Mobile Number":
					QueryStr += " And MobileNo like ?";
					args.add("%"+txtSearch.getText().toString().trim()+"%");
					break;
				
				case "Plan":
					QueryStr += " And Plan=?";
					args.add(txtSearch.getText().toString().trim());
					break;
					
				// Range options bind From, or 0 when From is empty, and To as typed; BETWEEN
				// includes both ends.
				case "Sum Assured":
					QueryStr += " And SA between ? and ?";
					args.add(txtFrom.getText().toString().trim().length() < 1 ? "0" : txtFrom.getText().toString().trim());
					args.add(txtTo.getText().toString().trim());
					break;
				
				case "Premium":
					QueryStr += " And TotalPremium between ? and ?";
					args.add(txtFrom.getText().toString().trim().length() < 1 ? "0" : txtFrom.getText().toString().trim());
					args.add(txtTo.getText().toString().trim());
					break;
					
				case "Term":
					// Term and PPT are cast to integers so the range compares numbers rather than
					// text.
					QueryStr += " And Cast(Term as Integer) between ? and ?";
					args.add(txtFrom.getText().toString().trim().length() < 1 ? "0" : txtFrom.getText().toString().trim());
					args.add(txtTo.getText().toString().trim());
					break;
				
				case "PPT":
					QueryStr += " And Cast(PPT as Integer) between ? and ?";
					args.add(txtFrom.getText().toString().trim().length() < 1 ? "0" : txtFrom.getText().toString().trim());
					args.add(txtTo.getText().toString().trim());
					break;
				
				case "City":
					QueryStr += " And Address like ?";
					args.add("%"+txtSearch.getText().toString().trim()+"%");
					break;
					
				case "Pin Code":
					// City and Pin Code both search the Address text.
					QueryStr += " And Address like ?";//Here PIN Code Column NOT there in PoliciesCLIA. Address has Pincode Data
					args.add("%"+txtSearch.getText().toString().trim()+"%");
					break;
					
				// Male maps to 0 and any other selection to 1; the digit is written into the SQL
				// text instead of being bound.
				case "Gender":
					String Gender = "";
					if(spSearch.getSelectedItem().toString().equals("Male")){
						Gender = "0";
					}
					else{
						Gender = "1";
					}
					QueryStr += " And Sex="+Gender;
					break;
					
				case "Age Group":
					// Age is the whole days since R_DOB divided by 365 and truncated, e.g. 10,000
					// days gives 27.39 and so 27; both ends of the range are inclusive.
					QueryStr += " And Cast ((julianday('now') - julianday(R_DOB))/365 As Integer)>=? and Cast ((julianday('now') - julianday(R_DOB))/365 As Integer)<=?";
					args.add(txtFrom.getText().toString().trim().length() < 1 ? "0" : txtFrom.getText().toString().trim());
					args.add(txtTo.getText().toString().trim());
					break;
					
				case "Mode":
					// The mode code from ConvetModefrmCharN is written into the SQL text.
					QueryStr += " And Paymode="+clsFunctions.ConvetModefrmCharN(spSearch.getSelectedItem().toString().trim());
					break;
				
				case "DOC":
					// Both chosen dates go through ConvertToSQLiteDate so they compare with the
					// stored DOC values.
					QueryStr += " And PoliciesCLIA.DOC Between ? and ?";
					args.add(dbHandler.ConvertToSQLiteDate(txtFromDOC.getText().toString()));
					args.add(dbHandler.ConvertToSQLiteDate(txtToDOC.getText().toString()));
					break;
					
				default:
					break;
			}

			// Selected Agency Filter
			if(!cmbAgency.getSelectedItem().toString().contains("Select All")&cmbAgency.getSelectedItem().toString().length()>1)
			{
				// With a specific agency its PrimeKey is looked up by name and appended; the
				// "Others" entry also accepts the agency whose code matches the literal in that
				// query. The key is concatenated as a double, e.g. 7.0, and is 0 when nothing
				// matches.
				if(cmbAgency.getSelectedItem().toString().contains("Others"))
					QueryStr +=" And PoliciesCLIA.Agency_Primekey="+querySingleDbl("Select PrimeKey From AgencyMasterCLIA Where AgencyName=? Or AgencyCode='123456789'", cmbAgency.getSelectedItem().toString());
				else
					QueryStr +=" And PoliciesCLIA.Agency_Primekey="+querySingleDbl("Select PrimeKey From AgencyMasterCLIA Where AgencyName=?", cmbAgency.getSelectedItem().toString());
			}

			// The bound values follow the order in which the ? markers were added; with none the
			// array is empty.
			Cursor cPlan = db.rawQuery(QueryStr, args.toArray(new String[args.size()]));
			cPlan.moveToFirst();
			list.clear();

			while (cPlan.isAfterLast() == false) {

				strPolicyCondition = "";

				String Status = cPlan.getString(cPlan.getColumnIndex("Status"))==null?"":cPlan.getString(cPlan.getColumnIndex("Status"));
			
				// The status is computed first and kept in strPolicyCondition because prcAddtoList
				// reads that field for the same row; some outcomes also update PoliciesCLIA
				// through db.
				strPolicyCondition = fnPolicyCondition(Status,cPlan.getString(cPlan.getColumnIndex("DOC")),cPlan.getString(cPlan.getColumnIndex("FUPDate")),cPlan.getString(cPlan.getColumnIndex("Plan")),cPlan.getString(cPlan.getColumnIndex("Term")),cPlan.getString(cPlan.getColumnIndex("PPT")),cPlan.getString(cPlan.getColumnIndex("PayMode")),cPlan.getString(cPlan.getColumnIndex("PolicyNo")),db);
				prcAddtoList(cPlan);
				cPlan.moveToNext();
			}
		} catch (Exception e) {
			// Any failure ends the loop, leaving the rows added so far in list.
			e.printStackTrace();
			
		}
	}

	// Fetch Policy Condition
	private String fnPolicyCondition(String strPolicyStatus,String DOC,String FUPDate,String Plan,String Term,String PPT,String Mode,String PolicyNo,SQLiteDatabase db) {
		// Works out the display status for one policy. The stored Status text is tested first, in
		// a fixed order; only when none of those tests match are the dates used, and some date
		// outcomes also write the new status back to PoliciesCLIA. Any exception, such as a
		// non-numeric PPT or Term, ends in "Inforce".
		try {
			
			try {
				// DOC is parsed twice so DOCDateNew can move to the maturity date while DOCDate
				// keeps the commencement date.
				DOCDate		 = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew   = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate	 = df.parse(dbHandler.ConvertToDate(FUPDate));
				curDate 	 = df.parse(sDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// | on booleans evaluates every test, which gives the same result as || here.
			if(strPolicyStatus.contains("POLICY SURRENDERED/")|strPolicyStatus.contains("POLICY SURRENDERED")|strPolicyStatus.contains("Policy Surrendered/")|strPolicyStatus.contains("Policy Surrendered")){

				return "Surrender";
			}
			else if(strPolicyStatus.contains("Reduced Paid-up")|strPolicyStatus.contains("Reduced Paidup")){

				return "Reduced Paidup";
			}
			else if(strPolicyStatus.equals("SURRENDERED")|strPolicyStatus.equals("Surrendered")){

				return "Surrendered";
			}
			else if(strPolicyStatus.contains("DEATH CLAIM")|strPolicyStatus.contains("Death Claim")){

				return "Death Claim";
			}
			else if(strPolicyStatus.contains("FULLY PAID-UP")|strPolicyStatus.contains("Fully Paidup")|strPolicyStatus.contains("Fully Paid-up")){

				return "Fully Paidup";
			}
			else if(strPolicyStatus.contains("Fully Surrendered")){

				return "Surrender";
			}
			else if(strPolicyStatus.contains("Lapsed without Claim")){

				return "Lapsed without Claim";
			}
			else if(strPolicyStatus.contains("Lapsed")){

				return "Lapsed";
			}
			else if((Integer.parseInt(PPT)==1)|Mode.contains("5")){

				return "Fully Paidup";
			}
			else if(Integer.parseInt(PPT)==0){

				return "";
			}
			else{
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				// getYear and setYear count years from 1900, so adding Term moves the date Term
				// years on; e.g. Term 20 puts maturity 20 years after DOC.
				DOCDateNew.setYear(DOCDate.getYear()+Integer.parseInt(Term));
				// Dividing milliseconds by 86,400,000 turns each date into a whole day count, so
				// the difference is in days; a positive value means today is past maturity.
				int daysMaturity = (int)(curDate.getTime()/(1000 * 60 * 60 * 24) - (int)(DOCDateNew.getTime()/(1000 * 60 * 60 * 24)));

				if(daysMaturity>0)
				{
					db.execSQL("Update PoliciesCLIA Set Status='Matured' Where PolicyNo=?", new Object[]{PolicyNo});
					return "Matured";
				}
				else
				{
					dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
					
					// Zero means the next premium falls due on the maturity date itself.
					int daysmaturity = (int)(DOCDateNew.getTime()/(1000 * 60 * 60 * 24) - (int)(dtFUPDate.getTime()/(1000 * 60 * 60 * 24)));
					if(daysmaturity==0)
					{
						db.execSQL("Update PoliciesCLIA Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{PolicyNo});
						return "Fully Paidup";
					}

					// days is how far today lies past the FUP date; a negative value means the
					// next premium is not yet due, giving "Inforce".
					int days = (int)(curDate.getTime()/(1000 * 60 * 60 * 24) - (int)(dtFUPDate.getTime()/(1000 * 60 * 60 * 24)));

					if(days<0){

						return "Inforce";
					}
					else if(!FUPDate.contains("0000") & (days > 180)){
						
						db.execSQL("Update PoliciesCLIA Set Status='Lapsed' Where PolicyNo=?", new Object[]{PolicyNo});
						return "Lapsed";
					}
					else if(((days < 180) & (days > 165)))// close to lapse
					{
						return "Close to Lapse";
					}
					else
					{
						// DOCDate moves PPT years on, to the end of the premium-paying term;
						// daysFully counts the days from there to today.
						DOCDate.setYear(DOCDate.getYear()+Integer.parseInt(PPT));
						int daysFully = (int)(curDate.getTime()/(1000 * 60 * 60 * 24) - (int)(DOCDate.getTime()/(1000 * 60 * 60 * 24)));

						// Fully paid up when that end has passed and the FUP falls on the same
						// day.
						if((daysFully > 0) & ((int)(DOCDate.getTime()/(1000 * 60 * 60 * 24) - (int)(dtFUPDate.getTime()/(1000 * 60 * 60 * 24)))==0)){

							db.execSQL("Update PoliciesCLIA Set Status='Fully Paidup' Where PolicyNo=?", new Object[]{PolicyNo});
							return "Fully Paidup";
						}
						else if((Mode.contains("3"))|Mode.contains("4"))
						{
							if((daysFully) < 15)
							{

								return "Grace";
							}
							else{

								return "Inforce";
							}
						}
						else{

							if((daysFully) < 30)
							{

								return "Grace";
							}
						}
					}
				}
			}

		} catch (Exception e) {
		}

		// Reached when the 30-day test fails and after any exception caught above.
		return "Inforce";
	}

	// Passing Data In Listview
	void prcAddtoList(Cursor cPlan) 
	{
		// Builds one MyPolicies_ListViewItemsNew from the cursor's current row and appends it to
		// list. The FUP, Plan, Premium and SA texts carry display prefixes that the export methods
		// strip again. A null MobileNo makes its contains call throw; the inner catch prints it
		// and the row is left out.
		try {
			
			try {
				
				byte[] image = cPlan.getBlob(cPlan.getColumnIndex("MemPhoto"));
				
				if(cPlan.getBlob(cPlan.getColumnIndex("MemPhoto"))!=null){
					
					DbBitmapUtility.getImage(image);
				}
				
			} catch (Exception e) { 
				e.printStackTrace();
			} 

			try {
			
				String address="No Address";
				if((cPlan.getString(cPlan.getColumnIndex("Address"))==null)||(cPlan.getString(cPlan.getColumnIndex("Address")).length()==0)){

					address = "No Address";
				}
				else{

					address = cPlan.getString(cPlan.getColumnIndex("Address"));
				}
				
				// For a row with no address the text also names Mobile No when MobileNo holds ten
				// zeros or "****", and DOB when R_DOB contains 1890, 0000 or 0001, e.g. "No
				// Address, Mobile No".
				if(address.equals("No Address")){
					
					if(cPlan.getString(cPlan.getColumnIndex("MobileNo")).contains("0000000000")|cPlan.getString(cPlan.getColumnIndex("MobileNo")).contains("****")){
						
						address +=  ", Mobile No";
					}
					
					if(cPlan.getString(cPlan.getColumnIndex("R_DOB")).contains("1890")|cPlan.getString(cPlan.getColumnIndex("R_DOB")).contains("0000")|cPlan.getString(cPlan.getColumnIndex("R_DOB")).contains("0001")){
						
						address +=  ", DOB";
					}
				}
				
				// The FUP date goes through ConvertToDate and gets the "FUP:" prefix that both
				// exports remove.
				FUPDate = "FUP:  "+dbHandler.ConvertToDate(cPlan.getString(cPlan.getColumnIndex("FUPDate")));
				
				Plan    = "Plan: "+cPlan.getString(cPlan.getColumnIndex("Plan"));
				Premium = "Premium: ₹ "+cPlan.getString(cPlan.getColumnIndex("TotalPremium"));
			
				// Mobile numbers containing ten zeros or "***" are shown as "-"; column 16 is read
				// by position, so it depends on the column order of the two joined tables.
				list.add(new MyPolicies_ListViewItemsNew(""+cPlan.getString(cPlan.getColumnIndex("MemberName")).toUpperCase().trim(),
						""+cPlan.getString(cPlan.getColumnIndex("PolicyNo")), ""+FUPDate, ""+Plan, ""+strPolicyCondition, ""+address, ""+Premium,
						""+(cPlan.getString(cPlan.getColumnIndex("MobileNo")).contains("0000000000") | cPlan.getString(cPlan.getColumnIndex("MobileNo")).contains("***") ? "-":cPlan.getString(cPlan.getColumnIndex("MobileNo"))),
						"SA: ₹ "+cPlan.getString(cPlan.getColumnIndex("SA")),"LIC",""+cPlan.getString(cPlan.getColumnIndex("Term")),""+cPlan.getString(cPlan.getColumnIndex("PPT")),
						""+cPlan.getString(cPlan.getColumnIndex("PayMode")),""+cPlan.getString(16),""+cPlan.getString(cPlan.getColumnIndex("Sex")),"",""+cPlan.getString(cPlan.getColumnIndex("DOC")),
						""+cPlan.getString(cPlan.getColumnIndex("R_DOB")),""+cPlan.getString(cPlan.getColumnIndex("Agency_Primekey"))));

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	// Connect Database
	private void connectDb(){
		// Opens both files read-write from DB_PATH; on failure the error is printed and any handle
		// not yet opened stays null.
		String tabDB = DB_PATH + DB_NAME;
		try {
			db = SQLiteDatabase.openDatabase(tabDB, null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH + MASTER_DB, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// First column of the first row as text, or "" when there is none
	private String querySingleStr(String sql, String... args) {
		// The cursor is closed in finally, on both return and exception; no row or a NULL first
		// column gives "".
		Cursor c = db.rawQuery(sql, args);
		try {
			return (c.moveToFirst() && !c.isNull(0)) ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	// First column of the first row as a number, or 0 when there is none
	private double querySingleDbl(String sql, String... args) {
		// No row gives 0; the cursor is closed in finally.
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getDouble(0) : 0;
		} finally {
			c.close();
		}
	}
	
	   /**
	    * Handles Back on key release by closing both databases, finishing with the slide animation
	    * and consuming the event; other keys get the default handling.
	    */
	   @Override
	   public boolean onKeyUp(int keyCode, android.view.KeyEvent event) 
	   {
	        if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
	        {
	        	
				db.close();
				dbMaster.close();
				finish();
				overridePendingTransition( R.anim.slide_in_righ, R.anim.slide_out_righ);
				return true;
			}
			return super.onKeyUp(keyCode, event);
	    }   
	
	private void populateagency() {
		// Agencies whose code is 'Others' are left out. Names are listed in PrimeKey order and
		// "Select All" is appended last. With no rows the spinner holds only "Select All".
		Cursor cAgency = db.rawQuery("SELECT PrimeKey,AgencyName FROM AgencyMasterCLIA Where AgencyCode Not in ('Others') Order By PrimeKey", null);
		int rows = cAgency.getCount();
		if(rows<1){
			Toast.makeText(getBaseContext(), "Agency Not Found", Toast.LENGTH_SHORT).show();
			arrayAgency.clear();
			arrayAgency.add("Select All");
		}
		else{
		// Store each agency name
		if(cAgency!=null){
			arrayAgency.clear();
			cAgency.moveToFirst();
			// Column 1 is AgencyName, the second column of the query.
			for(int i=0;i<rows;i++){
				arrayAgency.add(cAgency.getString(1));
				cAgency.moveToNext();
		}
		arrayAgency.add("Select All");	
		}
		}
		adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAgency);
		adapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbAgency.setAdapter(adapterA);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is passed through LocaleHelper.onAttach before the activity uses it.
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
	/**
	 * Written by the scroll listener and used by the load task to scroll back after a new search.
	 */
	public int listviewposition = 0;
	
	//Load Policy Details
	class DownloadFileAsyncLOADData extends AsyncTask<String, String, String> {

		/**
		 * Shows the progress bar on the UI thread before the search runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {
				// loadOnPolicies catches its own exceptions, so onPostExecute runs after it and
				// shows whatever rows were collected.
				loadOnPolicies();
			} catch (Exception e) {
				pg.setVisibility(View.GONE);
				e.getStackTrace();
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused){

			// Hides the progress bar, shows the legend and export button only when rows were
			// found, then builds a new adapter over list with both databases and scrolls to the
			// saved position.
			try {
				pg.setVisibility(View.GONE);
				
				if(list.size()>0){				
					Lay_status_colors.setVisibility(View.VISIBLE);
					btnpdf.setVisibility(View.VISIBLE);
				}
				else{
					Lay_status_colors.setVisibility(View.GONE);
					btnpdf.setVisibility(View.GONE);
				}
				
				// The count label reads like "12 Policies", or "0 Policies" after an empty search.
				lblPolicyCount.setText(list.size()+" Policies");
				
				adapter = new ListView_CustomizedListAdapterCLIA(SearchPolicyDetailsCLIA.this, R.id.listMPlan, list,"PolicyDetails",db,dbMaster);
				listview.setAdapter(adapter);
				listview.setSelection(listviewposition);
			} catch (Exception e) {
				e.getStackTrace();
			}
			

		}
	}
	
	
	
	/**
	 * Runs MakexlSearch off the UI thread, then opens the file it wrote.
	 */
	class AsyncProcessforXML extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {
				
				MakexlSearch();

			} catch (Exception e) {
				pg.setVisibility(View.GONE);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused){

			pg.setVisibility(View.GONE);

			// The file name is rebuilt from lsNow, which MakexlSearch set;
			// CommonFunctions.prcCopyOpenPDF returns the Uri given to the viewer.
			Uri fileuri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "MyPolicies"+lsNow+".xls");

			Intent mailIntent = new Intent(Intent.ACTION_VIEW);
			mailIntent.setData(fileuri);
			// The read-permission flag lets the chosen app open that Uri; no MIME type is set for
			// the spreadsheet, unlike the PDF task.
			mailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent intent = Intent.createChooser(mailIntent, "Open File");
			startActivityForResult(intent, 1);
		}
	}
	
	
	/**
	 * Runs prcCreatePDF off the UI thread, then opens the PDF through the same Uri helper.
	 */
	class AsyncProcessforPDF extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {
				
				prcCreatePDF();

			} catch (Exception e) {
				pg.setVisibility(View.GONE);
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		@Override
		protected void onPostExecute(String unused){

			pg.setVisibility(View.GONE);

			Uri fileuri = clsFunctions.prcCopyOpenPDF(getApplicationContext(), "", "MyPolicies"+lsNow+".pdf");

			Intent mailIntent = new Intent(Intent.ACTION_VIEW);
			// Sets the PDF MIME type so the chooser offers apps that can show PDF files.
			mailIntent.setDataAndType(fileuri, "application/pdf");
			mailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent intent = Intent.createChooser(mailIntent, "Open File");
			startActivityForResult(intent, 1);
		}
	}
}
