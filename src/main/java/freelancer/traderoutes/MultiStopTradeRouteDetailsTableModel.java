package freelancer.traderoutes;

import java.util.Vector;

/**
 * The table of the details dialog: one row a leg of a multi-stop trade route, in travel order, with
 * the columns of the one-stop table.
 */
public class MultiStopTradeRouteDetailsTableModel extends TradeRouteTableModel
{
	public void setMultiStopTradeRoute(MultiStopTradeRoute ao_MultiStopTradeRoute)
	{
		// A copy, so that clearing this table never empties the route's own legs.
		setTradeRoutes(new Vector(ao_MultiStopTradeRoute.getTradeRoutes()));
	}

	/**
	 * The legs keep their travel order, so the re-sort of setTradeRoutes is left out.
	 */
	public void sortTable()
	{
	}
}
