/*
 * Builds a premium quote screen for plan 904, a health cover priced per family member. connectDb
 * opens the SQLite file and prcMaturity then reads every row of forplan904. For each row it prices
 * a yearly and a half-yearly premium from the base rate, a term rider and a DAB add-on, adds 18%
 * tax, and keeps running totals in fields. The quote text goes into a single label, which the
 * share and SMS buttons resend. The commission button strips the tax back out of the yearly total
 * before handing it to CommissionReport.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

public class PremiumResult904 extends Activity{

	/**
	 * Joined to DB_PATH in connectDb to form the full path of the file that is opened read-write.
	 */
	private static final String DB_NAME = "datafile.sqlite";

	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	
	/**
	 * Set by connectDb and closed by goBack. Every rate, tax, signature and commission lookup goes
	 * through this handle.
	 */
	private SQLiteDatabase db;
	Button btnmedicalrequirement,btncommission;
	TextView lblName,lblAge,lblPlan,lblIDB,lblTermRiderSA,lblDABSA,lblSA,lblYly1,labelofSA;
	TextView lblMoneybackText,lblSAReturns,lblTotalBonus,lblTotalFAB,lblTotalGA,lblTotalLoyalty,lblTotalMaturity,lblTotalMoneyBack,lblTotalPremiumReturns;
	TableRow tblrowDABSA,tblrowMode,tblrowYly,tblrowHly,tblrowQly,tblrowMly,tblrowDaily,tblrowECS,tblrowSingle;
	TableRow tblSAReturns,tblTotalBonus,tblTotalFAB,tblTotalGA,tblTotalLoyalty,tblTotalMaturity,tblTotalMoneyBack,tblTotalPremiumReturns;
	
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	String Planid,CName,Age,Term,SA,DAB,PPT,Bonus,FAB,Loyalty;
	String Signature="";
	Double TotalMaturity;
	/**
	 * Unsuffixed premiums hold the current member's figure after the add-ons. The 1 copies feed
	 * that member's message line, and the 2 fields are running totals over all rows.
	 */
	double YlyPremium=0.0,HlyPremium=0.0,QlyPremium=0.0,MlyPremium=0.0,SSSPremium=0.0,SinglePremium=0.0,DailyPremium=0.0;
	double YlyPremium1=0.0,HlyPremium1=0.0,QlyPremium1=0.0,MlyPremium1=0.0,SSSPremium1=0.0;
	double YlyPremium2=0.0,HlyPremium2=0.0,QlyPremium2=0.0,MlyPremium2=0.0,SSSPremium2=0.0;
	double TotalBonus=0.0,TotalFAB=0.0,SAReturns=0.0,GAReturn=0.0,LoyaltyRetun=0.0,PremiumReturn=0.0,TotalMoneyBack=0.0;
	/**
	 * Tax percentages for years one and two come from gc in prcMaturity. They are used to turn a
	 * tax-inclusive total back into a net premium.
	 */
	double IstYrSerTaxPer=0.0,IIYrSerTaxPer=0.0;
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premiumresult904);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm != null) imm.toggleSoftInput(0, 1); 

		

	    lblName  = (TextView)findViewById(R.id.name904);
		lblAge   = (TextView)findViewById(R.id.age904);
		lblPlan  = (TextView)findViewById(R.id.plan904);
		lblIDB  = (TextView)findViewById(R.id.IDB904);
		lblTermRiderSA  = (TextView)findViewById(R.id.TermRider904);
		labelofSA  = (TextView)findViewById(R.id.lblSAText904);
		lblSA    = (TextView)findViewById(R.id.SA904);
		lblDABSA = (TextView)findViewById(R.id.DABSA904);
		lblYly1   = (TextView)findViewById(R.id.YearlyFYr904);
		
		
		tblrowDABSA = (TableRow)findViewById(R.id.RowDAB904);
		
		tblrowMode  = (TableRow)findViewById(R.id.RowMode904);
		tblrowYly   = (TableRow)findViewById(R.id.RowYearly904);
		tblrowHly   = (TableRow)findViewById(R.id.RowHalfYearly904);
	
		tblrowDaily = (TableRow)findViewById(R.id.RowDaily904);
		
		
		btncommission     = (Button)findViewById(R.id.btnCommission904);
		
		
		// Must run before prcMaturity, which queries db straight away to fill the labels and
		// totals.
		connectDb();
		prcMaturity();
		
		
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBackHeading);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 goBack();
			}
		});
		
		
		Button btnsend     = (Button)findViewById(R.id.btnSendSMS904);
		btnsend.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 prcSendSMS();
			}
		});
		
		Button btnShare     = (Button)findViewById(R.id.btnShare904);
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				prcShare();
			}
		});
		

		
		
		btncommission.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				
				Planid = "904";
				CName = getIntent().getStringExtra("ClientName");
				// Age is read back from the label that prcMaturity filled from the "Self" row, not
				// from the intent.
				int age = Integer.parseInt(lblAge.getText().toString());
				// Term is 60 minus age, capped at 35. Age 30 gives 30, while age 20 gives 40,
				// which is capped to 35. The same value is sent as both Term and PPT.
				int term = 60-age;
				term = term > 35 ? 35 : term;
				
				 Intent ProductDetailsIntent = new Intent(PremiumResult904.this, CommissionReport.class);
	             ProductDetailsIntent.putExtra("PlanNo", Planid);            
	             ProductDetailsIntent.putExtra("ClientName", CName);
	             ProductDetailsIntent.putExtra("Age",age+"");
	             ProductDetailsIntent.putExtra("Term",term);
	             ProductDetailsIntent.putExtra("PPT",term);
	             ProductDetailsIntent.putExtra("SA","0");
	             ProductDetailsIntent.putExtra("DAB","0");
	             ProductDetailsIntent.putExtra("TRSA","0");
	             // Removes tax from the total yearly premium. With a tax of 18, a total of 11800
	             // becomes 11800*100/118 = 10000.
	             double prem = YlyPremium2 * 100/(IstYrSerTaxPer+100);
	             ProductDetailsIntent.putExtra("PremiumA",Math.round(prem)+"");
	             ProductDetailsIntent.putExtra("Bonus","0");
	             ProductDetailsIntent.putExtra("FAB","0");
	             ProductDetailsIntent.putExtra("Loyalty","0");
	             startActivity(ProductDetailsIntent);
	             overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				
			}
		});


	}

		
		




