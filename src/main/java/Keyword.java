/*
 * Describes one configuration keyword as a JAXB-mapped bean: its name, aliases, description,
 * category, the categories it may appear under, control type, whether it takes a value, attributes
 * and allowed values. Attribute lists, alias sets and value lists are created lazily by the add
 * methods, so their getters may return null until something is added. Keywords are compared and
 * ordered by name alone.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="keyword")
@XmlType(propOrder={"name","aliases","description","type", "parentTypes", "controlType", "hasValue", "attributes", "validValues"})
public class Keyword implements Comparator<Keyword>, Comparable<Keyword>{
	
	private String name = "";
	private String description = "";
	
	private KWTYPE type;
	private KWTYPE[] parentTypes;
	// Defaults to STRING, which the no-argument constructor keeps when the XML omits it.
	private OBJTYPE controlType = OBJTYPE.STRING;
	private ArrayList<Attribute> attributes;
	private boolean hasValue;
	
	@XmlElementWrapper(name="aliases")
	@XmlElement(name="alias")
	private HashSet<String> aliases = null;
	
	@XmlElementWrapper(name="validvalues")
	@XmlElement(name="value")
	private ArrayList<String> validValues = null;
	
	public Keyword() {
	}

	public Keyword(String name, KWTYPE type, OBJTYPE controlType, boolean hasValue) {
		this.name = name;
		this.description = "";
		this.type = type;
		this.controlType = controlType;
		this.hasValue = hasValue;
		aliases = null;
		validValues = null;
	}

	public String getName() {
		return name;
	}

	// A match is the exact, case-sensitive name or any alias; otherName must be non-null because
	// equals is called on it.
	public boolean Matches(String otherName) {
		if (otherName.equals(name)) return true;
		if (aliases != null)
			if (aliases.contains(otherName))
				return true;
		
		return false;
	}
	
	public void AddAttribute(Attribute attribute) {
		if (attributes == null)
			attributes = new ArrayList<Attribute>();
		attributes.add(attribute);
	}	

	@XmlElement()
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}
	@XmlElement
	public void setDescription(String description) {
		this.description = description;
	}

	public KWTYPE getType() {
		return type;
	}
	@XmlElement
	public void setType(KWTYPE type) {
		this.type = type;
	}

	public KWTYPE[] getParentTypes() {
		return parentTypes;
	}

	// Returns a new modifiable copy, so callers can edit it without changing parentTypes; a null
	// array gives null rather than an empty list.
	public ArrayList<KWTYPE> getParentTypesAsList() {
		if (parentTypes != null){
			return new ArrayList<KWTYPE>(Arrays.asList(parentTypes));
		}else
			return null;
	}

	
	@XmlElement(name="parentType")@XmlElementWrapper(name="parentTypes")
	public void setParentTypes(KWTYPE[] parentTypes) {
		this.parentTypes = parentTypes;
	}

	public OBJTYPE getControlType() {
		return controlType;
	}

	@XmlElement
	public void setControlType(OBJTYPE controlType) {
		this.controlType = controlType;
	}

	public ArrayList<Attribute> getAttributes() {
		return attributes;
	}

	// Returns the first attribute in list order whose Matches accepts the name, or null when none
	// does or there are no attributes.
	public Attribute FindAttribute(String attributeName) {
		if (attributes != null){
			for( Attribute attrib: attributes){
				if (attrib.Matches(attributeName))
					return attrib;
			}
		}
		return null;
	}
	
	
	@XmlElement(name="attribute")@XmlElementWrapper(name="attributes")
	public void setAttributes(ArrayList<Attribute> attributes) {
		this.attributes = attributes;
	}

	public boolean isIsOption() {
		return (type == KWTYPE.OPTION );
	}

	public boolean isHasValue() {
		return hasValue;
	}

	public void setHasValue(boolean hasValue) {
		this.hasValue = hasValue;
	}

	public void setAlias(HashSet<String> aliases) {
		this.aliases = aliases;
	}
	
	public void addAlias(String alias) {
		if (aliases == null)
			aliases = new HashSet<String>();
		
		aliases.add(alias);
	}
	
	
	// Excluded from property mapping, so the annotated validValues field is the only mapping.
	@XmlTransient 
	public ArrayList<String> getValidValues() {
		return validValues;
	}
	public void addValidValue(String value) {
		if (validValues == null )
			validValues = new ArrayList<String>();
		validValues.add(value);
	}
	// Appends the values in order after any already present; duplicates are kept.
	public void addValidValues(String[] values) {
		if (validValues == null )
			validValues = new ArrayList<String>();
		validValues.addAll( Arrays.asList(values) );
	}

	// Both orderings compare only names with String.compareTo, so two keywords with equal names
	// compare as 0 even if their types differ.
	@Override
	public int compare(Keyword o1, Keyword o2) {
		return o1.name.compareTo(o2.name);
	}

	@Override
	public int compareTo(Keyword keyword) {
		return this.name.compareTo(keyword.name);
	}

	// Sorts the attributes in place by their natural order; a keyword without attributes is left
	// as is.
	void SortAttributes() {
		if (attributes != null){
			Collections.sort(attributes);
		}
	}
	
	
}
