/*
 * Represents one node of a Swing tree that carries a name, an optional value, a list of attributes
 * and option flags. A node is built either from a bare name or from a Keyword, whose name, type,
 * control type and option flags it copies and keeps as a link. Children are kept in a separate
 * childs list, and isLeaf and the renderer read that list. The Keyword link lets resetIsAlsoOption
 * restore the isAlsoOption flag later.
 */
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/***********************************************************************************************
 * Contains all entries of the tree - extends Default tree node 
 */
      

public class TreeElement extends DefaultMutableTreeNode {
  private String name;
  private ArrayList<Attribute> attributes;
  private String value;
  private KWTYPE type;
  /**
   * Defaults to STRING for nodes built from a name; the Keyword constructor overwrites it.
   */
  private OBJTYPE controlType = OBJTYPE.STRING;
  /**
   * This is separate from the children that DefaultMutableTreeNode keeps, so nodes added through
   * the inherited add method do not change isLeaf, which reads only this list.
   */
  private ArrayList<TreeElement> childs;
  private boolean isAttribute;
  private boolean isOption;
  private boolean isAlsoOption;
  private Keyword key;  //link to keyword description

  //---------------------------------------------------------------------------------------------
  public TreeElement(String name){
    // The name becomes the inherited user object, so the inherited toString returns it; a later
    // setName does not update that user object.
    super(name);
    this.name = name;
    attributes=new ArrayList<>();
    childs=new ArrayList<>();
    // With no keyword, resetIsAlsoOption does nothing and the renderer skips its INSTANCE and FILE
    // formatting for this node.
    key = null;
  }

  //---------------------------------------------------------------------------------------------
  public TreeElement(Keyword key){
    // The key must not be null, because its name is read before any field is set.
    super(key.getName());
    name = key.getName();
    attributes=new ArrayList<>();
    type = key.getType();
    controlType = key.getControlType();
    childs=new ArrayList<>();
    // Both option flags come from the keyword, and isHasValue is also the source that
    // resetIsAlsoOption restores.
    isOption = key.isIsOption();
    isAlsoOption = key.isHasValue();
    this.key = key;
  }

  //---------------------------------------------------------------------------------------------
  public String getName() {
    return name;
  }

  //---------------------------------------------------------------------------------------------
  public void setName(String name) {
    this.name = name;
  }

  //---------------------------------------------------------------------------------------------
  public ArrayList<Attribute> getAttributes() {
    // Returns the live list, so callers that change it change this node; the renderer reads its
    // first two entries.
    return attributes;
  }

  //---------------------------------------------------------------------------------------------
  public void setAttributes(ArrayList<Attribute> attributes) {
    this.attributes = attributes;
  }

  //---------------------------------------------------------------------------------------------
  public String getValue() {
    return value;
  }

  //---------------------------------------------------------------------------------------------
  public void setValue(String value) {
    this.value = value;
  }

  //---------------------------------------------------------------------------------------------
  public KWTYPE getType() {
    return type;
  }

  //---------------------------------------------------------------------------------------------
  public void setType(KWTYPE type) {
    this.type = type;
  }

  //---------------------------------------------------------------------------------------------
  public ArrayList<TreeElement> getChilds() {
    return childs;
  }

  //---------------------------------------------------------------------------------------------
  @Override
  public TreeElement getParent(){
    // Casts the inherited parent, so a parent that is not a TreeElement throws ClassCastException;
    // a root returns null.
    return (TreeElement)parent;
  }

  //---------------------------------------------------------------------------------------------
  public boolean isAttribute() {
    return isAttribute;
  }

  //---------------------------------------------------------------------------------------------
  public void setIsAttribute(boolean isAttribute) {
    this.isAttribute = isAttribute;
  }

  //---------------------------------------------------------------------------------------------
  public void setChilds(ArrayList<TreeElement> childs) {
    this.childs = childs;
  }

  //---------------------------------------------------------------------------------------------
  @Override
  public boolean isLeaf() {
    // A null list counts as a leaf as well as an empty one.
    return (childs == null || childs.isEmpty());
  }

  //---------------------------------------------------------------------------------------------
  public boolean isOption() {
    return isOption;
  }

  //---------------------------------------------------------------------------------------------
  public void setIsOption(boolean isOption) {
    this.isOption = isOption;
  }

  //---------------------------------------------------------------------------------------------
  public OBJTYPE getControlType() {
    return controlType;
  }

  //---------------------------------------------------------------------------------------------
  public void setControlType(OBJTYPE controlType) {
    this.controlType = controlType;
  }

  //---------------------------------------------------------------------------------------------
  public boolean isIsAlsoOption() {
    return isAlsoOption;
  }

  //---------------------------------------------------------------------------------------------
  public void setIsAlsoOption(boolean isAlsoOption) {
    this.isAlsoOption = isAlsoOption;
  }

  /**
   * Undoes any setIsAlsoOption override by reading the keyword's hasValue again; does nothing for
   * nodes without a key.
   */
  public void resetIsAlsoOption() {
    if (key != null)
      isAlsoOption = key.isHasValue();
  }

  public Keyword getKey() {
    return key;
  }

  public void setKey(Keyword key) {
    this.key = key;
  }
}
