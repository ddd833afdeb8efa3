/*
 * Builds, saves and loads a catalogue of configuration keywords, each carrying a category, a value
 * type, the categories it may appear under, a description, attributes and aliases, and maps it to
 * XML through JAXB. save discards whatever list the object holds, installs the fixed catalogue
 * built by fill, sorts it and writes it to a file. load parses such a file and returns either the
 * parsed catalogue or a blank instance when the file or the XML cannot be read. Both paths go
 * through SortAndFillComplemetary, which sorts each keyword's attributes, rebuilds the per-keyword
 * list of attribute names and descriptions, and then sorts the keywords. The keyword list and that
 * derived list are the object's shared state, and both getters hand out the live lists rather than
 * copies.
 */
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB maps this class to the XML root element, whose name defaults to keywords because the
 * annotation gives none. The keyword list below is written as a run of repeated keyword child
 * elements.
 */
@XmlRootElement
public class Keywords {

    /**
     * Holds the catalogue. Each entry becomes one keyword element. The field is null on a freshly
     * constructed instance until fill, setKeyWordList or a successful load assigns it. After
     * SortAndFillComplemetary it is in Keyword's natural order, which is why Keyword must be
     * Comparable for that method to compile.
     */
    @XmlElement(name = "keyword")
    private ArrayList<Keyword> keywords;
    /**
     * Derived data: one ArgumentDescs per keyword whose attribute list is not null, pairing the
     * keyword name with its attributes' names and descriptions. SortAndFillComplemetary replaces
     * it with a new list on every call. Until save or a successful load runs, it stays null.
     */
    private ArrayList<ArgumentDescs> argumentDescs;

