package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import com.itextpdf.text.BaseColor;
import java.util.ArrayList;

public class CocktailPlanOption extends Activity {

    private SQLiteDatabase db; // Database Object
    private SQLiteDatabase dbMaster;
    Button NextButton;

    ListView lv;
    ProgressDialog progresspdf;

    LinearLayout lay1;
    LinearLayout lay2;

    EditText PlanNo;
    Spinner cmbPlanNo;
    Spinner cmbPlanOption;

    Spinner cmbOption;
    ImageView img;
    ImageView btnFarrow;
    ImageView btnBarrow;
    Button btnReport;

    Spinner cmbReportRowStyle;
    Spinner cmbReportCoverpage;
    Spinner cmbReportCategory;

    EditText txtreportname;
    CheckBox chkCoverpagePhoto;
    private final int PICK_IMAGE_REQUEST = 1;
    /**
     * These static cover-page fields are shared by every instance of this activity and keep their
     * values after it closes.
     */
    public static Bitmap coverpgphoto;
    public static ImageView imgCoverPagePhoto;

    CheckBox chkEverypagePhoto;
    /**
     * These static every-page fields are shared across instances the same way as the cover-page
     * ones.
     */
    public static Bitmap everypgphoto;
    public static ImageView imgEveryPagePhoto;
    LinearLayout lay4;
    EditText txtsmstagline;

    EditText txttaxlimit;
    EditText txttaxslab;
    int iPosition;
    int iAbsolute;

    int showLoanSurrender;
    int showPaidUpto;
    int showPDB;
    int iShowAnnuityOptionsRPT = 0;
    int numRows = 0;
    int showAgentCopy = 0;
    int showMedicalCopy = 0;
    int showPlanInfo = 0;
    int showIRR = 0;
    int showPDBPDF = 0;
    int showContactUsForm = 0;

    int PaidUpYear;

    int PDBYear;

    String coverpagename = "coverpage1.png";
    String[] Planno;
    int chk = 0;
    BaseColor bColor = BaseColor.ORANGE;
    final Context context = this;
    public static CocktailListAdapter adaptergrid;
    ArrayList<CocktailListViewItems> list = new ArrayList<CocktailListViewItems>();

    /**
     * The path ends with a separator, so a file name appended to it forms a full path.
     */
    String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";

    private String DB_NAME = "datafile.sqlite";
    private String MASTER_DB = "mrtabledb.sqlite";


    /**
     * This initializer runs in the constructor, so the helper gets this activity before onCreate.
     */
    Databasehelper ds = new Databasehelper(this);
    GeneralClass gc = new GeneralClass();
    CommonFunctions clsFunctions = new CommonFunctions();

    ArrayList<String> arrayList = new ArrayList<String>();
    ArrayList<String> arrayList1 = new ArrayList<String>();
    ArrayList<String> arrayList2 = new ArrayList<String>();

    /**
     * This array has a fixed 1000 slots. Index 1000 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    String arrayImgName[] = new String[1000];

    ArrayAdapter<String> adapter = null;
    int i = 1;

    public static int iPrimeKey;
    /**
     * QuoNo copies iPrimeKey once, when this activity is constructed. Setting iPrimeKey later does
     * not change QuoNo, so iPrimeKey must be set before the activity is created.
     */
    int QuoNo = iPrimeKey;
    int iCurrent = 1;
    int iMax = 0;
    int iDerPeriod = 0;
    int iJointAge = 0;
    int Plan853Option = 0;
    int Plan855SAOption = 0;
    int OptGender = 0;
    int iMaturityAge = 100;
    String type = "";

    int MInstallmentNo;
    String MinstallmentMode;
    int Planid;

    String Plan865Option = "A";
    String DSAType866 = "0";

    String Plan871Option = "0";

    private String reportname;

    BaseColor RptRowStyle1;
    BaseColor RptRowStyle2;
}
