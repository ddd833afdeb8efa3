import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

///<summary>
/// Keyword values
///</summary>

@XmlRootElement(name="element")
@XmlType(propOrder={"keywordName", "keywordValues"})

public class KeywordValues {

    // JAXB needs this no-argument constructor to build instances while reading.
    public KeywordValues(){
    	
    }
    ///<summary>
    /// Builds the value list from parallel arrays of values, types and notes
    ///</summary>
    public KeywordValues(String keywordName, String[] keywordValues,OBJTYPE[] typeValues ,String[] notes){
        this.keywordName = keywordName;
        this.keywordValues = new ArrayList<KeywordValue>();
        OBJTYPE type;
        // typeValues may be shorter than keywordValues; missing types default to STRING. Three
        // values with one type give [typeValues[0], STRING, STRING]. notes needs an entry for
        // every value.
        for (int cnt = 0; cnt < keywordValues.length; cnt++){
        	type = OBJTYPE.STRING;
        	if (cnt < typeValues.length)
        		type = typeValues[cnt];
            KeywordValue val = new KeywordValue(keywordValues[cnt], type, notes[cnt]);
            this.keywordValues.add(val);
        }
    }

    ///<summary>
    /// Gets keyword name
    ///</summary>
    public String getKeywordName (){return this.keywordName;}
    @XmlElement
    public void setKeywordName(String keywordName){this.keywordName = keywordName;}
   
    ///<summary>
    /// Gets keyword value list
    ///</summary>
    public ArrayList<KeywordValue> getKeywordValues(){return this.keywordValues;}
    @XmlElement(name="keywordValue")
    public void setKeywordValues (ArrayList<KeywordValue> keywordValues){this.keywordValues = keywordValues;}
   
    
    private String keywordName;  //Keyword name
    private ArrayList<KeywordValue> keywordValues; //Keyword value list
}
