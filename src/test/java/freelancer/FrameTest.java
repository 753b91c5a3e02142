/*
 * Drives a real frame through its controls, using the FrameTestCase helpers, and checks what a
 * user would see: the start-up status and combo contents, the start and destination buttons, typed
 * and edited amounts in the money and cargo spinners, the map dialog following the route and the
 * single/multi-player mode, and settings saved and then read into a new frame. Each test starts
 * from a new frame with no settings file, and private fields are read by name, so renaming a field
 * in the frame breaks these tests.
 */
package freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import freelancer.filter.TradeRouteFilter;

import org.junit.Test;

public class FrameTest extends FrameTestCase
{
	/**
	 * Joins the combo's items with ", " in list order, so a whole list can be checked against one
	 * string; an empty combo gives "".
	 */
	private String items(String as_Combo)
	{
		JComboBox lo_Combo = (JComboBox) get(as_Combo);
		String ls_Result = "";
		for (int i = 0; i < lo_Combo.getItemCount(); i++)
			ls_Result += (i == 0 ? "" : ", ") + lo_Combo.getItemAt(i);
		return ls_Result;
	}

	private boolean selected(String as_Button)
	{
		return ((AbstractButton) get(as_Button)).isSelected();
	}

	private Object selectedItem(String as_Combo)
	{
		return ((JComboBox) get(as_Combo)).getSelectedItem();
	}

	@Test
	public void startsWithUniverseLoadedAndSinglePlayerMap() throws Exception
	{
		// The import time varies, so only the pattern is checked; the status is also the message,
		// so a failure shows the actual text.
		assertTrue(status(), status().matches("imported data in \\d+ ms"));
		assertTrue(selected("mo_RbmModeSinglePlayer"));

		// The bases are expected in name order.
		click("mo_RBtnBaseStart");
		assertEquals("Aster Dock, Aster Yard, Boreal Station, Cinder Works, Dusk Market, Dusk Outpost, Ember Refinery, Frost Citadel, Gale Harbor", items("mo_CbbStart"));
	}

	@Test
	public void radioButtonsFillCombosAndButtonsCopyOrSwapChoices() throws Exception
	{
		// Each radio button refills its combo with its own kind of point; Universe is the only
		// entry for the start and disables that combo.
		click("mo_RBtnSystemTarget");
		assertEquals("Aster, Boreal, Cinder, Dusk, Ember, Frost, Gale", items("mo_CbbTarget"));
		click("mo_RBtnTerritoryTarget");
		assertEquals("Corvan Reach, Halden March, Lyra Verge", items("mo_CbbTarget"));
		click("mo_RBtnUniverseStart");
		assertEquals("Universe", items("mo_CbbStart"));
		assertFalse(((JComboBox) get("mo_CbbStart")).isEnabled());

		choose("Base", "Cinder Works", "System", "Dusk");
		// Switching swaps both the kinds and the points: Base Cinder Works to System Dusk becomes
		// System Dusk to Base Cinder Works.
		click("mo_BtnSwitchLocations");
		assertTrue(selected("mo_RBtnSystemStart") && selected("mo_RBtnBaseTarget"));
		assertEquals("Dusk", selectedItem("mo_CbbStart").toString());
		assertEquals("Cinder Works", selectedItem("mo_CbbTarget").toString());
		// Adjust Destination copies the start's kind and point to the destination, and Adjust
		// Start below does the reverse.
		click("mo_BtnAdjustDestination");
		assertTrue(selected("mo_RBtnSystemTarget"));
		assertEquals("Dusk", selectedItem("mo_CbbTarget").toString());
		choose("Territory", "Lyra Verge", "Base", "Gale Harbor");
		click("mo_BtnAdjustStart");
		assertTrue(selected("mo_RBtnBaseStart"));
		assertEquals("Gale Harbor", selectedItem("mo_CbbStart").toString());
	}

	@Test
	public void moneyAndCargoTakeTypedAndEditedAmounts() throws Exception
	{
		// The spinner's editor is used as a text field, so the keys go into the shown text.
		JTextField lo_Money = (JTextField) mo_Frame.mo_SprMoney.getEditor();
		focus(lo_Money);
		// Only the digits count: "25x0" commits as 250 and is shown with a dollar sign.
		type(lo_Money, "25x0");
		pressEnter(lo_Money);
		assertEquals(250, mo_Frame.getAvailableMoney());
		assertEquals("$250", lo_Money.getText());

		// the shown amount edited in place, committed by leaving the field and by Enter
		type(lo_Money, "0");
		// The caret is at the end of "$250", so "0" gives 2500, committed on focus loss and shown
		// with a thousands separator.
		leave(lo_Money);
		assertEquals(2500, mo_Frame.getAvailableMoney());
		assertEquals("$2,500", lo_Money.getText());
		focus(lo_Money);
		// Typed at the end again, "1" makes 25001 on Enter.
		type(lo_Money, "1");
		pressEnter(lo_Money);
		assertEquals(25001, mo_Frame.getAvailableMoney());
		// One spinner step adds 100: 25001 becomes 25101.
		mo_Frame.mo_SprMoney.setValue(mo_Frame.mo_SprMoney.getNextValue());
		assertEquals(25101, mo_Frame.getAvailableMoney());
		// An emptied field commits as 0 instead of keeping the old amount.
		lo_Money.setText("");
		leave(lo_Money);
		assertEquals(0, mo_Frame.getAvailableMoney());

		JTextField lo_Cargo = (JTextField) mo_Frame.mo_SprCargo.getEditor();
		focus(lo_Cargo);
		// The cargo field also keeps only digits: "1-2" gives 12, and "5" at the end then gives
		// 125.
		type(lo_Cargo, "1-2");
		pressEnter(lo_Cargo);
		assertEquals(12, mo_Frame.getAvailableCargo());
		type(lo_Cargo, "5");
		leave(lo_Cargo);
		assertEquals(125, mo_Frame.getAvailableCargo());
		focus(lo_Cargo);
		lo_Cargo.setText("");
		leave(lo_Cargo);
		assertEquals(0, mo_Frame.getAvailableCargo());
	}

