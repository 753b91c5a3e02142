/*
 * Sorts the owner's trade routes table by the column under a click, through the table model's
 * ITradeRouteTableModel sortTable, but only while the owner's mb_Sortable flag allows it.
 */
package freelancer;

import freelancer.traderoutes.ITradeRouteTableModel;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TradeRoutesSortListener extends MouseAdapter {
    private final JavaCargoComputer owner;

    TradeRoutesSortListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent ao_Event) {
        int li_TableColumnIndex;
        int li_ModelColumnIndex;

        if (!owner.mb_Sortable) {
            return;
        }
        
        li_TableColumnIndex = owner.mo_TblTradeRoutes.getColumnModel().getColumnIndexAtX(ao_Event.getX());
        // The X position gives the view column, and converting it to the model index keeps the
        // sort on the right data after columns are reordered.
        li_ModelColumnIndex = owner.mo_TblTradeRoutes.getColumnModel().getColumn(li_TableColumnIndex).getModelIndex();
        // Only sort when the header is not in column resize mode
        if (owner.mo_TblTradeRoutes.getTableHeader().getCursor().getType() == Cursor.DEFAULT_CURSOR) {
            ((ITradeRouteTableModel) owner.mo_TblTradeRoutes.getModel()).sortTable(li_ModelColumnIndex);
        }
    }
}
