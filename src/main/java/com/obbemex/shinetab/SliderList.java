package com.obbemex.shinetab;

public class SliderList {
	String imgNo,SubCategory,Category,Description,Ltrhdposition,LtrhdAllign,LtrhdColor, 
		   ClientNmPosition,ClientNmAllign,ClientNmColor,IsClientNmBgrnd,Watermarkcolor, 
		   Contposition;

	public SliderList(String imgNOS,String subCat,String cat, String des,String ltrPos, String ltrAllign, String ltrColor,
					  String cliPos,String cliAllign,String cliColor,String cliBgrnd,String Watermarkcolors,String contPos)
	{
		imgNo=imgNOS;
		SubCategory=subCat;
		Category=cat;
		Description=des;
		Ltrhdposition=ltrPos;
		LtrhdAllign=ltrAllign;
		LtrhdColor=ltrColor;
		ClientNmPosition=cliPos;
		ClientNmAllign=cliAllign;
		ClientNmColor=cliColor;
		IsClientNmBgrnd=cliBgrnd;
		Watermarkcolor=Watermarkcolors;
		Contposition=contPos;
	}

}
