/*
 * Draws each TreeElement row as an icon, a name label and a description label placed by hand on
 * one panel. getTreeCellRendererComponent resets the shared labels on every call and returns this
 * same panel for each row the JTree paints. The icon and text pass through ordered steps in which
 * later ones override earlier ones: expansion, value, attribute or option, children, then INSTANCE
 * and FILE keys that rewrite the description. getPreferredSize and doLayout size and place the
 * labels from their preferred sizes.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.TreeCellRenderer;

/***********************************************************************************************
 * Controls how the tree view will look
 */

public class TreeNodeRenderer extends JPanel implements TreeCellRenderer {

  /**
   * The icons are loaded once per renderer instance and are null when the resource is missing, in
   * which case the label shows no icon.
   */
  ImageIcon closedFolderIcon = getIcon("ClsdFold.png");
  ImageIcon openFolderIcon = getIcon("OpenFold.png");
  ImageIcon attrIcon = getIcon("redBall.png");
  ImageIcon valueIcon = getIcon("blueball.png");
  protected JLabel nameLabel;
  protected JLabel descLabel;
  protected JLabel iconLabel;

  //---------------------------------------------------------------------------------------------
  public TreeNodeRenderer() {
    // With no layout manager, the labels are placed only by doLayout below.
    setLayout(null);
    add(iconLabel = new JLabel());
    nameLabel = new JLabel();
    add(nameLabel);
    descLabel = new JLabel();
    add(descLabel);
    descLabel.setForeground(Color.blue);
    // The labels are opaque so the background colours set per row actually paint.
    descLabel.setOpaque(true);
    nameLabel.setOpaque(true);
  }

  //---------------------------------------------------------------------------------------------
  @Override
  public Component getTreeCellRendererComponent(
          JTree tree, Object value,boolean sel,
          boolean expanded,boolean leaf,
          int row,boolean hasFocus){
    // The tree's nodes must be TreeElements, or this cast throws ClassCastException.
    TreeElement node = (TreeElement)value;
    String name = node.getName();
    String desc = node.getValue();

    // A selected row gets white text on the look-and-feel selection background; other rows get
    // black or blue text on white.
    if (sel){
      nameLabel.setForeground(Color.white);
      nameLabel.setBackground(UIManager.getColor("Tree.selectionBackground"));
      descLabel.setBackground(UIManager.getColor("Tree.selectionBackground"));
      descLabel.setForeground(Color.white);
    } else {
      nameLabel.setForeground(Color.black);
      nameLabel.setBackground(Color.white);
      descLabel.setForeground(Color.blue);
      descLabel.setBackground(Color.white);
    }

    // This is only the first guess; the steps below can replace it.
    if (expanded){
      iconLabel.setIcon(openFolderIcon);
    }else{
      iconLabel.setIcon(closedFolderIcon);
    }
    // A non-empty value gets the blue ball and is shown as "= value".
    if (desc != null && !desc.isEmpty()) {
      nameLabel.setText(" " + name);
      iconLabel.setIcon(valueIcon);
      descLabel.setText("= " + desc + "");
    }else{
      nameLabel.setText(" " + name);
      descLabel.setText("");
    }
    // Attributes always get the red ball, and they show "= " even when the value is an empty
    // string.
    if (node.isAttribute()){
      nameLabel.setText(" " + name);
      if (desc != null)
        descLabel.setText("= " + desc + "");
      else
        descLabel.setText("");
      iconLabel.setIcon(attrIcon);
    }else if (node.isOption()){
      // An option without a value still gets the blue ball.
      iconLabel.setIcon(valueIcon);
    }

    // Any node with children gets a folder icon, overriding the value, attribute and option icons
    // chosen above.
    if (node.getChilds().size()>0) {
      if (expanded){
        iconLabel.setIcon(openFolderIcon);
      }else{
        iconLabel.setIcon(closedFolderIcon);
      }
    }

    // For INSTANCE keywords, the description becomes the first attribute's value in parentheses,
    // for example " ( 3 )"; a null value gives " (  )".
    if (node.getKey() != null && node.getKey().getType() == KWTYPE.INSTANCE) {
      ArrayList<Attribute> attributes = node.getAttributes();
      if (!attributes.isEmpty()){
        String attrValue = attributes.get(0).getValue();
        if (attrValue == null) attrValue = "";
        descLabel.setText(" ( " + attrValue + " )");
      }
      // Gray is applied only when unselected, so selected rows keep their white text.
      if (!sel){
        descLabel.setForeground(Color.gray);
      }
    }
    // For FILE keywords with exactly two attributes, the second is listed first; for example
    // [path=a.txt, mode=r] gives " ( mode= r - path= a.txt )". Attributes with null values are
    // left out.
    if (node.getKey() != null && node.getKey().getType() == KWTYPE.FILE) {
      ArrayList<Attribute> attributes = node.getAttributes();
      if (!attributes.isEmpty()){
        String attrTxt = "";
        if (attributes.size()==2){
          Attribute a = attributes.get(1);
          String attrValue = a.getValue();
          if (attrValue != null) attrTxt += a.getName() + "= " + attrValue + " - ";
        }
        Attribute a = attributes.get(0);
        String attrValue = a.getValue();
        if (attrValue != null) attrTxt += a.getName() + "= " + attrValue;
        descLabel.setText(" ( " + attrTxt + " )");
      }
      if (!sel){
        descLabel.setForeground(Color.gray);
      }
    }
    // The same panel is returned for every row, so all of its state was set again above.
    return this;
  }


