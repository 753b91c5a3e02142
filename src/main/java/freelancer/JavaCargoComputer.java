/*
 * Main window of a cargo route calculator. The user picks a start and a destination (a base,
 * system, territory or the whole universe), enters money and cargo space, and a background thread
 * asks DataParser for trade routes, which go into whichever table model is shown. One
 * TradeRouteFilter object is shared by this frame, the parser and the cell renderer. Selecting a
 * row refreshes the details label, the multi-stop detail dialog and the map dialog.
 * mo_CalculationThread is non-null while a calculation runs and blocks a second one. Settings are
 * kept as properties in JCCSettings.ini in the working directory.
 */
package freelancer;

import freelancer.filter.FilterDialog;
import freelancer.filter.TradeRouteFilter;
import freelancer.traderoutes.ITradeRouteTableModel;
import freelancer.traderoutes.MultiStopTradeRoute;
import freelancer.traderoutes.MultiStopTradeRouteDialog;
import freelancer.traderoutes.MultiStopTradeRouteTableModel;
import freelancer.traderoutes.TradeRoute;
import freelancer.traderoutes.TradeRouteCellRenderer;
import freelancer.traderoutes.TradeRouteTableModel;
import freelancer.universe.Base;
import freelancer.universe.ITradePoint;
import freelancer.universe.StarSystem;
import freelancer.universe.Territory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Both table models receive this frame through setUserInterface, so the public methods near the
 * end of the class are the callbacks this frame offers them. Examples are setStart, getContextMenu
 * and showMultiStopTradeRouteDetails. The frame swaps the table between the two models when the
 * trade route mode changes.
 */
public class JavaCargoComputer extends JFrame implements IUserInterface
{
	/** defines the multi stop route table model */
	MultiStopTradeRouteTableModel	mo_MultiStopTableModel;
	/** defines the trade route table to be used */
	JTable							mo_TblTradeRoutes;
	/** defines the  spinner for selecting the available money */
	JSpinner						mo_SprMoney;
	/** defines the spinner for selecting the available cargo space */
	JSpinner						mo_SprCargo;
	/** defines the calculation thread */
	private CalculationThread mo_CalculationThread = null;
	/** defines the number format to be used */
	private NumberFormat mo_DollarFormat;
	/** defines the start trade point */
	private Object mo_Start;
	/** defines the destination trade point */
	private Object mo_Destination;
	/** defines the trade route table model */
	private TradeRouteTableModel mo_TableModel;
	/** defines the cell renderer used */
	private TradeRouteCellRenderer mo_CellRenderer;
	/** defines the data parser object used */
	private DataParser mo_DataParser;
	/** defines whether the table is sortable or not */
	boolean mb_Sortable = true;
	/** defines a constant to be used for one stop trade routes */
	public static final int NORMAL_ROUTES		= 0;
	/** defines a constant to be used for multi stop trade routes */
	public static final int MULTI_STOP_ROUTES	= 1;
	/** defines a constant to be used for round trip trade routes */
	public static final int ROUND_TRIP_ROUTES	= 2;
	/** defines the trade route mode used */
	private int mi_TradeRouteMode = NORMAL_ROUTES;
	/** defines the filter used to exclude trade routes */
	private TradeRouteFilter mo_Filter;
	/** defines the multi stop trade route detail dialog */
	private MultiStopTradeRouteDialog mo_MultiStopTradeRouteDialog;
	/** defines the map used to display trade routes */
	private MapDialog mo_MapDialog;

	/**
	 * Constructor
	 */
	public JavaCargoComputer() throws Exception {
		// store the start time
		long ll_StartTime = System.currentTimeMillis();
	
		// setup the number format
		mo_DollarFormat = NumberFormat.getCurrencyInstance(Locale.US);
		mo_DollarFormat.setMaximumFractionDigits(0);
	
		// create the table models
		mo_TableModel = new TradeRouteTableModel();
		// Each model is handed the frame before the table is built, so a model can call back into
		// it as soon as it is shown.
		mo_TableModel.setUserInterface(this);
		mo_MultiStopTableModel = new MultiStopTradeRouteTableModel();
		mo_MultiStopTableModel.setUserInterface(this);
	
		// create the cell renderer
		mo_CellRenderer = new TradeRouteCellRenderer();
	
		// initialize Java Cargo Computer components
		mo_DataParser = new DataParser();
		// A single filter instance is shared by reference with the renderer and the parser. Any
		// change the menus make to mo_Filter therefore reaches parsing and rendering at once, with
		// no copy to refresh.
		mo_Filter = new TradeRouteFilter();
		mo_CellRenderer.setFilter(mo_Filter);
		mo_DataParser.setFilter(mo_Filter);
	
		// The dialog is non-modal and starts hidden. Only showMultiStopTradeRouteDetails makes it
		// visible, and tradeRouteSelected refreshes its contents only while it is visible.
		mo_MultiStopTradeRouteDialog = new MultiStopTradeRouteDialog(this, false);
	
		// create map view dialog
		mo_MapDialog = new MapDialog(this, false);
		// The map dialog resolves trade point names through the same parser, so it follows the
		// same single- or multi-player map mode.
		mo_MapDialog.setDataParser(mo_DataParser);
	
		// init swing components
		this.initComponents();
	
		// select route mode, remove the ships menu and the round trip mode
		this.mo_RbmNormal.setSelected(true);
		// setSelected on these menu radio items fires no ActionEvent. No mode handler runs here,
		// and mi_TradeRouteMode stays NORMAL_ROUTES, which matches the table model initComponents
		// installs.
		this.mo_RbmModeSinglePlayer.setSelected(true);
		// Index 4 is the Ships menu: initComponents adds File, Trade Route Filter, Trade Routes,
		// Map and Ships in that order. The round-trip item, already disabled in initComponents, is
		// also taken out of the Trade Routes menu.
		this.mo_MnuMainMenu.remove(4);
		this.mo_MnuTradeRoutes.remove(this.mo_RbmRoundTrip);
	
		// hide progress bar
		this.mo_PgbCalculation.setVisible(false);
	
		// install number guard for the available cargo space
		JTextField lo_TextField = new JTextField();
		// The spinner's default editor is replaced by this plain text field, which is why later
		// code casts getEditor() to JTextField.
		lo_TextField.setHorizontalAlignment(SwingConstants.RIGHT);
		lo_TextField.addKeyListener(new KeyListener() {
	
			public void keyPressed(KeyEvent ao_Event) {
			}

			public void keyReleased(KeyEvent ao_Event) {
			}

			public void keyTyped(KeyEvent ao_Event) {
				// Only characters for which Character.isDigit is true get through. Minus signs,
				// separators and letters typed into the cargo field are consumed and never reach
				// the text.
				if (!Character.isDigit(ao_Event.getKeyChar()))
					ao_Event.consume();
			}
		});
		lo_TextField.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent ao_Event) {
			}

