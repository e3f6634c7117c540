package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.itextpdf.text.BaseColor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import java.util.HashMap;
import android.view.MenuItem;
import android.widget.PopupMenu;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import android.database.DatabaseUtils;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.net.MalformedURLException;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import android.util.Log;
import com.itextpdf.text.DocumentException;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import java.util.List;

@SuppressWarnings("deprecation")
public class FamilyMasterMembersInfo extends Activity {
	
	Databasehelper dbHandler = new Databasehelper(this);
	ArrayList<UninsuredListItems> list1 = new ArrayList<UninsuredListItems>();
	ArrayList<FamilyMembers_ListViewItems> list = new ArrayList<FamilyMembers_ListViewItems>();
	int opt, policycount, iPDF;

	/**
	 * Ends with a slash so that appending DB_NAME gives
	 * "/data/data/com.obbemex.shinetab/databases/datafile.sqlite".
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	private static final String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	public static FamilyMasterMembersListAdapter adapter;
	public static UninsuredListAdapter adapter1;
	long iFamilyPremiumYly = 0;
	long iFamilyPremiumSingle = 0;
	long iFamilyLIAmount = 0;

	
	long iJAN, iFEB, iMAR, iAPR, iMAY, iJUN, iJUL, iAUG, iSEP, iOCT, iNOV, iDEC;
	long iTotalJAN = 0;
	long iTotalFEB = 0;
	long iTotalMAR = 0;
	long iTotalAPR = 0;
	long iTotalMAY = 0;
	long iTotalJUN = 0;
	long iTotalJUL = 0;
	long iTotalAUG = 0;
	long iTotalSEP = 0;
	long iTotalOCT = 0;
	long iTotalNOV = 0;
	long iTotalDEC = 0;

	double iPremYlyTotal = 0;
	TextView lblFamilyInsurance, lblFamilyCount,lblFamilyPolicyCount,txtreportname,lblMemberCount, lblAddPP;
	TextView lblJANHeading, lblFEBHeading, lblMARHeading, lblAPRHeading, lblMAYHeading, lblJUNHeading;
	TextView lblJULHeading, lblAUGHeading, lblSEPHeading, lblOCTHeading, lblNOVHeading, lblDECHeading;

	TextView lblJAN, lblFEB, lblMAR, lblAPR, lblMAY, lblJUN, lblJUL, lblAUG, lblSEP, lblOCT, lblNOV, lblDEC;
	TextView lblFamilyPremiumYly, lblFamilyPCHeading, lblAddress, tvDeleteMembers, lblFamilyPremiumSingle;
	TextView lblHeading;
	TextView footer;
	FrameLayout footerLayout;

	LinearLayout LayProg;
	ProgressBar ProgBarH;

	Spinner cmbCoverPage;

	Button  btnAddMembers;
	Context context;
	FamilyMemberMergeListAdapter adapterMembers;
	MemberAdapter adapterMembersNew;
	CalendarDesignAdapter adapterDesign;
	ArrayList<MemberListViewItems> listMembersNew = new ArrayList<MemberListViewItems>();
	ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
	ArrayList<String> premiumsList = new ArrayList<String>();
	String isSel = "insured";

	ListView listview, listview1;
	String MemName;
	ImageButton btnPDF, btnCalendarPDF, btnMenu, btnAddressEdit;

	/**
	 * clsFunctions and clsfunctions differ only in case, so they are two separate instances.
	 */
	CommonFunctions clsFunctions = new CommonFunctions();
	CommonFunctions clsfunctions = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	BaseColor bColor = BaseColor.ORANGE;
	int showPremCalc = 0;
	int showCurrentStatus = 0;
	int showCashFlow = 0;
	int showReturns = 0;
	/**
	 * Holds the time at which this activity object was created, not the time a field is later
	 * read, in the default time zone.
	 */
	Calendar cl = Calendar.getInstance();
	Calendar cal;
	/**
	 * "MM" is month and "mm" would be minutes; for example 5 March 2024 formats as "05-03-2024".
	 * SimpleDateFormat is not thread-safe, so this shared instance should only be used from one
	 * thread.
	 */
	SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	String sDate;
	
	Date curDate, DOCDate, dtFUPDate, DOCDateNew;
	String QueryStr, StrQuery, Qry;
	int membercount;
	String month, RptName, day;
	
	/**
	 * Static, so this is shared by every instance of this activity and other classes can reach it
	 * without a reference to one.
	 */
	public static Dialog dialogMember = null;
	
	public static EditText editName;
	
