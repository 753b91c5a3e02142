/*
 * Runs a modal Swing dialog in which the user moves faction and commodity names between an
 * available list and a filtered list, and picks a trade route length in a spinner. Callers should
 * call setAvailableFactions before setSelectedFactions, and the commodity setters in the same
 * order. The selected setter only moves names that are already in the available model and silently
 * drops any others. Each move inserts the name into the target model before the first element that
 * does not compare smaller, so a sorted target list stays sorted. After the dialog closes,
 * selectedOK reports whether OK was pressed, and the getters copy out the current list contents
 * and spinner value.
 */
package freelancer.filter;

import freelancer.PositiveSpinnerModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FilterDialog extends JDialog
{


    /**
     * The modal argument is passed to JDialog, but initComponents later calls setModal(true), so
     * the dialog always ends up modal.
     */
    public FilterDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        // Must run first: it creates every component, and the scroll pane and list calls below
        // would throw NullPointerException on null fields without it.
        initComponents();

        // colors
        getContentPane().setBackground(SystemColor.control);

        // The scroll bars are recoloured separately because the content pane background set above
        // does not reach them.
        mo_ScrAvailableCommodities.getVerticalScrollBar().setBackground( SystemColor.scrollbar );
        mo_ScrAvailableFactions.getVerticalScrollBar().setBackground( SystemColor.scrollbar );
        mo_ScrSelectedCommodities.getVerticalScrollBar().setBackground( SystemColor.scrollbar );
        mo_ScrSelectedFactions.getVerticalScrollBar().setBackground( SystemColor.scrollbar );

        // Each JList gets its own DefaultListModel, replacing the default model from
        // initComponents; the move methods edit these fields directly, and the lists repaint from
        // the model events.
        mo_AvailableFactionsModel = new DefaultListModel<>();
        mo_LstAvailableFactions.setModel(mo_AvailableFactionsModel);
        mo_SelectedFactionsModel = new DefaultListModel<>();
        mo_LstSelectedFactions.setModel(mo_SelectedFactionsModel);

        mo_AvailableCommoditiesModel = new DefaultListModel<>();
        mo_LstAvailableCommodities.setModel(mo_AvailableCommoditiesModel);
        mo_SelectedCommoditiesModel = new DefaultListModel<>();
        mo_LstSelectedCommodities.setModel(mo_SelectedCommoditiesModel);

        // Stays false unless the OK handler runs, so closing the window or pressing Cancel both
        // read as a cancel.
        mb_Result = false;
    }


    // factions

    private void addSelectedFaction( String as_Name )
    {
        // Acts only on names that are currently available. A name that was never offered, or one
        // already moved, makes removeElement return false, and the method does nothing. This keeps
        // a name from appearing in both lists or twice in one list.
        if (!mo_AvailableFactionsModel.removeElement(as_Name)) return;

        // Linear scan for the insertion point: it stops at the first element not smaller by
        // String.compareTo, which is case-sensitive, so uppercase sorts before lowercase. For
        // example, with selected [Alpha, Gamma] and name Beta, index 0 holds Alpha < Beta, so the
        // index becomes 1; Gamma is not smaller, so the scan stops and Beta is inserted at 1,
        // giving [Alpha, Beta, Gamma].
        int li_Index = 0;
        // look for sorted position
        while (li_Index < mo_SelectedFactionsModel.getSize() &&
              ((String) mo_SelectedFactionsModel.get(li_Index)).compareTo(as_Name) < 0) li_Index++;

        // When the name sorts after every element, including when the list is empty, the index
        // equals the size and the name is appended.
        if (li_Index == mo_SelectedFactionsModel.getSize()) mo_SelectedFactionsModel.addElement(as_Name);
        else mo_SelectedFactionsModel.insertElementAt(as_Name, li_Index);
    }


    /**
     * Mirror of addSelectedFaction that moves a name from the filtered list back into the
     * available list at its sorted place.
     */
    private void removeSelectedFaction( String as_Name )
    {
        // doesn't check the removal result
        mo_SelectedFactionsModel.removeElement(as_Name);

        // Same first-not-smaller scan as in addSelectedFaction, run over the available model. For
        // example, with available [Beta, Delta], the name Charlie stops at index 1 and yields
        // [Beta, Charlie, Delta].
        int li_Index = 0;
        // look for sorted position
        while (li_Index < mo_AvailableFactionsModel.getSize() &&
              ((String) mo_AvailableFactionsModel.get(li_Index)).compareTo(as_Name) < 0) li_Index++;

        if (li_Index == mo_AvailableFactionsModel.getSize()) mo_AvailableFactionsModel.addElement(as_Name);
        else mo_AvailableFactionsModel.insertElementAt(as_Name, li_Index);
    }


    /**
     * Always moves element 0. Each call removes that element, so the size shrinks by one and the
     * loop ends once the filtered list is empty.
     */
    private void removeAllSelectedFactions()
    {
        while (mo_SelectedFactionsModel.getSize() > 0)
            removeSelectedFaction( (String) mo_SelectedFactionsModel.get(0) );
    }


    /**
     * Replaces the available list with the given names in the given order, without sorting, so
     * sorted insertion later only keeps the order if the input was sorted. Elements must be
     * Strings, because the later move scans cast them. The filtered list is left untouched.
     */
    public void setAvailableFactions( Vector av_FactionNames )
    {
        mo_AvailableFactionsModel.clear();
        for (int i = 0; i < av_FactionNames.size(); i++)
            mo_AvailableFactionsModel.addElement( av_FactionNames.get(i) );
    }


    /**
     * Clears the filtered list without returning its old names to the available list, then moves
     * each given name through addSelectedFaction. For this reason the available list must already
     * be filled: a name missing from it is skipped.
     */
    public void setSelectedFactions( Vector av_FactionNames )
    {
        mo_SelectedFactionsModel.clear();
        for (int i = 0; i < av_FactionNames.size(); i++)
            addSelectedFaction( (String) av_FactionNames.get(i) );
    }


    /**
     * Builds a new Vector on each call, so changes the caller makes to the result do not touch the
     * list model. The order is the current display order.
     */
    public Vector getAvailableFactions()
    {
        Vector lv_FactionNames = new Vector();
        for (int i = 0; i < mo_AvailableFactionsModel.getSize(); i++)
            lv_FactionNames.add( mo_AvailableFactionsModel.get(i) );
        return lv_FactionNames;
    }


    /**
     * Returns a fresh copy of the filtered factions in display order. A caller would normally read
     * this only after selectedOK returns true.
     */
    public Vector getSelectedFactions()
    {
        Vector lv_FactionNames = new Vector();
        for (int i = 0; i < mo_SelectedFactionsModel.getSize(); i++)
            lv_FactionNames.add( mo_SelectedFactionsModel.get(i) );
        return lv_FactionNames;
    }


    // commodities


    private void addSelectedCommodity( String as_Name )
    {
        // Same rule as for factions: only a name present in the available commodity model is
        // moved, so unknown and duplicate names are ignored.
        if (!mo_AvailableCommoditiesModel.removeElement(as_Name)) return;

        // Finds the first filtered commodity that does not compare smaller than the name and
        // inserts there, keeping a sorted list sorted.
        int li_Index = 0;
        // look for sorted position
        while (li_Index < mo_SelectedCommoditiesModel.getSize() &&
              ((String) mo_SelectedCommoditiesModel.get(li_Index)).compareTo(as_Name) < 0) li_Index++;

        if (li_Index == mo_SelectedCommoditiesModel.getSize()) mo_SelectedCommoditiesModel.addElement(as_Name);
        else mo_SelectedCommoditiesModel.insertElementAt(as_Name, li_Index);
    }


    /**
     * Moves a commodity name back into the available commodity model at its first-not-smaller
     * position.
     */
    private void removeSelectedCommodity( String as_Name )
    {
        // doesn't check the removal result
        mo_SelectedCommoditiesModel.removeElement(as_Name);

        // Same linear sorted-position scan as in removeSelectedFaction, over the available
        // commodity model.
        int li_Index = 0;
        // look for sorted position
        while (li_Index < mo_AvailableCommoditiesModel.getSize() &&
              ((String) mo_AvailableCommoditiesModel.get(li_Index)).compareTo(as_Name) < 0) li_Index++;

        if (li_Index == mo_AvailableCommoditiesModel.getSize()) mo_AvailableCommoditiesModel.addElement(as_Name);
        else mo_AvailableCommoditiesModel.insertElementAt(as_Name, li_Index);
    }


    /**
     * Drains the filtered commodity list by always moving element 0 until the size reaches zero.
     */
    private void removeAllSelectedCommodities()
    {
        while (mo_SelectedCommoditiesModel.getSize() > 0)
            removeSelectedCommodity( (String) mo_SelectedCommoditiesModel.get(0) );
    }


    /**
     * Loads the available commodities in the given order without sorting and does not touch the
     * filtered commodity list. Elements must be Strings for the later casts.
     */
    public void setAvailableCommodities( Vector av_CommodityNames )
    {
        mo_AvailableCommoditiesModel.clear();
        for (int i = 0; i < av_CommodityNames.size(); i++)
            mo_AvailableCommoditiesModel.addElement( av_CommodityNames.get(i) );
    }


    /**
     * Requires setAvailableCommodities first, because each name is moved out of the available
     * model and names not found there are dropped.
     */
    public void setSelectedCommodities( Vector av_CommodityNames )
    {
        mo_SelectedCommoditiesModel.clear();
        for (int i = 0; i < av_CommodityNames.size(); i++)
            addSelectedCommodity( (String) av_CommodityNames.get(i) );
    }


    /**
     * Copies the available commodity model into a new Vector in display order.
     */
    public Vector getAvailableCommodities()
    {
        Vector lv_CommodityNames = new Vector();
        for (int i = 0; i < mo_AvailableCommoditiesModel.getSize(); i++)
            lv_CommodityNames.add( mo_AvailableCommoditiesModel.get(i) );
        return lv_CommodityNames;
    }


    /**
     * Copies the filtered commodity model into a new Vector in display order.
     */
    public Vector getSelectedCommodities()
    {
        Vector lv_CommodityNames = new Vector();
        for (int i = 0; i < mo_SelectedCommoditiesModel.getSize(); i++)
            lv_CommodityNames.add( mo_SelectedCommoditiesModel.get(i) );
        return lv_CommodityNames;
    }


    // length


    public void setTradeRouteLength( int ai_Length ) { mo_SprLength.setValue( String.valueOf(ai_Length) ); }
    /**
     * The cast only holds because initComponents installs a PositiveSpinnerModel on the spinner.
     * Replacing that model with another type would make this getter throw ClassCastException.
     */
    public int getTradeRouteLength() { return ((PositiveSpinnerModel) mo_SprLength.getModel()).getValueAsInt(); }


    /**
     * True only after OK was pressed. Read it after the modal dialog returns to decide whether the
     * getters hold accepted settings.
     */
    public boolean selectedOK() { return mb_Result; }


    /**
     * Builds and lays out every component and wires each listener to a private handler. The
     * content pane grid holds the factions panel in row 0, commodities in row 1 and length in row
     * 2, each spanning three columns, with OK and Cancel in row 4.
     */
    private void initComponents()
    {
        mo_BtnOK = new JButton();
        mo_BtnCancel = new JButton();
        mo_PnlFactions = new JPanel();
        mo_LblAvailableFactions = new JLabel();
        mo_LblSelectedFactions = new JLabel();
        mo_BtnAddFaction = new JButton();
        mo_BtnRemoveFaction = new JButton();
        mo_BtnRemoveAllFactions = new JButton();
        mo_ScrAvailableFactions = new JScrollPane();
        mo_LstAvailableFactions = new JList();
        mo_ScrSelectedFactions = new JScrollPane();
        mo_LstSelectedFactions = new JList();
        mo_PnlCommodities = new JPanel();
        mo_LblAvailableCommodities = new JLabel();
        mo_LblSelectedCommodities = new JLabel();
        mo_BtnAddCommodity = new JButton();
        mo_BtnRemoveCommodity = new JButton();
        mo_BtnRemoveAllCommodities = new JButton();
        mo_ScrAvailableCommodities = new JScrollPane();
        mo_LstAvailableCommodities = new JList();
        mo_ScrSelectedCommodities = new JScrollPane();
        mo_LstSelectedCommodities = new JList();
        mo_PnlLength = new JPanel();
        mo_LblLengthStart = new JLabel();
        mo_SprLength = new JSpinner();
        mo_LblLengthEnd = new JLabel();

        getContentPane().setLayout(new GridBagLayout());

        setTitle("Trade Route Filter Settings");
        setBackground(SystemColor.activeCaptionBorder);
        // Forces the dialog to be modal whatever the constructor was given, so making it visible
        // blocks the caller until closeDialog hides it.
        setModal(true);
        setResizable(false);
        // Closing the window goes through closeDialog without setting mb_Result, so it counts as a
        // cancel.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        mo_BtnOK.setBackground(SystemColor.control);
        mo_BtnOK.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnOK.setText("OK");
        mo_BtnOK.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnOK.setMaximumSize(new Dimension(75, 23));
        mo_BtnOK.setMinimumSize(new Dimension(75, 23));
        mo_BtnOK.setPreferredSize(new Dimension(75, 23));
        mo_BtnOK.setSelected(true);
        mo_BtnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnOKActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        // OK sits in column 0 anchored east and Cancel in column 2 anchored west. Both have
        // weightx 1, so the pair meets around the empty middle column.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_BtnOK, gridBagConstraints);

        mo_BtnCancel.setBackground(SystemColor.control);
        mo_BtnCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnCancel.setText("Cancel");
        mo_BtnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnCancel.setMaximumSize(new Dimension(75, 23));
        mo_BtnCancel.setMinimumSize(new Dimension(75, 23));
        mo_BtnCancel.setPreferredSize(new Dimension(75, 23));
        mo_BtnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnCancelActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_BtnCancel, gridBagConstraints);

        mo_PnlFactions.setLayout(new GridBagLayout());

        mo_PnlFactions.setBackground(SystemColor.control);
        mo_PnlFactions.setBorder(new TitledBorder(null, " Factions ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
        mo_LblAvailableFactions.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblAvailableFactions.setText("Available Factions");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_LblAvailableFactions, gridBagConstraints);

        mo_LblSelectedFactions.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblSelectedFactions.setText("Filtered Factions");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_LblSelectedFactions, gridBagConstraints);

        mo_BtnAddFaction.setBackground(SystemColor.control);
        mo_BtnAddFaction.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnAddFaction.setText(">");
        mo_BtnAddFaction.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnAddFaction.setMaximumSize(new Dimension(23, 23));
        mo_BtnAddFaction.setMinimumSize(new Dimension(23, 23));
        mo_BtnAddFaction.setPreferredSize(new Dimension(23, 23));
        // The add and remove buttons start disabled; the list selection handlers enable them. The
        // remove-all buttons are never disabled.
        mo_BtnAddFaction.setEnabled(false);
        mo_BtnAddFaction.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnAddFactionActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Add is anchored south in row 1 and remove-all north in row 3, both with weighty 1, so
        // the three arrow buttons gather around row 2 between the two lists.
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_BtnAddFaction, gridBagConstraints);

        mo_BtnRemoveFaction.setBackground(SystemColor.control);
        mo_BtnRemoveFaction.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnRemoveFaction.setText("<");
        mo_BtnRemoveFaction.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnRemoveFaction.setMaximumSize(new Dimension(23, 23));
        mo_BtnRemoveFaction.setMinimumSize(new Dimension(23, 23));
        mo_BtnRemoveFaction.setPreferredSize(new Dimension(23, 23));
        mo_BtnRemoveFaction.setEnabled(false);
        mo_BtnRemoveFaction.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnRemoveFactionActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_BtnRemoveFaction, gridBagConstraints);

        mo_BtnRemoveAllFactions.setBackground(SystemColor.control);
        mo_BtnRemoveAllFactions.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnRemoveAllFactions.setText("<<");
        mo_BtnRemoveAllFactions.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnRemoveAllFactions.setMaximumSize(new Dimension(23, 23));
        mo_BtnRemoveAllFactions.setMinimumSize(new Dimension(23, 23));
        mo_BtnRemoveAllFactions.setPreferredSize(new Dimension(23, 23));
        mo_BtnRemoveAllFactions.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnRemoveAllFactionsActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_BtnRemoveAllFactions, gridBagConstraints);

        mo_ScrAvailableFactions.setMinimumSize(new Dimension(250, 200));
        mo_ScrAvailableFactions.setPreferredSize(new Dimension(250, 200));
        mo_LstAvailableFactions.setFont(new Font("Dialog", Font.PLAIN, 12));
        // A selection in the available list enables the add button through
        // mo_LstAvailableFactionsValueChanged.
        mo_LstAvailableFactions.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                mo_LstAvailableFactionsValueChanged(evt);
            }
        });

        mo_ScrAvailableFactions.setViewportView(mo_LstAvailableFactions);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Each list spans rows 1 to 3 so that it runs alongside the whole column of arrow buttons,
        // and fill BOTH with weights of 1 lets it take up the spare space.
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_ScrAvailableFactions, gridBagConstraints);

        mo_ScrSelectedFactions.setMinimumSize(new Dimension(250, 200));
        mo_ScrSelectedFactions.setPreferredSize(new Dimension(250, 200));
        mo_LstSelectedFactions.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LstSelectedFactions.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                mo_LstSelectedFactionsValueChanged(evt);
            }
        });

        mo_ScrSelectedFactions.setViewportView(mo_LstSelectedFactions);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlFactions.add(mo_ScrSelectedFactions, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_PnlFactions, gridBagConstraints);

        mo_PnlCommodities.setLayout(new GridBagLayout());

        mo_PnlCommodities.setBackground(SystemColor.control);
        mo_PnlCommodities.setBorder(new TitledBorder(null, " Commodities ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
        mo_LblAvailableCommodities.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblAvailableCommodities.setText("Available Commodities");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_LblAvailableCommodities, gridBagConstraints);

        mo_LblSelectedCommodities.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblSelectedCommodities.setText("Filtered Commodities");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_LblSelectedCommodities, gridBagConstraints);

        mo_BtnAddCommodity.setBackground(SystemColor.control);
        mo_BtnAddCommodity.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnAddCommodity.setText(">");
        mo_BtnAddCommodity.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnAddCommodity.setMaximumSize(new Dimension(23, 23));
        mo_BtnAddCommodity.setMinimumSize(new Dimension(23, 23));
        mo_BtnAddCommodity.setPreferredSize(new Dimension(23, 23));
        mo_BtnAddCommodity.setEnabled(false);
        mo_BtnAddCommodity.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnAddCommodityActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_BtnAddCommodity, gridBagConstraints);

        mo_BtnRemoveCommodity.setBackground(SystemColor.control);
        mo_BtnRemoveCommodity.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnRemoveCommodity.setText("<");
        mo_BtnRemoveCommodity.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnRemoveCommodity.setMaximumSize(new Dimension(23, 23));
        mo_BtnRemoveCommodity.setMinimumSize(new Dimension(23, 23));
        mo_BtnRemoveCommodity.setPreferredSize(new Dimension(23, 23));
        mo_BtnRemoveCommodity.setEnabled(false);
        mo_BtnRemoveCommodity.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnRemoveCommodityActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_BtnRemoveCommodity, gridBagConstraints);

        mo_BtnRemoveAllCommodities.setBackground(SystemColor.control);
        mo_BtnRemoveAllCommodities.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnRemoveAllCommodities.setText("<<");
        mo_BtnRemoveAllCommodities.setBorder(new BevelBorder(BevelBorder.RAISED));
        mo_BtnRemoveAllCommodities.setMaximumSize(new Dimension(23, 23));
        mo_BtnRemoveAllCommodities.setMinimumSize(new Dimension(23, 23));
        mo_BtnRemoveAllCommodities.setPreferredSize(new Dimension(23, 23));
        mo_BtnRemoveAllCommodities.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                mo_BtnRemoveAllCommoditiesActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_BtnRemoveAllCommodities, gridBagConstraints);

        mo_ScrAvailableCommodities.setMinimumSize(new Dimension(250, 200));
        mo_ScrAvailableCommodities.setPreferredSize(new Dimension(250, 200));
        mo_LstAvailableCommodities.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LstAvailableCommodities.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                mo_LstAvailableCommoditiesValueChanged(evt);
            }
        });

        mo_ScrAvailableCommodities.setViewportView(mo_LstAvailableCommodities);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_ScrAvailableCommodities, gridBagConstraints);

        mo_ScrSelectedCommodities.setMinimumSize(new Dimension(250, 200));
        mo_ScrSelectedCommodities.setPreferredSize(new Dimension(250, 200));
        mo_LstSelectedCommodities.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LstSelectedCommodities.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                mo_LstSelectedCommoditiesValueChanged(evt);
            }
        });

        mo_ScrSelectedCommodities.setViewportView(mo_LstSelectedCommodities);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlCommodities.add(mo_ScrSelectedCommodities, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_PnlCommodities, gridBagConstraints);

        mo_PnlLength.setLayout(new GridBagLayout());

        mo_PnlLength.setBackground(SystemColor.control);
        mo_PnlLength.setBorder(new TitledBorder(null, " Trade Route Length", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
        mo_LblLengthStart.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblLengthStart.setText("Filter trade routes that contain more than");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlLength.add(mo_LblLengthStart, gridBagConstraints);

        mo_SprLength.setFont(new Font("Dialog", Font.PLAIN, 12));
        // getTradeRouteLength depends on the spinner keeping this model type.
        mo_SprLength.setModel(new PositiveSpinnerModel(1, 1, 43));
        mo_SprLength.setPreferredSize(new Dimension(40, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        mo_PnlLength.add(mo_SprLength, gridBagConstraints);

        mo_LblLengthEnd.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblLengthEnd.setText("systems");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mo_PnlLength.add(mo_LblLengthEnd, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_PnlLength, gridBagConstraints);

        // pack computes the layout, then setSize replaces the packed size with a fixed 500 by 500.
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new Dimension(500, 500));
        // Centres the dialog on the screen. For example, on a 1920 by 1080 screen it is placed at
        // (710, 290).
        setLocation((screenSize.width-500)/2,(screenSize.height-500)/2);
    }


    /**
     * Only enables the remove button, even when the selection is cleared. The button is disabled
     * again after a move in mo_BtnRemoveFactionActionPerformed.
     */
    private void mo_LstSelectedFactionsValueChanged(ListSelectionEvent evt)
    {
        if (mo_LstSelectedFactions.getSelectedIndex() != -1) mo_BtnRemoveFaction.setEnabled(true);
    }


    /**
     * Enables the commodity remove button once an item is selected in the filtered list. It is
     * disabled only after a remove.
     */
    private void mo_LstSelectedCommoditiesValueChanged(ListSelectionEvent evt)
    {
        if (mo_LstSelectedCommodities.getSelectedIndex() != -1) mo_BtnRemoveCommodity.setEnabled(true);
    }


    /**
     * Enables the commodity add button when an available item is selected.
     */
    private void mo_LstAvailableCommoditiesValueChanged(ListSelectionEvent evt)
    {
        if (mo_LstAvailableCommodities.getSelectedIndex() != -1) mo_BtnAddCommodity.setEnabled(true);
    }


    /**
     * Enables the faction add button when an available faction is selected.
     */
    private void mo_LstAvailableFactionsValueChanged(ListSelectionEvent evt)
    {
        if (mo_LstAvailableFactions.getSelectedIndex() != -1) mo_BtnAddFaction.setEnabled(true);
    }


    /**
     * Remove-all needs no selection, so no button state is changed here.
     */
    private void mo_BtnRemoveAllCommoditiesActionPerformed(ActionEvent evt)
    {
        removeAllSelectedCommodities();
    }


    private void mo_BtnRemoveCommodityActionPerformed(ActionEvent evt)
    {
        // Moves every selected item, not just one. getSelectedValue returns the first selected
        // item, and moving it deletes it from this list's model, which drops it from the
        // selection. The loop repeats until the selection is empty.
        while (mo_LstSelectedCommodities.getSelectedIndex() != -1)
            removeSelectedCommodity( (String) mo_LstSelectedCommodities.getSelectedValue() );
        // The selection is now empty, so the button is disabled until a new selection enables it.
        mo_BtnRemoveCommodity.setEnabled(false);
    }


    private void mo_BtnAddCommodityActionPerformed(ActionEvent evt)
    {
        // Moves each selected available commodity in turn. The loop ends once moving the items has
        // emptied the list's selection.
        while (mo_LstAvailableCommodities.getSelectedIndex() != -1)
            addSelectedCommodity( (String) mo_LstAvailableCommodities.getSelectedValue() );
        mo_BtnAddCommodity.setEnabled(false);
    }


    /**
     * Returns every filtered faction to the available list at its sorted place.
     */
    private void mo_BtnRemoveAllFactionsActionPerformed(ActionEvent evt)
    {
        removeAllSelectedFactions();
    }


    /**
     * Same drain-the-selection loop as for commodities, applied to the filtered factions.
     */
    private void mo_BtnRemoveFactionActionPerformed(ActionEvent evt)
    {
        while (mo_LstSelectedFactions.getSelectedIndex() != -1)
            removeSelectedFaction( (String) mo_LstSelectedFactions.getSelectedValue() );
        mo_BtnRemoveFaction.setEnabled(false);
    }


    /**
     * Moves each selected available faction into the filtered list, then disables the button
     * because nothing is left selected.
     */
    private void mo_BtnAddFactionActionPerformed(ActionEvent evt)
    {
        while (mo_LstAvailableFactions.getSelectedIndex() != -1)
            addSelectedFaction( (String) mo_LstAvailableFactions.getSelectedValue() );
        mo_BtnAddFaction.setEnabled(false);
    }


    /**
     * Reuses closeDialog with a synthetic event; closeDialog ignores its argument, and mb_Result
     * stays false.
     */
    private void mo_BtnCancelActionPerformed(ActionEvent evt)
    {
        closeDialog(new WindowEvent(this, 0));
    }


    private void mo_BtnOKActionPerformed(ActionEvent evt)
    {
        // The flag is set before hiding, because hiding a modal dialog returns control to the code
        // that showed it, which may read selectedOK at once.
        mb_Result = true;
        closeDialog(new WindowEvent(this, 0));
    }


    /**
     * Closes the dialog
     */
    final void closeDialog(WindowEvent evt)
    {
        // Hiding the dialog releases the blocked modal caller, and dispose frees its native window
        // resources. The list models remain readable through the getters afterwards.
        setVisible(false);
        dispose();
    }


    /**
    * @param args the command line arguments
    */
    public static void main(String args[])
    {
        // Opens the dialog alone with empty lists and a hidden owner frame. Because it is modal,
        // the call blocks until the dialog closes.
        new FilterDialog(new JFrame(), true).show();
    }


    // data
    private boolean mb_Result;

    /**
     * Raw-typed models shared between the JLists and the move methods. Their elements are cast to
     * String when read, so they must hold only Strings.
     */
    private DefaultListModel mo_AvailableFactionsModel;
    private DefaultListModel mo_SelectedFactionsModel;
    private DefaultListModel mo_AvailableCommoditiesModel;
    private DefaultListModel mo_SelectedCommoditiesModel;

    // components
    private JButton mo_BtnRemoveFaction;
    /**
     * The component fields are assigned in initComponents and stay null until the constructor has
     * called it.
     */
    private JScrollPane mo_ScrAvailableCommodities;
    private JList mo_LstSelectedFactions;
    private JList mo_LstAvailableFactions;
    private JList mo_LstSelectedCommodities;
    private JButton mo_BtnCancel;
    private JButton mo_BtnOK;
    private JPanel mo_PnlFactions;
    private JPanel mo_PnlLength;
    private JLabel mo_LblLengthEnd;
    private JSpinner mo_SprLength;
    private JList mo_LstAvailableCommodities;
    private JButton mo_BtnRemoveAllFactions;
    private JButton mo_BtnRemoveAllCommodities;
    private JLabel mo_LblAvailableFactions;
    private JButton mo_BtnAddFaction;
    private JButton mo_BtnAddCommodity;
    private JScrollPane mo_ScrSelectedCommodities;
    private JScrollPane mo_ScrSelectedFactions;
    private JScrollPane mo_ScrAvailableFactions;
    private JLabel mo_LblLengthStart;
    private JLabel mo_LblSelectedFactions;
    private JPanel mo_PnlCommodities;
    private JLabel mo_LblSelectedCommodities;
    private JButton mo_BtnRemoveCommodity;
    private JLabel mo_LblAvailableCommodities;

}
