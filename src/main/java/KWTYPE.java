/**
 * Keyword categories; fromInt maps an ordinal back and throws for indexes outside 0 to 12.
 */
public enum KWTYPE {
	ROOT,
	LOG, 
	CONFIG, 
	INSTANCE, 
	FILE, 
	MAP, 
	DEBUG, 
	ERROR, 
	KEYCOMPRESS, 
	OPTION, 
	ATTRIBUTE, 
	NORMALIZE,
	_ALL;
	
	 public static KWTYPE fromInt(int i) {
	    return values()[i];
	}
}
