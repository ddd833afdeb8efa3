package FairCom.Helper.Classes;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 * Table whose columns follow its FcBaseTableModel: hidden columns are taken out of the view, and
 * stay readable through the model, and each column keeps the model's minimum width.
 */
public class FcBaseDynamicTable extends JTable {

    /**
     * The model row selected last, or -1 before any selection.
     */
    protected int previousRow = -1;

    @Override
    public void tableChanged(TableModelEvent e) {
        // The super call runs first, so on a structure change the columns are already rebuilt from
        // the model before the hidden ones are taken out.
        super.tableChanged(e);
        // With any other model the table keeps the plain JTable behaviour.
        if (!(getModel() instanceof FcBaseTableModel)) {
            return;
        }
        FcBaseTableModel model = (FcBaseTableModel) getModel();
        // A structure change rebuilds every column from the model, the hidden ones included.
        if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            // Walks backwards so that removing a column does not shift the view indexes still to
            // be visited.
            for (int i = getColumnCount() - 1; i >= 0; i--) {
                TableColumn column = getColumnModel().getColumn(i);
                // The flags are indexed by model column, not by view position, as hidden columns
                // leave gaps in the view.
                if (model.hiddenColumns.get(column.getModelIndex())) {
                    removeColumn(column);
                }
            }
        }
        // Widths set after the structure change are applied with the next change of the data.
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            // Runs on every event, so each data change sets the minimum widths again.
            column.setMinWidth(model.columnsMinWidth.get(column.getModelIndex()));
        }
    }
}
