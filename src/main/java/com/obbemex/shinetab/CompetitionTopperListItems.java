/*
 * Value holder for one ranked row: the rank as text, the agent name and agency code, four
 * whole-number metrics, and the reward label already resolved from the competition rules. Values
 * are set in the constructor and exposed through getters. The adapter reads AgencyCode both
 * through its getter and directly.
 */
package com.obbemex.shinetab;

public class CompetitionTopperListItems {


   String Rank;
    String Name;
    long Policies;
    long Premium;
    long Commission;
    long Lives;
    String Reward;

    String AgencyCode;
    public CompetitionTopperListItems(String Rank,String Name,long Policies,long Premium,long Commission,long Lives,String Reward,String AgencyCode){
        this.Rank=Rank;
        this.Name=Name;
        this.Policies=Policies;
        this.Premium=Premium;
        this.Commission=Commission;
        this.Lives=Lives;
        this.Reward=Reward;
        this.AgencyCode=AgencyCode;
    }

    public String getRank() {
        return Rank;
    }

    public String getName() {
        return Name;
    }

    public long getPolicies() {
        return Policies;
    }

    public long getPremium() {
        return Premium;
    }

    public long getCommission() {
        return Commission;
    }

    public long getLives() {
        return Lives;
    }

    public String getReward() {
        return Reward;
    }

    public String getAgencyCode() {
        return AgencyCode;
    }
}