  //---------------------------------------------------------------------------------------------
  @Override
  public Dimension getPreferredSize() {
    Dimension d_nodeText = nameLabel.getPreferredSize();
    Dimension d_nodeDesc = descLabel.getPreferredSize();
    Dimension d_icon = iconLabel.getPreferredSize();
    // The width is the sum of the three labels plus 30 pixels of padding; the height is the larger
    // of the name and description heights, not counting the icon.
    return new Dimension(d_icon.width + d_nodeText.width + d_nodeDesc.width + 30 ,
                d_nodeText.height < d_nodeDesc.height ? d_nodeDesc.height : d_nodeText.height);
  }

  //---------------------------------------------------------------------------------------------
  @Override
  public void doLayout() {
    Dimension d_nodeText = nameLabel.getPreferredSize();
    Dimension d_nodeDesc = descLabel.getPreferredSize();
    Dimension d_icon = iconLabel.getPreferredSize();
    // Both offsets are zero, so all labels are top-aligned.
    int y_icon = 0;
    int y_desc = 0;
    // All labels share the height of the tallest of icon, name and description; each label is 5
    // pixels wider than preferred and overlaps the next by 3 pixels, e.g. a 16-pixel icon puts the
    // name at x=18.
    int height = Math.max(d_icon.height, Math.max(d_nodeText.height, d_nodeDesc.height));
    iconLabel.setBounds(0, y_icon, d_icon.width + 5, height);
    nameLabel.setBounds(d_icon.width + 2, y_icon, d_nodeText.width + 5, height);
    descLabel.setBounds(d_icon.width + d_nodeText.width + 4, y_desc, d_nodeDesc.width + 5,
            height);
  }
  //---------------------------------------------------------------------------------------------
  @Override
  public void setBackground(Color color) {
    // Look-and-feel default colours (ColorUIResource) are replaced with null so the panel takes
    // its parent's background; explicitly chosen colours still apply.
    if (color instanceof ColorUIResource)
      color = null;
    super.setBackground(color);
  }

  //---------------------------------------------------------------------------------------------
    public static ImageIcon getIcon(String filename) {
    // Icons are resources in the "images" directory next to RTGConfigView
    URL imgURL = RTGConfigView.class.getResource("images/" + filename);
    // When the resource is absent, a message goes to standard error and null is returned instead
    // of throwing.
    if (imgURL != null) {
      return new ImageIcon(imgURL);
    } else {
      System.err.println("Couldn't find file: " + filename);
      return null;
    }
  }
}
