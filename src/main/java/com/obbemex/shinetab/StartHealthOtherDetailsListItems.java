package com.obbemex.shinetab;

public class StartHealthOtherDetailsListItems {
String customerId,address,dob,income,aadharNumber,passportNumber, panCardNumber,age,refferedBy;

	StartHealthOtherDetailsListItems(String CustomerId, String Address,String DOB,String Income,String AadharNumber,String PassportNumber, String PanCardNumber,String Age,String RefferedBy)
	{
		customerId=CustomerId;
		address=Address;
		dob=DOB;
		income=Income;
		aadharNumber=AadharNumber;
		passportNumber=PassportNumber;
		panCardNumber=PanCardNumber;
		age=Age;
		refferedBy=RefferedBy;

	}

}
