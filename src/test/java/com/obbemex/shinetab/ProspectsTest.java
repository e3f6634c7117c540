package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;

/** A prospect with its "Self" member and earlier policies, edited and booked for an appointment. */
@RunWith(ShineTestRunner.class)
public class ProspectsTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        Robolectric.buildActivity(FirstPage.class).setup(); // its migrations make the Prospect tables
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    @After
    public void tearDown() { db.close(); }

    private String one(String sql) { return new CommonFunctions().GETSINGLEStr(db, sql); }

    static View row(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    static AddProspect save(Intent intent, String mobile, String email, boolean married) {
        AddProspect add = Robolectric.buildActivity(AddProspect.class, intent).setup().get();
        add.FullName_Editext.setText("Meena Shah");
        add.Mono_Editext.setText(mobile);
        add.Email_Editext.setText(email);
        if (married) add.findViewById(R.id.MarriedRadioButton).performClick();
        add.findViewById(R.id.submit_button).performClick();
        return add;
    }

    @Test
    public void addsAProspectAndBooksItsAppointment() {
        ActivityController<ProspectList> list = Robolectric.buildActivity(ProspectList.class).setup();
        list.get().AddClient(null);
        AddProspect add = save(Shadows.shadowOf(list.get()).getNextStartedActivity(), "9812345678", "meena@mail.com", false);
        assertEquals("1|Meena Shah|9812345678|meena@mail.com", one("Select PrimeKey||'|'||Name||'|'||Mobile||'|'||Email From ProspectMaster"));
        assertEquals("1|Meena Shah|Self|Unmarried", one("Select Pros_PrimeKey||'|'||Name||'|'||RelationWithHead||'|'||MaritalStatus From ProspectMemberMaster"));
        add.skb.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(add.isFinishing());
        list.pause().resume();
        assertEquals("Meena Shah", list.get().list.get(0).getName());

        db.execSQL("INSERT INTO PreviousPolicies (PrimeKey, Pros_Primekey, Mem_Primekey, PolicyType, CompanyName, PolicyNo, SA) VALUES (1, 1, 1, 'Term', 'Other Life', 'T-77', '5000000')");
        row(list.get().recyclerView, R.id.card).performClick();
        ProspectInDetails details = Robolectric.buildActivity(ProspectInDetails.class, Shadows.shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("Self", details.member_list.get(0).getRelation());
        assertEquals("T-77", details.list1.get(0).getPolicyNo());
        assertEquals("Meena Shah", details.MemberLabel1.getText().toString());

        row(details.member_recyclerView, R.id.imgOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.AppointmentButton).performClick();
        assertEquals(AppointmentInfo.class.getName(), Shadows.shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Meena Shah|Prospect", AppointmentInfo.Name + "|" + AppointmentInfo.AppFrom);
        AppointmentInfo info = Robolectric.buildActivity(AppointmentInfo.class).setup().get();
        info.AddApointment(null);
        Robolectric.buildActivity(AddApointment.class, Shadows.shadowOf(info).getNextStartedActivity()).setup();
        assertEquals("9812345678", AddApointment.Mono_Editext.getText().toString()); // filled from the prospect

        // Edit from the list menu: both rows change
        row(list.get().recyclerView, R.id.imgOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.EditButton).performClick();
        AddProspect edit = Robolectric.buildActivity(AddProspect.class, Shadows.shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("9812345678", edit.Mono_Editext.getText().toString());
        edit.Mono_Editext.setText("9000000001");
        edit.findViewById(R.id.submit_button).performClick();
        assertEquals("9000000001|9000000001", one("Select p.Mobile||'|'||m.Mobile From ProspectMaster p join ProspectMemberMaster m on m.Pros_PrimeKey=p.PrimeKey"));
    }

    @Test
    public void refusesBadEntriesAndDeletesAMemberWithItsPoliciesAndAppointments() {
        AddProspect.EditTag = 0;
        save(new Intent(), "98123", "", false);                     // mobile not 10 characters
        save(new Intent(), "abcdefghij", "", false);                // letters only
        save(new Intent(), "9812345678", "meena@", false);          // bad email
        save(new Intent(), "9812345678", "", true);                 // married, no marriage date
        assertEquals("0|0", one("Select (Select count(*) From ProspectMaster)||'|'||(Select count(*) From ProspectMemberMaster)"));

        save(new Intent(), "9812345678", "", false);
        db.execSQL("INSERT INTO PreviousPolicies (PrimeKey, Pros_Primekey, Mem_Primekey, PolicyNo) VALUES (1, 1, 1, 'T-77')");
        db.execSQL("INSERT INTO AppointmentsMaster (PrimeKey, Name, Status) VALUES (1, 'Meena Shah', 'Pending')");
        ProspectInDetails.Prospect_PrimeKey = 1;
        ProspectInDetails details = Robolectric.buildActivity(ProspectInDetails.class).setup().get();
        row(details.member_recyclerView, R.id.imgOptions).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.DeleteButton).performClick();
        assertEquals("0|0|0", one("Select (Select count(*) From ProspectMemberMaster)||'|'||(Select count(*) From PreviousPolicies)||'|'||(Select count(*) From AppointmentsMaster)"));
    }

    @Test
    public void convertsPoundsToKilogramsAndKeepsThePickedBirthYear() {
        AddProspect.EditTag = 0;
        AddProspect add = Robolectric.buildActivity(AddProspect.class).setup().get();
        add.Weight_Editext.setText("220.46");
        add.findViewById(R.id.WeightToggle).performClick(); // pounds to kilograms
        assertEquals("100.00", add.Weight_Editext.getText().toString());
        Calendar born = Calendar.getInstance();
        born.add(Calendar.MONTH, -368); // 30 years 8 months ago: age 31 by the nearer birthday
        InsuranceCalculatorsTest.pickDate(add, R.id.DateOfBirth_Button, born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DATE));
        assertEquals("31", add.Age_Editext.getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy ").format(born.getTime()), add.DateOfBirth_Button.getText().toString());
    }
}
