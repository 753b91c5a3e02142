/*
 * Checks one-stop routes from territory Corvan Reach to system Dusk: their order and cells, the
 * status for a missing start or target, recalculation after a start is picked in the combo's
 * popup, routes finished after a mode switch that still land in the one-stop table, and the
 * selected-route details for the spinner amounts. It also covers the best-route button, header
 * sorting, the start cell's context menu, and rows tinted or hidden by a filter set through the
 * filter dialog. Rows are compared as their cells joined by "|".
 */
package freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import freelancer.filter.FilterDialog;
import freelancer.filter.TradeRouteFilter;

import org.junit.Test;

/**
 * One-stop routes from territory Corvan Reach to system Dusk, worked out by hand from the sample:
 * Boreal Station sells Grain at 20 and Dusk Market buys it at 80; Aster Yard sells Alloys at 40
 * and Dusk Outpost buys them at 90; Cinder Works sells Medicine at 25 and Dusk Outpost buys it at
 * 35. Nothing else sold in Corvan Reach is bought dearer in Dusk.
 */
public class OneStopRoutesTest extends FrameTestCase
{
	/**
	 * Cells are start, destination, good, buy, sell, profit a unit, systems, and profit per
	 * system: 60 / 3 = 20.0, 50 / 4 = 12.5, 10 / 2 = 5.0.
	 */
	private static final String GRAIN = "Boreal Station (Corvan Guild)|Dusk Market (Free Traders)|Grain|20|80|60|3|20.0";
	private static final String ALLOYS = "Aster Yard (Free Traders)|Dusk Outpost (Halden Navy)|Alloys|40|90|50|4|12.5";
	private static final String MEDICINE = "Cinder Works (Halden Navy)|Dusk Outpost (Halden Navy)|Medicine|25|35|10|2|5.0";

	private void calculateCorvanReachToDusk() throws Exception
	{
		choose("Territory", "Corvan Reach", "System", "Dusk");
		click("mo_BtnCalculate");
	}

	private String commodities()
	{
		// Reads column 2, the good, of each row in view order and joins them with spaces, so
		// sorting and hiding show up in one string.
		JTable lo_Table = mo_Frame.mo_TblTradeRoutes;
		String ls_Result = "";
		for (int i = 0; i < lo_Table.getRowCount(); i++)
			ls_Result += lo_Table.getValueAt(i, 2) + " ";
		return ls_Result.trim();
	}

	private String details() throws Exception
	{
		return ((JLabel) get("mo_LblSelectedRouteDetails")).getText();
	}

	@Test
	public void calculatesEveryProfitableRouteHighestProfitFirst() throws Exception
	{
		calculateCorvanReachToDusk();

		assertEquals("created 3 trade routes (0 excluded due to filter settings)", status());
		assertEquals(3, mo_Frame.mo_TblTradeRoutes.getRowCount());
		// The expected order falls in both profit a unit (60, 50, 10) and profit per system (20.0,
		// 12.5, 5.0).
		assertEquals(GRAIN, row(mo_Frame.mo_TblTradeRoutes.getModel(), 0));
		assertEquals(ALLOYS, row(mo_Frame.mo_TblTradeRoutes.getModel(), 1));
		assertEquals(MEDICINE, row(mo_Frame.mo_TblTradeRoutes.getModel(), 2));
	}

	@Test
	public void reportsMissingStartOrDestinationAndRecalculatesOnNewChoice() throws Exception
	{
		// opening and closing the popups of the still empty combos changes nothing
		for (String ls_Combo : new String[] { "mo_CbbStart", "mo_CbbTarget" })
		{
			((JComboBox) get(ls_Combo)).firePopupMenuWillBecomeVisible();
			((JComboBox) get(ls_Combo)).firePopupMenuWillBecomeInvisible();
		}
		// The status is the message, so a failure shows the actual text.
		assertTrue(status(), status().startsWith("imported data"));
		click("mo_BtnCalculate");
		assertEquals("no start selected...", status());
		// After the territory start button is clicked a start is chosen, so only the missing
		// target is reported.
		click("mo_RBtnTerritoryStart");
		click("mo_BtnCalculate");
		assertEquals("no target selected...", status());

		calculateCorvanReachToDusk();
		// choosing Halden March in the start combo's popup recalculates: Ember Refinery's Alloys
		// (35 -> 90) and Frost Citadel's Grain (30 -> 80)
		JComboBox lo_Start = (JComboBox) get("mo_CbbStart");
		// The pick is framed by the popup's open and close events, as a choice in the dropdown is;
		// the recalculation runs on the calculation thread, hence the wait.
		lo_Start.firePopupMenuWillBecomeVisible();
		lo_Start.setSelectedItem(mo_Frame.getTradePoint("Halden March"));
		lo_Start.firePopupMenuWillBecomeInvisible();
		waitForCalculation();
		assertEquals("created 2 trade routes (0 excluded due to filter settings)", status());
		assertEquals("Alloys Grain", commodities());
	}

