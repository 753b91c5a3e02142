/*
 * Declares what other components may ask of the main window: route endpoints and their search
 * modes, trade point lookup, the context menu and its invoker, and the money and cargo limits.
 */
package freelancer;

import freelancer.universe.ITradePoint;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Provides a simple door to JavaCargoComputer features.
 */
public interface IUserInterface {

    void setStartMode(int ai_SearchMode);
    void setDestinationMode(int ai_SearchMode);
    void setStart(String as_Start);
    void setDestination(String as_Destination);
    JPopupMenu getContextMenu();
    ITradePoint getTradePoint(String as_Name);
    Component getMenuInvoker();
    void showMultiStopTradeRouteDetails(int ai_Index);
    int getAvailableMoney();
    int getAvailableCargo();
}
