/*
 * Supplies a read-only Swing table of multi-stop trade routes, one row per route, kept in its own
 * Vector in place of DefaultTableModel's row storage. getValueAt and the comparator compute the
 * profit columns on demand from the stored available money and cargo, so those two values drive
 * both display and ordering. Sorting goes through the inner TableSorter, which reorders the shared
 * vector with a TradeRouteComparator and records the column and direction in the outer fields.
 * Sorting, replacing, adding and clearing fire a table event so views repaint. The context menu
 * does nothing until setUserInterface has been called.
 */
package freelancer.traderoutes;

import freelancer.IUserInterface;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.DefaultTableModel;

public class MultiStopTradeRouteTableModel extends DefaultTableModel implements ITradeRouteTableModel
{
	/**
	 * Orders routes by one of the six display columns; an unknown column index leaves every pair
	 * equal, so the stable Collections.sort keeps the current order.
	 */
	class TradeRouteComparator implements Comparator
	{
		private int mi_Column;
		private boolean mb_Ascending;
		
		public TradeRouteComparator(int ai_Column)
		{
			mi_Column = ai_Column;
			mb_Ascending = true;
		}

		public TradeRouteComparator(int ai_Column, boolean ab_Ascending)
		{
			mi_Column = ai_Column;
			mb_Ascending = ab_Ascending;
		}

