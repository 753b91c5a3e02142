/*
 * When Enter is pressed, commits the text typed into the money spinner's editor to the spinner,
 * then passes the resulting whole number to the multi stop table model as the available money.
 */
package freelancer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class MoneyEnterKeyListener extends KeyAdapter {
    private final JavaCargoComputer owner;

    MoneyEnterKeyListener(final JavaCargoComputer owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent ao_Event) {
        if (ao_Event.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                owner.mo_SprMoney.setValue(((JTextField) owner.mo_SprMoney.getEditor()).getText());
                // The model strips a leading "$" and clamps to its range, so typed "$1500" is
                // passed on as 1500.
                owner.mo_MultiStopTableModel.setAvailableMoney(((PositiveSpinnerModel) owner.mo_SprMoney.getModel()).getValueAsInt());
            } catch (Exception ex) {
                // A rejected entry makes the model throw. Setting the current value again fires a
                // change, so listeners see the last valid value.
                owner.mo_SprMoney.setValue(owner.mo_SprMoney.getValue());
            }
        }
    }
}
