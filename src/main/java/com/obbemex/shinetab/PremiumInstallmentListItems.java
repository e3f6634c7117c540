/*
 * Plain data holder for six long values covering the total, paid and pending installments and
 * their amounts, all set by the constructor and read through public fields.
 */
package com.obbemex.shinetab;

public class PremiumInstallmentListItems {
    public long TotalInstallment;
    public long PaidInstallment;
    public long PendingInstallment;
    public long TotalInstallmentAmount;
    public long PaidInstallmentAmount;
    public long PendingInstallmentAmount;
    /**
     * Arguments map to fields in declaration order, and nothing here checks that paid plus pending
     * equals total.
     */
    public PremiumInstallmentListItems(long pTotalInstallment, long pPaidInstallment,long pPendingInstallment,long pTotalInstallmentAmount,long pPaidInstallmentAmount,long pPendingInstallmentAmount)
    {
        TotalInstallment=pTotalInstallment;
        PaidInstallment=pPaidInstallment;
        PendingInstallment=pPendingInstallment;
        TotalInstallmentAmount=pTotalInstallmentAmount;
        PaidInstallmentAmount=pPaidInstallmentAmount;
        PendingInstallmentAmount=pPendingInstallmentAmount;
    }
}