/**
 * Reads the table's columns by position: 1 name, 2 relation, 3 gender, 4 age, 5 IDB cover, 6 SA, 7
 * DAB SA, 8 term rider SA. Header labels are written only for rows whose relation contains "Self",
 * so with several such rows the last one wins.
 */
private void prcMaturity(){
	Cursor c = db.rawQuery("SELECT * FROM forplan904", null);
	int rows = c.getCount();
	
	if(rows >= 1){
		c.moveToFirst();
		
		String pn="904",n="",a="";
		String msg = "";
		Planid = pn;
		for(int u = 0; u < rows; u++){
	        n = c.getString(1);   
	        CName = n;
	        a  = c.getString(4);
	        int age = Integer.parseInt(a);
	        // This plan-label term uses 80 minus age, capped at 35. Age 50 gives 30, and age 40
	        // gives 40, which is capped to 35.
	        int term = 80 - Integer.parseInt(a);
	        term = term > 35 ? 35 : term;
	        int idbper = Integer.parseInt(c.getString(5));
	       
	        
	        long SA = Integer.parseInt(c.getString(6));
	        long DAB = Long.parseLong(c.getString(7));
	        long TR = Long.parseLong(c.getString(8));
	        String Relation = c.getString(2);
	        String Gender = c.getString(3);
	        if(Relation.contains("Self")){
	        	lblName.setText(CName);
	        	lblAge.setText(age+"");
	        	lblPlan.setText(Planid+"/"+term+"/"+term);
	        	lblSA.setText(SA+"");
	        	lblDABSA.setText(DAB+"");
	        	lblTermRiderSA.setText(TR+"");
	        	lblIDB.setText(idbper+"");
	        }
	         
	        
	        YlyPremium  = prcCalcPremium(idbper,age,Relation,Gender,"Yearly");
	        HlyPremium  = prcCalcPremium(idbper,age,Relation,Gender,"Half Yearly");
	       
						
	        // Add-ons are applied in order: base, then rider, then DAB. The half-yearly calls also
	        // receive YlyPremium, which has already been raised by the yearly add-on.
	        YlyPremium  = YlyPremium + prcCalcTermRider(age,TR,YlyPremium,"Yearly");
	        HlyPremium  = HlyPremium + prcCalcTermRider(age,TR,YlyPremium,"Half Yearly");
	       
						
	        YlyPremium  = YlyPremium + prcCalcDAB(age,DAB,YlyPremium,"Yearly");
	        HlyPremium  = HlyPremium + prcCalcDAB(age,DAB,YlyPremium,"Half Yearly");
	      
						
	        IstYrSerTaxPer = gc.prcSTaxPercentage (Planid, 1);
	        IIYrSerTaxPer = gc.prcSTaxPercentage (Planid, 2);  
						
	        YlyPremium1 = YlyPremium;
	        HlyPremium1 = HlyPremium;
            
	      //Y
	        YlyPremium2 = YlyPremium2+YlyPremium1;
	        //H
	        HlyPremium2 = HlyPremium2+HlyPremium1;
	     
	     
			msg+= "Premium for "+CName+"(IDB- "+idbper+")";					
			msg+= "\nAge : "+age;
			msg+= "\nYearly : "+YlyPremium1;
			msg+= "\nHalf Yearly : "+HlyPremium1+"\n\n";
				
			
	        			     
			c.moveToNext();
		}
		// The combined total block is appended only when more than one member row exists.
		if(rows > 1){
		msg+= "Total Premium:";
		msg+= "\nYearly : "+YlyPremium2;
		msg+= "\nHalf Yearly : "+HlyPremium2;
		}				
		// The whole multi-member text sits in this one label, which prcShare and prcSendSMS copy
		// as their message body.
		lblYly1.setText(msg);
		
	}		
		
}

