/*
 * Supplies a Swing table with one row per TradeRoute held in a Vector, showing start, destination,
 * commodity, prices, profit, system count and profit per system. Rows arrive singly through addRow
 * or all at once through setTradeRoutes, which re-applies the current sort. The inner TableSorter
 * and TradeRouteComparator sort that Vector in place, reading and updating the outer model's
 * sorted-column and direction fields, so sorting the same column again flips the direction. With a
 * user interface set, the model also builds a context menu for picking a start or destination and
 * a purchase summary based on the interface's cargo space and money.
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
import javax.swing.JSeparator;
import javax.swing.table.DefaultTableModel;

public class TradeRouteTableModel extends DefaultTableModel implements ITradeRouteTableModel
{
	/**
	 * Column order here must match the indexes used by getValueAt, getColumnClass and
	 * TradeRouteComparator; the array length is the column count.
	 */
	private static final String[] cs_ColumnNames = { "Start", "Destination", "Commodity", "Buy", "Sell", "Profit", "Systems", "Profit/System" };
		
	private IUserInterface          mo_UserInterface;
	private NumberFormat            mo_NumberFormat;
	private TableSorter             mo_TableSorter;
	private Vector                  mv_TradeRoutes = new Vector();
	private NumberFormat            mo_DollarFormat;
		
	/**
	 * Starts on column 5 (Profit) with descending order, so the first setTradeRoutes shows the
	 * most profitable routes first.
	 */
	private int     mi_SortedColumn = 5;
	private boolean mb_Ascending    = false;
		
	public TradeRouteTableModel()
	{
		mo_TableSorter = new TableSorter();
				
		mo_NumberFormat = NumberFormat.getInstance(Locale.US);
		mo_NumberFormat.setMaximumFractionDigits(2);
		mo_NumberFormat.setMinimumFractionDigits(2);
				
		// US currency with no fractional digits, so 4960 formats as "$4,960".
		mo_DollarFormat = NumberFormat.getCurrencyInstance(Locale.US);
		mo_DollarFormat.setMaximumFractionDigits(0);
				
		mo_UserInterface = null;
	}
		
  /**
   * Appends without sorting, so the new row stays last until the next sort, and only that last
   * index is reported as inserted.
   */
  public void addRow(TradeRoute ao_TradeRoute)
  {		
		mv_TradeRoutes.add(ao_TradeRoute);
			
		fireTableRowsInserted(mv_TradeRoutes.size() - 1, mv_TradeRoutes.size() - 1);
  }
	
  /**
   * Stores the caller's Vector itself rather than a copy, so later sorts and clear change the
   * caller's Vector too.
   */
  public void setTradeRoutes(Vector av_TradeRoutes)
  {
		mv_TradeRoutes = av_TradeRoutes;
		
		sortTable();
		
		fireTableDataChanged();
	}
	
  public String getColumnName(int ai_ColumnIndex)
  {
		return cs_ColumnNames[ai_ColumnIndex];
	}
	
	/**
	 * Returns the route Vector in place of the superclass's row data, so callers of getDataVector
	 * see TradeRoute objects, not row vectors.
	 */
	public Vector getDataVector()
	{
		return mv_TradeRoutes;
	}
	
	public Object getValueAt(int ai_Row, int ai_Column)
	{
		TradeRoute lo_TradeRoute = (TradeRoute) mv_TradeRoutes.get(ai_Row);
		
    switch (ai_Column)
		{
			// Columns 0 and 1 add the faction in parentheses, e.g. "Base (Faction)"; sorting on
			// them compares only the base name.
			case 0: return lo_TradeRoute.getStart() +  " (" + lo_TradeRoute.getStartFaction() + ")";
			case 1: return lo_TradeRoute.getDestination() +  " (" + lo_TradeRoute.getDestinationFaction() + ")";
			case 2: return lo_TradeRoute.getGood();
			case 3: return new Integer(lo_TradeRoute.getPriceBuy());
			case 4: return new Integer(lo_TradeRoute.getPriceSell());
			case 5: return new Integer(lo_TradeRoute.getProfit());
			case 6: return new Short((short) lo_TradeRoute.getNumberOfSystems());
			// Profit per system as a double, e.g. 1200 profit over 3 systems gives 400.0.
			case 7: return new Double((double) lo_TradeRoute.getProfit() / (double) lo_TradeRoute.getNumberOfSystems());
    }
    
    // Reached only for a column outside 0 to 7.
    throw new ArrayIndexOutOfBoundsException();
  }
	
  public int getRowCount()
  {
		// Returns 0 while the Vector is null; a call made while the superclass constructor runs
		// would see it null, because field initializers run after that constructor.
		if (mv_TradeRoutes != null)
			return mv_TradeRoutes.size();
			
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
		// Empties the current Vector in place, which is the Vector last passed to setTradeRoutes
		// if there was one.
		mv_TradeRoutes.clear();
		
    fireTableDataChanged();
  }
	
  /**
   * Each type must match the object getValueAt returns for that column. Any index past column 7
   * falls back to Object.
   */
  public Class getColumnClass(int ai_ColumnIndex)
  {
		switch (ai_ColumnIndex)
    {
			case 0: return String.class;
			case 1: return String.class;
			case 2: return String.class;
			case 3: return Integer.class;
			case 4: return Integer.class;
			case 5: return Integer.class;
			case 6: return Short.class;
			case 7: return Double.class;
    }
    
    return Object.class;
  }
	
  /**
   * Column clicks go through the sorter: the same column flips the direction, a new column sorts
   * ascending.
   */
  public void sortTable(int ai_ColumnIndex)
  {
		mo_TableSorter.sortTable(ai_ColumnIndex);
		
    fireTableDataChanged();
  }
	
  public void sortTable()
  {
		// Example: with column 5 and descending, the flag becomes ascending here and the sorter
		// flips it back, so the rows are re-sorted by profit descending. A value of -1 skips
		// sorting.
		if (mi_SortedColumn != -1)
		{
			// toggled here so that the sorter's own toggle keeps the current direction
			mb_Ascending = !mb_Ascending;
					
			mo_TableSorter.sortTable(mi_SortedColumn);
			
      fireTableDataChanged();
    }
  }
		
  public void showContextMenu(int ai_SelectedRow, int ai_SelectedColumn, int ai_X, int ai_Y)
  {
		// Without a user interface there is no menu to fill or show, so nothing happens.
		if (mo_UserInterface == null) return;
			
		JPopupMenu lo_PMnuTradeRoute = mo_UserInterface.getContextMenu();
		TradeRoute lo_TradeRoute;
		JMenuItem  lo_MenuItem;
		String     ls_Name;
		
    // Only the start column (0) and destination column (1) get a menu; clicks on other columns
    // show nothing.
    if (ai_SelectedColumn == 0)
    {
			lo_TradeRoute = (TradeRoute) mv_TradeRoutes.get(ai_SelectedRow);
					
			// The popup menu comes from the user interface and is shared, so earlier items are
			// removed before this route's items are added.
			lo_PMnuTradeRoute.removeAll();
					
			ls_Name = lo_TradeRoute.getStart();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Base '" + ls_Name + "' as Start");
			// The name travels as the action command, so each listener reads it from the event
			// instead of from this method's changing local variable.
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setStartMode(0);
					mo_UserInterface.setStart(ao_Event.getActionCommand());
				}
			});
					
			// The system is the parent of the base's trade point, and the territory below is the
			// parent of that system's trade point.
			ls_Name = mo_UserInterface.getTradePoint(lo_TradeRoute.getStart()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use System '" + ls_Name + "' as Start");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setStartMode(1);
					mo_UserInterface.setStart(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(mo_UserInterface.getTradePoint(lo_TradeRoute.getStart()).getParent()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Territory '" + ls_Name + "' as Start");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setStartMode(2);
					mo_UserInterface.setStart(ao_Event.getActionCommand());
				}
			});
					
			// The separator divides the three start choices (modes 0 base, 1 system, 2 territory)
			// from the three destination choices, which use the same names and modes.
			lo_PMnuTradeRoute.add(new JSeparator());
					
			ls_Name = lo_TradeRoute.getStart();
			
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Base '" + ls_Name + "' as Destination");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setDestinationMode(0);
					mo_UserInterface.setDestination(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(lo_TradeRoute.getStart()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use System '" + ls_Name + "' as Destination");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setDestinationMode(1);
					mo_UserInterface.setDestination(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(mo_UserInterface.getTradePoint(lo_TradeRoute.getStart()).getParent()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Territory '" + ls_Name + "' as Destination");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setDestinationMode(2);
					mo_UserInterface.setDestination(ao_Event.getActionCommand());
				}
			});
					
      lo_PMnuTradeRoute.show(mo_UserInterface.getMenuInvoker(), ai_X, ai_Y);
    }
    else if (ai_SelectedColumn == 1) 
		{
			// Same six menu items as for column 0, but built from the row's destination base.
			lo_TradeRoute = (TradeRoute) mv_TradeRoutes.get(ai_SelectedRow);
					
			lo_PMnuTradeRoute.removeAll();
					
			ls_Name = lo_TradeRoute.getDestination();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Base '" + ls_Name + "' as Start");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setStartMode(0);
					mo_UserInterface.setStart(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(lo_TradeRoute.getDestination()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use System '" + ls_Name + "' as Start");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setStartMode(1);
					mo_UserInterface.setStart(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(mo_UserInterface.getTradePoint(lo_TradeRoute.getDestination()).getParent()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Territory '" + ls_Name + "' as Start");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setStartMode(2);
					mo_UserInterface.setStart(ao_Event.getActionCommand());
				}
			});
					
			lo_PMnuTradeRoute.add(new JSeparator());
					
			ls_Name = lo_TradeRoute.getDestination();
			
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Base '" + ls_Name + "' as Destination");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setDestinationMode(0);
					mo_UserInterface.setDestination(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(lo_TradeRoute.getDestination()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use System '" + ls_Name + "' as Destination");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setDestinationMode(1);
					mo_UserInterface.setDestination(ao_Event.getActionCommand());
				}
			});
					
			ls_Name = mo_UserInterface.getTradePoint(mo_UserInterface.getTradePoint(lo_TradeRoute.getDestination()).getParent()).getParent();
					
			lo_MenuItem = lo_PMnuTradeRoute.add("Use Territory '" + ls_Name + "' as Destination");
			lo_MenuItem.setActionCommand(ls_Name);
			lo_MenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
			lo_MenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ao_Event)
				{
					mo_UserInterface.setDestinationMode(2);
					mo_UserInterface.setDestination(ao_Event.getActionCommand());
				}
			});
					
      lo_PMnuTradeRoute.show(mo_UserInterface.getMenuInvoker(), ai_X, ai_Y);
    }
  }	
	
	public void setUserInterface(IUserInterface ao_UserInterface)
  {
		mo_UserInterface = ao_UserInterface;
	}
		
	/**
	 * Needs the user interface to be set, since cargo and money are read from it before any check.
	 */
	public String getTradeRouteDetails(int ai_SelectedRow)
  {
		String ls_CommodityName;
		int    li_PriceBuy;
		int    li_PriceSell;
		int    li_AvailableCargo;
		int    li_AvailableMoney;
		int    li_Cargo;
			
		li_AvailableCargo = mo_UserInterface.getAvailableCargo();
    li_AvailableMoney = mo_UserInterface.getAvailableMoney();
			
		// Checks run in order, so with no cargo space the cargo message wins even when money is
		// also 0.
		if (li_AvailableCargo == 0)
			return "no cargo space available...";
		else if (li_AvailableMoney == 0)
			return "no money available...";
		else if (mv_TradeRoutes.size() == 0)
			return "no trade routes available...";
			
		ls_CommodityName = (String) getValueAt(ai_SelectedRow, 2);
		li_PriceBuy      = ((Integer) getValueAt(ai_SelectedRow, 3)).intValue();
		li_PriceSell     = ((Integer) getValueAt(ai_SelectedRow, 4)).intValue();

		// Amount is limited by both space and money, e.g. 100 cargo, 5000 money and a buy price of
		// 80 give min(100, 62) = 62 units, buy "$4,960".
		li_Cargo = Math.min(li_AvailableCargo, li_AvailableMoney / li_PriceBuy);
						
		// Profit is the price difference times the amount, e.g. selling at 120 gives (120 - 80) *
		// 62 = 2480, shown as "$2,480".
		return ls_CommodityName + "  -  Amount: " + li_Cargo + "  -  Buy: " + mo_DollarFormat.format(li_PriceBuy * li_Cargo) + "  -  Sell: " + mo_DollarFormat.format(li_PriceSell * li_Cargo) + " - Profit: " + mo_DollarFormat.format((li_PriceSell - li_PriceBuy) * li_Cargo);
	}
		
	public TradeRoute getTradeRoute(int ai_Index)
  {
		return (TradeRoute) mv_TradeRoutes.get(ai_Index);
	}
		
  /**
   * Returns the live Vector, so changes made by the caller show in the table only after a table
   * event is fired.
   */
  public Vector getTradeRoutes()
  {
		return mv_TradeRoutes;
	}
		
	/**
	 * Inner class that shares the outer model's Vector, sorted column and direction, so the
	 * model's own sortTable relies on the toggle made here.
	 */
	class TableSorter
  {
    public void sortTable(int ai_ColumnIndex)
    {
			if (ai_ColumnIndex == mi_SortedColumn)
      {
				mb_Ascending = !mb_Ascending;
					
				// Collections.sort is stable, so rows that compare equal keep their previous
				// relative order.
				Collections.sort(mv_TradeRoutes, new TradeRouteComparator(ai_ColumnIndex, mb_Ascending));
      }
      else
      {
				mb_Ascending = true;
					
				Collections.sort(mv_TradeRoutes, new TradeRouteComparator(ai_ColumnIndex));
			}
				
			// Stored after sorting so the next call can tell whether the same column was chosen
			// again.
			mi_SortedColumn = ai_ColumnIndex;
		}
	}
		
	/**
	 * Orders two TradeRoute objects by one column; columns 0 to 2 compare names with
	 * String.compareTo, the rest subtract the numbers.
	 */
	class TradeRouteComparator implements Comparator
  {
    private int     mi_Column;
    private boolean mb_Ascending;
			
		public TradeRouteComparator(int ai_Column)
    {
			mi_Column    = ai_Column;
			mb_Ascending = true;
		}
			
		public TradeRouteComparator(int ai_Column, boolean ab_Ascending)
    {
			mi_Column    = ai_Column;
			mb_Ascending = ab_Ascending;
		}
			
		public int compare(Object ao_Object1, Object ao_Object2)
    {
			TradeRoute lo_TradeRoute1 = (TradeRoute) ao_Object1;
			TradeRoute lo_TradeRoute2 = (TradeRoute) ao_Object2;
			int        li_Result;
					
			switch (mi_Column)
      {
				case 0: li_Result = lo_TradeRoute1.getStart().compareTo(lo_TradeRoute2.getStart()); break;
				case 1: li_Result = lo_TradeRoute1.getDestination().compareTo(lo_TradeRoute2.getDestination()); break;
				case 2: li_Result = lo_TradeRoute1.getGood().compareTo(lo_TradeRoute2.getGood()); break;
				case 3: li_Result = lo_TradeRoute1.getPriceBuy() - lo_TradeRoute2.getPriceBuy(); break;
				case 4: li_Result = lo_TradeRoute1.getPriceSell() - lo_TradeRoute2.getPriceSell(); break;
				case 5: li_Result = lo_TradeRoute1.getProfit()    - lo_TradeRoute2.getProfit(); break;
				case 6: li_Result = lo_TradeRoute1.getNumberOfSystems() - lo_TradeRoute2.getNumberOfSystems(); break;
				// The difference is scaled by 100 and truncated to int, e.g. 400.0 against 399.995
				// gives 0.5, which truncates to 0, so the two compare as equal.
				case 7: li_Result = (int) (100.0 * (((double) lo_TradeRoute1.getProfit() / (double) lo_TradeRoute1.getNumberOfSystems()) - 
                                           ((double) lo_TradeRoute2.getProfit() / (double) lo_TradeRoute2.getNumberOfSystems()))); break;
        // An unknown column makes every pair equal, leaving the order unchanged.
        default: li_Result = 0;
			}
					
      // Descending order is produced by negating the ascending result, e.g. a profit difference of
      // 300 becomes -300.
      if (!mb_Ascending) li_Result *= -1;
				
			return li_Result;
		}
	}
}