	/**
	 * The timeout ends the test if the calculation thread never clears and waitForCalculation
	 * keeps polling.
	 */
	@Test(timeout = 20000)
	public void routesCalculatedWhileTheModeIsSwitchedStayInTheirTable() throws Exception
	{
		// the user switches to multi-stop routes while the one-stop calculation runs
		final JRadioButtonMenuItem lo_MultiStop = (JRadioButtonMenuItem) get("mo_RbmMultiStop");
		((JProgressBar) get("mo_PgbCalculation")).addChangeListener(ao_Event -> {
			// The progress bar is updated from the calculation thread while it works, so this
			// listener clicks multi-stop once, mid-calculation, and never on the event thread.
			if (Thread.currentThread() instanceof JavaCargoComputer.CalculationThread && !lo_MultiStop.isSelected())
				lo_MultiStop.doClick();
		});
		calculateCorvanReachToDusk();
		assertEquals("created 3 trade routes (0 excluded due to filter settings)", status());
		// The status counts the three routes, but the multi-stop table now shown is empty: the
		// routes went to the one-stop model.
		assertEquals(0, mo_Frame.mo_TblTradeRoutes.getRowCount());
		// Back in one-stop mode, Grain is at the top again.
		click("mo_RbmNormal");
		assertEquals(GRAIN, row(mo_Frame.mo_TblTradeRoutes.getModel(), 0));
	}

	@Test
	public void showsSelectedRouteForMoneyAndCargoAndSelectsBestRoute() throws Exception
	{
		calculateCorvanReachToDusk();
		setMoneyAndCargo(100, 50);

		mo_Frame.mo_TblTradeRoutes.setRowSelectionInterval(1, 1);
		// $100 buys 2 Alloys at 40 ($80), which sell at 90 for $180, so here money, not the 50
		// units, sets the amount.
		assertEquals("Alloys  -  Amount: 2  -  Buy: $80  -  Sell: $180 - Profit: $100", details());
		mo_Frame.mo_SprCargo.setValue("0");
		// No cargo replaces the details with a message, not with amounts of 0.
		assertEquals("no cargo space available...", details());

		// sorted by commodity the best route for $100 and 50 units (5 Grain, $300) is the second row
		mo_Frame.mo_SprCargo.setValue("50");
		// Sorted by good, the rows are Alloys, Grain and Medicine; for $100, Grain gives 5 x 60 =
		// 300, Alloys 2 x 50 = 100 and Medicine 4 x 10 = 40, so row 1 is chosen.
		doubleClickHeader(2);
		click("mo_BtnSelectBestRoute");
		assertEquals(1, mo_Frame.mo_TblTradeRoutes.getSelectedRow());
		assertEquals("Grain  -  Amount: 5  -  Buy: $100  -  Sell: $400 - Profit: $300", details());
	}

	@Test
	public void headerDoubleClickSortsAndReverses() throws Exception
	{
		calculateCorvanReachToDusk();

		doubleClickHeader(2);
		// The first double-click sorts the goods from A to Z, and the second reverses them.
		assertEquals("Alloys Grain Medicine", commodities());
		doubleClickHeader(2);
		assertEquals("Medicine Grain Alloys", commodities());
	}

