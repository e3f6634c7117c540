/*
 * Shows one of two family reports picked by the "PDFType" intent extra and exports it to an A4 PDF
 * with iText. "ThumbRule" lists every insured and uninsured member of a family, totals their
 * annual income and splits it 50/30/20 in a pie chart. "PremiumCalender" shows the family head's
 * details, twelve monthly premium values passed in the intent, and letterhead details. Most state
 * lives in static fields (database, labels, member list, income sum) that onCreate fills and the
 * static helpers and PDF builders read. connectDb must therefore run before any query, and
 * prcLoadListView before addDataSet or a Thumb Rule PDF. Each PDF is written on a background task
 * and then offered to a viewer through a chooser.
 */
package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Activity behind both report screens; which views and queries are used depends on the PDFType
 * read in onCreate.
 */
public class FamilyMasterMembersCommon extends Activity
{
	public Context context;

	ImageView imgDealerPic;
	LinearLayout LayoutThumbRule,LayoutChart,LayoutPremiumCalender,LayProg;
	RelativeLayout ShareLayout1,ShareLayout2;

	TextView lblApril,lblMay,lblJune,lblJuly,lblAug,lblSept,lblOct,lblNov,lblDec;
	TextView lblJan,lblFeb,lblMar,lblHeading,lblMemberDOB,lblMemberCount,lblMemberMobile,lblMemberHead,lblDealerName,lblDealerDesign,
	lblDealerAbout,lblDealerContact,lblDealerEmail;

	Databasehelper dbHandler = new Databasehelper(this);
	CommonFunctions clsfunctions= new CommonFunctions();

	/**
	 * Set to 1 by both PDF background tasks just before they build a document.
	 */
	int iPDF = 0;

	public static TextView lblFamilyHead;
	public static TextView lblFamilyMembers;
	public static TextView lblFamilyIncome;

	public static ListView listview;
	public static FamilyMasterMembersCommonAdapter adapter;
	/**
	 * Static member rows shared by prcLoadListView and the adapter; createFamilySummary reads them
	 * back through adapter.planets.
	 */
	public static ArrayList<FamilyMasterMembersCommonList> list = new ArrayList<FamilyMasterMembersCommonList>();

	BaseColor bColor = BaseColor.ORANGE;

	public static Context sContext;
	public static String PrimeKey;
	public static String PDFType;
	public static String FamilyHead;

	/**
	 * Filled by prcLoadListView: sumIncome drives the pie split and gates Thumb Rule PDF creation,
	 * countMembers feeds the member-count label.
	 */
	public static long sumIncome = 0,countMembers = 0;

	/**
	 * Needs, wants and savings amounts, recomputed from sumIncome on each addDataSet call as 50%,
	 * 30% and 20%.
	 */
	public static double neccssity;
	public static double wants;
	public static double saving;

	private final static String DB_NAME = "datafile.sqlite";
	/**
	 * Fixed location of the app's SQLite file; connectDb opens DB_PATH + DB_NAME read-write into
	 * the static db every other query uses.
	 */
	public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	public static SQLiteDatabase db;
	public static PieChart pieChart;
	/**
	 * Parallel arrays: yData[i] is the amount drawn under the label xData[i], so index 0 is Needs,
	 * 1 Wants, 2 Savings.
	 */
	public static float[] yData = new float[3];
	public static String[] xData = new String[] {"Needs","Wants","Savings"};

	public static Typeface font;
	/**
	 * Base name without extension; each PDF builder sets it, and onPostExecute of the task adds
	 * ".pdf" to find the file it just wrote.
	 */
	public static String pdfFileName="";

	/**
	 * Parsed from the LetterHead table; pshape 0 selects photo.png and lgo.png, any other value
	 * selects sphoto.png and slgo.png.
	 */
	public int pshape = 0,lshape = 0;