    /**
     * Writes the built-in catalogue to cfgFilePath. Because fill runs first and replaces the
     * keyword list, the file always holds the catalogue hard-coded in fill, whatever
     * setKeyWordList or an earlier load put in place. A JAXBException is logged and not rethrown,
     * so the caller gets no sign that the write failed.
     */
    public void save(String cfgFilePath) {
        fill();
        // Sorting before marshalling gives the written XML a repeatable order: keywords in
        // Keyword's natural order, each keyword's attributes in the order SortAttributes leaves
        // them. It also rebuilds argumentDescs for the fresh catalogue.
        SortAndFillComplemetary();
        try {
            File cfgFile = new File(cfgFilePath);
            // A new JAXB context is created on each save. Binding it to Keywords also brings in
            // Keyword, since the annotated field refers to it.
            Marshaller marshaller = JAXBContext.newInstance(Keywords.class).createMarshaller();
            // Formatted output adds line breaks and indentation, so the saved catalogue can be
            // read and compared by hand.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The whole object graph goes out in one call with this instance as the root element.
            // The File object created above does no disk access of its own before this point.
            marshaller.marshal(this, cfgFile);
        } catch (JAXBException e) {
            // The message argument is null, so only the exception and its stack trace identify the
            // failure. The logger is looked up under the RTGConfigView class name, not under
            // Keywords.
            Logger.getLogger(RTGConfigView.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Reads a catalogue from filePath and never returns null. If the file is parsed, the
     * unmarshalled object comes back sorted and with its argument list built. If the FileReader
     * cannot open the file (FileNotFoundException is an IOException), or if the XML does not
     * unmarshal to Keywords (JAXBException), the error is logged and a blank Keywords is returned.
     * The blank instance has not run SortAndFillComplemetary, so getKeywordList and
     * getArgumentDescsList both return null on it.
     */
    public static Keywords load(String filePath) {
        Keywords cfg = null;
        try (FileReader reader = new FileReader(filePath)) {
            // The context is built inside the try block, so a failure to create it is handled by
            // the same JAXBException branch as a parse failure.
            JAXBContext jaxbContext = JAXBContext.newInstance(Keywords.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // The FileReader is closed on every path. It reads with the platform default charset
            // rather than the encoding declared in the XML.
            cfg = (Keywords) jaxbUnmarshaller.unmarshal(reader);
            // Gives a loaded catalogue the same ordering and derived argument list that save
            // produces before writing. It also turns a document with no keyword elements into an
            // empty keyword list before the object reaches any caller.
            cfg.SortAndFillComplemetary();
            // Returning from inside the try block still runs the resource close before control
            // leaves the method.
            return cfg;
        } catch (JAXBException ex) {
            Logger.getLogger(RTGConfigView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            // File errors log under the Keywords class name, while parse errors in the branch
            // above log under RTGConfigView.
            Logger.getLogger(Keywords.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Reached only after one of the catch blocks has logged. Callers that need to tell a
        // failed load from a successful one can check for a null keyword list, since a successful
        // load always leaves a non-null list.
        return new Keywords();
    }

    /**
     * Builds the fixed catalogue in a local list and installs it through setKeyWordList as the
     * last step, replacing any list the object held. The insertion order below is discarded by the
     * later sort. Several names appear twice with different parent types, so a name alone does not
     * pick out one entry; the parent type tells them apart. batchaddition, prefetch and
     * transaction exist both as options under CONFIG, INSTANCE and FILE and as DEBUG entries.
     * config and file exist both as structural elements and as DEBUG options.
     */
    private void fill() {

        // Entries build up in a local list so that the object's field switches only once, after
        // the catalogue is complete.
        ArrayList<Keyword> keywordList = new ArrayList<>();
        // config is the only keyword in the catalogue whose parent types include ROOT. Every other
        // keyword lists CONFIG, INSTANCE, FILE or one of the narrower categories below as its
        // parents.
        Keyword configKW = new Keyword("config", KWTYPE.CONFIG, OBJTYPE.STRING, false);
        configKW.setParentTypes(new KWTYPE[]{KWTYPE.ROOT});
        configKW.setDescription("<config> is the root element of the XML configuration file. It does not have any attributes and it's used only as a container of all other configuration elements.");
        keywordList.add(configKW);

        // instance, localinstance and redirinstance all take KWTYPE.INSTANCE as their own type. A
        // keyword that lists INSTANCE among its parents is therefore accepted under any of the
        // three. The three differ only in name, description and attributes.
        Keyword instanceKW = new Keyword("instance", KWTYPE.INSTANCE, OBJTYPE.STRING, false);
        instanceKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG});
        instanceKW.setDescription("The instance element specifies instance-wide configurations for "
                + "the client/server driver. Each instance represents a connection to the c-treeACE"
                + " server.");
        // The two-argument Attribute constructor used here sets no OBJTYPE, leaving the value type
        // to Attribute's own default. The three-argument form used for connect and versioncheck
        // attaches an explicit type.
        instanceKW.AddAttribute(new Attribute("name", "Instance generic identifier."));
        instanceKW.AddAttribute(new Attribute("server", "Specifies the server name and the host name of the c-treeACE to connect to. The format can be one of the following syntaxes:\n"
                + "servername\n"
                + "servername@hostname\n"
                + "servername@IPaddress\n"
                + "If the host name or the IP address is omitted, host name defaults to localhost."));
        instanceKW.AddAttribute(new Attribute("user", "Specifies the c-treeACE user name."));
        instanceKW.AddAttribute(new Attribute("password", "Specifies the c-treeACE user password."));
        // connect and versioncheck are BOOL attributes whose descriptions spell out the yes and no
        // values. They get no valid-value list, unlike the attributes further down that call
        // addValidValues.
        instanceKW.AddAttribute(new Attribute("connect", OBJTYPE.BOOL, "Indicates whether to connect to c-treeACE at runtime initialization or wait for the first OPEN operation.\n"
                + "It accepts the following values:\n"
                + "\"yes\" : Indicates to connect at runtime initialization.\n"
                + "\"no\" : Indicates to connect during the first OPEN operation. This is the default value."));
        instanceKW.AddAttribute(new Attribute("versioncheck", OBJTYPE.BOOL, "Indicates whether to check that c-treeACE RTG version matches the c-treeACE version. This option is turned off by default.\n"
                + "It accepts the following values:\n"
                + "\"yes\" : Turn on version matching check. Versions must match otherwise an error is returned at runtime initialization.\n"
                + "\"no\" : Turn off version matching check. This is the default value."));
        keywordList.add(instanceKW);

        // Every localinstance attribute, including the counts bufs, fils, sect and dbufs, is built
        // with the two-argument constructor and has no valid-value list. The minimums stated in
        // their descriptions exist only as text.
        Keyword localInstanceKW = new Keyword("localinstance", KWTYPE.INSTANCE, OBJTYPE.STRING, false);
        localInstanceKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG});
        localInstanceKW.setDescription("The localinstance element specifies instance-wide configurations for the standalone driver.");
        localInstanceKW.AddAttribute(new Attribute("name", "Instance generic identifier."));
        localInstanceKW.AddAttribute(new Attribute("bufs", "Specifies the number of index file cache buffers. Minimum of 3 required."));
        localInstanceKW.AddAttribute(new Attribute("fils", "Specifies the initial block of file structures to allocate. Whenever the number of "
                + "files required exceeds this initial amount, another block of file structures using this "
                + "number is automatically allocated. Each index, whether it is a member of an index file "
                + "or in a file by itself counts toward this parameter."));
        localInstanceKW.AddAttribute(new Attribute("sect", "Specifies the number of node sectors. Minimum of 1 required. This parameter "
                + "multiplied by 128 equals the index node size."));
        localInstanceKW.AddAttribute(new Attribute("dbufs", "Specifies the number of data file cache buffers. Minimum of 3 required."));
        localInstanceKW.AddAttribute(new Attribute("logpath", "Specifies the file path for the transaction processing and temporary files."));
        keywordList.add(localInstanceKW);


        // redirinstance shares the INSTANCE type with the other two instance kinds. Its lib and
        // func attributes, like name, use the two-argument constructor.
        Keyword redirInstanceKW = new Keyword("redirinstance", KWTYPE.INSTANCE, OBJTYPE.STRING, false);
        redirInstanceKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG});
        redirInstanceKW.setDescription("The redirinstance element allows you to specify instance-wide configuration options for files that should be handled by an external file system instead of the c-treeACE for COBOL file system. It accepts two attributes: lib and func, which specify the library and function to be used as an external file system.\n"
                + "\n"
                + "This element is used if you have an older COBOL compiler that supports EXTFH for only a single external file system, and you need to use multiple file systems. For example, if you are already using an EXTFH for certain files, you can use the redirinstance element to redirect those file to that file system.");
        redirInstanceKW.AddAttribute(new Attribute("name", "Instance generic identifier."));
        redirInstanceKW.AddAttribute(new Attribute("lib", "Specify the file name of the library (e.g., DLL) to be called. Use the complete path with no extension."));
        redirInstanceKW.AddAttribute(new Attribute("func", "Specify the name of the function to be called."));
        keywordList.add(redirInstanceKW);


        // file can sit directly under config or inside any instance kind. Its own type, FILE, then
        // appears as a parent of most options below, so those options can be set globally, per
        // instance or per file.
        Keyword fileKW = new Keyword("file", KWTYPE.FILE, OBJTYPE.STRING, false);
        fileKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE});
        fileKW.setDescription("The file element specifies file-wide configurations. It is used to delimit options to a specific file identified by the name "
                + "attribute or to all the files contained in a directory identified by the dir attribute.\n"
                + "\n"
                + "The name and dir setting may contain the * wildcard to match multiple files with a single < file> section. The file matching rules that apply when the wildcard * is used are described in \"Wildcard file matching rules.\"");
        fileKW.AddAttribute(new Attribute("name", "Specifies the string to match the file name portion of the file path passed by the COBOL application."));
        fileKW.AddAttribute(new Attribute("dir", "Specifies the string to match the directory portion of the file path passed by the COBOL application. "
                + "If attribute name is also specified, the options applies to the files that match both the directory and the name."));
        // priority is typed INT but has no valid-value list. The range in its description is not
        // enforced by any data stored here.
        fileKW.AddAttribute(new Attribute("priority", OBJTYPE.INT, "Specify the priority of this entry. Accepted values range from -32767 to +32767."
                + " It defaults to 0"));
        fileKW.AddAttribute(new Attribute("casesensitive", OBJTYPE.BOOL, "Specifies if the file name and/or file dir attributes should be matched against the file path considering case sensitivity."));
        Attribute attTyp = new Attribute("type", OBJTYPE.STRING, "Speficies the file type to match. Accepted values are \"I\"ndexed, \"S\"equential, \"L\"ine sequential, \"R\"elative, \"*\" any type.");
        // addValidValues adds the whole array in one call, in the order given. type therefore
        // accepts exactly the five strings I, R, L, S and *.
        attTyp.addValidValues(new String[]{"I", "R", "L", "S", "*"});
        fileKW.AddAttribute(attTyp);
        keywordList.add(fileKW);

