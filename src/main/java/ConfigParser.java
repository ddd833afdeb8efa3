/*
 * Reads a configuration XML file with SAX and builds a tree of TreeElement nodes under a synthetic
 * root, checking each element against a list of keyword definitions. startElement picks the
 * keyword that matches the tag and permits the current node's type, copies the known attributes
 * and descends. characters puts the element's text into the current node's value, and endElement
 * fills defaults and climbs back to the parent. Unknown tags, misplaced tags and unknown
 * attributes are collected in three sets and reported once after parsing, and cancelling that
 * report discards the tree. currentElement is the cursor shared by all three callbacks.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigParser extends DefaultHandler {
    //to maintain context

    private String tempVal;
    // The parser may hand one text in several pieces, as at each entity, so they are joined here.
    private StringBuilder text = new StringBuilder();
    /**
     * Searched in list order, so the order decides which of several matching keywords wins.
     */
    ArrayList<Keyword> keywords;
    TreeElement currentElement;
    TreeElement rootElement;
    String fileName;
    /**
     * Each set stays null until the first problem of its kind, so null means none. Being sets,
     * they keep one copy of each repeated message.
     */
    HashSet<String> invalid_tag = null;
    HashSet<String> invalid_attr = null;
    HashSet<String> invalid_parent = null;

    public ConfigParser(String fileName, ArrayList<Keyword> keywords) {
        this.fileName = fileName;
        this.keywords = keywords;
        // The root is the starting cursor and has type ROOT, which keywords can list as the
        // permitted parent of top-level tags.
        rootElement = currentElement = new TreeElement("Config file = " + fileName);
        currentElement.setType(KWTYPE.ROOT);
    }

    public TreeElement parseDocument(RTGConfigView theView) {

        //parse config file and create tree
        //get a factory
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            // do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            //get a new instance of parser
            SAXParser sp = spf.newSAXParser();
            //parse the file and also register this class for call backs
            sp.parse(fileName, this);
            // Reports only after the whole file is read. Fake nodes for bad tags were never added
            // as children, so the returned tree holds only accepted elements.
            if (invalid_tag != null || invalid_attr != null || invalid_parent != null) {
                StringBuffer sb = new StringBuffer("Some elements has been removed from the file\n");
                if (invalid_tag != null) {
                    for (String s : invalid_tag) {
                        sb.append(s);
                    }
                }
                if (invalid_attr != null) {
                    for (String s : invalid_attr) {
                        sb.append(s);
                    }
                }
                if (invalid_parent != null) {
                    for (String s : invalid_parent) {
                        sb.append(s);
                    }
                }
                System.out.println(sb);
                // Only Cancel discards the tree; OK or closing the dialog keeps it.
                int response = JOptionPane.showConfirmDialog(theView, sb, "Config File Error", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
                if (response == JOptionPane.CANCEL_OPTION) {
                    currentElement = null;
                    rootElement = null;
                }
            }
            return rootElement;
        } catch (SAXException se) {
            JOptionPane.showMessageDialog(theView,
                    se.getMessage(),
                    "Config File Error",
                    JOptionPane.ERROR_MESSAGE);
            se.printStackTrace();
        } catch (ParserConfigurationException pce) {
            JOptionPane.showMessageDialog(theView, pce.getMessage(), "Config File Error",
                    JOptionPane.ERROR_MESSAGE);
            pce.printStackTrace();
        } catch (IOException ie) {
            JOptionPane.showMessageDialog(theView,
                    ie.getMessage(),
                    "Config File Error",
                    JOptionPane.ERROR_MESSAGE);
            ie.printStackTrace();
        }
        // Reached only after an exception, which has already been shown in a dialog and printed.
        return null;
    }

    //Event Handlers
    @Override
    public void startElement(String namespaceURI,
            String localName,
            String qName,
            Attributes attributes) throws SAXException {
        assert currentElement != null;
        //reset
        text.setLength(0);
        TreeElement newElement = null;
        Keyword matchedKey = null;
        // The first keyword that matches by name or alias and permits the current parent type
        // wins. _ALL permits any parent. matchedKey keeps the last matching keyword that has a
        // parent list.
        for (Keyword key : keywords) {
            if (key.Matches(qName)) {
                ArrayList<KWTYPE> possibleParentTypes = key.getParentTypesAsList();
                if (possibleParentTypes != null) {
                    matchedKey = key;
                    for (KWTYPE type : possibleParentTypes) {
                        assert currentElement.getType() != null : "null getType() " + qName + " " + currentElement.getName();
                        assert type != null;
                        if (currentElement.getType() == type || type == KWTYPE._ALL) {
                            newElement = new TreeElement(key);
                            newElement.setParent(currentElement);
                            break;
                        }
                    }
                }
            }
            if (newElement != null) {
                break;
            }
        }

        // No node was made. A matched keyword means the tag is known but not permitted under this
        // parent; otherwise the tag is unknown.
        if (newElement == null) {
            if (matchedKey != null) {
                // inconsitent tag
                if (invalid_parent == null) {
                    invalid_parent = new HashSet<>();
                }
                invalid_parent.add("not permitted use of <" + qName + "> in the scope of <" + currentElement.getName() + ">\n");
                // add a fake treelement
                TreeElement fakeElement = new TreeElement("fake for " + qName);
                fakeElement.setParent(currentElement);
                fakeElement.setType(matchedKey.getType());
                fakeElement.setIsOption(matchedKey.isIsOption());
                fakeElement.setIsAlsoOption(matchedKey.isHasValue());
                fakeElement.setControlType(matchedKey.getControlType());
                currentElement = fakeElement;
                return; // never add child
            } else {
                // config file inconsistent 
                if (invalid_tag == null) {
                    invalid_tag = new HashSet<>();
                }
                invalid_tag.add("<" + qName + "> unknown\n");
                // add a fake treelement
                TreeElement fakeElement = new TreeElement("fake for " + qName);
                // Only a parent is set, which is all endElement needs to step back out of the
                // unknown subtree.
                fakeElement.setParent(currentElement);
                currentElement = fakeElement;
                return; // never add child
            }
        }

        if (currentElement == null) {
            currentElement = rootElement = newElement;
        } else {
            currentElement.getChilds().add(newElement);
        }
        //add attributes
        int lenAttr = attributes.getLength();
        for (int i = 0; i < lenAttr; i++) {
            String atname = attributes.getLocalName(i);
            String avalue = attributes.getValue(i);
            // newElement is only set in the same iteration that sets matchedKey, so matchedKey here
            // is the keyword that produced newElement.
            Attribute keyAttr = matchedKey.FindAttribute(atname);
            if (keyAttr != null) {
                if (keyAttr.getType() == OBJTYPE.BOOL) {
                    //yes, y, true, t, on, 1 / no, n, false, f, off, 0
                    avalue = getNormalizedBoolean(avalue);

                }
                // Copies the definition's type, description, aliases and valid values, with the
                // name taken from the definition and the value from the file.
                Attribute attr = new Attribute(keyAttr, avalue);
                newElement.getAttributes().add(attr);
            } else {
                if (invalid_attr == null) {
                    invalid_attr = new HashSet<>();
                }
                // Only the attribute is dropped; the element itself stays in the tree.
                invalid_attr.add("unknown attribute " + atname + " for <" + matchedKey.getName() + ">\n");
            }
        }

        currentElement = newElement;
    }

    /**
     * Matching is exact and case-sensitive, so "Yes" or " true" come back unchanged. E.g. "t"
     * gives "yes" and "off" gives "no". A null argument throws.
     */
    private String getNormalizedBoolean(String avalue) {
        String retVal = null;

        if (avalue.equals("yes") || avalue.equals("y") || avalue.equals("true") || avalue.equals("t") || avalue.equals("on") || avalue.equals("1")) {
            retVal = "yes";
        } else if (avalue.equals("no") || avalue.equals("n") || avalue.equals("false") || avalue.equals("f") || avalue.equals("off") || avalue.equals("0")) {
            retVal = "no";
        } else {
            retVal = avalue;
        }

        return retVal;
    }

    @Override
    public void characters(char[] ch,
            int start,
            int length) throws SAXException {
        // Appends rather than replaces, and resets the value from the whole joined text on each
        // call.
        text.append(ch, start, length);
        tempVal = text.toString().trim();
        // For boolean options even blank text is normalized and stored, giving "" rather than
        // null, so endElement's "yes" default applies only when no text at all was reported. Other
        // nodes ignore blank text and keep any earlier value.
        if ((currentElement.isIsAlsoOption() || currentElement.isOption()) && currentElement.getControlType() == OBJTYPE.BOOL) {
            currentElement.setValue(getNormalizedBoolean(tempVal));
        } else if (!tempVal.isEmpty()) {
            currentElement.setValue(tempVal);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Clears the buffer so text after this closing tag is not joined to the closed element's
        // text.
        text.setLength(0);
        assert currentElement != null;
        assert currentElement.getParent() != null : "elem " + qName + " " + currentElement.getName();
        // se era un boolean senza valore metto yes di default
        if (currentElement.isOption() && currentElement.getControlType() == OBJTYPE.BOOL && currentElement.getValue() == null) {
            currentElement.setValue("yes");
        }
        if (currentElement.isIsAlsoOption() && (currentElement.getControlType() == OBJTYPE.BOOL) && currentElement.getValue() == null && currentElement.isLeaf()) {
            currentElement.setValue("yes");
        }
        // se non era una foglia e ha un valore
        if (currentElement.isIsAlsoOption() && !currentElement.isLeaf()) {
            currentElement.setValue(null);
            currentElement.setIsAlsoOption(false);
        }

        // Every node, fake ones included, has a parent, so after the last closing tag the cursor
        // is back at the root.
        currentElement = currentElement.getParent();
    }
}
