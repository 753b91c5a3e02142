/*
 * Holds the settings used to screen trade routes: a list of excluded factions, a list of excluded
 * commodities, a maximum route length, three hide flags and a mode number. The accept methods test
 * one candidate value against these settings and return true when it passes. Each list can be
 * edited one name at a time, replaced as a whole vector, or written and read as a comma-separated
 * string. The string form from the getters can be fed back to the string setters, which also sort
 * the list.
 */
package freelancer.filter;

import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

public class TradeRouteFilter
{
    private Vector mv_Commodities = new Vector();
    private Vector mv_Factions = new Vector();
    /**
     * Starts at Integer.MAX_VALUE, so acceptLength passes every length until
     * setMaxTradeRouteLength is called.
     */
    private int mi_MaxTradeRouteLength = Integer.MAX_VALUE;
    private boolean mb_HideFactions = false;
    private boolean mb_HideCommodities = false;
    private boolean mb_HideLength = false;
    /**
     * Only stored and returned here; no method in this class reads it to change a result.
     */
    private int mi_Mode;

    public void addFaction(String as_Name)
    {
        // A name already in the list is skipped, so names added this way appear once.
        if ( ! mv_Factions.contains(as_Name) )
            mv_Factions.add(as_Name);
    }

    public void addCommodity(String as_Name)
    {
        if ( ! mv_Commodities.contains(as_Name) )
            mv_Commodities.add(as_Name);
    }

    public void clearFactions()
    {
        mv_Factions.clear();
    }

    public void clearCommodities()
    {
        mv_Commodities.clear();
    }

    public boolean containsFaction(String as_Name)
    {
        return mv_Factions.contains(as_Name);
    }

    public boolean containsCommodity(String as_Name)
    {
        return mv_Commodities.contains(as_Name);
    }

    public boolean hideFactions()
    {
        return mb_HideFactions;
    }

    public boolean hideCommodities()
    {
        return mb_HideCommodities;
    }

    public boolean hideLength()
    {
        return mb_HideLength;
    }

    public void setHideFactions(boolean ab_HideFactions)
    {
        mb_HideFactions = ab_HideFactions;
    }

    public void setHideCommodities(boolean ab_HideCommodities)
    {
        mb_HideCommodities = ab_HideCommodities;
    }

    public void setHideLength(boolean ab_HideLength)
    {
        mb_HideLength = ab_HideLength;
    }

    public boolean acceptFaction(String as_Name)
    {
        for( int i=0; i < mv_Factions.size(); i++ )
        {
            // Matches by substring, not equality: a listed "Navy" rejects "Northern Navy". An
            // empty list accepts every name, and a null name throws NullPointerException here.
            if ( as_Name.indexOf((String)mv_Factions.get(i)) != -1 )
                return false;
        }
        return true;
    }

    public boolean acceptCommodity(String as_Name)
    {
        // Unlike acceptFaction this needs an exact, case-sensitive match through equals.
        return ! containsCommodity(as_Name);
    }

    public boolean acceptLength(int ai_Length)
    {
        // Inclusive limit: a length equal to the maximum is accepted.
        return ( ai_Length <= mi_MaxTradeRouteLength );
    }

    public void setFactions(Vector av_Factions)
    {
        // Keeps the caller's vector itself, so later edits through either reference, including
        // clearFactions, affect both.
        mv_Factions = av_Factions;
    }

    public void setCommodities(Vector av_Commodities)
    {
        mv_Commodities = av_Commodities;
    }

    public Vector getFactions()
    {
        return mv_Factions;
    }

    public Vector getCommodities()
    {
        return mv_Commodities;
    }

    public String getFactionsAsString()
    {
        String ls_Result;

        // Joins names with ", ", e.g. [Navy, Police] gives "Navy, Police"; an empty list gives "".
        if ( mv_Factions.size() > 0 )
        {
            ls_Result = (String)mv_Factions.get(0);
            for ( int i=1; i < mv_Factions.size(); i++ )
            {
                ls_Result += ", "+mv_Factions.get(i);
            }
        } else
            ls_Result = "";

        return ls_Result;
    }

    public String getCommoditiesAsString()
    {
        String ls_Result;

        if ( mv_Commodities.size() > 0 )
        {
            ls_Result = (String)mv_Commodities.get(0);
            for ( int i=1; i < mv_Commodities.size(); i++ )
            {
                ls_Result += ", "+mv_Commodities.get(i);
            }
        } else
            ls_Result = "";

        return ls_Result;
    }

    public void setFactionsAsString(String as_Filter)
    {
        // Clears in place, so a vector handed in through setFactions is emptied as well.
        mv_Factions.clear();
        // StringTokenizer skips empty tokens and each token is trimmed, so " B,,A " yields [A, B]
        // after sorting. Duplicates are kept.
        StringTokenizer lo_Tokenizer = new StringTokenizer(as_Filter, ",");
        while( lo_Tokenizer.hasMoreTokens() )
            mv_Factions.add(lo_Tokenizer.nextToken().trim());
        Collections.sort(mv_Factions);
    }

    public void setCommoditiesAsString(String as_Filter)
    {
        // Same parsing as setFactionsAsString: clear, split on commas, trim each token, then sort.
        mv_Commodities.clear();
        StringTokenizer lo_Tokenizer = new StringTokenizer(as_Filter, ",");
        while( lo_Tokenizer.hasMoreTokens() )
            mv_Commodities.add(lo_Tokenizer.nextToken().trim());
        Collections.sort(mv_Commodities);
    }

    public void setMaxTradeRouteLength(int ai_Length)
    {
        mi_MaxTradeRouteLength = ai_Length;
    }

    public int getMaxTradeRouteLength()
    {
        return mi_MaxTradeRouteLength;
    }

    public void setMode(int ai_Mode)
    {
        mi_Mode = ai_Mode;
    }

    public int getMode()
    {
        return mi_Mode;
    }

}
