package FairCom.Helper.Classes;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table model whose rows are RowData objects. The per-column lists are sized by addColumns, so
 * subclasses can set a flag for any column after it.
 */
public class FcBaseTableModel extends AbstractTableModel {

    protected JTable table;
    /**
     * True after any edit through setValueAt, until addColumns resets it.
     */
    protected boolean hasDirtyColumns = false;
    protected ArrayList<Boolean> dirtyColumns = new ArrayList<>();
    protected int numberOfColumns = 0;
    protected ArrayList<Boolean> autoSizeColumns = new ArrayList<>();
    protected ArrayList<Boolean> readOnlyColumns = new ArrayList<>();
    protected ArrayList<Boolean> hiddenColumns = new ArrayList<>();
    protected ArrayList<Integer> columnsMinWidth = new ArrayList<>();
    /**
     * Empty until addColumns, with numberOfColumns 0, so the table shows no columns before then.
     */
    private String[] columnNames = new String[0];
    private final ArrayList<RowData> rows = new ArrayList<>();

    /**
     * Rows are only added through addRow, so the flag that would let the user add rows changes
     * nothing here.
     */
    public FcBaseTableModel(JTable table, boolean allowAdding) {
        this.table = table;
    }

    /**
     * Replaces the columns and resets every per-column flag. The structure change lets the table
     * build its columns at once.
     */
    public void addColumns(String[] names) {
        // The caller's array is kept as it is, so later changes to it show in the column names.
        columnNames = names;
        numberOfColumns = names.length;
        hasDirtyColumns = false;
        dirtyColumns.clear();
        autoSizeColumns.clear();
        readOnlyColumns.clear();
        hiddenColumns.clear();
        columnsMinWidth.clear();
        // Every list gets exactly one entry per column, so get(column) holds for any column in
        // 0..numberOfColumns-1.
        for (int i = 0; i < numberOfColumns; i++) {
            dirtyColumns.add(false);
            autoSizeColumns.add(false);
            readOnlyColumns.add(false);
            hiddenColumns.add(false);
            columnsMinWidth.add(0);
        }
        // Fired after the flags are reset, so the table sees no column hidden and every minimum
        // width at 0 while it rebuilds.
        fireTableStructureChanged();
    }

    /**
     * Removes all rows and keeps the columns.
     */
    public void clearTable() {
        // No event is fired here.
        rows.clear();
    }

    public void addRow(RowData row) {
        rows.add(row);
    }

    public RowData getRow(int row) {
        return rows.get(row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return numberOfColumns;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Values are indexed by model column, so a row with fewer values than columns throws on
        // the missing ones.
        return rows.get(row).values.get(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Editability depends only on the column; the row is not looked at.
        return !readOnlyColumns.get(column);
    }

    /**
     * Stores the value and marks its column dirty. The cell update is the event that tells the
     * table's listeners about the edit.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        // Row and column must be in range; set replaces an existing value and never grows the row.
        rows.get(row).values.set(column, value);
        dirtyColumns.set(column, true);
        hasDirtyColumns = true;
        fireTableCellUpdated(row, column);
    }

    /**
     * One row: a value per column, and a tag that the owner of the table may set.
     */
    public static class RowData {

        /**
         * The model never reads it.
         */
        public Object tag;
        ArrayList<Object> values;

        public RowData(FcBaseTableModel model, ArrayList<Object> values) {
            this.values = values;
        }
    }
}
