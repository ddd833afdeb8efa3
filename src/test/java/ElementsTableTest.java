/*
 * Tests the property table against a config with one option child, automkdir, and one file element
 * with three attributes; setup opens it again before each test. The tests check that edits made
 * through the table reach the tree and turn on saving, that the type column stays in the model but
 * not in the view, and that bool rows and rows with listed values get combo editors. Table reads
 * go through call, so their results come back to the test.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import FairCom.Helper.Editors.FcComboBoxCellEditor;

class ElementsTableTest extends ViewFixture {

    ElementsTable table;

    @BeforeEach
    void openConfig() throws Exception {
        open("<config>\n"
                + "  <automkdir>yes</automkdir>\n"
                + "  <file name=\"cust*\" type=\"I\" casesensitive=\"no\"/>\n"
                + "</config>\n");
        table = view.elementsTable;
    }

    private void show(TreeElement node) throws Exception {
        edt(() -> view.nodeSelected(node));
    }

    /**
     * Finds the row by its name in column 0 and fails the test when none matches, so later steps
     * never use an index of -1.
     */
    private int row(String name) throws Exception {
        return call(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if (table.getValueAt(i, 0).equals(name)) {
                    return i;
                }
            }
            throw new AssertionError("no row " + name);
        });
    }

    @Test
    void editingAnAttributeChangesItInTheTreeAndMarksSave() throws Exception {
        TreeElement file = node("config", "file");
        show(file);
        int row = row("name");
        // Save starts disabled after opening, so its being enabled afterwards comes from this
        // edit.
        assertFalse(view.saveBT.isEnabled());
        // Column 1 is the view's Value column; JTable maps it to its model index, so the hidden
        // type column does not shift it.
        edt(() -> table.setValueAt("orders*", row, 1));
        // The name attribute is first in the XML, hence index 0.
        assertEquals("orders*", file.getAttributes().get(0).getValue());
        assertTrue(view.mustSave);
        assertTrue(view.saveBT.isEnabled());
    }

    @Test
    void editingAnOptionRowChangesThatChild() throws Exception {
        show(node("config"));
        int row = row("automkdir");
        edt(() -> table.setValueAt("no", row, 1));
        assertEquals("no", node("config", "automkdir").getValue());
    }

    @Test
    void theTypeColumnIsNotShown() throws Exception {
        show(node("config", "file"));
        // The view has two columns and the model three, because the type column is hidden from the
        // view only.
        assertEquals(2, (int) call(table::getColumnCount));
        assertEquals("Value", call(() -> table.getColumnName(1)));
        assertEquals(3, table.getModel().getColumnCount());
    }

    @Test
    void boolRowsAndValidValuesGetComboEditors() throws Exception {
        show(node("config", "file"));
        assertArrayEquals(new String[]{"yes", "no"}, items(row("casesensitive")));
        // assertArrayEquals compares by position, so the editor must list the values in this
        // order.
        assertArrayEquals(new String[]{"I", "R", "L", "S", "*"}, items(row("type")));
        int type = row("type");
        // The type combo takes no typed text, so only the listed values can be chosen.
        assertFalse(call(() -> ((JComboBox<?>) ((FcComboBoxCellEditor) table.getCellEditor(type, 1)).getComponent()).isEditable()));
    }

    /**
     * Reads the entries of the value column's editor for a row; the casts fail the test when that
     * row has some other editor.
     */
    private String[] items(int row) throws Exception {
        return call(() -> {
            TableCellEditor editor = table.getCellEditor(row, 1);
            JComboBox<?> comboBox = (JComboBox<?>) ((FcComboBoxCellEditor) editor).getComponent();
            String[] items = new String[comboBox.getItemCount()];
            for (int i = 0; i < items.length; i++) {
                items[i] = (String) comboBox.getItemAt(i);
            }
            return items;
        });
    }
}
