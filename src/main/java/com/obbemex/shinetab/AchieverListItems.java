/*
 * Holds the ten text values of one achiever entry. The constructor sets them all together, and
 * matching getters and setters read or replace them one at a time, without checks or conversion.
 */
package com.obbemex.shinetab;

public class AchieverListItems {
    /**
     * Every field is a String that stays null unless it is set; feedback alone is lowercase, yet
     * its accessors follow the same getFeedback and setFeedback pattern.
     */
    private String SrNo, AchieverName, AgCode, Branch, Division, Achievement, AchievementYear, UploadDate, ServerSrNo, feedback;

    /**
     * Every parameter is a String, so arguments in the wrong order still compile and land in the
     * wrong fields. The order is srNo, achieverName, agCode, branch, division, achievement,
     * achievementYear, uploadDate, serverSrNo, feedback, and nulls are stored as given.
     */
    public AchieverListItems(String srNo, String achieverName, String agCode, String branch, String division, String achievement, String achievementYear, String uploadDate,String serverSrNo, String feedback) {


        SrNo=srNo;
        AchieverName=achieverName;
        AgCode=agCode;
        Branch=branch;
        Division=division;
        Achievement=achievement;
        AchievementYear=achievementYear;
        UploadDate=uploadDate;
        ServerSrNo=serverSrNo;
        this.feedback=feedback;
    }

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    public String getAchieverName() {
        return AchieverName;
    }

    public void setAchieverName(String achieverName) {
        AchieverName = achieverName;
    }

    public String getAgCode() {
        return AgCode;
    }

    public void setAgCode(String agCode) {
        AgCode = agCode;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public String getAchievement() {
        return Achievement;
    }

    public void setAchievement(String achievement) {
        Achievement = achievement;
    }

    public String getAchievementYear() {
        return AchievementYear;
    }

    public void setAchievementYear(String achievementYear) {
        AchievementYear = achievementYear;
    }

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String uploadDate) {
        UploadDate = uploadDate;
    }

    /**
     * ServerSrNo is kept apart from SrNo, and neither is derived from the other here.
     */
    public String getServerSrNo() {
        return ServerSrNo;
    }

    public void setServerSrNo(String serverSrNo) {
        ServerSrNo = serverSrNo;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String Feedback) {
        this.feedback = Feedback;
    }
}
