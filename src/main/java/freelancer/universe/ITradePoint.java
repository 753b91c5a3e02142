/*
 * Shared queries for bases, systems, territories and the universe, so each level can build
 * commodity and location lists by delegating downward.
 */
package freelancer.universe;

import java.util.Vector;

public interface ITradePoint
{
    public Vector getOfferedCommodities();

    public Vector createLocationList(String comm);

    public Vector createLocationList(String comm, int price);

    public String getParent();

    public String getName();

    public Vector getBases();
}
