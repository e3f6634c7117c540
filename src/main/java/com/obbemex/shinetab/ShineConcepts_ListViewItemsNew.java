/*
 * Value object for one content item, holding seventeen strings that the constructor sets once and
 * that are read through one getter each. There are no setters, but the fields are package-private,
 * so code in the same package can still assign them directly. Values are stored as given, so null
 * arguments stay null and reach callers unchanged.
 */
package com.obbemex.shinetab;

public class ShineConcepts_ListViewItemsNew {
    String Answer;
    String Category;
    String ServerSrNo;
    String Count;
    String Subcategory;
    String Desc;
    String LanguageCode;
    String Ltrhdposition;
    String Ltrhdallignment;
    String Ltrhdcolor;
    String Clientnmposition;
    String Clientnmallignment;
    String Clientnmdcolor;
    String Watermarkcolor;
    String SubMainCategory;
    String AudioCategory;
    String SocialTextColor;

    /**
     * Parameter order differs from field declaration order, for example Answer comes fourteenth.
     * Because every parameter is a String, the compiler cannot catch swapped arguments, so callers
     * must follow this signature exactly.
     */
    public ShineConcepts_ListViewItemsNew(String Category, String Subcategory, String ServerSrNo, String Desc, String LanguageCode, String Count,
                                          String Ltrhdposition, String Ltrhdallignment, String Ltrhdcolor, String Clientnmposition,
                                          String Clientnmallignment, String Clientnmdcolor, String Watermarkcolor, String Answer,
                                          String SubMainCategory, String AudioCategory, String SocialTextColor) {
        this.Category = Category;
        this.Subcategory = Subcategory;
        this.ServerSrNo = ServerSrNo;
        this.Desc = Desc;
        this.LanguageCode = LanguageCode;
        this.Count = Count;
        this.Ltrhdposition = Ltrhdposition;
        this.Ltrhdallignment = Ltrhdallignment;
        this.Ltrhdcolor = Ltrhdcolor;
        this.Clientnmposition = Clientnmposition;
        this.Clientnmallignment = Clientnmallignment;
        this.Clientnmdcolor = Clientnmdcolor;
        this.Watermarkcolor = Watermarkcolor;
        this.Answer = Answer;
        this.SubMainCategory = SubMainCategory;
        this.AudioCategory = AudioCategory;
        this.SocialTextColor = SocialTextColor;
    }

    /**
     * ShineConceptsScrollAdapter reads category, subcategory, server serial number and description
     * to fill rows and build the image path.
     */
    public String getCategory() {
        return Category;
    }

    public String getSubcategory() {
        return Subcategory;
    }

    /**
     * Kept as text; the adapter concatenates it directly into the image file name.
     */
    public String getServerSrNo() {
        return ServerSrNo;
    }

    public String getDesc() {
        return Desc;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public String getCount() {
        return Count;
    }

    public String getLtrhdposition() {
        return Ltrhdposition;
    }

    public String getLtrhdallignment() {
        return Ltrhdallignment;
    }

    public String getLtrhdcolor() {
        return Ltrhdcolor;
    }

    public String getClientnmposition() {
        return Clientnmposition;
    }

    public String getClientnmallignment() {
        return Clientnmallignment;
    }

    public String getClientnmdcolor() {
        return Clientnmdcolor;
    }

    public String getWatermarkcolor() {
        return Watermarkcolor;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getSubMainCategory() {
        return SubMainCategory;
    }

    public String getAudioCategory() {
        return AudioCategory;
    }

    public String getSocialTextColor() {
        return SocialTextColor;
    }
}