	public static TextView lblCnt;
	

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familymemberinfo);

		context = this;
		LayProg = (LinearLayout) findViewById(R.id.LayProg);
		ProgBarH = (ProgressBar) findViewById(R.id.ProgBarH);
		ProgBarH.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
		
		lblAddPP = (TextView) findViewById(R.id.lblAddPP);
		lblHeading = (TextView) findViewById(R.id.lblHeading);
		lblAddress = (TextView) findViewById(R.id.lblAddress);
		lblFamilyCount = (TextView) findViewById(R.id.lblFamilyMemberCount);
		lblFamilyPolicyCount = (TextView) findViewById(R.id.lblFamilyPolicyCount);
		lblFamilyPremiumYly = (TextView) findViewById(R.id.lblFamilyPremiumYly);
		lblFamilyPremiumSingle = (TextView) findViewById(R.id.lblFamilyPremiumSingle);
		lblFamilyInsurance = (TextView) findViewById(R.id.lblFamilyInsurance);
		lblFamilyPCHeading = (TextView) findViewById(R.id.lblFamilyPCHeading);
		

		btnAddMembers = (Button) findViewById(R.id.btnAddMembers);
		btnPDF = (ImageButton) findViewById(R.id.btnPDF);
		btnCalendarPDF = (ImageButton) findViewById(R.id.btnCalendarPDF);
		btnMenu = (ImageButton) findViewById(R.id.btnMenu);

		//Premium For all the year
		lblJAN = (TextView) findViewById(R.id.lblFamPremJAN);
		lblFEB = (TextView) findViewById(R.id.lblFamPremFEB);
		lblMAR = (TextView) findViewById(R.id.lblFamPremMAR);
		lblAPR = (TextView) findViewById(R.id.lblFamPremAPR);
		lblMAY = (TextView) findViewById(R.id.lblFamPremMAY);
		lblJUN = (TextView) findViewById(R.id.lblFamPremJUN);
		lblJUL = (TextView) findViewById(R.id.lblFamPremJUL);
		lblAUG = (TextView) findViewById(R.id.lblFamPremAUG);
		lblSEP = (TextView) findViewById(R.id.lblFamPremSEP);
		lblOCT = (TextView) findViewById(R.id.lblFamPremOCT);
		lblNOV = (TextView) findViewById(R.id.lblFamPremNOV);
		lblDEC = (TextView) findViewById(R.id.lblFamPremDEC);
		
		//Calendar Headings
		lblJANHeading = (TextView) findViewById(R.id.lblJANHeading);
		lblFEBHeading = (TextView) findViewById(R.id.lblFEBHeading);
		lblMARHeading = (TextView) findViewById(R.id.lblMARHeading);
		lblAPRHeading = (TextView) findViewById(R.id.lblAPRILHeading);
		lblMAYHeading = (TextView) findViewById(R.id.lblMAYHeading);
		lblJUNHeading = (TextView) findViewById(R.id.lblJUNHeading);
		lblJULHeading = (TextView) findViewById(R.id.lblJULHeading);
		lblAUGHeading = (TextView) findViewById(R.id.lblAUGHeading);
		lblSEPHeading = (TextView) findViewById(R.id.lblSEPHeading);
		lblOCTHeading = (TextView) findViewById(R.id.lblOCTHeading);
		lblNOVHeading = (TextView) findViewById(R.id.lblNOVHeading);
		lblDECHeading = (TextView) findViewById(R.id.lblDECHeading);
		
		
		lblMemberCount = (TextView) findViewById(R.id.lbltext1);
		lblCnt = (TextView) findViewById(R.id.lblCnt);
		listview = (ListView) findViewById(R.id.listview);
		listview1 =(ListView) findViewById(R.id.listview1);
		btnAddressEdit =(ImageButton) findViewById(R.id.btnEdit);
		tvDeleteMembers = (TextView) findViewById(R.id.tvDeleteMembers);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		connectDb();
		//Receive the prime key of family master
		MemName=getIntent().getStringExtra("PrimeKey");
		
		RptName=clsfunctions.GETSINGLEStr(db, "Select FamilyName From FamilyMaster Where PrimeKey="+MemName);
		//Show the family name and its address as heading.
		lblHeading.setText(RptName);
		lblAddress.setText(getString(R.string.address)+"\n"+clsfunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMaster Where Family_PrimeKey="+MemName+" and Address!=''"));
		btnAddMembers.setText(getString(R.string.addmembertofamily)+ " " + lblHeading.getText().toString());
		tvDeleteMembers.setText(getString(R.string.removememberfromfamily)+ " " + lblHeading.getText().toString());
		
		prcLoadCalenderYear();
		prcLoadListView();
		/**
		 *  Edit Area Start Here 
		 */
		
		btnAddressEdit.setOnClickListener(new OnClickListener() {
			
			@Override public void onClick(View v) {
				final Dialog diddl = new Dialog(FamilyMasterMembersInfo.this);
				LinearLayout lay = new LinearLayout(v.getContext());
	            lay.setBackground(getResources().getDrawable(R.anim.customborder));
	            lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	            lay.setOrientation(LinearLayout.VERTICAL);
	            
	            EditText editTxt = new EditText(v.getContext());
	            editTxt.setEnabled(false);
	            editTxt.setText("Edit Address"); 
	            editTxt.setTextSize(16);
	            editTxt.setTypeface(Typeface.SERIF,Typeface.BOLD);
	            editTxt.setTextColor(getResources().getColor(R.color.whitefull));
	            editTxt.setBackgroundColor(getResources().getColor(R.color.article_title));
	            
	            final EditText editview = new EditText(v.getContext());
	            editview.setText(lblAddress.getText().toString().replace("Address\n", ""));
	           
	            Button btnLoad = new Button(v.getContext());
	            btnLoad.setText("Update");
	            btnLoad.setBackground(getResources().getDrawable(R.anim.buttonview));
	            btnLoad.setTextColor(Color.WHITE);
	            btnLoad.setTextSize(18);
	            btnLoad.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
	            
	        btnLoad.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	               	try {
	               		db.execSQL("Update FamilyMemberMaster Set Address=? Where Family_PrimeKey="+MemName, new Object[]{editview.getText().toString()});
						lblAddress.setText("Address"+"\n"+clsfunctions.GETSINGLEStr(db, "Select Address From FamilyMemberMaster Where Family_PrimeKey="+MemName));
						Toast.makeText(getApplicationContext(), "Address Updated.", Toast.LENGTH_SHORT).show();
						diddl.dismiss();
					 } catch (Exception e) {e.getStackTrace();}  
	             }  
	            });
	        lay.addView(editTxt);
	        lay.addView(editview);
	        lay.addView(btnLoad);
	        diddl.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        diddl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        lay.setPadding(10, 10, 10, 10);
	        diddl.setContentView(lay);
	        diddl.show();  
				}
		});
		
		
		/**
		 *  Edit Area End Here 
		 */
		
		lblMemberCount.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lblMemberCount.setTextColor(getResources().getColor(R.color.headingcolor));
				lblCnt.setTextColor(getResources().getColor(R.color.black));
				listview.setVisibility(View.VISIBLE);
				listview1.setVisibility(View.GONE);
			}
		});

		lblCnt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lblCnt.setTextColor(getResources().getColor(R.color.headingcolor));
				lblMemberCount.setTextColor(getResources().getColor(R.color.black));
				listview1.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}
		});

		lblAddPP.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialogAddOptions();
			}
		});

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});


		btnCalendarPDF.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					final Dialog dialog1 = new Dialog(context);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.dialogcalendarpdf);
					final Spinner spComplement = (Spinner) dialog1.findViewById(R.id.spComplement);
					final Spinner spDesign = (Spinner)dialog1.findViewById(R.id.spDesign);
					editName = (EditText) dialog1.findViewById(R.id.editName);
					
					final RadioButton rdbCustom = (RadioButton)dialog1.findViewById(R.id.rdbCustom);
					final RadioButton rdbDefault = (RadioButton)dialog1.findViewById(R.id.rdbDefault);
					final TextView tvDescription = (TextView)dialog1.findViewById(R.id.tvDescription);
					final LinearLayout LayoutCustom = (LinearLayout)dialog1.findViewById(R.id.LayoutCustom);
					final Button btnMembers = (Button) dialog1.findViewById(R.id.btnMembers);
					editName.setText(RptName);
					
					try {
						designArray.clear();

						designArray.add(new CalendarDesignListItem("cald1","WHITE"));
						designArray.add(new CalendarDesignListItem("cald2","WHITE"));
						designArray.add(new CalendarDesignListItem("cald3","BLACK"));
						designArray.add(new CalendarDesignListItem("cald4","BLACK"));
												
						adapterDesign = new CalendarDesignAdapter(context, designArray);
						adapterDesign.setDropDownViewResource(R.layout.calendardesigntextview);
						spDesign.setAdapter(adapterDesign);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					//code for back button
					ImageButton btnBackHeading = (ImageButton)dialog1.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(view1->{
								dialog1.dismiss();
								((Activity) context).overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
					});
					
					rdbCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked == true) {
								LayoutCustom.setVisibility(View.VISIBLE);
								tvDescription.setText("As per name, premium details will come in calender pdf according to due month of policy for each family members.");
							}
						}
					});
					
					rdbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked == true) {
								LayoutCustom.setVisibility(View.GONE);
								tvDescription.setText("Regular pdf will create with your letterhead details.");
							}
						}
					});
					
					btnMembers.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							prcShowMembersList();
						}
					});


					Button btnCancel = (Button) dialog1.findViewById(R.id.btnBack);
					Button btnImport = (Button) dialog1.findViewById(R.id.btnPDF);
					
					btnCancel.setOnClickListener(view1->{ dialog1.dismiss();});
					btnImport.setOnClickListener(view1->{
									if(rdbDefault.isChecked()) {
										if(editName.getText().toString().trim().equals("")) {							
											Toast.makeText(context, "Enter Complementary Name",Toast.LENGTH_SHORT).show();
										} else {
											dialog1.dismiss();
											if(rdbCustom.isChecked()) {	
												Intent intent= new Intent(context, CalendarPDF.class);
												intent.putExtra("type", "Custom");
												intent.putExtra("complement", spComplement.getSelectedItem().toString());
												intent.putExtra("name", editName.getText().toString().trim());
												intent.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
												intent.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
												((Activity) context).startActivity(intent);
												((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
											} else {
												Intent intent= new Intent(context, CalendarPDF.class);
												intent.putExtra("type", "Default");
												intent.putExtra("complement", "");
												intent.putExtra("name", "");
												intent.putExtra("srno", "");
												intent.putExtra("color", "");
												((Activity) context).startActivity(intent);
												((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
											}
											
										}
									} else {
										dialog1.dismiss();
										if(rdbCustom.isChecked()) {	
											Intent intent= new Intent(context, CalendarPDF.class);
											intent.putExtra("type", "Custom");
											intent.putExtra("complement", spComplement.getSelectedItem().toString());
											intent.putExtra("name", editName.getText().toString().trim());
											intent.putExtra("srno", designArray.get(spDesign.getSelectedItemPosition()).srno);
											intent.putExtra("color", designArray.get(spDesign.getSelectedItemPosition()).color);
											((Activity) context).startActivity(intent);
											((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
										} else {
											Intent intent= new Intent(context, CalendarPDF.class);
											intent.putExtra("type", "Default");
											intent.putExtra("complement", "");
											intent.putExtra("name", "");
											intent.putExtra("srno", "");
											intent.putExtra("color", "");
											((Activity) context).startActivity(intent);
											((Activity) context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
										}
									}
					});
					dialog1.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btnPDF.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					final Dialog dialog1 = new Dialog(FamilyMasterMembersInfo.this);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.ficreportoptions);
										
					cmbCoverPage =(Spinner) dialog1.findViewById(R.id.cmbcoverpage);
					txtreportname=(TextView)dialog1.findViewById(R.id.txtReportName);
					Time timeNow = new Time();
					timeNow.setToNow();
					final String filenametime = timeNow.format("%d%m%Y_%H%M");
					txtreportname.setText(RptName.trim() + "_" + filenametime);
					
					final CheckBox chkpremcalc = (CheckBox)dialog1.findViewById(R.id.chPremiumCalender);
					final CheckBox chkpolicystatus = (CheckBox)dialog1.findViewById(R.id.chCurrentPolicyStatus);
					final CheckBox chkcashflow = (CheckBox)dialog1.findViewById(R.id.chCashFlow);
					final CheckBox chkreturns = (CheckBox)dialog1.findViewById(R.id.chReturnfromLIC);
					TextView tvName= (TextView)dialog1.findViewById(R.id.name);
					TextView tvAge= (TextView)dialog1.findViewById(R.id.age);
					
					tvName.setText(clsfunctions.GETSINGLEStr(db, "Select MemberName From FamilyMemberMaster Where Family_PrimeKey="+MemName));
					tvAge.setText(clsfunctions.GETSINGLEStr(db, "Select Age From FamilyMemberMaster Where Family_PrimeKey="+MemName));
			
					Button btnSubmit = (Button) dialog1.findViewById(R.id.btnSubmit);
					btnSubmit.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (chkpremcalc.isChecked()) {
								showPremCalc = 1;
							} else {
								showPremCalc = 0;
							}
							if (chkpolicystatus.isChecked()) {
								showCurrentStatus = 1;
							} else {
								showCurrentStatus = 0;
							}
							if (chkcashflow.isChecked()) {
								showCashFlow = 1;
							} else {
								showCashFlow = 0;
							}
							if (chkreturns.isChecked()) {
								showReturns = 1;
							} else {
								showReturns = 0;
							}
							dialog1.dismiss();
							LayProg.setVisibility(View.VISIBLE); 
							new CreatingPDFAsync().execute("");
						}
					});
							
					Button btnCancel = (Button) dialog1.findViewById(R.id.btnCancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog1.dismiss();
						}
					});
					dialog1.show();
				} catch (Exception e){}
			}
		});
		
		
		btnAddMembers.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					final Dialog dialog = new Dialog(FamilyMasterMembersInfo.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.familymembersearch);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					
					final EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
					final ListView lview = (ListView) dialog.findViewById(R.id.listview);
					final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
					final TextView tvPolicyNoH = (TextView) dialog.findViewById(R.id.tvPolicyNoH);
					final View viewPolicyNoH = (View) dialog.findViewById(R.id.viewPolicyNoH);
					TextView lblAddPPlus =(TextView) dialog.findViewById(R.id.lblAddPP);
					lblAddPPlus.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(FamilyMasterMembersInfo.this, AddClients.class);
							intent.putExtra("Type", "New");
							intent.putExtra("PrimeKey", MemName);
							startActivityForResult(intent, 0);
							dialog.dismiss();
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
						}});
			
					//Set from AddNewMember Function based on the condition
					//checked or unchecked
					Cursor cursor;
					if(isSel.equals("insured")) {
						cursor = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey Not in ('"+MemName+"')", null);
						isSel="insured";
						tvPolicyNoH.setVisibility(View.VISIBLE);
						viewPolicyNoH.setVisibility(View.VISIBLE);
					} else {
						tvPolicyNoH.setVisibility(View.GONE);
						viewPolicyNoH.setVisibility(View.GONE);
						cursor = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And cFullName NOT LIKE 'No Name%' And Family_PrimeKey Not in ('"+MemName+"')", null);
						isSel="uninsured";
					}
					footerLayout = (FrameLayout) dialog.getLayoutInflater().inflate(R.layout.listviewfooter, null);
					footer = (TextView) footerLayout.findViewById(R.id.footer);
					lview.addFooterView(footerLayout);
				
					adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this,30, footer, cursor, cursor.getCount(),isSel);
					lview.setAdapter(adapterMembers);
					new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
							adapterMembers, cursor, cursor.getCount(), isSel).execute();
					
					radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							RadioButton checkedRadioButton = (RadioButton) radioGroup.findViewById(checkedId);
							if (checkedRadioButton.getText().toString().equals("Insured")) {
								isSel="insured";
							} else {
								isSel="uninsured";
							}
							if(txtSearch.getText().toString().length()>0) {
							Cursor cursor1;
							if(isSel.equals("insured")) {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.Family_PrimeKey Not in ('"+MemName+"') And MemberName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
								isSel="insured";
								tvPolicyNoH.setVisibility(View.VISIBLE);
								viewPolicyNoH.setVisibility(View.VISIBLE);
							} else {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And Family_PrimeKey Not in ('"+MemName+"') And cFullName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
								isSel="uninsured";
								tvPolicyNoH.setVisibility(View.GONE);
								viewPolicyNoH.setVisibility(View.GONE);
							}
				
							adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
							lview.setAdapter(adapterMembers);
							new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
									adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							} else {
								Cursor cursor1;
								if(isSel.equals("insured")) {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey Not in ('"+MemName+"')", null);
									isSel="insured";
									tvPolicyNoH.setVisibility(View.VISIBLE);
									viewPolicyNoH.setVisibility(View.VISIBLE);
								} else {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And cFullName NOT LIKE 'No Name%' And Family_PrimeKey Not in ('"+MemName+"')", null);
									isSel="uninsured";
									tvPolicyNoH.setVisibility(View.GONE);
									viewPolicyNoH.setVisibility(View.GONE);
								}
					
								adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
								lview.setAdapter(adapterMembers);
								new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
										adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							}
						}});
					
					//Search Text Added
					txtSearch.addTextChangedListener(new TextWatcher() {
						public void afterTextChanged(Editable s) {}

						public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

						public void onTextChanged(CharSequence s, int start, int before, int count) {
							if(txtSearch.getText().toString().length()>0) {
							Cursor cursor1;
							if(isSel.equals("insured")) {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.Family_PrimeKey Not in ('"+MemName+"') And MemberName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
								isSel="insured";
								tvPolicyNoH.setVisibility(View.VISIBLE);
								viewPolicyNoH.setVisibility(View.VISIBLE);
							} else {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And Family_PrimeKey Not in ('"+MemName+"') And cFullName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
								isSel="uninsured";
								tvPolicyNoH.setVisibility(View.GONE);
								viewPolicyNoH.setVisibility(View.GONE);
							}
							
							adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
							lview.setAdapter(adapterMembers);
							new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
									adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							} else {
								Cursor cursor1;
								if(isSel.equals("insured")) {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey Not in ('"+MemName+"')", null);
									isSel="insured";
									tvPolicyNoH.setVisibility(View.VISIBLE);
									viewPolicyNoH.setVisibility(View.VISIBLE);
								} else {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And cFullName NOT LIKE 'No Name%' And Family_PrimeKey Not in ('"+MemName+"')", null);
									isSel="uninsured";
									tvPolicyNoH.setVisibility(View.GONE);
									viewPolicyNoH.setVisibility(View.GONE);
								}
					
								adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
								lview.setAdapter(adapterMembers);
								new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
										adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							}
						}});
					ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
					btnSave.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final AlertDialog alert = new AlertDialog.Builder(FamilyMasterMembersInfo.this).create();
							alert.setTitle("Ready to add members?");
							alert.setButton2("No",new  DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di,
										int which) {
								alert.dismiss();
							}});
							
							alert.setButton3("Yes",new  DialogInterface.OnClickListener() {
									public void onClick(DialogInterface di,
											int which) {
									try {		
										int tot = 0;
										FamilyMemberMergeItems current;
										String PrimeKey;
										HashMap<Integer, Boolean> state = adapterMembers.state;
										boolean checked;
										if (isSel.equals("insured")) {
											tot = 0;
											for (int i = 0; i < adapterMembers.getCount(); i++) {
												checked = (state.get(Integer.valueOf(i)) != null);
												if (checked) {
													current = adapterMembers.getItem(i);
													PrimeKey = current.PrimeKey;
															db.execSQL("Update FamilyMemberMaster Set Family_PrimeKey="+MemName+" Where PrimeKey="+PrimeKey);		
															db.execSQL("Update policies Set Family_PrimeKey="+MemName+" Where LA_PrimeKey="+PrimeKey);		  
													      	
															tot ++;											    	
											    		}
											    	}
											    }else if(isSel.equals("uninsured")) {
											    	tot = 0;
											    	for (int i = 0; i < adapterMembers.getCount(); i++) {
											    		checked = (state.get(Integer.valueOf(i)) != null);
											    		if (checked) {
											    		current = adapterMembers.getItem(i);
											    			PrimeKey = current.PrimeKey;		
													    	db.execSQL("Update FamilyMemberMasterUninsured Set Family_PrimeKey="+MemName+" Where SrNo="+PrimeKey);
										                    tot ++;	  
											    		}
											    	}
											    }
												
												Toast.makeText(getApplicationContext(), tot + " Members Added Successfully.", Toast.LENGTH_SHORT).show();
												
												if (tot > 0) {
													
						                        	prcLoadCalenderYear();
													prcLoadListView();
												}
											} catch (Exception e){	}
												dialog.dismiss();
												alert.dismiss();
									}});
									alert.show();
								}
					});

					Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
					btnBack.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)FamilyMasterMembersInfo.this. getSystemService(Context.INPUT_METHOD_SERVICE);
	                        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
							dialog.dismiss();
						}
					});
					
					dialog.show();
				} catch (Exception e) { e.getStackTrace(); }	
			}
		});
		
		tvDeleteMembers.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					final Dialog dialog = new Dialog(FamilyMasterMembersInfo.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.familymembersearch);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					
					final EditText txtSearch = (EditText) dialog.findViewById(R.id.txtSearchText);
					final ListView lview = (ListView) dialog.findViewById(R.id.listview);
					final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
					final TextView tvPolicyNoH = (TextView) dialog.findViewById(R.id.tvPolicyNoH);
					final View viewPolicyNoH = (View) dialog.findViewById(R.id.viewPolicyNoH);
					
					Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
					btnSave.setText("Remove");
					
					//Set from AddNewMember Function based on the condition
					//checked or unchecked	
					Cursor cursor;
					if(isSel.equals("insured")) {
						cursor = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') Union SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,GPolicyNo FROM FamilyMemberMaster,PoliciesGICN Where FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"')", null);
						isSel="insured";
						tvPolicyNoH.setVisibility(View.VISIBLE);
						viewPolicyNoH.setVisibility(View.VISIBLE);
					} else {
						tvPolicyNoH.setVisibility(View.GONE);
						viewPolicyNoH.setVisibility(View.GONE);
						cursor = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And cFullName NOT LIKE 'No Name%' And Family_PrimeKey in ('"+MemName+"')", null);
						isSel="uninsured";
					}
					footerLayout = (FrameLayout) dialog.getLayoutInflater().inflate(R.layout.listviewfooter, null);
					footer = (TextView) footerLayout.findViewById(R.id.footer);
					lview.addFooterView(footerLayout);
				
					adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this,30, footer, cursor, cursor.getCount(),isSel);
					lview.setAdapter(adapterMembers);
					new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
							adapterMembers, cursor, cursor.getCount(), isSel).execute();
					
					radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							RadioButton checkedRadioButton = (RadioButton) radioGroup.findViewById(checkedId);
							if (checkedRadioButton.getText().toString().equals("Insured")) {
								isSel="insured";
							} else {
								isSel="uninsured";
							}
							if(txtSearch.getText().toString().length()>0) {
							Cursor cursor1;
							if(isSel.equals("insured")) {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') And MemberName Like ? Union SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,GPolicyNo FROM FamilyMemberMaster,PoliciesGICN Where FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') And MemberName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%", "%"+txtSearch.getText().toString()+"%"});
								tvPolicyNoH.setVisibility(View.VISIBLE);
								viewPolicyNoH.setVisibility(View.VISIBLE);
							} else {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And Family_PrimeKey in ('"+MemName+"') And cFullName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
								isSel="uninsured";
								tvPolicyNoH.setVisibility(View.GONE);
								viewPolicyNoH.setVisibility(View.GONE);
							}
				
							adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
							lview.setAdapter(adapterMembers);
							new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
									adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							} else {
								Cursor cursor1;
								if(isSel.equals("insured")) {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') Union SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,GPolicyNo FROM FamilyMemberMaster,PoliciesGICN Where FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"')", null);
									tvPolicyNoH.setVisibility(View.VISIBLE);
									viewPolicyNoH.setVisibility(View.VISIBLE);
								} else {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And cFullName NOT LIKE 'No Name%' And Family_PrimeKey in ('"+MemName+"')", null);
									isSel="uninsured";
									tvPolicyNoH.setVisibility(View.GONE);
									viewPolicyNoH.setVisibility(View.GONE);
								}
					
								adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
								lview.setAdapter(adapterMembers);
								new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
										adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							}
						}});
					
					//Search Text Added
					txtSearch.addTextChangedListener(new TextWatcher() {
						public void afterTextChanged(Editable s) {}

						public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

						public void onTextChanged(CharSequence s, int start, int before, int count) {
							if(txtSearch.getText().toString().length()>0) {
							Cursor cursor1;
							if(isSel.equals("insured")) {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') And MemberName Like ? Union SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,GPolicyNo FROM FamilyMemberMaster,PoliciesGICN Where FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') And MemberName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%", "%"+txtSearch.getText().toString()+"%"});
								tvPolicyNoH.setVisibility(View.VISIBLE);
								viewPolicyNoH.setVisibility(View.VISIBLE);
							} else {
								cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And Family_PrimeKey in ('"+MemName+"') And cFullName Like ?", new String[]{"%"+txtSearch.getText().toString()+"%"});
								isSel="uninsured";
								tvPolicyNoH.setVisibility(View.GONE);
								viewPolicyNoH.setVisibility(View.GONE);
							}
							
							adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
							lview.setAdapter(adapterMembers);
							new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
									adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							} else {
								Cursor cursor1;
								if(isSel.equals("insured")) {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,PolicyNo FROM FamilyMemberMaster,Policies Where FamilyMemberMaster.PrimeKey=Policies.LA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"') Union SELECT distinct FamilyMemberMaster.PrimeKey,MemberName,GPolicyNo FROM FamilyMemberMaster,PoliciesGICN Where FamilyMemberMaster.PrimeKey=PoliciesGICN.GLA_Primekey And MemberName NOT LIKE 'No Name%' And FamilyMemberMaster.Family_PrimeKey in ('"+MemName+"')", null);
									isSel="insured";
									tvPolicyNoH.setVisibility(View.VISIBLE);
									viewPolicyNoH.setVisibility(View.VISIBLE);
								} else {
									cursor1 = db.rawQuery("SELECT distinct FamilyMemberMasterUninsured.SrNo,cFullName FROM FamilyMaster,FamilyMemberMasterUninsured Where FamilyMaster.PrimeKey=FamilyMemberMasterUninsured.Family_PrimeKey And cFullName NOT LIKE 'No Name%' And Family_PrimeKey in ('"+MemName+"')", null);
									isSel="uninsured";
									tvPolicyNoH.setVisibility(View.GONE);
									viewPolicyNoH.setVisibility(View.GONE);
								}
					
								adapterMembers = new FamilyMemberMergeListAdapter(FamilyMasterMembersInfo.this, 30,footer, cursor1, cursor1.getCount(),isSel);
								lview.setAdapter(adapterMembers);
								new FamilyMemberMergeLoaderTask(0, 30, FamilyMasterMembersInfo.this,
										adapterMembers, cursor1, cursor1.getCount(),isSel).execute();
							}
						}});
					ImageButton btnBackHeading = (ImageButton) dialog.findViewById(R.id.btnBackHeading);
					btnBackHeading.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					btnSave.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final AlertDialog alert = new AlertDialog.Builder(FamilyMasterMembersInfo.this).create();
							alert.setTitle("Ready to Remove members?");
							alert.setButton2("No",new  DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di,
										int which) {
								alert.dismiss();
							}});
							
							alert.setButton3("Yes",new  DialogInterface.OnClickListener() {
									public void onClick(DialogInterface di,
											int which) {
									try {
										String PrimeKey;
										int tot = 0;
										FamilyMemberMergeItems current;
										HashMap<Integer, Boolean> state = adapterMembers.state;
										boolean checked;
										if (isSel.equals("insured")) {
											for (int f = 0; f < adapterMembers.getCount(); f++) {
												checked = (state.get(Integer.valueOf(f)) != null);
												if (checked) {
													current = adapterMembers.getItem(f);
									    			String FamPrimeKey = current.MemberName;
									    			String FamilyPrimeKey=dbHandler.getSingleStr(db, "select PrimeKey from FamilyMaster where FamilyName='"+FamPrimeKey+"'");
									    			
									    			if(FamilyPrimeKey.equals("0")) {
									    				FamilyPrimeKey=""+(dbHandler.GetSingleRecordInt(db,"Select max(PrimeKey) From FamilyMaster")+1);
									    				
									    				ContentValues iVals = new ContentValues();			     
									    				iVals.put("PrimeKey", FamilyPrimeKey);
									    				iVals.put("FamilyName", FamPrimeKey);			    				
									    				db.insert("FamilyMaster", null, iVals);
									    			}
									    			
									    			PrimeKey = current.PrimeKey;		
									    			//Remove Members
									    			db.execSQL("Update FamilyMemberMaster Set Family_PrimeKey="+FamilyPrimeKey+" Where PrimeKey="+PrimeKey);		
									    			db.execSQL("Update policies Set Family_PrimeKey="+FamilyPrimeKey+" Where LA_PrimeKey="+PrimeKey);		
									    			db.execSQL("Update policiesGICN Set GFamily_PrimeKey="+FamilyPrimeKey+" Where GLA_PrimeKey="+PrimeKey);		
									    		}
									    	}
									    }else if(isSel.equals("uninsured")) {
									    	for (int f = 0; f < adapterMembers.getCount(); f++) {
									    		checked = (state.get(Integer.valueOf(f)) != null);
									    		if (checked) {
									    			current = adapterMembers.getItem(f);
									    			String FamPrimeKey = current.MemberName;
									    			String FamilyPrimeKey=dbHandler.getSingleStr(db, "select PrimeKey from FamilyMaster where FamilyName='"+FamPrimeKey+"'");
									    			
									    			if(FamilyPrimeKey.equals("0")) {
									    				FamilyPrimeKey=""+(dbHandler.GetSingleRecordInt(db,"Select max(PrimeKey) From FamilyMaster")+1);
									    				
									    				ContentValues iVals = new ContentValues();			     
									    				iVals.put("PrimeKey", FamilyPrimeKey);
									    				iVals.put("FamilyName", FamPrimeKey);			    				
									    				db.insert("FamilyMaster", null, iVals);
									    			}
									    			
									    			PrimeKey = current.PrimeKey;		
									    			//Remove Members
									    			db.execSQL("Update FamilyMemberMasterUninsured Set Family_PrimeKey="+FamilyPrimeKey+" Where SrNo="+PrimeKey);
										                    tot ++;	  
									    		}
									    	}
									    }
											
										Toast.makeText(getApplicationContext(), tot + " Members Removed Successfully.", Toast.LENGTH_SHORT).show();
										
										if (tot > 0) {
					                    	prcLoadCalenderYear();
											prcLoadListView();
										}
									} catch (Exception e) {
									}
								dialog.dismiss();
								alert.dismiss();
									}});
									alert.show();
								}
					});

					Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
					btnBack.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)FamilyMasterMembersInfo.this. getSystemService(Context.INPUT_METHOD_SERVICE);
	                        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
							dialog.dismiss();
						}
					});
					
					dialog.show();
				} catch (Exception e) { e.getStackTrace(); }	
			}
		});
	}

    /**
     * Activity showing one member's twelve monthly premium values under month headings, with a popup
     * menu that opens FamilyMasterMembersCommon for a chosen PDF type.
     */
    /**
     * The popup is anchored to btnMenu, not to the view passed in, so btnMenu must be bound before
     * this runs.
     */
    public void ShowMenu(View view){
        PopupMenu popupMenu=new PopupMenu(getApplicationContext(),btnMenu);
        popupMenu.getMenuInflater().inflate(R.menu.familymasterlistmenu,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.tr){
                    Intent intent = new Intent(FamilyMasterMembersInfo.this, FamilyMasterMembersCommon.class);
                    // Concatenating with "" makes a null MemName arrive as the text "null" rather
                    // than as a null extra.
                    intent.putExtra("PrimeKey", ""+MemName);
                    intent.putExtra("PDFType","ThumbRule");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                else if(item.getItemId()==R.id.pc){
                    // Added in calendar order from January to December, so index 0 is January and
                    // index 11 is December, whatever year each heading shows.
                    premiumsList.add(lblJAN.getText().toString().trim());
                    premiumsList.add(lblFEB.getText().toString().trim());
                    premiumsList.add(lblMAR.getText().toString().trim());
                    premiumsList.add(lblAPR.getText().toString().trim());
                    premiumsList.add(lblMAY.getText().toString().trim());
                    premiumsList.add(lblJUN.getText().toString().trim());
                    premiumsList.add(lblJUL.getText().toString().trim());
                    premiumsList.add(lblAUG.getText().toString().trim());
                    premiumsList.add(lblSEP.getText().toString().trim());
                    premiumsList.add(lblOCT.getText().toString().trim());
                    premiumsList.add(lblNOV.getText().toString().trim());
                    premiumsList.add(lblDEC.getText().toString().trim());
                    Intent intent = new Intent(FamilyMasterMembersInfo.this, FamilyMasterMembersCommon.class);
                    intent.putExtra("PrimeKey", ""+MemName);
                    intent.putExtra("PDFType","PremiumCalender");
                    // Sent as an ArrayList of String, so the receiver must read it back as a
                    // string array list extra.
                    intent.putExtra("Premiums",premiumsList);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                // Returning true marks every click as handled, including items matching neither
                // branch.
                return true;
            }
        });
        popupMenu.show();
    }
    /**
     * Copies a file byte for byte; FileOutputStream replaces any existing content at outFile.
     */
    public void copy(String inFile, String outFile)
            throws IOException {
        File f1 = new File(inFile);
        File f2 = new File(outFile);
        InputStream in = new FileInputStream(f1);
        OutputStream out = new FileOutputStream(f2);
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file; the loop also stops on a zero-length read, which a
        // blocking read of a non-empty buffer does not return.
        while((len=in.read(buf)) > 0){
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    // Labels each month heading with the year it falls in; months before the current one belong to next year.
    private void prcLoadCalenderYear(){
        // Calendar.MONTH is zero-based, so adding 1 gives cm in the range 1 to 12, which the
        // twelve branches below cover.
        int cy = cl.get(Calendar.YEAR);
        int cm = cl.get(Calendar.MONTH) + 1;
        // For a four-digit year, substring(2) keeps the last two digits. For a year ending in 99,
        // ny is "00" because the next year ends in 00.
        String yy = (""+cy).substring(2);
        String ny = (""+(cy+1)).substring(2);

        // In January no month has passed yet, so all twelve headings carry the current year.
        if(cm ==1) {
            lblJANHeading.setText(getString(R.string.jan)+" "+yy);
            lblFEBHeading.setText(getString(R.string.feb)+" "+yy);
            lblMARHeading.setText(getString(R.string.mar)+" "+yy);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);

        }else  if(cm ==2){
            // From here on, each branch gives next year to the cm - 1 months before the current
            // one. For example, when cm is 4, January to March show ny and April to December show
            // yy.
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+yy);
            lblMARHeading.setText(getString(R.string.mar)+" "+yy);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==3){
            // Every branch sets all twelve headings, so a heading never keeps text from the layout
            // or from an earlier call.
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+yy);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==4){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+yy);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==5){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+yy);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==6){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+yy);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==7){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+yy);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==8){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+yy);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==9){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+yy);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==10){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+ny);
            lblOCTHeading.setText(getString(R.string.oct)+" "+yy);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==11){
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+ny);
            lblOCTHeading.setText(getString(R.string.oct)+" "+ny);
            lblNOVHeading.setText(getString(R.string.nov)+" "+yy);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }else  if(cm ==12){
            // In December only December keeps the current year. The other eleven months show next
            // year, so the sequence still runs forward from the current month.
            lblJANHeading.setText(getString(R.string.jan)+" "+ny);
            lblFEBHeading.setText(getString(R.string.feb)+" "+ny);
            lblMARHeading.setText(getString(R.string.mar)+" "+ny);
            lblAPRHeading.setText(getString(R.string.apr)+" "+ny);
            lblMAYHeading.setText(getString(R.string.may)+" "+ny);
            lblJUNHeading.setText(getString(R.string.jun)+" "+ny);
            lblJULHeading.setText(getString(R.string.jul)+" "+ny);
            lblAUGHeading.setText(getString(R.string.aug)+" "+ny);
            lblSEPHeading.setText(getString(R.string.sep)+" "+ny);
            lblOCTHeading.setText(getString(R.string.oct)+" "+ny);
            lblNOVHeading.setText(getString(R.string.nov)+" "+ny);
            lblDECHeading.setText(getString(R.string.dec)+" "+yy);
        }
    }
    
    private void prcLoadListView()
	{
		try
		{						
			// The lists are cleared and empty adapters set first, so old rows are not shown while
			// the totals are rebuilt.
			list.clear();	
			adapter=new FamilyMasterMembersListAdapter (FamilyMasterMembersInfo.this, R.id.listview, list);
			listview.setAdapter( adapter );		

			list1.clear();	
			adapter1=new UninsuredListAdapter (FamilyMasterMembersInfo.this, R.id.listview1, list1);
			listview1.setAdapter( adapter1 );	
			
			QueryStr = "Select PrimeKey,MemberName From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
						
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");			

			Cursor c = null;
			Cursor c1 = null;

			c = db.rawQuery(QueryStr, null);
			c.moveToFirst();
			
			// This holds the number of insured member rows, not the number of policies.
			policycount=c.getCount();
			
			// These fields outlive the call, so every total is reset before the first pass.
			iJAN = 0;
			iFEB = 0;
			iMAR = 0;
			iAPR = 0;
			iMAY = 0;
			iJUN = 0;
			iJUL = 0;
			iAUG = 0;
			iSEP = 0;
			iOCT = 0;
			iNOV = 0;
			iDEC = 0;

			iFamilyPremiumYly=0;
			iFamilyPremiumSingle=0;
			iFamilyLIAmount=0;
			
			lblMemberCount.setText( getString(R.string.insured) + " (" + c.getCount() + " " + (c.getCount()==1?getString(R.string.member)+")" : getString(R.string.members)+")") );
			
			// First pass over the insured members: LIC policies
			while (c.isAfterLast() == false) 
			{				
				try
				{
					Date DOC,FUPDate;
					String jdbcPayMode;
					long iYearlyPremium = 0,iLIAAmount = 0;

					int iPolicyCount1 = Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(PrimeKey) From Policies Where LA_PrimeKey=" + c.getString(0)));
					
					// Members without policies get no row here, but they still count in the
					// insured label at line 79.
					if (iPolicyCount1>0)
					{
							Cursor c2 = null;
							c2 = db.rawQuery("Select DOC,FUPDate,TotalPremium,Plan,SA From Policies Where PayMode='5' And LA_PrimeKey=" + c.getString(0), null);
							c2.moveToFirst();

							while (c2.isAfterLast() == false) 
							{
								DOC = formatter.parse(ConvertToDate(c2.getString(0)));
								formatter.parse(ConvertToDate(c2.getString(1)));
		
								double dblSTaxPercentage = gc.prcSTaxPercentage(c2.getString(3),1);
								double iNewPremiumWithoutSTax = Integer.parseInt(c2.getString(2));
								
								// Premium plus tax. For example, 10000 at 3.75 percent gives 375,
								// so line 107 yields 10375.
								iNewPremiumWithoutSTax = (iNewPremiumWithoutSTax * dblSTaxPercentage) / 100;
								iNewPremiumWithoutSTax = Integer.parseInt(c2.getString(2)) + iNewPremiumWithoutSTax;
								
								long tPremium;
								// Date.getYear counts from 1900. Policies starting in 2014 or
								// later use the premium with tax, and earlier ones keep the stored
								// premium.
								if (DOC.getYear() + 1900 >= 2014) 
								{
									tPremium = Math.round(Double.parseDouble(iNewPremiumWithoutSTax + ""));
								}
								else
								{
									tPremium = Math.round(Double.parseDouble(c2.getString(2)));
								}
								
								Integer.parseInt(c2.getString(4));
								iYearlyPremium = iYearlyPremium + tPremium;
								c2.moveToNext();
							}
							c2.close();	
							
							Cursor c3 = null;
							c3 = db.rawQuery("Select * From Policies Where PayMode!='5' And LA_PrimeKey=" + c.getString(0), null);
							c3.moveToFirst();

							while (c3.isAfterLast() == false) 
							{
								DOC = formatter.parse(ConvertToDate(c3.getString(5)));
								FUPDate = formatter.parse(ConvertToDate(c3.getString(12)));
	  				    
	  							// Whole years between DOC and FUPDate, in days since the epoch
	  							// divided by 365 and truncated. For example, 425 days gives 1 and
	  							// 364 days gives 0.
	  							int iYearsT = (int) ( (FUPDate.getTime() / (1000 * 60 * 60 * 24) ) - (int)(DOC.getTime() / (1000 * 60 * 60 * 24)) ) / 365;

	  				    	  	double dblSTaxPercentage;
	  				    	  	double iNewPremiumWithoutSTax;
	  				  			// The tax rate is looked up with mode 2 from the first full year
	  				  			// on, and with mode 1 before that.
	  				  			if (iYearsT >= 1)
	  				  			{
	  				  				dblSTaxPercentage = gc.prcSTaxPercentage(c3.getString(6),2);
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18));
	  				  				iNewPremiumWithoutSTax = (iNewPremiumWithoutSTax * dblSTaxPercentage) / 100;
	  				  				
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18)) + iNewPremiumWithoutSTax;
	  				  			}
	  				  			else
	  				  			{		
	  				  				dblSTaxPercentage = gc.prcSTaxPercentage(c3.getString(6),1);
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18));
	  				  				iNewPremiumWithoutSTax = (iNewPremiumWithoutSTax * dblSTaxPercentage) / 100;
	  				  				
	  				  				iNewPremiumWithoutSTax = Integer.parseInt(c3.getString(18)) + iNewPremiumWithoutSTax;
	  				  			}	  			  
	  				  		
	  				  			long tPremium;
	  				  			// Same year rule as the single-premium loop, with the branches
	  				  			// written the other way round.
	  				  			if (DOC.getYear() + 1900 < 2014) 
	  				  			{
	  				  				tPremium = Math.round(Double.parseDouble(c3.getString(18)));
	  				  			}
	  				  			else
	  				  			{
	  				  				tPremium = Math.round(Double.parseDouble(iNewPremiumWithoutSTax + ""));
	  				  			}
	
								if (c3.getString(9).contains("2") || c3.getString(9).contains("3"))
								{ 
									jdbcPayMode="";
								}
								else if (c3.getString(9).contains("4"))
								{ 
									jdbcPayMode="";
								}	
								
								iLIAAmount = iLIAAmount + Integer.parseInt(c3.getString(10));												

								fnPolicyCondition(c3.getString(26)==null ? "" : c3.getString(26),c3.getString(5),c3.getString(12),c3.getString(6),c3.getString(7),c3.getString(8),c3.getString(9),Long.parseLong(c3.getString(18)));
								
								c3.moveToNext();
							}
							c3.close();

							// this member's share of the month totals
							long iMemberPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC - iFamilyPremiumYly;		
						
							// Update the running total only after the member's share is taken; the
							// share is the month sum minus the total so far. For example, if the
							// months sum to 12000 before this member and 15000 after, the row
							// shows 3000.
							iFamilyPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC;
							// Single-premium totals come only from PayMode '5' rows.
							iFamilyPremiumSingle = iFamilyPremiumSingle + iYearlyPremium;
							iFamilyLIAmount = iFamilyLIAmount + iLIAAmount;
					
							// The last field marks the row as LIC.
							list.add( new FamilyMembers_ListViewItems(c.getString(0),c.getString(1),  " (" + iPolicyCount1 + (iPolicyCount1>1 ? " " + getString(R.string.policies) : " " + getString(R.string.policy)) + ")" , "\u20B9 " + clsfunctions.fnIntwithComma("" + iMemberPremiumYly), "\u20B9 " + clsfunctions.fnIntwithComma("" + (iYearlyPremium)),"\u20B9 " + clsfunctions.fnIntwithComma("" + (iLIAAmount)),"LIC"));					
					}
				}catch(Exception e){e.getStackTrace();}
				
				c.moveToNext();
			}		
			
			c.close();

			// Second pass over the same members: GIC policies
			c1 = db.rawQuery(QueryStr, null);
			c1.moveToFirst();
			while (c1.isAfterLast() == false) 
			{
				try
				{								
					Date DOC,FUPDate;						
					String jdbcPayMode,sYearlyPremium="";
					long iYearlyPremium = 0,iLIAAmount = 0;
					
					int iPolicyCount = Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(GPrimeKey) From PoliciesGICN Where GLA_PrimeKey=" + c1.getString(0)));
					
					if (iPolicyCount>0)
					{
						Cursor c2 = null;
						c2 = db.rawQuery("Select GDOC,GFUPDate,GTotalPremium,GPlan,GSA From PoliciesGICN Where GPayMode='5' And GLA_PrimeKey=" + c1.getString(0), null);
						c2.moveToFirst();

						while (c2.isAfterLast() == false) 
						{
							formatter.parse(ConvertToDate(c2.getString(0)));
							formatter.parse(ConvertToDate(c2.getString(1)));
	
							long tPremium = Math.round(Double.parseDouble(c2.getString(2)));
							Integer.parseInt(c2.getString(4));
							iYearlyPremium = iYearlyPremium + tPremium;
							c2.moveToNext();
						}
						c2.close();
						
						Cursor c3 = null;
						c3 = db.rawQuery("Select * From PoliciesGICN Where GPayMode!='5' And GLA_PrimeKey=" + c1.getString(0), null);
						c3.moveToFirst();

						while (c3.isAfterLast() == false) 
						{
							sYearlyPremium = c3.getString(3);
	
							DOC = formatter.parse(ConvertToDate(c3.getString(11)));
							FUPDate = formatter.parse(ConvertToDate(c3.getString(17)));
	  
							Math.round(Double.parseDouble(c3.getString(21)));
	
							if (c3.getString(16).contains("1") || c3.getString(16).contains("2"))
							{ 
								jdbcPayMode="";
							}
							else if (c3.getString(16).contains("3"))
							{ 
								jdbcPayMode="";
							}
							else 
							{ 
								jdbcPayMode="";
							}	
							
							iLIAAmount = iLIAAmount + Integer.parseInt(c3.getString(18));										

							fnPolicyConditionGIC(c3.getString(24)==null ? "" : c3.getString(24),c3.getString(11),c3.getString(17),c3.getString(13),c3.getString(14),c3.getString(15),c3.getString(16),Long.parseLong(c3.getString(21)));
							
							c3.moveToNext();
						}	
						c3.close();

						// this member's share of the month totals
						long iMemberPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC - iFamilyPremiumYly;		
						
						// The month totals are not reset between the two passes, so this running
						// total already includes every LIC amount. A GIC member's share is
						// therefore only what this pass added.
						iFamilyPremiumYly = iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC;
						iFamilyPremiumSingle = iFamilyPremiumSingle + iYearlyPremium;
						iFamilyLIAmount = iFamilyLIAmount + iLIAAmount;
						
						// The last field is column 3 of the last non-single GIC policy. It stays
						// empty when the member has only single-premium policies.
						list.add( new FamilyMembers_ListViewItems(c1.getString(0),c1.getString(1),  " (" + iPolicyCount + (iPolicyCount>1 ? " " + getString(R.string.policies) : " " + getString(R.string.policy)) + ")" , "\u20B9 " + clsfunctions.fnIntwithComma("" + iMemberPremiumYly), "\u20B9 " + clsfunctions.fnIntwithComma("" + (iYearlyPremium)),"\u20B9 " + clsfunctions.fnIntwithComma("" + (iLIAAmount)),sYearlyPremium));										
					}																									
				}catch(Exception e){e.getStackTrace();}		
				
				c1.moveToNext();
			}
			c1.close();
			
			adapter=new  FamilyMasterMembersListAdapter (FamilyMasterMembersInfo.this, R.id.listview, list);
			listview.setAdapter( adapter );

			Qry = "Select * From FamilyMemberMasterUninsured Where Family_PrimeKey='" + MemName + "'" ;
			
			c = db.rawQuery(Qry, null);
			c.moveToFirst();
			
			lblCnt.setText( getString(R.string.uninsured) + " (" + c.getCount() + " " + (c.getCount()==1?getString(R.string.member)+")" : getString(R.string.members)+")") );				
			
			while (c.isAfterLast() == false) 
			{				
				list1.add( new UninsuredListItems(c.getString(1),c.getString(2)+" ("+c.getString(16)+")",c.getString(4),c.getString(9),c.getString(7),c.getString(0)) );																		
				c.moveToNext();
			}								
			c.close();

			adapter1=new  UninsuredListAdapter(FamilyMasterMembersInfo.this, R.id.listview1, list1);
			listview1.setAdapter( adapter1 );
			
			// The family size is insured plus uninsured rows.
			int iFamilyMembers=dbHandler.GetSingleRecordInt(db,"Select Count(*) From FamilyMemberMaster Where Family_PrimeKey=" + MemName);
			iFamilyMembers=iFamilyMembers + dbHandler.GetSingleRecordInt(db,"Select Count(*) From FamilyMemberMasterUninsured Where Family_PrimeKey='" + MemName + "'");					
			lblFamilyCount.setText("" + iFamilyMembers);				

			// The policy total is counted by family key straight from both tables, not taken from
			// the member loops.
			int iFamilyPolicies=Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(*) From Policies Where Family_PrimeKey=" + MemName));
			iFamilyPolicies=iFamilyPolicies + Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select Count(*) From PoliciesGICN Where GFamily_PrimeKey=" + MemName));
			lblFamilyPolicyCount.setText("" + iFamilyPolicies);					
			
			// After both passes this equals iFamilyPremiumYly as of the last member that had
			// policies.
			lblFamilyPremiumYly.setText("\u20B9 " + clsfunctions.fnIntwithComma("" + (iJAN + iFEB + iMAR + iAPR + iMAY + iJUN + iJUL + iAUG + iSEP + iOCT + iNOV + iDEC)));
			lblFamilyPremiumSingle.setText("\u20B9 " + clsfunctions.fnIntwithComma("" + iFamilyPremiumSingle));

			lblFamilyInsurance.setText("\u20B9 " + clsfunctions.fnIntwithComma("" + iFamilyLIAmount));			
		}
		catch (Exception e)
		{
			
		}
	}

    /**
     * Activity that fills twelve month labels, lblJAN to lblDEC, with the amounts fnGSTPremium returns
     * for each instalment, summed over the policies passed to fnPolicyCondition.
     */
    /**
     * Adds one policy's instalments to the twelve month totals, keyed by the month of the FUP date
     * and the payment mode, then redraws the labels. sDOC and sFUP must come back from
     * ConvertToDate in dd-MM-yyyy form, and sPolicyTerm and sPremiumTerm must parse as whole
     * numbers of years, or the method stops without a word.
     */
    private void fnPolicyCondition(String sStatus, String sDOC, String sFUP, String sPlanId,
                                   String sPolicyTerm, String sPremiumTerm, String sMode, Long lPremiumamt) {
        // Calendar.MONTH is 0-based, hence the + 1 before padding.
        int year = cl.get(Calendar.YEAR);
        int mon = cl.get(Calendar.MONTH) + 1;

        int date = cl.get(Calendar.DATE);

        // day and month are fields, so they keep today's padded values after the call returns.
        FamilyMasterMembersInfo.this.day = "" + date;
        if (FamilyMasterMembersInfo.this.day.length() == 1) {
            FamilyMasterMembersInfo.this.day = "0" + date;// day
        }
        FamilyMasterMembersInfo.this.month = "" + mon;
        if (FamilyMasterMembersInfo.this.month.length() == 1) {
            FamilyMasterMembersInfo.this.month = "0" + mon;// month
        }
        // Day and month are zero-padded so the string matches df's "dd-MM-yyyy" pattern; day 5 of
        // month 3 becomes "05-03-" followed by the year. Parsing this string back gives a curDate
        // with no time of day, so the day differences below are taken between midnights.
        sDate = FamilyMasterMembersInfo.this.day + "-" + FamilyMasterMembersInfo.this.month + "-" + year;

        // Any exception thrown from here on is swallowed by the outer catch. This includes
        // NumberFormatException from the term strings and NullPointerException from a null
        // argument. Month totals already added by this call stay in place, and the labels are left
        // as they were.
        try {
            try {
                // DOCDate and DOCDateNew are parsed separately so they are distinct Date objects.
                // The setYear calls later shift each one without touching the other.
                DOCDate = df.parse(dbHandler.ConvertToDate(sDOC));
                DOCDateNew = df.parse(dbHandler.ConvertToDate(sDOC));
                dtFUPDate = df.parse(dbHandler.ConvertToDate(sFUP));
                curDate = df.parse(sDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The single | evaluates every contains call instead of stopping at the first match.
            // The checks are case-sensitive, hence the upper-case and mixed-case spellings side by
            // side. "Lapsed" on its own also matches anything containing "Lapsed without Claim".
            boolean isStatusReturned = sStatus.contains("POLICY SURRENDERED/") | sStatus.contains("REDUCED PAID UP") | sStatus.contains("Reduced Paidup")
                    | sStatus.contains("DEATH CLAIM") | sStatus.contains("Death Claim") | sStatus.contains("FULLY PAID-UP") | sStatus.contains("Fully Paidup")
                    | sStatus.contains("Fully Surrendered") | sStatus.contains("Lapsed without Claim") | sStatus.contains("Lapsed");

            // Single pay means a premium term of exactly 1 or a mode string containing "5". A
            // non-numeric premium term throws here and ends the method through the outer catch.
            boolean isOnePay = Integer.parseInt(sPremiumTerm) == 1 | sMode.contains("5");//Single Pay || Onetime

            int iPremiumTerm = Integer.parseInt(sPremiumTerm);

            DOCDate = df.parse(dbHandler.ConvertToDate(sDOC));
            // Date.getYear counts from 1900 and setYear takes the same scale, so adding the term
            // moves the date by that many whole years. A 29 February start moved into a non-leap
            // year lands on 1 March.
            DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(sPolicyTerm));

            // Dividing epoch milliseconds by 86,400,000 (the product still fits in an int) gives
            // whole days. The result is positive when today is after DOCDateNew, the date moved on
            // by the policy term. For example, a DOCDateNew 40 days in the past gives 40.
            long diffInDays = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24))) - (int) (DOCDateNew.getTime() / (1000 * 60 * 60 * 24));  // Current Date Minus DOCDateNew

            // The month of dtFUPDate selects where every branch below starts. getMonth is 0-based,
            // hence the + 1 in each comparison.
            dtFUPDate = df.parse(dbHandler.ConvertToDate(sFUP));
            long diffInDaysOfFUPDate = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24))) - (int) (dtFUPDate.getTime() / (1000 * 60 * 60 * 24));  // Current Date Minus dtFUPDate

            // Both sides of & are always evaluated. An FUP string containing "0000" never counts
            // as more than 180 days old, whatever the day count says. For example, 181 days gives
            // true and exactly 180 gives false.
            boolean isFUPGreaterthan180days = (diffInDaysOfFUPDate > 180 & !sFUP.contains("0000"));

            // Both bounds are exclusive, so only differences of 166 to 179 days qualify. Exactly
            // 180 falls in neither this flag nor the over-180 one.
            boolean isFUPDateinBetween165to180Days = (diffInDaysOfFUPDate > 165 & diffInDaysOfFUPDate < 180);

            // DOCDate is moved forward in place by the premium term in years. From here on it
            // holds the end of premium payment, not the commencement date, and every fnStatus call
            // below receives this shifted date. Moving this line after the mode branches would
            // change what fnStatus sees.
            DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(sPremiumTerm));
            String Pstatus1 = "";
            // This is positive once today is past the end of premium payment and negative while
            // premiums are still running. For example, with a 10-year premium term, a day in year
            // 12 after DOC gives about +730.
            long diffInDaysOfDOCDate = (int) ((curDate.getTime() / (1000 * 60 * 60 * 24))) - (int) (DOCDate.getTime() / (1000 * 60 * 60 * 24));  // Current Date Minus DOCDate
            // Modes containing "3" or "4" get a 15-day window, and all other modes get 30 days. A
            // negative difference (premium end still ahead) is also below the threshold, so it
            // yields "Grace" as well. For example, 20 days past premium end gives "Inforce" for
            // mode "3" and "Grace" for mode "2".
            if (sMode.contains("3") | sMode.contains("4")) {
                if (diffInDaysOfDOCDate < 15) {
                    Pstatus1 = "Grace";
                } else {
                    Pstatus1 = "Inforce";
                }
            } else {
                if (diffInDaysOfDOCDate < 30) {
                    Pstatus1 = "Grace";
                } else {
                    Pstatus1 = "Inforce";
                }
            }
            boolean isPolicyInforce = Pstatus1.contains("Inforce") | Pstatus1.contains("Grace");

            // Pstatus1 is only ever "Grace" or "Inforce" by this point, so isPolicyInforce is true
            // and this block runs on every call that gets this far.
            if (Pstatus1.contains("Lapse") | isPolicyInforce) {
                // The mode dispatch uses contains, and the first match wins in the order "0", "1",
                // "2", then "3"/"4". A mode string holding only "5", or any other digit, matches
                // no branch and adds nothing to any month.
                if (sMode.contains("0")) {
                    // Yearly: a single amount goes to the FUP month, with 12 passed as the offset
                    // where the other modes pass 0 for their first instalment.
                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 7) {
                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 8) {
                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 9) {
                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 10) {
                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 11) {
                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 12);
                    }
                } else if (sMode.contains("1")) { //Half Yearly

                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 7) {
                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 8) {
                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 9) {
                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 10) {
                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 11) {
                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                    }
                } else if (sMode.contains("2")) { //Quarterly

                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 7) {
                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 8) {
                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 9) {
                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 10) {
                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 11) {
                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                    }
                } else if (sMode.contains("3") | sMode.contains("4")) {//Monthly
                    if (dtFUPDate.getMonth() + 1 == 1) {
                        iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }

                    } else if (dtFUPDate.getMonth() + 1 == 2) {
                        iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 3) {
                        iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 4) {
                        iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 5) {
                        iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 6) {
                        iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 7) {

                        iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 8) {

                        iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 9) {

                        iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 10) {

                        iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 11) {

                        iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }
                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }

                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    } else if (dtFUPDate.getMonth() + 1 == 12) {
                        iDEC += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 0);
                        if (fnStatus(1, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJAN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 1);
                        }
                        if (fnStatus(2, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iFEB += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 2);
                        }
                        if (fnStatus(3, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 3);
                        }
                        if (fnStatus(4, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAPR += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 4);
                        }
                        if (fnStatus(5, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iMAY += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 5);
                        }
                        if (fnStatus(6, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUN += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 6);
                        }

                        if (fnStatus(7, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iJUL += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 7);
                        }
                        if (fnStatus(8, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iAUG += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 8);
                        }
                        if (fnStatus(9, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iSEP += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 9);
                        }
                        if (fnStatus(10, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iOCT += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 10);
                        }
                        if (fnStatus(11, DOCDate, Integer.parseInt(sPremiumTerm)) == 0) {
                            iNOV += fnGSTPremium(curDate, sDOC, sFUP, sPlanId, lPremiumamt, 11);
                        }
                    }
                }
            }
            // Labels are rewritten only when iPDF is 0. Any other value leaves them untouched,
            // while the totals above are still accumulated.
            if (iPDF == 0) {
                if (iJAN == 0)
                    lblJAN.setText("-");
                else
                    lblJAN.setText("\u20B9 " + clsfunctions.fnIntwithComma(iJAN + ""));

                if (iFEB == 0)
                    lblFEB.setText("-");
                else
                    lblFEB.setText("\u20B9 " + clsfunctions.fnIntwithComma(iFEB + ""));

                if (iMAR == 0)
                    lblMAR.setText("-");
                else
                    lblMAR.setText("\u20B9 " + clsfunctions.fnIntwithComma(iMAR + ""));

                if (iAPR == 0)
                    lblAPR.setText("-");
                else
                    lblAPR.setText("\u20B9 " + clsfunctions.fnIntwithComma(iAPR + ""));

                if (iMAY == 0)
                    lblMAY.setText("-");
                else
                    lblMAY.setText("\u20B9 " + clsfunctions.fnIntwithComma(iMAY + ""));

                if (iJUN == 0)
                    lblJUN.setText("-");
                else
                    lblJUN.setText("\u20B9 " + clsfunctions.fnIntwithComma(iJUN + ""));

                if (iJUL == 0)
                    lblJUL.setText("-");
                else
                    lblJUL.setText("\u20B9 " + clsfunctions.fnIntwithComma(iJUL + ""));

                if (iAUG == 0)
                    lblAUG.setText("-");
                else
                    lblAUG.setText("\u20B9 " + clsfunctions.fnIntwithComma(iAUG + ""));

                if (iSEP == 0)
                    lblSEP.setText("-");
                else
                    lblSEP.setText("\u20B9 " + clsfunctions.fnIntwithComma(iSEP + ""));

                if (iOCT == 0)
                    lblOCT.setText("-");
                else
                    lblOCT.setText("\u20B9 " + clsfunctions.fnIntwithComma(iOCT + ""));

                if (iNOV == 0)
                    lblNOV.setText("-");
                else
                    lblNOV.setText("\u20B9 " + clsfunctions.fnIntwithComma(iNOV + ""));

                if (iDEC == 0)
                    lblDEC.setText("-");
                else
                    lblDEC.setText("\u20B9 " + clsfunctions.fnIntwithComma(iDEC + ""));


            }
        } catch (Exception ex) {
        }
    }
	
	 /**
	  * Activity that totals premiums into twelve month buckets and shows each total in its own label.
	  * The totals live in fields, so they add up across calls until something else resets them.
	  */
	 /**
	  * Adds nMRP to every month bucket in which this policy's premium falls due, then refreshes
	  * the month labels. Any exception is swallowed by the outer catch. The method then returns
	  * without updating the labels, and any additions already made stay in the totals.
	  */
	 private void fnPolicyConditionGIC(String Status, String DOCDatenew, String FUPDate,String BasicSA, String NextPdtTerm, String TPTerm, String Mode, Long nMRP)
     {
  		int y1 = cl.get(Calendar.YEAR);
  		// Calendar.MONTH is zero-based, so January is 0. Line 36 shifts it to 1..12.
  		int m1 = cl.get(Calendar.MONTH);
  		int d1 = cl.get(Calendar.DAY_OF_MONTH);
  		
    	m1 +=1;
    	day = d1 + "";
    	// Pads the day and month to two digits so sDate matches "dd-MM-yyyy". For example, 5 March
    	// 2024 becomes "05-03-2024".
    	if( day.length() == 1)
    		day = "0"+ d1;
    	month = m1 + "";
    	if( month.length() == 1)
    		month = "0"+ m1;
    	
    	sDate = day + "-" + month + "-" + y1;	
    	try
    	{
	    	 try
	    	 {
	    		 // If parsing fails here, the stack trace is only printed. DOCDatenew and FUPDate
	    		 // are converted and parsed again at lines 70 and 73, outside this inner catch.
	    		 DOCDate = df.parse(dbHandler.ConvertToDate(DOCDatenew));
	    		 // This is parsed separately so DOCDateNew is a distinct Date object from DOCDate.
	    		 // setYear on one then leaves the other unchanged.
	    		 DOCDateNew = df.parse(dbHandler.ConvertToDate(DOCDatenew));
	    		 dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
	    		 // All dates come from day-only strings, so they sit at local midnight. The day
	    		 // counts below are differences of whole days.
	    		 curDate = df.parse(sDate);
	    	      
	         }
	         catch (ParseException e1)
	         {
	                 e1.printStackTrace();
	         }
	    	 
	    	 if (!Status.contains("POLICY SURRENDERED/") && !(Status.contains("REDUCED PAID UP") | Status.contains("Reduced Paidup"))
	    			 && !(Status.contains("DEATH CLAIM") | Status.contains("Death Claim"))
	    			 && !(Status.contains("FULLY PAID-UP") | Status.contains("Fully Paidup")) && !Status.contains("Fully Surrendered")
	    			 && !Status.contains("Lapsed without Claim"))
	    	 {
	    		 Status.contains("Lapsed");
	    	 }
	    	 boolean NewFlag = (Integer.parseInt(TPTerm) == 1 | Mode.contains("5"));
	    	 Integer.parseInt(TPTerm);
	    	 
	    	 // dtDOC and DOCDate now refer to the same object. The setYear at line 77 moves both.
	    	 Date dtDOC = DOCDate = df.parse(dbHandler.ConvertToDate(DOCDatenew));
	    	 // getYear/setYear count years from 1900, so adding a term in years works directly.
	    	 // For example, 01-04-2015 with NextPdtTerm 10 gives 01-04-2025.
	    	 DOCDateNew.setYear(dtDOC.getYear() + Integer.parseInt(NextPdtTerm));
	    	 int iNewDays = (int) (curDate.getTime() / 86400000L - (int) (DOCDateNew.getTime() / 86400000L));
	    	 dtFUPDate = df.parse(dbHandler.ConvertToDate(FUPDate));
	    	 int iFUPDays = (int) (curDate.getTime() / 86400000L - (int) (dtFUPDate.getTime() / 86400000L));
	    	 boolean fup180Flag = iFUPDays > 180 & !FUPDate.contains("0000");
	    	 boolean fup180and15 = (iFUPDays > 165) & (iFUPDays < 180);
	    	 // DOCDate is shifted by TPTerm years before the month buckets are filled. Every
	    	 // fnStatus call below receives this shifted date, so moving this line would change
	    	 // which extra months are counted.
	    	 DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(TPTerm));
	    	 // Days from the shifted DOCDate to today. The value is negative while that date is
	    	 // still ahead.
	    	 int iDOCDays = (int) (curDate.getTime() / 86400000L - (int) (DOCDate.getTime() / 86400000L));
	    	 String sPolStatus;
	    	 // The | binds tighter than ?:, so the test is "mode 3 or 4". Those modes allow 15
	    	 // days and all others 30. For example, a shifted DOCDate 20 days before today is
	    	 // "Grace" for mode 1 but "Inforce" for mode 3. A negative day count is always
	    	 // "Grace".
	    	 if (Mode.contains("3") | Mode.contains("4") ? iDOCDays < 15 : iDOCDays < 30)
	    		 sPolStatus = "Grace";
	    	 else
	    		 sPolStatus = "Inforce";
	    	 // sPolStatus can only be "Grace" or "Inforce" at this point, so bActive is true for
	    	 // every call that gets this far.
	    	 boolean bActive = sPolStatus.contains("Inforce") | sPolStatus.contains("Grace");
	    	 
	    	 // add the premium to every month in which it falls due, by payment mode
	         if (sPolStatus.contains("Lapse") | bActive)
	         {
	        	// Modes are tested in this order with contains(). A Mode string holding several of
	        	// these digits takes the first matching branch. A Mode containing none of 0-4 adds
	        	// nothing.
	        	if(Mode.contains("0"))
	        	{
	        		// getMonth() is zero-based, so adding 1 gives 1..12. In this branch the
	        		// premium is counted once, in the FUP month only.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        			iJAN += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        			iFEB += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        			iMAR += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        			iAPR += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        			iMAY += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        			iJUN += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        			iJUL += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        			iAUG += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        			iSEP += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        			iOCT += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        			iNOV += nMRP;
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        			iDEC += nMRP;
	        	}
	        	else if(Mode.contains("1"))
	        	{
	        		// Two instalments: the FUP month, plus the month six later if fnStatus(6, ...)
	        		// returns 0. The months wrap past December. For example, a FUP in July also
	        		// adds to January.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        		{
	        			iJAN += nMRP;
	        			// The added month depends only on the offset. The year the instalment
	        			// falls in is not used.
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        		{
	        			iFEB += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        		{
	        			iMAR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        		{
	        			iAPR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        		{
	        			iMAY += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        		{
	        			iJUN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        		{
	        			iJUL += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        		{
	        			iAUG += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        		{
	        			iSEP += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        		{
	        			iOCT += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        		{
	        			iNOV += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        		{
	        			iDEC += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        		}
	        	}
	        	else if(Mode.contains("2"))
	        	{
	        		// Four instalments: the FUP month, plus the months 3, 6 and 9 later. Each
	        		// extra month is counted only if fnStatus returns 0 for its offset. For
	        		// example, a FUP in October fills OCT and may fill JAN, APR and JUL.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        		{
	        			iJAN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        		{
	        			iFEB += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        		{
	        			iMAR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        		{
	        			iAPR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        		{
	        			iMAY += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        		{
	        			iJUN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        		{
	        			iJUL += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        		{
	        			iAUG += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        		{
	        			iSEP += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        		{
	        			iOCT += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        		{
	        			iNOV += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        		{
	        			iDEC += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        		}
	        	}
	        	else if(Mode.contains("3") | Mode.contains("4"))
	        	{
	        		// Modes 3 and 4 share this branch. It covers the FUP month plus each of the
	        		// next 11 months, and each extra month is gated by fnStatus with offsets
	        		// 1..11. A single call can add nMRP to all twelve buckets.
	        		if (dtFUPDate.getMonth() + 1 == 1)
	        		{
	        			iJAN += nMRP;
	        			// nMRP is a Long and is unboxed on every addition. A null value throws
	        			// here, and the outer catch ends the method with no label update.
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 2)
	        		{
	        			iFEB += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 3)
	        		{
	        			iMAR += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 4)
	        		{
	        			iAPR += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 5)
	        		{
	        			iMAY += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 6)
	        		{
	        			iJUN += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 7)
	        		{
	        			iJUL += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 8)
	        		{
	        			iAUG += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 9)
	        		{
	        			iSEP += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 10)
	        		{
	        			iOCT += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 11)
	        		{
	        			iNOV += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iDEC += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        		}
	        		else if (dtFUPDate.getMonth() + 1 == 12)
	        		{
	        			iDEC += nMRP;
	        			if (fnStatus(1, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJAN += nMRP;
	        			if (fnStatus(2, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iFEB += nMRP;
	        			if (fnStatus(3, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAR += nMRP;
	        			if (fnStatus(4, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAPR += nMRP;
	        			if (fnStatus(5, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iMAY += nMRP;
	        			if (fnStatus(6, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUN += nMRP;
	        			if (fnStatus(7, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iJUL += nMRP;
	        			if (fnStatus(8, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iAUG += nMRP;
	        			if (fnStatus(9, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iSEP += nMRP;
	        			if (fnStatus(10, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iOCT += nMRP;
	        			if (fnStatus(11, DOCDate, Integer.parseInt(TPTerm)) == 0)
	        				iNOV += nMRP;
	        		}
	        	}
	         }
	         
	         // All twelve labels are rewritten on each call from the accumulated totals, not just
	         // the months this policy touched.
	         if (iPDF == 0)
	         {
	        	 // A zero total is shown as "-" rather than an amount.
	        	 if (iJAN == 0L)
	        		 lblJAN.setText("-");
	        	 else
	        		 lblJAN.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iJAN));
	        	 if (iFEB == 0L)
	        		 lblFEB.setText("-");
	        	 else
	        		 lblFEB.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iFEB));
	        	 if (iMAR == 0L)
	        		 lblMAR.setText("-");
	        	 else
	        		 lblMAR.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iMAR));
	        	 if (iAPR == 0L)
	        		 lblAPR.setText("-");
	        	 else
	        		 lblAPR.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iAPR));
	        	 if (iMAY == 0L)
	        		 lblMAY.setText("-");
	        	 else
	        		 lblMAY.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iMAY));
	        	 if (iJUN == 0L)
	        		 lblJUN.setText("-");
	        	 else
	        		 lblJUN.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iJUN));
	        	 if (iJUL == 0L)
	        		 lblJUL.setText("-");
	        	 else
	        		 lblJUL.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iJUL));
	        	 if (iAUG == 0L)
	        		 lblAUG.setText("-");
	        	 else
	        		 lblAUG.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iAUG));
	        	 if (iSEP == 0L)
	        		 lblSEP.setText("-");
	        	 else
	        		 lblSEP.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iSEP));
	        	 if (iOCT == 0L)
	        		 lblOCT.setText("-");
	        	 else
	        		 lblOCT.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iOCT));
	        	 if (iNOV == 0L)
	        		 lblNOV.setText("-");
	        	 else
	        		 lblNOV.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iNOV));
	        	 if (iDEC == 0L)
	        		 lblDEC.setText("-");
	        	 else
	        		 lblDEC.setText("\u20b9 " + clsfunctions.fnIntwithComma("" + iDEC));
	         }
    	}
    	catch (Exception e)
    	{
    	}
     }

	/**
	 * Returns a display status built from the stored status text, dates and terms. sDate must hold
	 * today as dd-MM-yyyy. Any exception gives "Inforce".
	 */
	private String getPolicyCondition(String PAStatus, String DOC, String FUP, String PLANNO, String TERM, String PPT, String MODE) {
		
		try {
			try {
				DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
				DOCDateNew = df.parse(dbHandler.ConvertToDate(DOC));
				dtFUPDate=df.parse(dbHandler.ConvertToDate(FUP));
				curDate = df.parse(sDate);

			} catch (ParseException e) {
				
				e.printStackTrace();
			}

			// The status text is checked first and in this order, so a recorded surrender, claim,
			// paid-up or lapse wins over anything the dates would give.
			if (PAStatus.contains("POLICY SURRENDERED/")) {
				return "Surrender";
			}
			if (PAStatus.contains("DEATH CLAIM") | PAStatus.contains("Death Claim")) {
				return "Death Claim";
			}
			if (PAStatus.contains("FULLY PAID-UP") | PAStatus.contains("Fully Paidup")) {
				return "Fully Paidup";
			}
			
			if (PAStatus.contains("Fully Surrendered")) {
				return "Surrender";
			}
			if (PAStatus.contains("Lapsed without Claim")) {
				return "Lapsed without Claim";
			}
			if (PAStatus.contains("Lapsed")) {
				return "Lapsed";
			}

			// A PPT of 1 or a mode containing 5 counts as paid up without looking at the dates. A
			// PPT of 0 yields an empty status.
			if ((Integer.parseInt(PPT)==1 | MODE.contains("5"))) {
				return "Fully Paidup";
			}
			 if(Integer.parseInt(PPT)==0){
				return "";
			}

			DOCDate = df.parse(dbHandler.ConvertToDate(DOC));
			// Moving DOCDateNew on by TERM years gives the maturity date. Any day past it reports
			// "Matured" before the FUP is checked.
			DOCDateNew.setYear(DOCDate.getYear() + Integer.parseInt(TERM));
			// Day counts come from integer division by the milliseconds in a day, so the time of
			// day is dropped.
			long diff = curDate.getTime() / (24 * 60 * 60 * 1000)
						- (int)( DOCDateNew.getTime() / (24 * 60 * 60 * 1000));
				if (diff>0)
					return "Matured";
			
			dtFUPDate=df.parse(dbHandler.ConvertToDate(FUP));
			diff = curDate.getTime() / (24 * 60 * 60 * 1000) - ( (int)
					(dtFUPDate.getTime() / (24 * 60 * 60 * 1000)));
			if (diff<0) {
				return "Inforce";
			}
			// Exactly 180 days past FUP matches neither this test nor the next, and falls through
			// to the paid-up and grace checks.
			if ((diff > 180) & (!FUP.contains("0000"))) {
				return "Lapsed";
			}
			// 166 to 179 days past FUP gives "Close to Lapse".
			if ((diff < 180) & (diff > 165)) {
				return "Close to Lapse";
			}

			// This changes DOCDate to DOC plus PPT years. If that date has passed and equals the
			// FUP, the policy counts as fully paid up.
			DOCDate.setYear(DOCDate.getYear() + Integer.parseInt(PPT));
			diff = curDate.getTime() / (24 * 60 * 60 * 1000) - ( (int)
					(DOCDate.getTime() / (24 * 60 * 60 * 1000)));
			long diff2 = DOCDate.getTime() / (24 * 60 * 60 * 1000)
					- (int) (dtFUPDate.getTime() / (24 * 60 * 60 * 1000));

			if ((diff > 0) & (diff2 == 0)) {
				return "Fully Paidup";
			}
			// Modes containing 3 or 4 use a 15-day window; all other modes use 30 days.
			if (MODE.contains("3") | MODE.contains("4")) {
				if (diff < 15) {
					return "Grace";
				} else {
					return "Inforce";
				}
			}
			if (diff < 30) {
				return "Grace";
			}
		} catch (Exception e) {
			// unparsable data is treated as in force
		}
		return "Inforce";

	}

	/**
	 * Returns 1 when today, shifted by NumMonth months, lies after NumDT plus index years.
	 * Otherwise it returns 0, and it also returns 0 on a parse error.
	 */
	private int fnStatus(int NumMonth, Date NumDT, int index) {
		Calendar today = Calendar.getInstance();
		today.add(Calendar.MONTH, NumMonth);

		String SysDate = df.format(today.getTime());

		try {

			Date CurrentDate = df.parse(dbHandler.ConvertToDate(SysDate));
			// This changes the caller's Date object, so passing the same object again adds the
			// years a second time.
			NumDT.setYear(NumDT.getYear() + index);

			long diff = CurrentDate.getTime() / (24 * 60 * 60 * 1000)
					- (int) (NumDT.getTime() / (24 * 60 * 60 * 1000));

			if (diff > 0)
				return 1;

		} catch (ParseException e) {

			e.printStackTrace();
		}

		return 0;
	}

	private long fnGSTPremium(Date DOC,String strDOC,String FUP2,String State, Long Premium,int mode) {
		double GSTPremium = 0;
		double Lpt,tServiceper;
		Date DOCDate = null;
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		try {
			DOCDate = df.parse(ConvertToDate(strDOC));
			Date FUPDate=df.parse(ConvertToDate(FUP2));
			// The FUP moves ahead by mode months only when it falls after DOC.
			long diff = FUPDate.getTime() / (24 * 60 * 60 * 1000) - (int) (DOC.getTime() / (24 * 60 * 60 * 1000));

			if(diff>0){
				Calendar c = Calendar.getInstance();
				c.setTime(FUPDate);
				c.set(Calendar.MONTH, FUPDate.getMonth()+mode); // moves the FUP ahead by the given number of months
				FUPDate = c.getTime();
			}
			
			// Whole years come from integer division before the result becomes a double. 400 days
			// gives 1 and 364 gives 0.
			double Years=(FUPDate.getTime() / (24 * 60 * 60 * 1000) - (int) (DOCDate.getTime() / (24 * 60 * 60 * 1000)))/365;
		   // From the first full year on, rate type 2 applies; before that, type 1. A premium of
		   // 10000 at 4.5 percent gives 10450.
		   if(Years>=1){
					tServiceper=gc.prcSTaxPercentage(State, 2);
					Lpt=Premium*tServiceper/100;
			     GSTPremium= Premium+Lpt;
			   }else{
				  tServiceper=gc.prcSTaxPercentage(State, 1);
				   Lpt=Premium*tServiceper/100;
				   GSTPremium= Premium+Lpt;
			   }
					
		} catch (Exception e) {
		  e.getStackTrace();
		  if(DOCDate.getYear()+1900 >=2014){
		   return Math.round(GSTPremium);
		  }else{
			  return Premium;
		  }
		}
		
		
		// Policies that started before 2014 get the premium back unchanged.
		if(DOCDate.getYear()+1900 >=2014){
			   return Math.round(GSTPremium);
			  }else{
				  return Premium;
			  }
	}

	/**
	 * Opens the database read-write. On failure the error is only printed and db keeps its
	 * previous value.
	 */
	private void connectDb() {
		String dbPath = DB_PATH + "datafile" + ".sqlite";
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Turns yyyy-MM-dd into dd-MM-yyyy, so "2015-03-28" becomes "28-03-2015". Input shorter than
	 * 10 characters throws.
	 */
	public String ConvertToDate(String strDate) {

		String day = strDate.substring(8, 10);
		String month = strDate.substring(5, 7);
		String year = strDate.substring(0, 4);
		return day + "-" + month + "-" + year;

	}

	private void goBack() {
		try {
			MyPolicies.ichanged = 1;
			db.close();
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		} catch (Exception e) {
		
            e.getStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled by goBack and consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				goBack();
				return true;
			} catch (Exception e) {

			}
		}
		return super.onKeyUp(keyCode, event);
	}

	public void CreatePDFReport() {
	
		Document document = null;

		try {

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("FIC", Context.MODE_PRIVATE);
			if (!directory.exists()) 
				directory.mkdir();

			// The report goes to the private FIC folder under the name in txtreportname, replacing
			// any file with that name.
			File mypath = new File(directory, txtreportname.getText().toString() + ".pdf");

			OutputStream output = null;

			output = new FileOutputStream(mypath);

			document = new Document(PageSize.A4);
			PdfWriter writer = PdfWriter.getInstance(document, output);
			TableHeader event = new TableHeader();
			writer.setPageEvent(event);

			bColor = new BaseColor(179, 0, 89);
	
			String Resorucename = "";
			// The cover image follows the spinner text: Hindi, English, or otherwise the third
			// image.
			if (cmbCoverPage.getSelectedItem().toString().contains("Hindi")) {
				Resorucename="ficcov1.png";
			}else if (cmbCoverPage.getSelectedItem().toString().contains("English")) {
				Resorucename="ficcov2.png";
			} else {
				Resorucename="ficcov3.png";
			}

			InputStream ims = getAssets().open("IMAGES/" + Resorucename);
			
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Image.getInstance takes the bytes. PNG is lossless, so the quality argument of 0 has
			// no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG , 0 , stream);
			Image logo = Image.getInstance(stream.toByteArray());

			logo.setAlignment(15);

			float maxWidth = PageSize.A4.getWidth() - 1;

			float maxHeight = PageSize.A4.getHeight() - 1;

			// The cover is scaled to the A4 page less one point and anchored at the bottom-left
			// corner, so it fills the first page alone.
			logo.scaleToFit(maxWidth, maxHeight);
			logo.setAbsolutePosition(0L, 0L);

			document.open();

			document.add(logo);

			document.newPage();

			document.add(createLetterHead());
			document.add(createHeading("Family Insurance Summary"));
			document.add(createInsuranceSummary());
		
			StrQuery="Select * From FamilyMemberMasterUninsured"
					 + " Where Family_PrimeKey=" + MemName ;

			Cursor crUninsured = db.rawQuery(StrQuery,null);  
			crUninsured.moveToFirst();
			// The uninsured section is added only when the member has uninsured rows.
			if (crUninsured.getCount()>0) {
			document.add(new Phrase("\n\n"));
			document.add(createHeading("Uninsured Family Members"));
			document.add(createMemberListU());
			}
			
			document.newPage();
			document.add(createLetterHead());
			document.add(createHeading("Policy Details (Insured)"));
			document.add(createMemberListI());
			Chunk chunk2 = new Chunk("\n\nStatus Abbreviation: I-Inforce, L-Lapsed, M-Matured, F-Fully Paidup, G-Grace Period, D-Death Claim, S-Surrender, C-Close to Lapse");
			Font font2 = FontFactory.getFont("Helvetica-Oblique", 8);
			font2.setColor(new BaseColor(0, 0, 0));
			chunk2.setFont(font2);
			Phrase paragraph22 = new Phrase(chunk2);
			document.add(paragraph22);

			if(showPremCalc==1) {
				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Premium Calender"));
				document.add(createPremCalc());
			}
			if(showCurrentStatus==1) {
				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Current Policy Status"));
				document.add(createCurrentPolicyStatus());
			}
			// SBTable is filled once, when it is empty, before the cash-flow steps read it.
			if (clsfunctions.GETSINGLEDbl(db,"Select count(*) from SBTable")==0){
                clsfunctions.UpdateSB(db,1);
            }
			if(showCashFlow==1) {
                // InsertCashIn empties and refills forrptFICTempCashFlow, so it must run before
                // the SB and maturity updates.
                InsertCashIn("Select * From Policies"
                        + " Where Family_PrimeKey=" + MemName );
                UpdateCashFlowSB("Select * from SBTable where PolicyNo in (Select PolicyNo From Policies"
                        + " Where Family_PrimeKey=" + MemName+")" );
                UpdateCashFlowMaturity("Select * From Policies"
                        + " Where Family_PrimeKey=" + MemName);

				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Cash Flow Statement"));
				document.add(createCashFlow());
			}
			if(showReturns==1) {
				document.newPage();
				document.add(createLetterHead());
				document.add(createHeading("Return from LIC"));
				document.add(createLICReturn());
			}
			document.close();
			output.close();

		} catch (Exception e) {
            e.getStackTrace();
		}
	}

	/**
	 * Rebuilds forrptFICTempCashFlow from scratch for the policies that qry returns.
	 */
	public void InsertCashIn(String qry) {

		db.execSQL("Delete From forrptFICTempCashFlow");

        ContentValues cv = new ContentValues();

        Cursor crPolicy = db.rawQuery(qry, null);
        crPolicy.moveToFirst();
        if(crPolicy.getCount()>0){
            while (!crPolicy.isAfterLast())
            {
            // A null status column is passed as empty text so the contains checks receive a
            // string.
            String Status = getPolicyCondition(crPolicy.getString(26)==null?"":crPolicy.getString(26),crPolicy.getString(5),crPolicy.getString(12),crPolicy.getString(6),crPolicy.getString(7),crPolicy.getString(8),crPolicy.getString(9));

                int Year,Year2;
                // Death-claim and surrendered policies add no rows.
                if (Status.contains("Death")  |  Status.contains("Surrender") ){

                }else {
					Year =Integer.parseInt(crPolicy.getString(5).substring(0, 4));
                    Year2=Integer.parseInt(crPolicy.getString(7))+ Year;
                    int Year3=Integer.parseInt(crPolicy.getString(8))+ Year;

                    String DOB=dbHandler.getSingleStr(db,"Select R_DOB from "
							+ "FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) +"'");
                    int Age =dbHandler.GetSingleRecordInt(db,"Select Age from "
							+ "FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) +"'");

                    // One row is written per year, from the DOC year through DOC year plus TERM.
                    // DOC 2010, term 20 and PPT 15 give 21 rows (2010 to 2030), with a premium
                    // charged for 2010 to 2025.
                    while (Year <= Year2) {

                    	Policy _policy=new Policy();
	                    _policy.policy_no=crPolicy.getString(1);
	                    _policy.age=ageAtEntry(dbHandler.ConvertToDate(DOB),dbHandler.ConvertToDate(crPolicy.getString(5)));
	                    _policy.doc=dbHandler.ConvertToDate(crPolicy.getString(5)).replace("-","/");
	                    _policy.sumass=crPolicy.getString(10);
	                    _policy.planNo=crPolicy.getString(6);
	                    _policy.term=crPolicy.getString(7);
	                    _policy.ppt=crPolicy.getString(8);
	                    _policy.premium=crPolicy.getString(18);
	                    _policy.mode=dbHandler.ConvetModefrmiNT(crPolicy.getString(9)).substring(0,1);
	                    _policy.fup=dbHandler.ConvertToDate(crPolicy.getString(12)).replace("-","/");;

	                    // The results are read from the static LoanCalc.SurrenderAmount and
	                    // LoanVal fields, so this call must come before the puts below.
	                    new LoanCalc().DoSurrender(_policy);

                        if (Year<=Year3) {

                            cv.put("SrNo", dbHandler.GetSingleRecordInt(db, "select max(srno) from forrptFICTempCashFlow") + 1);
                            cv.put("PolicyNo", crPolicy.getString(1));
                            cv.put("MemberName", dbHandler.getSingleStr(db, "select MemberName from FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) + "'"));
                            // With no stored Age, the age is the row's year minus the birth year.
                            // Otherwise it starts at the stored Age and rises by one per row.
                            if (Age == 0) {
                                cv.put("Age", Year - Integer.parseInt(DOB.substring(0, 4)));
                            } else {
                                cv.put("Age", Age);
                                Age++;
                            }
                            cv.put("Year", Year);
                            cv.put("YearDate", crPolicy.getString(5).substring(8, 10) + "-" + crPolicy.getString(5).substring(5, 7) + "-" + Year);
                            cv.put("CashIn", 0);
                            cv.put("CashOut", Math.round(clsfunctions.fnAnnualPremium(Double.parseDouble(crPolicy.getString(18)), dbHandler.ConvetModefrmiNT(crPolicy.getString(9)))));
                            cv.put("Type", "Premium");

							cv.put("NRiskCover",crPolicy.getString(10));
							// A positive value in column 11 makes ARiskCover twice the sum
							// assured.
							if(Math.round(Double.parseDouble(crPolicy.getString(11)))>0){
								cv.put("ARiskCover", Math.round(Double.parseDouble(crPolicy.getString(10))*2));
							}else{
								cv.put("ARiskCover",crPolicy.getString(10));
							}
							cv.put("SurrenderValue",Math.round(LoanCalc.SurrenderAmount));
							cv.put("LoanValue",Math.round(LoanCalc.LoanVal));
							cv.put("PlanTerm",crPolicy.getString(6)+" ("+crPolicy.getString(7)+"/"+crPolicy.getString(8)+")");
                            db.insert("forrptFICTempCashFlow", null, cv);
                            // cv is reused, so it is cleared to keep one row's values out of the
                            // next.
                            cv.clear();
                        } else {

                            cv.put("SrNo", dbHandler.GetSingleRecordInt(db, "select max(srno) from forrptFICTempCashFlow") + 1);
                            cv.put("PolicyNo", crPolicy.getString(1));
                            cv.put("MemberName", dbHandler.getSingleStr(db, "select MemberName from FamilyMemberMaster where PrimeKey='" + crPolicy.getString(4) + "'"));
                            if (Age == 0) {
                                cv.put("Age", Year - Integer.parseInt(DOB.substring(0, 4)));
                            } else {
                                cv.put("Age", Age);
                                Age++;
                            }
                            cv.put("Year", Year);
                            cv.put("YearDate", crPolicy.getString(5).substring(8, 10) + "-" + crPolicy.getString(5).substring(5, 7) + "-" + Year);
                            cv.put("CashIn", 0);
                            cv.put("CashOut", 0);
                            cv.put("Type", "Premium");

							cv.put("NRiskCover",crPolicy.getString(10));
							if(Math.round(Double.parseDouble(crPolicy.getString(11)))>0){
								cv.put("ARiskCover",Math.round(Double.parseDouble(crPolicy.getString(10))*2));
							}else{
								cv.put("ARiskCover",crPolicy.getString(10));
							}

							cv.put("SurrenderValue",Math.round(LoanCalc.SurrenderAmount));
							cv.put("LoanValue",Math.round(LoanCalc.LoanVal));
							cv.put("PlanTerm",crPolicy.getString(6)+" ("+crPolicy.getString(7)+"/"+crPolicy.getString(8)+")");
                            db.insert("forrptFICTempCashFlow", null, cv);
                            cv.clear();
                        }
                        Year++;
                    }
                }
                crPolicy.moveToNext();
            }

		}
        crPolicy.close();
    }
	
	/**
	 * Builds cash-flow rows in forrptFICTempCashFlow and the PDF letterhead; db must be open before
	 * any method here is called.
	 */
	/**
	 * Each row of strq is one policy, read by column position, so the query must keep this column
	 * order.
	 */
	public void UpdateCashFlowMaturity(String strq)
	{
		int polclosurefactor=8;
		Cursor cur = db
				.rawQuery(strq,
						null);
		if (cur.getCount() > 0)
		{
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				long calyear;
				
				String plnpolterm;
				// A null column 26 is passed as an empty string.
				plnpolterm=getPolicyCondition(cur.getString(26)==null?"":cur.getString(26),cur.getString(5),cur.getString(12),cur.getString(6),cur.getString(7),cur.getString(8),cur.getString(9));
				String dob=singleString("select R_DOB from FamilyMemberMaster where PrimeKey=?",cur.getString(4));
				// singleString gives "0" when the member has no row or a null R_DOB, so the age is
				// then taken from 1890-01-01.
				if (dob.equals("0")){
					dob="1890-01-01";
				}
				// Policies whose condition contains "Death" or "Surrender" get no maturity or SB
				// rows.
				if ((plnpolterm.contains("Death"))||(plnpolterm.contains("Surrender")))
				{
				}
				else
				{
					// These three plans add column 8 to the start year; the rest add column 7. For
					// example, "2005-03-15" plus "20" gives year 2025.
					if(cur.getString(6).equals("149")|cur.getString(6).equals("815")|cur.getString(6).equals("915"))
					{
						calyear= Long.parseLong(cur.getString(5).substring(0,4))+ Long.parseLong(cur.getString(8));
					}
					else
					{
						calyear= Long.parseLong(cur.getString(5).substring(0,4))+ Long.parseLong(cur.getString(7));
					}
					// Column 5 is read as yyyy-MM-dd by the substrings here, while this parse
					// expects ConvertToDate to return dd-MM-yyyy.
					DateTime dt = DateTime.parse(dbHandler.ConvertToDate(cur.getString(5)).replace("-", "/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
					MaturityCalc.MATURITY Mat;
					String Age=ageAtEntry(dbHandler.ConvertToDate(dob),dbHandler.ConvertToDate(cur.getString(5)));
					// The entry age is capped at 100 before it goes to NewMat.
					if (Integer.parseInt(Age)>100){
					 Age="100";	
					}
					Mat=MaturityCalc.NewMat(db,
			        		(dt),
			        		cur.getString(6),
			        		Long.parseLong(cur.getString(7)),
			        		Double.parseDouble(cur.getString(10)), 
			        		Double.parseDouble(cur.getString(18)),
			        		dbHandler.ConvetModefrmiNT(cur.getString(9)).substring(0, 1),
			        		Long.parseLong(cur.getString(8)), 0.0, 
			        		Long.parseLong(Age), 0L, 
			        		0.0, 0);
					// Only an existing row whose PolicyNo and Year match is changed; if none
					// matches, nothing is written.
					db.execSQL("update forrptFICTempCashFlow set CashIn=?,Type='Maturity' where PolicyNo=? and Year=?",
							new Object[]{Math.round(Mat.matamount), cur.getString(1), String.valueOf(calyear)});
					long d = 0;
					boolean polSB = false;
					// True only when SBTable has no rows for this policy.
					polSB=DatabaseUtils.longForQuery(db,"Select count(*) from SBTable where PolicyNo=?",new String[]{cur.getString(1)})<=0;
					if (polSB&(cur.getString(6).equals("945")|cur.getString(6).equals("845")))
					{
						ContentValues values = new ContentValues();
					    Integer age1 = Integer.parseInt(Age)+Integer.parseInt(cur.getString(8));
						Integer age2 = Integer.parseInt(cur.getString(5).substring(0,4))+Integer.parseInt(cur.getString(8));
			            // Adds one row per year from age1 up to age 99; when age1 is 100 or more,
			            // no rows are added.
			            for (int i = 0; i < 100-(age1); i++) 
						{
			            	// Integer division drops the fraction. For example, 500000 * 8 / 100 =
			            	// 40000 per year.
			            	d=(Long.parseLong(cur.getString(10))*polclosurefactor)/100;
			            	// SrNo is read again on every pass, so it only stays unique while the
			            	// inserts run one after another.
			            	values.put("SrNo", Integer.parseInt(dbHandler.GetSingleRecordInt(db, "select max(srno) from forrptFICTempCashFlow")+"")+1);
							values.put("PolicyNo", cur.getString(1));
							values.put("MemberName", singleString("select MemberName from FamilyMemberMaster where PrimeKey=?", cur.getString(4)));
							values.put("Age", age1+i);
							values.put("Year", age2+i);
				            // Turns yyyy-MM-dd into dd-MM-yyyy for the year of this row.
				            values.put("YearDate", cur.getString(5).substring(8, 10)+"-"+cur.getString(5).substring(5, 7)+"-"+(+age2+i));
				            values.put("CashIn", Math.round(d));
				            values.put("CashOut", 0);
							values.put("Type", "SB");
							values.put("NRiskCover", 0);
							if (Math.round(Double.parseDouble(cur.getString(11)))>0){
								values.put("ARiskCover", 0);
							}else{
								values.put("ARiskCover", 0);	
							}
							values.put("SurrenderValue", 0);
							values.put("LoanValue", 0);
							values.put("PlanTerm", cur.getString(6)+" ("+cur.getString(7)+"/"+cur.getString(8)+")");
							db.insert("forrptFICTempCashFlow", null, values);
							// values is reused, so it is cleared after each insert.
							values.clear();	
						}
					}
				}
			cur.moveToNext();	
			}
		}
		cur.close();
	}

	public void UpdateCashFlowSB(String strq)
	{
		Cursor cur = db
				.rawQuery(strq,
						null);
		if (cur.getCount() > 0)
		{
			cur.moveToFirst();
			while (cur.isAfterLast() == false)
			{
				// Query columns: 0 is PolicyNo, 1 is a date whose first four characters are the
				// Year, and 2 is the amount.
				db.execSQL("update forrptFICTempCashFlow set CashIn=?,Type='SB' where PolicyNo=? and Year=?",
						new Object[]{cur.getString(2), cur.getString(0), cur.getString(1).substring(0,4)});
				cur.moveToNext();	
			}
		}
		cur.close();
	}

	/**
	 * Gives the first column of the first row, or "0" when there is no row or that value is null.
	 * The cursor is always closed.
	 */
	private String singleString(String sql, String... args)
	{
		Cursor c = db.rawQuery(sql, args);
		try {
			if (c.moveToFirst() && !c.isNull(0)) {
				return c.getString(0);
			}
			return "0";
		} finally {
			c.close();
		}
	}
	
	/**
	 * Note the order of the arguments: the height comes before the width.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
		}
	
	public PdfPTable createLetterHead()
	{
		// Column 1 holds the letterhead lines; the logo in column 2 spans four rows beside them.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		PdfPCell titleBoxCell = null;

		String addStr = clsfunctions.fnGetLetterHead(db, 0);

		 PdfPCell cell = new PdfPCell(new Phrase(addStr,FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12)));
		 cell.setBorder(Rectangle.NO_BORDER);
		 table.addCell(cell);
		
		Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.liclogo)).getBitmap();
		

		ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
		bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
		try {
			Image myImg = Image.getInstance(stream.toByteArray());
			myImg.scalePercent(40f);
			titleBoxCell = new PdfPCell(myImg, false);
			titleBoxCell.setPadding(5);
			titleBoxCell.setColspan(1);
			titleBoxCell.setRowspan(4);
			titleBoxCell.setBorder(Rectangle.NO_BORDER);
			titleBoxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(titleBoxCell);
			

			 // Letterhead lines 1 to 3 fill column 1 next to the logo, so they must be added after
			 // the logo cell.
			 PdfPCell cell1 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 1),FontFactory.getFont(FontFactory.HELVETICA, 12)));
			 cell1.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell1);
			PdfPCell cell2 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 2),FontFactory.getFont(FontFactory.HELVETICA, 12)));
			cell2.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell2);
			PdfPCell cell3 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db, 3),FontFactory.getFont(FontFactory.HELVETICA, 12)));
			cell3.setBorder(Rectangle.NO_BORDER);		
			table.addCell(cell3);
			
			PdfPCell cell4 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell4.setFixedHeight(2f);
	      
	    	cell4.setBorder(Rectangle.NO_BORDER);
			cell4.setColspan(2);
			table.addCell(cell4);
			
			 PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
	    	 cell5.setFixedHeight(0.5f);  
	    	 cell5.setBorder(Rectangle.NO_BORDER);
	    	 cell5.setColspan(2);
	    	 table.addCell(cell5);
			
			// Unlike the spacer cells, this cell keeps its default border, so it draws as a thin
			// rule.
			PdfPCell cell6 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell6.setFixedHeight(0.5f);
			cell6.setColspan(2);
	    	        table.addCell(cell6);
			
			PdfPCell cell7 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell7.setFixedHeight(20f);
			cell7.setBorder(Rectangle.NO_BORDER);
			cell7.setColspan(2);
	    	        table.addCell(cell7);
			PdfPCell cell8 = new PdfPCell(new Phrase(new Phrase("",FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12))));  
			cell8.setFixedHeight(20f);
			cell8.setBorder(Rectangle.NO_BORDER);
			cell8.setColspan(2);
	    	        table.addCell(cell8);
			} catch (BadElementException e) {
			e.printStackTrace();
			} catch (MalformedURLException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			} 
		
		// The width is locked to the A4 width minus 10 points.
		table.setTotalWidth(PageSize.A4.getWidth() - 10);
		table.setLockedWidth(true);
		return table;
		
	}



 /**
  * This Activity builds the family policy report table for the PDF. The table has one blank top row
  * and a 12-cell header row. For each family member it then adds a name row, that member's policy
  * rows and a total row, first from Policies and then from PoliciesGICN. A grand total row is added
  * when the family has more than one member.
  */
 /**
  * This returns a 12-column table for the family whose Family_PrimeKey is MemName. The method
  * never throws: failures end row building early, and whatever was added so far is returned.
  */
 public PdfPTable createMemberListI() {
        PdfPTable table = new PdfPTable(12);
        try {

            table.setWidthPercentage(100);
            Cursor cPolicy,clife;

            // The top row is an empty, borderless cell spanning all 12 columns. It serves as
            // spacing above the header.
            Font f1 = FontFactory.getFont("Times-Bold", 38);
            f1.setColor(BaseColor.DARK_GRAY);

            PdfPCell cells;
            Phrase phrase = new Phrase("", f1);
            cells = new PdfPCell(new Phrase(phrase));
            cells.setBackgroundColor(BaseColor.WHITE);

            cells.setUseAscender(true);
            cells.setColspan(12);
            cells.setBorder(Rectangle.NO_BORDER);
            table.addCell(cells);
            int q1=0;
            // MemName is put into the SQL unquoted as the key value. A null MemName produces
            // "=null", which matches no rows, so the header row is printed with no members under
            // it.
            String sqls="Select * From Policies Where Family_PrimeKey="+ MemName;
            Cursor c=db.rawQuery(sqls,null);
            q1=c.getCount();
            sqls="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+ MemName;
            clife=db.rawQuery(sqls,null);
            q1=clife.getCount();
            // This counts every member of the family, including members without policies. It
            // decides whether the grand total row is printed.
            membercount=clife.getCount();

            // This light gray is the background for the header cells only.
            BaseColor color = new BaseColor(217, 217, 217);
            Font f2 = FontFactory.getFont("Arial", 9, Font.NORMAL);
            f2.setColor(BaseColor.DARK_GRAY);
            final PdfPCell cells1;
            phrase = new Phrase("No", f2);
            cells1 = new PdfPCell(new Phrase(phrase));
            cells1.setBackgroundColor(BaseColor.WHITE);
            // 1 centers the text horizontally and 5 centers it vertically. These values are used
            // for every cell in the table.
            cells1.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells1.setUseAscender(true);
            cells1.setBorderColor(BaseColor.LIGHT_GRAY);
            cells1.setBackgroundColor(color);
            table.addCell(cells1);

            final PdfPCell cells2;
            phrase = new Phrase("Policy No", f2);
            cells2 = new PdfPCell(new Phrase(phrase));
            cells2.setBackgroundColor(BaseColor.WHITE);
            cells2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells2.setUseAscender(true);
            cells2.setBorderColor(BaseColor.LIGHT_GRAY);
            cells2.setBackgroundColor(color);
            table.addCell(cells2);

            final PdfPCell cells3;
            phrase = new Phrase("DOC", f2);
            cells3 = new PdfPCell(new Phrase(phrase));
            cells3.setBackgroundColor(BaseColor.WHITE);
            cells3.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells3.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells3.setUseAscender(true);
            cells3.setBorderColor(BaseColor.LIGHT_GRAY);
            cells3.setBackgroundColor(color);
            table.addCell(cells3);

            final PdfPCell cells5;
            phrase = new Phrase("Plan", f2);
            cells5 = new PdfPCell(new Phrase(phrase));
            cells5.setBackgroundColor(BaseColor.WHITE);
            cells5.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells5.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells5.setUseAscender(true);
            cells5.setBorderColor(BaseColor.LIGHT_GRAY);
            cells5.setBackgroundColor(color);
            table.addCell(cells5);

            final PdfPCell cells6;
            phrase = new Phrase("Sum Assured", f2);
            cells6 = new PdfPCell(new Phrase(phrase));
            cells6.setBackgroundColor(BaseColor.WHITE);
            cells6.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells6.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells6.setUseAscender(true);
            cells6.setBorderColor(BaseColor.LIGHT_GRAY);
            cells6.setBackgroundColor(color);
            table.addCell(cells6);

            final PdfPCell cells4;
            phrase = new Phrase("Pay Mode", f2);
            cells4 = new PdfPCell(new Phrase(phrase));
            cells4.setBackgroundColor(BaseColor.WHITE);
            cells4.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells4.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells4.setUseAscender(true);
            cells4.setBorderColor(BaseColor.LIGHT_GRAY);
            cells4.setBackgroundColor(color);
            table.addCell(cells4);


            final PdfPCell cells7;
            phrase = new Phrase("Premium", f2);
            cells7 = new PdfPCell(new Phrase(phrase));
            cells7.setBackgroundColor(BaseColor.WHITE);
            cells7.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells7.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells7.setUseAscender(true);
            cells7.setBorderColor(BaseColor.LIGHT_GRAY);
            cells7.setBackgroundColor(color);
            table.addCell(cells7);

            final PdfPCell cells8;
            phrase = new Phrase("FUP Date", f2);
            cells8 = new PdfPCell(new Phrase(phrase));
            cells8.setBackgroundColor(BaseColor.WHITE);
            cells8.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells8.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells8.setUseAscender(true);
            cells8.setBorderColor(BaseColor.LIGHT_GRAY);
            cells8.setBackgroundColor(color);
            table.addCell(cells8);

            final PdfPCell cells9;
            phrase = new Phrase("Maturity Date", f2);
            cells9 = new PdfPCell(new Phrase(phrase));
            cells9.setBackgroundColor(BaseColor.WHITE);
            cells9.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells9.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells9.setUseAscender(true);
            cells9.setBorderColor(BaseColor.LIGHT_GRAY);
            cells9.setBackgroundColor(color);
            table.addCell(cells9);

            final PdfPCell cells10;
            phrase = new Phrase("Status", f2);
            cells10 = new PdfPCell(new Phrase(phrase));
            cells10.setBackgroundColor(BaseColor.WHITE);
            cells10.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells10.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells10.setUseAscender(true);
            cells10.setBorderColor(BaseColor.LIGHT_GRAY);
            cells10.setBackgroundColor(color);
            table.addCell(cells10);

            final PdfPCell cells12;
            phrase = new Phrase("Branch", f2);
            cells12 = new PdfPCell(new Phrase(phrase));
            cells12.setBackgroundColor(BaseColor.WHITE);
            cells12.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells12.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells12.setUseAscender(true);
            cells12.setBorderColor(BaseColor.LIGHT_GRAY);
            cells12.setBackgroundColor(color);
            table.addCell(cells12);


            final PdfPCell cells11;
            phrase = new Phrase("Nominee", f2);
            cells11 = new PdfPCell(new Phrase(phrase));
            cells11.setBackgroundColor(BaseColor.WHITE);
            cells11.setHorizontalAlignment(Element.ALIGN_CENTER);
            cells11.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cells11.setUseAscender(true);
            cells11.setBorderColor(BaseColor.LIGHT_GRAY);
            cells11.setBackgroundColor(color);
            table.addCell(cells11);

            Font f3 = FontFactory.getFont("Arial", 9, Font.NORMAL);
            f3.setColor(BaseColor.BLACK);

            // These grand totals collect both the Policies and the PoliciesGICN totals of every
            // member.
            long sumAssured_gt = 0, sumPrem_gt = 0;

            while (clife.moveToNext()) {
                    String lifename;
                    // A birth date containing 1890 or 0000 is treated as unknown, so only the name
                    // is printed, without the date or age.
                    if(clife.getString(2).contains("1890") | clife.getString(2).contains("0000")){
                        lifename=clife.getString(1);
                    }else{
                        lifename=clife.getString(1) + " (" +  dbHandler.ConvertToDate(clife.getString(2)) + ") Age - " + fnfindAge(clife.getString(2));
                    }
                // w is 1 until the first row of this section is printed. The name row is added
                // only then, so a member with no printable rows gets no name row in this section.
                // The serial number printed is w - 1, starting at 1.
                int w=1;
                String p="Select * From Policies Where LA_PrimeKey=" + clife.getString(0);
                cPolicy=db.rawQuery(p,null);
                q1=cPolicy.getCount();
                // The total row below depends on this count of all rows returned for the member,
                // not only the rows that get printed.
                policycount=cPolicy.getCount();
                if(q1>0){
                    // The yearly total starts again for each member and each section.
                    iPremYlyTotal=0;
                    while (cPolicy.moveToNext()) {
                        String plantype_suffix;
                        // A SQL NULL in column 26 is passed on as an empty suffix.
                        if(cPolicy.getString(26)==null){
                            plantype_suffix="";
                        }else{
                            plantype_suffix=cPolicy.getString(26);
                        }
                        String plnno=cPolicy.getString(5);
                        String plnno1=cPolicy.getString(12);
                        String dob1=cPolicy.getString(6);
                        String s_plnno=cPolicy.getString(7);
                        String pt=cPolicy.getString(8);
                        String mode=cPolicy.getString(9);

                            // A status containing "null" drops the row entirely, so it is neither
                            // printed nor added to the premium total. Only the first character of
                            // the status is later passed to fnStatusConvert.
                            String pstatus = getPolicyCondition(plantype_suffix, plnno, plnno1, dob1, s_plnno, pt,mode);
                           if(pstatus.contains("null")){
                           }else{
                               if (w == 1) {
                                   Phrase lifenameP = new Phrase(lifename, f3);
                                   PdfPCell lifenameCell = new PdfPCell(new Phrase(lifenameP));
                                   lifenameCell.setBackgroundColor(BaseColor.WHITE);
                                   lifenameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                   lifenameCell.setVerticalAlignment(1);
                                   lifenameCell.setUseAscender(true);

                                   lifenameCell.setColspan(12);
                                   lifenameCell.setBorderColor(BaseColor.BLACK);
                                   lifenameCell.setPadding(4.0f);
                                   table.addCell(lifenameCell);
                               }
                           w++;

                            Phrase slnoP = new Phrase((w - 1) + "", f3);
                            PdfPCell slnoCell = new PdfPCell(new Phrase(slnoP));
                            slnoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            slnoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            slnoCell.setUseAscender(true);

                            slnoCell.setBorderColor(BaseColor.BLACK);
                            slnoCell.setPadding(4.0f);
                            table.addCell(slnoCell);

                            Phrase plnnoP = new Phrase(cPolicy.getString(1), f3);
                            PdfPCell plnnoCell = new PdfPCell(new Phrase(plnnoP));
                            plnnoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            plnnoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            plnnoCell.setUseAscender(true);
                            plnnoCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(plnnoCell);

                            Phrase dobP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(5)), f3);
                            PdfPCell dobCell = new PdfPCell(new Phrase(dobP));
                            dobCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            dobCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            dobCell.setUseAscender(true);

                            dobCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(dobCell);

                            // Columns 6, 7 and 8 are joined as plan-value7/value8. For example
                            // 814, 21 and 21 print as "814-21/21".
                            String plananduration = cPolicy.getString(6) + "-" + cPolicy.getString(7) + "/" + cPolicy.getString(8);
                            Phrase plananduraionP = new Phrase(plananduration, f3);
                            PdfPCell plananduraionCell = new PdfPCell(new Phrase(plananduraionP));
                            plananduraionCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            plananduraionCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            plananduraionCell.setUseAscender(true);
                            plananduraionCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(plananduraionCell);

                            Phrase sumAssuredP = new Phrase(clsfunctions.fnIntwithComma(cPolicy.getString(10)), f3);
                            PdfPCell sumAssuredCell = new PdfPCell(new Phrase(sumAssuredP));
                            sumAssuredCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            sumAssuredCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            sumAssuredCell.setUseAscender(true);
                            sumAssuredCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(sumAssuredCell);

                            Phrase paymodeP = new Phrase(dbHandler.ConvetModefrmiNT(cPolicy.getString(9)), f3);
                            PdfPCell paymodeCell = new PdfPCell(new Phrase(paymodeP));
                            paymodeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            paymodeCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            paymodeCell.setUseAscender(true);
                            paymodeCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(paymodeCell);



                                // This is reset before the try so that, if the date parse, the
                                // parse of column 18 or fnGSTPremium throws, the row shows 0 and 0
                                // is added to the yearly total.
                                iJAN=0;
                                try{

                                    // Today's date as dd-MM-yyyy
                                    int cyear = cl.get(Calendar.YEAR);
                                    int cmonth = cl.get(Calendar.MONTH);
                                    cmonth=cmonth+1;
                                    int cdate=cl.get(Calendar.DATE);
                                    day=cdate + "";
                                    int le=day.length();
                                    if(le==1){
                                        day="0" + cdate;
                                    }
                                    month=cmonth + "";
                                    le=month.length();
                                    if(le==1){
                                        month="0" + cmonth;
                                    }
                                    String startDate = day + "-" + month + "-" + cyear;
                                    // The shown premium comes from fnGSTPremium, using DOC (column
                                    // 5), FUP (column 12), plan (column 6), column 18 parsed as a
                                    // long, and the mode converted by fnrMode. A non-numeric
                                    // column 18 leaves the premium at 0.
                                    iJAN = fnGSTPremium(df.parse(startDate),cPolicy.getString(5),cPolicy.getString(12),cPolicy.getString(6),  Long.parseLong(cPolicy.getString(18)), fnrMode(cPolicy.getString(9)));

                                }catch (Exception e){e.getStackTrace();}

                                // Rows whose mode value contains 5 or 6 still print their premium,
                                // but they are left out of the member's yearly total.
                                if(cPolicy.getString(9).contains("5")  | cPolicy.getString(9).contains("6")){
                                }else{
                                    // Each premium is converted to a yearly amount according to
                                    // its mode label before it is added. The footer marks this
                                    // amount "p.a.".
                                    iPremYlyTotal+=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN + ""), dbHandler.ConvetModefrmiNT(cPolicy.getString(9)));
                                }
                                Phrase premiumP = new Phrase(clsfunctions.fnIntwithComma(iJAN + ""), f3);
                                PdfPCell premiumCell = new PdfPCell(new Phrase(premiumP));
                                premiumCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                premiumCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                                premiumCell.setUseAscender(true);
                                premiumCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(premiumCell);

                                // This keeps characters 3 through 9 of the converted date, so a
                                // dd-MM-yyyy string comes out as MM-yyyy. A result shorter than 10
                                // characters throws, the outer catch ends the table at that point,
                                // and no later rows are added.
                                Phrase fupP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(12)).substring(3,10), f3);
                                PdfPCell fupCell = new PdfPCell(new Phrase(fupP));
                                fupCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                fupCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                                fupCell.setUseAscender(true);
                                fupCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(fupCell);

                                Phrase matdtP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(13)).substring(3,10), f3);
                                PdfPCell matdtCell = new PdfPCell(new Phrase(matdtP));
                                matdtCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                matdtCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                                matdtCell.setUseAscender(true);
                                matdtCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(matdtCell);

                                Phrase statusCellP = new Phrase(fnStatusConvert(pstatus.substring(0,1)), f3);
                                PdfPCell statusCell = new PdfPCell(new Phrase(statusCellP));
                                statusCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                statusCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                                statusCell.setUseAscender(true);
                                statusCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(statusCell);

                                Phrase branchCellP = new Phrase(cPolicy.getString(28), f3);
                                PdfPCell branchCell = new PdfPCell(new Phrase(branchCellP));
                                branchCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                branchCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                                branchCell.setUseAscender(true);
                                branchCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(branchCell);

                                String nName=cPolicy.getString(27);
                                if(nName!=null){
                                    if(nName.contains("(")){
                                        // The text is cut one character before the first "(",
                                        // dropping the separator before it. "ABC (XYZ)" becomes
                                        // "ABC".
                                        int pos=nName.indexOf("(");
                                        nName=nName.substring(0,(pos-1));
                                    }else{
                                        // A stored "0" or the literal text "null" prints as an
                                        // empty nominee.
                                        if(nName.equals("0")){ nName=""; }
                                        else if(nName.equals("null")){ nName="";
                                    } }
                                }else{ nName=""; }
                                // Any remaining "null" text inside the name is also removed.
                                Phrase nameCellP = new Phrase(nName.replace("null",""), f3);
                                PdfPCell nameCell = new PdfPCell(new Phrase(nameCellP));
                                nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                nameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                                nameCell.setUseAscender(true);
                                nameCell.setBorderColor(BaseColor.BLACK);
                                table.addCell(nameCell);
                            }
                    }
                    if(policycount>0) {

                        cells8.setHorizontalAlignment(Element.ALIGN_CENTER);
                        f3.setColor(BaseColor.BLACK);
                        Phrase totalP = new Phrase("Total:", f3);
                        PdfPCell totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        // Every total row must fill exactly 12 columns. Here that is Total (2) +
                        // empty + empty + sum assured + empty + premium + empty (5), which places
                        // the sum assured under Sum Assured and the premium under Premium.
                        // Changing a colspan shifts every later row.
                        totalCell.setColspan(2);
                        totalCell.setPadding(4.0f);
                        table.addCell(totalCell);

                        Phrase emptyP = new Phrase("", f3);
                        PdfPCell emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Sum Assured
                        sumAssured_gt += Long.parseLong(clsfunctions.GETSINGLEStr(db, "Select SUM(SA) From Policies where LA_PrimeKey=" + clife.getString(0)));
                        totalP = new Phrase(clsfunctions.fnIntwithComma(clsfunctions.GETSINGLEStr(db, "Select SUM(SA) From Policies where LA_PrimeKey=" + clife.getString(0))), f3);
                        totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Premium
                        sumPrem_gt += Math.round(iPremYlyTotal);
                        totalP = new Phrase(clsfunctions.fnIntwithComma(Math.round(iPremYlyTotal)+"") + " p.a.", f3);
                        totalCell = new PdfPCell(totalP);
                        totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        emptyCell.setColspan(5);
                        table.addCell(emptyCell);

                    }
                }
                // The cursor is closed here because the same variable is reused for the
                // PoliciesGICN query.
                cPolicy.close();

                // PoliciesGICN uses a different column layout. The policy number is in column 10,
                // DOC in 11, plan in 13-14/15, mode in 16, FUP in 17, sum assured in 18, premium
                // in 21, maturity in 22, nominee in 23 and status in 24.
                String p2="Select * From PoliciesGICN Where GLA_PrimeKey=" + clife.getString(0);
                cPolicy=db.rawQuery(p2,null);
                q1=cPolicy.getCount();
                policycount=cPolicy.getCount();
                if(q1>0){
                    iPremYlyTotal=0;
                    // Resetting w repeats the member's name row before the first PoliciesGICN row
                    // and restarts the serial numbers at 1.
                    w=1;
                    while (cPolicy.moveToNext()) {
                        String plantype_suffix=cPolicy.getString(24);
                        // Rows whose status column contains the text "null" are skipped.
                        if(plantype_suffix.contains("null")){

                        }else {
                            if (w == 1) {
                                Phrase lifenameP = new Phrase(lifename, f3);
                                PdfPCell lifenameCell = new PdfPCell(new Phrase(lifenameP));
                                lifenameCell.setBackgroundColor(BaseColor.WHITE);
                                lifenameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                lifenameCell.setVerticalAlignment(1);
                                lifenameCell.setUseAscender(true);

                                lifenameCell.setColspan(12);
                                lifenameCell.setBorderColor(BaseColor.BLACK);
                                lifenameCell.setPadding(4.0f);
                                table.addCell(lifenameCell);
                            }
                            w++;
                        Phrase slnoP = new Phrase((w - 1) + "", f3);
                        PdfPCell slnoCell = new PdfPCell(new Phrase(slnoP));
                        slnoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        slnoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        slnoCell.setUseAscender(true);

                        slnoCell.setBorderColor(BaseColor.BLACK);
                        slnoCell.setPadding(4.0f);
                        table.addCell(slnoCell);


                            Phrase plnnoP = new Phrase(cPolicy.getString(10), f3);
                            PdfPCell plnnoCell = new PdfPCell(new Phrase(plnnoP));
                            plnnoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            plnnoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            plnnoCell.setUseAscender(true);
                            plnnoCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(plnnoCell);

                            Phrase dobP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(11)), f3);
                            PdfPCell dobCell = new PdfPCell(new Phrase(dobP));
                            dobCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            dobCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            dobCell.setUseAscender(true);

                            dobCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(dobCell);

                            // An empty plan value is shown as "-", so the cell reads
                            // "--value14/value15".
                            String planduration = (cPolicy.getString(13).equals("") ? "-" : cPolicy.getString(13)) + "-" + cPolicy.getString(14) + "/" + cPolicy.getString(15);
                            Phrase planduraionP = new Phrase(planduration, f3);
                            PdfPCell planduraionCell = new PdfPCell(new Phrase(planduraionP));
                            planduraionCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            planduraionCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            planduraionCell.setUseAscender(true);
                            planduraionCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(planduraionCell);

                            Phrase sumAssuredP = new Phrase(clsfunctions.fnIntwithComma(cPolicy.getString(18)), f3);
                            PdfPCell sumAssuredCell = new PdfPCell(new Phrase(sumAssuredP));
                            sumAssuredCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            sumAssuredCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            sumAssuredCell.setUseAscender(true);
                            sumAssuredCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(sumAssuredCell);

                            Phrase paymodeP = new Phrase(dbHandler.ConvetModefrmiNT(cPolicy.getString(16)), f3);
                            PdfPCell paymodeCell = new PdfPCell(new Phrase(paymodeP));
                            paymodeCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            paymodeCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            paymodeCell.setUseAscender(true);
                            paymodeCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(paymodeCell);




                            iJAN=0;
                            try{
                                // Today's date as dd-MM-yyyy
                                int cyear = cl.get(Calendar.YEAR);
                                int cmonth = cl.get(Calendar.MONTH);
                                cmonth=cmonth+1;
                                int cdate=cl.get(Calendar.DATE);
                                day=cdate + "";
                                int le=day.length();
                                if(le==1){
                                    day="0" + cdate;
                                }
                                month=cmonth + "";
                                le=month.length();
                                if(le==1){
                                    month="0" + cmonth;
                                }
                                String startDate = day + "-" + month + "-" + cyear;
                                // The parsed date is not used. If this parse throws, the premium
                                // below is never read and stays 0.
                                df.parse(startDate);

                                // The premium is taken straight from column 21 instead of going
                                // through fnGSTPremium. A non-numeric value leaves it at 0.
                                iJAN=Long.parseLong(cPolicy.getString(21));

                            }catch (Exception e){e.getStackTrace();}

                            // Modes containing 5 or 6 are left out of the yearly total here as
                            // well.
                            if(cPolicy.getString(16).contains("5")  | cPolicy.getString(16).contains("6")){
                            }else{
                                iPremYlyTotal+=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN + ""), dbHandler.ConvetModefrmiNT(cPolicy.getString(16)));
                            }
                            Phrase premiumP = new Phrase(clsfunctions.fnIntwithComma(iJAN + ""), f3);
                            PdfPCell premiumCell = new PdfPCell(new Phrase(premiumP));
                            premiumCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            premiumCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            premiumCell.setUseAscender(true);
                            premiumCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(premiumCell);

                            Phrase fupP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(17)).substring(3,10), f3);
                            PdfPCell fupCell = new PdfPCell(new Phrase(fupP));
                            fupCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            fupCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            fupCell.setUseAscender(true);
                            fupCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(fupCell);

                            Phrase matdtP = new Phrase(dbHandler.ConvertToDate(cPolicy.getString(22)).substring(3,10), f3);
                            PdfPCell matdtCell = new PdfPCell(new Phrase(matdtP));
                            matdtCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            matdtCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            matdtCell.setUseAscender(true);
                            matdtCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(matdtCell);

                            // The first character of the column 24 text is the status code shown.
                            Phrase statusCellP = new Phrase(fnStatusConvert(plantype_suffix.substring(0,1)), f3);
                            PdfPCell statusCell = new PdfPCell(new Phrase(statusCellP));
                            statusCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            statusCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            statusCell.setUseAscender(true);
                            statusCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(statusCell);

                            // This section has no branch column, so a dash keeps the 12-cell row
                            // complete.
                            Phrase branchCellP = new Phrase("-", f3);
                            PdfPCell branchCell = new PdfPCell(new Phrase(branchCellP));
                            branchCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            branchCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            branchCell.setUseAscender(true);
                            branchCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(branchCell);

                            String nName=cPolicy.getString(23);
                            if(nName!=null){
                                if(nName.contains("(")){
                                    int pos=nName.indexOf("(");
                                    nName=nName.substring(0,(pos-1));
                                }else{
                                    if(nName.equals("0")){ nName=""; }
                                    else if(nName.equals("null")){ nName=""; } }
                            }else{ nName=""; }
                            Phrase nameCellP = new Phrase(nName.replace("null",""), f3);
                            PdfPCell nameCell = new PdfPCell(new Phrase(nameCellP));
                            nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            nameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            nameCell.setUseAscender(true);
                            nameCell.setBorderColor(BaseColor.BLACK);
                            table.addCell(nameCell);
                        }
                    }
                    if(policycount>0){
                        cells8.setHorizontalAlignment(Element.ALIGN_CENTER);
                        f3.setColor(BaseColor.BLACK);
                        Phrase totalP = new Phrase("Total:", f3);
                        PdfPCell totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        // This uses the same 12-column layout as the Policies total row, so the
                        // figures fall under Sum Assured and Premium.
                        totalCell.setColspan(2);
                        totalCell.setPadding(4.0f);
                        table.addCell(totalCell);

                        Phrase emptyP = new Phrase("", f3);
                        PdfPCell emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Sum Assured
                        sumAssured_gt += Long.parseLong(clsfunctions.GETSINGLEStr(db, "Select SUM(GSA) From PoliciesGICN where GLA_PrimeKey=" + clife.getString(0)));
                        totalP = new Phrase(clsfunctions.fnIntwithComma(clsfunctions.GETSINGLEStr(db, "Select SUM(GSA) From PoliciesGICN where GLA_PrimeKey=" + clife.getString(0))), f3);
                        totalCell = new PdfPCell(new Phrase(totalP));
                        totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(emptyCell);

                        //Total Premium
                        sumPrem_gt += Math.round(iPremYlyTotal);
                        totalP = new Phrase(clsfunctions.fnIntwithComma(Math.round(iPremYlyTotal)+"") + " p.a.", f3);
                        totalCell = new PdfPCell(totalP);
                        totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        totalCell.setUseAscender(true);
                        totalCell.setBorderColor(BaseColor.BLACK);
                        table.addCell(totalCell);

                        emptyP = new Phrase("", f3);
                        emptyCell = new PdfPCell(new Phrase(emptyP));
                        emptyCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        emptyCell.setUseAscender(true);
                        emptyCell.setBorderColor(BaseColor.BLACK);
                        emptyCell.setColspan(5);
                        table.addCell(emptyCell);
                    }
                }
                cPolicy.close();


            }



            // With a single member, that member's own total row already gives the figures, so no
            // grand total is printed.
            if(membercount>1){
                    // Grand total across all members
                    Font f4 = FontFactory.getFont("Arial", 10, Font.NORMAL);
                    f4.setColor(BaseColor.BLACK);

                    Phrase totalP = new Phrase("Grand Total:", f4);
                    PdfPCell totalCell = new PdfPCell(new Phrase(totalP));
                    totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    totalCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    totalCell.setUseAscender(true);
                    totalCell.setBorder(Rectangle.TOP);
                    totalCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    // Grand Total (2) + empty + empty + sum assured + empty + premium + empty (5)
                    // gives 12 columns, matching the per-member total rows. A border value of 1
                    // draws only the top edge of each cell.
                    totalCell.setColspan(2);
                    totalCell.setPadding(4.0f);
                    table.addCell(totalCell);
                    f4.setColor(BaseColor.BLACK);
                    Phrase r = new Phrase("", f4);
                    PdfPCell cellt = new PdfPCell(new Phrase(r));
                    cellt.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellt.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellt.setUseAscender(true);
                    cellt.setBorder(Rectangle.TOP);
                    cellt.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellt);
                    f4.setColor(BaseColor.BLACK);
                    Phrase q = new Phrase("", f4);
                    PdfPCell cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellu.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellu.setUseAscender(true);
                    cellu.setBorder(Rectangle.TOP);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellu);

                    f4.setColor(BaseColor.BLACK);
                    String  nom = clsfunctions.fnIntwithComma(Math.round(sumAssured_gt) +"");
                    q = new Phrase(nom, f4);
                    cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellu.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellu.setUseAscender(true);
                    cellu.setBorder(Rectangle.TOP);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellu);
                    f4.setColor(BaseColor.BLACK);
                    q = new Phrase("", f4);
                    cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellu.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellu.setUseAscender(true);
                    cellu.setBorder(Rectangle.TOP);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellu);

                    f4.setColor(BaseColor.BLACK);
                    nom = clsfunctions.fnIntwithComma(Math.round(sumPrem_gt) +"") + " p.a.";
                    q = new Phrase(nom, f4);
                    PdfPCell cellv = new PdfPCell(q);
                    cellv.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellv.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellv.setUseAscender(true);
                    cellv.setBorder(Rectangle.TOP);
                    cellv.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cellv);
                    f4.setColor(BaseColor.BLACK);
                    q = new Phrase("", f4);
                    cellu = new PdfPCell(new Phrase(q));
                    cellu.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cellu.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cellu.setUseAscender(true);
                    cellu.setBorder(Rectangle.TOP);
                    cellu.setBorderColor(BaseColor.LIGHT_GRAY);
                    cellu.setColspan(5);
                    table.addCell(cellu);

                    // Three borderless full-width blank rows add space below the grand total.
                    r = new Phrase("", f2);
                    PdfPCell r2 = new PdfPCell(new Phrase(r));
                    r2.setBackgroundColor(BaseColor.WHITE);
                    r2.setUseAscender(true);
                    r2.setColspan(12);
                    r2.setBorder(Rectangle.NO_BORDER);
                    table.addCell(r2);
                    r = new Phrase("", f2);
                    r2 = new PdfPCell(new Phrase(r));
                    r2.setBackgroundColor(BaseColor.WHITE);
                    r2.setUseAscender(true);
                    r2.setColspan(12);
                    r2.setBorder(Rectangle.NO_BORDER);
                    table.addCell(r2);
                    r = new Phrase("", f2);
                    r2 = new PdfPCell(new Phrase(r));
                    r2.setBackgroundColor(BaseColor.WHITE);
                    r2.setUseAscender(true);
                    r2.setColspan(12);
                    r2.setBorder(Rectangle.NO_BORDER);
                    table.addCell(r2);
            }

        }  catch (Exception e) {e.getStackTrace();}
        // This sits outside the main try, so the widths are applied even when building the rows
        // failed part way. In that case the table keeps every row added before the failure and is
        // still returned.
        try {
            // The twelve relative widths line up with the twelve header columns, from No through
            // Nominee, and add up to 121. With the locked width set below, the No column gets
            // 4/121 of 585 points, about 19.3, and Nominee gets 14/121, about 67.7. iText rejects
            // an array whose length differs from the column count with a DocumentException, which
            // is logged here, so adding or removing a column means changing this array too.
            table.setWidths(new float[]{4f,12f, 12f, 12f, 11f, 7f, 12f, 12f,9f, 8f, 8f, 14f});

        } catch (DocumentException e) {
                  Log.d("REPORT","createPolicyStatus: " + e.getMessage());
        }
        // A4 is 595 points wide, so the table is fixed at 585 points. Because the width is locked,
        // this total replaces the 100 percent setting made at the start of the method.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }
    /**
     * This Activity builds iText report tables from the local SQLite database for the family whose key
     * is held in MemName.
     */
    /**
     * Builds the uninsured member list: a spacer row, a header row, one numbered row per member,
     * and two closing spacer rows.
     */
    public PdfPTable createMemberListU() {

        // The table has twelve columns, and every header and data cell spans two, so six cells
        // fill a row. A cell with any other span would shift every later row.
        PdfPTable table = new PdfPTable(12);
        table.setWidthPercentage(100f);

        Font normal = FontFactory.getFont("Times-Bold", 38);
        normal.setColor(BaseColor.DARK_GRAY);

        // Any exception from the query or a row ends this block. Rows already added stay in place,
        // and the table is still sized and returned.
        try {
            // This is an empty spacer row across all twelve columns.
            PdfPCell cell = new PdfPCell(new Phrase(new Phrase("",normal)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(12);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // db must be open and MemName set before this method runs. MemName is matched against
            // Family_PrimeKey as written.
            StrQuery= "Select * From FamilyMemberMasterUninsured Where " +
                    "Family_PrimeKey=" + MemName ;
            Cursor cursor = db.rawQuery(StrQuery, null);

            Font normalfont1 = FontFactory.getFont("Arial", 9,Font.NORMAL);
            normalfont1.setColor(BaseColor.DARK_GRAY);
            BaseColor myColor = new BaseColor(217,217,217);


            cell = new PdfPCell(new Phrase(new Phrase("SrNo", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            // This grey replaces the white set above, so headers print on light grey.
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Name", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("DOB", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Age", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Profession", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Relation", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(2);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);



            Font rowFont = FontFactory.getFont("Arial", 10,Font.NORMAL);

            rowFont.setColor(BaseColor.BLACK);
            int i=1;
            // With no matching rows, the table holds only the header and the spacer rows.
            while (cursor.moveToNext()) {
                // i numbers the members from 1 in cursor order.
                cell = new PdfPCell(new Phrase(new Phrase("" + i++, rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(4);
                table.addCell(cell);

                // Positions 2, 3, 4, 9 and 16 of the SELECT * result feed Name, DOB, Age,
                // Profession and Relation. This mapping therefore depends on the column order of
                // FamilyMemberMasterUninsured.
                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(2), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(3), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(4), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(9), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(16), rowFont)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setColspan(2);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

            }

            cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(12);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(12);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

        } catch (Exception e) {
        }

        try {
            // There are twelve weights for twelve columns, and setWidths throws DocumentException
            // if the count differs. Each cell spans two columns, so the six visible columns get
            // 17, 24, 17, 24, 21 and 22 of the 125 total. For example, SrNo takes 17/125 of the
            // locked width.
            table.setWidths(new float[]{ 5,12,12,12,10,7,12,12,9,12,10,12});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
        }
        // Locking the width makes this absolute width apply instead of the 100 percent set
        // earlier. On A4 it is 595 less 10, or 585 points.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }
    /**
     * Builds the yearly cash-flow table. It has one row per year with cash in, cash out and their
     * difference, then a total row and a two-line footer.
     */
    public PdfPTable createCashFlow() {
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);

        Font normal = FontFactory.getFont("Times-Bold", 38);
        normal.setColor(BaseColor.DARK_GRAY);
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("",normal)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(4);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);


            String query = "Select * From Policies Where " +
                    "Family_PrimeKey=" + MemName  +
                    " and (Status NOT IN ('Deleted') Or Status is NULL)";
            db.rawQuery(query,null).getCount();
            // There is one row per distinct year. Column 0 is the year, and columns 1 and 2 are
            // that year's summed CashIn and CashOut.
            Cursor cursor = db.rawQuery("select Year,sum(CashIn),sum(CashOut) from forrptFICTempCashFlow group by year",null);
            cursor.getCount();

            Font normalfont1 = FontFactory.getFont("Arial", 9,Font.NORMAL);
            normalfont1.setColor(BaseColor.DARK_GRAY);
            BaseColor myColor = new BaseColor(217,217,217);

            cell = new PdfPCell(new Phrase(new Phrase("Year", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("CashIn", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("CashOut", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);


            cell = new PdfPCell(new Phrase(new Phrase("NetAmount", normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);




            Font rowFont = FontFactory.getFont("Arial", 10,Font.NORMAL);

            rowFont.setColor(BaseColor.BLACK);
            // These are running totals for the three amount columns, in whole units, used by the
            // Total row.
            long cntIdIn=0,cntIdOut=0,cntNd=0 ;
            while (cursor.moveToNext()) {

                cell = new PdfPCell(new Phrase(new Phrase(cursor.getString(0), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(5);
                table.addCell(cell);

                // Each yearly sum is rounded to a whole number before it is added, so the totals
                // are sums of rounded values. For example, 100.4 and 200.4 give 100 + 200 = 300,
                // not the 301 that rounding 300.8 would give. A year whose sum is NULL makes
                // parseDouble throw, and nothing in this method catches it.
                cntIdIn = cntIdIn + Math.round(Double.parseDouble(cursor.getString(1)));
                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cursor.getString(1)), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);


                cntIdOut = cntIdOut + Math.round(Double.parseDouble(cursor.getString(2)));
                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cursor.getString(2)), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);


                // Net uses the same rounded values as the two cells beside it, so each row reads
                // exactly in minus out. The net total also always equals the cash-in total minus
                // the cash-out total. For example, 1500.6 and 200.5 round to 1501 and 201, giving
                // a net of 1300, which can go negative.
                long longCashIn = Math.round(Double.parseDouble(cursor.getString(1)));
                long longCashOut = Math.round(Double.parseDouble(cursor.getString(2)));
                long longNetAmount = longCashIn-longCashOut ;
                cntNd= cntNd+longNetAmount;
                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(longNetAmount)), rowFont)));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

            }

            Font totalFont = FontFactory.getFont("Arial", 10,Font.NORMAL);

            totalFont.setColor(BaseColor.BLACK);
            // The Total row uses only a top border to set it apart from the yearly rows above.
            cell = new PdfPCell(new Phrase(new Phrase("Total", totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);





            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cntIdIn + ""), totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cntIdOut + ""), totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cntNd + ""), totalFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setBorder(Rectangle.TOP);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(7);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

             cell = new PdfPCell(new Phrase(new Phrase("",normalfont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(7);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);


        Font FooterText = FontFactory.getFont("Times-BoldItalic", 9);
        FooterText.setColor(BaseColor.BLACK);

        String FooterLine="" +
                "#If loan is taken then maturity will be reduced (If loan is unpaid)."+
                Chunk.NEWLINE+"All Premium shown are Inclusive of GST."
        ;

        cell = new PdfPCell(new Phrase(new Phrase(FooterLine, FooterText)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);


        try {
            // Four equal weights give each column a quarter of the locked width, about 146 points
            // on A4.
            table.setWidths(new float[]{25,25,25,25});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
        }
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }

	/**
	 * Builds the eight-column return table for the PDF report from forrptFICTempCashFlow: a spacer
	 * row, a shaded header, one row per record and a disclaimer row.
	 */
	public PdfPTable createLICReturn() {
		// Eight columns. The header and each data row add exactly eight cells, and columnWidths
		// below must also hold eight entries, or setWidths throws DocumentException.
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100);
		Font font = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		font.setColor(BaseColor.DARK_GRAY);
		PdfPCell cell;
		try {

			// An empty, borderless, full-width cell acts as a top spacer. Its 38-point font sets
			// its height.
			cell = new PdfPCell(new Phrase(new Phrase("", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setUseAscender(true);
			cell.setColspan(8);
			cell.setBorder(Rectangle.NO_BORDER);

			table.addCell(cell);

			String QueryTermInsurance = "Select * From Policies Where Family_PrimeKey=?"
					+ " and (Status NOT IN ('Deleted') Or Status is NULL)";

			Cursor crTerm = db.rawQuery(QueryTermInsurance,
					new String[] { String.valueOf(MemName) });

			int intTermInsurance = crTerm.getCount();


			// Only SB and Maturity rows are listed, sorted by Year. Indexes used below: 0
			// MemberName, 1 YearDate, 2 PolicyNo, 3 Age, 4 CashIn, 5 Type, 7 PlanTerm. Year is
			// used only for sorting.
			String qry="select MemberName,YearDate,PolicyNo,Age,CashIn,Type,Year,PlanTerm from forrptFICTempCashFlow where Type='SB' or Type='Maturity' order by year";

			crTerm = db.rawQuery(qry, null);
			intTermInsurance = crTerm.getCount();
			BaseColor myColor = new BaseColor(217, 217, 217);

			font = FontFactory.getFont("Arial", 9, Font.NORMAL);
			font.setColor(BaseColor.DARK_GRAY);

			cell = new PdfPCell(new Phrase(new Phrase("SrNo", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Member Name", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(new Phrase("Return Year", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Plan", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Policy No", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Age", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Amount", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			cell = new PdfPCell(new Phrase(new Phrase("Type", font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setBorderColor(BaseColor.LIGHT_GRAY);
			cell.setBackgroundColor(myColor);
			table.addCell(cell);

			int cnt = 0;
			// Data rows use 10-point black text, while headers use 9-point dark gray text.
			font = FontFactory.getFont("Arial", 10, Font.NORMAL);
			font.setColor(BaseColor.BLACK);
			
			
			while (crTerm.moveToNext()) {
				cnt = cnt + 1;

				// The serial number starts at 1 and counts only the rows this query returns.
				cell = new PdfPCell(new Phrase(new Phrase("" + cnt, font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				cell.setPadding(5);
				table.addCell(cell);

				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(0), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);

				table.addCell(cell);


				// Drops the first three characters of YearDate. A value shorter than three
				// characters, or a null one, throws here, and the catch below ends the table
				// partway through the rows.
				String dtdate=crTerm.getString(1).substring(3);
				
				cell = new PdfPCell(new Phrase(
						new Phrase(dtdate, font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				// PlanTerm is read before PolicyNo so that the cell order matches the header
				// order: SrNo, Member Name, Return Year, Plan, Policy No, Age, Amount, Type.
				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(7), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);

				
				
				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(2), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(3), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				cell = new PdfPCell(new Phrase(
						new Phrase(clsfunctions.fnIntwithComma(crTerm.getString(4)), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);


				cell = new PdfPCell(new Phrase(
						new Phrase(crTerm.getString(5), font)));
				cell.setBackgroundColor(BaseColor.WHITE);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setUseAscender(true);
				cell.setBorderColor(BaseColor.BLACK);
				table.addCell(cell);

			}

			font = FontFactory.getFont(FontFactory.TIMES_BOLDITALIC, 8);
			font.setColor(BaseColor.BLACK);

			// Concatenating Chunk.NEWLINE into a String inserts its text, a line break, between
			// the two sentences.
			String notice = "\n\n* The amounts shown in here are approximate values & exact amount may be of different figures. It depends on the certain factors which will declare/change in future."
					+ Chunk.NEWLINE
					+ "All amounts shown are as of now on certain assumptions for calculation/shown purpose.";

			cell = new PdfPCell(new Phrase(new Phrase(notice, font)));
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setUseAscender(true);
			cell.setColspan(8);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);

		} catch (Exception e) {
			// Any failure, including a null db, is shown as a toast. The table built so far is
			// still sized and returned.
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		try {
			// These are relative widths summing to 95. For example, Member Name gets 20/95 of the
			// table width.
			float[] columnWidths = { 5f, 20f, 10f, 15f, 10f, 5f, 15f, 15f };
			table.setWidths(columnWidths);
		} catch (DocumentException e) {
			Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
		}

		// A4 is 595 points wide, so the table is fixed at 585 points. The locked width takes
		// precedence over the 100 percent set at creation.
		table.setTotalWidth(PageSize.A4.getWidth() - 10);
		table.setLockedWidth(true);

		return table;
	}


    /**
     * Activity that builds the family policy status table for a PDF. createCurrentPolicyStatus reads
     * db and MemName, so both must be set before it is called. MemName is put into the SQL as the
     * Family_PrimeKey value.
     */
    /**
     * Builds an 8-column table. It starts with a spacer row and two header rows. Each member with
     * matching policies gets a name row. Each policy then gets two rows: eight cells under the
     * first header row, and a blank 4-column span plus four value cells under the second. Every
     * row must fill exactly 8 columns, or all later cells shift into the wrong place. Life
     * policies from Policies are listed first, then every member again for PoliciesGICN.
     */
    public PdfPTable createCurrentPolicyStatus() {
        PdfPTable table = new PdfPTable(8);
        table.setWidthPercentage(100f);
        Font purplefont =FontFactory.getFont("Times-Bold", 38);
        purplefont.setColor(BaseColor.DARK_GRAY);

        // A borderless empty row spanning all 8 columns that acts as top spacing.
        PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", purplefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(8);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);



        String sQryPolY="Select * From Policies Where Family_PrimeKey="+MemName+ " and (Status NOT IN ('Deleted') Or Status is NULL)";
        db.rawQuery(sQryPolY, null).getCount();

        String sQryLA="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        Cursor cLA = db.rawQuery(sQryLA, null);
        cLA.getCount();


        Font bluefont =FontFactory.getFont("Arial", 9,Font.NORMAL);
        bluefont.setColor(BaseColor.DARK_GRAY);
        BaseColor myColor = new BaseColor(217, 217, 217);

        cell = new PdfPCell(new Phrase(new Phrase("Status", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell( cell);
        cell = new PdfPCell(new Phrase(new Phrase("Policy No", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("DOC", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Plan", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Pay Mode", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Sum Assured", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Premium", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("FUP Date", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);

        // This blank span covers the first four columns, so SV Value lines up under Pay Mode, Loan
        // Value under Sum Assured, Risk Cover under Premium and Loan Taken under FUP Date.
        cell = new PdfPCell(new Phrase(new Phrase("", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        cell.setColspan(4);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(new Phrase("SV Value", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Loan Value", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Risk Cover", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(new Phrase("Loan Taken", bluefont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(myColor);
        table.addCell(cell);


		Font bluefont1 =FontFactory.getFont("Arial", 10, Font.NORMAL);
		bluefont1.setColor(BaseColor.BLACK);

        while(cLA.moveToNext()){

            String sPolCountLA=dbHandler.getSingleStr(db,"Select count(*) From Policies Where LA_PrimeKey="+cLA.getString(0)+ " And Status Not in ('Death','Surrender','Matured','Fully Paidup')");

            // The name row is added only when the member has at least one policy outside the
            // excluded statuses. The query below uses the same filter, so a name row is never left
            // without policy rows.
            if(!sPolCountLA.equals("0")){
            String sMemNameDOB="";
            // A birth date containing "1890" or "0000" is treated as unknown, and only the name is
            // shown. Both contains calls run because | is used rather than ||.
            if(cLA.getString(2).contains("1890") | cLA.getString(2).contains("0000")){
                sMemNameDOB=cLA.getString(1);
            }else{
                // The label reads "Name (birth date) Age - n".
                sMemNameDOB=cLA.getString(1)+ " ("+dbHandler.ConvertToDate(cLA.getString(2))+") Age - " +fnfindAge(cLA.getString(2));
            }
            cell = new PdfPCell(new Phrase(new Phrase(sMemNameDOB, bluefont1)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseAscender(true);
            cell.setColspan(8);
            cell.setBorderColor(BaseColor.BLACK);
            cell.setPadding(4f);
            table.addCell(cell);
            }

			String sQry="Select * From Policies Where LA_PrimeKey="+cLA.getString(0)+ " And Status Not in ('Death','Surrender','Matured','Fully Paidup')";
			Cursor cTemp = db.rawQuery(sQry, null);
			int iRowCount=cTemp.getCount();

			if(iRowCount>0)
			{
				// The running yearly total restarts for each member that has policies.
				iPremYlyTotal=0;
				while(cTemp.moveToNext()){
                    Policy po = new Policy();

                    po.policy_no=cTemp.getString(1);
                    // Age at entry is worked out from the member's birth date and the policy's
                    // commencement date in column 5.
                    po.age=ageAtEntry(dbHandler.ConvertToDate(cLA.getString(2)),dbHandler.ConvertToDate(cTemp.getString(5)));

                    // The date goes to LoanCalc with slashes, while the table cell shows
                    // ConvertToDate output unchanged.
                    po.doc=dbHandler.ConvertToDate(cTemp.getString(5)).replace("-", "/");
                    po.sumass=cTemp.getString(10);
                    po.planNo=cTemp.getString(6);
                    po.term=cTemp.getString(7);
                    po.ppt=cTemp.getString(8);

                    po.premium=cTemp.getString(18);

                    // Only the first letter of the mode name is passed to LoanCalc. An empty mode
                    // name throws here.
                    po.mode=dbHandler.ConvetModefrmiNT(cTemp.getString(9)).substring(0, 1);
                    po.fup=dbHandler.ConvertToDate(cTemp.getString(12)).replace("-", "/");

                    LoanCalc lc = new LoanCalc();

                    // The surrender and loan cells further down read the static fields
                    // LoanCalc.SurrenderAmount and LoanVal. DoSurrender must therefore run for
                    // this policy before those cells are built, or they show the previous policy's
                    // figures.
                    lc.DoSurrender(po);


                    // A null status becomes "" before it goes to getPolicyCondition, which also
                    // gets DOC, FUP, plan, term, PPT and mode to work out the shown status.
                    String sStatus=cTemp.getString(26)==null?"":cTemp.getString(26);
                    String mstatus=getPolicyCondition(sStatus,cTemp.getString(5),cTemp.getString(12),cTemp.getString(6),cTemp.getString(7),cTemp.getString(8),cTemp.getString(9));

                    PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase(fnStatusConvert(mstatus), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setPadding(4f);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase(cTemp.getString(1), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp.getString(5)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(cTemp.getString(6) + "- " + cTemp.getString(7) + "/" + cTemp.getString(8), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvetModefrmiNT(cTemp.getString(9)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cTemp.getString(10)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    // iJAN stays 0 if any step in the try block fails, for example a non-numeric
                    // premium in column 18. The premium cell and the yearly total then start from
                    // 0.
                    iJAN=0;
                    try {
                        // cl is the instance created with the activity, so "today" is fixed at
                        // that moment and is not re-read for each policy. Day 5 and month 3 are
                        // padded to "05" and "03", giving the dd-MM-yyyy form that df expects.
                        int nPandP = cl.get(Calendar.YEAR);
                        int nUandU = cl.get(Calendar.MONTH)+1;
                        int nLandL = cl.get(Calendar.DAY_OF_MONTH);
                        day=""+nLandL;

                        if(day.length()==1){day="0"+nLandL;}

                        month=""+nUandU;
                        if(month.length()==1){month="0"+nUandU;}
                        String sdayandDate=day+"-"+month+"-"+nPandP;
                        iJAN = fnGSTPremium(df.parse(sdayandDate), cTemp.getString(5),cTemp.getString(12),cTemp.getString(6),Long.parseLong(cTemp.getString(18)),fnrMode(cTemp.getString(9)));

                    } catch(Exception e){
                        e.getStackTrace();
                    }
                    // Both contains checks are always evaluated. A mode whose code contains "5" or
                    // "6" is left out of the yearly total, but its premium is still shown in the
                    // cell below.
                    if(!cTemp.getString(9).contains("5")&!cTemp.getString(9).contains("6")){
                        iPremYlyTotal +=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN+""),dbHandler.ConvetModefrmiNT(cTemp.getString(9)));
                    }
                    // The premium is converted to a yearly figure for its mode, then rounded and
                    // shown with commas.
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(clsfunctions.fnAnnualPremium(iJAN,dbHandler.ConvetModefrmiNT(cTemp.getString(9))))  ))  , bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);


                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp.getString(12)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);


                    cell1 = new PdfPCell(new Phrase(new Phrase("", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setColspan(4);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(LoanCalc.SurrenderAmount))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(LoanCalc.LoanVal))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    double dRiskCover = 0;
                    // Risk cover is twice the sum assured when column 11 rounds to more than 0,
                    // otherwise it equals the sum assured. For example, a sum assured of 100000
                    // with 0.6 in column 11 gives 200000, and with 0.4 gives 100000. A null or
                    // non-numeric value in column 10 or 11 throws out of the whole method.
                    if (Math.round(Double.parseDouble(cTemp.getString(11))) > 0) {
                        dRiskCover = Double.parseDouble(cTemp.getString(10)) * 2;
                    } else {
                        dRiskCover = Double.parseDouble(cTemp.getString(10));
                    }
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(dRiskCover))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    // Loan Taken is always shown as "0".
                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                }
			}

        }

        // The second pass runs a new query over the same members, because this cursor has already
        // been read to the end.
        cLA.close();

        String sQryLA1="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        Cursor cLA1 = db.rawQuery(sQryLA1, null);


        while(cLA1.moveToNext()){


            String sMemNameDOB1="";
            String sPolCountLA=dbHandler.getSingleStr(db,"Select count(*) From PoliciesGICN Where GLA_PrimeKey="+cLA1.getString(0)+" And GPolicyStatus Not in ('Death','Surrender','Matured','Fully Paidup')");

            if(!sPolCountLA.equals("0")) {


                if (cLA1.getString(2).contains("1890") | cLA1.getString(2).contains("0000")) {
                    sMemNameDOB1 = cLA1.getString(1);
                } else {
                    sMemNameDOB1 = cLA1.getString(1) + " (" + dbHandler.ConvertToDate(cLA1.getString(2)) + ") Age - " + fnfindAge(cLA1.getString(2));
                }
                cell = new PdfPCell(new Phrase(new Phrase(sMemNameDOB1, bluefont1)));
                cell .setBackgroundColor(BaseColor.WHITE);
                cell .setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell .setHorizontalAlignment(Element.ALIGN_CENTER);
                cell .setUseAscender(true);
                cell .setColspan(8);
                cell .setBorderColor(BaseColor.BLACK);
                cell .setPadding(4f);
                table.addCell(cell );

            }

			// PoliciesGICN keeps its fields in other columns than Policies: policy no 10, DOC 11,
			// plan 13, term 14, PPT 15, mode 16, FUP 17, sum assured 18, premium 21, status 24.
			String sQry1="Select * From PoliciesGICN Where GLA_PrimeKey="+cLA1.getString(0)+ " And GPolicyStatus Not in ('Death','Surrender','Matured','Fully Paidup')";
			Cursor cTemp1 = db.rawQuery(sQry1, null);
			int iRowCount1=cTemp1.getCount();

			if(iRowCount1>0)
			{
				iPremYlyTotal=0;
				while(cTemp1.moveToNext()){

                    Policy po = new Policy();

                    po.policy_no=cTemp1.getString(10);
                    po.age=ageAtEntry(dbHandler.ConvertToDate(cLA1.getString(2)),dbHandler.ConvertToDate(cTemp1.getString(11)));

                    po.doc=dbHandler.ConvertToDate(cTemp1.getString(11)).replace("-", "/");

                    po.sumass=cTemp1.getString(18);
                    po.planNo=cTemp1.getString(13);
                    po.term=cTemp1.getString(14);
                    po.ppt=cTemp1.getString(15);

                    po.premium=cTemp1.getString(21);

                    po.mode=dbHandler.ConvetModefrmiNT(cTemp1.getString(16)).substring(0, 1);
                    po.fup=dbHandler.ConvertToDate(cTemp1.getString(17)).replace("-", "/");

                    LoanCalc lc = new LoanCalc();
                    lc.DoSurrender(po);

                    // For these policies the status is read directly from column 24, without
                    // getPolicyCondition.
                    String mstatus=cTemp1.getString(24);

                    PdfPCell cell1 = new PdfPCell(new Phrase(new Phrase(fnStatusConvert(mstatus), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setPadding(4f);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(cTemp1.getString(10), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp1.getString(11)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    String sRep="(-)";
                    // When the plan is empty, the cell shows "(-)" instead of "plan- term/ppt".
                    if (!cTemp1.getString(13).equals("")){
                        sRep=cTemp1.getString(13)+ "- "+ cTemp1.getString(14) +"/"+cTemp1.getString(15);
                    }
                    cell1 = new PdfPCell(new Phrase(new Phrase(sRep, bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvetModefrmiNT(cTemp1.getString(16)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(cTemp1.getString(18)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    iJAN=0;
                    try {
                        int nPandP = cl.get(Calendar.YEAR);
                        int nUandU = cl.get(Calendar.MONTH)+1;
                        int nLandL = cl.get(Calendar.DAY_OF_MONTH);
                        day=""+nLandL;
                        if(day.length()==1){day="0"+nLandL;}
                        month=""+nUandU;
                        if(month.length()==1){month="0"+nUandU;}

                        String sdayandDate=day+"-"+month+"-"+nPandP;
                        // The parsed value is discarded. If the parse fails, the premium line
                        // below is skipped and iJAN stays 0. Unlike the first loop, the stored
                        // premium in column 21 is used as it is.
                        df.parse(sdayandDate);
                        iJAN=Long.parseLong(cTemp1.getString(21));

                    } catch(Exception e){
                        e.getStackTrace();
                    }
                    if(!cTemp1.getString(16).contains("5")&!cTemp1.getString(16).contains("6")){
                        iPremYlyTotal +=clsfunctions.fnAnnualPremium(Double.parseDouble(iJAN+""),dbHandler.ConvetModefrmiNT(cTemp1.getString(16)));
                    }
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(clsfunctions.fnAnnualPremium(iJAN,dbHandler.ConvetModefrmiNT(cTemp1.getString(16))))))  , bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase(dbHandler.ConvertToDate(cTemp1.getString(17)), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase("", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    cell1.setColspan(4);
                    table.addCell(cell1);

                    // For these policies the SV value, loan value, risk cover and loan taken cells
                    // are always shown as zero.
                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                    cell1 = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma(String.valueOf(Math.round(0.0))), bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);

                    cell1 = new PdfPCell(new Phrase(new Phrase("0", bluefont1)));
                    cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell1.setUseAscender(true);
                    cell1.setBorderColor(BaseColor.BLACK);
                    table.addCell(cell1);
                }
			}

        }

        cLA1.close();

        Font darkbluerfont =FontFactory.getFont("Times-BoldItalic", 8);
        darkbluerfont.setColor(BaseColor.BLACK);
        String sNote="\n\n* The amounts shown in here are approximate values & exact amount may be of different figures. contact lic branch for exact figures."+Chunk.NEWLINE +
                "All amounts shown are as of now on certain assumptions for calculation/shown purpose.";
        cell = new PdfPCell(new Phrase(new Phrase(sNote, darkbluerfont)));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(8);
        cell.setBorderColor(BaseColor.BLACK);
        table.addCell(cell);

        // Relative widths in header order. They add up to 100, and Pay Mode is the narrowest
        // column. The array needs exactly 8 entries to match the column count. Otherwise setWidths
        // throws DocumentException, which is only logged, and the equal widths stay.
        float[] columnWidths = {12.5f,12.5f,12.5f,12.5f,8.5f,14.5f,14.5f,12.5f};

        try {
            table.setWidths(columnWidths);
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: "+e.getMessage());
        }
        // With a locked width, the total width replaces the 100% set at the top. A4 is 595 points
        // wide in iText, so the table is 585 points wide.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);


        return table;
    }


	/**
	 * Returns the age in full years on the commencement date, or "0" if either date does not
	 * parse. Dashes are turned into slashes, so both dd-MM-yyyy and dd/MM/yyyy input are accepted.
	 */
	private static String ageAtEntry(String dob, String doc) {
        String ageAtEntry = "0";
        try {
            // FOR DOB
            DateTime dtDOB = DateTime.parse(dob.replace("-","/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
            // FOR COMMENCEMENT DATE
            DateTime dtDOC = DateTime.parse(doc.replace("-","/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
            // AGE AT ENTRY
            int age = dtDOC.getYear() - dtDOB.getYear();
            // CALCULATION FOR EXACT AGE AT COMMENCEMENT
            if (dtDOB.isAfter(dtDOC.plusYears(-age))) {
                // The birthday has not yet come in the commencement year. Day 20 of month 8, with
                // commencement on day 10 of month 3 thirty years later, gives 30 - 1 = 29. A
                // birthday on the commencement day itself counts the full year.
                age -= 1;
            }
            ageAtEntry = String.valueOf(age);
        } catch (Exception e) {
        }
        return ageAtEntry;
    }


	/**
	 * createInsuranceSummary needs db open and MemName set before it is called. MemName is inserted
	 * into the SQL without quotes, so it must hold a bare numeric key.
	 */
	/* creating insurance summary PptxTable */
	public PdfPTable createInsuranceSummary() {
		// Eight columns. Every data row must add exactly eight cells, or later cells shift into
		// the wrong columns.
		PdfPTable PptxTable = new PdfPTable(8);
		PptxTable.setWidthPercentage(100);

		Font nameFont = FontFactory.getFont(FontFactory.TIMES_BOLD, 38);
		nameFont.setColor(BaseColor.DARK_GRAY);

		/* adding first heading */
		Phrase fHead = new Phrase(new Phrase("", nameFont));
		PdfPCell firstHead = new PdfPCell(fHead);
		firstHead.setBackgroundColor(BaseColor.WHITE);
		firstHead.setUseAscender(true);
		// Spans all eight columns so the title takes a full row of its own.
		firstHead.setColspan(8);
		firstHead.setBorder(Rectangle.NO_BORDER);
		PptxTable.addCell(firstHead);


		String sPolicyStatus ="Select * From Policies Where Family_PrimeKey="+MemName +" and (Status NOT IN ('Deleted') Or Status is NULL)";
		Cursor cPloicyStatus = db.rawQuery(sPolicyStatus, null);
		int rsCount_PolicyStatus = cPloicyStatus.getCount();


		String sQryLiPolLaDob="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
		Cursor cLiPolLaDob=db.rawQuery(sQryLiPolLaDob, null);
		int rsCount = cLiPolLaDob.getCount();


		/* column names */
		Font defFontb = FontFactory.getFont("Arial", 9, Font.NORMAL);
		defFontb.setColor(BaseColor.GRAY);
		BaseColor headColor= new BaseColor(217,217,217);

		Phrase cusName = new Phrase( new Phrase("Policy Type",defFontb));
		PdfPCell customerName = new PdfPCell(cusName);
		customerName.setBackgroundColor(BaseColor.WHITE);
		customerName.setHorizontalAlignment(Element.ALIGN_CENTER);
		customerName.setVerticalAlignment(Element.ALIGN_MIDDLE);
		customerName.setUseAscender(true);
		customerName.setBorderColor(BaseColor.LIGHT_GRAY);
		customerName.setBackgroundColor(headColor);
		// The six column titles span two header rows. The second header row holds only Normal and
		// Accidential, which sit under the two-column Minimum Riskcover cell.
		customerName.setRowspan(2);
		PptxTable.addCell(customerName);

		Phrase pName = new Phrase( new Phrase("Name",defFontb));
		PdfPCell policyName = new PdfPCell(pName);
		policyName.setBackgroundColor(BaseColor.WHITE);
		policyName.setHorizontalAlignment(Element.ALIGN_CENTER);
		policyName.setVerticalAlignment(Element.ALIGN_MIDDLE);
		policyName.setUseAscender(true);
		policyName.setBorderColor(BaseColor.LIGHT_GRAY);
		policyName.setBackgroundColor(headColor);
		policyName.setRowspan(2);
		PptxTable.addCell(policyName);

		Phrase dobPhrase = new Phrase( new Phrase("DOB",defFontb));
		PdfPCell dob = new PdfPCell(dobPhrase);
		dob.setBackgroundColor(BaseColor.WHITE);
		dob.setHorizontalAlignment(Element.ALIGN_CENTER);
		dob.setVerticalAlignment(Element.ALIGN_MIDDLE);
		dob.setUseAscender(true);
		dob.setBorderColor(BaseColor.LIGHT_GRAY);
		dob.setBackgroundColor(headColor);
		dob.setRowspan(2);
		PptxTable.addCell(dob);


		Phrase noPolicy = new Phrase( new Phrase("No of Policy ",defFontb));
		PdfPCell noOfPolicy = new PdfPCell(noPolicy);
		noOfPolicy.setBackgroundColor(BaseColor.WHITE);
		noOfPolicy.setHorizontalAlignment(Element.ALIGN_CENTER);
		noOfPolicy.setVerticalAlignment(Element.ALIGN_MIDDLE);
		noOfPolicy.setUseAscender(true);
		noOfPolicy.setBorderColor(BaseColor.LIGHT_GRAY);
		noOfPolicy.setBackgroundColor(headColor);
		noOfPolicy.setRowspan(2);
		PptxTable.addCell(noOfPolicy);

		Phrase SAPh = new Phrase( new Phrase("Total SA",defFontb));
		PdfPCell SAPhrase = new PdfPCell(SAPh);
		SAPhrase.setBackgroundColor(BaseColor.WHITE);
		SAPhrase.setHorizontalAlignment(Element.ALIGN_CENTER);
		SAPhrase.setVerticalAlignment(Element.ALIGN_MIDDLE);
		SAPhrase.setUseAscender(true);
		SAPhrase.setBorderColor(BaseColor.LIGHT_GRAY);
		SAPhrase.setBackgroundColor(headColor);
		SAPhrase.setRowspan(2);
		PptxTable.addCell(SAPhrase);


		Phrase primium = new Phrase( new Phrase("Total Premium",defFontb));
		PdfPCell primiunHead = new PdfPCell(primium);
		primiunHead.setBackgroundColor(BaseColor.WHITE);
		primiunHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		primiunHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		primiunHead.setUseAscender(true);
		primiunHead.setBorderColor(BaseColor.LIGHT_GRAY);
		primiunHead.setBackgroundColor(headColor);
		primiunHead.setRowspan(2);
		PptxTable.addCell(primiunHead);

		Phrase riskPh = new Phrase( new Phrase("Minimum Riskcover",defFontb));
		PdfPCell riskHead = new PdfPCell(riskPh);
		riskHead.setBackgroundColor(BaseColor.WHITE);
		riskHead.setHorizontalAlignment(Element.ALIGN_CENTER);
		riskHead.setVerticalAlignment(Element.ALIGN_MIDDLE);
		riskHead.setUseAscender(true);
		// Spans the last two columns. The Normal and Accidential cells must be added straight
		// after it so they fill the second header row.
		riskHead.setColspan(2);
		riskHead.setBorderColor(BaseColor.LIGHT_GRAY);
		riskHead.setBackgroundColor(headColor);
		PptxTable.addCell(riskHead);


		Phrase nPh = new Phrase( new Phrase("Normal",defFontb));
		PdfPCell normal = new PdfPCell(nPh);
		normal.setBackgroundColor(BaseColor.WHITE);
		normal.setHorizontalAlignment(Element.ALIGN_CENTER);
		normal.setVerticalAlignment(Element.ALIGN_MIDDLE);
		normal.setUseAscender(true);
		normal.setBorderColor(BaseColor.LIGHT_GRAY);
		normal.setBackgroundColor(headColor);

		PptxTable.addCell(normal);

		Phrase aPh = new Phrase( new Phrase("Accidential",defFontb));
		PdfPCell accident = new PdfPCell(aPh);
		accident.setBackgroundColor(BaseColor.WHITE);
		accident.setHorizontalAlignment(Element.ALIGN_CENTER);
		accident.setVerticalAlignment(Element.ALIGN_MIDDLE);
		accident.setUseAscender(true);
		accident.setBorderColor(BaseColor.LIGHT_GRAY);
		accident.setBackgroundColor(headColor);

		PptxTable.addCell(accident);

		Font defFont = FontFactory.getFont("Arial", 10, Font.NORMAL);
		defFont.setColor(BaseColor.BLACK);

		/* life policies, one row per family member */
		cLiPolLaDob.moveToFirst();
		// Produces one life row for each member that has at least one policy. Members with no
		// policies add no cells.
		while (!cLiPolLaDob.isAfterLast()) {
			String name ="";
			if (cLiPolLaDob.getString(2).contains("1890")|cLiPolLaDob.getString(2).contains("0000"))
				name = cLiPolLaDob.getString(1);
			else
				name = cLiPolLaDob.getString(1);

			String dobPrev = cLiPolLaDob.getString(2);
			String sQryLifePolicies="Select * From Policies Where LA_PrimeKey="+cLiPolLaDob.getString(0);
			Cursor cLife=db.rawQuery(sQryLifePolicies, null);
			int rsQryLifePolicies=cLife.getCount();
			double tot = 0;
			double tot1 = 0;
			double tot2 = 0;
			double totPremium = 0;
			long holderPolicies = 0;

			if (rsQryLifePolicies>0) {
				iPremYlyTotal =0;
				cLife.moveToFirst();
				while (!cLife.isAfterLast()) {

					String sConditionPolicyHolder = "";
					if (cLife.getString(26) == null) {
						sConditionPolicyHolder = "";
					} else {
						sConditionPolicyHolder = cLife.getString(26);
					}
					// The derived condition replaces the stored status text. It is only consulted
					// when column 26 is null.
					sConditionPolicyHolder = getPolicyCondition(sConditionPolicyHolder, cLife.getString(5), cLife.getString(12), cLife.getString(6), cLife.getString(7), cLife.getString(8), cLife.getString(9));
					holderPolicies = holderPolicies + 1;
					// Column 10 goes into Total SA for every policy, whatever its status. This
					// parse is outside the try block, so a null or non-numeric value ends the
					// whole method with an exception.
					tot = tot + Double.parseDouble(cLife.getString(10));
					// Reset before the try block, so a failed parse or calculation leaves 0, and
					// the policy then adds no premium. This keeps one bad row from stopping the
					// report.
					iJAN=0;
					try {
						// Builds today's date as zero-padded dd-MM-yyyy to match df. For example,
						// day 5 of month 3 becomes "05" and "03".
						int year =(int) cl.get(Calendar.YEAR);
						int month_i = (int)(cl.get(Calendar.MONTH) + 1);
						int day_i = (int)cl.get(Calendar.DAY_OF_MONTH);
						day = ""+day_i;
						if (day.length()==1){day="0"+day_i;}
						month = ""+ month_i;
						if (month.length()==1){month="0"+month_i;}
						String date = day +"-"+ month +"-"+year;
						// Column 18 must parse as a long. Column 9 is passed through fnrMode,
						// while the raw column 9 decides the multiplier below.
						iJAN=fnGSTPremium(df.parse(date),cLife.getString(5),cLife.getString(12),cLife.getString(6),Long.parseLong(cLife.getString(18)),fnrMode(cLife.getString(9)));
					} catch (Exception e) {
						e.getStackTrace();
					}
					/* yearly premium from the payment mode */
					double totental=0;
					// Turns the amount from fnGSTPremium into a yearly figure by payment mode.
					// Mode 0 counts once, 1 twice, 2 four times, and 3 or 4 twelve times. For
					// example, 2500 in mode 2 gives 10000. Any other code adds nothing. A null
					// mode throws here.
					if (cLife.getString(9).equals("0")) {
						totental=Double.parseDouble(""+iJAN);
						totPremium=totPremium+totental;
					} else if (cLife.getString(9).equals("1")) {
						totental=Double.parseDouble(""+iJAN)*2;
						totPremium=totPremium+totental;
					} else if (cLife.getString(9).equals("2")) {
						totental=Double.parseDouble(""+iJAN)*4;
						totPremium=totPremium+totental;
					} else if (cLife.getString(9).equals("3") || cLife.getString(9).equals("4")) {
						totental=Double.parseDouble(""+iJAN)*12;
						totPremium=totPremium+totental;
					}else{
						totPremium=totPremium+0;
					}

					if(cLife.getString(26)!=null) {
						// Policies whose status contains Death, Surrender, Matured or Fully Paidup
						// still count toward Total SA but not toward risk cover. The match is a
						// case-sensitive substring test. A null column 26 falls back to the
						// condition derived at line 203.
						if (!(cLife.getString(26).contains("Death") | cLife.getString(26).contains("Surrender") | cLife.getString(26).contains("Matured") | cLife.getString(26).contains("Fully Paidup"))) {
							tot1 = tot1 + Double.parseDouble(cLife.getString(10));
							// A value above zero in column 11 doubles the accidental cover. For
							// example, a sum assured of 100000 with column 11 = 1 adds 100000 to
							// Normal and 200000 to Accidental. A value of 0 or below adds the same
							// amount to both.
							if (Integer.parseInt(cLife.getString(11)) <= 0) {
								tot2 = tot2 + Double.parseDouble(cLife.getString(10));
							} else {
								tot2 = tot2 + (Double.parseDouble(cLife.getString(10)) * 2);
							}
						}
					}else {
						if (!(sConditionPolicyHolder.contains("Death") | sConditionPolicyHolder.contains("Surrender") | sConditionPolicyHolder.contains("Matured") | sConditionPolicyHolder.contains("Fully Paidup"))) {
							tot1 = tot1 + Double.parseDouble(cLife.getString(10));
							if (Integer.parseInt(cLife.getString(11)) <= 0) {
								tot2 = tot2 + Double.parseDouble(cLife.getString(10));
							} else {
								tot2 = tot2 + (Double.parseDouble(cLife.getString(10)) * 2);
							}
						}
					}
					cLife.moveToNext();
				}

			}
			// Skipping members without policies keeps the table free of empty rows.
			if (holderPolicies>=1){
				/* all policy detail */
				Phrase combType = new Phrase( new Phrase("LIC",defFont));
				PdfPCell combination = new PdfPCell(combType);
				combination.setBackgroundColor(BaseColor.WHITE);
				combination.setHorizontalAlignment(Element.ALIGN_CENTER);
				combination.setVerticalAlignment(Element.ALIGN_MIDDLE);
				combination.setUseAscender(true);
				combination.setBorderColor(BaseColor.BLACK);
				combination.setPadding(4f);
				PptxTable.addCell(combination);

				Phrase customerPh = new Phrase( new Phrase(name,defFont));
				PdfPCell customerNameVal = new PdfPCell(customerPh);
				customerNameVal.setBackgroundColor(BaseColor.WHITE);
				customerNameVal.setHorizontalAlignment(Element.ALIGN_CENTER);
				customerNameVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
				customerNameVal.setUseAscender(true);
				customerNameVal.setBorderColor(BaseColor.BLACK);
				customerNameVal.setPadding(4f);
				PptxTable.addCell(customerNameVal);




				Phrase dobPh = new Phrase( new Phrase(dbHandler.ConvertToDate(dobPrev),defFont));
				PdfPCell dobPrimary = new PdfPCell(dobPh);
				dobPrimary.setBackgroundColor(BaseColor.WHITE);
				dobPrimary.setHorizontalAlignment(Element.ALIGN_CENTER);
				dobPrimary.setVerticalAlignment(Element.ALIGN_MIDDLE);
				dobPrimary.setUseAscender(true);
				dobPrimary.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(dobPrimary);

				Phrase polNo = new Phrase( new Phrase("" + holderPolicies,defFont));
				PdfPCell noOfPolicynumber = new PdfPCell(polNo);
				noOfPolicynumber.setHorizontalAlignment(Element.ALIGN_CENTER);
				noOfPolicynumber.setVerticalAlignment(Element.ALIGN_MIDDLE);
				noOfPolicynumber.setUseAscender(true);
				noOfPolicynumber.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(noOfPolicynumber);

				// The cast to long drops the fraction before comma formatting, so 1234.9 is shown
				// as 1234.
				Phrase SACHolder =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) tot),defFont));
				PdfPCell SAValHolder = new PdfPCell(SACHolder);
				SAValHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
				SAValHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
				SAValHolder.setUseAscender(true);
				SAValHolder.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(SAValHolder);

				Phrase YearlyPremium =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) totPremium),defFont));
				PdfPCell YearlyPremVal = new PdfPCell(YearlyPremium);
				YearlyPremVal.setHorizontalAlignment(Element.ALIGN_CENTER);
				YearlyPremVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
				YearlyPremVal.setUseAscender(true);
				YearlyPremVal.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(YearlyPremVal);

				Phrase NRiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) tot1),defFont));
				PdfPCell NRisklHolder 	= new PdfPCell(NRiskcoverph);
				NRisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
				NRisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
				NRisklHolder.setUseAscender(true);
				NRisklHolder.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(NRisklHolder);

				Phrase ARiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) tot2),defFont));
				PdfPCell ARisklHolder 	= new PdfPCell(ARiskcoverph);
				ARisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
				ARisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
				ARisklHolder.setUseAscender(true);
				ARisklHolder.setBorderColor(BaseColor.BLACK);
				PptxTable.addCell(ARisklHolder);
			}
			cLiPolLaDob.moveToNext();
		}



		/* general insurance policies, one row per family member */
		sQryLiPolLaDob="Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
		cLiPolLaDob=db.rawQuery(sQryLiPolLaDob, null);
		cLiPolLaDob.moveToFirst();
		while (!cLiPolLaDob.isAfterLast()) {
			String sCustomerName ="";
			if (cLiPolLaDob.getString(2).contains("1890")|cLiPolLaDob.getString(2).contains("0000"))
				sCustomerName = cLiPolLaDob.getString(1);
			else
				sCustomerName = cLiPolLaDob.getString(1);
			String sPolicyLa="Select * From PoliciesGICN Where GLA_PrimeKey="+cLiPolLaDob.getString(0);
			Cursor cPolicy=db.rawQuery(sPolicyLa, null);
			int rsCountPolicy=cPolicy.getCount();
			Phrase customerPh = null;
			Phrase polNo = null;
			double dTotalSA = 0;
			double dTotalPremium = 0;
			double dTotalNormal = 0;
			long lSumCounter=0;
			if (rsCountPolicy>0){
				iPremYlyTotal =0;
				cPolicy.moveToFirst();
				while (!cPolicy.isAfterLast()) {
					String status = cPolicy.getString(24);
					lSumCounter++;
					// Column 18 is the amount summed into Total SA here. Its parse is outside the
					// try block as well.
					dTotalSA=dTotalSA+ Double.parseDouble(cPolicy.getString(18));
					iJAN=0;
					try {
						int year =(int) cl.get(Calendar.YEAR);
						int month_i = (int)(cl.get(Calendar.MONTH) + 1);
						int day_i = (int)cl.get(Calendar.DAY_OF_MONTH);
						day = ""+day_i;
						if (day.length()==1){day="0"+day_i;}
						month = ""+ month_i;
						if (month.length()==1){month="0"+month_i;}
						String date = day +"-"+ month +"-"+year;
						df.parse(date);
						// For these policies the premium comes straight from column 21. The
						// multiplier below uses column 16 as the mode, with the same codes as the
						// life policies.
						iJAN=Long.parseLong(cPolicy.getString(21));
					} catch (Exception e) {
						e.getStackTrace();
					}
					/* yearly premium from the payment mode */
					double totental=0;
					if (cPolicy.getString(16).equals("0")) {
						totental=Double.parseDouble(""+iJAN);
						dTotalPremium=dTotalPremium+totental;
					} else if (cPolicy.getString(16).equals("1")) {
						totental=Double.parseDouble(""+iJAN)*2;
						dTotalPremium=dTotalPremium+totental;
					} else if (cPolicy.getString(16).equals("2")) {
						totental=Double.parseDouble(""+iJAN)*4;
						dTotalPremium=dTotalPremium+totental;
					} else if (cPolicy.getString(16).equals("3") || cPolicy.getString(16).equals("4")) {
						totental=Double.parseDouble(""+iJAN)*12;
						dTotalPremium=dTotalPremium+totental;
					} else {
						dTotalPremium=dTotalPremium+0;
					}

					// Only the status in column 24 decides whether the sum counts toward Normal
					// cover.
					if(cPolicy.getString(24)!=null) {
						if(!(cPolicy.getString(24).contains("Death")|cPolicy.getString(24).contains("Surrender")|cPolicy.getString(24).contains("Matured")|cPolicy.getString(24).contains("Fully Paidup"))) {
							dTotalNormal = dTotalNormal + Double.parseDouble(cPolicy.getString(18));
						}
					}else{
						if(!(status.contains("Death")|status.contains("Surrender")|status.contains("Matured")|status.contains("Fully Paidup"))) {
							dTotalNormal = dTotalNormal + Double.parseDouble(cPolicy.getString(18));
						}
					}

					cPolicy.moveToNext();
				}


			}if (lSumCounter>=1){
			/* all policy detail */
			Phrase combType = new Phrase( new Phrase("GIC",defFont));
			PdfPCell combination = new PdfPCell(combType);
			combination.setBackgroundColor(BaseColor.WHITE);
			combination.setHorizontalAlignment(Element.ALIGN_CENTER);
			combination.setVerticalAlignment(Element.ALIGN_MIDDLE);
			combination.setUseAscender(true);
			combination.setBorderColor(BaseColor.BLACK);
			combination.setPadding(4f);
			PptxTable.addCell(combination);

			customerPh = new Phrase( new Phrase(sCustomerName,defFont));
			PdfPCell customerNameVal = new PdfPCell(customerPh);
			customerNameVal.setBackgroundColor(BaseColor.WHITE);
			customerNameVal.setHorizontalAlignment(Element.ALIGN_CENTER);
			customerNameVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
			customerNameVal.setUseAscender(true);
			customerNameVal.setBorderColor(BaseColor.BLACK);
			customerNameVal.setPadding(4f);
			PptxTable.addCell(customerNameVal);




			Phrase dobPh = new Phrase( new Phrase(dbHandler.ConvertToDate(cLiPolLaDob.getString(2)),defFont));
			PdfPCell dobPrimary = new PdfPCell(dobPh);
			dobPrimary.setBackgroundColor(BaseColor.WHITE);
			dobPrimary.setHorizontalAlignment(Element.ALIGN_CENTER);
			dobPrimary.setVerticalAlignment(Element.ALIGN_MIDDLE);
			dobPrimary.setUseAscender(true);
			dobPrimary.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(dobPrimary);

			polNo = new Phrase( new Phrase("" + lSumCounter,defFont));
			PdfPCell noOfPolicynumber = new PdfPCell(polNo);
			noOfPolicynumber.setHorizontalAlignment(Element.ALIGN_CENTER);
			noOfPolicynumber.setVerticalAlignment(Element.ALIGN_MIDDLE);
			noOfPolicynumber.setUseAscender(true);
			noOfPolicynumber.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(noOfPolicynumber);

			Phrase SACHolder =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) dTotalSA),defFont));
			PdfPCell SAValHolder = new PdfPCell(SACHolder);
			SAValHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
			SAValHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
			SAValHolder.setUseAscender(true);
			SAValHolder.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(SAValHolder);

			Phrase YearlyPremium =new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) dTotalPremium),defFont));
			PdfPCell YearlyPremVal = new PdfPCell(YearlyPremium);
			YearlyPremVal.setHorizontalAlignment(Element.ALIGN_CENTER);
			YearlyPremVal.setVerticalAlignment(Element.ALIGN_MIDDLE);
			YearlyPremVal.setUseAscender(true);
			YearlyPremVal.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(YearlyPremVal);

			Phrase NRiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + (long) dTotalNormal),defFont));
			PdfPCell NRisklHolder 	= new PdfPCell(NRiskcoverph);
			NRisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
			NRisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
			NRisklHolder.setUseAscender(true);
			NRisklHolder.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(NRisklHolder);

			// Accidental cover for these rows is always 0: String.valueOf(0.0) is "0.0", and the
			// text before the '.' is "0", which parses to 0. These policies get no accidental
			// doubling.
			Phrase ARiskcoverph 	=new Phrase( new Phrase("" + clsfunctions.fnIntwithComma("" + Long.parseLong(String.valueOf(0.0).substring(0, String.valueOf(0.0).indexOf('.')))),defFont));
			PdfPCell ARisklHolder 	= new PdfPCell(ARiskcoverph);
			ARisklHolder.setHorizontalAlignment(Element.ALIGN_CENTER);
			ARisklHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
			ARisklHolder.setUseAscender(true);
			ARisklHolder.setBorderColor(BaseColor.BLACK);
			PptxTable.addCell(ARisklHolder);
		}

			cLiPolLaDob.moveToNext();
		}


		// Closes the member cursor from the second pass, once both loops are done.
		cLiPolLaDob.close();

		// Two empty, borderless full-width rows put space between the data and the footnote.
		Phrase pHeadBlank = new Phrase("", defFontb);
		PdfPCell blankArea = new PdfPCell(pHeadBlank);
		blankArea.setBackgroundColor(BaseColor.WHITE);
		blankArea.setUseAscender(true);
		blankArea.setColspan(8);
		blankArea.setBorder(Rectangle.NO_BORDER);
		PptxTable.addCell(blankArea);

		/*empty adding for gaping*/
		Phrase pHeadBlank1 = new Phrase("", defFontb);
		PdfPCell blankArea1 = new PdfPCell(pHeadBlank1);
		blankArea1.setBackgroundColor(BaseColor.WHITE);
		blankArea1.setUseAscender(true);
		blankArea1.setColspan(8);
		blankArea1.setBorder(Rectangle.NO_BORDER);
		PptxTable.addCell(blankArea1);

		Font spFont = FontFactory.getFont("Times-BoldItalic", 9);
		spFont.setColor(BaseColor.BLACK);
		Phrase sp = new Phrase(new Phrase("\n\n*Shown yearly premium and non single premium in Total. All Premiums shown are inclusive of GST.", spFont));
		PdfPCell pptxComment = new PdfPCell(sp);
		pptxComment.setBackgroundColor(BaseColor.WHITE);
		pptxComment.setHorizontalAlignment(Element.ALIGN_LEFT);
		pptxComment.setVerticalAlignment(Element.ALIGN_MIDDLE);
		pptxComment.setUseAscender(true);
		pptxComment.setColspan(8);
		pptxComment.setBorder(Rectangle.NO_BORDER);
		PptxTable.addCell(pptxComment);

		try {
			// Relative widths that sum to 90. The name column gets 16/90, about 18 percent. The
			// array length must equal the column count, or a DocumentException is thrown, only
			// logged, and the default widths stay.
			PptxTable.setWidths(new float[]{8,16,10,10,12,12,11,11});
		} catch (DocumentException e) {
			Log.d("REPORT", "createPolicyStatus: "+e.getMessage());
		}

		// Locks the table to the A4 width less 10 points. This replaces the 100 percent width set
		// at the top.
		PptxTable.setTotalWidth(PageSize.A4.getWidth()-10);
		PptxTable.setLockedWidth(true);
		return PptxTable;
	}
    /**
     * Activity that builds the PDF tables for a family's insurance summary from the local SQLite
     * database.
     */
    /**
     * Builds a 7-column table: an empty top row, a two-row header, one row per member holding
     * Policies rows, then one row per member holding PoliciesGICN rows, then a footnote. A member
     * with both kinds gets two rows. db and MemName must be set before this is called.
     */
    public PdfPTable createInsuranceSummaryO() {
        // Header fit: five cells span two rows and "Minimum Riskcover" spans two columns, so 5 + 2
        // = 7 fills the first header row. "Normal" and "Accidential" then fill the two free
        // columns of the second row.
        PdfPTable table = new PdfPTable(7);
        table.setWidthPercentage(100f);
        Font font = FontFactory.getFont("Times-Bold", 38);
        font.setColor(BaseColor.DARK_GRAY);
        Phrase phrase = new Phrase("", font);
        PdfPCell cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
         String query = "Select * From Policies Where Family_PrimeKey="+MemName;
        Cursor cursor = db.rawQuery(query, null);
        cursor.getCount();
        // Column order matters: index 0 is PrimeKey, 1 is MemberName and 2 is R_DOB, as read in
        // the loop below.
        query = "Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        cursor = db.rawQuery(query,null);
        cursor.getCount();
        Font fTHead = FontFactory.getFont("Arial", 9, Font.NORMAL);
        fTHead.setColor(BaseColor.GRAY);
        BaseColor bTHeadColor=new BaseColor(217,217, 217);
        phrase = new Phrase("Name", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        // Two rows high so it lines up with the split "Minimum Riskcover" heading.
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("DOB", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("No of Policy ", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("Total SA", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("Total Premium", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        cell.setRowspan(2);
        table.addCell(cell);
        phrase = new Phrase("Minimum Riskcover", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        // Spans the "Normal" and "Accidential" cells added next.
        cell.setColspan(2);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        table.addCell(cell);
        phrase = new Phrase("Normal", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        table.addCell(cell);
        phrase = new Phrase("Accidential", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(bTHeadColor);
        table.addCell(cell);
        Font fTdata = FontFactory.getFont("Arial", 10, Font.NORMAL);
        fTdata.setColor(BaseColor.BLACK);
        // With no members the cursor is already past the end, so the loop adds no rows.
        cursor.moveToFirst();
        // Count of policies for the current member; a data row is written only when it is at least
        // 1.
        long i=0;
        String memberName;
        // One row per member with policies in the Policies table
       while (!cursor.isAfterLast()) {
            memberName = !(cursor.getString(2).contains("1890") | cursor.getString(2).contains("0000")) ?cursor.getString(1):cursor.getString(1);
           String DOB=cursor.getString(2);
           String query1 = "Select * From Policies Where LA_PrimeKey=" + cursor.getString(0) ;
            Cursor pcursor = db.rawQuery(query1, null);
            double polSA=0;
            double pSA=0;
            double yPremium=0,gPremiSA=0, hPremium=0;
            if (pcursor.getCount() > 0) {
                iPremYlyTotal=0;
                pcursor.moveToFirst();
                while (!pcursor.isAfterLast()) {
                    // The derived condition is used only when column 26 is null.
                    String cPolCondition = getPolicyCondition(pcursor.getString(26)==null?"":pcursor.getString(26),pcursor.getString(5),pcursor.getString(12),pcursor.getString(6),pcursor.getString(7),pcursor.getString(8),pcursor.getString(9));
                    i = i + 1;
                    // Total SA adds every policy, closed ones included; pSA below adds only
                    // policies not marked Death, Surrender, Matured or Fully Paidup.
                    polSA = polSA + Double.parseDouble(pcursor.getString(10));
                    // Reset so that a failed parse in the try block adds 0, not the previous
                    // policy's premium.
                    iJAN =0;
                    try {
                        // Day and month are zero-padded to fit the dd-MM-yyyy pattern of df, so
                        // day 5 becomes "05".
                        int year = cl.get(Calendar.YEAR);
                        int month1 = cl.get(cl.MONTH) + 1;
                        int date = cl.get(cl.DATE);
                        day = date + "";
                        if (day.length() == 1) {
                            day = "0" + date;
                        }
                        month = month1 + "";
                        if (month.length() == 1) {
                            month = "0" + month1;
                        }
                        String sCurrentDate = day + "-" + month + "-" + year;
                        // Parsing a day-only string gives today at midnight, with no time of day.
                        Date dateCurr = df.parse(sCurrentDate);
                        iJAN = fnGSTPremium(dateCurr, pcursor.getString(5), pcursor.getString(12), pcursor.getString(6), Long.parseLong(pcursor.getString(18)), fnrMode(pcursor.getString(9)));
                    }
                    catch (Exception e)
                    {e.getStackTrace();}
                    // Convert the instalment premium to a yearly amount by payment mode
                    if(pcursor.getString(9).equals("0")){
                        // Example: an instalment of 1500 with mode "2" adds 1500 × 4 = 6000 to the
                        // yearly total.
                        hPremium=Double.parseDouble(""+iJAN);
                        yPremium=yPremium+hPremium;
                    }
                    else if(pcursor.getString(9).equals("1")){
                        hPremium=Double.parseDouble(""+iJAN)*2;
                        yPremium=yPremium+hPremium;
                    }
                    else if(pcursor.getString(9).equals("2")){
                        hPremium=Double.parseDouble(""+iJAN)*4;
                        yPremium=yPremium+hPremium;
                    }
                    else if(pcursor.getString(9).equals("3")||pcursor.getString(9).equals("4")){
                        hPremium=Double.parseDouble(""+iJAN)*12;
                        yPremium=yPremium+hPremium;
                    }
                    else{
                        // Any other mode code adds nothing to the yearly premium.
                        hPremium=0;
                        yPremium=yPremium+hPremium;
                    }
                    // A stored condition in column 26 takes precedence over the derived one.
                    // Matching is by substring and is case-sensitive.
                    if(pcursor.getString(26)!=null) {
                        if (!(pcursor.getString(26).contains("Death") | pcursor.getString(26).contains("Surrender") | pcursor.getString(26).contains("Matured") | pcursor.getString(26).contains("Fully Paidup"))) {
                            pSA = pSA + Double.parseDouble(pcursor.getString(10));
                            // When column 11 is above 0, the sum assured counts twice toward the
                            // accidental cover. Example: 100000 adds 200000, or only 100000 when
                            // column 11 is 0 or less.
                            if (Integer.parseInt(pcursor.getString(11)) <= 0) {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10));
                            } else {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10)) * 2;
                            }
                        }
                    }else{
                        if (!(cPolCondition.contains("Death") | cPolCondition.contains("Surrender") | cPolCondition.contains("Matured") | cPolCondition.contains("Fully Paidup"))) {
                            pSA = pSA + Double.parseDouble(pcursor.getString(10));
                            if (Integer.parseInt(pcursor.getString(11)) <= 0) {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10));
                            } else {
                                gPremiSA = gPremiSA + Double.parseDouble(pcursor.getString(10)) * 2;
                            }
                        }
                    }
                    pcursor.moveToNext();
                }

            }
            // Members with no policies in this table get no row.
            if (i >= 1) {
                phrase = new Phrase(memberName, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(4);
                table.addCell(cell);
                phrase = new Phrase(dbHandler.ConvertToDate(DOB), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + i, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // The cast drops any fraction before formatting, so 125000.75 is shown from
                // 125000.
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) polSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // These four values must follow the header order: Total SA, Total Premium, Normal,
                // Accidential.
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) yPremium), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) pSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) gPremiSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);

            }
            // Reset so the next member counts from zero.
            i = 0;

            cursor.moveToNext();
        }

        // A fresh member query for the second pass, because the first cursor was read to its end.
        String query3 = "Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey="+MemName;
        Cursor cursor3 = db.rawQuery(query3, null);
       String DOB="";
        cursor3.moveToFirst();
        // One row per member with policies in the PoliciesGICN table
        while (!cursor3.isAfterLast()) {
            memberName = !(cursor3.getString(2).contains("1890") | cursor3.getString(2).contains("0000")) ?cursor3.getString(1):cursor3.getString(1);
            DOB=cursor3.getString(2);
            // PoliciesGICN uses different column positions: 16 is the mode, 18 the sum assured, 21
            // the instalment and 24 the condition.
            String cQuery = "Select * From PoliciesGICN Where GLA_PrimeKey=" + cursor3.getString(0);
            Cursor ccursor = db.rawQuery(cQuery, null);
            i=0;
              double hPremium=0;
            double polSA=0.0,cpolSA=0.0,yPremium=0;
            if (ccursor.getCount() > 0) {
                iPremYlyTotal=0;
                ccursor.moveToFirst();
                while (!ccursor.isAfterLast()) {
                    String sMemCondition1 = ccursor.getString(24)==null?"":ccursor.getString(24);
                    i = i + 1;
                    // Every policy counts toward Total SA; cpolSA below counts only those not
                    // marked Death, Surrender, Matured or Fully Paidup.
                    polSA=polSA+Double.parseDouble(ccursor.getString(18));
                    iJAN =0;
                    try {
                        int year = cl.get(Calendar.YEAR);
                        int month1 = cl.get(cl.MONTH) + 1;
                        int date = cl.get(cl.DATE);
                        day = date + "";
                        if (day.length() == 1) {
                            day = "0" + date;
                        }
                        month = month1 + "";
                        if (month.length() == 1) {
                            month = "0" + month1;
                        }
                        String cCurrentDate = day + "-" + month + "-" + year;
                        df.parse(cCurrentDate);
                        // A null or non-numeric instalment leaves iJAN at 0, so the policy adds no
                        // premium.
                        iJAN = Long.parseLong(ccursor.getString(21));
                    }
                    catch (Exception e)
                    {e.getStackTrace();
                    }
                    // Convert the instalment premium to a yearly amount by payment mode
                    if(ccursor.getString(16).equals("0")){
                        hPremium=Double.parseDouble(""+iJAN);
                        yPremium=yPremium+hPremium;
                    }
                    else if(ccursor.getString(16).equals("1")){
                        hPremium=Double.parseDouble(""+iJAN)*2;
                        yPremium=yPremium+hPremium;
                    }
                    else if(ccursor.getString(16).equals("2")){
                        hPremium=Double.parseDouble(""+iJAN)*4;
                        yPremium=yPremium+hPremium;
                    }
                    else  if(ccursor.getString(16).equals("3")||ccursor.getString(16).equals("4")){
                        hPremium=Double.parseDouble(""+iJAN)*12;
                        yPremium=yPremium+hPremium;
                    }
                    else{
                        hPremium=0;
                        yPremium=yPremium+hPremium;
                    }
                    // When column 24 is null, sMemCondition1 is empty, so no condition matches and
                    // the policy always counts.
                    if(ccursor.getString(24)!=null) {

                            if (!(ccursor.getString(24).contains("Death") | ccursor.getString(24).contains("Surrender") | ccursor.getString(24).contains("Matured") | ccursor.getString(24).contains("Fully Paidup"))) {

                                cpolSA = cpolSA + Double.parseDouble(ccursor.getString(18));

                            }
                        }
                    else{
                        if (!(sMemCondition1.contains("Death") | sMemCondition1.contains("Surrender") | sMemCondition1.contains("Matured") | sMemCondition1.contains("Fully Paidup"))) {

                            cpolSA = cpolSA + Double.parseDouble(ccursor.getString(18));

                        }
                    }
                    ccursor.moveToNext();
                }
            }
            if (i >= 1) {
                phrase = new Phrase(memberName, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                cell.setPadding(4);
                table.addCell(cell);
                phrase = new Phrase(dbHandler.ConvertToDate(DOB), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + i, fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) polSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) yPremium), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // The filtered sum assured goes in the "Normal" column.
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("" + (long) cpolSA), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                // No accidental cover is shown for these policies
                phrase = new Phrase("" + clsfunctions.fnIntwithComma("0"), fTdata);
                cell = new PdfPCell(new Phrase(phrase));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setUseAscender(true);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
            }
            cursor3.moveToNext();
        }

        cursor3.close();


        // Two empty, borderless full-width rows put space between the data and the footnote.
        phrase = new Phrase("", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        phrase = new Phrase("", fTHead);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        Font font1 = FontFactory.getFont("Times-BoldItalic", 9);
        font1.setColor(BaseColor.BLACK);
        phrase = new Phrase("\n\n*Shown yearly premium and non single premium in Total. All Premiums shown are inclusive of GST.", font1);
        cell = new PdfPCell(new Phrase(phrase));
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setUseAscender(true);
        cell.setColspan(7);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        try {
            // Relative widths: 18 + 6 × 12 = 90, so Name gets 20% and each other column about
            // 13.3%. The array length must equal the 7 columns, or DocumentException is thrown and
            // only logged.
            table.setWidths(new float[]{18f, 12f, 12f, 12f, 12f, 12f, 12f});
        } catch (DocumentException e) {
            Log.d("REPORT", "createPolicyStatus: " + e.getMessage());
        }
        // A4 is 595 points wide, so the table is locked at 585 points. With the width locked, this
        // value governs, not the 100% set above.
        table.setTotalWidth(PageSize.A4.getWidth() - 10);
        table.setLockedWidth(true);
        return table;
    }

    /**
     * Single-cell banner at 80% page width: white bold 28-point text on bColor.
     */
    public PdfPTable createHeading(String sName) {

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(80f);

        Font fHead = FontFactory.getFont("Arial", 28, Font.BOLD);
        fHead.setColor(BaseColor.WHITE);
        Phrase phrase = new Phrase(sName, fHead);
        PdfPCell cell = new PdfPCell(new Phrase(phrase));
        cell.setPaddingBottom(12f);
        cell.setBackgroundColor(bColor);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);

        return table;
    }
    /**
     * True only when the due date is strictly before today and the year difference from
     * DateExtension is at most 5. sDueDate must be day, month, year with "-" or "/" separators;
     * any other form makes the Joda parse throw.
     */
    private boolean lapsewithin5(String sDueDate) {
        // Also overwrites the shared day and month fields used by createInsuranceSummaryO.
        int year = cl.get(Calendar.YEAR);
        int month1 = cl.get(cl.MONTH) + 1;
        int date = cl.get(cl.DATE);
        day = date + "";
        if (day.length() == 1) {
            day = "0" + date;
        }
        month = month1 + "";
        if (month.length() == 1) {
            month = "0" + month1;
        }
        boolean blnDue = true;
        String sCurrentDate = day + "/" + month + "/" + year;
        // Dashes become slashes, so "05-03-2019" and "05/03/2019" both parse.
        DateTime endDate = DateTime.parse(sDueDate.replace("-","/"), DateTimeFormat.forPattern("dd/MM/yyyy"));
        DateTime curDate = DateTime.parse(sCurrentDate, DateTimeFormat.forPattern("dd/MM/yyyy"));
        new DateExtension.DateEnum();
        int iLapseYear= (int) DateExtension.Difference(sCurrentDate,sDueDate.replace("-","/")).Years;
        // Due only when the due date has passed and the lapse is at most five years
        if((endDate.isBefore(curDate) && (iLapseYear<=5)))
        {
            blnDue = true;}
        else{
            blnDue = false;
        }
        return blnDue;
    }

    /**
     * This builds a premium calendar for one family: a PDF table with one row per live policy and one
     * column per month, member subtotals, and a grand total. MemName is placed unquoted into each
     * query as the Family_PrimeKey value, and db must be open before createPremCalc runs.
     */
    private PdfPTable createPremCalc() {

        // These are instance fields and keep their values between calls, so they are zeroed before
        // the first policy of this run.
        iJAN = 0;
        iFEB = 0;
        iMAR = 0;
        iAPR = 0;
        iMAY = 0;
        iJUN = 0;
        iJUL = 0;
        iAUG = 0;
        iSEP = 0;
        iOCT = 0;
        iNOV = 0;
        iDEC = 0;

        // There are 13 columns: the policy number plus twelve months. Every row must add 13 cells
        // or one cell spanning 13, or iText moves cells onto the next row.
        PdfPTable table = new PdfPTable(13);

        try {
            table.setWidthPercentage(100);

            Font txtfront = FontFactory.getFont("Times-Bold", 38);
            txtfront.setColor(BaseColor.DARK_GRAY);
            // This is a blank, borderless full-width row above the header.
            PdfPCell cell = new PdfPCell(new Phrase(new Phrase("", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            String strPolicies = "Select * From Policies Where Family_PrimeKey=" + MemName;
            db.rawQuery(strPolicies, null);

            String strmem = "Select PrimeKey,MemberName,R_DOB From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
            db.rawQuery(strmem, null);

            BaseColor lShade = new BaseColor(217, 217, 217);

            Font txtHeadFont = FontFactory.getFont("Arial", 9, Font.NORMAL);
            txtHeadFont.setColor(BaseColor.DARK_GRAY);
            cell = new PdfPCell(new Phrase(new Phrase("Policy No", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            // These are iText alignment codes: horizontal 1 is centre and vertical 5 is middle.
            // The Total and Grand Total rows use vertical 6, which is bottom.
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Jan", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Feb", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Mar", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Apr", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("May", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Jun", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Jul", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Aug", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Sep", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Oct", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Nov", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Dec", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setBorderColor(BaseColor.LIGHT_GRAY);
            cell.setBackgroundColor(lShade);
            table.addCell(cell);

            //Output Details
            txtfront = FontFactory.getFont("Arial", 9, Font.NORMAL);
            txtfront.setColor(BaseColor.BLACK);

            QueryStr = "Select PrimeKey,MemberName From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
            // ConvertToDate must return text in dd-MM-yyyy. Any other shape throws ParseException,
            // and the per-member handler drops that member's remaining rows.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            Cursor crsrMember = db.rawQuery(QueryStr, null);
            // On an empty cursor isAfterLast() is true, so the loop does not run. With no members,
            // only the header, the spacer rows and the note are written.
            crsrMember.moveToFirst();

            membercount = crsrMember.getCount();
            // This is declared outside both member loops so its last value survives to the
            // grand-total test after the GIC pass.
            String lPolStatus = "";
            long ltJAN = 0, ltFEB = 0, ltMAR = 0, ltAPR = 0, ltMAY = 0, ltJUN = 0, ltJUL = 0, ltAUG = 0, ltSEP = 0, ltOCT = 0, ltNOV = 0, ltDEC = 0;

            // Members are walked in the order the query returns them, and each member's rows
            // appear in that order.
            while (!crsrMember.isAfterLast()) {

                //Member Name
                String lMemberName = crsrMember.getString(1);

                // A failing member is skipped; the report goes on with the next one
                try {
                    // Policies whose PayMode is '5' never reach the calendar. Policies are matched
                    // to the member through LA_PrimeKey, not through the family key.
                    Cursor crs = db.rawQuery("Select * From Policies Where PayMode!='5' And LA_PrimeKey=" + crsrMember.getString(0), null);
                    crs.moveToFirst();
                    policycount = crs.getCount();
                    int lCount = 1;

                    while (!crs.isAfterLast()) {

                        // Columns are read by position in "Select *". Adding or reordering columns
                        // in Policies shifts every index used in this loop. A null in column 26 is
                        // passed on as an empty string.
                        lPolStatus = getPolicyCondition(crs.getString(26) == null ? "" : crs.getString(26), crs.getString(5), crs.getString(12), crs.getString(6), crs.getString(7), crs.getString(8), crs.getString(9));
                        // The match is a case-sensitive substring test, so any status containing
                        // one of these words, such as "Death Claim", is left out of the rows and
                        // the totals.
                        if (!lPolStatus.contains("Death") && !lPolStatus.contains("Surrender") && !lPolStatus.contains("Matured") && !lPolStatus.contains("Fully Paidup")) {
                            Date lDocDate = sdf.parse(ConvertToDate(crs.getString(5)));
                            Date lMatDate = sdf.parse(ConvertToDate(crs.getString(12)));
                            long lPAmount;

                            int lTerm = (int) ((lMatDate.getTime() / (24 * 60 * 60 * 1000)) - (int) (lDocDate.getTime() / (24 * 60 * 60 * 1000))) / 365;
                            if (lTerm >= 1.0)
                                lPAmount = Math.round(Integer.parseInt(crs.getString(18)) + (Integer.parseInt(crs.getString(18)) * gc.prcSTaxPercentage(crs.getString(6), 2) / 100));
                            else
                                lPAmount = Math.round(Integer.parseInt(crs.getString(18)) + (Integer.parseInt(crs.getString(18)) * gc.prcSTaxPercentage(crs.getString(6), 1) / 100));

                            if (lDocDate.getYear() + 1900 < 2014) {

                                lPAmount = Math.round(Double.parseDouble(crs.getString(18)));
                            }

                            // The pay mode is checked but does not change what is shown
                            if (crs.getString(9).contains("2") || crs.getString(9).contains("3") || crs.getString(9).contains("4")) {
                            }

                            int lNoOfPremPaid = Integer.parseInt(crs.getString(10));
                            // Column 18 is parsed as a whole number here and above. Text such as
                            // "1500.50" throws NumberFormatException, and the per-member handler
                            // then drops this member's remaining rows. The month cells below print
                            // iJAN..iDEC as they stand after this call; this method itself only
                            // clears them or reads them.
                            fnPolicyCondition(crs.getString(26) == null ? "" : crs.getString(26), crs.getString(5), crs.getString(12), crs.getString(6), crs.getString(7), crs.getString(8), crs.getString(9), Long.parseLong(crs.getString(18)));

                            // The name row spans all 13 columns and is written only before the
                            // member's first shown policy. If a later policy of the same member
                            // throws, the rows already added stay in the table but no Total row is
                            // written for that member.
                            if (lCount == 1) {
                                Phrase phrase = new Phrase(lMemberName, txtfront);
                                cell = new PdfPCell(new Phrase(phrase));
                                cell.setBackgroundColor(BaseColor.WHITE);
                                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                cell.setVerticalAlignment(1);
                                cell.setUseAscender(true);
                                cell.setColspan(13);
                                cell.setBorderColor(BaseColor.BLACK);
                                cell.setPadding(4);
                                table.addCell(cell);
                            }

                            // Column 1 of the Policies row fills the first column of the table.
                            cell = new PdfPCell(new Phrase(new Phrase(crs.getString(1), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            cell.setPadding(4);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iJAN), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iFEB), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAR), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAPR), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAY), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUN), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUL), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAUG), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iSEP), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iOCT), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iNOV), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iDEC), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            // The per-member totals gather the month figures of every row this
                            // member shows in the current pass.
                            iTotalJAN = iTotalJAN + iJAN;
                            iTotalFEB = iTotalFEB + iFEB;
                            iTotalMAR = iTotalMAR + iMAR;
                            iTotalAPR = iTotalAPR + iAPR;
                            iTotalMAY = iTotalMAY + iMAY;
                            iTotalJUN = iTotalJUN + iJUN;
                            iTotalJUL = iTotalJUL + iJUL;
                            iTotalAUG = iTotalAUG + iAUG;
                            iTotalSEP = iTotalSEP + iSEP;
                            iTotalOCT = iTotalOCT + iOCT;
                            iTotalNOV = iTotalNOV + iNOV;
                            iTotalDEC = iTotalDEC + iDEC;

                            // The month figures are cleared after each printed row. A month that
                            // the next policy leaves unset then prints 0 rather than this policy's
                            // figure.
                            iJAN = 0;
                            iFEB = 0;
                            iMAR = 0;
                            iAPR = 0;
                            iMAY = 0;
                            iJUN = 0;
                            iJUL = 0;
                            iAUG = 0;
                            iSEP = 0;
                            iOCT = 0;
                            iNOV = 0;
                            iDEC = 0;

                            lCount = lCount + 1;
                        }
                        crs.moveToNext();
                    }

                    // lCount stays 1 when no policy of this member passed the status filter. Such
                    // a member gets neither a name row nor a Total row.
                    if (lCount > 1) {
                        cell = new PdfPCell(new Phrase(new Phrase("Total:", txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        // Grand totals add each member's section total once. ltJAN..ltDEC are
                        // never reset between the Policies pass and the GIC pass, so they cover
                        // both. Example: member A has Jan 1,000 in Policies and 500 in GIC, and
                        // member B has Jan 2,000; ltJAN ends at 3,500.
                        ltJAN = ltJAN + iTotalJAN;
                        cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iTotalJAN), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltFEB = ltFEB + iTotalFEB;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalFEB), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAR = ltMAR + iTotalMAR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAR), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAPR = ltAPR + iTotalAPR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAPR), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAY = ltMAY + iTotalMAY;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAY), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUN = ltJUN + iTotalJUN;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUN), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUL = ltJUL + iTotalJUL;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUL), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAUG = ltAUG + iTotalAUG;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAUG), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltSEP = ltSEP + iTotalSEP;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalSEP), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltOCT = ltOCT + iTotalOCT;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalOCT), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltNOV = ltNOV + iTotalNOV;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalNOV), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltDEC = ltDEC + iTotalDEC;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalDEC), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);
                    }

                    crs.close();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // These are cleared outside the try so a member that failed midway does not carry
                // its partial totals into the next member.
                iTotalJAN = 0;
                iTotalFEB = 0;
                iTotalMAR = 0;
                iTotalAPR = 0;
                iTotalMAY = 0;
                iTotalJUN = 0;
                iTotalJUL = 0;
                iTotalAUG = 0;
                iTotalSEP = 0;
                iTotalOCT = 0;
                iTotalNOV = 0;
                iTotalDEC = 0;
                crsrMember.moveToNext();
            }
            crsrMember.close();

            //GIC Start
            QueryStr = "Select PrimeKey,MemberName From FamilyMemberMaster Where Family_PrimeKey=" + MemName;
            // GIC rows are appended after every Policies row. A member with policies in both
            // tables therefore gets two separate name rows and two Total rows.
            crsrMember = db.rawQuery(QueryStr, null);
            crsrMember.moveToFirst();

            membercount = crsrMember.getCount();

            while (!crsrMember.isAfterLast()) {

                //Member Name
                String lMemberName = crsrMember.getString(1);

                // A failing member is skipped; the report goes on with the next one
                try {
                    // This is the second pass over the same members, against PoliciesGICN. Here
                    // the status is at index 24, the dates at 11 and 17, the amount at 21 and the
                    // pay mode at 16. Like Policies, these are positional indexes in "Select *".
                    Cursor crsr12 = db.rawQuery("Select * From PoliciesGICN Where GPayMode!='5' And GLA_PrimeKey=" + crsrMember.getString(0), null);
                    crsr12.moveToFirst();
                    policycount = crsr12.getCount();
                    int lCount = 1;
                    while (!crsr12.isAfterLast()) {
                        // Unlike the Policies pass, a null status is not replaced by an empty
                        // string here. contains() below then throws, and the per-member handler
                        // skips this member's remaining GIC rows. If this is the last status read,
                        // the null also reaches the grand-total test.
                        lPolStatus = crsr12.getString(24);

                        if (!lPolStatus.contains("Death") && !lPolStatus.contains("Surrender") && !lPolStatus.contains("Matured") && !lPolStatus.contains("Fully Paidup")) {

                            Date lDocDate = sdf.parse(ConvertToDate(crsr12.getString(11)));
                            Date lMatDate = sdf.parse(ConvertToDate(crsr12.getString(17)));
                            long lPAmount = Math.round(Double.parseDouble(crsr12.getString(21)));

                            // The pay mode is checked but does not change what is shown
                            if (crsr12.getString(16).contains("2") || crsr12.getString(16).contains("3") || crsr12.getString(16).contains("4")) {
                            }

                            int lNoOfPremPaid = Integer.parseInt(crsr12.getString(18));
                            // Column 21 must parse as a whole number for Long.parseLong, even
                            // though the line above accepts decimals through Double.parseDouble.
                            fnPolicyConditionGIC(crsr12.getString(24) == null ? "" : crsr12.getString(24), crsr12.getString(11), crsr12.getString(17), crsr12.getString(13), crsr12.getString(14), crsr12.getString(15), crsr12.getString(16), Long.parseLong(crsr12.getString(21)));

                            // As in the first pass, the name row is written only before this
                            // member's first shown GIC row.
                            if (lCount == 1) {
                                Phrase phrase = new Phrase(lMemberName, txtfront);
                                cell = new PdfPCell(new Phrase(phrase));
                                cell.setBackgroundColor(BaseColor.WHITE);
                                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                cell.setVerticalAlignment(1);
                                cell.setUseAscender(true);
                                cell.setColspan(13);
                                cell.setBorderColor(BaseColor.BLACK);
                                cell.setPadding(4);
                                table.addCell(cell);
                            }

                            // Column 1 of the PoliciesGICN row fills the first column of the
                            // table.
                            cell = new PdfPCell(new Phrase(new Phrase(crsr12.getString(1), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            cell.setPadding(4);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iJAN), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iFEB), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAR), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAPR), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iMAY), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUN), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iJUL), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iAUG), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iSEP), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iOCT), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iNOV), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iDEC), txtfront)));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell.setUseAscender(true);
                            cell.setBorderColor(BaseColor.BLACK);
                            table.addCell(cell);

                            iTotalJAN = iTotalJAN + iJAN;
                            iTotalFEB = iTotalFEB + iFEB;
                            iTotalMAR = iTotalMAR + iMAR;
                            iTotalAPR = iTotalAPR + iAPR;
                            iTotalMAY = iTotalMAY + iMAY;
                            iTotalJUN = iTotalJUN + iJUN;
                            iTotalJUL = iTotalJUL + iJUL;
                            iTotalAUG = iTotalAUG + iAUG;
                            iTotalSEP = iTotalSEP + iSEP;
                            iTotalOCT = iTotalOCT + iOCT;
                            iTotalNOV = iTotalNOV + iNOV;
                            iTotalDEC = iTotalDEC + iDEC;

                            // The month figures are cleared after each GIC row for the same reason
                            // as in the Policies pass.
                            iJAN = 0;
                            iFEB = 0;
                            iMAR = 0;
                            iAPR = 0;
                            iMAY = 0;
                            iJUN = 0;
                            iJUL = 0;
                            iAUG = 0;
                            iSEP = 0;
                            iOCT = 0;
                            iNOV = 0;
                            iDEC = 0;

                            lCount = lCount + 1;
                        }

                        crsr12.moveToNext();
                    }

                    // lCount stays 1 when no GIC row of this member passed the filter, so no Total
                    // row is written for it.
                    if (lCount > 1) {
                        cell = new PdfPCell(new Phrase(new Phrase("Total:", txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        // This adds to the same grand totals the Policies pass already filled.
                        ltJAN = ltJAN + iTotalJAN;
                        cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + iTotalJAN), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltFEB = ltFEB + iTotalFEB;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalFEB), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAR = ltMAR + iTotalMAR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAR), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAPR = ltAPR + iTotalAPR;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAPR), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltMAY = ltMAY + iTotalMAY;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalMAY), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUN = ltJUN + iTotalJUN;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUN), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltJUL = ltJUL + iTotalJUL;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalJUL), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltAUG = ltAUG + iTotalAUG;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalAUG), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltSEP = ltSEP + iTotalSEP;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalSEP), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltOCT = ltOCT + iTotalOCT;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalOCT), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltNOV = ltNOV + iTotalNOV;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalNOV), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);

                        ltDEC = ltDEC + iTotalDEC;
                        cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + iTotalDEC), txtfront)));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        cell.setUseAscender(true);
                        cell.setBorderColor(BaseColor.BLACK);
                        table.addCell(cell);
                    }

                    crsr12.close();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // These are cleared outside the try so a failing member's partial GIC totals do
                // not reach the next member.
                iTotalJAN = 0;
                iTotalFEB = 0;
                iTotalMAR = 0;
                iTotalAPR = 0;
                iTotalMAY = 0;
                iTotalJUN = 0;
                iTotalJUL = 0;
                iTotalAUG = 0;
                iTotalSEP = 0;
                iTotalOCT = 0;
                iTotalNOV = 0;
                iTotalDEC = 0;
                crsrMember.moveToNext();
            }
            crsrMember.close();
            //GIC End

            txtfront = FontFactory.getFont("Arial", 10, Font.NORMAL);
            txtfront.setColor(BaseColor.BLACK);
            // Two empty bordered full-width rows separate the member blocks from the grand total.
            cell = new PdfPCell(new Phrase(new Phrase("", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorderColor(BaseColor.BLACK);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase("", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorderColor(BaseColor.BLACK);
            table.addCell(cell);

            // The grand total row depends on lPolStatus, which still holds the status of the last
            // policy read in either pass. That is the last GIC row read, or the last Policies row
            // when no GIC row was read at all. The row is shown only when that status is not
            // closed and the second member query (line 508) returned more than one member.
            if (!lPolStatus.contains("Death") && !lPolStatus.contains("Surrender") && !lPolStatus.contains("Matured") && !lPolStatus.contains("Fully Paidup") && membercount > 1) {
                cell = new PdfPCell(new Phrase(new Phrase("Grand Total:", txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                // A border value of 1 draws only the top edge, so the grand total row is ruled
                // above and open at the sides.
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                cell.setPadding(4);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(new Phrase("" + clsfunctions.fnIntwithComma("" + ltJAN), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltFEB), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltMAR), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltAPR), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltMAY), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltJUN), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltJUL), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltAUG), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltSEP), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltOCT), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltNOV), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(new Phrase(clsfunctions.fnIntwithComma("" + ltDEC), txtfront)));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                cell.setUseAscender(true);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }

            //Single Premium Message
            cell = new PdfPCell(new Phrase(new Phrase("", txtHeadFont)));
            // Borderless blank rows put space between the totals and the note.
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(new Phrase("", txtHeadFont)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
            // The note spans all 13 columns, is left aligned (0) and has no border. Its leading
            // line breaks add space above the text.
            txtfront = FontFactory.getFont("Times-BoldItalic", 8);
            txtfront.setColor(BaseColor.BLACK);
            cell = new PdfPCell(new Phrase(new Phrase("\n\nNote: Single Premium Payment not shown in above calender. The figures shown here are for indicative purpose only.", txtfront)));
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setUseAscender(true);
            cell.setColspan(13);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

        } catch (Exception ex) {
            Log.e("REPORT", "createPremCalc: " + ex.getMessage());
        }

        try {
            // These are relative widths. They sum to 11 + 12 × 7.4 = 99.8, so the policy column
            // takes about 11% of the width and each month about 7.4%.
            table.setWidths(new float[]{11, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f, 7.4f});

        } catch (DocumentException e) {
            Log.d("REPORT", "createPremCalc: " + e.getMessage());
        }

        // The A4 width of 595 points minus 10 gives 585 points. With the widths above, the policy
        // column is about 64.5 points and each month about 43.4 points.
        table.setTotalWidth(PageSize.A4.getWidth() - (5 * 2));
        // With the width locked, this absolute total overrides the 100 percent set at the start of
        // the method.
        table.setLockedWidth(true);


        return table;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped by LocaleHelper before it reaches the superclass, so resources
        // resolve through the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onResume() {
        // Both loads run again on every return to the foreground, so changes made in activities
        // started from here show up.
        super.onResume();
        prcLoadCalenderYear();
        prcLoadListView();
    }

    private void showDialogAddOptions() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(FamilyMasterMembersInfo.this);
        alert.setNegativeButton("Uninsured Members", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                Intent intent = new Intent(FamilyMasterMembersInfo.this, MyClients.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });

        alert.setPositiveButton("Private Policies", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Intent intent = new Intent(FamilyMasterMembersInfo.this, PrivatePolicyList.class);
                // MemName is handed on under the key "MPrimeKey". The uninsured branch above
                // passes nothing and uses request code 0.
                intent.putExtra("MPrimeKey", MemName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        alert.show();
    }

    private int fnfindAge(String AgeType) {

        // Current date
        Calendar mycal = Calendar.getInstance();
        int cyear = mycal.get(Calendar.YEAR);
        int cmonth = mycal.get(Calendar.MONTH) + 1;
        int cday = mycal.get(Calendar.DAY_OF_MONTH);

        int currentyear = cyear;
        int currentmonth = cmonth;
        int currentday = cday;

        // Birth date in the form yyyy-MM-dd
        int myyear, mymonth, myday;
        // AgeType must have at least ten characters with digits at positions 0-3, 5-6 and 8-9.
        // Shorter input throws StringIndexOutOfBoundsException and non-digits throw
        // NumberFormatException, and neither is caught here.
        myyear = Integer.parseInt(AgeType.substring(0, 4));
        mymonth = Integer.parseInt(AgeType.substring(5, 7));
        myday = Integer.parseInt(AgeType.substring(8, 10));
        Calendar mydob = Calendar.getInstance();
        mydob.set(myyear, mymonth, myday);

        java.sql.Date Mycdtfrom = java.sql.Date.valueOf(myyear + "-" + mymonth + "-" + myday);
        java.sql.Date Mycdtto = java.sql.Date.valueOf(currentyear + "-" + currentmonth + "-" + currentday);

        // Calendar.MONTH is zero-based, which is why the current month gets +1 at line 122. The
        // result depends only on the two dates and the fixed "914" argument passed to
        // clsfunctions.
        return clsfunctions.fn2DateBetweenAge(db,Mycdtfrom, Mycdtto, "914");
    }

    private String fnStatusConvert(String strStatus) {

        try {
            // These are substring tests against the exact status text, including its double
            // spaces. Any other status is returned unchanged, and a null status is caught and
            // turned into "".
            if (strStatus.contains("NORMAL PREMIUM  PAYING  POLICY")) {
                return "Inforce";
            } else if (strStatus.contains("LAPSED WITHOUT SURRENDER VALUE")) {
                return "Lapsed";
            }
            return strStatus;
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return "";
    }

    /**
     * Checks run in order and use contains, so the first matching digit wins; for example "10"
     * returns 12 because "0" is tested before "1". "5" and any unmatched value both give 0. A null
     * argument throws, since nothing is caught.
     */
    private int fnrMode(String ModePremium) {

        if (ModePremium.contains("0")) {
            return 12;
        } else if (ModePremium.contains("1")) {
            return 6;
        } else if (ModePremium.contains("2")) {
            return 3;
        } else if (ModePremium.contains("3")) {
            return 1;
        } else if (ModePremium.contains("5")) {
            return 0;
        }
        return 0;
    }

    private void prcShowMembersList() {

        try {
            // Cleared first so that opening the dialog again does not append the names a second
            // time.
            listMembersNew.clear();
            // DISTINCT collapses members that share a name into one row, and the rows are ordered
            // by name.
            final Cursor cur=db.rawQuery("SELECT distinct MemberName FROM FamilyMemberMaster Order by MemberName",null);
            if(cur.moveToFirst()){
                while(!cur.isAfterLast()){
                    listMembersNew.add(new MemberListViewItems(cur.getString(0)));
                    cur.moveToNext();
                }
            }
            cur.close();

            dialogMember = new Dialog(context);
            dialogMember.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMember.setContentView(R.layout.dialogmembers);

            ImageButton btnBackHeading = (ImageButton) dialogMember
                    .findViewById(R.id.btnBackHeading);
            final EditText editTextSearch = (EditText) dialogMember
                    .findViewById(R.id.editTextSearch);

            RecyclerView lvMembers = (RecyclerView) dialogMember
                    .findViewById(R.id.Members_Recycleview);

            lvMembers.setHasFixedSize(true);

            lvMembers.setItemViewCacheSize(20);
            lvMembers.setDrawingCacheEnabled(true);
            lvMembers
                    .setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // single-column grid layout manager
            final GridLayoutManager lstManager = new GridLayoutManager(context, 1);
            lvMembers.setLayoutManager(lstManager);

            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Filters always start from the full listMembersNew, not the previous result,
                    // so deleting characters brings entries back.
                    List<MemberListViewItems> filteredList = filter(listMembersNew, text);
                    adapterMembersNew.setfilter(filteredList);
                }
            });

            btnBackHeading.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    dialogMember.dismiss();
                }
            });

            // The adapter is created before show(), so the search watcher registered above finds
            // it set when the user first types.
            adapterMembersNew =new MemberAdapter(context,listMembersNew,"FamilyMasterMembersInfo");
            lvMembers.setAdapter(adapterMembersNew);

            dialogMember.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Matching is a case-insensitive prefix test, so an empty query keeps every member. The result
     * is a new list, and lst itself is not changed.
     */
    private List<MemberListViewItems> filter(List<MemberListViewItems> lst, String query) {
        query = query.toLowerCase();

        final List<MemberListViewItems> filteredModelList = new ArrayList<>();
        for (MemberListViewItems model : lst) {
            final String text = model.getName().toLowerCase();
            if (text.startsWith(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    class CreatingPDFAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Errors are only logged, and null is returned either way, so onPostExecute still runs and
         * tries to open the file.
         */
        @Override
        protected String doInBackground(String... params) {
            try
            {
                iPDF=1;
                CreatePDFReport();
            }
            catch(Exception ex)
            {
                Log.d("REPORT", "doInBackground: "+ ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            Log.d("ANDRO_ASYNC", text[0]);
        }

        /**
         * This runs on the UI thread, which is why the progress layout is hidden here rather than
         * in doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            LayProg.setVisibility(View.GONE);
            String strreportname=txtreportname.getText().toString();
            Uri path=clsFunctions.prcCopyOpenPDF(FamilyMasterMembersInfo.this.getApplicationContext(),"FIC",strreportname+".pdf");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            // The read-grant flag lets whichever viewer app the user chooses open the content URI.
            intent.setFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent target = Intent.createChooser(intent, "Open File");

            startActivityForResult(target,1);
        }
    }

    class TableHeader extends PdfPageEventHelper {
        PdfTemplate total;

        /**
         * Allows us to change the content of the header.
         * @param header The new String content for the header.
         */
        public void setHeader(String header) {

            this.header = header;
        }
        String header;

        /**
         * Creates the PdfTemplate that will hold the total number of pages.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // This is a 30 by 16 point placeholder whose text is only filled in by
            // onCloseDocument, after every page exists.
            total = writer.getDirectContent().createTemplate(30, 16);

        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {

        }

        /**
         * Adds the cover header (family, address, letter head and profile photo) to the first page.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            PdfContentByte cb = writer.getDirectContent();
            // The cover block is drawn on the first page only. Coordinates are PDF points measured
            // from the bottom-left corner.
            if(writer.getPageNumber()==1) {

                // MemName is concatenated without quotes, so it must hold a numeric key for this
                // query and the address query below to match.
                Chunk cSubheading = new Chunk("Prepared for - " + clsfunctions.GETSINGLEStr(db,"Select FamilyName From FamilyMaster Where PrimeKey=" + MemName));
                Font fontsubreport = FontFactory.getFont("Times-Roman", 20, Font.BOLD);
                fontsubreport.setColor(com.itextpdf.text.BaseColor.BLACK);
                cSubheading.setFont(fontsubreport);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(cSubheading), 298, 185, 0);

                Chunk cSubheadingaddress = new Chunk(clsfunctions.GETSINGLEStr(db,"select Address from FamilyMemberMaster where Family_PrimeKey=" + MemName + " limit 1" ));
                Font fontsubreportaddress = FontFactory.getFont("Times-Roman", 12, Font.BOLD);
                fontsubreportaddress.setColor(com.itextpdf.text.BaseColor.BLACK);
                cSubheadingaddress.setFont(fontsubreportaddress);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(cSubheadingaddress), 298, 165, 0);

                Chunk cheading = new Chunk(clsfunctions.fnGetClientName());
                Font fontreport = FontFactory.getFont("Times-Roman", 40, Font.BOLD);
                fontreport.setColor(bColor);
                cheading.setFont(fontreport);
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(cheading), 290, 183, 0);

                // The four letter-head lines are drawn at y 113, 88, 63 and 38, 25 points apart,
                // and all start at x 200.
                Chunk c1head = new Chunk(clsfunctions.fnGetLetterHead(db,0));
                Font font1head = FontFactory.getFont("Arial", 22, Font.BOLD);
                font1head.setColor(new BaseColor(128,128,128));
                c1head.setFont(font1head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c1head), 200, 113, 0);

                Chunk c2head = new Chunk(clsfunctions.fnGetLetterHead(db,1));
                Font font2head = FontFactory.getFont("Arial", 20, Font.BOLD);
                font2head.setColor(new BaseColor(128,128,128));
                c2head.setFont(font2head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c2head), 200, 88, 0);

                Chunk c3head = new Chunk(clsfunctions.fnGetLetterHead(db,2));
                Font font3head = FontFactory.getFont("Arial", 20, Font.BOLD);
                font3head.setColor(new BaseColor(128,128,128));
                c3head.setFont(font3head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c3head), 200, 63, 0);

                Chunk c4head = new Chunk(clsfunctions.fnGetLetterHead(db,3));
                Font font4head = FontFactory.getFont("Arial", 20, Font.BOLD);
                font4head.setColor(new BaseColor(128,128,128));
                c4head.setFont(font4head);
                ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, new Phrase(c4head), 200, 38, 0);
                Image img;

                ContextWrapper cw = new ContextWrapper(FamilyMasterMembersInfo.this);
                File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
                Bitmap bm = BitmapFactory.decodeFile(new File(directory, "photo.png").getAbsolutePath());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 90 has no effect. The bitmap is re-encoded
                // only to get bytes for Image.getInstance.
                bm.compress(Bitmap.CompressFormat.PNG, 90, baos);
                try {
                    img = Image.getInstance(baos.toByteArray());
                    // The image is scaled to fit within a 100 by 100 point box with its aspect
                    // ratio kept. Its lower-left corner is placed at (90, 33).
                    img.scaleToFit(100,100);
                    img.setAbsolutePosition(90f, 33f);
                    PdfContentByte canvas = writer.getDirectContent();
                    canvas.addImage(img);
                } catch (BadElementException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Fills out the total number of pages before the document is closed.
         */
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {

            // When the document closes, the writer has already moved past the last page, so
            // subtracting 1 gives the real page count.
            ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                    new Phrase(String.valueOf(writer.getPageNumber() - 1)),
                    2, 2, 0);

        }
    }

}
