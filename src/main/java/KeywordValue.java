import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

///<summary>
/// One value of a keyword, with its type and a note
///</summary>
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"value", "type", "note"})
public class KeywordValue {

    // JAXB needs this no-argument constructor to build instances while reading.
    public KeywordValue(){
    }

    public KeywordValue(String value, OBJTYPE type, String note){
        this.value = value;
        this.type = type;
        this.note = note;
    }

    // With field access JAXB binds these private fields directly and needs no getters; a renamed
    // field must also be renamed in propOrder.
    private String value;  //Keyword value
    private OBJTYPE type;  //Value type
    private String note;   //Note on the value
}
