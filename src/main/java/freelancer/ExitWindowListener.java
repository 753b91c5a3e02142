/*
 * Routes the main JavaCargoComputer window's window-closing request to that window's exitForm
 * method, where the handling lives.
 */
package freelancer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitWindowListener extends WindowAdapter {
    private final JavaCargoComputer owner;

    ExitWindowListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent evt) {
        owner.exitForm(evt);
    }
}
