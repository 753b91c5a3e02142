/*
 * A trading station that keeps a list of Commodity entries and answers which goods it sells and
 * where a named good can be found or sold above a price. Its location lists are Location records
 * carrying the base's own name and faction plus the system and territory names given through the
 * two setters. If those setters have not run, the records carry null names. getBases returns a
 * one-element list, so a base can sit anywhere an ITradePoint tree is walked.
 */
package freelancer.universe;

import java.util.Vector;

public class Base implements ITradePoint, Comparable
{
    private String faction;
    private String name;
    private String parentSystem;
    private String parentTerritory;
    /**
     * Commodity objects in the order they were added; getCommodities hands out this same Vector,
     * so changes callers make to it show up here.
     */
    private Vector commodities; // Commodity

    public Base(String name, String faction)
    {
        commodities = new Vector();
        this.faction = faction;
        this.name = name;
    }

    public void addCommodity(Commodity comm)
    {
        commodities.add(comm);
    }

    public String getFaction()
    {
        return faction;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Keeps only entries whose sold flag is set, in a new Vector built on each call.
     */
    public Vector getOfferedCommodities()
    {
        Vector offered = new Vector();
        Commodity tempCommodity;
        for (int i = 0; i < commodities.size(); i++)
        {
            tempCommodity = (Commodity) commodities.get(i);
            if (tempCommodity.isSold())
            {
                offered.add(tempCommodity);
            }
        }
        return offered;
    }

    /**
     * Linear, case-insensitive search, so "water" matches "Water"; if names repeat the first match
     * wins, and null means no match.
     */
    public Commodity getCommodity(String name)
    {
        Commodity temp;
        for (int i = 0; i < commodities.size(); i++)
        {
            temp = (Commodity) commodities.get(i);
            if (temp.getName().equalsIgnoreCase(name))
            {
                return temp;
            }
        }
        return null;
    }

    /**
     * Yields zero or one Location: one only when the good exists here and is marked sold.
     */
    public Vector createLocationList(String name)
    {
        Vector locationList = new Vector();
        Commodity tempCommodity = this.getCommodity(name);
        if (tempCommodity != null && tempCommodity.isSold())
        {
            Location tempLocation = new Location(this.getName(), this.parentSystem, this.getFaction(), this.parentTerritory, tempCommodity.getPrice(), tempCommodity.isSold());
            locationList.add(tempLocation);
        }
        return locationList;
    }

    /**
     * The threshold is strict: with price 100, a good priced 100 is left out and one at 101 is
     * kept; the sold flag is not tested, only copied into the Location.
     */
    public Vector createLocationList(String name, int price)
    {
        Vector locationList = new Vector();
        Commodity tempCommodity = this.getCommodity(name);
        if (tempCommodity != null && tempCommodity.getPrice() > price)
        {
            Location tempLocation = new Location(this.getName(), this.parentSystem, this.getFaction(), this.parentTerritory, tempCommodity.getPrice(), tempCommodity.isSold());
            locationList.add(tempLocation);
        }
        return locationList;
    }

    public String toString()
    {
        return this.name;
    }

    /**
     * Orders bases by name ignoring case; any argument that is not a Base throws
     * ClassCastException.
     */
    public int compareTo(Object obj)
    {
        Base tempBase = (Base) obj;
        return this.getName().compareToIgnoreCase(tempBase.getName());
    }

    public Vector getCommodities()
    {
        return commodities;
    }

    public void setParentSystem(String name)
    {
        this.parentSystem = name;
    }

    public void setParentTerritory(String name)
    {
        this.parentTerritory = name;
    }

    /**
     * Gives the system name, not the territory name.
     */
    public String getParent()
    {
        return parentSystem;
    }

    public Vector getBases()
    {
        Vector temp = new Vector();
        temp.add(this);
        return temp;
    }
} //End Base