	/**
	 * Binds every view, opens the database, then fills the layout that PDFType names and hides the
	 * other. The PDFType extra must be present, since equals is called on it directly. PrimeKey
	 * identifies the FamilyMaster row that every query filters on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_master_members_common);

		sContext = this;context = this;

		lblHeading=(TextView)findViewById(R.id.lblHeading);
		LayoutThumbRule=(LinearLayout)findViewById(R.id.LayoutThumbRule);
		LayoutPremiumCalender=(LinearLayout)findViewById(R.id.LayoutPremiumCalender);
		LayProg=(LinearLayout)findViewById(R.id.LayProg);

		lblFamilyHead = (TextView) findViewById(R.id.lblFamilyHead);
		lblFamilyMembers = (TextView) findViewById(R.id.lblFamilyMembers);
		lblFamilyIncome= (TextView) findViewById(R.id.lblFamilyIncome);

		listview = (ListView) findViewById(R.id.listview);
		LayoutChart = (LinearLayout) findViewById(R.id.LayoutChart);
		pieChart =(PieChart) findViewById(R.id.idPieChart);
		// Plain pie: no description text, no touch rotation, and a 1-unit hole with a fully
		// transparent ring so the slices read as solid.
		pieChart.getDescription().setEnabled(false);
		pieChart.setRotationEnabled(false);

		pieChart.setHoleRadius(1f);
		pieChart.setTransparentCircleAlpha(0);

		lblMemberHead = (TextView) findViewById(R.id.lblMemberHead);
		lblMemberCount= (TextView) findViewById(R.id.lblMemberCount);
		lblMemberDOB = (TextView) findViewById(R.id.lblMemberDOB);
		lblMemberMobile = (TextView) findViewById(R.id.lblMemberMobile);
		lblJan=(TextView)findViewById(R.id.lblJan);
		lblFeb=(TextView)findViewById(R.id.lblFeb);
		lblMar=(TextView)findViewById(R.id.lblMar);
		lblApril=(TextView)findViewById(R.id.lblApril);
		lblMay=(TextView)findViewById(R.id.lblMay);
		lblJune=(TextView)findViewById(R.id.lblJune);
		lblJuly=(TextView)findViewById(R.id.lblJuly);
		lblAug=(TextView)findViewById(R.id.lblAug);
		lblSept=(TextView)findViewById(R.id.lblSept);
		lblOct=(TextView)findViewById(R.id.lblOct);
		lblNov=(TextView)findViewById(R.id.lblNov);
		lblDec=(TextView)findViewById(R.id.lblDec);

		lblDealerName = (TextView) findViewById(R.id.lblDealerName);
		lblDealerDesign = (TextView) findViewById(R.id.lblDealerDesign);
		lblDealerContact = (TextView) findViewById(R.id.lblDealerContact);
		lblDealerEmail = (TextView) findViewById(R.id.lblDealerEmail);
		lblDealerAbout = (TextView) findViewById(R.id.lblDealerAbout);

		imgDealerPic = (ImageView) findViewById(R.id.imgDealerPic);

		ShareLayout1=(RelativeLayout)findViewById(R.id.ShareLayout1);
		ShareLayout2=(RelativeLayout)findViewById(R.id.ShareLayout2);

		// Must run before the queries below, which all go through the static db.
		connectDb();

		PDFType=getIntent().getStringExtra("PDFType");
		PrimeKey=getIntent().getStringExtra("PrimeKey");

		if (PDFType.equals("ThumbRule"))
		{
			LayoutThumbRule.setVisibility(View.VISIBLE);
			LayoutPremiumCalender.setVisibility(View.GONE);
			lblHeading.setText("Thumb Rule");

			// fnGetSingleStr returns "" when no family row matches, so the heading stays blank
			// rather than failing.
			FamilyHead=fnGetSingleStr("Select FamilyName From FamilyMaster Where PrimeKey=?",String.valueOf(PrimeKey));
			lblFamilyHead.setText(FamilyHead);
			// Placeholders shown until prcLoadListView below replaces them with the real count and
			// income.
			lblFamilyMembers.setText("0");
			lblFamilyIncome.setText("\u20B9 0");

			// Integer.parseInt throws if the LetterHead value is empty or not numeric, which would
			// abort onCreate.
			pshape=Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select ProfileShape From LetterHead"));
			lshape=Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select LogoShape From LetterHead"));
			// Order matters: prcLoadListView computes sumIncome and addDataSet then splits it, so
			// swapping the calls would chart a stale or zero total.
			prcLoadListView();
			addDataSet();
		}
		else if (PDFType.equals("PremiumCalender"))
		{
			LayoutPremiumCalender.setVisibility(View.VISIBLE);
			LayoutThumbRule.setVisibility(View.GONE);
			lblHeading.setText("Premium Calender");

			FamilyHead=fnGetSingleStr("Select FamilyName From FamilyMaster Where PrimeKey=?",String.valueOf(PrimeKey));
			lblMemberHead.setText(FamilyHead);

			int iInsured = 0;
			// Counts only rows in FamilyMemberMaster; uninsured members in
			// FamilyMemberMasterUninsured are not included here.
			iInsured = fnGetSingleInt("Select Count(*) From FamilyMemberMaster Where Family_PrimeKey=?",String.valueOf(PrimeKey));
			lblMemberCount.setText(iInsured+" Insured Members");

			// the member whose name matches the family head
			String dob=fnGetSingleStr("Select R_DOB From FamilyMemberMaster Where Family_PrimeKey=? and MemberName=?",String.valueOf(PrimeKey),String.valueOf(FamilyHead));
			// Reorders a dash-separated date, for example "1985-4-9" becomes "09-04-1985"; an
			// empty result from the query passes through as "".
			lblMemberDOB.setText(prcAdjustDate(dob));

			String mobileNO=fnGetSingleStr("Select MobileNo From FamilyMaster Where PrimeKey=?",String.valueOf(PrimeKey));
			// A mobile number of ten zeros is treated as absent and shown as text instead.
			if (mobileNO.equals("0000000000"))
				lblMemberMobile.setText("Not Available");
			else
				lblMemberMobile.setText(mobileNO);

			ArrayList<String> months;
			// The "Premiums" extra must hold at least twelve entries in calendar order, index 0
			// for January through index 11 for December, or get() throws.
			months=(ArrayList<String>)getIntent().getSerializableExtra("Premiums");

			lblJan.setText(prcAdjustAmount(months.get(0)));
			lblFeb.setText(prcAdjustAmount(months.get(1)));
			lblMar.setText(prcAdjustAmount(months.get(2)));
			lblApril.setText(prcAdjustAmount(months.get(3)));
			lblMay.setText(prcAdjustAmount(months.get(4)));
			lblJune.setText(prcAdjustAmount(months.get(5)));
			lblJuly.setText(prcAdjustAmount(months.get(6)));
			lblAug.setText(prcAdjustAmount(months.get(7)));
			lblSept.setText(prcAdjustAmount(months.get(8)));
			lblOct.setText(prcAdjustAmount(months.get(9)));
			lblNov.setText(prcAdjustAmount(months.get(10)));
			lblDec.setText(prcAdjustAmount(months.get(11)));

			lblDealerName.setText(clsfunctions.GETSINGLEStr(db,"Select ReportHeading From LetterHead"));
			lblDealerDesign.setText(clsfunctions.GETSINGLEStr(db,"Select SubHeading From LetterHead"));
			lblDealerContact.setText(clsfunctions.GETSINGLEStr(db,"Select Add1 From LetterHead"));
			lblDealerEmail.setText(clsfunctions.GETSINGLEStr(db,"Select Add2 From LetterHead"));
			lblDealerAbout.setText(clsfunctions.GETSINGLEStr(db,"Select AboutUs From ContactUsForm"));

			// Only the profile shape is needed here because this layout shows just the profile
			// picture.
			pshape=Integer.parseInt(clsfunctions.GETSINGLEStr(db,"Select ProfileShape From LetterHead"));

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File createfile = null;
			// Same file choice as createLetterHead and CreatePDFReportPC, so the screen and the
			// PDF show the same photo.
			if (pshape==0)
				createfile = new File(directory,"photo.png");
			else
				createfile = new File(directory,"sphoto.png");

			// decodeFile returns null when the file is missing or unreadable; the ImageView then
			// keeps whatever the layout gave it.
			Bitmap b = BitmapFactory.decodeFile(createfile.getAbsolutePath());
			if (b!= null)
			{
				imgDealerPic.setImageBitmap(BitmapFactory.decodeFile(createfile.getAbsolutePath()));
			}
		}
	}

	/**
	 * Runs a parameterised query and returns column 0 of the first row, or "" when there are no
	 * rows; the cursor is closed in finally even if reading throws.
	 */
	private String fnGetSingleStr(String query, String... args) {
		Cursor cursor = db.rawQuery(query, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	/**
	 * Integer twin of fnGetSingleStr: column 0 of the first row, or 0 when the query returns
	 * nothing.
	 */
	private int fnGetSingleInt(String query, String... args) {
		Cursor cursor = db.rawQuery(query, args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Turns year-month-day into day-month-year with day and month padded to two digits. Input
	 * without a dash is returned unchanged; input with a dash but fewer than three parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String prcAdjustDate(String ldate) {
		String[] arDate;
		String tempDay="";

		if (ldate.contains("-"))
		{
			arDate=ldate.split("-");

			tempDay=arDate[2];
			if (tempDay.length()==1) tempDay="0"+tempDay;

			tempDay+="-";

			String tempMonth=arDate[1];
			if (tempMonth.length()==1) tempMonth="0"+tempMonth;
			tempDay+=tempMonth;

			// The year, arDate[0], goes last with no padding, so "2001-12-3" gives "03-12-2001".
			tempDay+="-";tempDay+=arDate[0];

			ldate=tempDay;
		}
		return ldate;
	}
	/**
	 * Replaces a lone "-" with "    -" so an empty month sits further right in its label and PDF
	 * cell; any other value is returned as given.
	 */
	public String prcAdjustAmount(String lAmount) {

		if (lAmount.equals("-"))
			lAmount="    -";

		return lAmount;
	}


	/**
	 * Splits sumIncome 50/30/20 and feeds the three values to the static pie chart. For sumIncome
	 * 100000 the slices are 50000, 30000 and 20000. Static so it can run without an instance, but
	 * it needs pieChart and font assigned first.
	 */
	public static void addDataSet() {

		neccssity = sumIncome * 0.5;
		wants = sumIncome * 0.3;
		saving = sumIncome * 0.2;

		// Shown first so the chart is laid out with its new data; the check at the end hides it
		// again when there is no income.
		pieChart.setVisibility(View.VISIBLE);

		yData[0] = (float)(neccssity);
		yData[1] = (float)(wants);
		yData[2] = (float)(saving);

		ArrayList<PieEntry> yEntrys = new ArrayList<>();
		ArrayList<String> xEntrys = new ArrayList<>();

		// Pairs each amount with its label; both loops depend on yData and xData having the same
		// length of three.
		for(int i = 0; i < yData.length; i++){
			yEntrys.add(new PieEntry(yData[i] , xData[i]));
		}

		for(int i = 0; i < xData.length; i++){
			xEntrys.add(xData[i]);
		}

		//create the data set
		PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
		pieDataSet.setSliceSpace(2);
		pieDataSet.setValueTextSize(12);

		//add colors to dataset
		ArrayList<Integer> colors = new ArrayList<>();
		// setColors applies the list in entry order, so Needs is red, Wants green and Savings
		// blue.
		colors.add(Color.RED);
		colors.add(Color.GREEN);
		colors.add(Color.BLUE);

		pieDataSet.setColors(colors);

		//create pie data object
		PieData pieData = new PieData(pieDataSet);

		// Labels each slice with a rupee amount in Indian grouping instead of the raw float.
		pieData.setValueFormatter(new MyValueFormatter());
		pieData.setValueTypeface(font);
		pieData.setValueTextSize(13);
		pieData.setValueTextColor(Color.WHITE);
		pieChart.setData(pieData);
		pieChart.invalidate();

		// A zero income would draw three zero slices, so the chart is hidden; ClickedCreatePDF
		// refuses a Thumb Rule PDF in the same case.
		if (sumIncome!=0)
		{
			pieChart.setVisibility(View.VISIBLE);
		}
		else
		{
			pieChart.setVisibility(View.GONE);
		}
	}

	/**
	 * Truncates the slice value to an int before grouping, so 6172.5 (50% of 12345) is shown as "₹
	 * 6,172".
	 */
	public static class MyValueFormatter extends ValueFormatter {

		@Override
		public String getFormattedValue(float value) {
			return "\u20B9 "+AmountwithComma(String.valueOf((int)value));
		}
	}

	/**
	 * Click handler for the create-PDF button; it starts the background task that matches PDFType.
	 */
	public void ClickedCreatePDF(View view)
	{
		if (PDFType.equals("ThumbRule"))
		{
			// With no income the pie is hidden and the Thumb Rule report has nothing to split, so
			// only a toast is shown.
			if (sumIncome==0)
				Toast.makeText(context, "Family annual income is 0", Toast.LENGTH_SHORT).show();
			else
				new CreatingPDFAsync().execute("");
		}
		else if (PDFType.equals("PremiumCalender"))
		{

			new CreatingPDFAsyncPC().execute("");
		}
	}

	/**
	 * Builds the Thumb Rule PDF off the UI thread while LayProg is visible, then hides it and
	 * opens the result.
	 */
	class CreatingPDFAsync extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			LayProg.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(String... args)
		{
			try
			{
				iPDF=1;
				CreatePDFReport();
			}
			catch (Exception e)
			{
				// Any failure is only logged; onPostExecute still runs and tries to open the file
				// named by pdfFileName.
				Log.d("REPORT", "doInBackground: "  + e.getMessage());
			}

			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
		}

		/**
		 * Runs on the UI thread after doInBackground. prcCopyOpenPDF turns the generated file name
		 * into a Uri, and the read-permission flag lets the chosen viewer open it.
		 */
		@Override
		protected void onPostExecute(String unused) {
			LayProg.setVisibility(View.GONE);
			//---------- Open File -----------------
			Uri BackupUri =clsfunctions.prcCopyOpenPDF(getApplicationContext(),"",pdfFileName+".pdf");
			Intent backupintent = new Intent(Intent.ACTION_VIEW);
			backupintent.setDataAndType(BackupUri, "application/pdf");
			backupintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent backupIntentChooser = Intent.createChooser(backupintent, "Open File");
			startActivityForResult(backupIntentChooser, 1);
		}
	}

	/**
	 * Premium Calendar counterpart of CreatingPDFAsync; same progress, logging and opening steps,
	 * but the document comes from CreatePDFReportPC.
	 */
	class CreatingPDFAsyncPC extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			LayProg.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(String... args)
		{
			try
			{
				iPDF=1;
				CreatePDFReportPC();
			}
			catch (Exception e)
			{
				Log.d("REPORT", "doInBackground: "  + e.getMessage());
			}

			return null;
		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC",progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			LayProg.setVisibility(View.GONE);
			//---------- Open File -----------------
			Uri BackupUri =clsfunctions.prcCopyOpenPDF(getApplicationContext(),"",pdfFileName+".pdf");
			Intent backupintent = new Intent(Intent.ACTION_VIEW);
			backupintent.setDataAndType(BackupUri, "application/pdf");
			backupintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent backupIntentChooser = Intent.createChooser(backupintent, "Open File");
			startActivityForResult(backupIntentChooser, 1);
		}
	}

	/**
	 * Page event for the Thumb Rule document; it draws nothing on page start or end and only fills
	 * the page-count template when the document closes.
	 */
	class TableHeader extends PdfPageEventHelper {

		/** The header text. */
		String header;
		/** The template with the total number of pages. */
		PdfTemplate total;

		/**
		 * Allows us to change the content of the header.
		 * @param header The new header String
		 */
		public void setHeader(String header) {
			this.header = header;
		}

		/**
		 * Creates the PdfTemplate that will hold the total number of pages.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		public void onEndPage(PdfWriter writer, Document document) {
			PdfContentByte cb = writer.getDirectContent();
		}

		/**
		 * Fills out the total number of pages before the document is closed.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			// When the document closes the writer's page counter is already one past the last
			// page, so subtracting one gives the number of pages written.
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
					new Phrase(String.valueOf(writer.getPageNumber() - 1)),
					2, 2, 0);
		}


		@Override
		public void onStartPage(PdfWriter writer, Document document) {

		}
	}

	/**
	 * Page event for the Premium Calendar document; onEndPage overlays the on-screen text onto
	 * each page at fixed positions.
	 */
	class TableHeaderPC extends PdfPageEventHelper {

		/** The header text. */
		String header;
		/** The template with the total number of pages. */
		PdfTemplate total;

		/**
		 * Allows us to change the content of the header.
		 * @param header The new header String
		 */
		public void setHeader(String header) {
			this.header = header;
		}

		/**
		 * Creates the PdfTemplate that will hold the total number of pages.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			total = writer.getDirectContent().createTemplate(30, 16);
		}

		/**
		 * Writes the member details, the monthly premiums and the dealer details onto every page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			PdfContentByte cb = writer.getDirectContent();

			// iText measures y from the bottom of the page, so PageSize.A4.getHeight() minus an
			// offset counts down from the top edge; with A4 at 842 points high, the head's name
			// sits at y = 652.
			Chunk headChunk = new Chunk(FamilyHead);
			Font memberFont = FontFactory.getFont("Times-Roman", 18, Font.BOLD);
			memberFont.setColor(BaseColor.BLACK);
			headChunk.setFont(memberFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(headChunk), 272, PageSize.A4.getHeight()-190, 0);

			// Values come from the labels that onCreate filled, so the PDF repeats exactly what
			// the screen shows.
			Chunk countChunk = new Chunk(lblMemberCount.getText().toString());
			countChunk.setFont(memberFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(countChunk), 280, PageSize.A4.getHeight()-212, 0);

			Chunk dobChunk = new Chunk(lblMemberDOB.getText().toString());
			dobChunk.setFont(memberFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(dobChunk), 172, PageSize.A4.getHeight()-235, 0);

			Chunk mobileChunk = new Chunk(lblMemberMobile.getText().toString());
			mobileChunk.setFont(memberFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(mobileChunk), 225, PageSize.A4.getHeight()-257, 0);

			Font monthFont = FontFactory.getFont("Times-Roman", 14, Font.BOLD);
			monthFont.setColor(BaseColor.BLACK);

			// The twelve months form a 4-by-3 grid: columns at x 130, 235, 340 and 445, rows at
			// 300, 337 and 374 points below the top, January to April on the first row.
			Chunk janChunk = new Chunk(lblJan.getText().toString());
			janChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(janChunk), 130, PageSize.A4.getHeight()-300, 0);

			Chunk febChunk = new Chunk(lblFeb.getText().toString());
			febChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(febChunk), 235, PageSize.A4.getHeight()-300, 0);

			Chunk marChunk = new Chunk(lblMar.getText().toString());
			marChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(marChunk), 340, PageSize.A4.getHeight()-300, 0);

			Chunk aprilChunk = new Chunk(lblApril.getText().toString());
			aprilChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(aprilChunk), 445, PageSize.A4.getHeight()-300, 0);

			Chunk mayChunk = new Chunk(lblMay.getText().toString());
			mayChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(mayChunk), 130, PageSize.A4.getHeight()-337, 0);

			Chunk juneChunk = new Chunk(lblJune.getText().toString());
			juneChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(juneChunk), 235, PageSize.A4.getHeight()-337, 0);

			Chunk julyChunk = new Chunk(lblJuly.getText().toString());
			julyChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(julyChunk), 340, PageSize.A4.getHeight()-337, 0);

			Chunk augChunk = new Chunk(lblAug.getText().toString());
			augChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(augChunk), 445, PageSize.A4.getHeight()-337, 0);

			Chunk septChunk = new Chunk(lblSept.getText().toString());
			septChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(septChunk), 130, PageSize.A4.getHeight()-374, 0);

			Chunk octChunk = new Chunk(lblOct.getText().toString());
			octChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(octChunk), 235, PageSize.A4.getHeight()-374, 0);

			Chunk novChunk = new Chunk(lblNov.getText().toString());
			novChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(novChunk), 340, PageSize.A4.getHeight()-374, 0);

			Chunk decChunk = new Chunk(lblDec.getText().toString());
			decChunk.setFont(monthFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(decChunk), 445, PageSize.A4.getHeight()-374, 0);

			// The dealer name and designation are drawn in white, so they are only readable over a
			// darker area of the page.
			Font dealerNameFont = FontFactory.getFont("Times-Roman", 25, Font.BOLD);
			dealerNameFont.setColor(BaseColor.WHITE);
			Chunk dealerNameChunk = new Chunk(lblDealerName.getText().toString());
			dealerNameChunk.setFont(dealerNameFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(dealerNameChunk), 187, PageSize.A4.getHeight()-513, 0);

			Font dealerDesignFont = FontFactory.getFont("Times-Roman", 22, Font.BOLD);
			dealerDesignFont.setColor(BaseColor.WHITE);
			Chunk dealerDesignChunk = new Chunk(lblDealerDesign.getText().toString());
			dealerDesignChunk.setFont(dealerDesignFont);
			ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(dealerDesignChunk), 197, PageSize.A4.getHeight()-539, 0);
		}

		/**
		 * Fills out the total number of pages before the document is closed.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
					new Phrase(String.valueOf(writer.getPageNumber() - 1)),
					2, 2, 0);
		}


		@Override
		public void onStartPage(PdfWriter writer, Document document) {

		}
	}

	/**
	 * Writes the Thumb Rule PDF into app-private storage. It puts a full-page background image
	 * first, then letterhead, heading, family box, member table, chart snapshot and explanation.
	 * Any exception is swallowed, leaving a partial file or none.
	 */
	public void CreatePDFReport()
	{
		try
		{
			// Seconds since the epoch keep names unique unless two reports are made within the
			// same second, when the later one overwrites the earlier.
			pdfFileName="ThumbRule_"+System.currentTimeMillis()/1000;
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if (!directory.exists())
			{
				directory.mkdir();
			}
			File createfile = new File(directory,pdfFileName+".pdf");
			OutputStream file = new FileOutputStream(createfile);
			final Document document = new Document( PageSize.A4);
			PdfWriter pdfw = PdfWriter.getInstance(document, file);

			final TableHeader event = new TableHeader();
			pdfw.setPageEvent(event);

			// bColor must be set before createHeading runs, since the heading cell takes its
			// background from it.
			bColor = new BaseColor(179,0,89);
			Bitmap bitmap = null;
			InputStream inputStream = getAssets().open("IMAGES/thumbrule.png");
			bitmap = BitmapFactory.decodeStream(inputStream);

			Image image1 = null;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality argument of 0 here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 , stream);
			image1 = Image.getInstance(stream.toByteArray());
			image1.setAlignment(15);
			// Fits the background within the A4 page less one point and anchors it at the
			// bottom-left corner so it sits behind the tables that follow.
			image1.scaleToFit(PageSize.A4.getWidth()-1, PageSize.A4.getHeight()-1);
			image1.setAbsolutePosition(0f,0f);

			// The writer and page event are attached before open so onOpenDocument can create the
			// page-count template.
			document.open();

			document.add(image1);

			document.add(createLetterHead());

			document.add(createHeading("Thumb Rule (50-30-20)"));

			document.add(createInfoSummary());

			document.add(createFamilySummary());

			document.add(createThumbRule());

			document.add(createDescription());

			document.close();
			file.close();
		}
		catch (Exception i)
		{
			i.getStackTrace();
		}
	}

	/**
	 * Stretches bm to newWidth by newHeight; note that the height comes first in the parameter
	 * list. A 160 by 120 bitmap resized to 80 by 80 gets scale factors 0.5 and about 0.667. A null
	 * bm throws at getWidth.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

		return resizedBitmap;
	}

	/**
	 * Writes the Premium Calendar PDF: front and back images, profile photo and a contact table at
	 * absolute positions. The member, month and dealer text comes from TableHeaderPC.onEndPage.
	 * Exceptions are swallowed as in CreatePDFReport.
	 */
	public void CreatePDFReportPC()
	{
		try
		{
			pdfFileName="PremiumCalender_"+System.currentTimeMillis()/1000;
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("", Context.MODE_PRIVATE);
			if (!directory.exists())
			{
				directory.mkdir();
			}
			File createfile = new File(directory,pdfFileName+".pdf");
			OutputStream file = new FileOutputStream(createfile);
			final Document document = new Document( PageSize.A4);
			PdfWriter pdfw = PdfWriter.getInstance(document, file);

			final TableHeaderPC event = new TableHeaderPC();
			pdfw.setPageEvent(event);

			bColor = new BaseColor(179,0,89);

			document.open();

			Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),R.drawable.fpcfront);//load the front image as bitmap

			ByteArrayOutputStream stream1 = new ByteArrayOutputStream();

			// Both images are resized to 463 by 244 pixels, ignoring their aspect ratio; the front
			// is placed with its lower-left corner at (70, 450) and the back at (70, 130).
			Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(bitmap1,463,244,false);

			scaledBitmap1.compress(Bitmap.CompressFormat.PNG,100,stream1);

			Image image1=Image.getInstance(stream1.toByteArray());

			image1.setAlignment(30);
			image1.setAbsolutePosition(70f, 450f);
			image1.setBorder(Image.NO_BORDER);
			document.add(image1);

			Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),R.drawable.fpcback);//load the back image as bitmap
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();

			Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2,463,244,false);

