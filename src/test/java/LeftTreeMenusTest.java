/*
 * Tests the tree's context menu on small configs: which attributes and elements are offered for a
 * node, the values that new options and attributes start with, how removing an item changes its
 * parent, and how the show-attributes view lists attributes before children. Each test opens its
 * own document, right-clicks a node, and clicks a menu item found by its menu and label. It then
 * checks the tree elements, the table or the tree rows.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.TimeoutException;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class LeftTreeMenusTest extends ViewFixture {

    @Test
    void attributesOfferedAreThoseOfTheNodesOwnKeyword() throws Exception {
        open("<config>\n  <transaction/>\n  <log><debug><config/></debug></log>\n</config>\n");
        rightClick(node("config", "transaction"));
        assertNotNull(action("Add new Attribute", "logging"));
        assertNotNull(action("Add new Attribute", "fileoperations"));
        // The inner config shares its name with the root but offers "full", so the menu follows
        // the node's keyword and not its name.
        rightClick(node("config", "log", "debug", "config"));
        assertNotNull(action("Add new Attribute", "full"));
    }

    @Test
    void fileUnderDebugIsAPlainOptionWithoutDialog() throws Exception {
        open("<config>\n  <log><debug><extfh/></debug></log>\n</config>\n");
        rightClick(node("config", "log", "debug"));
        // The click is started with later and then awaited, so a dialog that blocks it shows up as
        // a timeout instead of hanging the test.
        var adding = later(action("Add new Element", "file")::doClick);
        try {
            await(adding);
        } catch (TimeoutException e) {
            // Every JDialog is disposed so that none outlives the failed test.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog) {
                    edt(w::dispose);
                }
            }
            throw new AssertionError("a dialog was opened");
        }
        TreeElement file = node("config", "log", "debug", "file");
        assertEquals("yes", file.getValue());
        assertTrue(file.getAttributes().isEmpty() && file.getChilds().isEmpty());
    }

    @Test
    void addedOptionStartsAtYesFirstAndClearsItsParentsValue() throws Exception {
        open("<config>\n  <instance server=\"s\"><file name=\"x\"/></instance>\n  <keycompress>yes</keycompress>\n</config>\n");
        rightClick(node("config", "instance"));
        edt(action("Add new Element", "automkdir")::doClick);
        // Index 0 shows that the new automkdir is placed before the existing file child.
        TreeElement automkdir = node("config", "instance").getChilds().get(0);
        assertEquals("automkdir", automkdir.getName());
        assertEquals("yes", automkdir.getValue());

        rightClick(node("config", "keycompress"));
        edt(action("Add new Element", "leading")::doClick);
        assertEquals("yes", node("config", "keycompress", "leading").getValue());
        // Adding a child to keycompress, which held "yes", clears its value, and the change is
        // marked for saving.
        assertNull(node("config", "keycompress").getValue());
        assertTrue(view.mustSave);
    }

    @Test
    void addedBoolAttributeStartsAtYesAndShowsInTheTable() throws Exception {
        open("<config>\n  <instance server=\"s\"/>\n</config>\n");
        rightClick(node("config", "instance"));
        // server is already set, so it is not offered again; null means the menu has no such item.
        assertNull(action("Add new Attribute", "server"));
        edt(action("Add new Attribute", "connect")::doClick);
        // connect is appended after server, and table row 1 showing it proves the table was
        // refilled.
        Attribute connect = node("config", "instance").getAttributes().get(1);
        assertEquals("connect", connect.getName());
        assertEquals("yes", connect.getValue());
        assertEquals("connect", call(() -> view.elementsTable.getValueAt(1, 0)));
        assertEquals("yes", call(() -> view.elementsTable.getValueAt(1, 1)));
    }

    @Test
    void removingTheLastChildOfAValuedElementFallsBackToYes() throws Exception {
        open("<config>\n  <keycompress><leading/></keycompress>\n  <automkdir/>\n</config>\n");
        rightClick(node("config", "keycompress", "leading"));
        edt(action(null, "Remove Item")::doClick);
        assertTrue(node("config", "keycompress").getChilds().isEmpty());
        // With no children left, keycompress falls back to "yes"; removing automkdir only drops
        // it, so config keeps one child.
        assertEquals("yes", node("config", "keycompress").getValue());

        rightClick(node("config", "automkdir"));
        edt(action(null, "Remove Item")::doClick);
        assertEquals(1, node("config").getChilds().size());
    }

    @Test
    void showAttributesListsThemBeforeChildrenAndRemovesOne() throws Exception {
        open("<config>\n  <instance server=\"s\" user=\"u\"><automkdir/></instance>\n</config>\n");
        // Row 0 is config and row 1 is instance, so with attributes hidden automkdir is row 2.
        edt(() -> view.leftTree.expandRow(1));
        assertEquals("automkdir", rowName(2));
        showAttributes();
        edt(() -> view.leftTree.expandRow(1));
        assertEquals("server", rowName(2));
        assertEquals("user", rowName(3));
        assertEquals("automkdir", rowName(4));
        TreeElement instance = node("config", "instance");
        // getIndexOfChild counts the two attributes first, so automkdir is at 2, and a node that
        // is not a child gives -1.
        assertEquals(2, view.leftTree.getModel().getIndexOfChild(instance, node("config", "instance", "automkdir")));
        assertEquals(-1, view.leftTree.getModel().getIndexOfChild(instance, node("config")));

        // Row 3 is the user attribute; removing it leaves one attribute and moves automkdir up to
        // row 3.
        rightClick(3);
        edt(action(null, "Remove Item")::doClick);
        assertEquals(1, node("config", "instance").getAttributes().size());
        assertEquals("automkdir", rowName(3));

        // Toggling again hides the attributes, so automkdir is back at row 2 without expanding the
        // tree again.
        showAttributes();
        assertEquals("automkdir", rowName(2));
        assertFalse(view.leftTree.getModel().isShowAttributes());
    }
}
