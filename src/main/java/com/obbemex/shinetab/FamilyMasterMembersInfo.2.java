package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

public class FamilyMasterMembersInfo extends Activity {

	public static EditText editName;
	public static TextView lblCnt;

	private SQLiteDatabase db;
	Databasehelper dbHandler = new Databasehelper(FamilyMasterMembersInfo.this);
	CommonFunctions clsfunctions = new CommonFunctions();
	FamilyMemberMergeListAdapter adapterMembers;
	CalendarDesignAdapter adapterDesign;
	ProgressBar ProgBarH;
	LinearLayout LayProg;
	Context context;
	String MemName,RptName;
	String isSel = "insured";
	
	Button btnAddMembers;
	ImageButton btnPDF, btnMenu,btnAddressEdit;
	ListView listview,listview1;
	TextView lblAddPP, lblHeading, lblAddress, lblFamilyCount, lblFamilyPolicyCount,
			lblFamilyPremiumYly, lblFamilyPremiumSingle, lblFamilyInsurance, lblFamilyPCHeading,lblMemberCount,tvDeleteMembers;
	
	TextView lblJAN, lblFEB, lblMAR, lblAPR, lblMAY, lblJUN, lblJUL, lblAUG, lblSEP, lblOCT, lblNOV, lblDEC;
	TextView lblJANHeading, lblFEBHeading, lblMARHeading, lblAPRHeading, lblMAYHeading, lblJUNHeading,lblJULHeading;
	TextView lblAUGHeading, lblSEPHeading, lblOCTHeading, lblNOVHeading, lblDECHeading;
	
	TextView footer;
	FrameLayout footerLayout;

	//Menu Items
	ImageButton btnCalendarPDF;
	
	
	TextView txtreportname;
	ArrayList<CalendarDesignListItem> designArray = new ArrayList<CalendarDesignListItem>();
	
	int showPremCalc = 0, showCurrentStatus = 0, showCashFlow = 0, showReturns = 0;
	Spinner cmbCoverPage;
	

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

}
