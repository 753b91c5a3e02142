/*
 * Checks multi-stop routes from Aster Dock: the table's rows and profits for the given money and
 * cargo, the details dialog with legs in travel order, header sorting, a chain whose second leg
 * carries nothing, and the status for missing cargo or money. Routes are read from the multi-stop
 * model, so legs and profits can be checked beyond the shown cells.
 */
package freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;

import freelancer.traderoutes.MultiStopTradeRoute;
import freelancer.traderoutes.MultiStopTradeRouteDialog;
import freelancer.traderoutes.TradeRoute;

import org.junit.Test;

/**
 * Multi-stop routes from Aster Dock along Aster - Boreal - Cinder - Dusk, worked out by hand: Ore
 * bought at Aster Dock for 10 sells at Boreal Station for 50 (at Cinder Works only for 25); Grain
 * bought there for 20 sells at Dusk Market for 80, while Dusk Outpost buys nothing that Boreal
 * Station or Cinder sell on the way but Medicine, which pays less. With $200 and 50 units: 20 Ore
 * give $800, and the $1,000 then buy 50 Grain for $3,000 more.
 */
public class MultiStopRoutesTest extends FrameTestCase
{
	/**
	 * Sets the amounts, switches to multi-stop routes, picks base Aster Dock and calculates; click
	 * waits until the calculation thread is gone.
	 */
	private void calculate(String as_TargetKind, String as_Target, int ai_Money, int ai_Cargo) throws Exception
	{
		setMoneyAndCargo(ai_Money, ai_Cargo);
		click("mo_RbmMultiStop");
		choose("Base", "Aster Dock", as_TargetKind, as_Target);
		click("mo_BtnCalculate");
	}

	private MultiStopTradeRoute route(int ai_Row)
	{
		return (MultiStopTradeRoute) mo_Frame.mo_MultiStopTableModel.getTradeRoute(ai_Row);
	}

	private static String leg(Vector av_Legs, int ai_Index)
	{
		// Gives "start > destination: good buy/sell, systems", e.g. "Aster Dock > Boreal Station:
		// Ore 10/50, 2".
		TradeRoute lo_Leg = (TradeRoute) av_Legs.get(ai_Index);
		return lo_Leg.getStart() + " > " + lo_Leg.getDestination() + ": " + lo_Leg.getGood() + " " + lo_Leg.getPriceBuy() + "/" + lo_Leg.getPriceSell() + ", " + lo_Leg.getNumberOfSystems();
	}

	@Test
	public void listsBestChainForEachPairAndShowsItsDetails() throws Exception
	{
		calculate("System", "Dusk", 200, 50);

		JTable lo_Table = mo_Frame.mo_TblTradeRoutes;
		assertEquals("created 2 trade routes (0 excluded due to filter settings)", status());
		// Columns are profit, stops, systems and profit per system: Ore (2 systems) and Grain (3
		// systems) share Boreal, so there are 4 systems, and 3800 / 4 = 950.0; Dusk Outpost has
		// only the Ore profit, 800 / 4 = 200.0.
		assertEquals("Aster Dock (Corvan Guild)|Dusk Market (Free Traders)|3800|2|4|950.0", row(lo_Table.getModel(), 0));
		assertEquals("Aster Dock (Corvan Guild)|Dusk Outpost (Halden Navy)|800|2|4|200.0", row(lo_Table.getModel(), 1));

		mo_Frame.setVisible(true);
		menuItem(rightClick(0, 0), "Show Details").doClick();
		mo_Frame.getContextMenu().setVisible(false);
		MultiStopTradeRouteDialog lo_Dialog = (MultiStopTradeRouteDialog) get("mo_MultiStopTradeRouteDialog");
		JTable lo_Details = (JTable) field(lo_Dialog, "mo_TblMultiStopTradeRoute");
		assertTrue(lo_Dialog.isVisible());
		assertEquals(2, lo_Details.getRowCount());
		// Legs use the one-stop columns: Ore 10 to 50 is 40 a unit over 2 systems, 20.0 per
		// system; Grain is 60 over 3, also 20.0.
		assertEquals("Aster Dock (Corvan Guild)|Boreal Station (Corvan Guild)|Ore|10|50|40|2|20.0", row(lo_Details.getModel(), 0));
		assertEquals("Boreal Station (Corvan Guild)|Dusk Market (Free Traders)|Grain|20|80|60|3|20.0", row(lo_Details.getModel(), 1));
		// Showing the details leaves the route's own legs in travel order, with Ore still first.
		assertEquals("Ore", ((TradeRoute) route(0).getTradeRoutes().get(0)).getGood());
		lo_Dialog.setVisible(false);
	}

