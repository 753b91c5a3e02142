/*
 * A named territory grouping star systems. Its commodity, location and base queries repeat the
 * StarSystem pattern one level up: each system is asked in turn and the answers are merged.
 * getParent always answers "universe".
 */
package freelancer.universe;

import java.util.Vector;

public class Territory implements ITradePoint, Comparable
{
    private String name;
    private Vector starSystems; // Vector of StarSystem

    public Territory(String name)
    {
        this.name = name;
        starSystems = new Vector();
    }

    public void addStarSystem(StarSystem obj)
    {
        starSystems.add(obj);
    }

    /**
     * First system whose name matches ignoring case, or null.
     */
    public StarSystem getStarSystem(String name)
    {
        StarSystem temp;
        for (int i = 0; i < starSystems.size(); i++)
        {
            temp = (StarSystem) starSystems.get(i);
            if (temp.getName().equalsIgnoreCase(name))
            {
                return temp;
            }
        }
        return null;
    }

    /**
     * The live Vector, so additions made through it are seen by every query here.
     */
    public Vector getSystems()
    {
        return starSystems;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Joins each system's location list in the order the systems were added; an unknown good gives
     * an empty Vector.
     */
    public Vector createLocationList(String name)
    {
    	int i;
        Vector locationList = new Vector();
        ITradePoint tempPoint;
        for (i = 0; i < starSystems.size(); i++)
        {
            tempPoint = (ITradePoint) starSystems.get(i);
            locationList.addAll(tempPoint.createLocationList(name));
        }
        return locationList;
    }

    /**
     * Passes the strict threshold down unchanged; each base decides inclusion by its own price.
     */
    public Vector createLocationList(String name, int price)
    {
        Vector locationList = new Vector();
        ITradePoint tempPoint;
        for (int i = 0; i < starSystems.size(); i++)
        {
            tempPoint = (ITradePoint) starSystems.get(i);
            locationList.addAll(tempPoint.createLocationList(name, price));
        }
        return locationList;
    }

    /**
     * Applies the cheapest-per-name merge to the lists each system has already merged. For
     * example, if system X offers Ore at 30 and system Y at 25, Y's entry is kept.
     */
    public Vector getOfferedCommodities()
    {
        Vector baseComms;
        ITradePoint tempPoint;
        Commodity origCommodity, tempCommodity;
        Vector offered = new Vector();
        for (int i = 0; i < starSystems.size(); i++)
        {
            tempPoint = (ITradePoint) starSystems.get(i);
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

    public String toString()
    {
        return name;
    }

    /**
     * Case-sensitive ordering, unlike Base, which ignores case.
     */
    public int compareTo(Object obj)
    {
        Territory tempTerritory = (Territory) obj;
        return this.getName().compareTo(tempTerritory.getName());
    }

    public String getParent()
    {
        return "universe";
    }

    /**
     * Flattens the bases of all systems in system order into a new Vector.
     */
    public Vector getBases()
    {
        Vector result = new Vector();
        for (int i = 0; i < starSystems.size(); i++)
        {
            result.addAll(((StarSystem) starSystems.get(i)).getBases());
        }
        return result;
    }
} //End Territory
