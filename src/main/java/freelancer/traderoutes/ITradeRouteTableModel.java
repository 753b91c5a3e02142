package freelancer.traderoutes;

import freelancer.IUserInterface;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Table model that also sorts routes, shows the context menu and gives details for a selected row.
 */
public interface ITradeRouteTableModel extends TableModel
{
    public void clear();
    public void setTradeRoutes(Vector av_TradeRoutes);
    public void sortTable(int ai_Column);
    public void showContextMenu(int ai_SelectedRow, int ai_SelectedColumn, int ai_X, int ai_Y);
    public void setUserInterface(IUserInterface ao_UserInterface);
    public String getTradeRouteDetails(int ai_SelectedRow);
    public TradeRoute getTradeRoute(int ai_SelectedRow);
    public Vector getTradeRoutes();
}
