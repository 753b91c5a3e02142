package freelancer;

import freelancer.traderoutes.TradeRoute;

import java.util.Vector;

/**
 * The MultiStopNode class represents one system of a multi stop trip.
 */
public class MultiStopNode {
    /**
     * setTradeRoutes replaces this vector with the one passed in, without copying it.
     */
    private Vector mv_TradeRoutes = new Vector();
    private Vector mv_Children = new Vector();

    /**
     * Adds the given node as child to the current node.
     *
     * @param ao_Child the new child.
     */
    public void addChild(MultiStopNode ao_Child) {
        mv_Children.add(ao_Child);
    }

    /**
     * Get all child nodes of the current node.
     *
     * @return a Vector with all children.
     */
    public Vector getChildren() {
        return mv_Children;
    }

    /**
     * Sets the list with TradeRoute objects.
     *
     * @param av_TradeRoutes the list.
     */
    public void setTradeRoutes(Vector av_TradeRoutes) {
        mv_TradeRoutes = av_TradeRoutes;
    }

    /**
     * Searches all available trade routes for that with the highest profit and returns the TradeRoute object.
     *
     * @param ai_AvailableMoney the amount of money you have.
     * @param ai_AvailableCargo the amount of cargo you have.
     * @return the most profitable TradeRoute, or null if none yields a profit.
     */
    public TradeRoute getBestTradeRoute(int ai_AvailableMoney, int ai_AvailableCargo) {
        // Starting from 0 means only a route with a positive total profit can win. With the strict
        // comparison, ties keep the earlier route.
        int li_MaxProfit = 0;
        int li_BestIndex = -1;
        for (int i=0; i < mv_TradeRoutes.size(); i++) {
            TradeRoute lo_TradeRoute = (TradeRoute) mv_TradeRoutes.get(i);
            // Units are limited by cargo space and by what money can buy, using integer division.
            // Example: money 1000, price 300, cargo 5 gives 3 units. A buy price of zero throws
            // ArithmeticException.
            int li_Cargo = Math.min(ai_AvailableCargo, (ai_AvailableMoney / lo_TradeRoute.getPriceBuy()));
            if (li_Cargo * lo_TradeRoute.getProfit() > li_MaxProfit) {
                li_BestIndex = i;
                li_MaxProfit = li_Cargo * lo_TradeRoute.getProfit();
            }
        }

        if (li_BestIndex != -1) {
            return (TradeRoute) mv_TradeRoutes.get(li_BestIndex);
        }
        else {
            return null;
        }
    }
}
