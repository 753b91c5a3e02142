package freelancer.traderoutes;

/**
 * The table of the details dialog: one row a leg of a multi-stop trade route, in travel order, with
 * the columns of the one-stop table.
 */
public class MultiStopTradeRouteDetailsTableModel extends TradeRouteTableModel
{
	public void setMultiStopTradeRoute(MultiStopTradeRoute ao_MultiStopTradeRoute)
	{
		setTradeRoutes(ao_MultiStopTradeRoute.getTradeRoutes());
	}

	/**
	 * The legs keep their travel order, so the re-sort of setTradeRoutes is left out; it would
	 * also reorder the route's own legs.
	 */
	public void sortTable()
	{
	}
}