        // keycompress is one of four keywords (with log, debug and error) that pass true as the
        // last constructor argument. Each of the four has its own KWTYPE that other keywords name
        // as a parent. KEYCOMPRESS is the parent type of leading and padding.
        Keyword keyCompressKW = new Keyword("keycompress", KWTYPE.KEYCOMPRESS, OBJTYPE.BOOL, true);
        keyCompressKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        keyCompressKW.setDescription("The keycompress option indicates whether to create files with key compression enabled. "
                + "This feature is turned off by default. It may impact performance but reduces disk space usage.");
        keywordList.add(keyCompressKW);


        // LOG is the parent type of five keywords: debug, error, profile, info and warning. log's
        // own parents let it be set globally, per instance or per file.
        Keyword logKW = new Keyword("log", KWTYPE.LOG, OBJTYPE.BOOL, true);
        logKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        logKW.setDescription("The log option indicates whether to log events such as errors that occur in c-tree RTG. This feature "
                + "might be helpful for diagnostics purposes.");
        // The log file attribute is a plain two-argument attribute, so it has no explicit value
        // type.
        logKW.AddAttribute(new Attribute("file", "Specifies the log file name. If omitted the log messages are redirected to the standard error stream (stderr)."));
        keywordList.add(logKW);


        // DEBUG is the parent type of eight keywords: the debug variants of batchaddition, config,
        // transaction, file and prefetch, plus switcher, generic and extfh.
        Keyword debugKW = new Keyword("debug", KWTYPE.DEBUG, OBJTYPE.BOOL, true);
        debugKW.setParentTypes(new KWTYPE[]{KWTYPE.LOG});
        debugKW.setDescription("The debug log option instructs the c-treeACE for COBOL to insert debug information in the log file.");
        keywordList.add(debugKW);

        // ERROR is the parent type of three keywords: atend, duplicate and notfound.
        Keyword errorKW = new Keyword("error", KWTYPE.ERROR, OBJTYPE.BOOL, true);
        errorKW.setParentTypes(new KWTYPE[]{KWTYPE.LOG});
        errorKW.setDescription("The error log option instructs the c-treeACE for COBOL to log file error events.");
        keywordList.add(errorKW);

        // map is a STRING keyword whose type, MAP, is the parent of dir and name. Those two supply
        // the replacement directory and file name.
        Keyword mapKW = new Keyword("map", KWTYPE.MAP, OBJTYPE.STRING, false);
        mapKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        mapKW.setDescription("The map option replaces the file name or directory passed by the COBOL application with the specified values.");
        keywordList.add(mapKW);

