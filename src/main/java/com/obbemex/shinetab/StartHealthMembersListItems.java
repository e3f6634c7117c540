package com.obbemex.shinetab;

public class StartHealthMembersListItems {
String customerId,name,dob,relation,idCard,claimCount,age;

	StartHealthMembersListItems(String CustomerId,String Name, String DOB,String Age,String Relation,String IDCard,String ClaimCount)
	{
		customerId=CustomerId;
		name=Name;
		dob=DOB;
		relation=Relation;
		idCard=IDCard;
		claimCount=ClaimCount;
		age=Age;
	}

}
