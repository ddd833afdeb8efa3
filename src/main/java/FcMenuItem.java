/*
 * A menu item that passes every change in its selection state, together with itself, to its tree's
 * setTooltip.
 */
import javax.swing.JMenuItem;

public class FcMenuItem extends JMenuItem {

    LeftTree tree;

    public FcMenuItem(String label, LeftTree tree) {
        super(label);
        this.tree = tree;
    }

    @Override
    public void menuSelectionChanged(boolean isIncluded) {
        super.menuSelectionChanged(isIncluded);
        tree.setTooltip(this, isIncluded);
    }

}
