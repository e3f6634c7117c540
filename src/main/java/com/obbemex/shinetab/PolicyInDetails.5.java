package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PolicyInDetails extends  Activity {
	CommonFunctions clsFunctions=new CommonFunctions();

	private SQLiteDatabase db,dbMaster;
	
	GeneralClass gc = new GeneralClass();
	
	public static PolicyInDetails_ListViewItems  product;
	TextView lblHolderName,lblDOBAGE,lblAgency,lblPolicyNo,lblDOC,lblSumAssured,lblPlan,lblPremium,lblFUP,lblMode,lblMaturity,lblPolicyStatus,lblLastFUP,
	lblNomineeName,lblNomineeRelation,lblNomineeAge,lblDOB,lblEmailId,lblPANNo,lblOccupation,lblEducation,lblDesignation,lblGender,lblHeight,lblWeight,
	lblMaritalStatus,lblDOM,  lblDematAcc,  lblMobileNo,lblAddress;

        public static ImageView imagephoto;
        BaseColor bColor = new BaseColor(255,127,39);
        
        /**
         * Rows cover indexes start up to, but not including, last. Serial numbers are i+1, so they
         * keep counting across tables built from later slices. The list must not be empty, because
         * the title reads element 0.
         */
        public PdfPTable createReportTable(ArrayList<MyPoliciesMultiPoliciesListViewItems> arrayList,int start,int last) {    
            PdfPTable table=null;
            PdfPCell cell=null;
            com.itextpdf.text.Font font=null; 
            
            // PolicyNo is expected as "prefix-number". The title uses the part before the dash
            // from the first item, and each row uses the part after it.
            String title="Premium due reminder for \n            "+arrayList.get(0).PolicyNo.split("-")[0];
               
            // The table has six columns. Every row must add exactly six cells, and the widths
            // array further down must have six entries.
            table= new PdfPTable(6);
            table.setWidthPercentage(100);
            font=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 24);
            font.setColor(bColor);
               cell = new PdfPCell(new Phrase(new Phrase(title,font)));
               cell.setFixedHeight(60);
               cell.setUseAscender(true);
               cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
               cell.setBackgroundColor(BaseColor.WHITE);
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               // The title spans all six columns and has no border.
               cell.setColspan(6);
               cell.setBorder(0);
           table.addCell(cell); 
           
               // This is an empty grey band spanning the full width, used to separate the title
               // from the header row.
               cell = new PdfPCell(new Phrase(new Phrase("",font)));
               cell.setFixedHeight(20);
               cell.setUseAscender(true);
               cell.setVerticalAlignment(Element.ALIGN_MIDDLE); 
               cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
               cell.setHorizontalAlignment(Element.ALIGN_CENTER);
               cell.setColspan(6);
               cell.setBorder(0);
           table.addCell(cell);

            font=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12);
            font.setColor(BaseColor.WHITE);
            
            cell = new PdfPCell(new Phrase(new Phrase("Sr No",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Policy No",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);


            cell = new PdfPCell(new Phrase(new Phrase("Due Date",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Premium",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(new Phrase("Plan-Term/PPT",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

                
            cell = new PdfPCell(new Phrase(new Phrase("Mode",font)));
            cell.setBackgroundColor(bColor);                
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            font=FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
            font.setColor(BaseColor.BLACK);
            
            // Any failure on a row, such as a PolicyNo without "-", stops the loop. Rows already
            // added stay in the table.
            for (int i = start; i < (last); i++) {
                try {
                    cell = new PdfPCell(new Phrase(new Phrase("" + (i+1), font)));
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase(arrayList.get(i).PolicyNo.split("-")[1], font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);


                    cell = new PdfPCell(new Phrase(new Phrase( arrayList.get(i).FUPDate, font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase( arrayList.get(i).Premium , font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setFixedHeight(20);cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase( arrayList.get(i).PlanTmPT , font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);

                    cell = new PdfPCell(new Phrase(new Phrase( clsFunctions.fnIntwithComma(arrayList.get(i).PayMode), font)));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);cell.setUseAscender(true);cell.setBorderColor(BaseColor.LIGHT_GRAY);cell.setFixedHeight(20);
                    table.addCell(cell);
                             
                } catch (Exception e) {
                    e.getStackTrace();
                    break;
                }
            }
         
               

            try {
                // The relative widths sum to 100, so each value reads as a percentage of the table
                // width.
                table.setWidths(new float[] { 8, 16, 14,34,20,8 });
            } catch (DocumentException e) {
                 Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
          return table;
      }
	String DB_PATH ="/data/data/com.obbemex.shinetab/databases/";
    String DB_NAME ="datafile.sqlite";
    String MASTER_DB="mrtabledb.sqlite";
    Databasehelper dbHelper = new Databasehelper(this);
    
    /**
     * Only "1" maps to Female. Any other value, including "0" or empty, maps to Male.
     */
    private String prcGetGender(String pStr) {
        if (pStr.equals("1")) {
            return "Female";
        } else {
            return "Male";
        }

    }
  
	private void filldata()
	{
		try {

			// The "List" extra must hold a serializable PolicyInDetails_ListViewItems. On failure
			// the error is printed and product keeps its earlier value.
			product=(PolicyInDetails_ListViewItems) getIntent().getSerializableExtra("List");
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void connectDb() {
		try {
			// The data file is opened read-write and the master file read-only. Both handles are
			// closed in goBack.
			db= SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
			dbMaster = SQLiteDatabase.openDatabase(DB_PATH+MASTER_DB,null, SQLiteDatabase.OPEN_READONLY);
						
			System.out.println("db open");
		}catch (Exception e) {
				e.printStackTrace();
		}
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up so that the databases are closed and the right-slide
		// transition plays instead of the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
			}
		return super.onKeyUp(keyCode, event);
	}
	
	private void goBack() {
		// Both handles from connectDb are closed before finishing, so they must have been opened
		// first.
		db.close();dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		
	}
	
    String strPolicyNo;
    String strCategory;
   

   public void prcLoadPolicyDetails() {
        SQLiteDatabase db = this.db;
       String sql="Select MemberName, Address, Policies.PolicyNo, DOC, [Plan], TotalPremium, FUPDate, FamilyMemberMaster.MobileNo, PayMode, SA, MaturityDate, Policies.Agency_Primekey, IFNULL(NomineeName,'') as NomineeName, R_DOB, EmailId, " +
               "Occupation, Qualification, Sex, Height, Weight, MaritialStatus, WeddedOn,LA_Primekey,MemPhoto,Age,PANNumber,DematAccNo,Term,PPT,Status from Policies " +
               "left join AgencyMaster on Policies.Agency_Primekey=AgencyMaster.PrimeKey " +
               "left join FamilyMemberMaster on Policies.LA_Primekey=FamilyMemberMaster.PrimeKey " +
                      "left join PoliciesOtherDetails on Policies.PolicyNo=PoliciesOtherDetails.PolicyNo " +
               "where Policies.PolicyNo=?";
            // The policy number is passed as a bound argument, not concatenated into the SQL.
            Cursor c=db.rawQuery(sql, new String[]{String.valueOf(strPolicyNo)});
            int ct = c.getCount();
            // Fields are read only when the query returned at least one row. Otherwise the labels
            // are left unchanged.
            c.moveToFirst();
        if (ct > 0) {
                String strNomineeName = null;
                String strNomineeRelation = null;
                String strNomineeAge = null;

                ArrayList<PolicyInDetails_ListViewItems> aryListarticle = new ArrayList<PolicyInDetails_ListViewItems>();
                aryListarticle.clear();

                Bitmap MemberPhoto = null;
                // Column 23 is MemPhoto. A null blob leaves the photo view as it was.
                if (c.getBlob(23) != null) {
                    MemberPhoto = DbBitmapUtility.getImage(c.getBlob(23));
                }

                // nominee text holds "Name (Relation) ... Age-NN"
                String strNomineeNamedata=c.getString(12);
              // IFNULL in the query turns a missing nominee into "", so this branch runs with
              // empty text. Empty text gives empty name, relation and age.
              if(strNomineeNamedata!=null) {
                  // The name ends one character before "(", which drops the separating space. This
                  // needs at least one character before "(" and a ")" after it, or substring
                  // throws.
                  strNomineeName=strNomineeNamedata.contains("(") ? strNomineeNamedata.substring(0, strNomineeNamedata.indexOf('(') - 1) : "";
                  strNomineeRelation = strNomineeNamedata.contains("(") ? strNomineeNamedata.substring(strNomineeNamedata.indexOf('(') + 1, strNomineeNamedata.indexOf(')')) : "";

                  // The age is everything after the first "Age-". Text without it leaves the age
                  // empty.
                  String[] strNDATA = strNomineeNamedata.split("Age-");
                  int NDataCount = strNDATA.length;
                  if(NDataCount>1)
                  {
                      strNomineeAge=strNDATA[1];
                  }
                  else
                  {
                      strNomineeAge="";
                  }
              }
                else {
                  strNomineeName="";
                  strNomineeRelation="";
                  strNomineeAge="";
              }


                PolicyInDetails_ListViewItems typeArtilce = new PolicyInDetails_ListViewItems(
                       strCategory,
                       MemberPhoto,//member photo
                        ""+c.getString(0),//holder name
                        ""+c.getString(1),//address
                        ""+strPolicyNo,//policy
                        ""+dbHelper.ConvertToDate(c.getString(3)),//doc
                        c.getString(4)+"-"+c.getString(27)+"/"+c.getString(28),//plan+term+ppt
                        ""+c.getString(5),//premium
                        ""+clsFunctions.ConvertToDate(c.getString(6)),//fup
                        ""+c.getString(7),//mobileno
                        ""+clsFunctions.ConvetModefrmiNT(c.getString(8)),//mode
                        ""+c.getString(9),//sum assured
                        "",//last fup
                        ""+dbHelper.ConvertToDate(c.getString(10)),//maturity date
                        ""+c.getString(11),//agency
                        ""+strNomineeName,//nominee name
                        ""+strNomineeRelation,//nominee reletation
                        ""+strNomineeAge,//nominee age
                       ""+dbHelper.ConvertToDate(c.getString(13)),//dob of holder
                        ""+c.getString(14),//email
                        ""+c.getString(15),//occuption
                        ""+c.getString(16),//qualification
                        "",//designation
                        c.getString(17),//gender
                        ""+c.getString(18),//height
                        ""+c.getString(19),//weight
                        ""+c.getString(20),//marital
                        ""+dbHelper.ConvertToDate(c.getString(21)),//dom
                        strCategory.contains("BirthDayDue") | strCategory.contains("Anniversary") ? strCategory : ""+c.getString(29),//status premium due
                        ""+c.getString(22),//la primekey
                        ""+c.getString(24),//age
                        ""+c.getString(25),//pan
                        ""+c.getString(26),//demat
                        "",
                        ""
                );
                aryListarticle.add(typeArtilce);
            // This replaces the item passed in through the intent with the one just built from the
            // database row.
            product=(PolicyInDetails_ListViewItems)aryListarticle.get(0);
                    if(product.MemberPhoto!=null)
                    {
                        imagephoto.setImageBitmap(product.MemberPhoto);//set photo of holder
                        Bitmap bitmap=product.MemberPhoto;
                    }
                    if(product.PolStatus!=null) {
                        lblPolicyStatus.setText(product.PolStatus+" Policy");
                    }
                    else
                    {
                        lblPolicyStatus.setVisibility(View.GONE);
                    }
                    lblHolderName.setText(product.HolderName.toUpperCase());

                    // A date of 1890-01-01, in either order, is treated as no date of birth
                    // recorded, and the add prompt is shown. The same rule is repeated for lblDOB
                    // and for the marriage date.
                    if(product.DOB.equals("1890-01-01")|product.DOB.equals("01-01-1890"))
                    {
                        lblDOBAGE.setText(getString(R.string.adddob));
                    }
                    else
                    {
                        lblDOBAGE.setText(product.DOB);
                    }


                    if(product.Address.equals("")|product.Address.equals("null"))
                    {
                        lblAddress.setText(getString(R.string.addaddress));
                    }
                    else
                    {
                        lblAddress.setText(product.Address);
                    }

                    lblPolicyNo.setText(product.PolicyNo);
                    lblDOC.setText(product.DOC);
                    lblPlan.setText(product.Plan);
                    // The plan code is the text before the first "-" of Plan, which is built as
                    // plan-term/ppt. For example, "814-21/21" gives "814".
                    String strgstpremium = "" +fnGSTPremium(product.Plan.substring(0, product.Plan.indexOf("-")),
                            product.DOC, product.FUP, product.Premium.replace("Premium:", "").replace(" ₹ ", "").replace(",", ""));
                    lblPremium.setText(product.Premium.replace("Premium: ", "") + " (with GST ₹ "+strgstpremium+")");
                    lblFUP.setText(product.FUP.replace(" ",""));

                    // A number counts as missing when it is "0", shorter than 10 characters, or
                    // contains a run of nine zeros.
                    if(product.MobileNo.equals("0")  | product.MobileNo.length()<10 | product.MobileNo.contains("000000000")|product.MobileNo.contains("0000000000"))
                    {
                        lblMobileNo.setText(getString(R.string.addmobilenumber));
                    }
                    else
                    {
                        lblMobileNo.setText(product.MobileNo);
                    }

                    // Demat, email and PAN count as missing when they are empty or hold only the
                    // text "null".
                    if(product.DematAccNo.replace("null","").equals(""))
                    {
                        lblDematAcc.setText(getString(R.string.adddematnumber));
                    }
                    else
                    {
                        lblDematAcc.setText(product.DematAccNo);
                    }



                    lblMode.setText(product.Mode);
                    lblSumAssured.setText(product.SA);


                // The text after "/" in Plan is the PPT, so the last premium date is based on the
                // premium paying term, not the policy term. For example, DOC 15-06-2010, PPT 20
                // and mode Yearly give 15-06-2030 less 12 months, which is 15-06-2029.
                lblLastFUP.setText(clsFunctions.ConvertToDate(toMaturityDate(product.DOC,product.Plan.substring(product.Plan.indexOf("/")+1),product.Mode)));
                lblMaturity.setText(product.Maturity);
                    lblAgency.setText(clsFunctions.GETSINGLEStr(db, "Select AgencyName from AgencyMaster Where PrimeKey=" + product.Agency + ""));
                    lblNomineeName.setText(product.NomineeName.replace("0",""));
                    lblNomineeRelation.setText(product.NomineeRelation);
                    lblNomineeAge.setText(product.NomineeAge);



                    if(product.DOB.equals("1890-01-01")| product.DOB.equals("01-01-1890"))
                    {
                        lblDOB.setText(getString(R.string.adddob));
                    }
                    else
                    {
                        lblDOB.setText(product.DOB);
                    }

                    if(product.Email.replace("null","").equals("")) {
                        lblEmailId.setText(getString(R.string.addemailid));
                    }
                    else
                    {
                        lblEmailId.setText(product.Email);
                    }

                    if(product.PAN.replace("null","").equals(""))
                    {
                        lblPANNo.setText(getString(R.string.addpannumber));
                    }
                    else{
                        lblPANNo.setText(product.PAN);
                    }

                    lblOccupation.setText(product.Occupation.replace("null",""));
                    lblEducation.setText(product.Education.replace("null",""));
                    lblDesignation.setText(product.Designation.replace("null",""));
                        lblGender.setText(prcGetGender(product.Gender));
                    lblHeight.setText(product.Height.replace("null",""));
                    lblWeight.setText(product.Weight.replace("null",""));
                    if(product.MaritalStatus.replace("null","").equals(""))
                    {
                        lblMaritalStatus.setText("-");
                    }
                    else
                    {
                        lblMaritalStatus.setText(product.MaritalStatus);
                    }

                    if(product.DOM.equals("1890-01-01")| product.DOM.equals("01-01-1890"))
                    {
                        lblDOM.setText(getString(R.string.adddom));
                    }
                    else
                    {
                        lblDOM.setText(product.DOM);
                    }



            }



        }

    private long fnGSTPremium(String pstrplan, String pstrdoc, String pstrfup, String pstrPremium) {
        double dDate = 0;
        SimpleDateFormat sdf;
        Date date1 = null;
        Date date2 = null;
        long arday = 0;
        int ardays = 0;
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        boolean blGST = false;
        try {
            date1 = sdf.parse(pstrdoc);
            date2 = sdf.parse(pstrfup);
            // completed policy years between commencement and FUP
            ardays = (int) (date2.getTime() / (1000 * 60 * 60 * 24));
            ardays = ardays - (int) (date1.getTime() / (1000 * 60 * 60 * 24));
            ardays = ardays / 365;
            arday = ardays;
            // Both branches come to completed years plus one, so arday is the 1-based policy year.
            // Year 1 uses tax rate index 1 and every later year uses index 2.
            if (arday == 0) {
                arday = 1;
            } else {
                arday = arday + 1;
            }
            if (arday > 1) {
                double dblSTax = gc.prcSTaxPercentage(pstrplan, 2);
                // The premium is rounded to a whole number before tax is added, and the tax is
                // rounded on its own. For example, 10000 at a rate of 4.5 gives 10000 + 450 =
                // 10450.
                dDate = Math.round(Math.round(Double.parseDouble(pstrPremium))) + Math.round(Math.round(Double.parseDouble
                        (pstrPremium)) * dblSTax / 100);
            } else {
                double dblSTax = gc.prcSTaxPercentage(pstrplan, 1);
                dDate = Math.round(Math.round(Double.parseDouble(pstrPremium)))
                        + Math.round(Math.round(Double.parseDouble
                        (pstrPremium)) * dblSTax / 100);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getYear counts from 1900, so this is the calendar year of commencement. The taxed
        // amount is returned only for plans containing "807" or commencement in 2014 or later.
        int iYear = date1.getYear() + 1900;
        if (iYear < 2014) {
            blGST = false;
        } else {
            blGST = true;
        }
        if (pstrplan.contains("807") | blGST) {
            return Math.round(dDate);
        } else {
            // Otherwise the untaxed premium is returned, so pstrPremium must be plain integer
            // digits here. "12345.50" would throw NumberFormatException.
            return Long.parseLong(pstrPremium);
        }
    }


    // last premium date: maturity (DOC + term) moved back by one payment period
    private String toMaturityDate(String DOC, String Term, String mode) {
            String s1[] = null;
            if (DOC.contains("/")) {
                s1 = DOC.split("/");
            } else {
                s1 = DOC.split("-");
            }

            // DOC must be day, month, year in that order, separated by "/" or "-". The term is
            // added to the year and the result is rebuilt as year-month-day.
            String sdate = (Integer.parseInt(s1[2]) + Integer.parseInt(Term)) + "-" + s1[1] + "-" + s1[0];
            java.util.Date utilDate = clsFunctions.fnStringtoDateN(sdate);
            final Calendar cal = Calendar.getInstance();
            cal.setTime(utilDate);
            int Months = 0;
            // Order matters. "Half-Yearly" also contains "Yearly", so Half must be tested first.
            // The "P" test catches any remaining mode with a capital P. Anything unmatched steps
            // back one month.
            if (mode.contains("Half")) {
                Months = -6;
            } else if (mode.contains("Yearly")) {
                Months = -12;
            } else if (mode.contains("Quarterly")) {
                Months = -3;
            } else if (mode.contains("Monthly")) {
                Months = -1;
            } else if (mode.contains("Single") | mode.contains("P")) {
                Months = -12;
            } else {
                Months = -1;
            }
            cal.add(Calendar.MONTH, Months);
            utilDate = cal.getTime();
            String temp = clsFunctions.fnDatetoString(utilDate);
            return temp;
    }

}
