/*
 * Shows the legs of one multi-stop trade route in a table, under a heading that names the route's
 * start and destination. The constructor builds the components first, then sets default money and
 * cargo values, colours, cell renderers and column widths. setMultiStopTradeRoute fills the two
 * name labels and hands the route to the table model. The Close button and the window's close box
 * both only hide the dialog, so the same instance and its model can be shown again.
 */
package freelancer.traderoutes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class MultiStopTradeRouteDialog extends JDialog {

    /**
     * Created as a field initializer, so it exists before the constructor body runs and
     * initComponents can give it to the table.
     */
    private MultiStopTradeRouteDetailsTableModel mo_Model = new MultiStopTradeRouteDetailsTableModel();
    private int mi_AvailableMoney;
    private int mi_AvailableCargo;
    private int mi_GridY;
    private JScrollPane mo_ScrTradeRoutes;
    private JLabel mo_LblMultiStopTradeRoute;
    private JLabel mo_LblStart;
    private JLabel mo_LblTo;
    private JButton mo_BtnClose;
    private JLabel mo_LblDestination;
    private JTable mo_TblMultiStopTradeRoute;

    public MultiStopTradeRouteDialog(Frame parent, boolean modal)
    {
        super(parent, modal);

        // Must run first: the lines below use the table and scroll pane it creates and would throw
        // NullPointerException before it.
        initComponents();

        // Defaults that stay in place until setAvailableMoney or setAvailableCargo is called.
        mi_AvailableMoney = 157000;
        mi_AvailableCargo = 80;

        getContentPane().setBackground(SystemColor.control);
        mo_ScrTradeRoutes.getViewport().setBackground(new Color(128,128,128));
        mo_TblMultiStopTradeRoute.getTableHeader().setBackground(SystemColor.control);

        // install cellrenderer
        mo_TblMultiStopTradeRoute.setDefaultRenderer(Integer.class, new TradeRouteCellRenderer());
        // Only Integer and Double columns get this renderer; columns of other classes keep the
        // JTable default.
        mo_TblMultiStopTradeRoute.setDefaultRenderer(Double.class, new TradeRouteCellRenderer());

        // define column-widths
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(2).setPreferredWidth(180);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(2).setMaxWidth(180);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(3).setMinWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(3).setMaxWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(4).setMinWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(4).setMaxWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(5).setMinWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(5).setMaxWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(6).setMinWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(6).setMaxWidth(60);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(7).setMinWidth(90);
        mo_TblMultiStopTradeRoute.getColumnModel().getColumn(7).setMaxWidth(90);
    }

    public void setMultiStopTradeRoute(MultiStopTradeRoute ao_MultiStopTradeRoute)
    {
        // Texts come from the first leg's start and the last leg's destination; with no legs both
        // are null and the labels show nothing.
        mo_LblStart.setText(ao_MultiStopTradeRoute.getStart());
        mo_LblDestination.setText(ao_MultiStopTradeRoute.getDestination());
        mo_Model.setMultiStopTradeRoute(ao_MultiStopTradeRoute);
    }

    public void setAvailableMoney(int ai_AvailableMoney)
    {
        mi_AvailableMoney = ai_AvailableMoney;
    }

    public void setAvailableCargo(int ai_AvailableCargo)
    {
        mi_AvailableCargo = ai_AvailableCargo;
    }

    private void initComponents()
    {
        mo_ScrTradeRoutes = new JScrollPane();
        mo_TblMultiStopTradeRoute = new JTable();
        mo_BtnClose = new JButton();
        mo_LblMultiStopTradeRoute = new JLabel();
        mo_LblStart = new JLabel();
        mo_LblTo = new JLabel();
        mo_LblDestination = new JLabel();

        // The table sits in row 1, spans four columns and takes all spare space (both weights
        // 1.0); Close sits in row 2, aligned right.
        getContentPane().setLayout(new GridBagLayout());

        setTitle("Multi-Stop-Trade-Route - Details");
        // Routes the window's close box through closeDialog, which hides rather than disposes the
        // dialog.
        addWindowListener(new DialogWindowAdapter(this));
        mo_TblMultiStopTradeRoute.setModel(mo_Model);
        mo_ScrTradeRoutes.setViewportView(mo_TblMultiStopTradeRoute);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_ScrTradeRoutes, gridBagConstraints);

        mo_BtnClose.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_BtnClose.setText("Close");
        mo_BtnClose.setOpaque(false);
        mo_BtnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mo_BtnCloseActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_BtnClose, gridBagConstraints);

        mo_LblMultiStopTradeRoute.setText("Multi-Stop-Trade-Route from");
        // The four heading labels get no explicit grid cell, so GridBagLayout places them by the
        // order they are added in.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblMultiStopTradeRoute, gridBagConstraints);

        mo_LblStart.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text, replaced by the start name when a route is set.
        mo_LblStart.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblStart, gridBagConstraints);

        mo_LblTo.setText("to");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblTo, gridBagConstraints);

        mo_LblDestination.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblDestination, gridBagConstraints);

        // pack sizes to the preferred size, but setSize then fixes the dialog at 800x300. The
        // location centres it: on a 1920x1080 screen it is placed at (560, 390).
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new Dimension(800, 300));
        setLocation((screenSize.width-800)/2,(screenSize.height-300)/2);
    }

    private void mo_BtnCloseActionPerformed(ActionEvent evt)
    {
        // Only hides the dialog; the dialog and its table model stay alive for the next route.
        setVisible(false);
    }

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt)
    {
        // Package-private so DialogWindowAdapter can call it; it behaves the same as the Close
        // button.
        setVisible(false);
    }
}