	private boolean red(BufferedImage ao_Map, int ai_X, int ai_Y)
	{
		// Masks off the alpha byte that getRGB returns, so a pixel counts only if it is exactly
		// pure red.
		return (ao_Map.getRGB(ai_X, ai_Y) & 0xFFFFFF) == 0xFF0000;
	}

	private BufferedImage paintMap()
	{
		// The canvas is painted straight into an image, so no window has to be on screen.
		BufferedImage lo_Map = new BufferedImage(372, 373, BufferedImage.TYPE_INT_RGB);
		((MapDialog.MapCanvas) field(get("mo_MapDialog"), "mo_MapCanvas")).paint(lo_Map.getGraphics());
		return lo_Map;
	}

	@Test
	public void mapModeChoosesConnectionsAndMapShowsRoute() throws Exception
	{
		// single-player: Aster - (single) Gale - Frost; multi-player: Aster - Boreal - Cinder - (multi) Frost
		choose("Base", "Aster Yard", "Base", "Frost Citadel");
		click("mo_BtnCalculate");
		// Single-player goes Aster - Gale - Frost, 3 systems: Alloys 40 to 60 is 20 a unit, and 20
		// / 3 = 6.666... per system.
		assertEquals("Aster Yard (Free Traders)|Frost Citadel (Halden Navy)|Alloys|40|60|20|3|6.666666666666667", row(mo_Frame.mo_TblTradeRoutes.getModel(), 0));
		mo_Frame.mo_TblTradeRoutes.setRowSelectionInterval(0, 0);
		click("mo_MniShowMap");
		MapDialog lo_Map = (MapDialog) get("mo_MapDialog");
		assertEquals("Aster Yard (Aster)", ((JLabel) field(lo_Map, "mo_LblStart")).getText());
		assertEquals("Frost Citadel (Frost)", ((JLabel) field(lo_Map, "mo_LblDestination")).getText());
		// (50, 200) is red only for the single-player way and (160, 40) only for the multi-player
		// way, as the check after the mode switch shows.
		assertTrue(red(paintMap(), 50, 200) && !red(paintMap(), 160, 40));

		click("mo_RbmModeMultiPlayer");
		assertEquals("Universe Map (Multi-Player)", lo_Map.getTitle());
		click("mo_BtnCalculate");
		// Multi-player goes Aster - Boreal - Cinder - Frost, 4 systems in column 6.
		assertEquals(4, ((Short) mo_Frame.mo_TblTradeRoutes.getValueAt(0, 6)).intValue());
		assertTrue(red(paintMap(), 160, 40) && !red(paintMap(), 50, 200));
		// closed by its close box, the map still follows the mode
		lo_Map.closeDialog(null);
		// A mode change after the dialog was closed must still retitle it.
		click("mo_RbmModeSinglePlayer");
		assertEquals("Universe Map (Single-Player)", lo_Map.getTitle());
	}

	@Test
	public void savedSettingsAreLoadedAgain() throws Exception
	{
		// Each kind of setting is moved away from its default, so the reload shows that each one
		// was saved.
		setMoneyAndCargo(1234, 7);
		TradeRouteFilter lo_Filter = (TradeRouteFilter) get("mo_Filter");
		lo_Filter.addFaction("Lyra Collective");
		lo_Filter.addCommodity("Ore");
		lo_Filter.setMaxTradeRouteLength(5);
		click("mo_CbmHideFactions");
		click("mo_RbmMultiStop");
		click("mo_RbmModeMultiPlayer");
		choose("Base", "Aster Dock", "System", "Dusk");
		click("mo_MniSaveSettings");

		// mo_Frame must point to the new frame before the old one is disposed, because get, click
		// and disposeFrame all use mo_Frame.
		JavaCargoComputer lo_Saved = mo_Frame;
		mo_Frame = new JavaCargoComputer();
		lo_Saved.dispose();
		// The money is changed before loading, so 1234 can only come from the file.
		mo_Frame.mo_SprMoney.setValue("5");
		click("mo_MniLoadSettings");
		assertEquals(1234, mo_Frame.getAvailableMoney());
		assertEquals(7, mo_Frame.getAvailableCargo());
		// The filter is read from the new frame; the string joins factions, commodities, length
		// and the hide flag.
		lo_Filter = (TradeRouteFilter) get("mo_Filter");
		assertEquals("Lyra Collective|Ore|5|true", lo_Filter.getFactionsAsString() + "|" + lo_Filter.getCommoditiesAsString() + "|" + lo_Filter.getMaxTradeRouteLength() + "|" + lo_Filter.hideFactions());
		assertTrue(selected("mo_RbmMultiStop") && selected("mo_RbmModeMultiPlayer") && selected("mo_CbmHideFactions"));
		assertTrue(selected("mo_RBtnBaseStart") && selected("mo_RBtnSystemTarget"));
		assertEquals("Aster Dock", selectedItem("mo_CbbStart").toString());
		assertEquals("Dusk", selectedItem("mo_CbbTarget").toString());
	}
}
