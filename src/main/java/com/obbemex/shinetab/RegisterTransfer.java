/*
 * Runs a two-step licence transfer screen. First the user enters two unlock keys. The keys are
 * checked through HTTP GET queries to a remote data endpoint, and a six-digit one-time password is
 * texted to the number the server returns. Entering that code moves the licence record to this
 * device and stores the returned user record in the local UnlockInfo table. The key step must come
 * first, because it fills otpCode and mobileNo, which the OTP handler reads. Both handlers share
 * the HttpClient and the url and response fields, and do their network calls inside the click
 * callbacks.
 */
package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.gsm.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.ActivityUtils;
import lib.app.sms.SmsSentReceiver;
import lib.app.sms.SmsDeliveredReceiver;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RegisterTransfer extends Activity {
  public Button keySubmitButton;
  public Button keyCancelButton;
  public Button otpSubmitButton;
  public Button otpCancelButton;
  public TextView deviceIdLabel;
  public EditText key1Input;
  public EditText key2Input;
  public EditText otpInput;
  /**
   * Stays empty until the key step generates a code; the OTP step compares the typed entry against
   * it and writes it into device_change rows.
   */
  public String otpCode = "";

  /**
   * One client is reused for every request in both click handlers; only the final t=5 request uses
   * its own client.
   */
  public HttpClient httpClient = new DefaultHttpClient();
  public HttpResponse httpResponse;
  public HttpEntity httpEntity;
  public HttpGet httpGet;
  public String url;
  public String responseText = "";
  public LinearLayout submitLayout, otpLayout;
  // For SMS
  public BroadcastReceiver deliveredReceiver, sentReceiver;
  /**
   * Upper-cased ANDROID_ID; sent to the server in every update and stored locally as Device_Key.
   */
  public String deviceId = "";
  public String responseBody = "";
  /**
   * Holds the whole response body of the REGUSERS lookup unchanged and uses it as the SMS
   * destination and the mobile parameter of the t=5 request.
   */
  public String mobileNo = "";

  public RegisterTransfer() {
    new Databasehelper(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.registertransfer);
    deviceIdLabel = (TextView) findViewById(R.id.lblDeviceId);
    key1Input = (EditText) findViewById(R.id.txtUnlockKey1);
    key2Input = (EditText) findViewById(R.id.txtUnlockKey2);
    otpInput = (EditText) findViewById(R.id.txtOTPPassword);
    keySubmitButton = (Button) findViewById(R.id.btnKeySubmit);
    keyCancelButton = (Button) findViewById(R.id.btnKeyCancel);
    otpSubmitButton = (Button) findViewById(R.id.btnOTPSubmit);
    otpCancelButton = (Button) findViewById(R.id.btnOTPCancel);
    // ANDROID_ID identifies this device to the licence server, so the transfer re-points the
    // licence to whatever this call returns.
    deviceId = Settings.Secure.getString(getContentResolver(),
        Settings.Secure.ANDROID_ID);
    deviceId = deviceId.toUpperCase();
    deviceIdLabel.setText("Device id: " + deviceId);
    submitLayout = (LinearLayout) findViewById(R.id.LayoutSubmit);
    otpLayout = (LinearLayout) findViewById(R.id.LayoutOTP);
    // The OTP panel stays hidden until the key step has sent a code, at which point the two panels
    // swap.
    otpLayout.setVisibility(View.GONE);
    keyCancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
        RegisterTransfer.this.overridePendingTransition(
            R.anim.slide_in_righ, R.anim.slide_out_righ);
      }
    });
    otpCancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
        RegisterTransfer.this.overridePendingTransition(
            R.anim.slide_in_righ, R.anim.slide_out_righ);
      }
    });
    keySubmitButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          GeneralClass cls = new GeneralClass();
          if (!cls.checkNetworkConnection(RegisterTransfer.this)) {
            Toast.makeText(getBaseContext(),
                "Inernet is Required. Please start internet.",
                Toast.LENGTH_LONG).show();
            return;
          }
          // querySingleValue returns "0" when UnlockInfo has no row, so an empty table gives
          // length 1 and passes; any stored Key1 of two or more characters blocks the transfer.
          String keyStatus = querySingleValue("Select Key1 FROM UnlockInfo");
          if (keyStatus.length() > 1) {
            Toast.makeText(
                getBaseContext(),
                "ShineTAB is Registered, Transfer License not allowed..",
                Toast.LENGTH_LONG).show();
            return;
          }
          // Rejects entries shorter than five characters; longer entries pass unchecked.
          if (key1Input.getText().toString().length() < 5) {
            Toast.makeText(getBaseContext(), "Enter 6 digit Key 1.",
                Toast.LENGTH_LONG).show();
            return;
          }
          if (key2Input.getText().toString().length() < 5) {
            Toast.makeText(getBaseContext(), "Enter 6 digit Key 2.",
                Toast.LENGTH_LONG).show();
            return;
          }
          // Hides the keyboard before the blocking network calls start.
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(key2Input.getWindowToken(), 0);
          // The SQL text travels as the query parameter; escapeSql doubles quotes in the typed
          // keys, and the next line swaps spaces for %20, the only URL encoding applied.
          url = "http://api.licensing.example/data.ashx?t=6&query=Select ISUSED FROM KEYMASTER WHERE KEY1='"
              + escapeSql(key1Input.getText().toString())
              + "' AND KEY2='"
              + escapeSql(key2Input.getText().toString()) + "'";
          url = url.replace(" ", "%20");

          httpGet = new HttpGet(url);
          httpResponse = httpClient.execute(httpGet);
          httpEntity = httpResponse.getEntity();
          responseText = EntityUtils.toString(httpEntity);
          // The key pair counts as valid when the response text contains "Y" anywhere.
          if (!responseText.contains("Y")) {
            showMessageDialog("Invalid Key1 and Key2.");
            return;
          }
          url = "http://api.licensing.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE KEY1='"
              + escapeSql(key1Input.getText().toString())
              + "' AND KEY2='"
              + escapeSql(key2Input.getText().toString()) + "'";
          url = url.replace(" ", "%20");
          httpGet = new HttpGet(url);
          httpResponse = httpClient.execute(httpGet);
          httpEntity = httpResponse.getEntity();
          responseBody = EntityUtils.toString(httpEntity);
          mobileNo = responseBody;
          // Six-digit one-time password from a secure random source
          otpCode = String.valueOf(100000 + new SecureRandom().nextInt(900000));
          // sendSms registers sent and delivered receivers on this activity before sending, so the
          // outcome of each part reaches those receivers.
          sendSms(
              RegisterTransfer.this,
              mobileNo,
              "Dear Customer, One Time Password (OTP) to Complete your Transfer ShineTAB Application is "
                  + otpCode + ".");
          // Swapping panels here means the OTP controls only appear after the SMS call returns
          // without throwing.
          submitLayout.setVisibility(View.GONE);
          otpLayout.setVisibility(View.VISIBLE);
          showMessageDialog("OTP is Send to Mobile No. " + mobileNo
              + ". Enter Received OTP here.");
        } catch (Exception ex) {
          ActivityUtils.showError(ex, getApplicationContext(), 1);
        }
      }
    });
    // Submit Activation Code and Register User
    otpSubmitButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          // Uses a substring test, so extra characters around the code still pass; with otpCode
          // 482913 both "482913" and "x482913" are accepted.
          if (!otpInput.getText().toString().contains(otpCode)) {
            showMessageDialog("Invalid OTP Password Entered. Please give correct OTP Password.");
            return;
          }
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(otpInput.getWindowToken(), 0);
          // A body containing "Success" selects the branch that inserts a new device_change row;
          // any other body selects the branch that counts attempts and updates the existing row.
          url = "http://api.licensing.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM device_change WHERE KEY1='"
              + escapeSql(key1Input.getText().toString()) + "'";
          url = url.replace(" ", "%20");
          httpGet = new HttpGet(url);
          httpResponse = httpClient.execute(httpGet);
          httpEntity = httpResponse.getEntity();
          responseBody = EntityUtils.toString(httpEntity);
          if (responseBody.contains("Success")) {
            url = "http://api.licensing.example/data.ashx?t=6&query=SELECT CUSTOMERID FROM REGUSERS WHERE KEY1='"
                + escapeSql(key1Input.getText().toString())
                + "' AND KEY2='"
                + escapeSql(key2Input.getText().toString()) + "'";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            // The customer id fetched here is placed unchanged into the inserted row below.
            responseBody = EntityUtils.toString(httpEntity);
            url = "http://api.licensing.example/data.ashx?t=6&query=Select max(srno) From device_change";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            responseText = EntityUtils.toString(httpEntity);
            // The next serial number is max(srno) plus one, so a response of "41" gives 42; a
            // non-numeric response throws and the catch below skips the remaining steps.
            long maxId= Long.parseLong(responseText)+1;
            // Values go in table column order: serial, customer id, key1, key2, device id, SMS
            // text, attempt count 1, status.
            url = "http://api.licensing.example/data.ashx?t=6&query=Insert into device_change values("
                + maxId
                + ",'"
                + responseBody
                + "','"
                + escapeSql(key1Input.getText().toString())
                + "','"
                + escapeSql(key2Input.getText().toString())
                + "','"
                + deviceId
                + "','Dear Customer, One Time Password (OTP) to Complete your Transfer ShineTAB Application is "
                + otpCode + "'," + "1," + "'SUCCESS')";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            responseText = EntityUtils.toString(httpEntity);
            // Points the licence record at this device; the other branch ends with the same
            // update.
            url = "http://api.licensing.example/data.ashx?t=6&query=UPDATE REGUSERS set MACHINEDETAIL='"
                + deviceId + "' where key1='" + escapeSql(key1Input.getText().toString()) + "'";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            responseText = EntityUtils.toString(httpEntity);
          } else {
            url = "http://api.licensing.example/data.ashx?t=6&query=Select Count From device_change Where key1='"
                + escapeSql(key1Input.getText().toString()) + "'";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            responseText = EntityUtils.toString(httpEntity);
            // Attempt check: a stored count of 5 passes and is written back as 6, and the next
            // attempt with 6 stops at the dialog, so the row is updated while its count is 0 to 5.
            long count = Long.parseLong(responseText);
            if (count > 5) {
              // The closing dialog finishes the activity when OK is pressed, ending the transfer
              // attempt.
              showClosingDialog("Contact Acme Vendor, 5 Attempts Completed.");
              return;
            }
            count = count + 1;
            url = "http://api.licensing.example/data.ashx?t=6&query=UPDATE device_change set DeviceID='"
                + deviceId
                + "',"
                + "message='"
                + otpCode
                + "',count="
                + count
                + " where key1='"
                + escapeSql(key1Input.getText().toString())
                + "'";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            responseText = EntityUtils.toString(httpEntity);
            url = "http://api.licensing.example/data.ashx?t=6&query=UPDATE REGUSERS set MACHINEDETAIL='"
                + deviceId + "' where key1='" + escapeSql(key1Input.getText().toString()) + "'";
            url = url.replace(" ", "%20");
            httpGet = new HttpGet(url);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            responseText = EntityUtils.toString(httpEntity);
          }
          // Shown after either branch, before the t=5 lookup runs, so it appears even when that
          // lookup later reports an error.
          showMessageDialog("ShineTAB Transfered to this Device Successfully.");

          // Here Mobile no is Same and DeviceId will be updated
          // Current deviceId will be taken
          HttpClient httpclient = new DefaultHttpClient();
          // Fetches the user record for this mobile number and device; spaces are encoded the same
          // way as in the queries above.
          String str = "http://api.licensing.example/data.ashx?t=5&mobile="
              + mobileNo + "&deviceid=" + deviceId + "&productcode=009";
          str = str.replace(" ", "%20");
          HttpGet httpget = new HttpGet(str);
          HttpResponse response = httpclient.execute(httpget);
          HttpEntity entity = response.getEntity();
          final String respnseBody = EntityUtils.toString(entity);
          // The first character is a status digit: 1 to 4 map to the toasts below, and any other
          // digit stores the record; a non-digit or empty body throws and lands in the catch.
          if (Integer.parseInt(respnseBody.substring(0, 1)) == 1) {
            Toast.makeText(getBaseContext(), "Invalid Mobile No.",
                Toast.LENGTH_LONG).show();
          } else if (Integer.parseInt(respnseBody.substring(0, 1)) == 2) {
            Toast.makeText(getBaseContext(), "User Not Registered.",
                Toast.LENGTH_LONG).show();
          } else if (Integer.parseInt(respnseBody.substring(0, 1)) == 3) {
            Toast.makeText(getBaseContext(),
                "This Device is not registered or Device Id is Changed.",
                Toast.LENGTH_LONG).show();
          } else if (Integer.parseInt(respnseBody.substring(0, 1)) == 4) {
            Toast.makeText(getBaseContext(),
                "License Expired, Renew to Unlock.", Toast.LENGTH_LONG)
                .show();
          } else {
            // Only this path writes UnlockInfo, which makes the check at the start of the key step
            // block later transfers.
            storeUnlockInfo(respnseBody);
          }
        } catch (Exception ex) {
          ActivityUtils.showError(ex, getApplicationContext(), 1);
        }
      }
    });
  }

  // Doubles single quotes so user input stays inside an SQL string literal
  private static String escapeSql(String value) {
    return value.replace("'", "''");
  }

  /**
   * Opens the local database for each call, returns column 0 of the first row or "0" when the
   * query matches nothing, and closes the cursor and database before returning.
   */
  public String querySingleValue(String query) {
    SQLiteDatabase db = ActivityUtils.openDatabase(
        "/data/data/com.obbemex.shinetab/databases/", "datafile.sqlite",
        null, 0);
    Cursor cr = db.rawQuery(query, null);
    int rc = cr.getCount();
    // The result of moveToFirst is ignored; the row count check below decides whether column 0 is
    // read.
    cr.moveToFirst();
    String str = "0";
    if (rc < 1)
      str = "0";
    else
      str = cr.getString(0);
    cr.close();
    db.close();
    return str;
  }

  /**
   * Informational dialog: OK only dismisses it, so the activity stays open.
   */
  public void showMessageDialog(String mesg) {
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setMessage(mesg);
    dialog.setButton2("Ok", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Terminal dialog: OK finishes the activity, used for the attempt limit and after activation.
   */
  public void showClosingDialog(String mesg) {
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setMessage(mesg);
    dialog.setButton2("Ok", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
    dialog.show();
  }

  /**
   * Splits the response on ';' and reads fields 1 to 10, skipping field 0, which holds the status
   * digit; e.g. "0;Name;Mobile;..." puts "Name" in UserName. Fewer than eleven fields throws after
   * the delete has already cleared the table.
   */
  public void storeUnlockInfo(String respnseBody) {
    try {
      SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/"
          + "com.obbemex.shinetab" + "/databases/" + "datafile" + ".sqlite",
          null, SQLiteDatabase.OPEN_READWRITE);
      // Deleting before inserting keeps UnlockInfo at a single row, whose Key1 is the value the
      // key step checks.
      db.execSQL("Delete From UnlockInfo");
      ContentValues values = new ContentValues();
      String[] test = respnseBody.split(";");
      values.put("UserName", test[1].trim());
      values.put("MobileNo", test[2].trim());
      values.put("EmailId", test[3].trim());
      values.put("BranchNo", test[4].trim());
      values.put("AgencyCode", test[5].trim());
      values.put("RenewalDate", test[6].trim());
      values.put("DivisionName", test[7].trim());
      values.put("CustomerId", test[8].trim());
      values.put("Key1", test[9].trim());
      values.put("Key2", test[10].trim());
      // Stores the device id alongside the server fields so the local record matches the
      // MACHINEDETAIL value sent above.
      values.put("Device_Key", deviceId);
      db.insert("UnlockInfo", null, values);
      showClosingDialog("Paid Version Activated.\nShineTAB is Closing..(ReOpen Now)");
    } catch (Exception ex) {
      // Shows the exception text in the Key 1 field as well as in a toast.
      key1Input.setText(ex.toString());
      Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
    }
  }

  // Back Key
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back behaves like the cancel buttons: it finishes with the same slide animation and consumes
    // the key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      RegisterTransfer.this.overridePendingTransition(R.anim.slide_in_righ,
          R.anim.slide_out_righ);
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * Builds one sent and one delivered broadcast intent, registers a receiver for each on the given
   * activity and keeps them in its fields, then sends every part of the split message with the
   * same two intents.
   */
  public static void sendSms(RegisterTransfer act, String mobileNumber,
      String smsBody) {
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    PendingIntent sentPI = PendingIntent.getBroadcast(act, 0, new Intent(
        SENT), 0);
    PendingIntent deliveredPI = PendingIntent.getBroadcast(act, 0,
        new Intent(DELIVERED), 0);
    // Each call creates new receivers and overwrites the activity's fields with them.
    act.sentReceiver = new SmsSentReceiver(act);
    act.registerReceiver(act.sentReceiver, new IntentFilter(SENT));
    act.deliveredReceiver = new SmsDeliveredReceiver(act);
    act.registerReceiver(act.deliveredReceiver, new IntentFilter(DELIVERED));
    SmsManager sms = SmsManager.getDefault();
    // divideMessage splits text too long for one SMS into parts, so the OTP text may go out as
    // several messages.
    ArrayList<String> messageList = sms.divideMessage(smsBody);
    System.out.println(messageList.size());

    for (int i = 0; i < messageList.size(); i++) {
      sms.sendTextMessage(mobileNumber, null, messageList.get(i), sentPI,
          deliveredPI);
    }
  }
}
