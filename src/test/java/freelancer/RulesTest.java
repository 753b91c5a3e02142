/*
 * Checks rules on their own, without the frame: routes over single- or multi-player connections,
 * the bounds and steps of the positive spinner model, how the filter matches factions, commodities
 * and lengths, the choice of the best trade route, and the map and filter dialogs created with no
 * data loaded.
 */
package freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;

import freelancer.filter.FilterDialog;
import freelancer.filter.TradeRouteFilter;
import freelancer.traderoutes.TradeRoute;
import freelancer.universe.StarSystem;

import org.junit.Test;

/**
 * The rules the jobs rest on, on the shipped sample, and the two dialogs started alone.
 */
public class RulesTest
{
	@Test
	public void calcRouteTakesFewestJumpsOverTheModesConnections() throws Exception
	{
		DataParser lo_Parser = new DataParser();
		StarSystem lo_Cinder = lo_Parser.getUniverse().getStarSystem("Cinder");
		assertEquals("[Boreal, Dusk]", lo_Cinder.getSinglePlayerConnections().toString());
		assertEquals("[Boreal, Dusk, Frost]", lo_Cinder.getMultiPlayerConnections().toString());

		// The same pair gives different ways in each mode, because Cinder's connection to Frost
		// exists only in multi-player.
		assertEquals("[Aster, Gale, Frost]", lo_Parser.calcRoute("Aster", "Frost", DataParser.SINGLE_PLAYER).toString());
		lo_Parser.clearCache();
		assertEquals("[Aster, Boreal, Cinder, Frost]", lo_Parser.calcRoute("Aster", "Frost", DataParser.MULTI_PLAYER).toString());
		// A start equal to the target gives a route of that one system.
		assertEquals("[Dusk]", lo_Parser.calcRoute("Dusk", "Dusk").toString());
		// an unknown target has no route, not one to the last system searched
		assertEquals("[]", lo_Parser.calcRoute("Aster", "Nowhere").toString());
	}

	@Test
	public void spinnerModelClampsAndStepsAtItsBounds()
	{
		// With these arguments, values stay within 0 to 100 and step by 1: 250 is cut down to 100,
		// which has no next value.
		PositiveSpinnerModel lo_Model = new PositiveSpinnerModel(10, 0, 100);
		lo_Model.setValue("250");
		assertEquals("100", lo_Model.getValue());
		assertNull(lo_Model.getNextValue());
		lo_Model.setValue("95");
		assertEquals("96", lo_Model.getNextValue());
		// The dollar sign is skipped, so "$5" is 5 and its previous value is 4; 0 has no previous
		// value.
		lo_Model.setValue("$5");
		assertEquals("4", lo_Model.getPreviousValue());
		lo_Model.setValue("0");
		assertNull(lo_Model.getPreviousValue());
		try
		{
			// A value that is not a number throws IllegalArgumentException and leaves the value at
			// 0.
			lo_Model.setValue("abc");
			fail();
		}
		catch (IllegalArgumentException ex)
		{
			assertEquals("0", lo_Model.getValue());
		}

		lo_Model = new PositiveSpinnerModel(100);
		lo_Model.setValue("12345");
		// With one argument the step is 100, and values come back with thousands separators: 12345
		// steps to "12,445".
		assertEquals("12,445", lo_Model.getNextValue());
	}

	@Test
	public void filterMatchesFactionsWithinNamesAndCommoditiesExactly()
	{
		TradeRouteFilter lo_Filter = new TradeRouteFilter();
		lo_Filter.setFactionsAsString("Navy");
		lo_Filter.setCommoditiesAsString("Ore");
		lo_Filter.setMaxTradeRouteLength(3);

		// A faction is rejected if a listed entry occurs anywhere in its name, so "Navy" drops
		// "Cinder Works (Halden Navy)"; a commodity must match whole, so "Ore Concentrate" passes.
		assertTrue(!lo_Filter.acceptFaction("Cinder Works (Halden Navy)") && lo_Filter.acceptFaction("Corvan Guild"));
		assertTrue(!lo_Filter.acceptCommodity("Ore") && lo_Filter.acceptCommodity("Ore Concentrate"));
		// The maximum length is inclusive: 3 passes and 4 does not.
		assertTrue(lo_Filter.acceptLength(3) && !lo_Filter.acceptLength(4));
	}

	@Test
	public void bestTradeRouteNeedsAProfitTheMoneyCanBuy() throws Exception
	{
		DataParser lo_Parser = new DataParser();
		Vector lv_Routes = new Vector();
		// An empty list gives -1.
		assertEquals(-1, lo_Parser.getBestTradeRoute(lv_Routes, 1000, 10));
		lv_Routes.add(new TradeRoute("Dusk Market", "Gale Harbor", "Luxuries", 120, 100));
		lv_Routes.add(new TradeRoute("Gale Harbor", "Frost Citadel", "Luxuries", 100, 180));
		// The first route loses money (120 to 100); the second costs 100 a unit, so $99 buys none
		// and gives -1, while $100 buys one and picks index 1.
		assertEquals(-1, lo_Parser.getBestTradeRoute(lv_Routes, 99, 10));
		assertEquals(1, lo_Parser.getBestTradeRoute(lv_Routes, 100, 10));
	}

	@Test
	public void dialogsStartedAloneShowBlankMapAndEmptyFilter()
	{
		MapDialog lo_Map = new MapDialog(new JFrame(), true);
		BufferedImage lo_Image = new BufferedImage(372, 373, BufferedImage.TYPE_INT_RGB);
		Graphics lo_Graphics = lo_Image.getGraphics();
		lo_Graphics.setColor(Color.WHITE);
		lo_Graphics.fillRect(0, 0, 372, 373);
		((MapDialog.MapCanvas) FrameTestCase.field(lo_Map, "mo_MapCanvas")).paint(lo_Graphics);
		// Painted over white, the canvas of a map dialog created alone leaves the centre pixel
		// black.
		assertEquals(0, lo_Image.getRGB(186, 186) & 0xFFFFFF);
		lo_Map.dispose();

		FilterDialog lo_Filter = new FilterDialog(new JFrame(), true);
		// A filter dialog created alone has no factions or commodities to offer.
		assertTrue(lo_Filter.getAvailableFactions().isEmpty() && lo_Filter.getAvailableCommodities().isEmpty());
		lo_Filter.dispose();
	}
}