			scaledBitmap2.compress(Bitmap.CompressFormat.PNG,100,stream2);

			Image image4=Image.getInstance(stream2.toByteArray());
			image4.setAlignment(30);
			image4.setAbsolutePosition(70f, 130f);
			image4.setBorder(Image.NO_BORDER);
			document.add(image4);

			// Same file choice as in onCreate. When neither file decodes, the userprofile drawable
			// is used so scaling below never gets a null bitmap.
			File directoryProfile = cw.getDir("Profile", Context.MODE_PRIVATE);
			File createfileProfile = null;
			if (pshape==0)
				createfileProfile = new File(directoryProfile,"photo.png");
			else
				createfileProfile = new File(directoryProfile,"sphoto.png");

			Bitmap bitmap = null;
			if (BitmapFactory.decodeFile(createfileProfile.getAbsolutePath())!= null)
				bitmap = BitmapFactory.decodeFile(createfileProfile.getAbsolutePath());
			else
				bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.userprofile);//fall back to the default profile image

			ByteArrayOutputStream stream3 = new ByteArrayOutputStream();

			// Scaled to 50 by 50 and placed 150 points from the right edge; with A4 at 595 points
			// wide that puts it at x = 445, y = 300.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,50,50,false);
			scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream3);

			Image image= Image.getInstance(stream3.toByteArray());
			image.setAlignment(30);
			image.setAbsolutePosition(PageSize.A4.getWidth()-150f, 300f);
			image.setBorder(Image.NO_BORDER);
			document.add(image);

			// A one-column, 450-point-wide table holding phone, email and the about-us text. A
			// failure while filling it is printed and the cells added so far are still written.
			PdfPTable table = new PdfPTable(1);
			try
			{
				table.setTotalWidth(450);

				Font listFont = FontFactory.getFont("Times-Bold", 35);
				listFont.setColor(new BaseColor(165,49,45));
				Chunk phone_no_c = new Chunk(lblDealerContact.getText().toString(),listFont);
				// The anchors make the phone cell a tel: link and the email cell a mailto: link in
				// PDF viewers.
				phone_no_c.setAnchor("tel:"+lblDealerContact.getText().toString());
				PdfPCell cell_phone_no = new PdfPCell(new Phrase(phone_no_c));
				cell_phone_no.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
				cell_phone_no.setVerticalAlignment(Paragraph.ALIGN_TOP);
				cell_phone_no.setUseAscender(true);
				cell_phone_no.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell_phone_no);

				Font listFont1 = FontFactory.getFont("Times-Bold", 25);
				listFont1.setColor(BaseColor.BLACK);
				Chunk phone_no_c1 = new Chunk(lblDealerEmail.getText().toString(),listFont1);
				phone_no_c1.setAnchor("mailto:"+lblDealerEmail.getText().toString());
				PdfPCell cell_phone_no1 = new PdfPCell(new Phrase(phone_no_c1));
				cell_phone_no1.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
				cell_phone_no1.setVerticalAlignment(Paragraph.ALIGN_TOP);
				cell_phone_no1.setUseAscender(true);
				cell_phone_no1.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell_phone_no1);

				Font listFont2 = FontFactory.getFont("Times-Roman", 12);
				listFont2.setColor(BaseColor.BLACK);
				Chunk phone_no_c3 = new Chunk(lblDealerAbout.getText().toString(),listFont2);
				PdfPCell cell_phone_no3 = new PdfPCell(new Phrase(phone_no_c3));
				cell_phone_no3.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
				cell_phone_no3.setVerticalAlignment(Paragraph.ALIGN_BOTTOM);
				cell_phone_no3.setUseAscender(true);
				cell_phone_no3.setFixedHeight(100f);
				cell_phone_no3.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell_phone_no3);

			}
			catch(Exception e) {
				e.printStackTrace();
			}

			PdfContentByte canvas = pdfw.getDirectContent();

			table.completeRow();
			// A table placed with writeSelectedRows needs its total width set, which happens
			// above; rows 0 to -1 means all rows, with the top-left corner at (75, 290).
			table.writeSelectedRows(0,-1,75,290,canvas);

			// Closing ends the last page, which makes onEndPage draw the overlay text, and then
			// runs onCloseDocument.
			document.close();
			file.close();
		}
		catch (Exception i)
		{
			i.getStackTrace();
		}
	}

	/**
	 * Wraps a bitmap of the on-screen chart area in a one-column table at 80% width, so the PDF
	 * shows the pie exactly as drawn.
	 */
	private PdfPTable createThumbRule()
	{
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(80.0f);

		Font listFont = FontFactory.getFont("Arial", 28,Font.BOLD);
		listFont.setColor(BaseColor.WHITE);

		Image image = null;
		// LayoutChart must have been laid out with a non-zero size for its drawing cache to exist.
		Bitmap bitmap = screenShot(LayoutChart);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 90,stream);

		try {
			image = Image.getInstance(stream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The true flag scales the image to fit the cell width. If Image.getInstance failed above,
		// image is null here.
		PdfPCell table11 = new PdfPCell(image,true);
		table11.setPaddingBottom(12);
		table11.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		table11.setHorizontalAlignment(Paragraph.ALIGN_CENTER);

		table.addCell(table11);

		return table;
	}

	/**
	 * Renders the view into its drawing cache and builds a bitmap from it before caching is
	 * switched off again.
	 */
	public Bitmap screenShot(View view)
	{
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * Builds a one-column box with family head, member count and annual income read from the
	 * screen labels, followed by a blank spacer row.
	 */
	public PdfPTable createInfoSummary()
	{
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100.0f);

		Font listFont = FontFactory.getFont("Times-Bold", 38);
		listFont.setColor(BaseColor.BLACK);
		// The empty phrase in a 38-point font adds a tall blank row that separates this box from
		// the heading above.
		Phrase phClient = new Phrase("",listFont);
		PdfPCell cell = new PdfPCell(new Phrase(phClient));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		Font listFont1 = FontFactory.getFont("Arial", 8, Font.NORMAL);
		listFont1.setColor(BaseColor.BLACK);
		BaseColor myColor = new BaseColor(217,217,217);

		Phrase phClient1 = new Phrase(new Phrase("Family Head: "+lblFamilyHead.getText().toString(),listFont1));
		PdfPCell cell1 = new PdfPCell(phClient1);
		cell1.setBackgroundColor(BaseColor.WHITE);
		cell1.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell1.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		// The three cells' borders combine into one outlined box: top and sides, then sides only,
		// then bottom and sides.
		cell1.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT);
		table.addCell(cell1);

		Phrase phClient2 = new Phrase(new Phrase("Family Members: "+lblFamilyMembers.getText().toString(),listFont1));
		PdfPCell cell2 = new PdfPCell(phClient2);
		cell2.setBackgroundColor(BaseColor.WHITE);
		cell2.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell2.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell2.setUseAscender(true);
		cell2.setBorder(Rectangle.RIGHT+Rectangle.LEFT);
		table.addCell(cell2);

		Phrase phClient3 = new Phrase(new Phrase("Family Annual Income: "+lblFamilyIncome.getText().toString(),listFont1));
		PdfPCell cell3 = new PdfPCell(phClient3);
		cell3.setBackgroundColor(BaseColor.WHITE);
		cell3.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell3.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell3.setUseAscender(true);
		cell3.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
		table.addCell(cell3);

		Phrase phClient4 = new Phrase(new Phrase("",listFont1));
		PdfPCell cell4 = new PdfPCell(phClient4);
		cell4.setBackgroundColor(BaseColor.WHITE);
		cell4.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell4.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell4.setUseAscender(true);
		cell4.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell4);

		float[] columnWidths = new float[]{100f};
		try
		{
			table.setWidths(columnWidths);
		}
		catch (DocumentException de)
		{
			Log.d("REPORT", "createPolicyStatus: "  + de.getMessage());
		}

		// A locked width of the A4 width minus 10, 585 points, overrides the width percentage set
		// earlier.
		table.setTotalWidth(PageSize.A4.getWidth()-10);
		table.setLockedWidth(true);

		return table;
	}

	/**
	 * Builds the member table with a header of five columns and one row per adapter entry. adapter
	 * must already exist, so prcLoadListView has to run first.
	 */
	public PdfPTable createFamilySummary()
	{
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100.0f);

		Font listFont = FontFactory.getFont("Times-Bold", 38);
		listFont.setColor(BaseColor.DARK_GRAY);
		Phrase phClient = new Phrase("",listFont);

		// The spacer spans all five columns so it occupies a whole row of its own.
		PdfPCell cell = new PdfPCell(new Phrase(phClient));
		cell.setBackgroundColor(BaseColor.WHITE);
		cell.setUseAscender(true);
		cell.setColspan(5);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		Font listFont1 = FontFactory.getFont("Arial", 9, Font.NORMAL);
		listFont1.setColor(BaseColor.DARK_GRAY);
		BaseColor myColor = new BaseColor(217,217,217);

		Phrase phClient1 = new Phrase(new Phrase("Sr No",listFont1));
		PdfPCell cell1 = new PdfPCell(phClient1);
		cell1.setBackgroundColor(BaseColor.WHITE);
		cell1.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell1.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell1.setUseAscender(true);
		cell1.setBorderColor(BaseColor.LIGHT_GRAY);
		cell1.setBackgroundColor(myColor);
		// Each header cell spans two rows, making the header twice as tall as a single row.
		cell1.setRowspan(2);
		table.addCell(cell1);

		Phrase phClient2 = new Phrase(new Phrase("Member Name",listFont1));
		PdfPCell cell2 = new PdfPCell(phClient2);
		cell2.setBackgroundColor(BaseColor.WHITE);
		cell2.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell2.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell2.setUseAscender(true);
		cell2.setBorderColor(BaseColor.LIGHT_GRAY);
		cell2.setBackgroundColor(myColor);
		cell2.setRowspan(2);
		table.addCell(cell2);

		Phrase phClient3 = new Phrase(new Phrase("Age",listFont1));
		PdfPCell cell3 = new PdfPCell(phClient3);
		cell3.setBackgroundColor(BaseColor.WHITE);
		cell3.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell3.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell3.setUseAscender(true);
		cell3.setBorderColor(BaseColor.LIGHT_GRAY);
		cell3.setBackgroundColor(myColor);
		cell3.setRowspan(2);
		table.addCell(cell3);

		Phrase phClient4 = new Phrase(new Phrase("Annual Income",listFont1));
		PdfPCell cell4 = new PdfPCell(phClient4);
		cell4.setBackgroundColor(BaseColor.WHITE);
		cell4.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell4.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell4.setUseAscender(true);
		cell4.setBorderColor(BaseColor.LIGHT_GRAY);
		cell4.setBackgroundColor(myColor);
		cell4.setRowspan(2);
		table.addCell(cell4);

		Phrase phClient5 = new Phrase(new Phrase("Relation with Family Head",listFont1));
		PdfPCell cell5 = new PdfPCell(phClient5);
		cell5.setBackgroundColor(BaseColor.WHITE);
		cell5.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		cell5.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell5.setUseAscender(true);
		cell5.setBorderColor(BaseColor.LIGHT_GRAY);
		cell5.setBackgroundColor(myColor);
		cell5.setRowspan(2);
		table.addCell(cell5);

		Font listFont2 = FontFactory.getFont("Arial", 10, Font.NORMAL);
		listFont2.setColor(BaseColor.BLACK);

		// Rows come from adapter.planets, so the PDF lists the same members, in the same order, as
		// the ListView.
		for (int i=0;i<adapter.planets.size();i++)
		{
			Phrase phPremiumType = new Phrase(new Phrase(adapter.planets.get(i).SrNo,listFont2));
			PdfPCell PremiumType = new PdfPCell(phPremiumType);
			PremiumType.setBackgroundColor(BaseColor.WHITE);
			PremiumType.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			PremiumType.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			PremiumType.setUseAscender(true);
			PremiumType.setBorderColor(BaseColor.BLACK);
			PremiumType.setPadding(4f);
			table.addCell(PremiumType);

			Phrase phPremiumType1 = new Phrase(new Phrase(adapter.planets.get(i).MemberName,listFont2));
			PdfPCell PremiumType1 = new PdfPCell(phPremiumType1);
			PremiumType1.setBackgroundColor(BaseColor.WHITE);
			PremiumType1.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			PremiumType1.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			PremiumType1.setUseAscender(true);
			PremiumType1.setBorderColor(BaseColor.BLACK);
			table.addCell(PremiumType1);

			Phrase phPremiumType2 = new Phrase(new Phrase(adapter.planets.get(i).Age+"",listFont2));
			PdfPCell PremiumType2 = new PdfPCell(phPremiumType2);
			PremiumType2.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			PremiumType2.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			PremiumType2.setUseAscender(true);
			PremiumType2.setBorderColor(BaseColor.BLACK);
			table.addCell(PremiumType2);

			Phrase phPremiumType3 = new Phrase(new Phrase(adapter.planets.get(i).Income+"",listFont2));
			PdfPCell PremiumType3 = new PdfPCell(phPremiumType3);
			PremiumType3.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			PremiumType3.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			PremiumType3.setUseAscender(true);
			PremiumType3.setBorderColor(BaseColor.BLACK);
			table.addCell(PremiumType3);

			Phrase phPremiumType4 = new Phrase(new Phrase(adapter.planets.get(i).Relation+"",listFont2));
			PdfPCell PremiumType4 = new PdfPCell(phPremiumType4);
			PremiumType4.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			PremiumType4.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			PremiumType4.setUseAscender(true);
			PremiumType4.setBorderColor(BaseColor.BLACK);
			table.addCell(PremiumType4);
		}

		Phrase phClient6 = new Phrase(new Phrase("",listFont1));
		PdfPCell cell6 = new PdfPCell(phClient6);
		cell6.setBackgroundColor(BaseColor.WHITE);
		cell6.setUseAscender(true);
		cell6.setColspan(5);
		cell6.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell6);

		// Relative widths over 585 points: 58.5 for the serial number, 175.5 for the name, and 117
		// each for age, income and relation.
		float[] columnWidths = new float[]{10f,30f,20f,20f,20f};
		try
		{
			table.setWidths(columnWidths);
		}
		catch (DocumentException de)
		{
			Log.d("REPORT", "createPolicyStatus: "  + de.getMessage());
		}

		table.setTotalWidth(PageSize.A4.getWidth()-10);
		table.setLockedWidth(true);

		return table;
	}

	/**
	 * Three-column letterhead: profile photo on the left and logo on the right, each spanning four
	 * rows, with four letterhead lines stacked in the middle, then a 25-point spacer. Any failure
	 * leaves only the cells added so far.
	 */
	public PdfPTable createLetterHead() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100.0f);

		try {
			ContextWrapper cw = new ContextWrapper(this);
			File directory = cw.getDir("Profile", Context.MODE_PRIVATE);
			File createfile = null;
			if (pshape==0)
				createfile = new File(directory,"photo.png");
			else
				createfile = new File(directory,"sphoto.png");

			Bitmap bitmap1 = BitmapFactory.decodeFile(createfile.getAbsolutePath());

			// A missing photo file decodes to null, and getResizedBitmap then throws, which skips
			// the rest of the try block.
			bitmap1 = getResizedBitmap(bitmap1,80,80);

			Image image1 = null;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap1.compress(Bitmap.CompressFormat.PNG, 100 , stream);

			try {
				image1 = Image.getInstance(stream.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The false flag keeps the image at its 80 by 80 size instead of scaling it to the
			// cell.
			PdfPCell table11 = new PdfPCell(image1,false);
			table11.setRowspan(4);
			table11.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			table11.setBorder(Rectangle.NO_BORDER);
			table11.setPaddingLeft(10f);
			table.addCell(table11);

			Font font1 = FontFactory.getFont("Helvetica-Bold", 12);
			// Cells fill left to right, so this first letterhead line lands in the middle column
			// of the first row, next to the photo.
			table11 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db,0),font1));
			table11.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			table11.setBorder(Rectangle.NO_BORDER);
			table.addCell(table11);

			// The logo file is chosen from pshape, the same value that chose the photo.
			if (pshape==0)
				createfile = new File(directory,"lgo.png");
			else
				createfile = new File(directory,"slgo.png");


			bitmap1 = BitmapFactory.decodeFile(createfile.getAbsolutePath());
			bitmap1 = getResizedBitmap(bitmap1,80,80);

			image1 = null;
			stream = new ByteArrayOutputStream();
			bitmap1.compress(Bitmap.CompressFormat.PNG, 100 , stream);

			try {
				image1 = Image.getInstance(stream.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Added as the third cell of the first row; spanning four rows, it keeps the right
			// column filled so the next three text cells fall into the middle column.
			PdfPCell table13 = new PdfPCell(image1,false);
			table13.setRowspan(4);
			table13.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			table13.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
			table13.setBorder(Rectangle.NO_BORDER);
			table13.setPaddingRight(10f);
			table.addCell(table13);

			Font font3 = FontFactory.getFont("Helvetica", 12);
			table11 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db,1),font3));
			table11.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			table11.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			table11.setBorder(Rectangle.NO_BORDER);
			table.addCell(table11);

			Font font4 = FontFactory.getFont("Helvetica", 12);
			table11 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db,2),font4));
			table11.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			table11.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			table11.setBorder(Rectangle.NO_BORDER);
			table.addCell(table11);

			Font font5 = FontFactory.getFont("Helvetica", 12);
			table11 = new PdfPCell(new Phrase(clsfunctions.fnGetLetterHead(db,3),font5));
			table11.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			table11.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
			table11.setBorder(Rectangle.NO_BORDER);
			table.addCell(table11);

			// The spacer spans all three columns, leaving a 25-point gap under the letterhead.
			Font listFont = FontFactory.getFont("Helvetica-Bold", 12);
			Phrase Client =  new Phrase("",listFont);
			table11 = new PdfPCell(new Phrase(Client));
			table11.setBorder(Rectangle.NO_BORDER);
			table11.setColspan(3);
			table11.setFixedHeight(25f);
			table.addCell(table11);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			// Middle column gets 40% of the width, so letterhead text has more room than either
			// picture.
			float[] columnWidths = new float[]{30f,40f,30f};
			table.setWidths(columnWidths);}
		catch (DocumentException de)
		{
			Log.d("REPORT", "createPolicyStatus: "  + de.getMessage());
		}

		// Locked at the full A4 width of 595 points, wider than the page body, unlike the other
		// tables, which use the width less 10.
		table.setTotalWidth(PageSize.A4.getWidth());
		table.setLockedWidth(true);

		return table;
	}

	/**
	 * Fixed explanatory text for the 50/30/20 split: a 15-point spacer, an intro, then a bold
	 * title and normal-weight description for each category.
	 */
	public PdfPTable createDescription()
	{
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100.0f);

		Font listFont = FontFactory.getFont("Arial", 9,Font.BOLD);
		listFont.setColor(BaseColor.BLACK);
		Font listFont1 = FontFactory.getFont("Arial", 8, Font.NORMAL);
		listFont1.setColor(BaseColor.BLACK);

		Phrase phClient = new Phrase("",listFont);
		PdfPCell cell = new PdfPCell(new Phrase(phClient));
		cell.setFixedHeight(15f);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		Phrase phClient1 = new Phrase(new Phrase("The 50/30/20 rule of thumb is a set of easy guidelines for how to plan your budget. Using them, you allocate your after-tax income to the following categories.",listFont1));
		PdfPCell cell1 = new PdfPCell(phClient1);
		cell1.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell1);


		Phrase phClient2 = new Phrase(new Phrase("50% to Needs",listFont));
		PdfPCell cell2 = new PdfPCell(phClient2);
		cell2.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell2);

		Phrase phClient2_1 = new Phrase(new Phrase("Needs are what you can\u2019t live without, or at least very easily. They include things like:"
				+ "Rent, Groceries and Utilities such as electricity, water, and sewer etc.",listFont1));
		PdfPCell cell2_1 = new PdfPCell(phClient2_1);
		cell2_1.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell2_1);

		Phrase phClient3 = new Phrase(new Phrase("30% to Wants",listFont));
		PdfPCell cell3 = new PdfPCell(phClient3);
		cell3.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell3);

		Phrase phClient3_1 = new Phrase(new Phrase("Wants are what you desire but don\u2019t actually need to survive. They might include: "
				+ "Hobbies,Vacations and Dining out etc.",listFont1));
		PdfPCell cell3_1 = new PdfPCell(phClient3_1);
		cell3_1.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell3_1);

		Phrase phClient4 = new Phrase(new Phrase("20% to Savings",listFont));
		PdfPCell cell4 = new PdfPCell(phClient4);
		cell4.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell4);

		Phrase phClient4_1 = new Phrase(new Phrase("This category covers two main areas: All savings, such as retirement contributions, saving for a house and Debt payments etc.",listFont1));
		PdfPCell cell4_1 = new PdfPCell(phClient4_1);
		cell4_1.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell4_1);

		return table;
	}

	/**
	 * One full-width cell holding pformat in 28-point bold white on bColor, at 80% of the page
	 * width.
	 */
	public PdfPTable createHeading(String pformat)
	{
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(80.0f);

		Font listFont = FontFactory.getFont("Arial", 28,Font.BOLD);
		listFont.setColor(BaseColor.WHITE);
		PdfPCell cell = new PdfPCell(new Phrase(pformat,listFont));
		cell.setPaddingBottom(12);
		cell.setBackgroundColor(bColor);
		cell.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);

		table.addCell(cell);

		return table;
	}

	/**
	 * Groups a string of digits in the Indian style: the last three digits, then pairs. So "1234"
	 * becomes "1,234", "123456" becomes "1,23,456" and "1234567890" becomes "1,23,45,67,890". It
	 * works on length alone: an empty string or one longer than ten characters returns "", and a
	 * "-" is counted as a digit.
	 */
	public static String AmountwithComma(String UserInput)
	{
		int Size = UserInput.length();
		switch(Size)
		{

			case 0:
				UserInput = "";
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			// Four characters: one leading digit then three, as in "5000" to "5,000".
			case 4:
				UserInput = (Character.valueOf((char) UserInput.charAt(0)))
						+ ","
						+ UserInput.substring(1);
				break;
			case 5:
				UserInput = UserInput.substring(0, 2) + ","
						+ UserInput.substring(2);
				break;
			// Six characters: one digit, a pair, then three, as in "250000" to "2,50,000".
			case 6:
				UserInput = (Character.valueOf((char) UserInput.charAt(0)))
						+ ","
						+ UserInput.substring(1, 3)
						+ ","
						+ UserInput.substring(3);
				break;
			// Seven characters: a pair, a pair, then three, as in "1500000" to "15,00,000".
			case 7:
				UserInput = UserInput.substring(0, 2) + ","
						+ UserInput.substring(2, 4) + ","
						+ UserInput.substring(4);
				break;
			case 8:
				UserInput = (Character.valueOf((char) UserInput.charAt(0)))
						+ ","
						+ UserInput.substring(1, 3)
						+ ","
						+ UserInput.substring(3, 5)
						+ ","
						+ UserInput.substring(5);
				break;
			case 9:
				UserInput = UserInput.substring(0, 2) + ","
						+ UserInput.substring(2, 4) + ","
						+ UserInput.substring(4, 6) + ","
						+ UserInput.substring(6);
				break;
			case 10:
				UserInput = (Character.valueOf((char) UserInput.charAt(0)))
						+ ","
						+ UserInput.substring(1, 3)
						+ ","
						+ UserInput.substring(3, 5)
						+ ","
						+ UserInput.substring(5, 7)
						+ ","
						+ UserInput.substring(7);
				break;
			// Lengths above ten, which an int rarely reaches except a ten-digit value with a minus
			// sign, return an empty string.
			default:
				UserInput = "";
		}
		return UserInput;
	}

	/**
	 * Rebuilds the static member list from both insured and uninsured tables, totals their income
	 * and refreshes the list and labels. For insured incomes 300000 and 200000 plus one uninsured
	 * 0 it ends with sumIncome 500000 and "3 Members".
	 */
	public static void prcLoadListView()
	{
		try
		{
			// sumIncome is reset along with the list so repeated loads do not add to an earlier
			// total.
			list.clear();

			sumIncome=0;

			adapter = new FamilyMasterMembersCommonAdapter(sContext,R.id.listview,list,db);

			listview.setAdapter(adapter);

			String selectQuery="Select PrimeKey,MemberName,Age,AnnualIncome,RelationWithHead From FamilyMemberMaster Where Family_PrimeKey=?";
			Cursor cursor=db.rawQuery(selectQuery, new String[] {String.valueOf(PrimeKey)});

			cursor.moveToFirst();

			// getCount is the row total of this query; the uninsured count is added to it after
			// the second query.
			countMembers=cursor.getCount();

			// The serial counter is not reset between the two queries, so uninsured members
			// continue the numbering after the insured ones.
			int ctr = 1;
			while (cursor.isAfterLast() == false)
			{
				list.add(new FamilyMasterMembersCommonList(""+ctr,""+cursor.getString(0),""+cursor.getString(1),""+cursor.getString(2),""+cursor.getString(4),""+cursor.getString(3),"Insured"));

				// The income column must hold a whole number; a null or non-numeric value throws
				// NumberFormatException, which ends the load in the catch below with the labels
				// unchanged.
				sumIncome=sumIncome+Long.parseLong(cursor.getString(3));
				cursor.moveToNext();ctr++;
			}
			cursor.close();cursor=null;

			// The uninsured rows are read in the same column order as the insured ones and tagged
			// "Uninsured" instead of "Insured".
			selectQuery="Select Srno,cFullName,cAge,cAnnualIncome,cRelationwithHead From FamilyMemberMasterUninsured Where Family_PrimeKey=?";
			cursor=db.rawQuery(selectQuery, new String[] {String.valueOf(PrimeKey)});

			cursor.moveToFirst();

			countMembers=countMembers+cursor.getCount();

			while (cursor.isAfterLast() == false)
			{
				list.add(new FamilyMasterMembersCommonList(""+ctr,""+cursor.getString(0),""+cursor.getString(1),""+cursor.getString(2),""+cursor.getString(4),""+cursor.getString(3),"Uninsured"));

				sumIncome=sumIncome+Long.parseLong(cursor.getString(3));
				cursor.moveToNext();ctr++;
			}
			cursor.close();cursor=null;

			// The final adapter wraps the filled list; createFamilySummary reads this instance
			// through the static adapter field.
			adapter = new FamilyMasterMembersCommonAdapter(sContext,R.id.listview,list,db);

			listview.setAdapter(adapter);

			lblFamilyMembers.setText(countMembers+" Members");
			lblFamilyIncome.setText("\u20B9 "+sumIncome);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the fixed database file read-write into the static db. On failure the error is printed
	 * and db keeps its previous value, null on first use, so later queries fail.
	 */
	private void connectDb()
	{
		try
		{
			db = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		}
		catch (Exception io)
		{
			io.printStackTrace();
		}
	}

	/**
	 * Click handler for the on-screen back button; it takes the same path as the hardware back
	 * key.
	 */
	public void BackClicked(View view)
	{
		goBack();
	}

	/**
	 * Sets MyPolicies.ichanged to 1, closes the shared database and finishes with a slide-out
	 * animation. Because db is static and closed here, the next screen that uses it must reopen
	 * it, as onCreate does through connectDb.
	 */
	private void goBack()
	{
		try
		{
			MyPolicies.ichanged=1;
			db.close();
			this.finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
	}

	/**
	 * The back key runs goBack and consumes the event; other keys, or a back press whose goBack
	 * call throws, fall through to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode)
		{case KeyEvent.KEYCODE_BACK:
			try
			{
				goBack();
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

}
