/*
 * Drives the dialogs reached from the Add new Element submenu of the Actions menu and checks what
 * each one adds under the root. Before every test a configuration holding only automkdir is opened
 * and the root row is right-clicked, which fills the Actions menu. The menu item is clicked
 * through later because the dialog is modal; the dialog is found from the test thread, filled and
 * closed on the event thread, and only then is the click's future awaited.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NewElementDialogsTest extends ViewFixture {

    @BeforeEach
    void openConfig() throws Exception {
        open("<config>\n  <automkdir/>\n</config>\n");
        rightClick(node("config"));
    }

    /**
     * Returns the value of the first attribute with this name, or null when the element has none,
     * so the tests can assert that an attribute is absent.
     */
    private String attribute(TreeElement node, String name) {
        for (Attribute a : node.getAttributes()) {
            if (a.getName().equals(name)) {
                return a.getValue();
            }
        }
        return null;
    }

    @Test
    void instanceGetsTheTypedAttributes() throws Exception {
        JMenuItem item = action("Add new Element", "instance");
        var adding = later(item::doClick);
        NewInstance dialog = waitForWindow(NewInstance.class);
        edt(() -> {
            dialog.serverTF.setText("srv@host");
            dialog.userTF.setText("admin");
            dialog.pwdTF.setText("secret");
            // connect takes its yes from a combo box, not from a text field.
            dialog.connectCB.setSelectedItem("yes");
        });
        click(dialog, "OK");
        await(adding);

        TreeElement instance = node("config", "instance");
        assertEquals("srv@host", attribute(instance, "server"));
        assertEquals("admin", attribute(instance, "user"));
        assertEquals("secret", attribute(instance, "password"));
        assertEquals("yes", attribute(instance, "connect"));
        // Exactly the four typed attributes are stored, and nothing else is added.
        assertEquals(4, instance.getAttributes().size());
    }

    @Test
    void fileGetsItsNameAndAMapWithTheMappedName() throws Exception {
        JMenuItem item = action("Add new Element", "file");
        var adding = later(item::doClick);
        NewFile dialog = waitForWindow(NewFile.class);
        edt(() -> {
            dialog.fileNameTF.setText("cust*");
            dialog.mappedNameTF.setText("customers");
        });
        click(dialog, "OK");
        await(adding);

        TreeElement file = node("config", "file");
        assertEquals("cust*", attribute(file, "name"));
        // A dir left empty in the dialog is expected to produce no dir attribute at all.
        assertNull(attribute(file, "dir"));
        // The mapped name becomes the value of a name element inside a map child, and that name
        // element is map's only child.
        assertEquals("customers", node("config", "file", "map", "name").getValue());
        assertEquals(1, node("config", "file", "map").getChilds().size());
    }

    @Test
    void cancelAddsNothing() throws Exception {
        // A copy of the children taken before the dialog opens, so later changes to the live list
        // cannot affect the comparison.
        ArrayList<TreeElement> before = new ArrayList<>(node("config").getChilds());
        JMenuItem item = action("Add new Element", "instance");
        var adding = later(item::doClick);
        NewInstance dialog = waitForWindow(NewInstance.class);
        // Text typed before Cancel must still not reach the tree.
        edt(() -> dialog.serverTF.setText("srv@host"));
        click(dialog, "Cancel");
        await(adding);
        assertEquals(before, node("config").getChilds());
    }
}
