/*
 * A star system holding its bases and a list of route strings that name connected systems.
 * Commodity and location queries fan out to each base through ITradePoint and merge the results.
 * Route strings may carry a "(single)" or "(multi)" prefix, which the two connection getters
 * filter by game mode and strip. The parent territory name stays null until setParent is called.
 */
package freelancer.universe;

import java.util.Vector;

public class StarSystem implements Comparable, ITradePoint
{
    private Vector bases; // Vector of Base
    /**
     * Raw route strings, possibly tagged with a mode prefix; addRouteTo keeps exact duplicates
     * out.
     */
    private Vector routes;// Vector of String
    private String name;
    private String parent;

    public StarSystem(String name)
    {
        routes = new Vector();
        bases = new Vector();
        this.name = name;
    }

    /**
     * contains uses String.equals, so "Leeds" and "leeds", or tagged and untagged forms of one
     * name, are all stored.
     */
    public void addRouteTo(String name)
    {
        if (!routes.contains(name))
        {
            routes.add(name);
        }
    }

    public void addBase(Base base)
    {
        bases.add(base);
    }

    public String getName()
    {
        return name;
    }

    /**
     * Names are matched ignoring case, while compareTo is case-sensitive, so two equal systems can
     * still compare non-zero.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof StarSystem)
        {
            return this.name.equalsIgnoreCase(((StarSystem) obj).getName());
        }
        return false;
    }

    /**
     * Returns the live Vector, prefixes intact.
     */
    public Vector getConnections()
    {
        return routes;
    }

    /**
     * Keeps untagged routes and "(single)" routes with the tag stripped, and drops "(multi)" ones.
     * For example, "(single) Bretonia" becomes "Bretonia": substring(8) skips the 8 characters of
     * "(single)" and trim removes the space.
     */
    public Vector getSinglePlayerConnections()
    {
        String temp;
        Vector result = new Vector();
        for (int i = 0; i < routes.size(); i++)
        {
            temp = (String) routes.get(i);
            if (temp.startsWith("(single)"))
            {
                temp = temp.substring(8).trim();
                result.add(temp);
            }
            else if (!temp.startsWith("(multi)"))
            {
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Mirrors the single-player filter: "(multi)" is 7 characters, so substring(7) and trim turn
     * "(multi) X" into "X"; "(single)" routes are dropped.
     */
    public Vector getMultiPlayerConnections()
    {
        String temp;
        Vector result = new Vector();
        for (int i = 0; i < routes.size(); i++)
        {
            temp = (String) routes.get(i);
            if (temp.startsWith("(single)"))
            {
                // single-player only routes are skipped
            }
            else if (temp.startsWith("(multi)"))
            {
                temp = temp.substring(7).trim();
                result.add(temp);
            }
            else
            {
                result.add(temp);
            }
        }
        return result;
    }

    public Vector getBases()
    {
        return bases;
    }

    /**
     * First base whose name matches ignoring case, or null.
     */
    public Base getBase(String name)
    {
        Base temp;
        for (int i = 0; i < bases.size(); i++)
        {
            temp = (Base) bases.get(i);
            if (temp.getName().equalsIgnoreCase(name))
            {
                return temp;
            }
        }
        return null;
    }

    public String toString()
    {
        return this.name;
    }

    public int compareTo(Object obj)
    {
        StarSystem tempSystem = (StarSystem) obj;
        return this.getName().compareTo(tempSystem.getName());
    }

    /**
     * Joins each base's zero-or-one Location in base order, so the list has at most one entry per
     * base.
     */
    public Vector createLocationList(String name)
    {
        Vector locationList = new Vector();
        ITradePoint tempPoint;
        for (int i = 0; i < bases.size(); i++)
        {
            tempPoint = (ITradePoint) bases.get(i);
            locationList.addAll(tempPoint.createLocationList(name));
        }
        return locationList;
    }

    /**
     * Same join, using each base's strict price threshold.
     */
    public Vector createLocationList(String name, int price)
    {
        Vector locationList = new Vector();
        ITradePoint tempPoint;
        for (int i = 0; i < bases.size(); i++)
        {
            tempPoint = (ITradePoint) bases.get(i);
            locationList.addAll(tempPoint.createLocationList(name, price));
        }
        return locationList;
    }

    /**
     * Merges the sold goods of all bases into one entry per name, keeping the cheaper one.
     * Removing and re-adding at the same index keeps list order. For example, if base A sells
     * Water at 50 and base B at 40, 50 against 40 compares positive, so B's entry replaces it. On
     * equal prices the later entry wins.
     */
    public Vector getOfferedCommodities()
    {
        Vector baseComms;
        ITradePoint tempPoint;
        Commodity origCommodity, tempCommodity;
        Vector offered = new Vector();
        for (int i = 0; i < bases.size(); i++)
        {
            tempPoint = (ITradePoint) bases.get(i);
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
        return parent;
    }

    public void setParent(String parent)
    {
        this.parent = parent;
    }
}
