/*
 * Routes a MapDialog's window-closing request to its closeDialog method, which hides and then
 * disposes the dialog.
 */
package freelancer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseDialogListener extends WindowAdapter {
    private final MapDialog owner;

    CloseDialogListener(final MapDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent evt) {
        owner.closeDialog(evt);
    }
}