			public void focusLost(FocusEvent ao_Event) {
				// An emptied field is written back as "0", and any other text is set again
				// unchanged. Then the spinner value is set from that text string, so the spinner
				// model sees the typed value and can apply its bounds to it.
				String ls_Value = ((JTextField)(mo_SprCargo.getEditor())).getText();
				if (ls_Value.length() == 0)
					((JTextField)(mo_SprCargo.getEditor())).setText("0");
				else
					((JTextField)(mo_SprCargo.getEditor())).setText(ls_Value);
				// correct recognition of max and min values
				mo_SprCargo.setValue(((JTextField)(mo_SprCargo.getEditor())).getText());
			}
		});
		lo_TextField.addKeyListener(new CargoEnterKeyListener(this));
		// Every later cast of mo_SprCargo.getEditor() to JTextField depends on this call.
		this.mo_SprCargo.setEditor(lo_TextField);
		// The multi-stop model gets every new amount first. Clearing the selection and then
		// reselecting the same row makes the selection listener fire, so tradeRouteSelected
		// redraws the details with the new amount. Nothing is reselected when no row is selected.
		this.mo_SprCargo.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ao_Event) {
				mo_MultiStopTableModel
						.setAvailableCargo(((PositiveSpinnerModel) mo_SprCargo
								.getModel()).getValueAsInt());
				int li_SelectedRow = mo_TblTradeRoutes.getSelectedRow();
				if (li_SelectedRow != -1) {
					mo_TblTradeRoutes.getSelectionModel().clearSelection();
					mo_TblTradeRoutes.setRowSelectionInterval(li_SelectedRow,
							li_SelectedRow);
				}
				((JTextField) (mo_SprCargo.getEditor())).setText((String) mo_SprCargo
						.getValue());
			}
		});
	
		// install number guard for the available money
		lo_TextField = new JTextField();
		lo_TextField.setHorizontalAlignment(SwingConstants.RIGHT);
		lo_TextField.addKeyListener(new KeyListener() {
	
			public void keyPressed(KeyEvent ao_Event) {
			}

			public void keyReleased(KeyEvent ao_Event) {
			}

			public void keyTyped(KeyEvent ao_Event) {
				// Because "$" is not a digit, the user cannot type it. The leading "$" only comes
				// from this focus handler and from the change listener below.
				if (!Character.isDigit(ao_Event.getKeyChar()))
					ao_Event.consume();
			}
		});
		lo_TextField.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent ao_Event) {
			}

			public void focusLost(FocusEvent ao_Event) {
				String ls_Value = ((JTextField)(mo_SprMoney.getEditor())).getText();
				// Money values are written with a leading "$", both to the field and to the model,
				// so the "$" already shown is dropped first. An empty field becomes "$0".
				if (ls_Value.startsWith("$"))
					ls_Value = ls_Value.substring(1);
				// Worked case: the field shows "$250", the user deletes it all and types "75". On
				// focus loss the text is "75", which has no "$" and is not empty, so the field and
				// the value both become "$75". A field holding only "$" shrinks to "" and becomes
				// "$0".
				if (ls_Value.length() == 0) {
					((JTextField)(mo_SprMoney.getEditor())).setText("$0");
					mo_SprMoney.setValue("$0");
				} else {
					((JTextField)(mo_SprMoney.getEditor())).setText("$" + ls_Value);
					// correct recognition of max and min values
					mo_SprMoney.setValue("$" + ls_Value);
				}
			}
		});
		lo_TextField.addKeyListener(new MoneyEnterKeyListener(this));
		this.mo_SprMoney.setEditor(lo_TextField);
		this.mo_SprMoney.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ao_Event) {
				mo_MultiStopTableModel
						.setAvailableMoney(((PositiveSpinnerModel) mo_SprMoney
								.getModel()).getValueAsInt());
				// The same clear-and-reselect step as the cargo listener, so the selected route's
				// details are redrawn with the new money amount.
				int li_SelectedRow = mo_TblTradeRoutes.getSelectedRow();
				if (li_SelectedRow != -1) {
					mo_TblTradeRoutes.getSelectionModel().clearSelection();
					mo_TblTradeRoutes.setRowSelectionInterval(li_SelectedRow,
							li_SelectedRow);
				}
				((JTextField) (mo_SprMoney.getEditor())).setText("$"
						+ mo_SprMoney.getValue());
			}
		});
	
		// set main menu
		this.setJMenuBar(this.mo_MnuMainMenu);
	
		// adjust colors
		this.getContentPane().setBackground(SystemColor.control);
		// The grey viewport shows below the last row when the table is shorter than the scroll
		// pane.
		this.mo_ScrTradeRoutes.getViewport()
				.setBackground(new Color(128, 128, 128));
		this.mo_ScrTradeRoutes.getVerticalScrollBar().setBackground(
				SystemColor.scrollbar);
		this.mo_ScrTradeRoutes.getHorizontalScrollBar().setBackground(
				SystemColor.scrollbar);
		this.mo_TblTradeRoutes.getTableHeader().setBackground(SystemColor.control);
	
		// resize trade route columns
		this.mo_TblTradeRoutes.getColumnModel().getColumn(2).setPreferredWidth(180);
		// Setting the minimum and maximum to the same value pins a column's width, so
		// AUTO_RESIZE_ALL_COLUMNS can only stretch the columns left unpinned. Column 2 may shrink
		// but never grows past 180. JTable.setModel rebuilds the columns, which is why the mode
		// handlers set these widths again.
		this.mo_TblTradeRoutes.getColumnModel().getColumn(2).setMaxWidth(180);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(3).setMinWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(3).setMaxWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(4).setMinWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(4).setMaxWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(5).setMinWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(5).setMaxWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(6).setMinWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(6).setMaxWidth(60);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(7).setMinWidth(90);
		this.mo_TblTradeRoutes.getColumnModel().getColumn(7).setMaxWidth(90);
	
		// install cell renderer
		this.mo_TblTradeRoutes.setDefaultRenderer(String.class, this.mo_CellRenderer);
		// Renderers are looked up by the class a model column reports. Columns of the four
		// registered types use the shared renderer that reads mo_Filter, and any other class falls
		// back to the JTable defaults.
		this.mo_TblTradeRoutes.setDefaultRenderer(Integer.class, this.mo_CellRenderer);
		this.mo_TblTradeRoutes.setDefaultRenderer(Short.class, this.mo_CellRenderer);
		this.mo_TblTradeRoutes.setDefaultRenderer(Double.class, this.mo_CellRenderer);
	
		// enable row selection
		this.mo_TblTradeRoutes
				.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		this.mo_TblTradeRoutes.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent ao_Event) {
						// Intermediate events during a mouse drag are skipped, so the details,
						// dialog and map are refreshed once the selection settles. clearSelection
						// also lands here with no row selected, which briefly resets the label to
						// its prompt.
						if (!ao_Event.getValueIsAdjusting())
							tradeRouteSelected();
					}
				});
	
		// install sort on column header click
		this.mo_TblTradeRoutes.getTableHeader().addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent ao_Event) {
				// columnAtPoint returns the view index, or -1 when the click misses every column.
				// The sort call converts it with convertColumnIndexToModel, so a column the user
				// dragged elsewhere still sorts by its own model column.
				int li_ColumnToSort = mo_TblTradeRoutes.getTableHeader().columnAtPoint(ao_Event.getPoint());
				// The header sort runs only on a double click over a real column and sorts the
				// model the table shows; the same column again reverses the order. mb_Sortable
				// blocks a second sort while one is running, and the best-route button stays
				// disabled meanwhile; it is enabled again only in one-stop mode.
				if (mb_Sortable && (li_ColumnToSort != -1) && (ao_Event.getClickCount() == 2)) {
					mb_Sortable = false;
					mo_BtnSelectBestRoute.setEnabled(false);
					((ITradeRouteTableModel) mo_TblTradeRoutes.getModel()).sortTable(mo_TblTradeRoutes.convertColumnIndexToModel(li_ColumnToSort));
					mo_BtnSelectBestRoute.setEnabled(mi_TradeRouteMode == NORMAL_ROUTES);
					mb_Sortable = true;
				}
			}
		});
	
		// load the user settings
		this.loadSettings();
	
		// print time
		long ll_EndTime = System.currentTimeMillis();
		// The elapsed time covers the whole constructor, including building the parser, the
		// dialogs and the widgets, and loading settings.
		this.mo_LblStatus.setText(
				"imported data in " + (ll_EndTime - ll_StartTime) + " ms");
	}

	/**
	 * Saves the user settings
	 */
	private void saveSettings() {
		// Any failure, such as an unwritable working directory, is only printed to the console.
		// The user sees no message and the previous file, if any, may stay as it was.
		try {
			// create properties object
			Properties lo_Properties = new Properties();

			// store values
			lo_Properties.setProperty("Cargo", this.mo_SprCargo.getValue().toString());
			// Cargo and Money are stored as the spinner values' toString form. loadSettings feeds
			// that same text back through setValue.
			lo_Properties.setProperty("Money", this.mo_SprMoney.getValue().toString());
			lo_Properties.setProperty("HideFactions", String.valueOf(mo_Filter.hideFactions()));
			lo_Properties.setProperty("HideCommodities", String.valueOf(mo_Filter.hideCommodities()));
			lo_Properties.setProperty("HideLength", String.valueOf(mo_Filter.hideLength()));
			lo_Properties.setProperty("FactionsFilter", mo_Filter.getFactionsAsString());
			lo_Properties.setProperty("CommoditiesFilter", mo_Filter.getCommoditiesAsString());
			lo_Properties.setProperty("MaxTradeRouteLength", String.valueOf(mo_Filter.getMaxTradeRouteLength()));
			lo_Properties.setProperty("AutoSave", String.valueOf(this.mo_CbmAutoSave.isSelected()));
			// SinglePlayer is the only map mode flag written. loadSettings treats anything but
			// "false" as single player.
			lo_Properties.setProperty("SinglePlayer", String.valueOf(this.mo_RbmModeSinglePlayer.isSelected()));
			// store the trade route mode
			if (mo_RbmNormal.isSelected())
				lo_Properties.setProperty("mode", "one-stop");
			else if (mo_RbmMultiStop.isSelected())
				lo_Properties.setProperty("mode", "multi-stop");
			else
				lo_Properties.setProperty("mode", "round-trip");
			// Start and destination are saved as the selected item's toString. loadSettings turns
			// that text back into a trade point through DataParser.getTradePoint, so that text
			// must be what getTradePoint accepts. With no selection the key is left out and
			// loadSettings skips it.
			if (this.mo_CbbStart.getSelectedIndex() != -1)
				lo_Properties.setProperty("start", this.mo_CbbStart.getSelectedItem().toString());
			if (this.mo_CbbTarget.getSelectedIndex() != -1)
				lo_Properties.setProperty("destination", this.mo_CbbTarget.getSelectedItem().toString());
			
			// store properties
			try (FileOutputStream lo_Stream = new FileOutputStream("JCCSettings.ini")) {
				// Properties.store writes the comment line and a timestamp line before the
				// key=value pairs.
				lo_Properties.store(lo_Stream, "JavaCargoComputer settings");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the user settings
	 */
	private void loadSettings() {
		// A missing JCCSettings.ini makes FileInputStream throw, and the catch below swallows it,
		// so the first run keeps all the constructor defaults. The same is true of any exception
		// part way through: the keys after it are simply not applied.
		try {
			// create properties
			Properties lo_Properties = new Properties();

			// load properties
			try (FileInputStream lo_Stream = new FileInputStream("JCCSettings.ini")) {
				lo_Properties.load(lo_Stream);
			}

			// set values
			this.mo_SprCargo.setValue(lo_Properties.getProperty("Cargo", this.mo_SprCargo.getValue().toString()));
			this.mo_SprMoney.setValue(lo_Properties.getProperty("Money", this.mo_SprMoney.getValue().toString()));
			mo_Filter.setHideFactions(lo_Properties.getProperty("HideFactions", String.valueOf(mo_Filter.hideFactions())).equalsIgnoreCase("true"));
			mo_Filter.setHideCommodities(lo_Properties.getProperty("HideCommodities", String.valueOf(mo_Filter.hideCommodities())).equalsIgnoreCase("true"));
			mo_Filter.setHideLength(lo_Properties.getProperty("HideLength", String.valueOf(mo_Filter.hideLength())).equalsIgnoreCase("true"));
			mo_Filter.setFactionsAsString(lo_Properties.getProperty("FactionsFilter", mo_Filter.getFactionsAsString()));
			mo_Filter.setCommoditiesAsString(lo_Properties.getProperty("CommoditiesFilter", mo_Filter.getCommoditiesAsString()));
			// A MaxTradeRouteLength that is not an integer throws NumberFormatException here. The
			// auto-save flag, route mode, map mode and trade points below are then not restored.
			mo_Filter.setMaxTradeRouteLength(Integer.parseInt(lo_Properties.getProperty("MaxTradeRouteLength", String.valueOf(mo_Filter.getMaxTradeRouteLength()))));
			this.mo_CbmAutoSave.setSelected(lo_Properties.getProperty("AutoSave", String.valueOf(mo_CbmAutoSave.isSelected())).equalsIgnoreCase("true"));
			// restore the trade route mode
			String ls_RouteMode = lo_Properties.getProperty("mode");
			if (ls_RouteMode != null) {
				// doClick runs the mode handler, so the table model, filter mode, column widths
				// and title all switch together. A stored mode other than the three known words is
				// ignored.
				if (ls_RouteMode.equalsIgnoreCase("one-stop"))
					mo_RbmNormal.doClick();
				else if (ls_RouteMode.equalsIgnoreCase("multi-stop"))
					mo_RbmMultiStop.doClick();
				else if (ls_RouteMode.equalsIgnoreCase("round-trip"))
					mo_RbmRoundTrip.doClick();
			}
			// single player is selected by default
			if ((lo_Properties.getProperty("SinglePlayer") != null) && lo_Properties.getProperty("SinglePlayer").equalsIgnoreCase("false")) {
				// setSelected fires no action on these menu items, so the map mode and dialog
				// title are applied directly here. Unlike the menu handlers, this path does not
				// call clearCache.
				mo_RbmModeMultiPlayer.setSelected(true);
				mo_DataParser.setMapMode(DataParser.MULTI_PLAYER);
				mo_MapDialog.setTitle("Universe Map (Multi-Player)");
			} else {
				mo_RbmModeSinglePlayer.setSelected(true);
				mo_DataParser.setMapMode(DataParser.SINGLE_PLAYER);
				mo_MapDialog.setTitle("Universe Map (Single-Player)");
			}
			// restore the start and destination trade points
			String ls_TradePoint = lo_Properties.getProperty("start");
			ITradePoint lo_TradePoint;
			if (ls_TradePoint != null) {
				// The type of the resolved trade point picks which kind button to press. The press
				// must come before setSelectedItem, because the button handler empties and refills
				// the combo box. A name that resolves to none of the three types falls through to
				// the Universe button.
				lo_TradePoint = mo_DataParser.getTradePoint(ls_TradePoint);
				if (lo_TradePoint instanceof Base)
					mo_RBtnBaseStart.doClick();
				else if (lo_TradePoint instanceof StarSystem)
					mo_RBtnSystemStart.doClick();
				else if (lo_TradePoint instanceof Territory)
					mo_RBtnTerritoryStart.doClick();
				else
					mo_RBtnUniverseStart.doClick();
				// setSelectedItem chooses the object only if the refilled list holds an equal
				// item. Otherwise the selection made by the refill stays.
				mo_CbbStart.setSelectedItem(lo_TradePoint);
			}
			ls_TradePoint = lo_Properties.getProperty("destination");
			if (ls_TradePoint != null) {
				// Same restore order as for the start: press the kind button to refill
				// mo_CbbTarget, then select the resolved object in it.
				lo_TradePoint = mo_DataParser.getTradePoint(ls_TradePoint);
				if (lo_TradePoint instanceof Base)
					mo_RBtnBaseTarget.doClick();
				else if (lo_TradePoint instanceof StarSystem)
					mo_RBtnSystemTarget.doClick();
				else if (lo_TradePoint instanceof Territory)
					mo_RBtnTerritoryTarget.doClick();
				else
					mo_RBtnUniverseTarget.doClick();
				mo_CbbTarget.setSelectedItem(lo_TradePoint);
			}
			
			// set state of menu options
			this.mo_CbmHideCommodities.setSelected (this.mo_Filter.hideCommodities());
			this.mo_CbmHideFactions.setSelected (this.mo_Filter.hideFactions());
			this.mo_CbmHideLength.setSelected (this.mo_Filter.hideLength());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Displays trade route information for the currently selected trade route
	 */
	private void tradeRouteSelected() {
		// get the selected trade route
		int li_SelectedTradeRoute = mo_TblTradeRoutes.getSelectedRow();

		// display selected trade route data
		if (li_SelectedTradeRoute == -1) {
			// no trade route selected
			this.mo_LblSelectedRouteDetails.setText("Select a trade route...");
		} else {
			// print the trade route details
			this.mo_LblSelectedRouteDetails.setText(((ITradeRouteTableModel) this.mo_TblTradeRoutes.getModel()).getTradeRouteDetails(li_SelectedTradeRoute));

			// display details for multi stop trade route
			if (this.mo_MultiStopTradeRouteDialog.isVisible()&& (this.mo_TblTradeRoutes.getModel() instanceof MultiStopTradeRouteTableModel)) {
				// set detail table models
				this.mo_MultiStopTradeRouteDialog.setMultiStopTradeRoute((MultiStopTradeRoute) this.mo_MultiStopTableModel.getTradeRoute(li_SelectedTradeRoute));
			}
			
			// reload selection in Map View Dialog
			TradeRoute lo_TradeRoute = ((ITradeRouteTableModel) this.mo_TblTradeRoutes.getModel()).getTradeRoute(li_SelectedTradeRoute);
			// The map dialog receives the route's endpoints as text, resolved through the parser,
			// even while it is hidden. mo_MniShowMapActionPerformed therefore only has to call
			// updateMap to show the current route.
			this.mo_MapDialog.setStart(this.mo_DataParser.getTradePoint(lo_TradeRoute.getStart()).toString());
			// lo_TradeRoute comes from whichever model the table shows, so row indexes here match
			// the displayed rows. Sorting happens inside the model, and no row sorter is
			// installed.
			this.mo_MapDialog.setDestination(this.mo_DataParser.getTradePoint(lo_TradeRoute.getDestination()).toString());
			// only update map when visible
			if (this.mo_MapDialog.isVisible())
				this.mo_MapDialog.updateMap();
		}
	}

	/* creates and lays out the UI components */
	private void initComponents() {
		// Every widget is created first and only then configured and laid out. Listeners and
		// layout code refer to the fields, which must already exist.
		this.mo_BtnGrpStart = new ButtonGroup();
		this.mo_BtnGrpTarget = new ButtonGroup();
		this.mo_BtnGrpMapMode = new ButtonGroup();
		this.mo_BtnGrpTradeRouteMode = new ButtonGroup();
		// This bar is installed by the constructor with setJMenuBar after the Ships menu has been
		// removed from it.
		this.mo_MnuMainMenu = new JMenuBar();
		this.mo_MnuFile = new JMenu();
		this.mo_MniLoadSettings = new JMenuItem();
		this.mo_MniSaveSettings = new JMenuItem();
		this.mo_CbmAutoSave = new JCheckBoxMenuItem();
		this.mo_MnuFilter = new JMenu();
		this.mo_MniSetFilter = new JMenuItem();
		this.jSeparator5 = new JSeparator();
		this.mo_CbmHideFactions = new JCheckBoxMenuItem();
		this.mo_CbmHideCommodities = new JCheckBoxMenuItem();
		this.mo_CbmHideLength = new JCheckBoxMenuItem();
		this.mo_MnuTradeRoutes = new JMenu();
		this.mo_RbmNormal = new JRadioButtonMenuItem();
		this.mo_RbmMultiStop = new JRadioButtonMenuItem();
		this.mo_RbmRoundTrip = new JRadioButtonMenuItem();
		this.mo_MnuMap = new JMenu();
		this.mo_MniShowMap = new JMenuItem();
		this.jSeparator4 = new JSeparator();
		this.mo_RbmModeSinglePlayer = new JRadioButtonMenuItem();
		this.mo_RbmModeMultiPlayer = new JRadioButtonMenuItem();
		this.mo_MnuShips = new JMenu();
		this.mo_MniShips = new JMenuItem();
		this.mo_PMnuTradeRoute = new JPopupMenu();
		this.mo_PnlStart = new JPanel();
		this.mo_RBtnBaseStart = new JRadioButton();
		this.mo_RBtnSystemStart = new JRadioButton();
		this.mo_RBtnTerritoryStart = new JRadioButton();
		this.mo_RBtnUniverseStart = new JRadioButton();
		this.mo_CbbStart = new JComboBox();
		this.mo_PnlSwitches = new JPanel();
		this.mo_BtnAdjustDestination = new JButton();
		this.mo_BtnSwitchLocations = new JButton();
		this.mo_BtnAdjustStart = new JButton();
		this.mo_PnlTarget = new JPanel();
		this.mo_RBtnBaseTarget = new JRadioButton();
		this.mo_RBtnSystemTarget = new JRadioButton();
		this.mo_RBtnTerritoryTarget = new JRadioButton();
		this.mo_RBtnUniverseTarget = new JRadioButton();
		this.mo_CbbTarget = new JComboBox();
		this.mo_LblMoney = new JLabel();
		this.mo_LblCargo = new JLabel();
		this.mo_SprMoney = new JSpinner();
		this.mo_SprCargo = new JSpinner();
		this.jSeparator1 = new JSeparator();
		this.jSeparator2 = new JSeparator();
		this.mo_ScrTradeRoutes = new JScrollPane();
		this.mo_TblTradeRoutes = new JTable();
		this.mo_PnlSelectedRoute = new JPanel();
		this.mo_LblSelectedRoute = new JLabel();
		this.mo_LblSelectedRouteDetails = new JLabel();
		this.jSeparator3 = new JSeparator();
		this.mo_BtnCalculate = new JButton();
		this.mo_PgbCalculation = new JProgressBar();
		this.mo_LblStatus = new JLabel();
		this.mo_BtnSelectBestRoute = new JButton();

		this.mo_MnuMainMenu.setBackground(SystemColor.menu);
		this.mo_MnuMainMenu.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.mo_MnuFile.setBackground(SystemColor.menu);
		this.mo_MnuFile.setText("File");
		this.mo_MnuFile.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.mo_MniLoadSettings.setBackground(SystemColor.menu);
		this.mo_MniLoadSettings.setFont(new Font("Dialog", Font.PLAIN, 12));
		// The leading spaces in plain menu item texts line them up with the check and radio items
		// in the same menus.
		this.mo_MniLoadSettings.setText("   Load Settings");
		this.mo_MniLoadSettings.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_MniLoadSettingsActionPerformed(evt);
			}
		});
		this.mo_MnuFile.add(this.mo_MniLoadSettings);

		this.mo_MniSaveSettings.setBackground(SystemColor.menu);
		this.mo_MniSaveSettings.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_MniSaveSettings.setText("   Save Settings");
		this.mo_MniSaveSettings.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_MniSaveSettingsActionPerformed(evt);
			}
		});
		this.mo_MnuFile.add(this.mo_MniSaveSettings);

		this.mo_CbmAutoSave.setBackground(SystemColor.menu);
		this.mo_CbmAutoSave.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_CbmAutoSave.setText("Save Settings On Exit");
		this.mo_MnuFile.add(this.mo_CbmAutoSave);

		this.mo_MnuMainMenu.add(this.mo_MnuFile);

		this.mo_MnuFilter.setBackground(SystemColor.menu);
		this.mo_MnuFilter.setText("Trade Route Filter");
		this.mo_MnuFilter.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.mo_MniSetFilter.setBackground(SystemColor.menu);
		this.mo_MniSetFilter.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_MniSetFilter.setText("   Configure Filter");
		this.mo_MniSetFilter.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_MniSetFilterActionPerformed(evt);
			}
		});
		this.mo_MnuFilter.add(this.mo_MniSetFilter);
		this.mo_MnuFilter.add(this.jSeparator5);

		this.mo_CbmHideFactions.setBackground(SystemColor.menu);
		this.mo_CbmHideFactions.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_CbmHideFactions.setText("Hide Selected Factions");
		this.mo_CbmHideFactions.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_CbmHideFactionsActionPerformed(evt);
			}
		});
		this.mo_MnuFilter.add(this.mo_CbmHideFactions);

		this.mo_CbmHideCommodities.setBackground(SystemColor.menu);
		this.mo_CbmHideCommodities.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_CbmHideCommodities.setText("Hide Selected Commodities");
		this.mo_CbmHideCommodities.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_CbmHideCommoditiesActionPerformed(evt);
			}
		});
		this.mo_MnuFilter.add(this.mo_CbmHideCommodities);

		this.mo_CbmHideLength.setBackground(SystemColor.menu);
		this.mo_CbmHideLength.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_CbmHideLength.setText("Apply Length Setting");
		this.mo_CbmHideLength.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_CbmHideLengthActionPerformed(evt);
			}
		});
		this.mo_MnuFilter.add(this.mo_CbmHideLength);

		this.mo_MnuMainMenu.add(this.mo_MnuFilter);

		this.mo_MnuTradeRoutes.setBackground(SystemColor.menu);
		this.mo_MnuTradeRoutes.setText("Trade Routes");
		this.mo_MnuTradeRoutes.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.mo_RbmNormal.setBackground(SystemColor.menu);
		this.mo_RbmNormal.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RbmNormal.setText("One-Stop-Routes");
		// The three mode items share one ButtonGroup, so selecting one clears the others without
		// extra code.
		this.mo_BtnGrpTradeRouteMode.add(this.mo_RbmNormal);
		this.mo_RbmNormal.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RbmNormalActionPerformed(evt);
			}
		});
		this.mo_MnuTradeRoutes.add(this.mo_RbmNormal);

		this.mo_RbmMultiStop.setBackground(SystemColor.menu);
		this.mo_RbmMultiStop.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RbmMultiStop.setText("Multi-Stop-Routes");
		this.mo_BtnGrpTradeRouteMode.add(this.mo_RbmMultiStop);
		this.mo_RbmMultiStop.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RbmMultiStopActionPerformed(evt);
			}
		});
		this.mo_MnuTradeRoutes.add(this.mo_RbmMultiStop);

		this.mo_RbmRoundTrip.setBackground(SystemColor.menu);
		this.mo_RbmRoundTrip.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RbmRoundTrip.setText("Round-Trip-Routes");
		this.mo_BtnGrpTradeRouteMode.add(this.mo_RbmRoundTrip);
		// The round-trip item starts disabled, and the constructor also removes it from the Trade
		// Routes menu.
		this.mo_RbmRoundTrip.setEnabled(false);
		this.mo_RbmRoundTrip.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RbmRoundTripActionPerformed(evt);
			}
		});
		this.mo_MnuTradeRoutes.add(this.mo_RbmRoundTrip);

		this.mo_MnuMainMenu.add(this.mo_MnuTradeRoutes);

		this.mo_MnuMap.setBackground(SystemColor.menu);
		this.mo_MnuMap.setText("Map");
		this.mo_MnuMap.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.mo_MniShowMap.setBackground(SystemColor.menu);
		this.mo_MniShowMap.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_MniShowMap.setText("   Show Map");
		this.mo_MniShowMap.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_MniShowMapActionPerformed(evt);
			}
		});
		this.mo_MnuMap.add(this.mo_MniShowMap);
		this.mo_MnuMap.add(this.jSeparator4);

		this.mo_RbmModeSinglePlayer.setBackground(SystemColor.menu);
		this.mo_RbmModeSinglePlayer.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RbmModeSinglePlayer.setText("Single-Player Map");
		// The map mode items form a second, separate ButtonGroup, so map mode and route mode are
		// chosen independently.
		this.mo_BtnGrpMapMode.add(this.mo_RbmModeSinglePlayer);
		this.mo_RbmModeSinglePlayer.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RbmModeSinglePlayerActionPerformed(evt);
			}
		});
		this.mo_MnuMap.add(this.mo_RbmModeSinglePlayer);

		this.mo_RbmModeMultiPlayer.setBackground(SystemColor.menu);
		this.mo_RbmModeMultiPlayer.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RbmModeMultiPlayer.setText("Multi-Player Map");
		this.mo_BtnGrpMapMode.add(this.mo_RbmModeMultiPlayer);
		this.mo_RbmModeMultiPlayer.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RbmModeMultiPlayerActionPerformed(evt);
			}
		});
		this.mo_MnuMap.add(this.mo_RbmModeMultiPlayer);

		this.mo_MnuMainMenu.add(this.mo_MnuMap);

		this.mo_MnuShips.setBackground(SystemColor.menu);
		this.mo_MnuShips.setText("Ships");
		this.mo_MnuShips.setFont(new Font("Dialog", Font.PLAIN, 12));

		this.mo_MniShips.setBackground(SystemColor.menu);
		this.mo_MniShips.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_MniShips.setText("Show Ships");
		this.mo_MniShips.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_MniShipsActionPerformed(evt);
			}
		});
		this.mo_MnuShips.add(this.mo_MniShips);

		this.mo_MnuMainMenu.add(this.mo_MnuShips);

		this.mo_PMnuTradeRoute.setBackground(SystemColor.menu);
		this.mo_PMnuTradeRoute.setFont(new Font("Dialog", Font.PLAIN, 12));

		// Content pane grid: row 0 holds the start panel, switch buttons and destination panel in
		// columns 0 to 2. Separators sit in rows 1, 4 and 6, money and cargo in rows 2 and 3, and
		// the selected route panel in row 5. The table is in row 7, the two buttons in row 8, and
		// the status label and progress bar in row 9. Only the table row has weighty, so it takes
		// all extra height.
		this.getContentPane().setLayout(new GridBagLayout());
		this.setTitle("Java Cargo Computer [One-Stop-Trade-Routes]");
		this.setBackground(SystemColor.activeCaptionBorder);
		// The icon must be on the classpath. A null URL from getResource makes the ImageIcon
		// constructor throw, and main then reports the error and exits with -1.
		this.setIconImage(new ImageIcon(getClass().getResource("/freelancer/images/icon32.GIF")).getImage());
		this.addWindowListener(new WindowListener() {

			public void windowOpened(WindowEvent evt) {
			}

			public void windowClosing(WindowEvent evt) {
				// Closing the window goes through exitForm, which may save the settings and then
				// ends the JVM with System.exit.
				exitForm(evt);
			}

			public void windowClosed(WindowEvent evt) {
			}

			public void windowIconified(WindowEvent evt) {
			}

			public void windowDeiconified(WindowEvent evt) {
			}

			public void windowActivated(WindowEvent evt) {
			}

			public void windowDeactivated(WindowEvent evt) {
			}
		});

		this.mo_PnlStart.setLayout(new GridBagLayout());
		this.mo_PnlStart.setBorder(new TitledBorder(new EtchedBorder(), " Start ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
		this.mo_PnlStart.setMinimumSize(new Dimension(400, 120));
		this.mo_PnlStart.setPreferredSize(new Dimension(400, 120));
		this.mo_PnlStart.setOpaque(false);

		this.mo_RBtnBaseStart.setBackground(SystemColor.control);
		this.mo_RBtnBaseStart.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnBaseStart.setText("Base");
		this.mo_BtnGrpStart.add(this.mo_RBtnBaseStart);
		this.mo_RBtnBaseStart.setOpaque(false);
		this.mo_RBtnBaseStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnBaseStartActionPerformed(evt);
			}
		});
		// A fresh GridBagConstraints is built for each component, so settings such as gridwidth or
		// weighty from one component cannot carry over to the next.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// Inside the start panel the four kind buttons form a 2x2 grid in rows 0 and 1. The combo
		// box spans both columns in row 2.
		this.mo_PnlStart.add(this.mo_RBtnBaseStart, gridBagConstraints);

		this.mo_RBtnSystemStart.setBackground(SystemColor.control);
		this.mo_RBtnSystemStart.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnSystemStart.setText("System");
		this.mo_BtnGrpStart.add(this.mo_RBtnSystemStart);
		this.mo_RBtnSystemStart.setOpaque(false);
		this.mo_RBtnSystemStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnSystemStartActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlStart.add(this.mo_RBtnSystemStart, gridBagConstraints);

		this.mo_RBtnTerritoryStart.setBackground(SystemColor.control);
		this.mo_RBtnTerritoryStart.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnTerritoryStart.setText("Territory");
		this.mo_BtnGrpStart.add(this.mo_RBtnTerritoryStart);
		this.mo_RBtnTerritoryStart.setOpaque(false);
		this.mo_RBtnTerritoryStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnTerritoryStartActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlStart.add(this.mo_RBtnTerritoryStart, gridBagConstraints);

		this.mo_RBtnUniverseStart.setBackground(SystemColor.control);
		this.mo_RBtnUniverseStart.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnUniverseStart.setText("Universe");
		this.mo_BtnGrpStart.add(this.mo_RBtnUniverseStart);
		this.mo_RBtnUniverseStart.setOpaque(false);
		this.mo_RBtnUniverseStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnUniverseStartActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlStart.add(this.mo_RBtnUniverseStart, gridBagConstraints);

		this.mo_CbbStart.setBackground(SystemColor.control);
		this.mo_CbbStart.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_CbbStart.setMinimumSize(new Dimension(400, 25));
		this.mo_CbbStart.setPreferredSize(new Dimension(400, 25));
		// Selection changes in this combo box start no calculation. That happens only when its
		// popup closes on a different item.
		this.mo_CbbStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_CbbStartActionPerformed(evt);
			}
		});
		// The popup listeners note the selection when the list opens and compare it when the list
		// closes. A recalculation runs only if the user picked a different item, so opening and
		// dismissing the list costs nothing.
		this.mo_CbbStart.addPopupMenuListener(new PopupMenuListener() {

			public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				mo_CbbStartPopupMenuWillBecomeVisible(evt);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
				mo_CbbStartPopupMenuWillBecomeInvisible(evt);
			}

			public void popupMenuCanceled(PopupMenuEvent evt) {
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlStart.add(this.mo_CbbStart, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// The start panel occupies column 0 of row 0, the switch buttons column 1 and the
		// destination panel column 2.
		this.getContentPane().add(this.mo_PnlStart, gridBagConstraints);

		this.mo_PnlSwitches.setLayout(new GridBagLayout());
		this.mo_PnlSwitches.setOpaque(false);

		this.mo_BtnAdjustDestination.setBackground(SystemColor.control);
		this.mo_BtnAdjustDestination.setFont(new Font("Dialog", Font.PLAIN, 12));
		// ">" copies the start's kind and index to the destination. "<" copies the other way, and
		// "< >" swaps the two.
		this.mo_BtnAdjustDestination.setText(">");
		this.mo_BtnAdjustDestination.setToolTipText("Adjust Destination to match Start");
		this.mo_BtnAdjustDestination.setMaximumSize(new Dimension(51, 23));
		this.mo_BtnAdjustDestination.setMinimumSize(new Dimension(51, 23));
		this.mo_BtnAdjustDestination.setPreferredSize(new Dimension(51, 23));
		this.mo_BtnAdjustDestination.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_BtnAdjustDestinationActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// The switch buttons sit in a one-column grid, stacked in rows 0 to 2.
		this.mo_PnlSwitches.add(this.mo_BtnAdjustDestination, gridBagConstraints);

		this.mo_BtnSwitchLocations.setBackground(SystemColor.control);
		this.mo_BtnSwitchLocations.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_BtnSwitchLocations.setText("< >");
		this.mo_BtnSwitchLocations.setToolTipText("Swap Start and Destination");
		this.mo_BtnSwitchLocations.setMaximumSize(new Dimension(51, 23));
		this.mo_BtnSwitchLocations.setMinimumSize(new Dimension(51, 23));
		this.mo_BtnSwitchLocations.setPreferredSize(new Dimension(51, 23));
		this.mo_BtnSwitchLocations.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_BtnSwitchLocationsActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlSwitches.add(this.mo_BtnSwitchLocations, gridBagConstraints);

		this.mo_BtnAdjustStart.setBackground(SystemColor.control);
		this.mo_BtnAdjustStart.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_BtnAdjustStart.setText("<");
		this.mo_BtnAdjustStart.setToolTipText("Adjust Start to match Destination");
		this.mo_BtnAdjustStart.setMaximumSize(new Dimension(51, 23));
		this.mo_BtnAdjustStart.setMinimumSize(new Dimension(51, 23));
		this.mo_BtnAdjustStart.setPreferredSize(new Dimension(51, 23));
		this.mo_BtnAdjustStart.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_BtnAdjustStartActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlSwitches.add(this.mo_BtnAdjustStart, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_PnlSwitches, gridBagConstraints);

		this.mo_PnlTarget.setLayout(new GridBagLayout());
		this.mo_PnlTarget.setBorder(new TitledBorder(new EtchedBorder(), " Destination ", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
		this.mo_PnlTarget.setMinimumSize(new Dimension(400, 120));
		this.mo_PnlTarget.setPreferredSize(new Dimension(400, 120));
		this.mo_PnlTarget.setOpaque(false);

		this.mo_RBtnBaseTarget.setBackground(SystemColor.control);
		this.mo_RBtnBaseTarget.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnBaseTarget.setText("Base");
		this.mo_BtnGrpTarget.add(this.mo_RBtnBaseTarget);
		this.mo_RBtnBaseTarget.setOpaque(false);
		this.mo_RBtnBaseTarget.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnBaseTargetActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlTarget.add(this.mo_RBtnBaseTarget, gridBagConstraints);

		this.mo_RBtnSystemTarget.setBackground(SystemColor.control);
		this.mo_RBtnSystemTarget.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnSystemTarget.setText("System");
		this.mo_BtnGrpTarget.add(this.mo_RBtnSystemTarget);
		this.mo_RBtnSystemTarget.setOpaque(false);
		this.mo_RBtnSystemTarget.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnSystemTargetActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlTarget.add(this.mo_RBtnSystemTarget, gridBagConstraints);

		this.mo_RBtnTerritoryTarget.setBackground(SystemColor.control);
		this.mo_RBtnTerritoryTarget.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnTerritoryTarget.setText("Territory");
		this.mo_BtnGrpTarget.add(this.mo_RBtnTerritoryTarget);
		this.mo_RBtnTerritoryTarget.setOpaque(false);
		this.mo_RBtnTerritoryTarget.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnTerritoryTargetActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlTarget.add(this.mo_RBtnTerritoryTarget, gridBagConstraints);

		this.mo_RBtnUniverseTarget.setBackground(SystemColor.control);
		this.mo_RBtnUniverseTarget.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_RBtnUniverseTarget.setText("Universe");
		this.mo_BtnGrpTarget.add(this.mo_RBtnUniverseTarget);
		this.mo_RBtnUniverseTarget.setOpaque(false);
		this.mo_RBtnUniverseTarget.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_RBtnUniverseTargetActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlTarget.add(this.mo_RBtnUniverseTarget, gridBagConstraints);

		this.mo_CbbTarget.setBackground(SystemColor.control);
		this.mo_CbbTarget.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_CbbTarget.setMinimumSize(new Dimension(400, 25));
		this.mo_CbbTarget.setPreferredSize(new Dimension(400, 25));
		// Unlike the start box, the destination box has no action listener. Only the popup
		// listeners react to it.
		this.mo_CbbTarget.addPopupMenuListener(new PopupMenuListener() {

			public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
				mo_CbbTargetPopupMenuWillBecomeVisible(evt);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
				mo_CbbTargetPopupMenuWillBecomeInvisible(evt);
			}

			public void popupMenuCanceled(PopupMenuEvent evt) {
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.mo_PnlTarget.add(this.mo_CbbTarget, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_PnlTarget, gridBagConstraints);

		this.mo_LblMoney.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_LblMoney.setText("Available Money");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		this.getContentPane().add(this.mo_LblMoney, gridBagConstraints);

		this.mo_LblCargo.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_LblCargo.setText("Available Cargo Space");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		this.getContentPane().add(this.mo_LblCargo, gridBagConstraints);

		this.mo_SprMoney.setBackground(SystemColor.control);
		this.mo_SprMoney.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_SprMoney.setForeground(SystemColor.control);
		this.mo_SprMoney.setDoubleBuffered(true);
		// The money spinner model is built with the argument 100 and the cargo spinner model with
		// none. The spinners' values and their text editors are kept in step by the listeners the
		// constructor installs.
		this.mo_SprMoney.setModel(new PositiveSpinnerModel(100));
		this.mo_SprMoney.setOpaque(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_SprMoney, gridBagConstraints);

		this.mo_SprCargo.setBackground(SystemColor.control);
		this.mo_SprCargo.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_SprCargo.setDoubleBuffered(true);
		this.mo_SprCargo.setModel(new PositiveSpinnerModel());
		this.mo_SprCargo.setOpaque(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_SprCargo, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		this.getContentPane().add(this.jSeparator1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		this.getContentPane().add(this.jSeparator2, gridBagConstraints);

		this.mo_ScrTradeRoutes.setBackground(SystemColor.control);
		this.mo_ScrTradeRoutes.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The table starts on the one-stop model, which matches the initial NORMAL_ROUTES mode.
		this.mo_TblTradeRoutes.setModel(this.mo_TableModel);
		this.mo_TblTradeRoutes.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.mo_TblTradeRoutes.setDoubleBuffered(true);
		// The body of the table handles right clicks for the context menu. Double clicks on the
		// header are handled separately in the constructor.
		this.mo_TblTradeRoutes.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {
				mo_TblTradeRoutesMouseClicked(evt);
			}
		});
		this.mo_ScrTradeRoutes.setViewportView(this.mo_TblTradeRoutes);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_ScrTradeRoutes, gridBagConstraints);

		this.mo_PnlSelectedRoute.setLayout(new GridBagLayout());
		this.mo_PnlSelectedRoute.setOpaque(false);

		this.mo_LblSelectedRoute.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_LblSelectedRoute.setText("Selected Trade Route");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		this.mo_PnlSelectedRoute.add(this.mo_LblSelectedRoute, gridBagConstraints);

		this.mo_LblSelectedRouteDetails.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_LblSelectedRouteDetails.setHorizontalAlignment(SwingConstants.TRAILING);
		this.mo_LblSelectedRouteDetails.setText("Select a trade route...");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.mo_PnlSelectedRoute.add(this.mo_LblSelectedRouteDetails, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_PnlSelectedRoute, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		this.getContentPane().add(this.jSeparator3, gridBagConstraints);

		this.mo_BtnCalculate.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_BtnCalculate.setText("Calculate Trade Routes");
		this.mo_BtnCalculate.setBorder(new BevelBorder(BevelBorder.RAISED));
		this.mo_BtnCalculate.setMaximumSize(new Dimension(200, 23));
		this.mo_BtnCalculate.setMinimumSize(new Dimension(200, 23));
		this.mo_BtnCalculate.setPreferredSize(new Dimension(200, 23));
		this.mo_BtnCalculate.setOpaque(false);
		this.mo_BtnCalculate.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_BtnCalculateActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 8;
		// The calculate button is anchored east and the best-route button west in the same row 8,
		// so they sit at opposite ends.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_BtnCalculate, gridBagConstraints);

		this.mo_PgbCalculation.setBackground(SystemColor.control);
		this.mo_PgbCalculation.setForeground(new Color(0, 0, 128));
		this.mo_PgbCalculation.setMaximumSize(new Dimension(319, 15));
		this.mo_PgbCalculation.setMinimumSize(new Dimension(319, 15));
		this.mo_PgbCalculation.setPreferredSize(new Dimension(319, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(7, 5, 3, 8);
		this.getContentPane().add(this.mo_PgbCalculation, gridBagConstraints);

		this.mo_LblStatus.setBackground(SystemColor.control);
		this.mo_LblStatus.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_LblStatus.setText("Select Start and Target then click 'Calculate Trade Routes'");
		// The status label is opaque with an etched border, so it reads as a status bar along the
		// bottom.
		this.mo_LblStatus.setBorder(new EtchedBorder());
		this.mo_LblStatus.setOpaque(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		this.getContentPane().add(this.mo_LblStatus, gridBagConstraints);

		this.mo_BtnSelectBestRoute.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mo_BtnSelectBestRoute.setText("Select Best Trade Route");
		this.mo_BtnSelectBestRoute.setBorder(new BevelBorder(BevelBorder.RAISED));
		this.mo_BtnSelectBestRoute.setMaximumSize(new Dimension(200, 23));
		this.mo_BtnSelectBestRoute.setMinimumSize(new Dimension(200, 23));
		this.mo_BtnSelectBestRoute.setPreferredSize(new Dimension(200, 23));
		this.mo_BtnSelectBestRoute.setOpaque(false);
		this.mo_BtnSelectBestRoute.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				mo_BtnSelectBestRouteActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.getContentPane().add(this.mo_BtnSelectBestRoute, gridBagConstraints);

		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// pack computes preferred sizes, but the explicit 800x600 size overrides the packed size.
		// On a 1920x1080 screen the window is placed at (560, 240), which centres it.
		this.setSize(new Dimension(800, 600));
		this.setLocation((screenSize.width - 800) / 2, (screenSize.height - 600) / 2);
	}

	private void mo_CbbTargetPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
		// The item captured here is compared when the popup closes, in
		// mo_CbbTargetPopupMenuWillBecomeInvisible.
		this.mo_Destination = this.mo_CbbTarget.getSelectedItem();
	}

	private void mo_CbbTargetPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {
		// Objects.equals also covers an empty combo box, where both sides can be null. The
		// calculation is triggered with doClick, so it goes through mo_BtnCalculateActionPerformed
		// and its running-thread check. While that button is disabled, doClick has no effect.
		if (!Objects.equals(this.mo_Destination, this.mo_CbbTarget.getSelectedItem()))
			this.mo_BtnCalculate.doClick();
	}

	private void mo_CbbStartPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
		this.mo_Start = this.mo_CbbStart.getSelectedItem();
	}

	private void mo_CbbStartPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {
		// Same rule as for the destination: only a changed start triggers a recalculation.
		if (!Objects.equals(this.mo_Start, this.mo_CbbStart.getSelectedItem()))
			this.mo_BtnCalculate.doClick();
	}

	private void mo_CbbStartActionPerformed(ActionEvent evt) {
	}

	private void mo_RbmRoundTripActionPerformed(ActionEvent evt) {
		// Round-trip mode only updates the mode field, the filter mode and the title. It keeps
		// whatever table model is showing, and CalculationThread fills no routes for this mode.
		if (this.mi_TradeRouteMode != ROUND_TRIP_ROUTES) {
			this.mi_TradeRouteMode = ROUND_TRIP_ROUTES;
			this.mo_Filter.setMode(ROUND_TRIP_ROUTES);
			this.setTitle("Java Cargo Computer [Round-Trip-Trade-Routes]");
		}
	}

	private void mo_RbmMultiStopActionPerformed(ActionEvent evt) {
		if (this.mi_TradeRouteMode != MULTI_STOP_ROUTES) {
			// The best-route button is disabled in multi-stop mode. CalculationThread and the
			// header sort enable it again only when the mode is NORMAL_ROUTES.
			this.mo_BtnSelectBestRoute.setEnabled(false);
			this.mi_TradeRouteMode = MULTI_STOP_ROUTES;
			this.mo_Filter.setMode(MULTI_STOP_ROUTES);
			this.mo_TblTradeRoutes.setModel(this.mo_MultiStopTableModel);
			// The spinner listeners push new values only when a value changes, so the current
			// cargo and money are copied into the multi-stop model at the moment it is installed.
			this.mo_MultiStopTableModel.setAvailableCargo(((PositiveSpinnerModel) this.mo_SprCargo.getModel()).getValueAsInt());
			this.mo_MultiStopTableModel.setAvailableMoney(((PositiveSpinnerModel) this.mo_SprMoney.getModel()).getValueAsInt());
			// setModel rebuilds the table's columns, so the widths are set again for this model.
			// Fixed widths stop at column 5 here, while the one-stop layout fixes columns up to 7.
			this.mo_TblTradeRoutes.getColumnModel().getColumn(2).setMaxWidth(100);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(2).setMaxWidth(100);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(3).setMinWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(3).setMaxWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(4).setMinWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(4).setMaxWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(5).setMinWidth(90);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(5).setMaxWidth(90);
			this.setTitle("Java Cargo Computer [Multi-Stop-Trade-Routes]");
		}
	}

	private void mo_RbmNormalActionPerformed(ActionEvent evt) {
		if (this.mi_TradeRouteMode != NORMAL_ROUTES) {
			// Switching back restores the best-route button, the one-stop model and the same
			// column widths the constructor applied.
			this.mo_BtnSelectBestRoute.setEnabled(true);
			this.mi_TradeRouteMode = NORMAL_ROUTES;
			this.mo_Filter.setMode(NORMAL_ROUTES);
			this.mo_TblTradeRoutes.setModel(this.mo_TableModel);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(2).setPreferredWidth(180);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(2).setMaxWidth(180);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(3).setMinWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(3).setMaxWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(4).setMinWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(4).setMaxWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(5).setMinWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(5).setMaxWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(6).setMinWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(6).setMaxWidth(60);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(7).setMinWidth(90);
			this.mo_TblTradeRoutes.getColumnModel().getColumn(7).setMaxWidth(90);
			this.setTitle("Java Cargo Computer [One-Stop-Trade-Routes]");
		}
	}

	private void mo_CbmHideLengthActionPerformed(ActionEvent evt) {
		// apply new settings
		this.mo_Filter.setHideLength(this.mo_CbmHideLength.isSelected());
		// The two println calls report the new length setting on the console only.
		System.out.println("setting length restriction to " + this.mo_Filter.hideLength());
		System.out.println("max length is " + this.mo_Filter.getMaxTradeRouteLength());

		// recalculate trade routes
		this.mo_BtnCalculate.doClick();
	}

	final void mo_TblTradeRoutesMouseClicked(MouseEvent evt) {
		// Only the right button (BUTTON3) opens a context menu. Left clicks are handled by the
		// selection model.
		if (evt.getButton() == MouseEvent.BUTTON3) {
			// get the column being used
			int li_TableColumnIndex = this.mo_TblTradeRoutes.getColumnModel()
					.getColumnIndexAtX(evt.getX());
			
			// get the model of the column
			int li_ModelColumnIndex = this.mo_TblTradeRoutes.getColumnModel()
					.getColumn(li_TableColumnIndex).getModelIndex();
			
			// select the clicked on row
			int li_SelectedRow = evt.getY() / this.mo_TblTradeRoutes.getRowHeight();
			// The row comes from dividing the click's y by the fixed row height. With 16-pixel
			// rows, a click at y = 40 selects row 2. The row is selected before the menu appears,
			// so the selection listener updates the details first.
			this.mo_TblTradeRoutes.setRowSelectionInterval(li_SelectedRow,
					li_SelectedRow);

			// show context menu (if any)
			((ITradeRouteTableModel) this.mo_TblTradeRoutes.getModel())
					.showContextMenu(li_SelectedRow, li_ModelColumnIndex, evt
							.getX(), evt.getY());
		}
	}

	private void mo_BtnSwitchLocationsActionPerformed(ActionEvent evt) {
		// store tmp values
		int li_StartMode = -1;
		int li_DestinationMode = -1;
		int li_StartIndex = this.mo_CbbStart.getSelectedIndex();
		// Both indices and kinds are read before any doClick, because each doClick empties and
		// refills its combo box and would lose the selection.
		int li_DestinationIndex = this.mo_CbbTarget.getSelectedIndex();

		// get destination mode (0 = base, 1 = system, 2 = territory, 3 = universe)
		if (this.mo_RBtnBaseTarget.isSelected())
			li_DestinationMode = 0;
		else if (this.mo_RBtnSystemTarget.isSelected())
			li_DestinationMode = 1;
		else if (this.mo_RBtnTerritoryTarget.isSelected())
			li_DestinationMode = 2;
		else if (this.mo_RBtnUniverseTarget.isSelected())
			li_DestinationMode = 3;

		// get start mode
		if (this.mo_RBtnBaseStart.isSelected())
			li_StartMode = 0;
		else if (this.mo_RBtnSystemStart.isSelected())
			li_StartMode = 1;
		else if (this.mo_RBtnTerritoryStart.isSelected())
			li_StartMode = 2;
		else if (this.mo_RBtnUniverseStart.isSelected())
			li_StartMode = 3;
		
		// apply mode change
		switch (li_StartMode) {
		// Worked case: start is Base at index 5 and destination is System at index 2. The
		// destination becomes Base and the start System, then the start selects index 2 and the
		// destination index 5. A side with no kind selected keeps mode -1, matches no case, and
		// its partner box receives index -1, which clears its selection.
		case 0:
			this.mo_RBtnBaseTarget.doClick();
			break;
		case 1:
			this.mo_RBtnSystemTarget.doClick();
			break;
		case 2:
			this.mo_RBtnTerritoryTarget.doClick();
			break;
		case 3:
			this.mo_RBtnUniverseTarget.doClick();
			break;
		}
		switch (li_DestinationMode) {
		case 0:
			this.mo_RBtnBaseStart.doClick();
			break;
		case 1:
			this.mo_RBtnSystemStart.doClick();
			break;
		case 2:
			this.mo_RBtnTerritoryStart.doClick();
			break;
		case 3:
			this.mo_RBtnUniverseStart.doClick();
			break;
		}
		
		// apply switched indices
		this.mo_CbbStart.setSelectedIndex(li_DestinationIndex);
		this.mo_CbbTarget.setSelectedIndex(li_StartIndex);
	}

	private void mo_BtnAdjustStartActionPerformed(ActionEvent evt) {
		// doClick fires the handler even on a button that is already selected, so the start box is
		// refilled with the same kind as the destination. That makes copying the index valid,
		// since both boxes are filled from the same sorted parser list.
		if (this.mo_RBtnBaseTarget.isSelected())
			this.mo_RBtnBaseStart.doClick();
		else if (this.mo_RBtnSystemTarget.isSelected())
			this.mo_RBtnSystemStart.doClick();
		else if (this.mo_RBtnTerritoryTarget.isSelected())
			this.mo_RBtnTerritoryStart.doClick();
		else if (this.mo_RBtnUniverseTarget.isSelected())
			this.mo_RBtnUniverseStart.doClick();
		
		// select value from start that matches target
		this.mo_CbbStart.setSelectedIndex(this.mo_CbbTarget.getSelectedIndex());
	}

	private void mo_BtnAdjustDestinationActionPerformed(ActionEvent evt) {
		// Mirror of mo_BtnAdjustStartActionPerformed: refill the destination with the start's
		// kind, then copy the start index across.
		if (this.mo_RBtnBaseStart.isSelected())
			this.mo_RBtnBaseTarget.doClick();
		else if (this.mo_RBtnSystemStart.isSelected())
			this.mo_RBtnSystemTarget.doClick();
		else if (this.mo_RBtnTerritoryStart.isSelected())
			this.mo_RBtnTerritoryTarget.doClick();
		else if (this.mo_RBtnUniverseStart.isSelected())
			this.mo_RBtnUniverseTarget.doClick();
		
		// select value from target that matches start
		this.mo_CbbTarget.setSelectedIndex(this.mo_CbbStart.getSelectedIndex());
	}

	/**
	 * Only the parser mode, cache and map change here. Routes already in the table stay as they
	 * are until the next calculation.
	 */
	private void mo_RbmModeMultiPlayerActionPerformed(ActionEvent evt) {
		// set map mode
		this.mo_DataParser.setMapMode(DataParser.MULTI_PLAYER);
		// clear cached data
		mo_DataParser.clearCache();
		// update map (only when visible, as a closed map has nothing to paint on)
		if (mo_MapDialog.isVisible())
			mo_MapDialog.updateMap();
		// set map title
		this.mo_MapDialog.setTitle("Universe Map (Multi-Player)");
	}

	private void mo_RbmModeSinglePlayerActionPerformed(ActionEvent evt) {
		// set map mode
		this.mo_DataParser.setMapMode(DataParser.SINGLE_PLAYER);
		// clear cached data
		mo_DataParser.clearCache();
		// update map (only when visible, as a closed map has nothing to paint on)
		if (mo_MapDialog.isVisible())
			mo_MapDialog.updateMap();
		// set map title
		this.mo_MapDialog.setTitle("Universe Map (Single-Player)");
	}

	private void mo_MniShipsActionPerformed(ActionEvent evt) {
	}

	final void mo_MnuPopupClicked(ActionEvent evt) {
	}

	private void mo_MniShowMapActionPerformed(ActionEvent evt) {
		// The start and destination were already passed to the dialog by tradeRouteSelected, so
		// showing the dialog and redrawing it is enough.
		mo_MapDialog.show();
		mo_MapDialog.updateMap();
	}

	private void mo_CbmHideCommoditiesActionPerformed(ActionEvent evt) {
		// apply new settings
		this.mo_Filter.setHideCommodities(this.mo_CbmHideCommodities.isSelected());

		// recalculate trade routes
		this.mo_BtnCalculate.doClick();
	}

	private void mo_MniLoadSettingsActionPerformed(ActionEvent evt) {
		// load settings
		this.loadSettings();
	}

	private void mo_MniSaveSettingsActionPerformed(ActionEvent evt) {
		// save settings
		this.saveSettings();
	}

	private void mo_MniSetFilterActionPerformed(ActionEvent evt) {
		// create filter dialog
		FilterDialog lo_FilterDialog = new FilterDialog(this, true);

		// set filter parameters
		lo_FilterDialog.setAvailableFactions(this.mo_DataParser.getFactions());
		lo_FilterDialog.setSelectedFactions(this.mo_Filter.getFactions());
		lo_FilterDialog.setAvailableCommodities(this.mo_DataParser.getCommodities());
		lo_FilterDialog.setSelectedCommodities(this.mo_Filter.getCommodities());
		lo_FilterDialog.setTradeRouteLength(this.mo_Filter.getMaxTradeRouteLength());

		// show dialog
		lo_FilterDialog.show();

		// adjust filter if ok
		if (lo_FilterDialog.selectedOK()) {
			// store settings
			this.mo_Filter.setFactions(lo_FilterDialog.getSelectedFactions());
			this.mo_Filter.setCommodities(lo_FilterDialog.getSelectedCommodities());
			this.mo_Filter.setMaxTradeRouteLength(lo_FilterDialog.getTradeRouteLength());

			// recalculate if the filter hides any trade routes
			if (this.mo_Filter.hideFactions() || this.mo_Filter.hideCommodities() || this.mo_Filter.hideLength()) {
				// reset cache in this case to force reparse
				this.mo_DataParser.clearCache();

				// recalculate trade routes
				this.mo_BtnCalculate.doClick();
			} else {
				// only update route table
				this.mo_TblTradeRoutes.repaint();
			}
		}
	}

	private void mo_CbmHideFactionsActionPerformed(ActionEvent evt) {
		// apply new settings
		this.mo_Filter.setHideFactions(this.mo_CbmHideFactions.isSelected());

		// recalculate trade routes
		this.mo_BtnCalculate.doClick();
	}

	private void mo_BtnSelectBestRouteActionPerformed(ActionEvent evt) {
		// declare variables
		int li_Index     = -1;

		// get cargo space and money
		int li_AvailableCargo = ((PositiveSpinnerModel) this.mo_SprCargo.getModel()).getValueAsInt();
		// The spinner values are read as ints from the models, not from the text fields, so the
		// search uses the values already committed to the spinners.
		int li_AvailableMoney = ((PositiveSpinnerModel) this.mo_SprMoney.getModel()).getValueAsInt();

		// deselect any selected route
		this.mo_TblTradeRoutes.getSelectionModel().clearSelection();

		// find best route
		li_Index = this.mo_DataParser.getBestTradeRoute(((ITradeRouteTableModel) this.mo_TblTradeRoutes.getModel()).getTradeRoutes(), li_AvailableMoney, li_AvailableCargo);

		// only if a trade route has been found
		if (li_Index != -1) {
			// display selected route
			this.mo_LblSelectedRouteDetails.setText(((ITradeRouteTableModel) this.mo_TblTradeRoutes.getModel()).getTradeRouteDetails(li_Index));
	
			// select route
			this.mo_TblTradeRoutes.setRowSelectionInterval(li_Index, li_Index);
	
			// scroll to route
			this.mo_TblTradeRoutes.scrollRectToVisible(new Rectangle(0, (this.mo_TblTradeRoutes.getRowHeight()* li_Index)	- (this.mo_ScrTradeRoutes.getHeight() / 2), this.mo_ScrTradeRoutes.getWidth(),	this.mo_ScrTradeRoutes.getHeight()));
		}

		// give focus to table
		this.mo_TblTradeRoutes.requestFocus();
	}

	private void mo_BtnCalculateActionPerformed(ActionEvent evt) {
		// is a calculation currently being executed
		if (mo_CalculationThread == null) {
			this.mo_LblStatus.setText("calculating trade routes - please wait...");

			// start or destination not set?
			if (this.mo_CbbStart.getSelectedIndex() == -1) {
				// The "please wait" text is overwritten at once when a selection is missing. The
				// return leaves the buttons enabled and starts no thread.
				this.mo_LblStatus.setText("no start selected...");
				return;
			} else if (this.mo_CbbTarget.getSelectedIndex() == -1) {
				this.mo_LblStatus.setText("no target selected...");
				return;
			}

			// disable interaction
			this.mo_BtnCalculate.setEnabled(false);
			// disable this button
			this.mo_BtnSelectBestRoute.setEnabled(false);
			// clear the current trade routes
			((ITradeRouteTableModel) this.mo_TblTradeRoutes.getModel()).clear();

			// prepare display
			this.mo_PgbCalculation.setVisible(true);
			this.mo_PgbCalculation.setValue(0);

			// set up and start calculation thread
			this.mo_CalculationThread = new CalculationThread(this);
			// Priority MIN_PRIORITY + 1 (2 on the 1 to 10 scale) keeps the calculation below
			// normal event handling.
			this.mo_CalculationThread.setPriority(Thread.MIN_PRIORITY+1);
			this.mo_CalculationThread.start();
		}
	}

	/**
	 * Computes the routes for the mode of its start from the selections and spinner values, and
	 * then hands them to the table model shown at its start and restores the controls on the event
	 * thread, so a mode switched meanwhile cannot mix the two. It is static and reaches the frame
	 * only through outer.
	 */
	static class CalculationThread extends Thread {
		/**
		 * The outer frame is held explicitly because the class is static. The mode and model are
		 * frozen at construction on the event thread.
		 */
		private final JavaCargoComputer outer;
		private final int mi_Mode;
		private final ITradeRouteTableModel mo_Model;

		CalculationThread(JavaCargoComputer outer) {
			this.outer = outer;
			// Later mode switches change outer.mi_TradeRouteMode, but this run keeps computing for
			// the mode it started with.
			this.mi_Mode = outer.mi_TradeRouteMode;
			this.mo_Model = (ITradeRouteTableModel) outer.mo_TblTradeRoutes.getModel();
		}

		/**
		 * Runs off the event thread. Any change to widgets is posted back with
		 * SwingUtilities.invokeLater.
		 */
		public void run() {
			int li_FilteredTradeRoutes = 0;
			Vector lv_TradeRoutes = new Vector();

			// clear existing cached data for the new calculation
			this.outer.mo_DataParser.clearCache();

			// get cargo space and money
			int li_AvailableMoney = ((PositiveSpinnerModel) this.outer.mo_SprMoney.getModel()).getValueAsInt();
			int li_AvailableCargo = ((PositiveSpinnerModel) this.outer.mo_SprCargo.getModel()).getValueAsInt();

			// clear current trade routes and calculate new
			switch (this.mi_Mode) {
			// In one-stop mode the parser fills lv_TradeRoutes in place and returns how many
			// routes the filter removed. The progress bar is passed in so the parser can advance
			// it.
			case JavaCargoComputer.NORMAL_ROUTES:
				// calculate trade routes in normal mode
				li_FilteredTradeRoutes = this.outer.mo_DataParser.calculateTradeRoutes(
						this.outer.mo_CbbStart.getSelectedItem().toString(),
						this.outer.mo_CbbTarget.getSelectedItem().toString(),
						lv_TradeRoutes,
						this.outer.mo_PgbCalculation);
				break;
			case JavaCargoComputer.MULTI_STOP_ROUTES:
				// check if cargo and money are available
				if (li_AvailableCargo == 0) {
					// The early exit has to undo what mo_BtnCalculateActionPerformed did: enable
					// the buttons, hide the progress bar and null the thread field. Otherwise
					// Calculate would stay blocked.
					SwingUtilities.invokeLater(() -> {
						this.outer.mo_LblStatus.setText("no cargo available...");
						// re-enable interface
						if (this.outer.mi_TradeRouteMode == JavaCargoComputer.NORMAL_ROUTES)
							this.outer.mo_BtnSelectBestRoute.setEnabled(true);
						this.outer.mo_BtnCalculate.setEnabled(true);
						this.outer.mo_PgbCalculation.setVisible(false);
						this.outer.mo_CalculationThread = null;
					});
					return;
				} else if (li_AvailableMoney == 0) {
					SwingUtilities.invokeLater(() -> {
						this.outer.mo_LblStatus.setText("no money available...");
						// re-enable interface
						if (this.outer.mi_TradeRouteMode == JavaCargoComputer.NORMAL_ROUTES)
							this.outer.mo_BtnSelectBestRoute.setEnabled(true);
						this.outer.mo_BtnCalculate.setEnabled(true);
						this.outer.mo_PgbCalculation.setVisible(false);
						this.outer.mo_CalculationThread = null;
					});
					return;
				}
	
				// Multi-stop creation returns a new vector and reports no filtered count, so the
				// status line shows 0 excluded.
				li_FilteredTradeRoutes = 0;
				lv_TradeRoutes = this.outer.mo_DataParser.createMultiStopTradeRoutes(
						this.outer.mo_CbbStart.getSelectedItem().toString(),
						this.outer.mo_CbbTarget.getSelectedItem().toString(),
						li_AvailableMoney,
						li_AvailableCargo,
						this.outer.mo_PgbCalculation);
				break;
			// Round-trip mode falls here with the empty vector. The table then gets no routes, and
			// the status reads "created 0 trade routes (0 excluded due to filter settings)".
			default:
				break;
			}

			// Effectively final copies are required for the lambda to capture the results.
			final Vector lv_Result = lv_TradeRoutes;
			final int li_Filtered = li_FilteredTradeRoutes;
			// Results go into the model captured at start, not into the model the table shows now.
			// The best-route button is enabled only if the current mode is one-stop. The thread
			// field is cleared last, so Calculate stays blocked until the results are in.
			SwingUtilities.invokeLater(() -> {
				// set created trade routes
				this.mo_Model.setTradeRoutes(lv_Result);

				// re-enable this button
				if (this.outer.mi_TradeRouteMode == JavaCargoComputer.NORMAL_ROUTES)
					this.outer.mo_BtnSelectBestRoute.setEnabled(true);
	
				// reenable buttons
				this.outer.mo_BtnCalculate.setEnabled(true);
	
				// hide progress bar
				this.outer.mo_PgbCalculation.setVisible(false);
	
				// print information about created trade routes
				this.outer.mo_LblStatus.setText(
						"created "
								+ lv_Result.size()
								+ " trade routes ("
								+ li_Filtered
								+ " excluded due to filter settings)");
	
				// set calculation thread to null
				this.outer.mo_CalculationThread = null;
			});
		}
	}

	private void mo_RBtnUniverseTargetActionPerformed(ActionEvent evt) {
		this.mo_CbbTarget.removeAllItems();
		// The whole universe is a single String item, and the box is disabled. The calculation
		// then passes "Universe" as the trade point name.
		this.mo_CbbTarget.addItem("Universe");
		this.mo_CbbTarget.setEnabled(false);
	}

	private void mo_RBtnTerritoryTargetActionPerformed(ActionEvent evt) {
		this.mo_CbbTarget.removeAllItems();
		// Collections.sort sorts the vector the parser returned in place, by the elements' natural
		// ordering, so its items must be Comparable.
		Vector lv_Territories = this.mo_DataParser.getTerritories();
		// sort by name
		Collections.sort(lv_Territories);
		for (int i = 0; i < lv_Territories.size(); i++) {
			// removeAllItems above cleared the old list, and addItem selects the first item added,
			// so the box ends up with its first sorted entry selected.
			this.mo_CbbTarget.addItem(lv_Territories.get(i));
		}
		this.mo_CbbTarget.setEnabled(true);
	}

	private void mo_RBtnSystemTargetActionPerformed(ActionEvent evt) {
		this.mo_CbbTarget.removeAllItems();
		// Same refill as for territories: clear, sort the parser's systems by natural order, and
		// add them one by one.
		Vector lv_Systems = this.mo_DataParser.getSystems();
		// sort by name
		Collections.sort(lv_Systems);
		for (int i = 0; i < lv_Systems.size(); i++) {
			this.mo_CbbTarget.addItem(lv_Systems.get(i));
		}
		this.mo_CbbTarget.setEnabled(true);
	}

	private void mo_RBtnBaseTargetActionPerformed(ActionEvent evt) {
		this.mo_CbbTarget.removeAllItems();
		// The bases are refilled the same way. The adjust and swap buttons depend on both boxes
		// producing the same order for the same kind.
		Vector lv_Bases = this.mo_DataParser.getBases();
		// sort by name
		Collections.sort(lv_Bases);
		for (int i = 0; i < lv_Bases.size(); i++) {
			this.mo_CbbTarget.addItem(lv_Bases.get(i));
		}
		this.mo_CbbTarget.setEnabled(true);
	}

	private void mo_RBtnUniverseStartActionPerformed(ActionEvent evt) {
		this.mo_CbbStart.removeAllItems();
		// Mirror of the destination's Universe handler: one String item with the box disabled.
		this.mo_CbbStart.addItem("Universe");
		this.mo_CbbStart.setEnabled(false);
	}

	private void mo_RBtnTerritoryStartActionPerformed(ActionEvent evt) {
		this.mo_CbbStart.removeAllItems();
		// The start box is refilled in the same sorted order as the destination box, so an index
		// means the same trade point in both.
		Vector lv_Territories = this.mo_DataParser.getTerritories();
		// sort by name
		Collections.sort(lv_Territories);
		for (int i = 0; i < lv_Territories.size(); i++) {
			this.mo_CbbStart.addItem(lv_Territories.get(i));
		}
		this.mo_CbbStart.setEnabled(true);
	}

	private void mo_RBtnSystemStartActionPerformed(ActionEvent evt) {
		this.mo_CbbStart.removeAllItems();
		// Same sorted refill for systems as on the destination side.
		Vector lv_Systems = this.mo_DataParser.getSystems();
		// sort by name
		Collections.sort(lv_Systems);
		for (int i = 0; i < lv_Systems.size(); i++) {
			this.mo_CbbStart.addItem(lv_Systems.get(i));
		}
		this.mo_CbbStart.setEnabled(true);
	}

	private void mo_RBtnBaseStartActionPerformed(ActionEvent evt) {
		this.mo_CbbStart.removeAllItems();
		// Same sorted refill for bases as on the destination side.
		Vector lv_Bases = this.mo_DataParser.getBases();
		// sort by name
		Collections.sort(lv_Bases);
		for (int i = 0; i < lv_Bases.size(); i++) {
			this.mo_CbbStart.addItem(lv_Bases.get(i));
		}
		this.mo_CbbStart.setEnabled(true);
	}

	/**
	 * Settings are saved only when "Save Settings On Exit" is checked. System.exit then ends the
	 * JVM, including a calculation thread that may still be running.
	 */
	final void exitForm(WindowEvent evt) {
		// auto save settings on close
		if (this.mo_CbmAutoSave.isSelected())
			this.saveSettings();
		
		// exit application
		System.exit(0);
	}

	public static void main(String[] args) {
		// Any Throwable from building the frame, such as a data import failure or a missing icon,
		// is printed, and the process exits with status -1.
		try {
			JavaCargoComputer lo_JavaCargoComputer = new JavaCargoComputer();
			lo_JavaCargoComputer.show();
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Mode codes are the same as in mo_BtnSwitchLocationsActionPerformed: 0 base, 1 system, 2
	 * territory, 3 universe. Other values are ignored.
	 */
	public void setStartMode(int ai_Mode) {
		switch (ai_Mode) {
		case 0:
			this.mo_RBtnBaseStart.doClick();
			break;
		case 1:
			this.mo_RBtnSystemStart.doClick();
			break;
		case 2:
			this.mo_RBtnTerritoryStart.doClick();
			break;
		case 3:
			this.mo_RBtnUniverseStart.doClick();
			break;
		}
	}

	/**
	 * The combo box holds trade point objects, so the name is resolved first. Call setStartMode
	 * beforehand so the box holds that kind, or no matching item is found.
	 */
	public void setStart(String as_Name) {
		this.mo_CbbStart.setSelectedItem(this.mo_DataParser.getTradePoint(as_Name));
	}

	/**
	 * Same codes as setStartMode, applied to the destination buttons, which refill mo_CbbTarget.
	 */
	public void setDestinationMode(int ai_Mode) {
		switch (ai_Mode) {
		case 0:
			this.mo_RBtnBaseTarget.doClick();
			break;
		case 1:
			this.mo_RBtnSystemTarget.doClick();
			break;
		case 2:
			this.mo_RBtnTerritoryTarget.doClick();
			break;
		case 3:
			this.mo_RBtnUniverseTarget.doClick();
			break;
		}
	}

	/**
	 * As with setStart, the destination box must already hold the resolved point's kind for the
	 * selection to apply.
	 */
	public void setDestination(String as_Name) {
		this.mo_CbbTarget.setSelectedItem(this.mo_DataParser.getTradePoint(as_Name));
	}

	/**
	 * A single popup menu instance is shared, which the table models can fill and show through
	 * this callback.
	 */
	public JPopupMenu getContextMenu() {
		return this.mo_PMnuTradeRoute;
	}

	public ITradePoint getTradePoint(String as_Name) {
		return mo_DataParser.getTradePoint(as_Name);
	}

	/**
	 * The table is the popup's invoker, so the x and y that mo_TblTradeRoutesMouseClicked passes
	 * to showContextMenu are in table coordinates.
	 */
	public Component getMenuInvoker() {
		return this.mo_TblTradeRoutes;
	}

	public void showMultiStopTradeRouteDetails(int ai_Index) {
		// get the selected multi stop trade route
		MultiStopTradeRoute lo_MultiStopTradeRoute = (MultiStopTradeRoute) this.mo_MultiStopTableModel.getTradeRoute(ai_Index);
		
		// set detail table model
		this.mo_MultiStopTradeRouteDialog.setMultiStopTradeRoute(lo_MultiStopTradeRoute);
		
		// show trade route details
		this.mo_MultiStopTradeRouteDialog.show();
	}

	public int getAvailableCargo() {
		// The value comes from the spinner model as an int, the same value the calculation thread
		// and best-route search use.
		return ((PositiveSpinnerModel) this.mo_SprCargo.getModel()).getValueAsInt();
	}

	public int getAvailableMoney() {
		return ((PositiveSpinnerModel) this.mo_SprMoney.getModel()).getValueAsInt();
	}

	/** defines the map mode menu items */
	private JRadioButtonMenuItem mo_RbmModeSinglePlayer;
	/** defines the map mode menu items */
	private JRadioButtonMenuItem mo_RbmModeMultiPlayer;
	/** defines the progress bar for the calculation */
	private JProgressBar mo_PgbCalculation;
	/** defines a menu item in the ships menu */
	private JMenuItem mo_MniShips;
	/** defines the popup menu for trade routes */
	private JPopupMenu mo_PMnuTradeRoute;
	/** defines the trade route filter menu */
	private JMenu mo_MnuFilter;
	/**
	 * Separates "Configure Filter" from the three hide check boxes in the filter menu.
	 */
	private JSeparator jSeparator5;
	private JMenuItem mo_MniSetFilter;
	private JMenuItem mo_MniLoadSettings;
	private JMenuItem mo_MniSaveSettings;
	private JCheckBoxMenuItem mo_CbmHideFactions;
	private JCheckBoxMenuItem mo_CbmHideCommodities;
	/**
	 * Read by exitForm to decide whether to save on close, and itself saved and restored under the
	 * AutoSave key.
	 */
	private JCheckBoxMenuItem mo_CbmAutoSave;
	private JCheckBoxMenuItem mo_CbmHideLength;
	private JRadioButton mo_RBtnSystemStart;
	private JSeparator jSeparator2;
	private JSeparator jSeparator4;
	private JScrollPane mo_ScrTradeRoutes;
	private JButton mo_BtnAdjustStart;
	private ButtonGroup mo_BtnGrpTarget;
	private JButton mo_BtnAdjustDestination;
	private JLabel mo_LblMoney;
	/**
	 * Enabled only in one-stop mode, and disabled while a calculation or a header sort runs.
	 */
	private JButton mo_BtnSelectBestRoute;
	/**
	 * Shows import time, calculation progress, result counts and missing selection messages.
	 */
	private JLabel mo_LblStatus;
	private JRadioButtonMenuItem mo_RbmMultiStop;
	private JRadioButtonMenuItem mo_RbmRoundTrip;
	private ButtonGroup mo_BtnGrpStart;
	private JRadioButton mo_RBtnUniverseTarget;
	private JRadioButton mo_RBtnTerritoryTarget;
	private JRadioButton mo_RBtnSystemTarget;
	private JRadioButton mo_RBtnBaseTarget;
	private JRadioButton mo_RBtnUniverseStart;
	private JRadioButton mo_RBtnTerritoryStart;
	private JRadioButtonMenuItem mo_RbmNormal;
	private JPanel mo_PnlSelectedRoute;
	private JLabel mo_LblSelectedRouteDetails;
	private JButton mo_BtnSwitchLocations;
	private JRadioButton mo_RBtnBaseStart;
	private JSeparator jSeparator3;
	private JLabel mo_LblCargo;
	private ButtonGroup mo_BtnGrpTradeRouteMode;
	private JLabel mo_LblSelectedRoute;
	/**
	 * Disabled from the start of a calculation until its result is posted back. Other handlers
	 * trigger it with doClick to recalculate.
	 */
	private JButton mo_BtnCalculate;
	private JSeparator jSeparator1;
	private JMenu mo_MnuFile;
	private JMenuBar mo_MnuMainMenu;
	private JMenuItem mo_MniShowMap;
	private JMenu mo_MnuShips;
	private JMenu mo_MnuTradeRoutes;
	private JPanel mo_PnlTarget;
	private ButtonGroup mo_BtnGrpMapMode;
	private JMenu mo_MnuMap;
	private JPanel mo_PnlSwitches;
	private JPanel mo_PnlStart;
	/**
	 * Holds trade point objects sorted by natural order, or the single String "Universe".
	 * saveSettings and the calculation use the selected item's toString.
	 */
	private JComboBox mo_CbbStart;
	private JComboBox mo_CbbTarget;
}
