/*
 * Shows a fixed-size dialog with a universe map and labels naming the chosen start and destination
 * trade points. Callers set the DataParser and both names, then call updateMap, which refreshes
 * the labels and repaints. The nested MapCanvas reads those names and the parser straight from the
 * dialog. It asks for a route between the two points' parents and draws it in red over the map
 * image. Nothing is drawn over the image until both names are set.
 */
package freelancer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MapDialog extends JDialog {

    /**
     * Stays null until setStart is called, and while it or ms_Destination is null, labels and
     * route are left as they are.
     */
    private String ms_Start;
    private String ms_Destination;
    private MapCanvas mo_MapCanvas;
    /**
     * Must be set before updateMap, or before a paint with both names set, because both use it
     * directly.
     */
    private DataParser mo_DataParser = null;

    public MapDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setBackground(SystemColor.control);
        getContentPane().setBackground(SystemColor.control);
        setLocation(0, 50);
        // Created after initComponents, since it is added to mo_PnlMap, which initComponents
        // creates.
        mo_MapCanvas = new MapCanvas(this);
        mo_PnlMap.add(mo_MapCanvas);
        // Matches the fixed 372 by 373 size of mo_PnlMap.
        mo_MapCanvas.setBounds(0, 0, 372, 373);
    }

    /**
     * Sets the trade point that should be handled as start of the trade route.
     *
     * @param as_SystemName the name of the trade point.
     */
    public void setStart(String as_SystemName) {
        ms_Start = as_SystemName;
    }

    /**
     * Sets the trade point that should be handled as destination of the trade route.
     *
     * @param as_SystemName the name of the trade point.
     */
    public void setDestination(String as_SystemName) {
        ms_Destination = as_SystemName;
    }

    /**
     * Updates the start and destination labels and repaints the map.
     */
    public void updateMap() {
        // Each name is looked up in the parser to show its parent in brackets: a point A whose
        // parent is B shows as "A (B)".
        if ((ms_Start != null) && (ms_Destination != null)) {
            mo_LblStart.setText(ms_Start + " (" + mo_DataParser.getTradePoint(ms_Start).getParent() + ")");
            mo_LblDestination.setText(ms_Destination + " (" + mo_DataParser.getTradePoint(ms_Destination).getParent() + ")");
            // Paints at once onto the canvas's current Graphics instead of requesting a repaint,
            // then disposes that Graphics because it was obtained here.
            Graphics lo_Graphics = mo_MapCanvas.getGraphics();
            mo_MapCanvas.paint(lo_Graphics);
            lo_Graphics.dispose();
        }
    }

    /**
     * Sets the DataParser object.
     *
     * @param ao_DataParser
     */
    public void setDataParser(DataParser ao_DataParser) {
        mo_DataParser = ao_DataParser;
    }

    /**
     * Static nested canvas that is given the dialog explicitly. Being nested, it can read the
     * dialog's private names and parser while painting.
     */
    static class MapCanvas extends Canvas {
        private Image mo_MapImage;
        private final MapDialog owner;

        public MapCanvas(final MapDialog owner) {
            this.owner = owner;
            mo_MapImage = new ImageIcon(getClass().getResource("/freelancer/images/map.jpg")).getImage();
        }

        public void paint(Graphics ao_Graphics) {
            Point lo_Destination = null;
            // The image goes down first, so the route, dots and labels are drawn over it.
            ao_Graphics.drawImage(mo_MapImage, 0, 0, this);

            if ((owner.ms_Start != null) && (owner.ms_Destination != null)) {
                ao_Graphics.setColor(Color.RED);
                // The route runs between the parents of the two trade points, not the points
                // themselves. It is an ordered Vector whose entries are mapped to Points by
                // getPositions.
                Vector lv_Route = owner.mo_DataParser.calcRoute((owner.mo_DataParser.getTradePoint(owner.ms_Start)).getParent(), (owner.mo_DataParser.getTradePoint(owner.ms_Destination)).getParent());
                // An unreachable destination has no route to draw.
                if (lv_Route.isEmpty())
                    return;
                Point lo_Start = (Point) owner.mo_DataParser.getPositions().get(lv_Route.get(0));
                // A 7 by 7 oval at x-3, y-3 is centred on the point: a point at (100, 50) gives a
                // dot covering 97 to 103 and 47 to 53.
                ao_Graphics.fillOval(lo_Start.x-3, lo_Start.y-3, 7, 7);

                // Each step joins the previous point to the next and dots the next, so a route of
                // n entries draws n-1 lines.
                for (int i=1; i < lv_Route.size(); i++) {
                    lo_Destination = (Point) owner.mo_DataParser.getPositions().get(lv_Route.get(i));
                    ao_Graphics.drawLine(lo_Start.x, lo_Start.y, lo_Destination.x, lo_Destination.y);
                    ao_Graphics.fillOval(lo_Destination.x-3, lo_Destination.y-3, 7, 7);
                    lo_Start = lo_Destination;
                }

                // lo_Start has moved along the route, so it is read again from the first entry to
                // place the start label.
                lo_Start = (Point) owner.mo_DataParser.getPositions().get(lv_Route.get(0));
                showName(ao_Graphics, owner.mo_DataParser.getTradePoint(owner.ms_Start).getParent(), lo_Start.x + 5, lo_Start.y + 5);
                // lo_Destination stays null for a single-entry route, and then only the start
                // label is drawn.
                if (lo_Destination != null) {
                    showName(ao_Graphics, owner.mo_DataParser.getTradePoint(owner.ms_Destination).getParent(), lo_Destination.x + 5, lo_Destination.y + 5);
                }
            }
        }

        /**
         * Draws the name in a box with the info background and a black border, 4 pixels wider than
         * the text and 18 pixels high, with its top-left corner at the given point.
         */
        private void showName(Graphics ao_Graphics, String as_Name, int ai_X, int ai_Y) {
            Color lo_Color = ao_Graphics.getColor();
            int li_Width = ao_Graphics.getFontMetrics().stringWidth(as_Name) + 4;
            // Keep the label inside the canvas
            if (ai_X + li_Width > (owner.mo_MapCanvas.getSize().width-5)) {
                // On a 372-wide canvas, a 60-wide box at x 330 would end at 390, past 367, so it
                // moves to 372 - 60 - 5 = 307.
                ai_X = owner.mo_MapCanvas.getSize().width - li_Width - 5;
            }
            ao_Graphics.setColor(SystemColor.info);
            ao_Graphics.fillRect(ai_X, ai_Y, li_Width, 18);
            ao_Graphics.setColor(Color.BLACK);
            ao_Graphics.drawRect(ai_X, ai_Y, li_Width, 18);
            // The text starts 2 pixels in, centring it in the 4 extra pixels of width, and its
            // baseline sits 14 pixels below the box top.
            ao_Graphics.drawString(as_Name, ai_X + 2, ai_Y + 14);
            ao_Graphics.setColor(lo_Color);
        }
    }

    /**
     * The map panel spans both columns of row 0. The From and To captions sit in column 0 of rows
     * 1 and 2, and the name labels take column 1 with all spare width.
     */
    private void initComponents() {
        mo_LblFrom = new JLabel();
        mo_LblStart = new JLabel();
        mo_LblTo = new JLabel();
        mo_LblDestination = new JLabel();
        mo_PnlMap = new JPanel();
        GridBagConstraints gridBagConstraints;

        getContentPane().setLayout(new GridBagLayout());

        setTitle("Universe Map");
        setResizable(false);
        addWindowListener(new CloseDialogListener(this));

        mo_LblFrom.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblFrom.setText("From");
        mo_LblFrom.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblFrom, gridBagConstraints);

        mo_LblStart.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblStart.setText("not selected");
        mo_LblStart.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblStart, gridBagConstraints);

        mo_LblTo.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblTo.setText("To");
        mo_LblTo.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblTo, gridBagConstraints);

        mo_LblDestination.setFont(new Font("Dialog", Font.PLAIN, 12));
        mo_LblDestination.setText("not selected");
        mo_LblDestination.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_LblDestination, gridBagConstraints);

        mo_PnlMap.setBackground(SystemColor.control);
        // All three sizes are 372 by 373, matching the canvas bounds set in the constructor.
        mo_PnlMap.setMaximumSize(new Dimension(372, 373));
        mo_PnlMap.setMinimumSize(new Dimension(372, 373));
        mo_PnlMap.setPreferredSize(new Dimension(372, 373));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mo_PnlMap, gridBagConstraints);

        pack();
    }

    /**
     * Hides the dialog first, then releases its window resources.
     */
    final void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The dialog is modal, so show blocks until it is closed. No parser is needed because no
        // names are set, so paint draws only the image.
        new MapDialog(new javax.swing.JFrame(), true).show();
        System.exit(0);
    }

    private JLabel mo_LblFrom;
    private JPanel mo_PnlMap;
    private JLabel mo_LblStart;
    private JLabel mo_LblTo;
    private JLabel mo_LblDestination;
}
