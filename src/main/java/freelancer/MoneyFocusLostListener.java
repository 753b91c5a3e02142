/*
 * Does the same commit as the money Enter key handler whenever the attached component loses focus,
 * so a typed amount reaches the table model without pressing Enter.
 */
package freelancer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class MoneyFocusLostListener extends FocusAdapter {
    private final JavaCargoComputer owner;

    MoneyFocusLostListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void focusLost(FocusEvent ao_Event) {
        try {
            owner.mo_SprMoney.setValue(((JTextField) owner.mo_SprMoney.getEditor()).getText());
            // Reads back the value as stored by the model: typed "2500" is kept as "2,500" and
            // passed on as 2500.
            owner.mo_MultiStopTableModel.setAvailableMoney(((PositiveSpinnerModel) owner.mo_SprMoney.getModel()).getValueAsInt());
        } catch (Exception ex) {
            owner.mo_SprMoney.setValue(owner.mo_SprMoney.getValue());
        }
    }
}
