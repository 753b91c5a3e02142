/*
 * Does the same commit as the Enter key handler whenever the attached component loses focus, so a
 * typed cargo value reaches the table model without pressing Enter.
 */
package freelancer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class CargoFocusLostListener extends FocusAdapter {
    private final JavaCargoComputer owner;

    CargoFocusLostListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent ao_Event) {
        try {
            owner.mo_SprCargo.setValue(((JTextField) owner.mo_SprCargo.getEditor()).getText());
            // The model's clamped value is read back: for example, typed "1200" is stored as
            // "1,200" and passed on as 1200.
            owner.mo_MultiStopTableModel.setAvailableCargo(((PositiveSpinnerModel) owner.mo_SprCargo.getModel()).getValueAsInt());
        } catch (Exception ex) {
            owner.mo_SprCargo.setValue(owner.mo_SprCargo.getValue());
        }
    }
}
