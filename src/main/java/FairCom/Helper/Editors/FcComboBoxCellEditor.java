package FairCom.Helper.Editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Cell editor that offers the given values in a combo box.
 */
public class FcComboBoxCellEditor extends DefaultCellEditor {

    public FcComboBoxCellEditor(String[] values) {
        // The combo box does not take typed text until setEditable(true) is called.
        super(new JComboBox<>(values));
    }

    /**
     * Sets whether the combo box also takes typed text.
     */
    public void setEditable(boolean editable) {
        ((JComboBox<?>) getComponent()).setEditable(editable);
    }
}
