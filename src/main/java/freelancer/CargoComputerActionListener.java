/*
 * Passes each action event it receives, unchanged, to mo_MnuPopupClicked on the owning
 * JavaCargoComputer, so the handling code lives in that window class.
 */
package freelancer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CargoComputerActionListener implements ActionListener {
    private final JavaCargoComputer owner;

    CargoComputerActionListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.mo_MnuPopupClicked(evt);
    }
}
