/*
 * When Enter is pressed, commits the text typed into the cargo spinner's editor to the spinner,
 * then passes the resulting whole number to the multi stop table model as the available cargo.
 */
package freelancer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class CargoEnterKeyListener extends KeyAdapter {
    private final JavaCargoComputer owner;

    CargoEnterKeyListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent ao_Event) {
        if (ao_Event.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                owner.mo_SprCargo.setValue(((JTextField) owner.mo_SprCargo.getEditor()).getText());
                owner.mo_MultiStopTableModel.setAvailableCargo(((PositiveSpinnerModel) owner.mo_SprCargo.getModel()).getValueAsInt());
            } catch (Exception ex) {
                // A rejected entry makes the model throw. Setting the current value again fires a
                // change, so listeners see the last valid value instead of the typed text.
                owner.mo_SprCargo.setValue(owner.mo_SprCargo.getValue());
            }
        }
    }
}
