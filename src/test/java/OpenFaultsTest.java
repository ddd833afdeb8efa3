/*
 * Checks how opening a configuration reports elements and attributes that the keyword catalogue
 * does not allow, and what each answer to that report does. With OK, the faulty parts are dropped
 * and the rest is kept. With Cancel, the parser returns null and the window keeps the tree it
 * already showed. A third test checks that boolean values are rewritten as yes or no and that an
 * alias element name resolves to its keyword.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class OpenFaultsTest extends ViewFixture {

    /**
     * Holds one unknown element, one element not allowed under config, one unknown attribute on
     * instance and one valid element, which gives three faults and two surviving children.
     */
    static final String FAULTY = "<config>\n"
            + "  <bogus/>\n"
            + "  <name>misplaced</name>\n"
            + "  <instance server=\"s\" colour=\"red\"/>\n"
            + "  <automkdir/>\n"
            + "</config>\n";

    @Test
    void okKeepsTheTreeWithoutTheFaultyParts() throws Exception {
        String path = writeConfig(FAULTY).toString();
        // openFile runs through later because the fault report is a modal dialog that has to be
        // answered from this thread.
        var opening = later(() -> view.openFile(path));
        String message = answerOptionPane(JOptionPane.OK_OPTION);
        await(opening);
        // A single message collects all three faults.
        assertTrue(message.contains("<bogus> unknown"), message);
        assertTrue(message.contains("not permitted use of <name> in the scope of <config>"), message);
        assertTrue(message.contains("unknown attribute colour for <instance>"), message);

        TreeElement config = node("config");
        // Only instance and automkdir stay under config, and instance keeps server but not colour.
        assertEquals(2, config.getChilds().size());
        assertEquals(1, node("config", "instance").getAttributes().size());
    }

    @Test
    void cancelGivesNoTreeAndLeavesTheWindowAsItWas() throws Exception {
        open("<config>\n  <automkdir/>\n</config>\n");
        TreeElement shown = view.leftTree.rootElement;
        String path = writeConfig(FAULTY).toString();
        // Starts as the shown root, so a null afterwards proves that the parser's result was
        // assigned.
        TreeElement[] parsed = {shown};
        // Parses directly, without openFile, to see the parser's own result on Cancel.
        var parsing = later(() -> parsed[0] = new ConfigParser(path, view.getKeywords()).parseDocument(view));
        answerOptionPane(JOptionPane.CANCEL_OPTION);
        await(parsing);
        assertNull(parsed[0]);

        var opening = later(() -> view.openFile(path));
        answerOptionPane(JOptionPane.CANCEL_OPTION);
        await(opening);
        // The very same root object is still shown, not a new tree.
        assertSame(shown, view.leftTree.rootElement);
    }

    @Test
    void boolValuesAreNormalisedAndAliasesFindTheirKeyword() throws Exception {
        open("<config>\n"
                + "  <instance server=\"s\" connect=\"on\" versioncheck=\"0\">\n"
                + "    <encryption/>\n"
                + "    <automkdir>off</automkdir>\n"
                + "  </instance>\n"
                + "</config>\n");
        TreeElement instance = node("config", "instance");
        // Attributes keep their file order of server, connect and versioncheck; on becomes yes and
        // 0 becomes no.
        assertEquals("yes", instance.getAttributes().get(1).getValue());
        assertEquals("no", instance.getAttributes().get(2).getValue());
        // encryption is found under the keyword name encrypt, and an empty boolean element reads
        // as yes.
        TreeElement encrypt = node("config", "instance", "encrypt");
        assertEquals("encrypt", encrypt.getKey().getName());
        assertEquals("yes", encrypt.getValue());
        assertEquals("no", node("config", "instance", "automkdir").getValue());
    }
}