	@Test
	public void headerDoubleClickSortsMultiStopTable() throws Exception
	{
		calculate("System", "Dusk", 200, 50);

		// Column 2 is the profit; the first double-click puts the smaller Dusk Outpost route
		// first, and the second reverses the order.
		doubleClickHeader(2);
		assertEquals("Dusk Outpost", route(0).getDestination());
		doubleClickHeader(2);
		assertEquals("Dusk Market", route(0).getDestination());
	}

	@Test
	public void chainTradingOnlyOnItsFirstLegEndsWithEmptyLegAtDestination() throws Exception
	{
		calculate("Base", "Dusk Outpost", 200, 50);

		assertEquals(1, mo_Frame.mo_TblTradeRoutes.getRowCount());
		assertEquals("Dusk Outpost", route(0).getDestination());
		assertEquals(2, route(0).getTradeRoutes().size());
		assertEquals("Aster Dock > Boreal Station: Ore 10/50, 2", leg(route(0).getTradeRoutes(), 0));
		// The second leg is an empty one, "none 0/0", that still counts its 3 systems.
		assertEquals("Boreal Station > Dusk Outpost: none 0/0, 3", leg(route(0).getTradeRoutes(), 1));
		// $200 buys 20 Ore at 10, which sells at 50 for an $800 profit; the empty leg adds
		// nothing.
		assertEquals(800, route(0).getTotalProfit(200, 50));
	}

	@Test
	public void chainTradesAgainWithTheMoneyRaisedOnTheWay() throws Exception
	{
		calculate("Base", "Dusk Market", 200, 50);

		assertEquals(1, mo_Frame.mo_TblTradeRoutes.getRowCount());
		assertEquals(2, route(0).getTradeRoutes().size());
		assertEquals("Aster Dock > Boreal Station: Ore 10/50, 2", leg(route(0).getTradeRoutes(), 0));
		assertEquals("Boreal Station > Dusk Market: Grain 20/80, 3", leg(route(0).getTradeRoutes(), 1));
		// The $1,000 after Ore buys 50 Grain at 20, limited by the 50 units, which sell at 80 for
		// $3,000 more, so 3800 in all.
		assertEquals(3800, route(0).getTotalProfit(200, 50));
	}

	@Test
	public void reportsMissingCargoOrMoney() throws Exception
	{
		// With money but no cargo the cargo is named; with cargo but no money the money is.
		calculate("Base", "Dusk Market", 200, 0);
		assertEquals("no cargo available...", status());
		setMoneyAndCargo(0, 5);
		click("mo_BtnCalculate");
		assertEquals("no money available...", status());
	}

	@Test
	public void tableAndDetailsUseTheSpinnersAmountsWithOrWithoutSelection() throws Exception
	{
		setMoneyAndCargo(200, 50);
		click("mo_RbmMultiStop");
		// no row selected: 40 Ore ($1,600), then 40 Grain ($2,400)
		setMoneyAndCargo(1000, 40);
		choose("Base", "Aster Dock", "Base", "Dusk Market");
		click("mo_BtnCalculate");
		// With no row selected, the table cell uses the spinners at calculation time: 1,600 +
		// 2,400 = 4000.
		assertEquals(4000, mo_Frame.mo_TblTradeRoutes.getValueAt(0, 2));

		// a selected row: 20 Ore ($800), then 20 Grain ($1,200)
		mo_Frame.mo_TblTradeRoutes.setRowSelectionInterval(0, 0);
		// With a row selected, a spinner change refreshes the details label straight away: 800 +
		// 1,200 = $2,000 over 4 systems in 2 stops.
		mo_Frame.mo_SprCargo.setValue("20");
		assertEquals("Systems: 4  -  Stops: 2  -  Profit: $2,000", ((JLabel) get("mo_LblSelectedRouteDetails")).getText());
	}
}
