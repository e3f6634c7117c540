package com.obbemex.shinetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Date;
import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import standins.DealerServer;

/** Book an appointment, follow it up, close it; the CRM appointment book (AppointmentHome). */
@RunWith(ShineTestRunner.class)
public class AppointmentsTest {
    private SQLiteDatabase db;
    private final CommonFunctions cf = new CommonFunctions();

    @Before
    public void setUp() {
        ShineTestRunner.deleteDatabases();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        Robolectric.buildActivity(FirstPage.class).setup(); // its migrations make AppointmentsDetails
        db = SQLiteDatabase.openDatabase(Databasehelper.DB_PATH + "datafile.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    }

    @After
    public void tearDown() { db.close(); }

    static ActivityController<AppointmentInfo> info(String where) {
        AppointmentInfo.Name = AppointmentInfo.AppFrom = "All";
        AppointmentInfo.FromWhere = where;
        AppointmentInfo.Query = "";
        return Robolectric.buildActivity(AppointmentInfo.class).setup();
    }

    static AddApointment fill(Intent intent, String mobile, String email, int type, boolean remind) {
        AddApointment add = Robolectric.buildActivity(AddApointment.class, intent).setup().get();
        AddApointment.FullName_Editext.setText("Ravi Kumar");
        AddApointment.Mono_Editext.setText(mobile);
        AddApointment.Email_Editext.setText(email);
        AddApointment.AppNote_Editext.setText("Discuss a term plan");
        add.AppTypeSpinner.setSelection(type);
        add.chkOnDate.setChecked(remind);
        add.SaveAppointment(null);
        return add;
    }

    private String one(String sql) { return cf.GETSINGLEStr(db, sql); }

    @Test
    public void booksFollowsUpAndClosesAnAppointment() {
        db.execSQL("INSERT INTO UnlockInfo (UserName, MobileNo, Key1, Key2, RenewalDate) VALUES ('Test Agent', '9999999999', 'K1', 'K2', '12/31/2099')");
        HomePage hub = Robolectric.buildActivity(HomePage.class).setup().get();
        JobSteps.click(hub, R.id.LayoutAppointment);
        ActivityController<AppointmentInfo> home = Robolectric.buildActivity(AppointmentInfo.class, Shadows.shadowOf(hub).getNextStartedActivity()).setup();
        home.get().AddApointment(null);
        Intent next = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AddApointment.class.getName(), next.getComponent().getClassName());
        AddApointment add = fill(next, "9876543210", "ravi@mail.com", 1, true);
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals("Ravi Kumar|9876543210|New Policy|Pending|All|Y|N|" + today,
                one("Select Name||'|'||Mobile||'|'||AppType||'|'||Status||'|'||AppFrom||'|'||RemindOnDate||'|'||RemindOneDayBefore||'|'||StartDate From AppointmentsMaster"));
        assertEquals("1|Discuss a term plan|Pending", one("Select AppMaster_PrimeKey||'|'||Note||'|'||Status From AppointmentsDetails"));
        Dialog sms = ShadowDialog.getLatestDialog();
        String message = ((TextView) sms.findViewById(R.id.txtMessage)).getText().toString();
        assertTrue(message.startsWith("Respected Ravi Kumar\nOur meeting is scheduled on " + today));
        assertTrue(message.endsWith("\nThanks & Regards,\nTest Agent\n9999999999")); // signed by the user
        sms.findViewById(R.id.btnClose).performClick();
        assertTrue(add.isFinishing());
        home.pause().resume(); // AddApointment set isChanged: the pending list reloads
        assertEquals("Pending", home.get().list.get(0).getStatus());
        EditAppointment.PrimeKey = home.get().list.get(0).getPrimeKey();
        EditAppointment edit = Robolectric.buildActivity(EditAppointment.class).setup().get();
        assertEquals("Name: Ravi Kumar", edit.Name_Label.getText().toString());
        edit.chkOneDayBefore.setChecked(true);
        edit.AppNote_Editext.setText("Wants a quote");
        edit.SaveAppointment(null);
        assertEquals("Followup", one("Select Status From AppointmentsMaster"));
        edit = Robolectric.buildActivity(EditAppointment.class).setup().get();
        assertEquals(2, edit.listHistory.size()); // booking and follow-up in the history
        edit.ClosedRadioButton.setChecked(true);
        edit.AppNote_Editext.setText("Policy sold");
        edit.SaveAppointment(null);
        assertEquals("Successive Closed", one("Select Status From AppointmentsMaster"));
        assertEquals("3", one("Select count(*) From AppointmentsDetails Where AppMaster_PrimeKey=1"));
        // the closed list marks it closed, so its Edit entry shows the history instead of the form
        AppointmentInfo closed = info("Target").get();
        assertEquals(1 + "Successive Closed", closed.list.size() + closed.list.get(0).getStatus());
    }

    @Test
    public void refusesAnIncompleteAppointment() {
        AddApointment.Name = AddApointment.AppFrom = "All";
        fill(new Intent(), "98765", "", 1, true);               // mobile not 10 digits
        fill(new Intent(), "9876543210", "ravi@mail", 1, true); // email without a domain
        fill(new Intent(), "9876543210", "", 0, true);          // no appointment type
        fill(new Intent(), "9876543210", "", 1, false);         // no reminder ticked
        assertEquals("0", one("Select count(*) From AppointmentsMaster"));
        fill(new Intent(), "9876543210", "", 1, true);
        EditAppointment.PrimeKey = 1;
        EditAppointment edit = Robolectric.buildActivity(EditAppointment.class).setup().get();
        edit.AppNote_Editext.setText("Call again");
        edit.SaveAppointment(null); // a follow-up needs a reminder
        assertEquals("Pending|1", one("Select Status||'|'||(Select count(*) From AppointmentsDetails) From AppointmentsMaster"));
    }

    @Test
    public void pincodeFillsCityDistrictAndState() throws InterruptedException {
        DealerServer.pincode("411001", "Pune", "Pune", "Maharashtra");
        AddApointment.Name = AddApointment.AppFrom = "All";
        AddApointment add = Robolectric.buildActivity(AddApointment.class).setup().get();
        JobSteps.fill(add, "City_Editext", "Wakad", "District_Editext", "Pune Rural", "State_Editext", "MH");
        AddApointment.Pincode_Editext.setText("999999"); // a pincode the service does not know
        JobSteps.waitFor(() -> !add.pd.isShowing());
        assertEquals("Wakad|Pune Rural|MH", AddApointment.City_Editext.getText() + "|" + AddApointment.District_Editext.getText() + "|" + AddApointment.State_Editext.getText());
        AddApointment.Pincode_Editext.setText("411001");
        JobSteps.waitFor(() -> !add.pd.isShowing());
        assertEquals("Pune|Pune|Maharashtra", AddApointment.City_Editext.getText() + "|" + AddApointment.District_Editext.getText() + "|" + AddApointment.State_Editext.getText());
    }

    @Test
    public void aSavedContactFillsTheAddressToo() {
        db.execSQL("INSERT INTO FamilyMemberMaster (PrimeKey, Family_PrimeKey, MemberName, MobileNo, EmailId, Address) VALUES (1, 1, 'Meena Shah', '9812345678', 'meena@mail.com', '12 Park Street')");
        AddApointment.Name = AddApointment.AppFrom = "All";
        AddApointment add = Robolectric.buildActivity(AddApointment.class).setup().get();
        JobSteps.click(add, R.id.imgFullName);
        RecyclerView contacts = AddApointment.dialog.findViewById(R.id.AppFrom_Recycleview);
        RecyclerView.ViewHolder card = contacts.getAdapter().createViewHolder(contacts, 0);
        contacts.getAdapter().bindViewHolder(card, 0);
        card.itemView.findViewById(R.id.card).performClick();
        assertEquals("Meena Shah|9812345678|12 Park Street", AddApointment.FullName_Editext.getText() + "|" + AddApointment.Mono_Editext.getText()
                + "|" + AddApointment.AppointmentAt_Editext.getText());
    }

    @Test
    public void keepsTheCrmAppointmentBook() {
        ActivityController<AppointmentHome> home = Robolectric.buildActivity(AppointmentHome.class).setup();
        home.get().findViewById(R.id.btnAdd).performClick();
        Intent next = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals("Add", next.getStringExtra("Type"));
        AppointmentAdd add = Robolectric.buildActivity(AppointmentAdd.class, next).setup().get();
        add.txtName.setText("Asha");
        add.txtMobile.setText("98765");
        add.findViewById(R.id.btnAppSave).performClick();
        assertEquals("0", one("Select count(*) From AppointmentMaster")); // mobile too short
        add.txtMobile.setText("9123456789");
        add.txtAppNote.setText("Renewal talk");
        add.findViewById(R.id.btnAppSave).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        assertEquals("1|Asha|9123456789|" + cf.fnDatetoString(new Date()) + "|CRM|0",
                one("Select SrNo||'|'||Name||'|'||Mobile||'|'||AppDate||'|'||AppFrom||'|'||isClosed From AppointmentMaster"));
        Shadows.shadowOf(home.get()).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("Total App.: 1", AppointmentHome.lbllable.getText().toString());
        ListView list = home.get().findViewById(R.id.listview);
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btnComplete).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        ((TextView) close.findViewById(R.id.txtClosedApp)).setText("Renewed");
        close.findViewById(R.id.btnAppSave).performClick();
        assertEquals("1|Renewed|" + cf.fnDatetoString(new Date()),
                one("Select isClosed||'|'||ClosingNote||'|'||ClosingDate From AppointmentMaster"));
        assertEquals(cf.fnDatetoString(new Date()), one("Select LastComAppDate From CRMSettings"));
        assertEquals("Delete", ((TextView) row.findViewById(R.id.btnComplete)).getText().toString());
        row.findViewById(R.id.btnComplete).performClick();
        assertEquals("0", one("Select count(*) From AppointmentMaster"));
        assertEquals("Total App.: 0", AppointmentHome.lbllable.getText().toString());
    }
}