        // atend takes the general OPTION type, like most leaf keywords. Its single parent, ERROR,
        // limits it to use inside error.
        Keyword atEndKW = new Keyword("atend", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        atEndKW.setParentTypes(new KWTYPE[]{KWTYPE.ERROR});
        atEndKW.setDescription("This value turns on COBOL end of file error logging. This option is enabled by default.");
        keywordList.add(atEndKW);

        Keyword autoMkdirKW = new Keyword("automkdir", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        autoMkdirKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        autoMkdirKW.setDescription("The automkdir option indicates whether to automatically create missing directories "
                + "when creating new files. If this option is set to yes, any missing directory of the "
                + "file path is automatically created. If this option is set to no, an error is returned "
                + "if the file path does not exist. This option is disabled by default.");
        keywordList.add(autoMkdirKW);

        // First of two batchaddition entries. This one sits under CONFIG, INSTANCE or FILE and
        // carries an INT records attribute.
        Keyword batchAdditionKW = new Keyword("batchaddition", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        batchAdditionKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        batchAdditionKW.setDescription("The batchaddition option enables batch record writes to improve performance of consecutive record additions.\n"
                + "The batchaddition option is available only for files opened with OUTPUT or EXTEND mode. The number of records to cache is defined by the records attribute. The batchaddition option is disabled by default");
        batchAdditionKW.AddAttribute(new Attribute("records", OBJTYPE.INT, "Indicates the number of records to cache. This value is set to 100 by default."));
        keywordList.add(batchAdditionKW);


        // Second batchaddition entry, allowed only under DEBUG and without attributes. It stays a
        // separate entry after sorting.
        Keyword batchAdditionDebugKW = new Keyword("batchaddition", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        batchAdditionDebugKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        batchAdditionDebugKW.setDescription("This value turns on batch addition debug information logging. This option is disabled by default.");
        keywordList.add(batchAdditionDebugKW);

        Keyword bulkAdditionKW = new Keyword("bulkaddition", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        bulkAdditionKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        bulkAdditionKW.setDescription("The bulkaddition option enables deferred key writes to improve performance of consecutive record additions.");
        keywordList.add(bulkAdditionKW);

        // The DEBUG variant of config is an OPTION, not the root element defined at the top. Its
        // BOOL attribute full is the only attribute among the DEBUG children.
        Keyword configDebugKW = new Keyword("config", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        configDebugKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        configDebugKW.setDescription("This value turns on configuration file debug logging. This option is disabled by default. This element also accepts an attribute named \"full\" that enables full configuration file debug logs. See the examples below to see how to use this attribute.");
        configDebugKW.AddAttribute(new Attribute("full", OBJTYPE.BOOL, "dump, for debuggin purposes, the config file with all option. This result in a config file exposing all setting that cannot be used."));
        keywordList.add(configDebugKW);

        // switcher, like the other DEBUG children without attributes, may produce no argumentDescs
        // entry, depending on what getAttributes returns for a keyword that never had AddAttribute
        // called.
        Keyword switcherKW = new Keyword("switcher", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        switcherKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        switcherKW.setDescription("This value turns on redirinstance debug logging. This option is disabled by default.");
        keywordList.add(switcherKW);

        Keyword transactionDebugKW = new Keyword("transaction", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        transactionDebugKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        transactionDebugKW.setDescription("This option logs all calls to TRANBEG, TRANEND, TRANABTX, and PUTHDR with parameter ctIICTbegin, ctIICTcommit, and ctIICTabort. ");
        keywordList.add(transactionDebugKW);

        Keyword genericKW = new Keyword("generic", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        genericKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        genericKW.setDescription("This option disables generic debug log messages which are enabled by default when <log><debug> is not specifically set to no. ");
        keywordList.add(genericKW);

        Keyword ctFixedKW = new Keyword("ctfixed", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        ctFixedKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        ctFixedKW.setDescription("The ctfixed option indicates whether to create fixed record length files with c-tree file mode ctFIXED. "
                + "If this option is set to yes, files with fixed record length are created with c-tree file mode ctFIXED. "
                + "If this option is set to no, all files are created with c-tree file mode ctVLENGTH. "
                + "This option is disabled by default.");
        keywordList.add(ctFixedKW);

        Keyword dataCompressKW = new Keyword("datacompress", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        dataCompressKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        dataCompressKW.setDescription("The datacompress option indicates whether to create files with data compression enabled. "
                + "When data compression is enabled, data records are compressed using the compression algorithm specified by the type attribute. Data compression reduces disk space utilization but it may also impact performance. "
                + "This feature is turned off by default.");
        // The compression type attribute uses the two-argument constructor, yet addValidValues
        // still restricts it to the two strings rle and zlib.
        Attribute attType = new Attribute("type", "Selects the type of compression.\n"
                + "Values:\n"
                + "\"rle\" : Use a simple RLE compression algorithm.\n"
                + "\"zlib\" : Use the zlib compression algorithm.\n"
                + "The default value is \"rle\".");
        attType.addValidValues(new String[]{"rle", "zlib"});

        dataCompressKW.AddAttribute(attType);
        Attribute attStrategy = new Attribute("strategy", OBJTYPE.INT,
                "Selects the compression strategy.\n"
                        + "Depending on the compression type the possible values for strategy are:\n"
                        + "Valid values for type \"rle\":\n"
                        + "\"0\" : Use the default simple RLE compression strategy. \n"
                        + "Valid values for type \"zlib\":\n"
                        + "\"0\" : Use the default zlib compression strategy. \n"
                        + "\"1\" : Use the zlib filtered compression strategy.\n"
                        + "\"2\" : Use zlib Huffman only compression strategy.\n"
                        + "\"3\" : Use zlib RLE compression strategy. This is the default value.\n"
                        + "\"4\" : Use zlib fixed compression strategy.\n"
                        + "The default value is \"0\".");
        // The five strategy values are stored as one flat list. Nothing here ties a value to the
        // chosen type, so 1 through 4 are listed even though the description limits them to zlib.
        attStrategy.addValidValues(new String[]{"0", "1", "2", "3", "4"});
        dataCompressKW.AddAttribute(attStrategy);


        Attribute attLevel = new Attribute("level", OBJTYPE.INT,
                "Selects the compression level.\n"
                        + "Valid values are 0 and the range between 1 and 9:\n"
                        + "\"0\" : Use the compression algorithm default level.\n"
                        + "\"1\" : Provides best speed but uses more disk space\n"
                        + "\"9\" : Provides best compression at the expense of performance.\n"
                        + "The default value is \"0\".");
        // Ten strings, 0 through 9, cover both the default-level value 0 and the range 1 to 9
        // described above.
        attLevel.addValidValues(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});
        dataCompressKW.AddAttribute(attLevel);
        keywordList.add(dataCompressKW);

        // datafilesuffix holds a STRING value and, like indexfilesuffix, has no attributes.
        Keyword dataFileSuffixKW = new Keyword("datafilesuffix", KWTYPE.OPTION, OBJTYPE.STRING, false);
        dataFileSuffixKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        dataFileSuffixKW.setDescription("The datafilesuffix option defines the string to append to data file names. "
                + "It can be used to define the default data file extension.\n"
                + "\n"
                + "If not specified the default data file extension is .dat.");
        keywordList.add(dataFileSuffixKW);

        Keyword detectLockKW = new Keyword("detectlock", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        detectLockKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        detectLockKW.setDescription("The detectlock option defaults to \"no\" which means that no error is returned when trying "
                + "to retrieve a record locked by another user if the LOCK MODE is MANUAL and the READ operation does not have an "
                + "explicit WITH LOCK option.");
        keywordList.add(detectLockKW);

        Keyword dirKW = new Keyword("dir", KWTYPE.OPTION, OBJTYPE.STRING, false);
        dirKW.setParentTypes(new KWTYPE[]{KWTYPE.MAP});
        dirKW.setDescription("The dir option specifies the string that replaces the directory portion of the file path passed by the COBOL application. It supports %n and %d substitution specifiers. For more information about substitution specifiers, please refer to \"Substitution specifiers.\"");
        keywordList.add(dirKW);

        Keyword duplicateKW = new Keyword("duplicate", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        duplicateKW.setParentTypes(new KWTYPE[]{KWTYPE.ERROR});
        duplicateKW.setDescription("This value turns on option to enable/suppress the log of duplicate key errors.");
        keywordList.add(duplicateKW);

        Keyword encryptKW = new Keyword("encrypt", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        // addAlias records a second accepted element name, encryption, on the same entry instead
        // of creating a separate keyword.
        encryptKW.addAlias("encryption");
        encryptKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        encryptKW.setDescription("The encrypt option indicates whether to create files with data encryption support enabled. "
                + "When encryption is enabled, files are encrypted using encryption algorithm specified by the \"type\" attribute.");

        Attribute encrypAttType = new Attribute("type", "Type of encryption.\n"
                + "If type is \"blowfish\" a key length must be specified.\nKey range must be from 8 up to 56 i.e. blowfish32");
        // Ten fixed algorithm-and-length strings go in first. The loop below then appends the
        // blowfish variants.
        encrypAttType.addValidValues(new String[]{"aes16", "aes24", "aes32", "camo", "des8", "des16", "des24", "twofish16", "twofish24", "twofish32"});
        // Runs while i is below 57, so i takes 49 values from 8 to 56. The first appended string
        // is blowfish8 and the last is blowfish56, which gives type 59 valid values in total.
        for (int i = 8; i < 57; i++) {
            encrypAttType.addValidValue("blowfish" + i);
        }
        encryptKW.AddAttribute(encrypAttType);
        keywordList.add(encryptKW);

        // The DEBUG file option shares its name with the structural file keyword but has type
        // OPTION and no attributes.
        Keyword fileDebugKW = new Keyword("file", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        fileDebugKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        fileDebugKW.setDescription("This value turns on option to log file open/create events.");
        keywordList.add(fileDebugKW);

        // leading names KEYCOMPRESS as its only parent, so it is valid only inside keycompress.
        Keyword leadingKW = new Keyword("leading", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        leadingKW.setParentTypes(new KWTYPE[]{KWTYPE.KEYCOMPRESS});
        leadingKW.setDescription("The keycompress leading option indicates to compress the leading characters of key values. It is indicated when there is significant leading character duplication among the key values.");
        keywordList.add(leadingKW);


        Keyword hugeFileKW = new Keyword("hugefile", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        hugeFileKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        hugeFileKW.setDescription("This configuration keyword allows the huge file mode to be turned off so that non-huge files are created. "
                + "The default is to use c-tree RTG support for huge files, which accommodate up to 16 exabytes of data when segmented files are used. "
                + "Non-huge files accommodate up to 2 or 4 gigabytes of data depending on the operating system.");
        keywordList.add(hugeFileKW);

        Keyword ignoreLockKW = new Keyword("ignorelock", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        ignoreLockKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        ignoreLockKW.setDescription("The ignorelock option specifies whether READ operations should ignore locks. This option is turned off by default.");
        keywordList.add(ignoreLockKW);

        Keyword indexFileSufix = new Keyword("indexfilesuffix", KWTYPE.OPTION, OBJTYPE.STRING, false);
        indexFileSufix.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        indexFileSufix.setDescription("The indexfilesuffix option defines the string to append to index file names. "
                + "It can be used to define the default index file extension. \n"
                + "\n"
                + "If not specified the default data file extension is .idx. ");
        keywordList.add(indexFileSufix);

        Keyword keyCheckKW = new Keyword("keycheck", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        keyCheckKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        keyCheckKW.setDescription("The keycheck option specifies whether to check that all the keys belonging to an indexed file "
                + "are defined in the COBOL program. If this option is set to yes, the keys must match the key definitions otherwise "
                + "an error is returned. If this option is set to no, files that contain more keys than described in the COBOL program "
                + "are allowed. Files that contain fewer keys than the key definitions are never allowed regardless of the keycheck setting. "
                + "This feature is enabled by default.");
        keywordList.add(keyCheckKW);

        // locktype is the only keyword that gets valid values on the Keyword itself. Everywhere
        // else they are attached to an Attribute. It accepts exactly the strings 0 and 1.
        Keyword lockTypeKW = new Keyword("locktype", KWTYPE.OPTION, OBJTYPE.INT, false);
        lockTypeKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        lockTypeKW.setDescription("The locktype option allows changing the default record locking behavior of the COBOL system in use.");
        lockTypeKW.addValidValue("0");
        lockTypeKW.addValidValue("1");
        keywordList.add(lockTypeKW);

        Keyword maxLenCheckKW = new Keyword("maxlencheck", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        maxLenCheckKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        maxLenCheckKW.setDescription("The maxlencheck option specifies whether to check that the record being read from disk "
                + "fits entirely into the record buffer for which length is equal to the maxlen file definition. If this option "
                + "is set to yes, an error is returned if the record read from disk is larger than maxlen bytes. If this option is "
                + "set to no, the record is truncated at maxlen bytes before it is returned to COBOL. This option is enabled by default.");
        keywordList.add(maxLenCheckKW);

        Keyword memoryFileKW = new Keyword("memoryfile", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        memoryFileKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        memoryFileKW.setDescription("The memoryfile option indicates whether to create files in memory rather than on disk. "
                + "This feature is indicated for temporary files. "
                + "This feature is turned off by default.");
        keywordList.add(memoryFileKW);

        // The MAP variant of name is a STRING option. It is distinct from the name attribute that
        // instance and file carry.
        Keyword nameKW = new Keyword("name", KWTYPE.OPTION, OBJTYPE.STRING, false);
        nameKW.setParentTypes(new KWTYPE[]{KWTYPE.MAP});
        nameKW.setDescription("The name option specifies the string that replaces the file name portion "
                + "of the file path passed by the COBOL application. It supports %n and %d substitution specifiers. "
                + "For more information about substitution specifiers, please refer to \"Substitution specifiers.\"");
        keywordList.add(nameKW);


        Keyword notFoundKW = new Keyword("notfound", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        notFoundKW.setParentTypes(new KWTYPE[]{KWTYPE.ERROR});
        notFoundKW.setDescription("This value turns on COBOL record not found error logging. This option is enabled by default.");
        keywordList.add(notFoundKW);

        Keyword optimisticAdditionKW = new Keyword("optimisticadd", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        optimisticAdditionKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        optimisticAdditionKW.setDescription("When optimisticadd is enabled (default), c-tree uses an optimistic strategy "
                + "which provides optimal performance when adding non-existing records.\n"
                + "When optimisticadd is disabled, c-tree uses a pessimistic strategy that "
                + "attempts to add unique keys before adding the data record.");
        keywordList.add(optimisticAdditionKW);

        Keyword keyCompressPaddingKW = new Keyword("padding", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        keyCompressPaddingKW.setParentTypes(new KWTYPE[]{KWTYPE.KEYCOMPRESS});
        keyCompressPaddingKW.setDescription("The keycompress padding option indicates to compress the padding characters of key "
                + "values. It is indicated when key lengths vary in size and are padded with spaces.");
        keywordList.add(keyCompressPaddingKW);

        // The records attribute here has the same name and type as the one on batchaddition but is
        // a separate Attribute object.
        Keyword prefetchKW = new Keyword("prefetch", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        prefetchKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        prefetchKW.setDescription("The prefetch option enables batch record retrieval to improve performance of consecutive sequential reads.");
        prefetchKW.AddAttribute(new Attribute("records", OBJTYPE.INT, "Indicates the number of records to prefetch. This value is set to 100 by default."));
        prefetchKW.AddAttribute(new Attribute("allowwriters", OBJTYPE.BOOL,
                "When a set of records is prefetched, the prefetched records are locked with a shared lock to prevent other users "
                        + "from updating them. When this attribute is enabled, the shared lock is not used so that other users can update the prefetched records.\n"
                        + "\n"
                        + "This attribute is disabled by default (prefetch allowwriters=\"no\")."));
        keywordList.add(prefetchKW);


        // Second prefetch entry, limited to DEBUG and without attributes.
        Keyword prefetchDebugKW = new Keyword("prefetch", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        prefetchDebugKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        prefetchDebugKW.setDescription("This value turns on prefetch debug information logging. This option is disabled by default.");
        keywordList.add(prefetchDebugKW);

        Keyword profileKW = new Keyword("profile", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        profileKW.setParentTypes(new KWTYPE[]{KWTYPE.LOG});
        profileKW.setDescription("The profile option indicates to log performance profiling information in the specified log file.");
        keywordList.add(profileKW);


        Keyword retryLockKW = new Keyword("retrylock", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        retryLockKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        retryLockKW.setDescription("The retrylock option indicates whether a READ operation that fails because a record is locked "
                + "should wait until the lock is released rather than returning an immediate lock error. When this option is enabled, "
                + "records are locked with the c-tree lock mode of ctENABLE_BLK instead of ctENABLE.");
        keywordList.add(retryLockKW);

        // locktimeout is typed INT with no valid-value list, so any integer text fits the stored
        // data. The description gives 0 its meaning.
        Keyword lockTimeoutKW = new Keyword("locktimeout", KWTYPE.OPTION, OBJTYPE.INT, false);
        lockTimeoutKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        lockTimeoutKW.setDescription("Sets the blocking lock timeout. For example: <locktimeout>15</locktimeout> sets the timeout for blocking locks to 15 seconds.\n"
                + "\n"
                + "    If <retrylock> is enabled and <locktimeout> is set to a value greater than 0, an operation attempting to acquire a lock on a locked record returns after <locktimeout> seconds with a locked error.\n"
                + "    If <retrylock> is enabled and <locktimeout> is set to 0 (default), an operation attempting to acquire a lock on a locked record waits until the record becomes available.");
        keywordList.add(lockTimeoutKW);

        Keyword rpcKW = new Keyword("rpc", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        rpcKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        rpcKW.setDescription("The rpc option indicates whether to use standard c-tree client/server calls or c-tree RTG RPC calls. "
                + "Using RPC calls results in better performance due to an optimized communication protocol "
                + "that reduces network traffic. "
                + "This feature is turned on by default.");
        // crc is a BOOL attribute whose yes and no values appear only in the description.
        rpcKW.AddAttribute(new Attribute("crc", OBJTYPE.BOOL,
                "Indicates whether to enable CRC checks on the RPC data buffers that are sent/received over the network. It is recommended only for diagnostic purposes to detect faulty networks.\n"
                        + "Values:\n"
                        + "\"yes\" : Turns on CRC checks.\n"
                        + "\"no\" : Turns off CRC checks."));
        keywordList.add(rpcKW);

        Keyword skipLockKW = new Keyword("skiplock", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        skipLockKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        skipLockKW.setDescription("The skiplock option advances the current record pointer when a locked record is encountered. This feature is off by default.");
        keywordList.add(skipLockKW);

        Keyword smartCopyKW = new Keyword("smartcopy", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        smartCopyKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        smartCopyKW.setDescription("The smartcopy option enables the use of batched read/write techniques to "
                + "improve performance of file copy operations. If this option is set to yes, "
                + "the file copy reads and writes records in blocks in order to reduce the number of read and "
                + "write operations. If this option is set to no, the records are copied one by one. "
                + "This option is enabled by default.");
        // smartcopy carries two BOOL attributes, rpc and raw. The dependency of raw on rpc is
        // stated in the description only.
        smartCopyKW.AddAttribute(new Attribute("rpc", OBJTYPE.BOOL, "Uses an RPC function to copy records from one file to another directly within the server process."));
        smartCopyKW.AddAttribute(new Attribute("raw", OBJTYPE.BOOL, "Uses physical batches instead of standard functions. This enhancement is available only if the <smartcopy rpc> attribute is set to yes;"
                + " it is not enabled by default."));

        keywordList.add(smartCopyKW);

        // sqlize carries the most attributes of any keyword: xfd, database, password, symbolic,
        // prefix, owner, public, rules and convention.
        Keyword sqlizeKW = new Keyword("sqlize", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        sqlizeKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        sqlizeKW.setDescription("The sqlize option indicates whether to attempt linking the table to c-treeACE SQL. "
                + "If this option is set to yes, the necessary operations to make the file accessible "
                + "from c-treeACE SQL are performed when the file is open with OUTPUT or EXTEND mode. "
                + "This option is disabled by default. ");
        sqlizeKW.AddAttribute(new Attribute("xfd", "Path to XFD data definition file.\n"
                + "If a directory is specified, a file with same name but \".xfd\" or \".xdd\" extension is searched.\n"
                + "Value may contain %n and %d substitution specifiers."
                + "Values:\n"
                + "\"yes\" : Turns on CRC checks.\n"
                + "\"no\" : Turns off CRC checks."));

        sqlizeKW.AddAttribute(new Attribute("database", "Database name to add the file to.\nThe default value is \"ctreeSQL\"."));
        sqlizeKW.AddAttribute(new Attribute("password", "c-treeACE ADMIN password.\nThe default value is \"ADMIN\"."));
        sqlizeKW.AddAttribute(new Attribute("symbolic", "Optional table name to use when adding file to a database."));
        sqlizeKW.AddAttribute(new Attribute("prefix", "Optional prefix for table or symbolic name."));
        sqlizeKW.AddAttribute(new Attribute("owner", "Optional user name to assign table ownership."));
        sqlizeKW.AddAttribute(new Attribute("public", OBJTYPE.BOOL, "Optionally grant public access permissions. Values:\n"
                + "\"yes\" : Grant public permissions.\n"
                + "\"no\" : Do not grant public permissions."));
        Attribute attConvention = new Attribute("convention", "Numeric format digit ID.\nValues:\n"
                + "\"A\" : Set numeric format to ACUCOBOL type.\n"
                + "\"D\" : Set numeric format to Data General type.\n"
                + "\"I\" : Set numeric format to IBM type.\n"
                + "\"M\" : Set numeric format to Micro Focus type.\n"
                + "The default value is \"M\" for EXTFH drivers or \"A\" for ACUCOBOL-GT drivers.");
        // Two aliases, conv and numformat, let the convention attribute be recognised under three
        // names.
        attConvention.addAlias("conv");
        attConvention.addAlias("numformat");
        attConvention.addValidValues(new String[]{"A", "D", "I", "M"});

        // rules is added with an empty description and no type, so its ArgumentDesc entry will
        // have an empty description. It is added before convention, though SortAttributes may
        // reorder the two.
        sqlizeKW.AddAttribute(new Attribute("rules", ""));
        sqlizeKW.AddAttribute(attConvention);
        keywordList.add(sqlizeKW);

        // The OPTION transaction under CONFIG, INSTANCE or FILE is separate from the DEBUG
        // transaction entry above. Only this one has the logging and fileoperations attributes.
        Keyword transactionKW = new Keyword("transaction", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        transactionKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        transactionKW.setDescription("The transaction option indicates whether to create files with transaction support enabled. "
                + "This feature is turned on by default.");
        transactionKW.AddAttribute(new Attribute("logging", OBJTYPE.BOOL, "Enable/disable transaction logging.\n"
                + "Values:\n"
                + "\"yes\" : Turns on transaction logging. It is indicated when data safety is more important than performance. Files are "
                + "created with c-tree file mode ctTRNLOG and are automatically recovered after a crash.\n"
                + "\"no\" : Turns off transaction logging. It is indicated when performance is more important than data safety. Files are "
                + "created with c-tree file mode ctPREIMG. This is the default value."));
        transactionKW.AddAttribute(new Attribute("fileoperations", OBJTYPE.BOOL, "Determines whether file operations (such as file create, delete, and rename) performed within an active transaction are affected by the transaction ending operation (commit or abort):\n"
                + "\n"
                + "\"yes\" : File operations are transaction dependent.\n"
                + "\n"
                + "\"no\" : File operations performed within an active transaction are not affected by the transaction ending operation (commit or abort)."));
        keywordList.add(transactionKW);

        Keyword writeThruKW = new Keyword("writethru", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        writeThruKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        writeThruKW.setDescription("The writethru option specifies whether to enable write synchronization.");
        keywordList.add(writeThruKW);

        Keyword allowCorruptKW = new Keyword("allowcorrupt", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        allowCorruptKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        allowCorruptKW.setDescription("The allowcorrupt option specifies whether to allow openinc corrupted files.");
        keywordList.add(allowCorruptKW);

        Keyword temporaryKW = new Keyword("temporary", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        temporaryKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        temporaryKW.setDescription("Suppresses the disk flush of certain operations to increase performance. NOTE: Use this option only on files that are not required to persist in the event of a system crash or power failure");
        keywordList.add(temporaryKW);

        Keyword cccKW = new Keyword("ccc", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        cccKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        cccKW.setDescription("The ccc option is legacy. Do not use it.");
        // The system attribute has an empty description, which passes through unchanged into
        // argumentDescs.
        cccKW.AddAttribute(new Attribute("system", OBJTYPE.BOOL, ""));
        keywordList.add(cccKW);

        Keyword fileCopyKW = new Keyword("filecopy", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        fileCopyKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        fileCopyKW.setDescription("Enable physical file copy for copy operations.");
        fileCopyKW.AddAttribute(new Attribute("overwrite", OBJTYPE.BOOL, "enable automatic overwrite of destination when already present. If not activated the copy fails if the destination file already exists."));
        keywordList.add(fileCopyKW);

        Keyword infoKW = new Keyword("info", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        infoKW.setParentTypes(new KWTYPE[]{KWTYPE.LOG});
        infoKW.setDescription("The error log option instructs the RTG to log informational events.");
        keywordList.add(infoKW);

        Keyword warningKW = new Keyword("warning", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        warningKW.setParentTypes(new KWTYPE[]{KWTYPE.LOG});
        warningKW.setDescription("The error log option instructs the RTG to log warning events.");

        keywordList.add(warningKW);

        // extfh is the last of the eight DEBUG children, with no attributes.
        Keyword extfhKW = new Keyword("extfh", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        extfhKW.setParentTypes(new KWTYPE[]{KWTYPE.DEBUG});
        extfhKW.setDescription("The error log option instructs the RTG to log extfh events.");
        keywordList.add(extfhKW);

        Keyword runitLockDetectKW = new Keyword("runitlockdetect", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        runitLockDetectKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        runitLockDetectKW.setDescription("The runitlockdetect option specifies whether to check if a record has been locked by a separate "
                + "OPEN statement issued from within the same run unit. When this option is turned on, a lock error is returned while reading "
                + "a record that was locked within the same instance. When this option is turned off, reading a record that was locked within "
                + "the same instance does not produce a locking error.");
        runitLockDetectKW.AddAttribute(new Attribute("anyunlock", OBJTYPE.BOOL, "determines if shared locks can be relased by any OPEN intance (yes) or just the one the obtained the lock (no)."));

        keywordList.add(runitLockDetectKW);

        // trxholdslocks accepts the alias trx_holds_locks. Unlike most options it lists only
        // CONFIG as a parent, so it cannot be set per instance or per file.
        Keyword trxHoldLocksKW = new Keyword("trxholdslocks", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        trxHoldLocksKW.addAlias("trx_holds_locks");
        trxHoldLocksKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG});
        trxHoldLocksKW.setDescription("This configuration keyword simulates ACUCOBOL's TRX_HOLDS_LOCKS=1 option, which does not free locks at transaction commit unless the locked records are updated during the transaction.");
        keywordList.add(trxHoldLocksKW);

        Keyword readOnlyKW = new Keyword("readonly", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        readOnlyKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        readOnlyKW.setDescription("This configuration keyword forces readonly open on the file. This allows opening file on read-only media");
        keywordList.add(readOnlyKW);

        // normalize has its own type, NORMALIZE, which is the parent of sep and drive. Like
        // trxholdslocks it lists only CONFIG as a parent, matching the global-only rule in its
        // description.
        Keyword normalizeKW = new Keyword("normalize", KWTYPE.NORMALIZE, OBJTYPE.STRING, false);
        normalizeKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG});
        normalizeKW.setDescription("The <normalize> configuration option helps normalizing file paths passed to c-treeRTG. "
                + "This option is global-only and can be set only as a child of <config>. "
                + "It is not valid if specified as child of <*instance> or < file>. "
                + "When this option is in use the file path gets normalized before any file configuration matching.");
        keywordList.add(normalizeKW);

        Keyword sepKW = new Keyword("sep", KWTYPE.OPTION, OBJTYPE.STRING, false);
        sepKW.setParentTypes(new KWTYPE[]{KWTYPE.NORMALIZE});
        sepKW.setDescription("Specifies the path separator, such as forward slash (/) or backslash (\\)");
        keywordList.add(sepKW);

        Keyword driveKW = new Keyword("drive", KWTYPE.OPTION, OBJTYPE.STRING, false);
        driveKW.setParentTypes(new KWTYPE[]{KWTYPE.NORMALIZE});
        driveKW.setDescription("Specifies a drive letter to be used if the path does not include a drive letter");
        // drive is the only NORMALIZE child with an attribute: force, typed BOOL.
        driveKW.AddAttribute(new Attribute("force", OBJTYPE.BOOL, "Force to change the drive to the one specified"));
        keywordList.add(driveKW);


        Keyword fastDupKW = new Keyword("fastdup", KWTYPE.OPTION, OBJTYPE.BOOL, false);
        fastDupKW.setParentTypes(new KWTYPE[]{KWTYPE.CONFIG, KWTYPE.INSTANCE, KWTYPE.FILE});
        fastDupKW.setDescription("When enabled indexes allowing duplicates occupy less disk space and may perform slightly faster but do not guarantee the ordering of matching duplicates in case of updates."
                + "This option is disabled by default.");
        keywordList.add(fastDupKW);

        // The single assignment that replaces the object's catalogue. argumentDescs is not touched
        // here and is rebuilt by the SortAndFillComplemetary call that follows in save.
        setKeyWordList(keywordList);

    }

    /**
     * Prepares the catalogue for use by sorting attributes within each keyword, rebuilding
     * argumentDescs from them, and finally sorting the keyword list. For a keyword named instance
     * with attributes name and server, the result gains one ArgumentDescs labelled instance
     * holding two ArgumentDesc pairs, in the order SortAttributes leaves them. Calling the method
     * again on the same data yields the same result, because argumentDescs is replaced rather than
     * added to.
     */
    private void SortAndFillComplemetary() {
        // A new list on every call, so repeated saves or loads never append duplicate entries to
        // an earlier list.
        argumentDescs = new ArrayList<>();
        ArrayList<ArgumentDesc> optionDescs;
        // Loaded XML that contains no keyword elements leaves the list unset; it counts as empty.
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        for (Keyword kw : keywords) {
            // Attributes are sorted before they are copied, so each ArgumentDescs mirrors the
            // keyword's post-sort attribute order.
            kw.SortAttributes();
            ArrayList<Attribute> attributes = kw.getAttributes();
            // A keyword whose attribute list is null gets no entry, so argumentDescs can be
            // shorter than the keyword list.
            if (attributes != null) {
                // Each keyword gets its own list, so no two ArgumentDescs share one list.
                optionDescs = new ArrayList<>();
                for (Attribute att : attributes) {
                    optionDescs.add(new ArgumentDesc(att.getName(), att.getDescription()));
                }
                argumentDescs.add(new ArgumentDescs(kw.getName(), optionDescs));
            }
        }
        // Runs after argumentDescs is built, so argumentDescs keeps the keyword order from before
        // this sort: fill's insertion order, or document order for a loaded file. A position in
        // argumentDescs does not correspond to the same position in the sorted keyword list;
        // entries must be matched by keyword name. Collections.sort is stable, so keywords that
        // compare as equal keep their earlier relative order.
        Collections.sort(keywords);
    }

    /**
     * Stores the caller's list by reference, without copying or sorting it. argumentDescs keeps
     * describing the previous list until SortAndFillComplemetary runs again, and save overwrites
     * this list through fill.
     */
    public void setKeyWordList(ArrayList<Keyword> keywordList) {
        keywords = keywordList;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object. It is null on a
     * new instance and on the blank instance returned by a failed load.
     */
    public ArrayList<Keyword> getKeywordList() {
        return keywords;
    }

    /**
     * Returns the live derived list, which is null until save or a successful load has run
     * SortAndFillComplemetary. Its order follows the unsorted keyword order, as noted at the sort.
     */
    public ArrayList<ArgumentDescs> getArgumentDescsList() {
        return argumentDescs;
    }

}
