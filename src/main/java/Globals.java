/*
 * Holds application-wide static state and the dialog helpers that report errors and messages over
 * the main frame. That state covers the execution directory, OS details, loaded properties,
 * connection flag, main frame, COBOL target names and start-up arguments. Every dialog helper
 * parents its dialog on appFrame, so setFrame should run before them. The stack-trace variant of
 * showException also reads the frame's title. setLookAndFeel picks a look and feel from appProps
 * and, when given a frame, reapplies it to that frame's components.
 */
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Globals {

	
	public static String execDir = "";			/* execution dir*/
	public static String os = "";					/* operating system*/
	public static boolean is64Bit = false;
	
	public static AppProperties appProps = new AppProperties();
	public static boolean connected = false;
	
	public static RTGConfigView appFrame;

	public static String cobolSystem;
	public static String cobolLibrary;
	public static String cobolFunction;

	public static String[] args;
	
	public static boolean advancedMode = false;
	public static boolean allowUpdates = false;
	
	/**
	 * Outcomes a caller can act on after an error prompt; showAbortRetryException yields RETRY,
	 * ABORT or RELOAD, never OK.
	 */
	public static enum EXIT_CODE{
			RETRY, 
			ABORT,
			RELOAD,
			OK			
		}

	/**
	 * Installed look-and-feel list, filled only by a setLookAndFeel call with a null frame and
	 * searched by later calls that name a specific look and feel.
	 */
	public static UIManager.LookAndFeelInfo[] lfInfo;
	
	///<summary>
	/// Display exception message
	///</summary>
	///<param name="ex">Exception</param>
	///<param name="frameName"></param>
	///<param name="showFullStackTrace"></param>
	public static void showException(Throwable ex, String frameName, boolean showFullStackTrace) {
	  
 		Toolkit.getDefaultToolkit().beep();
 		// Only the first 15 stack frames are listed unless the full trace is requested; a 40-frame
 		// trace, for example, shows frames 0 to 14.
 		int maxFrames = 15;
 		StackTraceElement[] trace = ex.getStackTrace();
 		
 		// Reads appFrame's title, so setFrame must have been called before this runs.
 		String head = String.format("A %s application error occurred. Please contact Northwind Software with the following information:\n\n", appFrame.getTitle());
 		StringBuffer sb = new StringBuffer();
 		sb.append(head);
 		sb.append(ex.toString() + "\n");

 		if( showFullStackTrace ){
 			maxFrames = trace.length;
 		}
 		
 		int cnt = 0;
 		// Because cnt is post-incremented, the check passes for frames 0 to maxFrames-1; the loop
 		// still walks the remaining frames but appends nothing.
 		for( StackTraceElement el : trace ){
 			if( cnt++ < maxFrames )
 				sb.append(el.getFileName() + ":" + el.getLineNumber() + ">> " + el.getMethodName() + "()\n");
 		}
 		Object[] options = null;
 		
 		// The button order fixes the return values tested below: 0 Close, 1 Copy to Clipboard, 2
 		// Full StackTrace, which is offered only for the short trace.
 		if( showFullStackTrace )
 			options = new Object[]{"Close", "Copy to Clipboard"};
 		else
 			options = new Object[]{"Close", "Copy to Clipboard", "Full StackTrace"};
 		
 		int optn = JOptionPane.showOptionDialog(appFrame, sb, "Program Exception", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
 				options,	options[0]);
 		
 		// Each branch reopens the dialog through a recursive call that itself ends in System.exit,
 		// so the process exits from the innermost call; Close or a dismissed dialog (-1) falls
 		// straight through to exit with status 1.
 		if( optn == 2 ){ //show again with the full stack trace
 			showException(ex, frameName, true);
 		}else if( optn == 1 ){ //copy to clipboard and try again
 			StringSelection se = new StringSelection(sb.toString());
 			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(se, se);
 			showException(ex, frameName, showFullStackTrace);
 		}
		System.exit(1);
	}
 	
	public static void setFrame(RTGConfigView rtgConfigView) {
		appFrame =  rtgConfigView;
	}
 	
	///<summary>
	/// Display exception message
	///</summary>
	///<param name="ex">Exception</param>
	public static void showException(Exception ex, String frameName) 
	{
		Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(appFrame, "\n\nError Description : " + ex.getMessage(), frameName,
		                              JOptionPane.ERROR_MESSAGE);
	}

	///<summary>
	/// Display exception message
	///</summary>
	///<param name="ex">Error</param>
	public static void showException(Error ex, String frameName) 
	{
		Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(appFrame, "\n\nError Description : " + ex.getMessage(), frameName,
		                              JOptionPane.ERROR_MESSAGE);
	}
	
    public static EXIT_CODE showAbortRetryException(Exception ex, String frameName) {
		Toolkit.getDefaultToolkit().beep();
        Object[] options = {"Retry", "Abort", "Reload"}; // Answer questions
        int optn = JOptionPane.showOptionDialog(appFrame, "\n" + "Error Description : " + ex.getLocalizedMessage()
                ,
                frameName,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[0]);
        // Button indexes map to codes: 0 Retry gives RETRY, 1 Abort gives ABORT, and both 2 Reload
        // and a closed dialog (-1) give RELOAD.
        switch (optn) {
            case 0:
                return EXIT_CODE.RETRY;
            case 1:
                return EXIT_CODE.ABORT;
            default:
                return EXIT_CODE.RELOAD;
        }
	}	
	

	///<summary>
	/// Display error message
	///</summary>
	///<param name="errorNumber">Error number</param>
	///<param name="frameName"></param>
	public static void showMessage(int errorNumber, String frameName) 
	{
		Toolkit.getDefaultToolkit().beep();
		String msg = "Error : " + errorNumber;
		// Known codes add a description, while 450 and 451 replace the whole text with one shared
		// login message; any other number shows only the code, e.g. 999 gives "Error : 999".
		switch(errorNumber){
		case 133:
			msg += "\n\nCould not identify server or server is not active"; 
			break;
		case 450:
		case 451:
			msg = "Error : 450 / 451\n\nInvalid User Name or Password"; 
			break;
		case 1001 : 
			msg += "\n\nSA_LOGON: Could not logon to server"; 
			break;
		default:
			break;
		}
		
        JOptionPane.showMessageDialog(appFrame, msg, frameName,
		                              JOptionPane.ERROR_MESSAGE);
	}
	///<summary>
	/// Display error message
	///</summary>
	///<param name="message">message</param>
	///<param name="frameName"></param>
	public static void showMessage(String message, String frameName) 
	{
		Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(appFrame, message, frameName,
		                              JOptionPane.ERROR_MESSAGE);
	}
	
	///<summary>
	/// Display information message
	///</summary>
	///<param name="message">message</param>
	///<param name="frameName">title</param>
	public static void showInfoMessage(String message, String frameName) 
	{
		Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(appFrame, message, frameName,
		                              JOptionPane.INFORMATION_MESSAGE);
	}
	///<summary>
	/// Enclosd string in double quotes
	///</summary>
	///<param name="value"></param>
	public static String doubleQuote(String value){
		return "\"" + value + "\"";
	}

	///<summary>
	/// Enclosd string in single quotes
	///</summary>
	///<param name="value"></param>
	public static String singleQuote(String value){
		return "'" + value + "'";
	}
	
	///<summary>
	///Returns an ImageIcon, or null if the path was invalid.
	///</summary>
	///<param name="name"></param>
	public static  ImageIcon getIcon(String name){
	   // Resolves images/name relative to RTGConfigView's package on the classpath; a missing
	   // resource is logged to stderr and yields null, which callers must handle.
	   URL imgURL = RTGConfigView.class.getResource("images/"+name);
	   
	   if (imgURL != null) {
	        return new ImageIcon(imgURL);
	   } else {
	        System.err.println("Couldn't find file: " + name);
	        return null;
	   }
	}

	///<summary>
	/// Show wait cursor
	///</summary>
	public static void ShowWaitCursor() {
		// Does nothing when no frame is registered, so it can be called before setFrame.
		if (appFrame != null) {
			appFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	///<summary>
	/// Show normal cursor
	///</summary>
	public static void ShowNormalCursor() {
		if (appFrame != null) {
			appFrame.setCursor(Cursor.getDefaultCursor());
		}

	}

	/**
	 * Set required Look & Feel
	 * 
	 * @param frame
	 */
	public static void setLookAndFeel(JFrame frame) {
		String lafName = null;

		// A null frame marks the start-up call: it caches the installed look-and-feel list and
		// only sets the UI manager default, without refreshing any window.
		if (frame == null) {
			lfInfo = UIManager.getInstalledLookAndFeels();
		}

		// A named look and feel must match a display name in the cached list exactly; the value
		// "System" takes the platform default class name instead.
		if (!appProps.lookAndFeel.equals("System")) {
			for (UIManager.LookAndFeelInfo lfi : lfInfo) {
				if (lfi.getName().equals(appProps.lookAndFeel)) {
					lafName = lfi.getClassName();
					break;
				}
			}
		} else {
			lafName = UIManager.getSystemLookAndFeelClassName();
		}

		// When nothing matches, for example because of a misspelled name in the properties,
		// lafName stays null and the method stops after an error dialog, leaving the current look
		// and feel in place.
		if (lafName == null) {
			Globals.showMessage("Invalid Look & Feel", "Error");
			return;
		}

		try {
			UIManager.setLookAndFeel(lafName);
			// Components that already exist keep their old UI delegates until the tree is updated,
			// and pack then resizes the frame to the new preferred sizes.
			if (frame != null) {
				SwingUtilities.updateComponentTreeUI(frame);
				frame.pack();
			}
		} catch (UnsupportedLookAndFeelException e) {
			Globals.showMessage("Invalid Look & Feel", "Invalid Look & Feel");
		} catch (ClassNotFoundException e) {
			Globals.showMessage("Class not found : " + e.getLocalizedMessage(), "Invalid Look & Feel");
		} catch (InstantiationException e) {
			Globals.showException(e, "Invalid Look & Feel");
		} catch (IllegalAccessException e) {
			Globals.showException(e, "Invalid Look & Feel");
		}
	}


}
