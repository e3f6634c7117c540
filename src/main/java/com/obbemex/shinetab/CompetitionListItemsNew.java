package com.obbemex.shinetab;

/**
 * One active competition as the server lists it (MyTeam); every value is kept as text.
 */
public class CompetitionListItemsNew {
    /**
     * SrNo is the server key passed on as PrimeKey; LocalSrNo is only the number shown in the
     * list.
     */
    String LocalSrNo, SrNo, CompName, SetDate, CompDesc, StartDate, EndDate, Remark, TermCondition, Status, AgentList;

    public CompetitionListItemsNew(String LocalSrNo, String SrNo, String CompName, String SetDate, String CompDesc, String StartDate,
                                   String EndDate, String Remark, String TermCondition, String Status, String AgentList) {
        this.LocalSrNo = LocalSrNo;
        this.SrNo = SrNo;
        this.CompName = CompName;
        this.SetDate = SetDate;
        this.CompDesc = CompDesc;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Remark = Remark;
        this.TermCondition = TermCondition;
        this.Status = Status;
        this.AgentList = AgentList;
    }
}
