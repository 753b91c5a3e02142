/*
 * Holds one buy-and-sell leg: where a good is bought, where it is sold, the two unit prices and
 * the profit between them. Factions and the system count are not constructor arguments and stay
 * null or 0 until their setters run, and the protected empty constructor leaves every field at
 * those defaults for subclasses.
 */
package freelancer.traderoutes;

public class TradeRoute
{
	private String ms_Start;
	private String ms_StartFaction;
	private String ms_Destination;
	private String ms_DestinationFaction;
	private String ms_Good;
	private int mi_PriceBuy;
	private int mi_PriceSell;
	private int mi_NumberOfSystems;

	protected TradeRoute()
	{
	}
	
	public TradeRoute(String as_Start, String as_Destination, String as_Good, int ai_PriceBuy, int ai_PriceSell)
	{
		ms_Start = as_Start;
		ms_Destination = as_Destination;
		ms_Good = as_Good;
		mi_PriceBuy = ai_PriceBuy;
		mi_PriceSell = ai_PriceSell;
	}

	public String getStart()
	{
		return ms_Start;
	}
	
	public String getDestination()
	{
		return ms_Destination;
	}

	public String getGood()
	{
		return ms_Good;
	}
	
	public int getPriceBuy()
	{
		return mi_PriceBuy;
	}

	public int getPriceSell()
	{
		return mi_PriceSell;
	}

	/**
	 * Profit per unit, e.g. buying at 100 and selling at 140 gives 40; a lower sell price gives a
	 * negative value.
	 */
	public int getProfit()
	{
		return mi_PriceSell - mi_PriceBuy;
	}

	public void setStartFaction(String as_Name)
	{
		ms_StartFaction = as_Name;
	}

	public void setDestinationFaction(String as_Name)
	{
		ms_DestinationFaction = as_Name;
	}

	public String getStartFaction()
	{
		return ms_StartFaction;
	}

	public String getDestinationFaction()
	{
		return ms_DestinationFaction;
	}
	
	public int getNumberOfSystems()
	{
		return mi_NumberOfSystems;
	}

	public void setNumberOfSystems(int ai_NumberOfSystems)
	{
		mi_NumberOfSystems = ai_NumberOfSystems;
	}
}