/**
 * Sends the quote label text through the system share chooser as plain text. A fixed tax note and
 * a maturity figure of "0" are appended after it.
 */
private void prcShare(){
	String msg,msgMat = "0";
			
			
	Planid = "904";
	CName = lblName.getText().toString();
    int age = Integer.parseInt(lblAge.getText().toString());
    int IDB = Integer.parseInt(lblIDB.getText().toString());
    long DAB = Long.parseLong(lblDABSA.getText().toString());
    long TR = Long.parseLong(lblTermRiderSA.getText().toString());
    
    msg     = "LIC Plan: "+Planid+" Premium Details\n";
    msg      = msg + lblYly1.getText().toString();
    msg      = msg + "\nNote: Included service tax @ 18.00%";
    
    
    msg     = msg + "\nApprox Return Maturity: "+msgMat;
    // Stores the LetterHead signature in the field, so a later SMS also carries it. A signature is
    // appended only if it is longer than one character.
    Signature = ds.getSingleStr(db, "Select Signature From LetterHead");
    if(Signature.length() > 1){
        msg = msg +"\n"+Signature;
      } 
	Intent emailIntent = new Intent();
    emailIntent.setAction(Intent.ACTION_SEND);                
    emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
    emailIntent.setType("text/plain");
    startActivity(emailIntent);		
}

/**
 * Opens an SMS composer with no recipient in the "smsto:" URI, so the user picks one. Signature is
 * "" until prcShare or prcSettings sets it.
 */
private void prcSendSMS(){
	String msg,msgMat = "0";
	
	Planid = "904";
	CName = lblName.getText().toString();
    int age = Integer.parseInt(lblAge.getText().toString());
    int IDB = Integer.parseInt(lblIDB.getText().toString());
    long DAB = Long.parseLong(lblDABSA.getText().toString());
    long TR = Long.parseLong(lblTermRiderSA.getText().toString());
    
    msg     = "LIC Plan: "+Planid+" Premium Details\n";
    msg      = msg + lblYly1.getText().toString();
    msg      = msg + "\nNote: Included service tax @ 18.00%";
    
    
    msg     = msg + "\nApprox Return Maturity: "+msgMat;
    
    
   
   
    if(Signature.length() > 1){
      msg = msg +"\n"+Signature;
      
  	}
      
    Uri uri = Uri.parse("smsto:");
    Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
    smsIntent.putExtra("sms_body", msg);
    startActivity(smsIntent);
	
}

