/*
 * Shows the editable properties of one tree node as a Name/Value table and writes each edit back
 * into that node. fillTable builds a SPECIAL row for the node's own value when it is an option,
 * one ATTRIBUTE row per attribute and one OPTION row per option child. The hidden third column
 * carries the type, or the Attribute itself when it has a value list, and getCellEditor reads it
 * to pick a combo box. tableChanged takes each cell update, marks the main view as needing a save
 * and passes the row to saveRow, which updates or creates the matching attribute or child and
 * refreshes the tree.
 */
import FairCom.Helper.Classes.FcBaseDynamicTable;
import FairCom.Helper.Classes.FcBaseTableModel;
import FairCom.Helper.Editors.FcComboBoxCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ElementsTable extends FcBaseDynamicTable {

    /**
     * Stored in each row's tag; it tells saveRow where the value belongs and tells prepareRenderer
     * how to colour the name cell.
     */
    public enum ROWTYPE {

        ATTRIBUTE, OPTION, SPECIAL;

        /**
         * Indexes the declaration order; a number out of range throws.
         */
        public static ROWTYPE fromInt(int n) {
            return ROWTYPE.values()[n];
        }
    }

    private ElementsTableModel tableModel;
    private TreeElement element;
    private TreeElement baseNode;
    /**
     * True only while a refill runs; tableChanged returns early then, so the refill's own events
     * are not saved as edits.
     */
    private boolean filling;

    public ElementsTable(boolean allowAdding) {
        tableModel = new ElementsTableModel(this, allowAdding);
        setModel(tableModel);
        addMouseListener(new PopupListener());
    }

    public void setBaseNode(TreeElement node) {
        baseNode = node;
    }

    /**
     * Checks every row without stopping, so with several matches the last one stays selected.
     * baseNode must be set first, or this throws.
     */
    public void selectRow() // select row whose name matches the base node
    {
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            if (((String) getValueAt(i, 0)).equals(baseNode.getName())) {
                changeSelection(i, 0, false, false);
            }
        }
    }

    /**
     * Builds the three columns and then shows one blank row, since a fill with no node adds a
     * single empty row.
     */
    public void setupColumns() {
        tableModel.setupColumns(null, null);
        fillTable(null, null);
    }

    public void fillTable(TreeElement element, Keyword keyword) {
        this.element = element;
        // Raised around the refill so the events it fires do not reach saveRow.
        filling = true;
        tableModel.fillTable(element, keyword);
        filling = false;
    }

    /**
     * Commits a cell edit in progress, if any, instead of discarding it.
     */
    public void stopEdits() {
        TableCellEditor cellEditor = getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex) {
        Component c = super.prepareRenderer(renderer, rowIndex, columnIndex);

        FcBaseTableModel.RowData row = getModel().getRow(rowIndex);

        // Selected cells keep the selection colours; only unselected cells are recoloured.
        if (!isCellSelected(rowIndex, columnIndex)) {
            if (columnIndex == 1) // setto default
            {
                // The renderer component is reused for other cells, so the value column is reset
                // explicitly so that it does not keep a tint set for another cell.
                c.setBackground(Color.white);
            }
            // color the name cell by row type
            if (row.tag != null)
            {
                Object obj = row.tag;
                // Only the name column is tinted, and OPTION rows get no tint of their own.
                if (obj instanceof ROWTYPE && columnIndex == 0) {
                    if (obj == ROWTYPE.ATTRIBUTE) {
                        c.setBackground(new Color(235, 255, 235));
                    } else {
                        if (obj == ROWTYPE.SPECIAL) {
                            c.setBackground(new Color(222, 255, 255));
                        }
                    }
                }
            }
        }
        return c;
    }

    @Override
    public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
        // Only the value column gets a special editor; other columns and plain types fall through
        // to the base class.
        switch (columnIndex) {
            case 1: // 0=name, 1=value col
                Object obj = tableModel.getValueAt(rowIndex, 2);
                if (obj instanceof OBJTYPE) {
                    OBJTYPE ot = (OBJTYPE) obj;
                    if (ot == OBJTYPE.BOOL) {
                        // Makes a new editor on each call, offering only yes and no for booleans.
                        return new FcComboBoxCellEditor(new String[]{"yes", "no"});
                    }
                } else if (obj instanceof Attribute) {
                    Attribute attr = (Attribute) obj;
                    OBJTYPE ot = attr.getType();
                    if (ot == OBJTYPE.INT || ot == OBJTYPE.STRING) {
                        // An Attribute sits in this column only when it has a value list, so
                        // getValidValues is not null here. The combo box is not editable, so only
                        // listed values can be chosen.
                        String[] strValues = attr.getValidValues().toArray(new String[0]);
                        FcComboBoxCellEditor editor = new FcComboBoxCellEditor(strValues);
                        editor.setEditable(false);
                        return editor;
                    }
                }
        }
        return super.getCellEditor(rowIndex, columnIndex);
    }

    public ElementsTableModel getTableModel() {
        return tableModel;
    }

    @Override
    public ElementsTableModel getModel() {
        return tableModel;
    }

    @Override
    public JTableHeader getTableHeader() {
        return super.getTableHeader();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Waits until the selection settles, so help is shown once per change.
        if (e.getValueIsAdjusting()) {
            return;
        }
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        int idx = lsm.getMinSelectionIndex();
        if (previousRow == -1 && idx == 0) {
            previousRow = 0;
        }

        int row = -1;
        if (idx >= 0) {
            // The selection index is in view order and is converted to the model index.
            row = convertRowIndexToModel(idx);
        }
        showHelp(row);

        previousRow = row;
        super.valueChanged(e);
    }

    /**
     * The empty body means key events reaching this table are not passed to the usual Swing key
     * handling.
     */
    @Override
    public void processKeyEvent(KeyEvent e) {
    }

    @Override
    public void tableChanged(TableModelEvent evt) {
        // Covers calls that arrive before tableModel is assigned.
        if (tableModel != null) {
            super.tableChanged(evt);
            if (filling) {
                return;
            }

            RTGConfigView theView;

            // Structure changes, inserts and deletes return here; only cell updates count as
            // edits.
            if (evt.getType() != TableModelEvent.UPDATE) {
                return;
            }

            if (getRowCount() > 0) {
                // Any update outside a refill marks the shared main view as needing a save, even
                // when the new value equals the old one.
                theView = RTGConfigView.theView;
                theView.mustSave = true;
                theView.saveBT.setEnabled(true);

                if (evt.getType() == TableModelEvent.UPDATE) {
                    // Saves only the first changed row. A whole-table update outside a refill
                    // would save row 0, so refills raise filling.
                    saveRow(evt.getFirstRow());
                }
            }
        }
    }

    private void showHelp(int row) {
        if (row >= 0) {
            // Uses the row's name as the help key.
            String desc = (String) getValueAt(row, 0);
            RTGConfigView theView = RTGConfigView.theView;
            theView.setTableHelp(desc);

        }
    }

    private void saveRow(int row) {
        if (row < 0 || row >= getRowCount()) {
            return;
        }
        // Rows are matched to the node by the name in column 0, not by position.
        String name = (String) getValueAt(row, 0);
        String value = (String) getValueAt(row, 1);
        FcBaseTableModel.RowData rd = getTableModel().getRow(row);

        if (element != null) {
            if (rd.tag != null) {
                Object obj = rd.tag;
                if (obj instanceof ROWTYPE) {
                    if (obj == ROWTYPE.ATTRIBUTE) {
                        ArrayList<Attribute> attrs = element.getAttributes();
                        boolean found = false;
                        Attribute toBeRemoved = null;
                        // The first attribute with this name takes the value even when it is
                        // empty, so clearing a cell stores an empty value rather than removing the
                        // attribute.
                        for (Attribute attr : attrs) {
                            if (attr.getName().equals(name)) {
                                attr.setValue(value);
                                found = true;
                                break;
                            }
                        }
                        // An attribute not yet on the node is added only for a non-empty value. It
                        // is built from the keyword's definition so it keeps the type and value
                        // list; e.g. typing "5" into an absent attribute row adds it with value
                        // "5".
                        if (!found && value != null && !value.isEmpty()) {
                            Attribute attr = element.getKey().FindAttribute(name);
                            attrs.add(new Attribute(attr, value));
                        } else if (toBeRemoved != null) {
                            attrs.remove(toBeRemoved);
                            setValueAt("", row, 1);
                        }
                    } else {
                        if (obj == ROWTYPE.OPTION) {
                            ArrayList<TreeElement> childs = element.getChilds();
                            boolean found = false;
                            int count = 0;
                            for (TreeElement child : childs) {
                                if (!child.isOption()) {
                                    continue;
                                }
                                // count ends as the number of option children, and a new option is
                                // inserted at that index of the full child list; e.g. with two
                                // options listed first, it lands right after them.
                                count++;
                                if (child.getName().equals(name)) {
                                    child.setValue(value);
                                    found = true;
                                    break;
                                }
                            }
                            if (!found && value != null && !value.isEmpty()) {
                                TreeElement te = new TreeElement(name);
                                te.setValue(value);
                                te.setIsOption(true);
                                te.setParent(element);
                                childs.add(count, te);
                            }
                        } else {
                            // SPECIAL rows hold the node's own value.
                            element.setValue(value);
                        }
                    }
                }
            }
            // Redraws the tree after every save on a node, even when nothing matched.
            RTGConfigView.theView.refreshTree();
        }
    }

    public class ElementsTableModel extends FcBaseTableModel {

        ElementsTableModel(ElementsTable table, boolean allowAdding) {
            super(table, allowAdding);
            this.table = table;
        }

        /**
         * Clears the dirty mark of every column when any are set; true is returned in every case.
         */
        public boolean rowChanged(int _row) {
            if (this.hasDirtyColumns && ElementsTable.this.tableModel.getRowCount() != 0) {
                this.hasDirtyColumns = false;
                for (int i = 0; i < this.numberOfColumns; i++) {
                    this.dirtyColumns.set(i, false);
                }
                return true;
            }
            return true;
        }

        private void setupColumns(TreeElement element, Keyword keyword) {
            // Column 0 is made read-only so names cannot be edited. Column 2 is hidden and
            // read-only and carries the type that getCellEditor reads.
            String columns[] = {"Name", "Value", "Type"};
            this.clearTable();
            this.addColumns(columns);
            //
            table.getColumnModel().getColumn(0).setPreferredWidth(200);
            table.getColumnModel().getColumn(1).setPreferredWidth(200);
            this.autoSizeColumns.set(0, true);
            this.autoSizeColumns.set(1, true);

            this.readOnlyColumns.set(0, true);
            this.readOnlyColumns.set(2, true);

            this.hiddenColumns.set(2, true);

            super.fireTableStructureChanged();
            this.columnsMinWidth.set(0, 200);
        }

        private void fillTable(TreeElement element, Keyword keyword) {
            this.clearTable();
            if (element == null) {
                // single empty row
                ArrayList<Object> rowElements = new ArrayList<>();
                rowElements.add("");
                rowElements.add("");
                rowElements.add("");
                FcBaseTableModel.RowData row = new RowData(this, rowElements);
                addRow(row);
            } else {
                // A node that is itself an option gets a first row for its own value, with the
                // node's control type in the type column.
                if (element.isIsAlsoOption() || element.isOption()) {
                    ArrayList<Object> rowElements = new ArrayList<>();
                    rowElements.add(element.getName());
                    rowElements.add(element.getValue());
                    rowElements.add(element.getControlType());
                    FcBaseTableModel.RowData row = new RowData(this, rowElements);
                    row.tag = ROWTYPE.SPECIAL;
                    addRow(row);
                }
                for (Attribute attr : element.getAttributes()) {
                    ArrayList<Object> rowElements = new ArrayList<>();
                    rowElements.add(attr.getName());
                    rowElements.add(attr.getValue());
                    // Storing the Attribute instead of its type is what makes getCellEditor offer
                    // its value list.
                    if (attr.getValidValues() != null) {
                        rowElements.add(attr);
                    } else {
                        rowElements.add(attr.getType());
                    }
                    FcBaseTableModel.RowData row = new RowData(this, rowElements);
                    row.tag = ROWTYPE.ATTRIBUTE;
                    addRow(row);
                }
                for (TreeElement te : element.getChilds()) {
                    // Skips children marked as attributes and children that are not options.
                    if (te.isAttribute() || !te.isOption()) {
                        continue;
                    }
                    ArrayList<Object> rowElements = new ArrayList<>();
                    rowElements.add(te.getName());
                    rowElements.add(te.getValue());
                    rowElements.add(te.getControlType());
                    FcBaseTableModel.RowData row = new RowData(this, rowElements);
                    row.tag = ROWTYPE.OPTION;
                    addRow(row);
                }
            }
            super.fireTableDataChanged();
            // Clears any dirty-column marks left from the previous content.
            rowChanged(0);
        }
    } // End TableModel Class

    //Inner class handling mouse events to select the clicked cell
    class PopupListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * The popup trigger arrives on press on some platforms and on release on others, so both
         * are checked. Any edit in progress is stopped first to commit it, then the cell under the
         * pointer is selected. A click outside the rows fires a data change to repaint the table,
         * flagged as a refill so that it is not taken for an edit.
         */
        private void maybeShowPopup(MouseEvent e) {
            Component c = e.getComponent();
            int col = -1;
            ElementsTable table;
            ElementsTableModel model;
            // Compares the exact class, so events from a subclass of this table are ignored.
            if (c.getClass() == ElementsTable.class) {
                table = (ElementsTable) c;
                model = table.getModel();
                col = table.columnAtPoint(e.getPoint());
                int row = table.rowAtPoint(e.getPoint());
                // A press below the last row gives row -1.
                if (row == -1) {
                    table.filling = true;
                    model.fireTableDataChanged();
                    table.filling = false;
                }

                if (e.isPopupTrigger()) {
                    TableCellEditor ed = table.getCellEditor();
                    if (ed != null) {
                        ed.stopCellEditing();
                    }
                    changeSelection(row, col, false, false);
                }
            }

        }
    }
}
