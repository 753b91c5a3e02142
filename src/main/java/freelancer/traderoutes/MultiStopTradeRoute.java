/*
 * Joins several trade routes, used as ordered legs, into one route. The start and start faction
 * come from the first leg and the destination and destination faction from the last, and all four
 * are null when there are no legs. getTotalProfit runs the legs in order with a money and cargo
 * budget, adding each leg's profit to the money for later legs. The system count is set from
 * outside and is not worked out from the legs.
 */
package freelancer.traderoutes;

import java.util.Vector;

public class MultiStopTradeRoute extends TradeRoute
{
    private Vector mv_TradeRoutes = new Vector();
    private int mi_NumberOfSystems = 0;

    public String getStart()
    {
        String ls_Result = null;
        if ( mv_TradeRoutes.size() != 0 )
        {
            TradeRoute lo_TradeRoute = (TradeRoute)mv_TradeRoutes.get(0);
            ls_Result = lo_TradeRoute.getStart();
        }
        return ls_Result;
    }

    public String getStartFaction()
    {
        String ls_Result = null;
        if ( mv_TradeRoutes.size() != 0 )
        {
            TradeRoute lo_TradeRoute = (TradeRoute)mv_TradeRoutes.get(0);
            ls_Result = lo_TradeRoute.getStartFaction();
        }
        return ls_Result;
    }

    public String getDestination()
    {
        String ls_Result = null;
        if ( mv_TradeRoutes.size() != 0 )
        {
            TradeRoute lo_TradeRoute = (TradeRoute)mv_TradeRoutes.get(mv_TradeRoutes.size()-1);
            ls_Result = lo_TradeRoute.getDestination();
        }
        return ls_Result;
    }

    public String getDestinationFaction()
    {
        String ls_Result = null;
        if ( mv_TradeRoutes.size() != 0 )
        {
            TradeRoute lo_TradeRoute = (TradeRoute)mv_TradeRoutes.get(mv_TradeRoutes.size()-1);
            ls_Result = lo_TradeRoute.getDestinationFaction();
        }
        return ls_Result;
    }

    public void addTradeRoute(TradeRoute ao_TradeRoute)
    {
        mv_TradeRoutes.add(ao_TradeRoute);
    }

    public void addAllTradeRoutes(Vector av_TradeRoutes)
    {
        mv_TradeRoutes.addAll(av_TradeRoutes);
    }

    public void removeAllTradeRoutes()
    {
        mv_TradeRoutes.clear();
    }

    /**
     * Per leg, cargo is the smaller of the cargo limit and how many units the money buys, and
     * money then grows by that leg's profit. Example: money 1000, cargo 80; leg 1 buy 20, profit 5
     * gives min(80, 50) = 50 units, profit 250, money 1250; leg 2 buy 10, profit 3 gives min(80,
     * 125) = 80 units, profit 240, total 490.
     */
    public int getTotalProfit(int ai_AvailableMoney, int ai_AvailableCargo)
    {
        int li_Profit = 0;
        for ( int i=0; i < mv_TradeRoutes.size(); i++ )
        {
            TradeRoute lo_TradeRoute = (TradeRoute)mv_TradeRoutes.get(i);
            // A leg with buy price 0 is skipped, which also keeps the division below from dividing
            // by zero.
            if ( lo_TradeRoute.getPriceBuy() != 0 )
            {
                int li_Cargo = Math.min(ai_AvailableCargo, ai_AvailableMoney / lo_TradeRoute.getPriceBuy());
                li_Profit += li_Cargo * lo_TradeRoute.getProfit();
                ai_AvailableMoney += li_Cargo * lo_TradeRoute.getProfit();
            }
        }

        return li_Profit;
    }

    public int getNumberOfSystems()
    {
        return mi_NumberOfSystems;
    }

    public void setNumberOfSystems(int ai_NumberOfSystems)
    {
        mi_NumberOfSystems = ai_NumberOfSystems;
    }

    public Vector getTradeRoutes()
    {
        return mv_TradeRoutes;
    }

    public void setTradeRoutes(Vector av_TradeRoutes)
    {
        // Stores the caller's vector itself, not a copy.
        mv_TradeRoutes = av_TradeRoutes;
    }

    public String toString()
    {
        String ls_Result = new String();
        // Writes one "start - destination" line per leg, each ending in a newline; with no legs
        // the result is "".
        for ( int i=0; i < mv_TradeRoutes.size(); i++ )
        {
            TradeRoute lo_TradeRoute = (TradeRoute)mv_TradeRoutes.get(i);
            ls_Result += lo_TradeRoute.getStart()+" - "+lo_TradeRoute.getDestination()+"\n";
        }
        return ls_Result;
    }
}
