/*
 * Runs one long form for adding or editing a single prospect and stores it in a local SQLite file
 * across two tables. The ProspectMaster row holds name, mobile, email and photo, and a
 * ProspectMemberMaster row marked Self holds every other field. onCreate binds the views, opens
 * the database, fills the spinners and registers listeners, then SetDataForEdit either leaves the
 * form blank or loads the record named by the static PrimeKey. Images are chosen through a
 * gallery-or-camera dialog and passed on to ImageCropingView. SaveProfile validates the form,
 * Base64-encodes any non-null static bitmaps and calls InsertClientMaster or UpdateClientInfo,
 * while the date pickers, age field and birth-date button all share mYear, mMonth and mDay.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProspect extends Activity {
    /**
     * Created at field initialisation with this activity as its Context. In this class it is used
     * only for the max-key lookups in InsertClientMaster; every other query and write goes through
     * db.
     */
    Databasehelper dbHelper = new Databasehelper(this);
    /**
     * Static inputs read when the screen opens. An EditTag of 0 selects add mode in SetDataForEdit
     * and SaveProfile, and any other value selects edit mode. PrimeKey names the ProspectMaster
     * row to load and later update, and LoadProspect reassigns it from the row it actually reads.
     */
    public static int PrimeKey, EditTag;
    /**
     * Opened by connectDb during onCreate and used by every query and write here. It stays null if
     * opening fails, because connectDb only prints the exception.
     */
    private SQLiteDatabase db;
    Context context;

    TextView lblHeading;
    ImageView imgPersonal, imgOffice, imgHealth, imgOther;
    Button submit_button;
    LinearLayout LayoutPersonal, LayoutOffice, LayoutHealth, LayoutOther, LayoutOperationPast, LayoutDiseasePast,
            LayoutAccidentPast, LayoutDisability;
    EditText FullName_Editext, Age_Editext, Mono_Editext, Email_Editext, BirthPlace_Editext, Height_Editext,
            Weight_Editext, Abd_Editext, Chest_Editext, Identification_Editext;
    EditText RAddress_Editext, City_Editext, District_Editext, State_Editext, Pincode_Editext, Nationality_Editext;
    EditText EmployerName_Editext, Occupation_Editext, OAddress_Editext, OCity_Editext, ODistrict_Editext, OState_Editext, OPincode_Editext, LengthOfService_Editext, Annual_Editext, YearlyIncrement_Editext;
    EditText OperationName_Editext, OperationDuration_Editext, DiseaseName_Editext, DiseaseDuration_Editext, AccidentName_Editext, AccidentDuration_Editext, DisabilityDuration_Editext;
    EditText BankName_Editext, BankAcNo_Editext, BankAcType_Editext, BankIFSCCode_Editext, BankBranch_Editext, PANNo_Editext, AadharNo_Editext, PassportNo_Editext, DematNo_Editext, DeadCause_Editext;
    Snackbar skb;
    Spinner BloodSpinner, QualificationSpinner, DiabetesSpinner, BloodPressureSpinner, BodyDefectSpinner, OperationPastSpinner, DiseasePastSpinner, AccidentPastSpinner, DisabilitySpinner,
            DisabilityTypeSpinner;

    private ToggleButton HeightToggle, WeightToggle;
    private RadioButton AliveRadioButton, DeadRadioButton, MaleRadioButton, FemaleRadioButton, MarriedRadioButton, UnmarriedRadioButton;

    Button DateOfBirth_Button, DateOfMarrige_Button, PassportRenewalDate_Button;
    /**
     * Filled once per onCreate by SetInitialData as dd/MM/yyyy in the default locale, and written
     * into DateOfEntry of each new ProspectMaster row.
     */
    String TodayDate = "";

    /**
     * mYear, mMonth and mDay are shared by prcChange, all three date pickers and updateDisplay_2.
     * mMonth is zero-based as Calendar and DatePicker report it, so every displayed month adds
     * one. age is written only by findAge and copied into the age field after a birth date is
     * picked.
     */
    int mYear, mMonth, mDay,age;

    /**
     * Static; onCreate clears them when a fresh form opens, and SaveProfile encodes every
     * non-null one. The image views are static as well.
     */
    public static Bitmap prospectphoto, panphoto,passportphoto,signphoto,aadharfrontphoto,aadharbackphoto;
    public static ImageView ProfileImageview,AadharFrontImageview,AadharBackImageview,PassportImageview,PANImageview,SignImageview;
    /**
     * Holds the FileProvider URI handed to the camera as EXTRA_OUTPUT. onActivityResult reads it
     * back for CAMERA_CAPTURE because the photo is written to that file rather than taken from the
     * result intent.
     */
    private Uri picUri;

    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * decide whether the image URI comes from picUri or from the returned intent.
     */
    final int PICK_IMAGE_REQUEST = 0;
    final int CAMERA_CAPTURE = 1;

    /**
     * Image slot code forwarded to ImageCropingView as the Type extra. showDialogOption stores the
     * code of whichever picker opened it: 11 from GetPhoto, then 12 to 16 from the PAN, Aadhaar
     * front, Aadhaar back, passport and signature pickers.
     */
    String type="11";
    /**
     * Defaults that SaveProfile writes when the user never clicks the matching radio buttons. The
     * click listeners and LoadProspect keep these strings in step with the checked button, since
     * setChecked alone does not run a click listener.
     */
    String strGender="Male";
    String strMaritalStatus="Unmarried";
    String strAliveDead="Alive";
    /**
     * Primary key of the loaded member row marked Self. LoadProspect sets it and UpdateClientInfo
     * uses it in its WHERE clause, so an update reaches the right member row only after a load.
     * InsertClientMaster declares a local of the same name and leaves this field untouched.
     */
    public static int Mem_PrimeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prospect);
        context = this;
        // Installs a VM policy built with no detections enabled. This replaces any VM-level
        // StrictMode policy for the whole process, not just for this screen.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        lblHeading=findViewById(R.id.lblHeading);
        submit_button = findViewById(R.id.submit_button);
        LayoutPersonal = findViewById(R.id.LayoutPersonal);LayoutOffice = findViewById(R.id.LayoutOffice);LayoutHealth = findViewById(R.id.LayoutHealth);LayoutOther = findViewById(R.id.LayoutOther);
        HeightToggle = findViewById(R.id.HeightToggle);WeightToggle = findViewById(R.id.WeightToggle);

        AliveRadioButton=findViewById(R.id.AliveRadioButton);DeadRadioButton=findViewById(R.id.DeadRadioButton);
        MaleRadioButton=findViewById(R.id.MaleRadioButton);FemaleRadioButton=findViewById(R.id.FemaleRadioButton);
        MarriedRadioButton=findViewById(R.id.MarriedRadioButton);UnmarriedRadioButton=findViewById(R.id.UnmarriedRadioButton);
        imgPersonal = findViewById(R.id.imgPersonal);imgOffice = findViewById(R.id.imgOffice);imgHealth = findViewById(R.id.imgHealth);imgOther = findViewById(R.id.imgOther);
        ProfileImageview = findViewById(R.id.ProfileImageview);
        PANImageview = findViewById(R.id.PANImageview);AadharFrontImageview = findViewById(R.id.AadharFrontImageview);AadharBackImageview = findViewById(R.id.AadharBackImageview);
        PassportImageview = findViewById(R.id.PassportImageview);SignImageview = findViewById(R.id.SignImageview);

        FullName_Editext = findViewById(R.id.FullName_Editext);Age_Editext = findViewById(R.id.Age_Editext);Height_Editext = findViewById(R.id.Height_Editext);Weight_Editext = findViewById(R.id.Weight_Editext);Occupation_Editext = findViewById(R.id.Occupation_Editext);Annual_Editext = findViewById(R.id.Annual_Editext);LengthOfService_Editext = findViewById(R.id.LengthOfService_Editext);Mono_Editext = findViewById(R.id.Mono_Editext);Email_Editext = findViewById(R.id.Email_Editext);BirthPlace_Editext = findViewById(R.id.BirthPlace_Editext);Abd_Editext = findViewById(R.id.Abd_Editext);Chest_Editext = findViewById(R.id.Chest_Editext);Identification_Editext = findViewById(R.id.Identification_Editext);RAddress_Editext = findViewById(R.id.RAddress_Editext);City_Editext = findViewById(R.id.City_Editext);District_Editext = findViewById(R.id.District_Editext);State_Editext = findViewById(R.id.State_Editext);Pincode_Editext = findViewById(R.id.Pincode_Editext);Nationality_Editext = findViewById(R.id.Nationality_Editext);
        EmployerName_Editext = findViewById(R.id.EmployerName_Editext);OAddress_Editext = findViewById(R.id.OAddress_Editext);OCity_Editext = findViewById(R.id.OCity_Editext);ODistrict_Editext = findViewById(R.id.ODistrict_Editext);OState_Editext = findViewById(R.id.OState_Editext);OPincode_Editext = findViewById(R.id.OPincode_Editext);YearlyIncrement_Editext = findViewById(R.id.YearlyIncrement_Editext);
        OperationName_Editext = findViewById(R.id.OperationName_Editext);OperationDuration_Editext = findViewById(R.id.OperationDuration_Editext);DiseaseName_Editext = findViewById(R.id.DiseaseName_Editext);DiseaseDuration_Editext = findViewById(R.id.DiseaseDuration_Editext);AccidentName_Editext = findViewById(R.id.AccidentName_Editext);AccidentDuration_Editext = findViewById(R.id.AccidentDuration_Editext);DisabilityDuration_Editext = findViewById(R.id.DisabilityDuration_Editext);
        BankName_Editext = findViewById(R.id.BankName_Editext);BankAcNo_Editext = findViewById(R.id.BankAcNo_Editext);BankAcType_Editext = findViewById(R.id.BankAcType_Editext);BankIFSCCode_Editext = findViewById(R.id.BankIFSCCode_Editext);BankBranch_Editext = findViewById(R.id.BankBranch_Editext);
        PANNo_Editext = findViewById(R.id.PANNo_Editext);AadharNo_Editext = findViewById(R.id.AadharNo_Editext);PassportNo_Editext = findViewById(R.id.PassportNo_Editext);DematNo_Editext = findViewById(R.id.DematNo_Editext);DeadCause_Editext = findViewById(R.id.DeadCause_Editext);

        DateOfBirth_Button = findViewById(R.id.DateOfBirth_Button);
        DateOfMarrige_Button = findViewById(R.id.DateOfMarrige_Button);
        PassportRenewalDate_Button = findViewById(R.id.PassportRenewalDate_Button);

        BloodSpinner = findViewById(R.id.BloodSpinner);QualificationSpinner = findViewById(R.id.QualificationSpinner);
        DiabetesSpinner = findViewById(R.id.DiabetesSpinner);BloodPressureSpinner = findViewById(R.id.BloodPressureSpinner);BodyDefectSpinner = findViewById(R.id.BodyDefectSpinner);
        OperationPastSpinner = findViewById(R.id.OperationPastSpinner);DiseasePastSpinner = findViewById(R.id.DiseasePastSpinner);AccidentPastSpinner = findViewById(R.id.AccidentPastSpinner);
        DisabilitySpinner = findViewById(R.id.DisabilitySpinner);DisabilityTypeSpinner = findViewById(R.id.DisabilityTypeSpinner);
        LayoutOperationPast = findViewById(R.id.LayoutOperationPast);LayoutDiseasePast = findViewById(R.id.LayoutDiseasePast);LayoutAccidentPast = findViewById(R.id.LayoutAccidentPast);LayoutDisability = findViewById(R.id.LayoutDisability);

        // The static bitmaps outlive the activity, so they are cleared only on a fresh start. When
        // the activity is recreated from saved state, images picked earlier are kept and
        // SaveProfile will still encode them.
        if (savedInstanceState == null) {
            prospectphoto = null; panphoto = null; passportphoto = null; signphoto = null; aadharfrontphoto = null; aadharbackphoto = null;
        }
        // Order matters here. db must be open before SetDataForEdit queries it, the spinners need
        // adapters before LoadProspect calls selectValue, and SetInitialData seeds mYear, mMonth
        // and mDay for prcChange and the pickers.
        connectDb();
        SetSpinnerInitialize();
        SetInitialData();

        // Matches the marriage-date button to whichever marital radio button the layout checks
        // initially; the click listeners below keep it in sync afterwards.
        if(MarriedRadioButton.isChecked()){
            DateOfMarrige_Button.setVisibility(View.VISIBLE);
        } else {
            DateOfMarrige_Button.setVisibility(View.GONE);
        }

        // Each of the four history spinners shows its detail layout only while the selected text
        // is exactly Yes; any other item, including the prompt entry, hides it. Selection changes
        // made by LoadProspect through selectValue reach these listeners too.
        OperationPastSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(OperationPastSpinner.getSelectedItem().toString().equals("Yes")){
                    LayoutOperationPast.setVisibility(View.VISIBLE);
                } else {
                    LayoutOperationPast.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        DiseasePastSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(DiseasePastSpinner.getSelectedItem().toString().equals("Yes")){
                    LayoutDiseasePast.setVisibility(View.VISIBLE);
                } else {
                    LayoutDiseasePast.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        AccidentPastSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(AccidentPastSpinner.getSelectedItem().toString().equals("Yes")){
                    LayoutAccidentPast.setVisibility(View.VISIBLE);
                } else {
                    LayoutAccidentPast.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        DisabilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(DisabilitySpinner.getSelectedItem().toString().equals("Yes")){
                    LayoutDisability.setVisibility(View.VISIBLE);
                } else {
                    LayoutDisability.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Choosing Married reveals the marriage-date button, and SaveProfile then refuses to save
        // until a date replaces its placeholder text. Choosing Unmarried hides it again.
        MarriedRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strMaritalStatus="Married";
                DateOfMarrige_Button.setVisibility(View.VISIBLE);
            }
        });

        UnmarriedRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strMaritalStatus="Unmarried";
                DateOfMarrige_Button.setVisibility(View.GONE);
            }
        });

        // Switching between Alive and Dead relabels the age hint and shows or hides the
        // cause-of-death field. SaveProfile sends the cause text in either state.
        AliveRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strAliveDead="Alive";
                Age_Editext.setHint("Age");
                DeadCause_Editext.setVisibility(View.GONE);
            }
        });

        DeadRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strAliveDead="Dead";
                Age_Editext.setHint("Death Age");
                DeadCause_Editext.setVisibility(View.VISIBLE);
            }
        });

        // Gender changes the chest hint. Only while no profile photo has been chosen does it also
        // swap the placeholder portrait to match.
        MaleRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strGender="Male";
                Chest_Editext.setHint("Chest");
                if(prospectphoto==null){
                    ProfileImageview.setImageResource(R.drawable.male);
                }
            }
        });

        FemaleRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strGender="Female";
                Chest_Editext.setHint("Breast");
                if(prospectphoto==null){
                    ProfileImageview.setImageResource(R.drawable.female);
                }
            }
        });

        // A ToggleButton flips its checked state before the click listener runs, so isChecked here
        // is already the new unit. Checked converts feet to centimetres by multiplying by 30.48,
        // and unchecked divides back, so 5.5 becomes 167.64 and unchecking returns 5.50. An empty
        // field or the text 0 is left alone, and a snackbar asks for the height in the newly
        // selected unit.
        HeightToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Height_Editext.getText().length() != 0 && !Height_Editext.getText().toString().equals("0")) {
                    if (HeightToggle.isChecked()) {
                        Height_Editext.setText(String.format(Locale.US, "%.2f", Double.parseDouble(Height_Editext.getText().toString()) * 30.48));
                    } else {
                        Height_Editext.setText(String.format(Locale.US, "%.2f", Double.parseDouble(Height_Editext.getText().toString()) / 30.48));
                    }
                } else {
                    if (HeightToggle.isChecked()) {
                        Snackbar.make(findViewById(R.id.mainLayout), "Enter Your Height in CM", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(findViewById(R.id.mainLayout), "Enter Your Height in Feet", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Follows the same pattern as height, with checked meaning kilograms. The value is divided
        // by 2.2046, so 154 becomes 69.85, and unchecking multiplies it back into pounds.
        // Locale.US keeps a dot decimal separator, so Double.parseDouble can read the result on
        // the next toggle.
        WeightToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Weight_Editext.getText().length() != 0 && !Weight_Editext.getText().toString().equals("0")) {
                    if (WeightToggle.isChecked()) {
                        Weight_Editext.setText(String.format(Locale.US, "%.2f", Double.parseDouble(Weight_Editext.getText().toString()) / 2.2046));
                    } else {
                        Weight_Editext.setText(String.format(Locale.US, "%.2f", Double.parseDouble(Weight_Editext.getText().toString()) * 2.2046));
                    }
                } else {
                    if (WeightToggle.isChecked()) {
                        Snackbar.make(findViewById(R.id.mainLayout), "Enter Your Weight in KG", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(findViewById(R.id.mainLayout), "Enter Your Weight in POUND", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Regroups the annual income with commas after each edit, including the setText made by
        // LoadProspect.
        Annual_Editext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before calling setText, which would otherwise trigger
                // afterTextChanged again and recurse. It is added back at the end whether or not
                // formatting succeeded.
                Annual_Editext.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();

                    Long longval;
                    // Existing commas are stripped first. That way, text already formatted as
                    // 12,345 plus a typed 6 parses as 123456 and is regrouped.
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    // DecimalFormat uses the interval of its last grouping, here three digits. So
                    // 1234567 comes out as 1,234,567 in a locale whose grouping separator is a
                    // comma.
                    DecimalFormat formatter = new DecimalFormat("#,##,###");
                    String formattedString = formatter.format(longval);
                    Annual_Editext.setText(formattedString);
                    // Moves the cursor back to the end, because replacing the whole text would
                    // otherwise leave it elsewhere while the user is still typing.
                    Annual_Editext.setSelection(Annual_Editext.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Annual_Editext.addTextChangedListener(this);
            }
        });

        // Every change to the age, including the setText calls from the birth-date listener and
        // LoadProspect, runs prcChange and rewrites the birth-date button. Any caller that also
        // sets that button must do so after setting the age.
        Age_Editext.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                prcChange();
            }

        });

        // Runs last so the listeners above are already registered when LoadProspect fills the
        // fields. Their side effects, such as income regrouping and the prcChange rewrite of the
        // date button, therefore happen during the load.
        SetDataForEdit();
    }

    /**
     * Gives each of the ten spinners an adapter over its string-array resource, using the
     * platform's simple item and dropdown layouts. Whatever item is selected is saved as text, and
     * InsertClientMaster and UpdateClientInfo turn known prompt texts such as Select Blood Group
     * into an empty string.
     */
    private void SetSpinnerInitialize() {
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.BloodArray));
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BloodSpinner.setAdapter(aa);

        ArrayAdapter<String> aa1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.QualificationArray));
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        QualificationSpinner.setAdapter(aa1);

        ArrayAdapter<String> aa2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.DiabetesArray));
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DiabetesSpinner.setAdapter(aa2);

        ArrayAdapter<String> aa3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.BloodPressureArray));
        aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BloodPressureSpinner.setAdapter(aa3);

        ArrayAdapter<String> aa4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.BodyDefectArray));
        aa4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BodyDefectSpinner.setAdapter(aa4);

        ArrayAdapter<String> aa5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.OperationPastArray));
        aa5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        OperationPastSpinner.setAdapter(aa5);

        ArrayAdapter<String> aa6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.DiseasePastArray));
        aa6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DiseasePastSpinner.setAdapter(aa6);

        ArrayAdapter<String> aa7 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.AccidentPastArray));
        aa7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        AccidentPastSpinner.setAdapter(aa7);

        ArrayAdapter<String> aa8 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.DisabilityArray));
        aa8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DisabilitySpinner.setAdapter(aa8);

        ArrayAdapter<String> aa9 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.DisabilityTypeArray));
        aa9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DisabilityTypeSpinner.setAdapter(aa9);
    }

    /**
     * Handles only successful gallery or camera results. The URI comes from picUri for the camera
     * or from the returned intent for the gallery. It is then handed to ImageCropingView along
     * with the current type code, using a slide-left transition.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST || requestCode == CAMERA_CAPTURE) {
                Uri filePath;
                if (requestCode == CAMERA_CAPTURE) {
                    filePath = picUri;
                } else {
                    filePath = data.getData();
                }
                Intent intent = new Intent(this, ImageCropingView.class);
                intent.putExtra("Type", type);
                intent.setData(filePath);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Derives an approximate birth date from the age. The year is the current year minus the age,
     * and the day and month come from mDay and mMonth, each padded to two digits. With mDay 5,
     * mMonth 2 and age 30, the button reads 05/03/ followed by the current year minus 30. mYear is
     * updated too, so the next picker opens there; an empty field returns early and leaves the
     * button unchanged.
     */
    private void prcChange() {
        if (Age_Editext.getText().length() < 1) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        int YearInt = cal.get(Calendar.YEAR);

        String sDay = "" + mDay;
        if (sDay.length() == 1) {
            sDay = "0" + sDay;
        }
        String sMonth = "" + (mMonth + 1);
        if (sMonth.length() == 1) {
            sMonth = "0" + sMonth;
        }

        mYear = YearInt - Integer.parseInt(Age_Editext.getText().toString());
        DateOfBirth_Button.setText(sDay + "/" + sMonth + "/"
                + (YearInt - Integer.parseInt(Age_Editext.getText().toString())));
    }

    /**
     * Chooses the mode from the static EditTag. A value of 0 keeps a blank add form, while any
     * other value relabels the heading and button for updating and fills the form through
     * LoadProspect.
     */
    private void SetDataForEdit(){
        if(EditTag==0){
            lblHeading.setText("Add Prospect");
            submit_button.setText("Add Prospect");
        } else {
            lblHeading.setText("Update Prospect");
            submit_button.setText("Update Prospect");
            LoadProspect();
        }
    }

    /**
     * Fills the form from JSON text built by GetProspectById and GetProspectMember, each parsed
     * back into a JSONArray. Each block applies only when its query returned exactly one row. A
     * JSONException, such as a missing key, stops the load at that field and is only printed, so
     * later fields keep their defaults.
     */
    private void LoadProspect(){
        try {
            JSONArray jsonarray = new JSONArray(GetProspectById(PrimeKey));
            if (jsonarray.length() == 1) {
                JSONObject json = (JSONObject) jsonarray.get(0);
                // PrimeKey is reassigned from the row itself. The member query below and any later
                // UpdateClientInfo call both use this value.
                PrimeKey = json.getInt("PrimeKey");
                FullName_Editext.setText(json.getString("Name"));
                Mono_Editext.setText(json.getString("Mobile"));
                Email_Editext.setText(json.getString("Email"));
            }

            // Fetches only the member whose RelationWithHead is Self, which is the row
            // InsertClientMaster creates for the prospect.
            JSONArray jsonarray2 = new JSONArray(GetProspectMember(PrimeKey, "Self"));
            if (jsonarray2.length() == 1) {
                JSONObject json = (JSONObject) jsonarray2.get(0);
                // Keeping this key is what lets UpdateClientInfo later rewrite this same member
                // row instead of some other one.
                Mem_PrimeKey = json.getInt("Mem_PrimeKey");
                // A non-empty string is decoded from Base64 into a bitmap and stored in
                // prospectphoto, so the next save re-encodes it, then shown. An empty value falls
                // back to the male or female placeholder portrait according to the stored gender.
                String profileimage = json.getString("ProfileImage");
                if (profileimage != null && !profileimage.equals("")) {
                    byte[] imageAsBytes = Base64.decode(profileimage, Base64.DEFAULT);
                    Bitmap bb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    prospectphoto = bb;
                    ProfileImageview.setImageBitmap(bb);
                } else {
                    if (json.getString("Gender").equals("Male")) {
                        ProfileImageview.setImageResource(R.drawable.male);
                    } else if (json.getString("Gender").equals("Female")) {
                        ProfileImageview.setImageResource(R.drawable.female);
                    }
                }

                // Age is set before the birth date on purpose. Setting it fires prcChange, which
                // overwrites the date button, and the stored DOB written just below must win.
                Age_Editext.setText(json.getString("Age"));
                if (json.getString("AliveDead").equals("Alive")) {
                    strAliveDead = "Alive";
                    Age_Editext.setHint("Age");
                    DeadCause_Editext.setVisibility(View.GONE);
                    AliveRadioButton.setChecked(true);
                    DeadRadioButton.setChecked(false);
                    // A stored date is trusted only if it is ten characters long and contains a
                    // slash, matching the trimmed dd/mm/yyyy text SaveProfile writes. Otherwise
                    // the Date of Birth or Date of Death placeholder is shown, which SaveProfile
                    // later turns back into an empty string.
                    if (json.getString("DOB").length() == 10 && json.getString("DOB").contains("/")) {
                        DateOfBirth_Button.setText(json.getString("DOB"));
                    } else {
                        DateOfBirth_Button.setText("Date of Birth");
                    }
                } else {
                    strAliveDead = "Dead";
                    Age_Editext.setHint("Death Age");
                    DeadCause_Editext.setVisibility(View.VISIBLE);
                    AliveRadioButton.setChecked(false);
                    DeadRadioButton.setChecked(true);
                    if (json.getString("DOB").length() == 10 && json.getString("DOB").contains("/")) {
                        DateOfBirth_Button.setText(json.getString("DOB"));
                    } else {
                        DateOfBirth_Button.setText("Date of Death");
                    }
                }
                BirthPlace_Editext.setText(json.getString("BirthPlace"));
                // Height is stored as a number, a space and a unit word, because SaveProfile
                // appends the toggle's label. A second token of CM checks the toggle and anything
                // else leaves it unchecked, and the first token becomes the field text.
                String[] Height_Arr = json.getString("Height").split(" ");
                if (Height_Arr[1].equals("CM")) {
                    Height_Editext.setText(Height_Arr[0].replace(" CM", "").trim());
                    HeightToggle.setChecked(true);
                } else {
                    Height_Editext.setText(Height_Arr[0].replace(" FT", "").trim());
                    HeightToggle.setChecked(false);
                }
                // Weight is stored in the same number-space-unit form, with KG meaning the toggle
                // should be checked.
                String[] Weight_Arr = json.getString("Weight").split(" ");
                if (Weight_Arr[1].equals("KG")) {
                    Weight_Editext.setText(Weight_Arr[0].replace(" KG", "").trim());
                    WeightToggle.setChecked(true);
                } else {
                    Weight_Editext.setText(Weight_Arr[0].replace(" PD", "").trim());
                    WeightToggle.setChecked(false);
                }
                // Abdomen and chest are saved with CM appended, so only the number before the
                // space goes back into the field.
                String[] Abd_Arr = json.getString("Abd").split(" ");
                Abd_Editext.setText(Abd_Arr[0].replace(" CM", "").trim());
                String[] Chest_Arr = json.getString("Chest").split(" ");
                Chest_Editext.setText(Chest_Arr[0].replace(" CM", "").trim());
                // Radio buttons and their state strings are set together here, because setChecked
                // does not run the click listeners that normally keep strGender and
                // strMaritalStatus current.
                if (json.getString("Gender").equals("Male")) {
                    strGender = "Male";
                    MaleRadioButton.setChecked(true);
                } else {
                    strGender = "Female";
                    FemaleRadioButton.setChecked(true);
                }
                if (json.getString("Maritalstatus").equals("Married")) {
                    strMaritalStatus = "Married";
                    MarriedRadioButton.setChecked(true);
                    DateOfMarrige_Button.setVisibility(View.VISIBLE);
                } else {
                    strMaritalStatus = "Unmarried";
                    UnmarriedRadioButton.setChecked(true);
                    DateOfMarrige_Button.setVisibility(View.GONE);
                }
                // The marriage date gets the same ten-character slash check regardless of marital
                // status. The button's visibility alone decides whether the user sees it.
                if (json.getString("DOM").length() == 10 && json.getString("DOM").contains("/")) {
                    DateOfMarrige_Button.setText(json.getString("DOM"));
                } else {
                    DateOfMarrige_Button.setText("Date of Marriage");
                }
                // selectValue leaves a spinner unchanged when the stored text matches no item, for
                // instance the empty string saved in place of an untouched prompt.
                selectValue(BloodSpinner, json.getString("BloodGroup"));
                selectValue(QualificationSpinner, json.getString("Qualification"));

                Identification_Editext.setText(json.getString("IdentificationMark"));
                RAddress_Editext.setText(json.getString("ResidentialAddress"));
                City_Editext.setText(json.getString("City"));
                District_Editext.setText(json.getString("District"));
                State_Editext.setText(json.getString("State"));
                Pincode_Editext.setText(json.getString("Pincode"));
                Nationality_Editext.setText(json.getString("Nationality"));
                EmployerName_Editext.setText(json.getString("EmployerName"));
                Occupation_Editext.setText(json.getString("Occupation"));
                OAddress_Editext.setText(json.getString("OfficeAddress"));
                OCity_Editext.setText(json.getString("OfficeCity"));
                ODistrict_Editext.setText(json.getString("OfficeDistrict"));
                OState_Editext.setText(json.getString("OfficeState"));
                OPincode_Editext.setText(json.getString("OfficePincode"));
                LengthOfService_Editext.setText(json.getString("LengthofService"));
                // Setting the income here also runs its watcher, so a stored plain number is shown
                // regrouped with commas.
                Annual_Editext.setText(json.getString("AnnualIncome"));
                YearlyIncrement_Editext.setText(json.getString("YearlyIncrement"));

                selectValue(DiabetesSpinner, json.getString("Diabetes"));
                selectValue(BloodPressureSpinner, json.getString("BloodPressure"));
                selectValue(BodyDefectSpinner, json.getString("BodyDefect"));
                selectValue(OperationPastSpinner, json.getString("OperationInPast"));
                // For each yes-or-no history item, the detail layout is shown and filled only for
                // Yes. Otherwise the detail fields are cleared, so a later save writes them back
                // empty.
                if (json.getString("OperationInPast").equals("Yes")) {
                    LayoutOperationPast.setVisibility(View.VISIBLE);
                    OperationName_Editext.setText(json.getString("OperationName"));
                    OperationDuration_Editext.setText(json.getString("OperationDuration"));
                } else {
                    LayoutOperationPast.setVisibility(View.GONE);
                    OperationName_Editext.setText("");
                    OperationDuration_Editext.setText("");
                }
                selectValue(DiseasePastSpinner, json.getString("DiseaseInPast"));
                if (json.getString("DiseaseInPast").equals("Yes")) {
                    LayoutDiseasePast.setVisibility(View.VISIBLE);
                    DiseaseName_Editext.setText(json.getString("DiseaseName"));
                    DiseaseDuration_Editext.setText(json.getString("DiseaseDuration"));
                } else {
                    LayoutDiseasePast.setVisibility(View.GONE);
                    DiseaseName_Editext.setText("");
                    DiseaseDuration_Editext.setText("");
                }
                selectValue(AccidentPastSpinner, json.getString("AccidentInPast"));
                if (json.getString("AccidentInPast").equals("Yes")) {
                    LayoutAccidentPast.setVisibility(View.VISIBLE);
                    AccidentName_Editext.setText(json.getString("AccidentName"));
                    AccidentDuration_Editext.setText(json.getString("AccidentDuration"));
                } else {
                    LayoutAccidentPast.setVisibility(View.GONE);
                    AccidentName_Editext.setText("");
                    AccidentDuration_Editext.setText("");
                }
                selectValue(DisabilitySpinner, json.getString("DisabilityInPast"));
                if (json.getString("DisabilityInPast").equals("Yes")) {
                    LayoutDisability.setVisibility(View.VISIBLE);
                    // The disability type is selected in both branches, so a stored type stays in
                    // the spinner even while its layout is hidden.
                    selectValue(DisabilityTypeSpinner, json.getString("DisabilityType"));
                    DisabilityDuration_Editext.setText(json.getString("DisabilityDuration"));
                } else {
                    LayoutDisability.setVisibility(View.GONE);
                    selectValue(DisabilityTypeSpinner, json.getString("DisabilityType"));
                    DisabilityDuration_Editext.setText("");
                }
                BankName_Editext.setText(json.getString("BankName"));
                BankAcNo_Editext.setText(json.getString("BankACNo"));
                BankAcType_Editext.setText(json.getString("BankACType"));
                BankIFSCCode_Editext.setText(json.getString("BankIFSCCode"));
                BankBranch_Editext.setText(json.getString("BankBranch"));
                PANNo_Editext.setText(json.getString("PANNo"));
                // Each document image follows the profile photo's pattern. A non-empty Base64
                // string is decoded into that slot's static bitmap so a later save keeps it;
                // otherwise the slot's placeholder drawable is shown.
                String panimage = json.getString("PANImage");
                if (panimage != null && !panimage.equals("")) {
                    byte[] imageAsBytes = Base64.decode(panimage, Base64.DEFAULT);
                    Bitmap bb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    panphoto = bb;
                    PANImageview.setImageBitmap(bb);
                } else {
                    PANImageview.setImageResource(R.drawable.panimage);
                }
                AadharNo_Editext.setText(json.getString("AadharNo"));
                String aadharfrontimage = json.getString("AadharImageFront");
                if (aadharfrontimage != null && !aadharfrontimage.equals("")) {
                    byte[] imageAsBytes = Base64.decode(aadharfrontimage, Base64.DEFAULT);
                    Bitmap bb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    aadharfrontphoto = bb;
                    AadharFrontImageview.setImageBitmap(bb);
                } else {
                    AadharFrontImageview.setImageResource(R.drawable.aadharfrontimage);
                }
                String aadharbackimage = json.getString("AadharImageBack");
                if (aadharbackimage != null && !aadharbackimage.equals("")) {
                    byte[] imageAsBytes = Base64.decode(aadharbackimage, Base64.DEFAULT);
                    Bitmap bb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    aadharbackphoto = bb;
                    AadharBackImageview.setImageBitmap(bb);
                } else {
                    AadharBackImageview.setImageResource(R.drawable.aadharbackimage);
                }
                PassportNo_Editext.setText(json.getString("PassportNo"));
                // The renewal date gets the same ten-character slash check before the stored text
                // replaces the button label.
                if (json.getString("PassportRenewalDate").length() == 10 && json.getString("PassportRenewalDate").contains("/")) {
                    PassportRenewalDate_Button.setText(json.getString("PassportRenewalDate"));
                } else {
                    PassportRenewalDate_Button.setText("Passport Renewal Date");
                }
                String passportimage = json.getString("PassportImage");
                if (passportimage != null && !passportimage.equals("")) {
                    byte[] imageAsBytes = Base64.decode(passportimage, Base64.DEFAULT);
                    Bitmap bb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    passportphoto = bb;
                    PassportImageview.setImageBitmap(bb);
                } else {
                    PassportImageview.setImageResource(R.drawable.passportimage);
                }
                DematNo_Editext.setText(json.getString("DematNumber"));
                String signimage = json.getString("SignImage");
                if (signimage != null && !signimage.equals("")) {
                    byte[] imageAsBytes = Base64.decode(signimage, Base64.DEFAULT);
                    Bitmap bb = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    signphoto = bb;
                    SignImageview.setImageBitmap(bb);
                } else {
                    SignImageview.setImageResource(R.drawable.signimage);
                }
                // The cause of death is filled regardless of the alive state; only its visibility
                // was decided above.
                DeadCause_Editext.setText(json.getString("CauseOfDeath"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ProspectMaster row with this key and serialises it with Gson as a JSON array of
     * string maps; no match gives an empty array. Columns are read by index, so positions 0, 2, 3
     * and 4 must stay PrimeKey, Name, Mobile and Email in the table layout.
     */
    public String GetProspectById(int ID) {
        ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM ProspectMaster where PrimeKey=" + ID;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put("PrimeKey", cursor.getString(0));
                map.put("Name", cursor.getString(2));
                map.put("Mobile", cursor.getString(3));
                map.put("Email", cursor.getString(4));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        return new GsonBuilder().create().toJson(wordList);
    }

    /**
     * Uses the same approach for ProspectMemberMaster, filtered by prospect key and a bound
     * RelationWithHead value. Every value is read from a fixed column index up to 67, so adding or
     * reordering a column in that table shifts every later value. The map keys are exactly the
     * names LoadProspect asks for.
     */
    public String GetProspectMember(int ProspectId, String RelationWithHead) {
        ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM ProspectMemberMaster where Pros_PrimeKey=" + ProspectId + " and RelationWithHead=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(RelationWithHead)});

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put("Mem_PrimeKey", cursor.getString(0));
                map.put("Age", cursor.getString(6));
                map.put("DOB", cursor.getString(7));
                map.put("BirthPlace", cursor.getString(8));
                map.put("Height", cursor.getString(9));
                map.put("Weight", cursor.getString(10));
                map.put("Abd", cursor.getString(11));
                map.put("Chest", cursor.getString(12));
                map.put("Gender", cursor.getString(13));
                map.put("Maritalstatus", cursor.getString(14));
                map.put("DOM", cursor.getString(15));
                map.put("BloodGroup", cursor.getString(16));
                map.put("Qualification", cursor.getString(17));
                map.put("RelationWithHead", cursor.getString(18));
                map.put("IdentificationMark", cursor.getString(19));
                map.put("ResidentialAddress", cursor.getString(20));
                map.put("City", cursor.getString(21));
                map.put("District", cursor.getString(22));
                map.put("State", cursor.getString(23));
                map.put("Pincode", cursor.getString(24));
                map.put("Nationality", cursor.getString(25));
                map.put("EmployerName", cursor.getString(26));
                map.put("Occupation", cursor.getString(27));
                map.put("OfficeAddress", cursor.getString(28));
                map.put("OfficeCity", cursor.getString(29));
                map.put("OfficeDistrict", cursor.getString(30));
                map.put("OfficeState", cursor.getString(31));
                map.put("OfficePincode", cursor.getString(32));
                map.put("LengthofService", cursor.getString(33));
                map.put("AnnualIncome", cursor.getString(34));
                map.put("YearlyIncrement", cursor.getString(35));
                map.put("Diabetes", cursor.getString(36));
                map.put("BloodPressure", cursor.getString(37));
                map.put("BodyDefect", cursor.getString(38));
                map.put("OperationInPast", cursor.getString(39));
                map.put("OperationName", cursor.getString(40));
                map.put("OperationDuration", cursor.getString(41));
                map.put("DiseaseInPast", cursor.getString(42));
                map.put("DiseaseName", cursor.getString(43));
                map.put("DiseaseDuration", cursor.getString(44));
                map.put("AccidentInPast", cursor.getString(45));
                map.put("AccidentName", cursor.getString(46));
                map.put("AccidentDuration", cursor.getString(47));
                map.put("DisabilityInPast", cursor.getString(48));
                map.put("DisabilityType", cursor.getString(49));
                map.put("DisabilityDuration", cursor.getString(50));
                map.put("BankName", cursor.getString(51));
                map.put("BankACNo", cursor.getString(52));
                map.put("BankACType", cursor.getString(53));
                map.put("BankIFSCCode", cursor.getString(54));
                map.put("BankBranch", cursor.getString(55));
                map.put("PANNo", cursor.getString(56));
                map.put("PANImage", cursor.getString(57));
                map.put("AadharNo", cursor.getString(58));
                map.put("AadharImageFront", cursor.getString(59));
                map.put("AadharImageBack", cursor.getString(60));
                map.put("PassportNo", cursor.getString(61));
                map.put("PassportRenewalDate", cursor.getString(62));
                map.put("PassportImage", cursor.getString(63));
                map.put("DematNumber", cursor.getString(64));
                map.put("SignImage", cursor.getString(65));
                map.put("AliveDead", cursor.getString(66));
                map.put("CauseOfDeath", cursor.getString(67));

                // ProfileImage is read from column 2 and placed under the key LoadProspect decodes
                // for the portrait.
                map.put("ProfileImage", cursor.getString(2));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        return new GsonBuilder().create().toJson(wordList);
    }

    /**
     * Selects the first position whose adapter item equals value and stops there. With no match,
     * the spinner keeps its current selection. Matching uses equals on the item, so value must be
     * a String with identical text and case.
     */
    private void selectValue(Spinner spinner, Object value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /*Initialize Data*/
    private void SetInitialData() {
        // Captures today's date once per onCreate. TodayDate holds it as text for new rows, and
        // mYear, mMonth and mDay hold it as the starting point for every picker and for prcChange.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        java.util.Date date = new java.util.Date();
        TodayDate = dateFormat.format(date);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    private void connectDb() {
        try {
            // Opens datafile.sqlite under Databasehelper.DB_PATH for reading and writing. On
            // failure the exception is printed and db stays null.
            String destPath = Databasehelper.DB_PATH + "datafile.sqlite";
            db = SQLiteDatabase.openDatabase(destPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            System.out.println("db open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Back key finishes with the slide-right transition used by BackClicked and the save
        // snackbars, then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
        }
        return super.onKeyUp(keyCode, event);
    }

    public void BackClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    /**
     * Opens the image chooser for the profile photo slot, code 11.
     */
    public void GetPhoto(View view) {
        showDialogOption("11");
    }

    /**
     * Asks whether one image slot should be filled from the gallery or the camera. The slot code
     * tp is copied into type only when a button is pressed, so cancelling the dialog leaves the
     * previous code in place for onActivityResult.
     */
    private void showDialogOption(final String tp)

    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose From")
                .setCancelable(true)
                .setPositiveButton("Gallery",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                type=tp;
                                Intent intent = new Intent();

                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                            }
                        }

                ).setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // use standard intent to capture an image
                try {
                    type=tp;
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to pickImageResult.jpeg in the external cache, exposed
                    // through the FileProvider authority packageName plus .provider. The same file
                    // is reused for every capture, and picUri remembers it for onActivityResult.
                    // Any exception here, such as no camera app to handle the intent, shows a
                    // snackbar instead.
                    picUri = FileProvider.getUriForFile(AddProspect.this, getPackageName() + ".provider",
                            new File(context.getExternalCacheDir().getPath(), "pickImageResult.jpeg"));
                    // we will handle the returned data in onActivityResult
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    startActivityForResult(captureIntent, CAMERA_CAPTURE);
                } catch (Exception e) {
                    //display an error message
                    Snackbar.make(findViewById(R.id.mainLayout), "Whoops - your device doesn't support capturing images!", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Ids accepted by showDateDialog. updateDisplay_2 uses the same numbers to choose the target
     * button: 0 for birth, 1 for marriage, 2 for passport renewal.
     */
    static final int DOB_DATE_DIALOG_ID = 0;
    static final int DOM_DATE_DIALOG_ID = 1;
    static final int PRD_DATE_DIALOG_ID = 2;

    // updates the date shown on the selected date button
    private void updateDisplay_2(int returnval) {
        // Pads day and month to two digits after converting the zero-based month, so mDay 7 and
        // mMonth 0 give 07/01/ followed by the year. SaveProfile trims the trailing space, leaving
        // the ten characters LoadProspect checks for. Any other returnval changes nothing.
        String sDay = "" + mDay;
        if (sDay.length() == 1) {
            sDay = "0" + sDay;
        }
        String sMonth = "" + (mMonth + 1);
        if (sMonth.length() == 1) {
            sMonth = "0" + sMonth;
        }
        if(returnval==0) {
            DateOfBirth_Button.setText(new StringBuilder().append(sDay).append("/").append(sMonth).append("/").append(mYear).append(" "));
        } else if(returnval==1) {
            DateOfMarrige_Button.setText(new StringBuilder().append(sDay).append("/").append(sMonth).append("/").append(mYear).append(" "));
        } else if(returnval==2) {
            PassportRenewalDate_Button.setText(new StringBuilder().append(sDay).append("/").append(sMonth).append("/").append(mYear).append(" "));
        }
    }

    /**
     * Builds a picker that opens at the shared mYear, mMonth and mDay, so it starts on the last
     * date picked or computed anywhere on the form, and attaches the listener for the requested
     * button. An unknown id returns null.
     */
    protected Dialog showDateDialog(int id) {
        switch (id) {
            case PRD_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this, mDateSetListenerPRD, mYear, mMonth
                        , mDay);
            case DOM_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this, mDateSetListenerDOM, mYear, mMonth
                        , mDay);
            case DOB_DATE_DIALOG_ID:
                System.out.println(mYear + "=" + mMonth + "=" + mDay);
                return new DatePickerDialog(this, mDateSetListenerDOB, mYear, mMonth
                        , mDay);
        }
        return null;
    }

    /**
     * Copies the picked marriage date into the shared fields and writes it to the marriage button.
     * The next picker of any kind will open on this date.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOM
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth)
        {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay_2(1);
        }
    };

    /**
     * Handles a picked birth date by computing and showing the age first and only then writing the
     * date to the button.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth)
        {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Age is set before the display update. Setting Age_Editext fires prcChange, which
            // changes mYear, so the picked year is restored before the button is written.
            findAge();
            Age_Editext.setText(""+age);
            mYear = year;
            updateDisplay_2(0);
        }
        // Rejects a date after now with a snackbar and leaves age as it was. Otherwise it builds
        // java.sql.Date values for the picked and current dates and passes them to
        // fnNearestBDayAge.
        private void findAge() {

            final Calendar c = Calendar.getInstance();
            int currentYear = c.get(Calendar.YEAR);
            int currentMonth = c.get(Calendar.MONTH);
            int currentDay = c.get(Calendar.DAY_OF_MONTH);

            Calendar mobDate = Calendar.getInstance();

            mobDate.set(mYear, ((mMonth+1)), mDay);
            if (mobDate.after(c)) {
                Snackbar.make(findViewById(R.id.mainLayout), "Invalid DOB Date", Snackbar.LENGTH_SHORT).show();
            } else {
                int birthDay = mDay;
                int birthMonth = mMonth + 1;
                int birthYear = mYear;

                // java.sql.Date.valueOf accepts month and day without leading zeros, so the
                // unpadded strings built here parse.
                age = fnNearestBDayAge(java.sql.Date.valueOf(birthYear + "-" + birthMonth + "-" + birthDay), java.sql.Date.valueOf(currentYear + "-" + (currentMonth + 1) + "-" + currentDay));
            }
        }
    };

    private final DatePickerDialog.OnDateSetListener mDateSetListenerPRD
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay_2(2);
        }
    };

    // age rounded to the nearest birthday: six or more months past a birthday counts as the next year
    private int fnNearestBDayAge(java.util.Date dBirthDate, java.util.Date dCurrDate)
    {
        String[] sDaysPerMonBasic ="31,28,31,30,31,30,31,31,30,31,30,31".split(",");

        // Trace with birth day 15 in month 8 and current day 10 in month 3. nDays is -5, so cmonth
        // drops to 2; 2 minus 8 is negative, so a year is borrowed and cmonth becomes 14, giving
        // mons 6. If the raw year difference is 34, yrs is 33 and the result is 34. A current
        // month of 2 instead gives mons 5 and returns 33.
        int yrs, mons;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dBirthDate);
        int bday  = cal.get(Calendar.DAY_OF_MONTH);
        // Month and year come from the Date getters while the day comes from Calendar. getYear is
        // offset by 1900 on both dates, so the offset cancels in the difference.
        int bmonth = (int) dBirthDate.getMonth() + 1;
        int byear = (int) dBirthDate.getYear();

        cal.setTime(dCurrDate);
        int cday  = cal.get(Calendar.DAY_OF_MONTH);
        int cmonth = (int)dCurrDate.getMonth() + 1;
        int cyear = (int)dCurrDate.getYear();

        int nDays = cday - bday;
        //if difference in days are negative, the current month is not yet complete
        if (nDays < 0) {
            cmonth = cmonth - 1;
        }


        // Borrowing a year whenever the adjusted month falls before the birth month keeps mons
        // between 0 and 11, so mons<6 splits each year into its nearer and farther halves.
        if ((cmonth - bmonth) < 0) {
            cyear = cyear - 1;
            cmonth = cmonth + 12;
        }
        yrs=cyear - byear;
        mons=cmonth - bmonth;

        if(mons<6){
            return yrs;
        } else {
            return yrs + 1;
        }
    }

    /**
     * Opens the birth-date picker. Its listener also fills the age field, which runs prcChange
     * before the button is finally written.
     */
    public void GetDateOfBirth(View view){
        showDateDialog(DOB_DATE_DIALOG_ID).show();
    }

    /**
     * Opens the marriage-date picker. A picked date replaces the placeholder that SaveProfile
     * checks for married prospects.
     */
    public void GetMarrigedate(View view){
        showDateDialog(DOM_DATE_DIALOG_ID).show();
    }

    public boolean emailValidator(final String inputemail) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(inputemail);
        return matcher.matches();
    }

    /**
     * Pattern.matches requires the whole string to match, so only a string made entirely of ASCII
     * letters is rejected outright. Any other string passes exactly when it is 10 characters long:
     * 0123456789 passes, and 5550123 does not.
     */
    private boolean isValidMobile(String phone) {
        boolean check;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            return phone.length() == 10;
        } else {
            check = false;
        }
        return check;
    }

    /**
     * Validation stops at the first failing check, in this order: name present, mobile present,
     * mobile valid, email valid if given, and a marriage date picked when married. A failure flags
     * or focuses that field and writes nothing. Past the checks, both branches build the same
     * values and differ only in calling UpdateClientInfo with PrimeKey or InsertClientMaster.
     */
    public void SaveProfile(View view) {
        if(FullName_Editext.getText().toString().trim().equals("")){
            FullName_Editext.requestFocus();
            FullName_Editext.setError("Enter Full Name");
        } else if(Mono_Editext.getText().toString().trim().equals("")){
            Mono_Editext.requestFocus();
            Mono_Editext.setError("Enter Mobile No");
        } else if(!isValidMobile(Mono_Editext.getText().toString().trim())){
            Mono_Editext.requestFocus();
            Mono_Editext.setError("Invalid Mobile No");
        } else if(!Email_Editext.getText().toString().trim().equals("") && !emailValidator(Email_Editext.getText().toString().trim())){
            Email_Editext.requestFocus();
            Email_Editext.setError("Invalid Email");
        } else if(strMaritalStatus.equals("Married")&&DateOfMarrige_Button.getText().toString().equals("Date of Marriage")){
            DateOfMarrige_Button.requestFocus();
            Snackbar.make(findViewById(R.id.mainLayout), "Select Date of Marriage", Snackbar.LENGTH_SHORT).show();
        } else {
            if(EditTag!=0) {
                // Placeholder button texts become empty strings here, so only real dates reach the
                // database.
                String birthdate = DateOfBirth_Button.getText().toString().trim();
                if (birthdate.equals("Date of Birth") || birthdate.equals("Date of Death")) {
                    birthdate = "";
                }
                String marriagedate = DateOfMarrige_Button.getText().toString().trim();
                if (marriagedate.equals("Date of Marriage")) {
                    marriagedate = "";
                }
                String passportrenewaldate = PassportRenewalDate_Button.getText().toString().trim();
                if (passportrenewaldate.equals("Passport Renewal Date")) {
                    passportrenewaldate = "";
                }

                String img = "";
                // Each non-null bitmap is compressed to PNG, where the quality argument has no
                // effect, and Base64-encoded with the line breaks Base64.DEFAULT inserts. A slot
                // with no image is stored as an empty string, which LoadProspect treats as no
                // image.
                if(prospectphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    prospectphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    img = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String panimg = "";
                if(panphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    panphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    panimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String aadharfimg = "";
                if(aadharfrontphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    aadharfrontphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    aadharfimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String aadharbimg = "";
                if(aadharbackphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    aadharbackphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    aadharbimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String passportimg = "";
                if(passportphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    passportphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    passportimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String signimg = "";
                if(signphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    signphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    signimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                // Client Update
                UpdateClientInfo(PrimeKey, FullName_Editext.getText().toString().trim(),Age_Editext.getText().toString().trim(),Mono_Editext.getText().toString().trim(),Email_Editext.getText().toString().trim(),
                        birthdate,BirthPlace_Editext.getText().toString().trim(),Height_Editext.getText().toString().trim()+" "+ HeightToggle.getText().toString(),Weight_Editext.getText().toString().trim()+" "+ WeightToggle.getText().toString(),
                        Abd_Editext.getText().toString().trim()+" CM",Chest_Editext.getText().toString()+" CM",strGender,strMaritalStatus,marriagedate,BloodSpinner.getSelectedItem().toString(),QualificationSpinner.getSelectedItem().toString(),Identification_Editext.getText().toString().trim(),
                        RAddress_Editext.getText().toString().trim(),City_Editext.getText().toString().trim(),District_Editext.getText().toString().trim(),State_Editext.getText().toString().trim(),Pincode_Editext.getText().toString().trim(),Nationality_Editext.getText().toString().trim(),
                        EmployerName_Editext.getText().toString().trim(),Occupation_Editext.getText().toString().trim(),OAddress_Editext.getText().toString().trim(),OCity_Editext.getText().toString().trim(),ODistrict_Editext.getText().toString().trim(),OState_Editext.getText().toString().trim(),OPincode_Editext.getText().toString().trim(),
                        LengthOfService_Editext.getText().toString().trim(),Annual_Editext.getText().toString().trim(),img,YearlyIncrement_Editext.getText().toString().trim(),DiabetesSpinner.getSelectedItem().toString(),BloodPressureSpinner.getSelectedItem().toString(),BodyDefectSpinner.getSelectedItem().toString(),
                        OperationPastSpinner.getSelectedItem().toString(),OperationName_Editext.getText().toString().trim(),OperationDuration_Editext.getText().toString().trim(),DiseasePastSpinner.getSelectedItem().toString(),DiseaseName_Editext.getText().toString().trim(),DiseaseDuration_Editext.getText().toString(),
                        AccidentPastSpinner.getSelectedItem().toString(),AccidentName_Editext.getText().toString().trim(),AccidentDuration_Editext.getText().toString().trim(),DisabilitySpinner.getSelectedItem().toString().trim(),DisabilityTypeSpinner.getSelectedItem().toString().trim(),DisabilityDuration_Editext.getText().toString().trim(),
                        BankName_Editext.getText().toString().trim(),BankAcNo_Editext.getText().toString().trim(),BankAcType_Editext.getText().toString().trim(),BankIFSCCode_Editext.getText().toString().trim(),BankBranch_Editext.getText().toString().trim(),PANNo_Editext.getText().toString().trim(),panimg,
                        AadharNo_Editext.getText().toString().trim(),aadharfimg,aadharbimg,PassportNo_Editext.getText().toString().trim(),passportrenewaldate,passportimg,DematNo_Editext.getText().toString().trim(),signimg,strAliveDead,DeadCause_Editext.getText().toString().trim());

                // The call above passes arguments in the exact parameter order of
                // UpdateClientInfo. Height and weight carry the toggle label as their unit, and
                // abdomen and chest get CM appended, which are the forms LoadProspect splits
                // apart. The row is written before this snackbar appears, and it stays until Ok
                // flags ProspectList.isChanged and closes the screen.
                skb = Snackbar.make(findViewById(R.id.mainLayout), "Prospect Updated", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skb.dismiss();
                        ProspectList.isChanged = true;
                        finish();
                        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    }
                });
                skb.show();
            } else {
                // The add branch repeats the same placeholder clearing and image encoding as the
                // update branch.
                String birthdate = DateOfBirth_Button.getText().toString().trim();
                if (birthdate.equals("Date of Birth") || birthdate.equals("Date of Death")) {
                    birthdate = "";
                }
                String marriagedate = DateOfMarrige_Button.getText().toString().trim();
                if (marriagedate.equals("Date of Marriage")) {
                    marriagedate = "";
                }
                String passportrenewaldate = PassportRenewalDate_Button.getText().toString().trim();
                if (passportrenewaldate.equals("Passport Renewal Date")) {
                    passportrenewaldate = "";
                }

                String img = "";
                if(prospectphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    prospectphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    img = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String panimg = "";
                if(panphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    panphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    panimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String aadharfimg = "";
                if(aadharfrontphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    aadharfrontphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    aadharfimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String aadharbimg = "";
                if(aadharbackphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    aadharbackphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    aadharbimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String passportimg = "";
                if(passportphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    passportphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    passportimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                String signimg = "";
                if(signphoto!=null){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    signphoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    signimg = Base64.encodeToString(b, Base64.DEFAULT);
                }
                // Takes the same arguments as the update call except the key, because
                // InsertClientMaster computes new keys itself.
                InsertClientMaster(FullName_Editext.getText().toString().trim(),Age_Editext.getText().toString().trim(),Mono_Editext.getText().toString().trim(),Email_Editext.getText().toString().trim(),
                        birthdate,BirthPlace_Editext.getText().toString().trim(),Height_Editext.getText().toString().trim()+" "+ HeightToggle.getText().toString(),Weight_Editext.getText().toString().trim()+" "+ WeightToggle.getText().toString(),
                        Abd_Editext.getText().toString().trim()+" CM",Chest_Editext.getText().toString()+" CM",strGender,strMaritalStatus,marriagedate,BloodSpinner.getSelectedItem().toString(),QualificationSpinner.getSelectedItem().toString(),Identification_Editext.getText().toString().trim(),
                        RAddress_Editext.getText().toString().trim(),City_Editext.getText().toString().trim(),District_Editext.getText().toString().trim(),State_Editext.getText().toString().trim(),Pincode_Editext.getText().toString().trim(),Nationality_Editext.getText().toString().trim(),
                        EmployerName_Editext.getText().toString().trim(),Occupation_Editext.getText().toString().trim(),OAddress_Editext.getText().toString().trim(),OCity_Editext.getText().toString().trim(),ODistrict_Editext.getText().toString().trim(),OState_Editext.getText().toString().trim(),OPincode_Editext.getText().toString().trim(),
                        LengthOfService_Editext.getText().toString().trim(),Annual_Editext.getText().toString().trim(),img,YearlyIncrement_Editext.getText().toString().trim(),DiabetesSpinner.getSelectedItem().toString(),BloodPressureSpinner.getSelectedItem().toString(),BodyDefectSpinner.getSelectedItem().toString(),
                        OperationPastSpinner.getSelectedItem().toString(),OperationName_Editext.getText().toString().trim(),OperationDuration_Editext.getText().toString().trim(),DiseasePastSpinner.getSelectedItem().toString(),DiseaseName_Editext.getText().toString().trim(),DiseaseDuration_Editext.getText().toString(),
                        AccidentPastSpinner.getSelectedItem().toString(),AccidentName_Editext.getText().toString().trim(),AccidentDuration_Editext.getText().toString().trim(),DisabilitySpinner.getSelectedItem().toString().trim(),DisabilityTypeSpinner.getSelectedItem().toString().trim(),DisabilityDuration_Editext.getText().toString().trim(),
                        BankName_Editext.getText().toString().trim(),BankAcNo_Editext.getText().toString().trim(),BankAcType_Editext.getText().toString().trim(),BankIFSCCode_Editext.getText().toString().trim(),BankBranch_Editext.getText().toString().trim(),PANNo_Editext.getText().toString().trim(),panimg,
                        AadharNo_Editext.getText().toString().trim(),aadharfimg,aadharbimg,PassportNo_Editext.getText().toString().trim(),passportrenewaldate,passportimg,DematNo_Editext.getText().toString().trim(),signimg,strAliveDead,DeadCause_Editext.getText().toString().trim());
                // Client Insert

                skb = Snackbar.make(findViewById(R.id.mainLayout), "New Prospect Saved", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skb.dismiss();
                        ProspectList.isChanged = true;
                        finish();
                        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
                    }
                });
                skb.show();
            }
        }
    }

    public void InsertClientMaster(String Name, String Age, String Mono, String Email,
                                   String DOB, String Birthplace, String Height, String Weight,
                                   String Abd, String Chest, String Gender, String MaritalStatus,
                                   String DOM, String BloodGroup, String Qualification, String IdentificationMark,
                                   String ResidentialAddress, String City, String District, String State,
                                   String Pincode, String Nationality, String EmployerName, String Occupation,
                                   String OfficeAddress, String OfficeCity, String OfficeDistrict, String OfficeState,
                                   String OfficePincode, String LengthofService, String AnnualIncome, String ProfileImage,
                                   String YearlyIncrement, String Diabetes, String BloodPressure, String BodyDefect,
                                   String OperationInPast, String OperationName, String OperationDuration, String DiseaseInPast,
                                   String DiseaseName, String DiseaseDuration, String AccidentInPast, String AccidentName,
                                   String AccidentDuration, String DisabilityInPast, String DisabilityType, String DisabilityDuration,
                                   String BankName, String BankACNo, String BankACType, String BankIFSCCode,
                                   String BankBranch, String PANNo, String PANImage, String AadharNo,
                                   String AadharImageFront, String AadharImageBack, String PassportNo, String PassportRenewalDate,
                                   String PassportImage, String DematNumber, String SignImage, String AliveDead,
                                   String CauseOfDeath) {
        // Each new key is one more than the current maximum PrimeKey in its table, read with
        // GetSingleRecordInt just before that table's insert. The member row links back to the
        // master row through Pros_PrimeKey.
        int Pros_PrimeKey = dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) from ProspectMaster") + 1;

        ContentValues cv = new ContentValues();
        cv.put("PrimeKey", Pros_PrimeKey);
        cv.put("DateOfEntry", TodayDate);
        cv.put("Name", Name);
        cv.put("Mobile", Mono);
        cv.put("Email", Email);
        cv.put("ProfileImage", ProfileImage);

        // db.insert returns the new row id, or -1 on failure. The value is only logged, and the
        // member row is inserted either way.
        long pros_primekey = db.insert("ProspectMaster", null, cv);

        // This local shadows the static Mem_PrimeKey, so inserting never changes the key used for
        // edits.
        int Mem_PrimeKey = dbHelper.GetSingleRecordInt(db, "Select max(PrimeKey) from ProspectMemberMaster") + 1;

        ContentValues ami_cv = new ContentValues();
        ami_cv.put("PrimeKey", Mem_PrimeKey);
        ami_cv.put("Pros_PrimeKey", Pros_PrimeKey);
        ami_cv.put("ProfileImage", ProfileImage);
        ami_cv.put("Name", Name);
        ami_cv.put("Mobile", Mono);
        ami_cv.put("Email", Email);
        ami_cv.put("Age", Age);
        // Prompt and placeholder texts are replaced with empty strings, so unselected spinners and
        // unset dates store nothing. A real selected value passes through unchanged.
        ami_cv.put("DOB", DOB.replace("Date of Birth","").replace("Date of Death",""));
        ami_cv.put("BirthPlace", Birthplace);
        ami_cv.put("Height", Height);
        ami_cv.put("Weight", Weight);
        ami_cv.put("Abd", Abd);
        ami_cv.put("Chest", Chest);
        ami_cv.put("Gender", Gender);
        ami_cv.put("MaritalStatus", MaritalStatus);
        ami_cv.put("DOM", DOM.replace("Date of Marriage",""));
        ami_cv.put("BloodGroup", BloodGroup.replace("Select Blood Group",""));
        ami_cv.put("Qualification", Qualification.replace("Select Qualification",""));
        // Fixed to Self; GetProspectMember and UpdateClientInfo both depend on this value to find
        // the prospect's own member row.
        ami_cv.put("RelationWithHead", "Self");
        ami_cv.put("IdentificationMark", IdentificationMark);
        ami_cv.put("ResidentialAddress", ResidentialAddress);
        ami_cv.put("City", City);
        ami_cv.put("District", District);
        ami_cv.put("State", State);
        ami_cv.put("Pincode", Pincode);
        ami_cv.put("Nationality", Nationality);
        ami_cv.put("EmployerName", EmployerName);
        ami_cv.put("Occupation", Occupation);
        ami_cv.put("OfficeAddress", OfficeAddress);
        ami_cv.put("OfficeCity", OfficeCity);
        ami_cv.put("OfficeDistrict", OfficeDistrict);
        ami_cv.put("OfficeState", OfficeState);
        ami_cv.put("OfficePincode", OfficePincode);
        ami_cv.put("LengthofService", LengthofService);
        ami_cv.put("AnnualIncome", AnnualIncome);
        ami_cv.put("YearlyIncrement", YearlyIncrement);
        ami_cv.put("Diabetes", Diabetes.replace("Have Diabetes?",""));
        ami_cv.put("BloodPressure", BloodPressure.replace("Have Blood Pressure?",""));
        ami_cv.put("BodyDefect", BodyDefect.replace("Have Any Body Defect?",""));
        ami_cv.put("OperationInPast", OperationInPast.replace("Any Operation in Past?",""));
        ami_cv.put("OperationName", OperationName);
        ami_cv.put("OperationDuration", OperationDuration);
        ami_cv.put("DiseaseInPast", DiseaseInPast.replace("Any Disease in Past?",""));
        ami_cv.put("DiseaseName", DiseaseName);
        ami_cv.put("DiseaseDuration", DiseaseDuration);
        ami_cv.put("AccidentInPast", AccidentInPast.replace("Any Accident in Past?",""));
        ami_cv.put("AccidentName", AccidentName);
        ami_cv.put("AccidentDuration", AccidentDuration);
        ami_cv.put("DisabilityInPast", DisabilityInPast.replace("Any Disability?",""));
        ami_cv.put("DisabilityType", DisabilityType.replace("Select Disability Type",""));
        ami_cv.put("DisabilityDuration", DisabilityDuration);
        ami_cv.put("BankName", BankName);
        ami_cv.put("BankACNo", BankACNo);
        ami_cv.put("BankACType", BankACType);
        ami_cv.put("BankIFSCCode", BankIFSCCode);
        ami_cv.put("BankBranch", BankBranch);
        ami_cv.put("PANNo", PANNo);
        ami_cv.put("PANImage", PANImage);
        ami_cv.put("AadharNo", AadharNo);
        ami_cv.put("AadharImageFront", AadharImageFront);
        ami_cv.put("AadharImageBack", AadharImageBack);
        ami_cv.put("PassportNo", PassportNo);
        ami_cv.put("PassportRenewalDate", PassportRenewalDate.replace("Passport Renewal Date",""));
        ami_cv.put("PassportImage", PassportImage);
        ami_cv.put("DematNumber", DematNumber);
        ami_cv.put("SignImage", SignImage);
        ami_cv.put("AliveDead", AliveDead);
        ami_cv.put("CauseOfDeath", CauseOfDeath);
        db.insert("ProspectMemberMaster", null, ami_cv);
        Log.d("INSERT", "InsertClientMaster: "+pros_primekey);
    }

    /**
     * Rewrites the ProspectMaster row with key Pros_PrimeKey and the member row with the static
     * Mem_PrimeKey that LoadProspect set. It applies the same prompt stripping as
     * InsertClientMaster.
     */
    public void UpdateClientInfo(int Pros_PrimeKey, String Name, String Age, String Mono,
                                 String Email, String DOB, String Birthplace, String Height,
                                 String Weight, String Abd, String Chest, String Gender,
                                 String MaritalStatus, String DOM, String BloodGroup, String Qualification,
                                 String IdentificationMark, String ResidentialAddress, String City, String District,
                                 String State, String Pincode, String Nationality, String EmployerName,
                                 String Occupation, String OfficeAddress, String OfficeCity, String OfficeDistrict,
                                 String OfficeState, String OfficePincode, String LengthofService, String AnnualIncome,
                                 String ProfileImage, String YearlyIncrement, String Diabetes, String BloodPressure,
                                 String BodyDefect, String OperationInPast, String OperationName, String OperationDuration,
                                 String DiseaseInPast, String DiseaseName, String DiseaseDuration, String AccidentInPast,
                                 String AccidentName, String AccidentDuration, String DisabilityInPast, String DisabilityType,
                                 String DisabilityDuration, String BankName, String BankACNo, String BankACType,
                                 String BankIFSCCode, String BankBranch, String PANNo, String PANImage,
                                 String AadharNo, String AadharImageFront, String AadharImageBack, String PassportNo,
                                 String PassportRenewalDate, String PassportImage, String DematNumber, String SignImage,
                                 String AliveDead, String CauseOfDeath) {

        String update = "UPDATE ProspectMaster SET Name=?,Mobile=?,Email=?,ProfileImage=? WHERE PrimeKey =" + Pros_PrimeKey;
        db.execSQL(update, new Object[]{Name, Mono, Email, ProfileImage});

        // execSQL pairs each question mark with the array element in the same position. A column
        // added here therefore needs its value inserted at the matching spot in the array below.
        // RelationWithHead is written as the literal Self.
        String update_1 = "UPDATE ProspectMemberMaster SET ProfileImage=?,Name=?,Mobile=?,Email=?,Age=?,DOB=?,BirthPlace=?,Height=?,Weight=?,Abd=?,Chest=?,Gender=?,MaritalStatus=?," +
                "DOM=?,BloodGroup=?,Qualification=?,RelationWithHead='Self',IdentificationMark=?,ResidentialAddress=?,City=?,District=?,State=?,Pincode=?,Nationality=?," +
                "EmployerName=?,Occupation=?,OfficeAddress=?,OfficeCity=?,OfficeDistrict=?,OfficeState=?,OfficePincode=?,LengthofService=?,AnnualIncome=?,YearlyIncrement=?,Diabetes=?," +
                "BloodPressure=?,BodyDefect=?,OperationInPast=?,OperationName=?,OperationDuration=?,DiseaseInPast=?,DiseaseName=?," +
                "DiseaseDuration=?,AccidentInPast=?,AccidentName=?,AccidentDuration=?,DisabilityInPast=?,DisabilityType=?,DisabilityDuration=?,BankName=?," +
                "BankACNo=?,BankACType=?,BankIFSCCode=?,BankBranch=?,PANNo=?,PANImage=?,AadharNo=?,AadharImageFront=?,AadharImageBack=?,PassportNo=?," +
                "PassportRenewalDate=?,PassportImage=?,DematNumber=?,SignImage=?,AliveDead=?,CauseOfDeath=?" +
                " WHERE PrimeKey =" + Mem_PrimeKey;
        db.execSQL(update_1, new Object[]{ProfileImage, Name, Mono, Email, Age, DOB.replace("Date of Birth","").replace("Date of Death",""), Birthplace, Height, Weight, Abd, Chest, Gender, MaritalStatus,
                DOM.replace("Date of Marriage",""), BloodGroup.replace("Select Blood Group",""), Qualification.replace("Select Qualification",""), IdentificationMark, ResidentialAddress, City, District, State, Pincode, Nationality,
                EmployerName, Occupation, OfficeAddress, OfficeCity, OfficeDistrict, OfficeState, OfficePincode, LengthofService, AnnualIncome, YearlyIncrement, Diabetes.replace("Have Diabetes?",""),
                BloodPressure.replace("Have Blood Pressure?",""), BodyDefect.replace("Have Any Body Defect?",""), OperationInPast.replace("Any Operation in Past?",""), OperationName, OperationDuration, DiseaseInPast.replace("Any Disease in Past?",""), DiseaseName,
                DiseaseDuration, AccidentInPast.replace("Any Accident in Past?",""), AccidentName, AccidentDuration, DisabilityInPast.replace("Any Disability?",""), DisabilityType.replace("Select Disability Type",""), DisabilityDuration, BankName,
                BankACNo, BankACType, BankIFSCCode, BankBranch, PANNo, PANImage, AadharNo, AadharImageFront, AadharImageBack, PassportNo,
                PassportRenewalDate.replace("Passport Renewal Date",""), PassportImage, DematNumber, SignImage, AliveDead, CauseOfDeath});
    }

    /**
     * isShown is true only when the section and all of its ancestors are visible. Each call flips
     * the section and swaps the arrow icon, down when collapsed and up when expanded.
     */
    public void ShowHide(View view) {
        if (LayoutPersonal.isShown()) {
            LayoutPersonal.setVisibility(View.GONE);
            imgPersonal.setImageResource(R.drawable.arrow_circle_down);
        } else {
            LayoutPersonal.setVisibility(View.VISIBLE);
            imgPersonal.setImageResource(R.drawable.arrow_circle_up);
        }
    }

    /**
     * Flips the office section the same way as the personal one.
     */
    public void ShowHideOffice(View view) {
        if (LayoutOffice.isShown()) {
            LayoutOffice.setVisibility(View.GONE);
            imgOffice.setImageResource(R.drawable.arrow_circle_down);
        } else {
            LayoutOffice.setVisibility(View.VISIBLE);
            imgOffice.setImageResource(R.drawable.arrow_circle_up);
        }
    }

    /**
     * Flips the health section the same way as the personal one.
     */
    public void ShowHideHealth(View view) {
        if (LayoutHealth.isShown()) {
            LayoutHealth.setVisibility(View.GONE);
            imgHealth.setImageResource(R.drawable.arrow_circle_down);
        } else {
            LayoutHealth.setVisibility(View.VISIBLE);
            imgHealth.setImageResource(R.drawable.arrow_circle_up);
        }
    }

    /**
     * Flips the remaining section the same way as the personal one.
     */
    public void ShowHideOther(View view) {
        if (LayoutOther.isShown()) {
            LayoutOther.setVisibility(View.GONE);
            imgOther.setImageResource(R.drawable.arrow_circle_down);
        } else {
            LayoutOther.setVisibility(View.VISIBLE);
            imgOther.setImageResource(R.drawable.arrow_circle_up);
        }
    }

    /**
     * Each document picker opens the same chooser with its own slot code, which reaches
     * ImageCropingView through type once a source is chosen.
     */
    public void GetPANPhoto(View view) {
        showDialogOption("12");
    }
    public void GetAadharFrontPhoto(View view) {
        showDialogOption("13");
    }
    public void GetAadharBackPhoto(View view) {
        showDialogOption("14");
    }
    public void GetPassportPhoto(View view) {
        showDialogOption("15");
    }
    public void GetSignPhoto(View view) {
        showDialogOption("16");
    }
    /**
     * Opens the renewal-date picker at the shared date fields; the picked date also becomes the
     * starting point for the other pickers.
     */
    public void GetPassportRenewalDate(View view){
        showDateDialog(PRD_DATE_DIALOG_ID).show();
    }
    /**
     * Passes the base context through LocaleHelper.onAttach before attaching, so this activity's
     * resources are resolved through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
