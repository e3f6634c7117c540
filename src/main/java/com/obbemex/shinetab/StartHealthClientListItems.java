package com.obbemex.shinetab;

public class StartHealthClientListItems {
String customerId,name,phoneNumber,emailId,status;


	StartHealthClientListItems(String Name,String CustomerId, String PhoneNumber,String EmailId,String Status)
	{
		name=Name;
		customerId=CustomerId;
		phoneNumber=PhoneNumber;
		emailId=EmailId;
		status=Status;
	}

}
