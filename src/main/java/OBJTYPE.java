/**
 * Value kinds for controls and attributes; fromInt returns the constant at an ordinal position.
 */
public enum OBJTYPE {
	STRING, BOOL, INT, OPTIONS;
	
    public static OBJTYPE fromInt(int value) {
    	return values()[value];
    }
}
