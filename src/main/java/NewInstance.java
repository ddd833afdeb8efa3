/*
 * Dialog that collects the server, user, password and two yes/no choices for a new instance
 * element. The static layOut builds the label and field grid with OK and Cancel buttons, and
 * NewFile reuses it for its own fields. OK runs the given callback, which sets okClicked, and then
 * disposes the dialog. The caller can then read okClicked and the getters once the modal dialog
 * returns. A blank combo choice comes back as null through choice.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the attributes of a new instance element. okClicked is true only after OK.
 */
public class NewInstance extends JDialog {

    public boolean okClicked = false;
    public JTextField serverTF = new JTextField(20);
    public JTextField userTF = new JTextField(20);
    public JPasswordField pwdTF = new JPasswordField(20);
    // A blank choice leaves the attribute unset.
    JComboBox<String> connectCB = new JComboBox<>(new String[]{"", "yes", "no"});
    JComboBox<String> versionCheckCB = new JComboBox<>(new String[]{"", "yes", "no"});

    public NewInstance(Frame parent, boolean modal) {
        super(parent, "New instance", modal);
        // Labels and fields are paired by index: the loop runs over labels.length, so fields needs
        // at least as many entries, and any extra fields are never added.
        layOut(this, new String[]{"server", "user", "password", "connect", "versioncheck"},
                new JComponent[]{serverTF, userTF, pwdTF, connectCB, versionCheckCB}, () -> okClicked = true);
    }

    /**
     * Lays the labelled fields out over OK and Cancel. Both buttons close the dialog; OK runs ok
     * first.
     */
    static void layOut(JDialog dialog, String[] labels, JComponent[] fields, Runnable ok) {
        // Zero rows lets the grid grow by one row for each label and field pair, and the two
        // columns keep each label to the left of its field.
        JPanel fieldsPanel = new JPanel(new GridLayout(0, 2, 5, 5));
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < labels.length; i++) {
            fieldsPanel.add(new JLabel(labels[i]));
            fieldsPanel.add(fields[i]);
        }

        JButton okBT = new JButton("OK");
        // The callback runs before dispose, so okClicked is already true when a modal setVisible
        // returns to the caller.
        okBT.addActionListener(e -> {
            ok.run();
            dialog.dispose();
        });
        JButton cancelBT = new JButton("Cancel");
        cancelBT.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okBT);
        buttons.add(cancelBT);

        dialog.getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(okBT);
        // Closing the window disposes it without running the callback, so okClicked stays false,
        // as it does after Cancel.
        dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dialog.pack();
    }

    /**
     * "yes", "no", or null when left blank.
     */
    public String getConnectValue() {
        return choice(connectCB);
    }

    public String getVersionCheckValue() {
        return choice(versionCheckCB);
    }

    private static String choice(JComboBox<String> comboBox) {
        // The selection may be null as well as blank; both give null, so only "yes" or "no" is
        // passed on.
        String value = (String) comboBox.getSelectedItem();
        return value == null || value.isEmpty() ? null : value;
    }
}
