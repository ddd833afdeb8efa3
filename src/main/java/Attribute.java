/*
 * Describes one named setting: its name, value, description, type, optional aliases and optional
 * list of allowed values, bound to XML through JAXB. The value setter is marked transient for XML.
 * Parsed instances are built with the copy constructor from a definition plus a value. Sorting and
 * comparison go by name alone.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "attribute")
@XmlType(propOrder = {"name", "type", "description", "aliases", "validValues"})
public class Attribute implements Comparator<Attribute>, Comparable<Attribute> {

    private String name;
    private String value;
    private String descr;
    private OBJTYPE type;
    @XmlElementWrapper(name = "aliases")
    @XmlElement(name = "alias")
    private HashSet<String> aliases = null;
    @XmlElementWrapper(name = "validvalues")
    @XmlElement(name = "value")
    private ArrayList<String> validValues = null;

    public Attribute() {
    }

    // The value starts empty.
    public Attribute(String name, String description) {
        this.name = name;
        this.value = "";
        this.type = OBJTYPE.STRING;
        this.descr = description;
    }

    public Attribute(String name, OBJTYPE type, String description) {
        this.name = name;
        this.value = "";
        this.type = type;
        this.descr = description;
    }

    // Shares the alias set and the valid-value list of the source rather than copying them, so
    // adding to either instance shows in both.
    public Attribute(Attribute attribute, String value) {
        this.name = attribute.getName();
        this.value = value;
        this.descr = attribute.getDescription();
        this.type = attribute.getType();
        this.aliases = attribute.aliases;
        this.validValues = attribute.getValidValues();
    }

    // Matches on the exact, case-sensitive name, or on membership in the alias set when one
    // exists. A null argument throws.
    public boolean Matches(String _name) {
        return _name.equals(name) || (aliases != null && aliases.contains(_name));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    @XmlTransient
    public void setValue(String value) {
        this.value = value;
    }

    public OBJTYPE getType() {
        return type;
    }

    public void setType(OBJTYPE type) {
        this.type = type;
    }

    public String getDescription() {
        return descr;
    }

    public void setDescription(String descr) {
        this.descr = descr;
    }

    public void setAlias(HashSet<String> aliases) {
        this.aliases = aliases;
    }

    public void addAlias(String alias) {
        // Creates the set lazily, so aliases stays null for attributes without aliases; Matches
        // checks for that null.
        if (aliases == null) {
            aliases = new HashSet<>();
        }
        aliases.add(alias);
    }

    public void setValidValues(ArrayList<String> validValues) {
        this.validValues = validValues;
    }

    @XmlTransient
    public ArrayList<String> getValidValues() {
        return validValues;
    }

    public void addValidValue(String value) {
        if (validValues == null) {
            validValues = new ArrayList<>();
        }
        validValues.add(value);
    }

    // Appends all values in order; since the store is a list, duplicates are kept.
    public void addValidValues(String[] values) {
        if (validValues == null) {
            validValues = new ArrayList<>();
        }
        validValues.addAll(Arrays.asList(values));
    }

    @Override
    public int compare(Attribute o1, Attribute o2) {
        // Compares by name only, so attributes with equal names and different values sort as
        // equal. A null name throws.
        return o1.name.compareTo(o2.name);
    }

    @Override
    public int compareTo(Attribute o) {
        return name.compareTo(o.name);
    }
}
