package freelancer;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractSpinnerModel;

/**
 * The PositiveSpinnerModel is just a simple SpinnerModel which enables the use of a spinner with whole number
 * values. To be more precise, the only values accepted are whole numbers, greater or equal to zero. The
 * PositiveSpinnerModel always operates with Strings, meaning it always takes Strings and will return
 * Strings as values.
 *
 */
public class PositiveSpinnerModel extends AbstractSpinnerModel {
    /**
     * The value is always kept as a US-formatted string with grouping commas, such as "1,234".
     */
    private Object mo_Value;
    private int mi_StepValue;
    private int mi_MinValue;
    private int mi_MaxValue;
    private NumberFormat mo_NumberFormat;
    private Vector mv_ChangeListeners;

    /**
     * Class constructor. Needs no argument. Sets the default stepwidth to 1 and expects whole number values.
     */
    public PositiveSpinnerModel() {
        this(1, 0, Integer.MAX_VALUE);
    }

    /**
     * Class constructor. Needs one argument for the stepwidth.
     *
     * @param ai_StepValue Stepwidth between two numbers when the buttons are clicked.
     *
     */
    public PositiveSpinnerModel(int ai_StepValue) {
        this(ai_StepValue, 0, Integer.MAX_VALUE);
   }

    /**
     * Class constructor. Needs three arguments for stepwidth, minimum value and maximum value.
     *
     * @param ai_StepValue Stepwidth between two numbers when the buttons are clicked.
     * @param ai_MinValue  Minimum value of the spinner. Smaller values are raised to it.
     * @param ai_MaxValue  Maximum value of the spinner. Larger values are lowered to it.
     *
     */
    public PositiveSpinnerModel(int ai_StepValue, int ai_MinValue, int ai_MaxValue) {
        mi_StepValue = ai_StepValue;
        mi_MinValue = ai_MinValue;
        mi_MaxValue = ai_MaxValue;
        // Locale.US fixes comma grouping and a period decimal point whatever the system locale is.
        mo_NumberFormat = NumberFormat.getNumberInstance(Locale.US);
        mo_NumberFormat.setMaximumFractionDigits(0);
        mv_ChangeListeners = new Vector();
        // The model starts at "0" whatever minimum it is given.
        mo_Value = "0";
    }

    public void setStepWidth(int ai_Value) {
        mi_StepValue = ai_Value;
    }

    public Object getPreviousValue() {
        try {
            int li_Value = mo_NumberFormat.parse((String) getValue()).intValue();
            if (li_Value <= mi_MinValue) {
                // Returning null tells JSpinner there is no previous value, which stops stepping
                // down at the minimum.
                return null;
            }
            else if (li_Value - mi_StepValue < mi_MinValue) {
                // When a full step would go below the minimum, it moves down by 1 instead.
                // Example: min 0, step 10, value 5 gives 4.
                return mo_NumberFormat.format(li_Value - 1);
            }
            else {
                return mo_NumberFormat.format(li_Value - mi_StepValue);
            }
        }
        catch (Exception ex) {
            return null;
        }
    }

    public Object getNextValue() {
        try {
            int li_Value = mo_NumberFormat.parse((String) getValue()).intValue();
            if (li_Value >= mi_MaxValue) {
                // Returning null tells JSpinner there is no next value, which stops stepping up at
                // the maximum.
                return null;
            }
            if (li_Value + mi_StepValue > mi_MaxValue) {
                // When a full step would go above the maximum, it moves up by 1 instead. Example:
                // max 100, step 10, value 95 gives 96.
                return mo_NumberFormat.format(li_Value + 1);
            }
            else {
                return mo_NumberFormat.format(li_Value + mi_StepValue);
            }
        }
        catch (Exception ex) {
            return null;
        }
    }

    public void setValue(Object ao_Value) throws IllegalArgumentException {
        try {
            String ls_Value = (String) ao_Value;
            if (ls_Value.startsWith("$")) {
                // A leading "$" is removed so that currency-formatted text is accepted.
                ls_Value = ls_Value.substring(1);
            }
            // Parsing reads the leading number and ignores anything after it, so "12abc" gives 12
            // and "12.7" gives 12.
            int li_Value = mo_NumberFormat.parse(ls_Value).intValue();
            // Out-of-range values are clamped rather than refused. Example: with range 0..100,
            // "250" is stored as "100".
            li_Value = Math.max(Math.min(li_Value, mi_MaxValue), mi_MinValue);
            mo_Value = mo_NumberFormat.format(li_Value);
            fireStateChanged();
        }
        catch (Exception ex) {
            // Any failure, such as a non-String, null or unparsable text, becomes this exception.
            // The key and focus listeners catch it.
            throw new IllegalArgumentException("Only whole numbers greater or equal to zero are supported!");
        }
    }

    public Object getValue() {
        return mo_Value;
    }

    public int getValueAsInt() {
        try {
            return mo_NumberFormat.parse((String) mo_Value).intValue();
        }
        catch (Exception ex) {
            // Text that won't parse is read as 0.
            return 0;
        }
    }
}
