/*
 * Tests the main window end to end on top of the shared fixture, each test starting from a fresh
 * window whose settings and keyword catalogue sit in a temporary folder. Some tests open the
 * sample configuration and check what the tree, the renderer, the elements table and the help area
 * show. Others dispose the first window, change what a restart would read, and start a second
 * window to check that the change is picked up. The last test answers the unsaved-changes prompt
 * from the test thread while the close event waits on the event thread.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class MainWindowTest extends ViewFixture {

    /**
     * Root with three children, automkdir, instance and log, where instance carries three
     * attributes and one file child; the row numbers used in the tests below rest on this shape.
     */
    static final String CONFIG = "<config>\n"
            + "  <automkdir/>\n"
            + "  <instance server=\"srv@localhost\" user=\"admin\" password=\"pw\">\n"
            + "    <file name=\"cust*\"/>\n"
            + "  </instance>\n"
            + "  <log>no</log>\n"
            + "</config>\n";

    @Test
    void configFileGivenAtStartShowsItsElements() throws Exception {
        open(CONFIG);
        assertEquals("config", rowName(0));
        // With the root expanded and its children collapsed, the four rows are config, automkdir,
        // instance and log.
        assertEquals(4, (int) call(() -> view.leftTree.getRowCount()));
        assertEquals("instance", rowName(2));
    }

    @Test
    void rowTextKeepsItsHeightWithoutAnIcon() throws Exception {
        open(CONFIG);
        TreeNodeRenderer renderer = (TreeNodeRenderer) view.leftTree.getCellRenderer();
        // Renderer fields and layout are touched only on the event thread; clearing the
        // closed-folder icon makes the label for the instance row lay out with text alone.
        int[] heights = call(() -> {
            renderer.closedFolderIcon = null;
            renderer.getTreeCellRendererComponent(view.leftTree, node("config", "instance"), false, false, false, 2, false);
            renderer.setSize(renderer.getPreferredSize());
            renderer.doLayout();
            return new int[]{renderer.nameLabel.getHeight(), renderer.nameLabel.getPreferredSize().height};
        });
        // The label's laid-out height must reach its preferred height, and that height must be
        // positive, so the text is not clipped.
        assertTrue(heights[0] >= heights[1] && heights[1] > 0, heights[0] + " < " + heights[1]);
    }

    @Test
    void attributeRowShowsItsOwnerWithThatRowSelected() throws Exception {
        open(CONFIG);
        showAttributes();
        edt(() -> view.leftTree.expandRow(2));
        // instance's attribute rows come before its children: server, user, password, file
        edt(() -> view.leftTree.setSelectionRow(4));
        ElementsTable table = view.elementsTable;
        // The table lists only the owner's three attributes, not its file child, with the clicked
        // attribute as the selected row.
        assertEquals(3, (int) call(table::getRowCount));
        assertEquals("server", call(() -> table.getValueAt(0, 0)));
        assertEquals("user", call(() -> table.getValueAt(table.getSelectedRow(), 0)));
        Keyword instance = node("config", "instance").getKey();
        // The help area shows the catalogue description of the selected attribute.
        assertEquals(instance.FindAttribute("user").getDescription(), call(view.helpTA::getText));
    }

    @Test
    void anExistingCatalogueIsReadInsteadOfTheBuiltInOne() throws Exception {
        // The catalogue file is expected to exist in the temporary folder once a window has
        // started; the first window is disposed before the file is edited.
        edt(view::dispose);
        Path file = Path.of(RTGConfigView.keywordsFile);
        String catalogue = Files.readString(file);
        Files.writeString(file, catalogue.replace("&lt;config&gt; is the root element", "Edited: the root element"));
        RTGConfigView second = newView();
        // The config keyword is found by its type, and its description must come from the edited
        // file.
        Keyword config = second.getKeywords().stream().filter(k -> k.getType() == KWTYPE.CONFIG).findFirst().get();
        assertTrue(config.getDescription().startsWith("Edited: the root element"), config.getDescription());
    }

    @Test
    void boundsAndLookAndFeelComeBackAtTheNextStart() throws Exception {
        edt(view::dispose);
        Globals.appProps.bounds = new Rectangle(40, 30, 700, 500);
        Globals.appProps.lookAndFeel = "Nimbus";
        // Saves to the temporary settings file that the fixture set up.
        Globals.appProps.saveProperties();

        String confFile = Globals.appProps.confFilename;
        // A fresh properties object pointed at the same file stands for the next start, so the
        // values can only come from loading that file.
        Globals.appProps = new AppProperties();
        Globals.appProps.confFilename = confFile;
        Globals.appProps.loadProperties();
        RTGConfigView second = newView();
        assertEquals(new Rectangle(40, 30, 700, 500), call(second::getBounds));
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    }

    @Test
    void closingWithUnsavedChangesAndCancelKeepsTheWindow() throws Exception {
        open(CONFIG);
        view.mustSave = true;
        // The close event goes through later because the save prompt is modal and would block a
        // synchronous call until it is answered.
        var closing = later(() -> view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Save the changes?", answerOptionPane(JOptionPane.CANCEL_OPTION));
        await(closing);
        // Cancel leaves the window displayable and the unsaved flag still set.
        assertTrue(view.isDisplayable());
        assertTrue(view.mustSave);
    }
}
