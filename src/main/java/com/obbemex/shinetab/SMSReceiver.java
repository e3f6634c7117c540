/*
 * Reads an incoming SMS broadcast. When the first message carries the Shine TAB OTP marker, it
 * stores the code in the static GeneralClass.OTPReceive for other screens to read and shows a
 * toast.
 */
package com.obbemex.shinetab;

import GlobalFunctions.GeneralClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

// SMS Receiver that picks up the OTP from incoming messages

public class SMSReceiver extends BroadcastReceiver {
    public static String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
    private static final String DB_NAME = "datafile.sqlite";

    Context context;
    GeneralClass gc = new GeneralClass();
    int userkey;
    String key_value;
    Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // The broadcast's pdus extra holds one raw PDU per message part, but only message[0] is
        // checked below.
        Object[] pdus = (Object[]) bundle.get("pdus");
        final SmsMessage[] message = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {

            message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

        }

        this.context = context;
        this.intent = intent;

        System.out.println("The sms is " + message[0].getMessageBody());

        try {

            String Message = message[0].getMessageBody();

            if (Message.contains("Shine TAB OTP:"))
            {
                String[] Split = Message.split(":");

                // A body of "Shine TAB OTP: 4821" splits on the colon into two parts and yields
                // 4821 after trimming. A body with any further colon gives three or more parts and
                // is ignored.
                if (Split.length == 2) {
                    GeneralClass.OTPReceive = Split[1].trim();

                    Toast.makeText(context, "OTP Verified, Please wait", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {

        }
    }

    public void sendEmail(String Message) {

    }
 }
