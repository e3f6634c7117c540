/*
 * Plain mutable record of one policy; every field is a public String that starts as null.
 */
package com.obbemex.shinetab;

public class Policy {

    public String policy_no;
    public String planNo;
    public String term;
    public String ppt;
    public String doc;
    public String age;
    public String sumass;
    public String premium;
    public String mode;
    public String fup;
}
