/*
 * Pairs a keyword name with the list of its argument descriptions as a JAXB-bound type. The
 * keyword name is written before the arguments. Because of the annotation on the setter, each list
 * entry becomes an <argument> element.
 */
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"keywordName", "argumentDesc"})
public class ArgumentDescs {

    private String keywordName;
    private ArrayList<ArgumentDesc> argumentDesc;

    public ArgumentDescs() {
    }

    // Keeps the caller's list itself rather than a copy, so later changes to that list show here.
    public ArgumentDescs(String keywordName, ArrayList<ArgumentDesc> argumentDesc) {
        this.keywordName = keywordName;
        this.argumentDesc = argumentDesc;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public ArrayList<ArgumentDesc> getArgumentDesc() {
        return argumentDesc;
    }

    @XmlElement(name = "argument")
    public void setArgumentDesc(ArrayList<ArgumentDesc> argumentDesc) {
        this.argumentDesc = argumentDesc;
    }
}