		/**
		 * The profit cases read the outer model's money and cargo at compare time. Case 5 scales
		 * the per-system difference by 100 before truncating, e.g. 1234/3 against 1230/3 gives
		 * (411.33 - 410) * 100 = 133, so gaps under one cent compare as equal. Descending order
		 * just negates the result.
		 */
		public int compare(Object ao_Object1, Object ao_Object2)
		{
			int li_Result = 0;
			MultiStopTradeRoute lo_MultiStopTradeRoute1 = (MultiStopTradeRoute)ao_Object1;
			MultiStopTradeRoute lo_MultiStopTradeRoute2 = (MultiStopTradeRoute)ao_Object2;

			switch (mi_Column)
			{
				case 0:	// Start
					li_Result = lo_MultiStopTradeRoute1.getStart().compareTo(lo_MultiStopTradeRoute2.getStart());
					break;
				case 1:	// Destination
					li_Result = lo_MultiStopTradeRoute1.getDestination().compareTo(lo_MultiStopTradeRoute2.getDestination());
					break;
				case 2: // Profit
					li_Result = lo_MultiStopTradeRoute1.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo) - lo_MultiStopTradeRoute2.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo);
					break;
				case 3	: // Stops
					li_Result = lo_MultiStopTradeRoute1.getTradeRoutes().size() - lo_MultiStopTradeRoute2.getTradeRoutes().size();
					break;
				case 4: // Systems 
					li_Result = lo_MultiStopTradeRoute1.getNumberOfSystems() - lo_MultiStopTradeRoute2.getNumberOfSystems();
					break;
				case 5: // Profit/System
					li_Result = (int)(((lo_MultiStopTradeRoute1.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo) / (double)lo_MultiStopTradeRoute1.getNumberOfSystems()) - (lo_MultiStopTradeRoute2.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo) / (double)lo_MultiStopTradeRoute2.getNumberOfSystems())) * 100);
					break;
				}
			
			if (!mb_Ascending)
				li_Result *= -1;
			
			return li_Result;
		}
	}

	/**
	 * Shares mi_SortedColumn and mb_Ascending with the outer model: sorting the same column again
	 * flips the direction, and a new column starts ascending.
	 */
	class TableSorter
	{
		public void sortTable(int ai_ColumnIndex)
		{
			if (ai_ColumnIndex == mi_SortedColumn)
			{
				mb_Ascending = !mb_Ascending;

				Collections.sort(mv_MultiStopTradeRoutes, new TradeRouteComparator(ai_ColumnIndex, mb_Ascending));
			}
			else
			{
				mb_Ascending = true;

				Collections.sort(mv_MultiStopTradeRoutes, new TradeRouteComparator(ai_ColumnIndex));
			}
	
			// Recorded after sorting so the next call can tell a repeated column from a new one.
			mi_SortedColumn = ai_ColumnIndex;
		}
	}

	private static final String[] cs_ColumnNames = { "Start","Destination","Profit","Stops","Systems","Profit/System" };
	private IUserInterface	mo_UserInterface;
	private NumberFormat		mo_NumberFormat;
	private TableSorter			mo_TableSorter;
	/**
	 * Holds MultiStopTradeRoute objects; every accessor casts its elements to that type.
	 */
	private Vector					mv_MultiStopTradeRoutes = new Vector();
	/**
	 * Starts on Profit/System descending: the first sortTable() flips false to true, then
	 * TableSorter sees the same column and flips it back to false.
	 */
	private int					mi_SortedColumn = 5;
	private int					mi_AvailableMoney;
	private int					mi_AvailableCargo;
	private boolean			mb_Ascending = false;
	
	public MultiStopTradeRouteTableModel()
	{
		mo_TableSorter = new TableSorter();
		// US grouping with no decimals, so getTradeRouteDetails prints 1234567 as 1,234,567.
		mo_NumberFormat = NumberFormat.getInstance(Locale.US);
		mo_NumberFormat.setMaximumFractionDigits(0);
		mo_NumberFormat.setMinimumFractionDigits(0);
	}

	public void addRow(MultiStopTradeRoute ao_MultiStopTradeRoute)
	{
		mv_MultiStopTradeRoutes.add(ao_MultiStopTradeRoute);

		// The route is appended at the end without re-sorting, so the inserted row index is size -
		// 1.
		fireTableRowsInserted(mv_MultiStopTradeRoutes.size() - 1, mv_MultiStopTradeRoutes.size() - 1);
	}

	/**
	 * Neither setter fires an event; profit cells and the profit sort pick up the new value on the
	 * next repaint or sort.
	 */
	public void setAvailableMoney(int ai_AvailableMoney)
	{
		mi_AvailableMoney = ai_AvailableMoney;
	}

	public void setAvailableCargo(int ai_AvailableCargo)
	{
		mi_AvailableCargo = ai_AvailableCargo;
	}

	public void setTradeRoutes(Vector av_MultiStopTradeRoutes)
	{
		// The caller's vector is kept as is, so the sort below reorders that same vector in place.
		mv_MultiStopTradeRoutes = av_MultiStopTradeRoutes;

		// Re-sort by the current column, keeping the current direction
		sortTable();

		fireTableDataChanged();
	}

	public String getColumnName(int ai_ColumnIndex)
	{
		return cs_ColumnNames[ai_ColumnIndex];	
	}

	/**
	 * Returns the route objects rather than DefaultTableModel's vector of row vectors.
	 */
	public Vector getDataVector()
	{
		return mv_MultiStopTradeRoutes;
	}

	public Object getValueAt(int ai_Row, int ai_Column)
	{
		MultiStopTradeRoute lo_MultiStopTradeRoute = (MultiStopTradeRoute)mv_MultiStopTradeRoutes.get(ai_Row);
		
		switch(ai_Column)
		{
			// The display text joins name and faction, while the comparator sorts on the name
			// alone.
			case 0:	return lo_MultiStopTradeRoute.getStart() + " (" + lo_MultiStopTradeRoute.getStartFaction() + ")";
			case 1: return lo_MultiStopTradeRoute.getDestination() + " (" + lo_MultiStopTradeRoute.getDestinationFaction() + ")";
			case 2: return new Integer(lo_MultiStopTradeRoute.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo));
			case 3: return new Short((short)lo_MultiStopTradeRoute.getTradeRoutes().size());
			case 4: return new Short((short)lo_MultiStopTradeRoute.getNumberOfSystems());
			// Same ratio as comparator case 5 but unscaled; the renderer shows it with cents.
			case 5: return new Double(lo_MultiStopTradeRoute.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo) / (double)lo_MultiStopTradeRoute.getNumberOfSystems());
			default : throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	public int getRowCount()
	{
		// DefaultTableModel's constructor calls this override before the field initializer has
		// created the vector, so the null case must return 0.
		if (mv_MultiStopTradeRoutes != null)
			return mv_MultiStopTradeRoutes.size();
		else
			return 0;
	}

	public int getColumnCount()
	{
		return cs_ColumnNames.length;
	}

	public boolean isCellEditable(int ai_Row, int ai_Column)
	{
		return false;
	}

	public void clear()
	{
		mv_MultiStopTradeRoutes.clear();
			
		fireTableDataChanged();		
	}

	/**
	 * The types match what getValueAt returns, which lets the renderer choose formatting and
	 * alignment by value class.
	 */
	public Class getColumnClass(int ai_ColumnIndex)
	{
		switch(ai_ColumnIndex)
		{
			case 0: return String.class;
			case 1: return String.class;
			case 2: return Integer.class;
			case 3: return Short.class;
			case 4: return Short.class;
			case 5: return Double.class;
			default:
			{
				return Object.class;
			}
		}
	}

	public void sortTable(int ai_ColumnIndex)
	{
		mo_TableSorter.sortTable(ai_ColumnIndex);

		fireTableDataChanged();
	}
	
	/**
	 * Flips mb_Ascending first because TableSorter flips it again for the same column, so the list
	 * is re-sorted in the current direction. A column of -1 turns re-sorting off.
	 */
	public void sortTable()
	{
		if(mi_SortedColumn != -1) 
		{
			mb_Ascending = !mb_Ascending;
			
			mo_TableSorter.sortTable(mi_SortedColumn);
	
			fireTableDataChanged();
		}
	}	
	
	public void showContextMenu(int ai_SelectedRow, int ai_SelectedColumn, int ai_X, int ai_Y)
	{
		if (mo_UserInterface == null)
			return;
		
		JPopupMenu lo_PMnuTradeRoute = mo_UserInterface.getContextMenu();
		// The popup comes from the user interface and may be reused, so earlier items are removed
		// before this one is added.
		lo_PMnuTradeRoute.removeAll();
		
		JMenuItem lo_MenuItem = lo_PMnuTradeRoute.add("Show Details");
		lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
		lo_MenuItem.addActionListener
				   (new ActionListener()
					{
						public void actionPerformed(ActionEvent ao_Event)
						{
							// Uses the row index captured when the menu opened, not the selection
							// at click time.
							mo_UserInterface.showMultiStopTradeRouteDetails(ai_SelectedRow);
						}
					}); 
		lo_PMnuTradeRoute.show(mo_UserInterface.getMenuInvoker(), ai_X, ai_Y);
	}
	
	public void setUserInterface(IUserInterface ao_UserInterface)
	{
		mo_UserInterface = ao_UserInterface;			
	}
	
	public String getTradeRouteDetails(int ai_SelectedRow)
	{		
		MultiStopTradeRoute lo_MultiStopTradeRoute = (MultiStopTradeRoute)mv_MultiStopTradeRoutes.get(ai_SelectedRow);
		
		return "Systems: " + lo_MultiStopTradeRoute.getNumberOfSystems() + "  -  Stops: " + lo_MultiStopTradeRoute.getTradeRoutes().size() + "  -  Profit: $" + mo_NumberFormat.format(lo_MultiStopTradeRoute.getTotalProfit(mi_AvailableMoney, mi_AvailableCargo));
	}
	
	/**
	 * The element is a MultiStopTradeRoute, returned here through its TradeRoute supertype.
	 */
	public TradeRoute getTradeRoute(int ai_Index)
	{
		return (MultiStopTradeRoute)mv_MultiStopTradeRoutes.get(ai_Index);
	}

	public Vector getTradeRoutes()
	{
		return mv_MultiStopTradeRoutes;
	}
}