/**
 * Each commission figure is the net annual premium times a rate from gc for year 1, year 2 and
 * year 5. The bonus commission is year-one commission times the bonus rate.
 */
private void prcCommisssion(){
	double YrA = 0,Y1 = 0,Y2 = 0,Y5 = 0,YT = 0;
	
	Planid = "904";
	CName = getIntent().getStringExtra("ClientName");
    int age = Integer.parseInt(lblAge.getText().toString());
    int term = 60-age;
    term = term > 35 ? 35 : term;
	String ppt = term+"";
    
    String msg = "Plan\t\t\t: "+Planid+" / "+term+" / "+ppt;
   
    YrA = (YlyPremium2 * 100)/(IstYrSerTaxPer + 100);
    
    Y1 = YrA * gc.fnGetCommRate(db, 904, term, Integer.parseInt(ppt), "Y", 1, false);
    Y2 = YrA * gc.fnGetCommRate(db, 904, term, Integer.parseInt(ppt), "Y", 2, false);
    Y5 = YrA * gc.fnGetCommRate(db, 904, term, Integer.parseInt(ppt), "Y", 5, false);
    //Bonus Comm. Rate
    double BC =Y1 * gc.fnGetCommRate(db, 904, term, Integer.parseInt(ppt), "Y", 1, true);
    
    msg = msg + "\nAnnual Premium\t       : "+Math.round(YrA);
   
    
    msg = msg + "\n1st Yr Comm.\t\t       \t  : "+Math.round(Y1);
    msg = msg + "\nBonus Comm.\t\t          : "+Math.round(BC);
    msg = msg + "\n2nd / 3rd Yr Comm.\t   : "+Math.round(Y2);
    msg = msg + "\nRenewal Comm.\t\t      : "+Math.round(Y5);
    
    
    
    // Total is year 1 plus bonus plus twice the year-2 figure, plus the renewal figure for each
    // year after the third. Term 25 counts 22 renewal years. Every part is rounded before it is
    // summed.
    YT = Math.round(Y1)+Math.round(BC)+(Math.round(Y2)*2);
    int termY = term -3;
    YT = YT + (Math.round(Y5)*termY);
    msg = msg + "\nTotal Commission\t\t    : "+Math.round(YT);
    ShowDialogebox(msg);
	
	
}

/**
 * Takes column 2 of the first Settings row as the signature and leaves Signature untouched when
 * the table is empty.
 */
void prcSettings() {
	
	Cursor c = db.rawQuery("Select * from Settings", null);
	int rows;
	rows = c.getCount();
	c.moveToFirst();
	if (rows < 1) {
		return;
	}
	
	
	Signature = c.getString(2);
	
}	


	

/**
 * Price for one member is the rate factor for age, relation and gender less 2%, times the cover
 * multiple, less a fixed amount, then rounded with 18% tax added. Rate 5000, Self, cover 3000:
 * 4900*3-1000 = 13700, plus tax 2466, gives 16166.
 */
