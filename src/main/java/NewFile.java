import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Asks for the file name and directory that a new file element matches, and for the name and
 * directory that its map replaces them with. okClicked is true only after OK.
 */
public class NewFile extends JDialog {

    /**
     * Stays false when the dialog is closed by Cancel or by the window's close button.
     */
    public boolean okClicked = false;
    JTextField fileNameTF = new JTextField(20);
    JTextField dirTF = new JTextField(20);
    JTextField mappedNameTF = new JTextField(20);
    JTextField mappedDirTF = new JTextField(20);

    public NewFile(Frame parent, boolean modal) {
        super(parent, "New file", modal);
        // Labels and fields are paired by index, so both arrays must list the four entries in the
        // same order.
        NewInstance.layOut(this, new String[]{"name", "dir", "map name", "map dir"},
                new JComponent[]{fileNameTF, dirTF, mappedNameTF, mappedDirTF}, () -> okClicked = true);
    }

    // The four getters never return null, as the caller tests isEmpty on them.
    public String getFileName() {
        return fileNameTF.getText();
    }

    public String getMappedName() {
        return mappedNameTF.getText();
    }

    public String getDir() {
        return dirTF.getText();
    }

    public String getMappedDir() {
        return mappedDirTF.getText();
    }
}
