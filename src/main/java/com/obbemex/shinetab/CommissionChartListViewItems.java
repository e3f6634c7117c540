/*
 * Holds one commission chart row's FUP date, year difference, commission type and amount, all as
 * text.
 */
package com.obbemex.shinetab;

public class CommissionChartListViewItems {
	public String FUPDate,YearDiff,CommissionType,Commission;
	public CommissionChartListViewItems(String _FUPDate,String _YearDiff,String _CommissionType, String _Commission){
	  FUPDate = _FUPDate;
	  YearDiff= _YearDiff;
	  CommissionType=_CommissionType;
	  Commission=_Commission;
	}
}
