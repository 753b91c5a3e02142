/*
 * The root of the tree: a list of territories, with name lookups that search territories, then
 * systems, then bases. Commodity and location queries delegate to each territory and merge the
 * results. The name is fixed to "Universe" and getParent returns null, marking the top.
 */
package freelancer.universe;

import java.util.Vector;

public class Universe implements ITradePoint
{
    private Vector territories; // Vector of Territory

    public Universe()
    {
        territories = new Vector();
    }

    public void addTerritory(Territory obj)
    {
        territories.add(obj);
    }

    public Vector getTerritories()
    {
        return territories;
    }

    /**
     * Builds a new flat list of all systems in territory order; getBases and getBase rebuild it on
     * every call.
     */
    public Vector getStarSystems()
    {
        Vector temp = new Vector();
        for (int i = 0; i < territories.size(); i++)
        {
            temp.addAll(((Territory) territories.get(i)).getSystems());
        }
        return temp;
    }

    public Vector getBases()
    {
        Vector systems = getStarSystems();
        Vector temp = new Vector();
        for (int i = 0; i < systems.size(); i++)
        {
            temp.addAll(((StarSystem) systems.get(i)).getBases());
        }
        return temp;
    }

    /**
     * Searches territories in the order they were added, so a same-named system in a later
     * territory is never returned.
     */
    public StarSystem getStarSystem(String name)
    {
        StarSystem temp;
        for (int i = 0; i < territories.size(); i++)
        {
            temp = ((Territory) territories.get(i)).getStarSystem(name);
            if (temp != null)
            {
                return temp;
            }
        }
        return null;
    }

    /**
     * Walks the flat system list and returns the first base whose name matches ignoring case, or
     * null; the cost grows with the total number of systems.
     */
    public Base getBase(String name)
    {
        Base temp;
        Vector systems = getStarSystems();
        for (int i = 0; i < systems.size(); i++)
        {
            temp = ((StarSystem) systems.get(i)).getBase(name);
            if (temp != null)
            {
                return temp;
            }
        }
        return null;
    }

    /**
     * Territory names are matched ignoring case; null if none matches.
     */
    public Territory getTerritory(String name)
    {
        Territory temp;
        for (int i = 0; i < territories.size(); i++)
        {
            temp = (Territory) territories.get(i);
            if (temp.getName().equalsIgnoreCase(name))
            {
                return temp;
            }
        }
        return null;
    }

    /**
     * Universe-wide list of bases selling the good; every level builds a new Vector, so an unknown
     * name gives an empty list, never null.
     */
    public Vector createLocationList(String name)
    {
        Vector locationList = new Vector();
        ITradePoint tempPoint;
        for (int i = 0; i < territories.size(); i++)
        {
            tempPoint = (ITradePoint) territories.get(i);
            locationList.addAll(tempPoint.createLocationList(name));
        }
        return locationList;
    }

    /**
     * Lists every base whose price for the good is above price, whether or not it sells the good.
     */
    public Vector createLocationList(String name, int price)
    {
        Vector locationList = new Vector();
        ITradePoint tempPoint;
        for (int i = 0; i < territories.size(); i++)
        {
            tempPoint = (ITradePoint) territories.get(i);
            locationList.addAll(tempPoint.createLocationList(name, price));
        }
        return locationList;
    }

    /**
     * Top-level merge giving one Commodity per name, the lowest-priced sold instance found, with
     * ties going to the later one. The entries are the bases' own objects, so calling setPrice on
     * a result changes that base's price.
     */
    public Vector getOfferedCommodities()
    {
        Vector baseComms;
        ITradePoint tempPoint;
        Commodity origCommodity, tempCommodity;
        Vector offered = new Vector();
        for (int i = 0; i < territories.size(); i++)
        {
            tempPoint = (ITradePoint) territories.get(i);
            baseComms = tempPoint.getOfferedCommodities();
            for (int j = 0; j < baseComms.size(); j++)
            {
                tempCommodity = (Commodity) baseComms.get(j);
                if (offered.contains(tempCommodity))
                {
                    int index = offered.indexOf(tempCommodity);
                    origCommodity = (Commodity) offered.remove(index);
                    if (origCommodity.compareTo(tempCommodity) < 0)
                    {
                        offered.add(index, origCommodity);
                    }
                    else
                    {
                        offered.add(index, tempCommodity);
                    }
                }
                else
                {
                    offered.add(tempCommodity);
                }
            }
        }
        return offered;
    }

    public String getParent()
    {
        return null;
    }

    public String getName()
    {
        return "Universe";
    }
} //End Universe
