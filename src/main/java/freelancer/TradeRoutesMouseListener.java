/*
 * Forwards each mouse click it receives to mo_TblTradeRoutesMouseClicked on the owning
 * JavaCargoComputer, where the handling lives.
 */
package freelancer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TradeRoutesMouseListener extends MouseAdapter {
    private final JavaCargoComputer owner;

    TradeRoutesMouseListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent evt) {
        owner.mo_TblTradeRoutesMouseClicked(evt);
    }
}
