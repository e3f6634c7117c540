/*
 * Holds one history row: the date, search text and record count as strings, in that constructor
 * order, read-only through getters.
 */
package com.obbemex.shinetab;

public class GmbHistoryPojo
{

    private String Date;
    private String SearchText;
    private String RCount;
    public GmbHistoryPojo(String sDate, String searchText,String rcount)
    {

        this.Date=sDate;
        this.SearchText=searchText;
        this.RCount=rcount;
    }


    public String getDate()
    {
        return Date;
    }
    public String getRCount()
    {
        return RCount;
    }

    public String getSearchText()
    {
        return SearchText;
    }
}
