/*
 * A fixed record of one base where a commodity was found: the base, system, faction and territory
 * names with the price and sold flag copied at build time. Because the price is copied, a later
 * Commodity.setPrice does not change records already built.
 */
package freelancer.universe;

public class Location
{
    private String base;
    private String system;
    private String faction;
    private String territory;
    private int price;
    private boolean sold;

    /**
     * Callers in Base pass the values in this order: base, system, faction, territory.
     */
    public Location(String base, String system, String faction, String territory, int price, boolean sold)
    {
        this.base = base;
        this.system = system;
        this.faction = faction;
        this.territory = territory;
        this.price = price;
        this.sold = sold;
    }

    public String getBaseName()
    {
        return base;
    }

    public String getSystemName()
    {
        return system;
    }

    public String getTerritoryName()
    {
        return territory;
    }

    public String getFactionName()
    {
        return faction;
    }

    public int getPrice()
    {
        return price;
    }

    public boolean isSold()
    {
        return sold;
    }

} //End Location
