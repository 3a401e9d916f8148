/*
 * Checks whether a host answers ping by running the operating system's ping command and reading
 * its exit status. The first overload sends one ping and the second sends numberOfPings; both
 * return true only for exit code 0.
 */
package com.pellevex.basetools.ui;

public class Ping  {

	public static boolean request(String host) {
		try {
			Process myProcess = null;
			// An os.name containing "win" in any case selects the Windows count flag -n; every
			// other system gets -c.
			if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)
				//for windows
				myProcess = Runtime.getRuntime().exec(new String[] {"ping", "-n", "1", host});
			else			
				//for linux
				myProcess = Runtime.getRuntime().exec(new String[] {"ping", "-c", "1", host});
					
		    myProcess.waitFor();
		    
		    long exitvalue = myProcess.exitValue();
		    
		    // Exit code 0 is the only value reported as reachable; any non-zero status returns
		    // false.
		    if(exitvalue==0)  return true;
		    else return false;
	   } catch(Exception e) {
		   // Any exception, such as a failed exec or an interrupted wait, is printed to stderr and
		   // reported as unreachable.
		   System.err.println("Nema pristupa na host - " + host + " - " + e.getMessage());
	      return false;
	   } 
	}

	public static boolean request(String host, int numberOfPings) {
		try {
			Process myProcess = null;
			if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)
				//for windows
				myProcess = Runtime.getRuntime().exec(new String[] {"ping", "-n", numberOfPings + "", host});
			else			
				//for linux
				myProcess = Runtime.getRuntime().exec(new String[] {"ping", "-c", numberOfPings + "", host});
		    // read the ping output so the process does not block on a full pipe
		    java.io.InputStream pingOutput = myProcess.getInputStream();
		    byte[] buffer = new byte[1024];
		    while (pingOutput.read(buffer) != -1) { }
					
		    myProcess.waitFor();
		    
		    long exitvalue = myProcess.exitValue();
		    
		    if(exitvalue==0)  return true;
		    else return false;
	   } catch(Exception e) {
		   System.err.println("Nema pristupa na host - " + host + " - " + e.getMessage());
	      return false;
	   } 
	}


}
