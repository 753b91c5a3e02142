package freelancer.traderoutes;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards windowClosing to the dialog so that it hides itself.
 */
class DialogWindowAdapter extends WindowAdapter {
    private final MultiStopTradeRouteDialog dialog;

    DialogWindowAdapter(MultiStopTradeRouteDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent evt) {
        dialog.closeDialog(evt);
    }
}