	@Test
	public void contextMenuOnStartCellSetsStart() throws Exception
	{
		calculateCorvanReachToDusk();
		mo_Frame.setVisible(true);

		// Row 0 is Grain from Boreal Station; its start cell offers that base, its system and its
		// territory, each as start and as destination.
		JPopupMenu lo_Menu = rightClick(0, 0);
		String[] la_Items = { "Use Base 'Boreal Station' as Start", "Use System 'Boreal' as Start", "Use Territory 'Corvan Reach' as Start",
				"Use Base 'Boreal Station' as Destination", "Use System 'Boreal' as Destination", "Use Territory 'Corvan Reach' as Destination" };
		for (int i = 0; i < la_Items.length; i++)
			menuItem(lo_Menu, la_Items[i]);
		// The seven components are the six items found above and one more that none of those texts
		// matches.
		assertEquals(7, lo_Menu.getComponentCount());

		// The system item selects the system start button and a start equal to the point
		// getTradePoint returns for Boreal.
		menuItem(lo_Menu, "Use System 'Boreal' as Start").doClick();
		lo_Menu.setVisible(false);
		assertTrue(((JRadioButton) get("mo_RBtnSystemStart")).isSelected());
		assertEquals(mo_Frame.getTradePoint("Boreal"), ((JComboBox) get("mo_CbbStart")).getSelectedItem());
	}

	@Test
	public void filterDialogSetsFilterThatTintsOrHidesRoutes() throws Exception
	{
		calculateCorvanReachToDusk();
		// The menu item is clicked later on the event thread, which keeps this thread free to find
		// the shown dialog by polling Window.getWindows up to 500 times, 10 ms apart.
		SwingUtilities.invokeLater(() -> ((JMenuItem) field(mo_Frame, "mo_MniSetFilter")).doClick());
		FilterDialog lo_Dialog = null;
		for (int i = 0; i < 500 && lo_Dialog == null; i++, Thread.sleep(10))
			for (Window lo_Window : Window.getWindows())
				if (lo_Window instanceof FilterDialog && lo_Window.isShowing())
					lo_Dialog = (FilterDialog) lo_Window;
		// A final copy, because lo_Dialog is reassigned and a lambda can only use an effectively
		// final local.
		final FilterDialog lo_Shown = lo_Dialog;
		// All edits run on the event thread in one step; after OK, the frame's filter holds the
		// values chosen here.
		SwingUtilities.invokeAndWait(() -> {
			((JList) field(lo_Shown, "mo_LstAvailableFactions")).setSelectedValue("Halden Navy", false);
			((JButton) field(lo_Shown, "mo_BtnAddFaction")).doClick();
			((JList) field(lo_Shown, "mo_LstAvailableCommodities")).setSelectedValue("Ore", false);
			((JButton) field(lo_Shown, "mo_BtnAddCommodity")).doClick();
			((JSpinner) field(lo_Shown, "mo_SprLength")).setValue("3");
			((JButton) field(lo_Shown, "mo_BtnOK")).doClick();
		});
		waitForCalculation();

		TradeRouteFilter lo_Filter = (TradeRouteFilter) get("mo_Filter");
		assertEquals("Halden Navy", lo_Filter.getFactionsAsString());
		assertEquals("Ore", lo_Filter.getCommoditiesAsString());
		assertEquals(3, lo_Filter.getMaxTradeRouteLength());

		// nothing hidden: the Halden Navy rows are tinted, the others not
		JTable lo_Table = mo_Frame.mo_TblTradeRoutes;
		// Row 1 goes to Dusk Outpost (Halden Navy), so its cell gets the tint; row 0, Grain
		// between Corvan Guild and Free Traders, keeps the table background.
		assertEquals(new Color(255, 164, 164), lo_Table.prepareRenderer(lo_Table.getCellRenderer(1, 0), 1, 0).getBackground());
		assertEquals(lo_Table.getBackground(), lo_Table.prepareRenderer(lo_Table.getCellRenderer(0, 0), 0, 0).getBackground());

		click("mo_CbmHideFactions");
		waitForCalculation();
		// Hiding factions drops both Dusk Outpost routes, counts them as excluded, and leaves
		// Grain.
		assertEquals("created 1 trade routes (2 excluded due to filter settings)", status());
		assertEquals("Grain", commodities());
		click("mo_CbmHideFactions");
		click("mo_CbmHideLength");
		waitForCalculation();
		// With the length limit of 3 instead, only Alloys over 4 systems is dropped; Grain (3) and
		// Medicine (2) stay.
		assertEquals("created 2 trade routes (1 excluded due to filter settings)", status());
		assertEquals("Grain Medicine", commodities());
	}
}
