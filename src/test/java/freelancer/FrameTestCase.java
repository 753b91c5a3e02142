package freelancer;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;

/**
 * Creates the frame as main does and drives its controls the way a user would.
 */
public abstract class FrameTestCase
{
	protected JavaCargoComputer mo_Frame;

	@Before
	public void createFrame() throws Exception
	{
		new File("JCCSettings.ini").delete();
		mo_Frame = new JavaCargoComputer();
	}

	@After
	public void disposeFrame()
	{
		mo_Frame.dispose();
		new File("JCCSettings.ini").delete();
	}

	/** Reads a field of the frame (or of another object) by its name. */
	protected static Object field(Object ao_Owner, String as_Name)
	{
		try
		{
			Field lo_Field = ao_Owner.getClass().getDeclaredField(as_Name);
			lo_Field.setAccessible(true);
			return lo_Field.get(ao_Owner);
		}
		catch (ReflectiveOperationException ex)
		{
			throw new AssertionError(ex);
		}
	}

	protected Object get(String as_Name)
	{
		return field(mo_Frame, as_Name);
	}

	protected void click(String as_Button) throws Exception
	{
		((AbstractButton) get(as_Button)).doClick();
		waitForCalculation();
	}

	protected String status()
	{
		return ((JLabel) get("mo_LblStatus")).getText();
	}

	protected void waitForCalculation() throws Exception
	{
		while (get("mo_CalculationThread") != null)
			Thread.sleep(10);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Picks start and destination by radio button and name, e.g. ("Base", "Aster Dock"). */
	protected void choose(String as_StartKind, String as_Start, String as_TargetKind, String as_Target) throws Exception
	{
		click("mo_RBtn" + as_StartKind + "Start");
		((JComboBox) get("mo_CbbStart")).setSelectedItem(mo_Frame.getTradePoint(as_Start));
		click("mo_RBtn" + as_TargetKind + "Target");
		((JComboBox) get("mo_CbbTarget")).setSelectedItem(mo_Frame.getTradePoint(as_Target));
	}

	protected void setMoneyAndCargo(int ai_Money, int ai_Cargo)
	{
		mo_Frame.mo_SprMoney.setValue(String.valueOf(ai_Money));
		mo_Frame.mo_SprCargo.setValue(String.valueOf(ai_Cargo));
	}

	/** Gives the field the keyboard focus in the shown frame, as a click into it would. */
	protected void focus(JTextField ao_Field) throws Exception
	{
		mo_Frame.setVisible(true);
		SwingUtilities.invokeAndWait(() -> ao_Field.requestFocus());
		for (int i = 0; i < 250 && !ao_Field.isFocusOwner(); i++)
			Thread.sleep(20);
	}

	/** Types the characters at the caret of the focused field, as the keyboard would. */
	protected static void type(JTextField ao_Field, String as_Keys) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < as_Keys.length(); i++)
				ao_Field.dispatchEvent(new KeyEvent(ao_Field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, as_Keys.charAt(i)));
		});
	}

	protected static void pressEnter(JTextField ao_Field) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ao_Field.dispatchEvent(new KeyEvent(ao_Field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
	}

	/** Moves the focus on to the next component, as Tab does. */
	protected static void leave(JTextField ao_Field) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ao_Field.transferFocus());
		for (int i = 0; i < 250 && ao_Field.isFocusOwner(); i++)
			Thread.sleep(20);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** The cells of one row joined by "|". */
	protected static String row(TableModel ao_Model, int ai_Row)
	{
		StringBuilder lo_Row = new StringBuilder();
		for (int i = 0; i < ao_Model.getColumnCount(); i++)
			lo_Row.append(i == 0 ? "" : "|").append(ao_Model.getValueAt(ai_Row, i));
		return lo_Row.toString();
	}

	protected void doubleClickHeader(int ai_Column)
	{
		JTableHeader lo_Header = mo_Frame.mo_TblTradeRoutes.getTableHeader();
		Rectangle lo_Rect = lo_Header.getHeaderRect(ai_Column);
		lo_Header.dispatchEvent(new MouseEvent(lo_Header, MouseEvent.MOUSE_CLICKED, 0, 0, lo_Rect.x + 5, 5, 2, false, MouseEvent.BUTTON1));
	}

	/** Right-clicks a cell of the route table and returns the context menu it opens. */
	protected JPopupMenu rightClick(int ai_Row, int ai_Column)
	{
		JTable lo_Table = mo_Frame.mo_TblTradeRoutes;
		Rectangle lo_Rect = lo_Table.getCellRect(ai_Row, ai_Column, true);
		lo_Table.dispatchEvent(new MouseEvent(lo_Table, MouseEvent.MOUSE_CLICKED, 0, 0, lo_Rect.x + 5, lo_Rect.y + 5, 1, false, MouseEvent.BUTTON3));
		return mo_Frame.getContextMenu();
	}

	protected static JMenuItem menuItem(JPopupMenu ao_Menu, String as_Text)
	{
		for (int i = 0; i < ao_Menu.getComponentCount(); i++)
			if (ao_Menu.getComponent(i) instanceof JMenuItem && ((JMenuItem) ao_Menu.getComponent(i)).getText().equals(as_Text))
				return (JMenuItem) ao_Menu.getComponent(i);
		throw new AssertionError("no menu item " + as_Text);
	}
}
