/*
 * Holds a calendar design's srno key and its color label for spinner rows.
 */
package com.obbemex.shinetab;

public class CalendarDesignListItem
{
    String srno,color;
    public CalendarDesignListItem(String srno,String color)
    {
        this.srno=srno;
        this.color=color;
    }
}
