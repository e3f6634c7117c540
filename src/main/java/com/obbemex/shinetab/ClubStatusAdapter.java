/*
 * Binds ClubStatusListItems into RecyclerView rows showing a 1-based serial number, financial
 * year, club flag, life counts, lapse ratio and two rupee amounts. Both amounts go through
 * fnIntwithComma, which groups digits in Indian style: the last three digits, then pairs. Rows are
 * inflated with no parent, and the list passed in is shown directly without a copy, so changes to
 * it need the usual notify calls.
 */
package com.obbemex.shinetab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ClubStatusAdapter extends RecyclerView.Adapter<ClubStatusAdapter.CartHistViewHolder>
{
    private final Context mCtx;
    private List<ClubStatusListItems> planets;
    public ClubStatusAdapter(Context mCtx, List<ClubStatusListItems> planets)
    {
        this.mCtx = mCtx;
        this.planets = planets;
    }
    @Override
    public CartHistViewHolder onCreateViewHolder(ViewGroup parent,  int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with a null parent, so any layout params in the root of clubstatuslistitem are
        // not applied.
        View view = inflater.inflate(R.layout.clubstatuslistitem, null);
        return new CartHistViewHolder(view);
    }
    @Override
    public void onBindViewHolder(CartHistViewHolder holder, int position)
    {
        ClubStatusListItems c = planets.get(position);
        // The serial number comes from the adapter position plus one, not from the item.
        holder.SRNO.setText(""+(position+1));
        holder.FinancialYear.setText(c.getFyYear());
        holder.Club.setText(c.getMembershipFlag());
        holder.NetLives.setText(c.getCurrentNetLives());
        holder.NoOfLives.setText(c.getCumForceLive());
        holder.LapseRatio.setText(c.getLapsratio());
        holder.Renewal.setText("\u20b9 "+fnIntwithComma(c.getRnlv()));
        holder.FirstYear.setText("\u20b9 "+fnIntwithComma(c.getFyr()));
    }

    /**
     * Formats a numeric string with Indian digit grouping and keeps its sign and any decimal part.
     * For example "1234567.5" becomes "12,34,567.5", and "-98765" becomes "-98,765". A null input
     * throws NullPointerException at the first contains call.
     */
    public String fnIntwithComma(String rs)
    {
        String DecAmt="";
        String negStr="";
        if(rs.contains("-"))
        {
            // Every minus sign is removed, not just a leading one, and the result is marked
            // negative.
            rs=rs.replace("-","");
            negStr="-";
        }
        if(rs.contains(".")) {
            // The decimal part is everything after the first dot, with any further dots removed,
            // e.g. "5.2.1" keeps "5" and "21".
            DecAmt=rs.substring(rs.indexOf("."));
            DecAmt=DecAmt.replace(".","");
            rs=rs.substring(0,rs.indexOf("."));
        }
        // The number of integer digits picks the grouping; for example "1234567890" (10 digits)
        // becomes "123,45,67,890".
        switch(rs.length())
        {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                rs=rs.charAt(0)+","+rs.substring(1);
                break;
            case 5:
                rs=rs.substring(0,2)+","+rs.substring(2);
                break;
            case 6:
                rs=rs.charAt(0)+","+rs.substring(1,3)+","+rs.substring(3);
                break;
            case 7:
                rs=rs.substring(0,2)+","+rs.substring(2,4)+","+rs.substring(4);
                break;
            case 8:
                rs=rs.charAt(0)+","+rs.substring(1,3)+","+rs.substring(3,5)+","+rs.substring(5);
                break;
            case 9:
                rs=rs.substring(0,2)+","+rs.substring(2,4)+","+rs.substring(4,6)+","+rs.substring(6);
                break;
            case 10:
                rs=rs.substring(0,3)+","+rs.substring(3,5)+","+rs.substring(5,7)+","+rs.substring(7);
                break;
            // More than ten integer digits leave an empty integer part, so the result is just the
            // sign and decimals.
            default:rs="";
        }
        return negStr+rs+((DecAmt.length()>0)?"."+DecAmt:"");
    }

    @Override
    public int getItemCount()
    {
        return planets.size();
    }
    class CartHistViewHolder extends RecyclerView.ViewHolder
    {
        TextView SRNO,FinancialYear,Club,NetLives,NoOfLives,LapseRatio,Renewal,FirstYear;
        public CartHistViewHolder(View itemView)
        {
            super(itemView);
            SRNO = (TextView) itemView.findViewById(R.id.SRNO);
            FinancialYear = (TextView) itemView.findViewById(R.id.FinancialYear);
            Club = (TextView) itemView.findViewById(R.id.Club);
            NetLives = (TextView) itemView.findViewById(R.id.NetLives);
            NoOfLives = (TextView) itemView.findViewById(R.id.NoOfLives);
            LapseRatio = (TextView) itemView.findViewById(R.id.LapseRatio);
            Renewal = (TextView) itemView.findViewById(R.id.Renewal);
            FirstYear = (TextView) itemView.findViewById(R.id.FirstYear);
        }
    }
}
