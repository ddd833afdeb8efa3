import javax.xml.bind.annotation.XmlType;

/**
 * The description of one keyword attribute, looked up by name for tooltips and the table help.
 */
@XmlType(propOrder = {"name", "description"})
public class ArgumentDesc {

    private String name;
    private String description;

    // JAXB builds instances through this no-argument constructor when it reads them back.
    public ArgumentDesc() {
    }

    public ArgumentDesc(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
