package com.obbemex.shinetab;

/**
 * One reward rule of a competition: when the figure of Type is Below/Above/Equals-To/In-Between Value, Reward applies.
 */
public class CompetitionDescListItem {
    /**
     * All values stay text; Value must be parsed before any comparison.
     */
    String LocalSrNo, Type, TypePrefix, Value, Reward;

    public CompetitionDescListItem(String LocalSrNo, String Type, String TypePrefix, String Value, String Reward) {
        this.LocalSrNo = LocalSrNo;
        this.Type = Type;
        this.TypePrefix = TypePrefix;
        this.Value = Value;
        this.Reward = Reward;
    }
}