private double prcCalcPremium(int IDBCover,int Age,String Relation,String Gender, String PayMode){
    double TPrem = 0.0;
    double prm=0.0,TaxPercentage=0,TaxRate=0,BasicPrem=0;
	// Children of any gender are priced with the "Child" and "Male" rates.
	if(Relation.contains("Son") | Relation.contains("Daughter") | Relation.contains("Child")){
		Gender ="Male";
		Relation = "Child";		
	}
	
	
	// Parents and in-laws are priced at the "Self" rate.
	if(Relation.contains("Father In-Low") | Relation.contains("Mother In-Low") | Relation.contains("Father") | Relation.contains("Mother") | Relation.contains("Parent")){
		Relation = "Self"; 		
	}
			
	String query="Select RateFactor From PremiumRatesHealth Where PlanNo=904"
                       +" And Age="+Age+" And Relation='"+Relation+"' And Gender='"+Gender+"'";
	double PremiumPerAnnum = Double.parseDouble(ds.getSingleStr(db, query));
	// 2% Less If Onlone Discount
		PremiumPerAnnum = PremiumPerAnnum * 0.98;
		
	// Covers 2000, 3000 and 4000 scale the rate and subtract more for "Self" than for others. Any
	// other cover value uses the single rate unchanged.
	switch(IDBCover){
		case 2000:
			
			prm=PremiumPerAnnum * 2;
			if(Relation.contains("Self")){
				prm=prm - 500; 
			}else{
				prm=prm - 250; 
			}
			break;
			
		case 3000:
			
			prm=PremiumPerAnnum * 3;
			if(Relation.contains("Self")){
				prm=prm - 1000; 
			}else{
				prm=prm - 500; 
			}
			break;
			
		case 4000:
			
			prm=PremiumPerAnnum * 4;
			if(Relation.contains("Self")){
				prm=prm - 1500; 
			}else{
				prm=prm - 750; 
			}
			break;
			
		default:
			prm=PremiumPerAnnum;
			break;
			
		}
	if(PayMode.contains("Half Yearly")){
		// Half-yearly is half the annual amount plus a 1.19% loading. 13700 gives 6850+81.515,
		// which rounds to 6932, plus tax 1248, for 8180.
		prm =  (prm /2) + (0.0119 * (prm/2));
	 }
	
	
	   BasicPrem = Math.round(prm);
      
       TaxRate = 18.00;
	   
	   TaxPercentage =	Math.round((TaxRate * BasicPrem)/100);
  	   TPrem = BasicPrem + TaxPercentage;

	
	
		return TPrem;
}


/**
 * Returns 0 when the premium or the age is 0. Otherwise it takes gc's rider amount for term 60
 * minus age, capped at 35, and halves it for half-yearly.
 */
private double prcCalcTermRider (int age,long TRSA,double premium,String PayMode){
	if(premium==0)
		return 0;
	if(age==0)
		return 0;
	int term  = 60 - age;
	term = term > 35 ? 35 : term;
	double TR = gc.fnTermRider(db,age,904,term,term,TRSA,premium,PayMode);
	
	if(PayMode.contains("Half Yearly")){
		TR = TR/2;
	}
	
	return TR;
}

/**
 * DAB add-on is 0.50 per 1000 of DAB cover, rounded, and none under age 18. Cover 200000 gives 100
 * yearly and 50 half-yearly. Halving after rounding can leave .5, since 75 gives 37.5.
 */
private double prcCalcDAB (int age,double dabsa,double premium,String PayMode){
	if(premium==0)
		return 0;
	
	boolean Exception = (age < 18 | age == 0);
	
	double DAB = 0 ;
	if(Exception){
		return 0;
	}else{
		  DAB = Math.round((dabsa *0.50) / 1000.00);
		  if(PayMode.contains("Half Yearly")){
			  DAB = DAB/ 2;
		  }
		  
	}
		
	return DAB;
}
	

/**
 * Shows the commission text in a dialog whose OK button just dismisses it.
 */
private void ShowDialogebox(String Msg) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Commisssion");
	builder.setMessage(Msg);
	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	});
	
	builder.show();
}  

	 /**
	  * Opens the database read-write at a fixed path. A failure is only printed, leaving db null.
	  */
	 private void connectDb(){
		    
			 String myPath = DB_PATH + DB_NAME;

				
				try
				{
					
					
						db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
						
						System.out.println("db open");
				
				} 
				catch (Exception e) 
				{
					e.printStackTrace(); 
				}
				
				
		    }

	/**
	 * Closes db before finishing, so the handle is released whether the header button or the back
	 * key was used.
	 */
	private void goBack(){
		db.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

}
	
	
	/**
	 * Passes the base context through LocaleHelper.onAttach before the activity is set up.
	 */
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
	
@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
	
	     // The back key uses the same exit as the header button, and the slide animation is
	     // applied a second time here.
	     if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    	 goBack();
	    	 overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	    	 return true; 
	     } 
	
	     return super.onKeyUp(keyCode, event); 
	}
}
