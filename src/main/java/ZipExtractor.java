import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/* Use this class to Unzip a zip file recursively
   into a given target directory.
   Usage : java ZipExtractor <source file name> <upgrade directory>
*/

public class ZipExtractor 
{
	ZipEntry entry = null;
	BufferedOutputStream targetStream = null;
	FileInputStream        fis	  = null;
	FileOutputStream       fos        = null;
	ZipInputStream 	   source     = null;
	String			zipFile	  = new String();
	String			srcPath	  = new String();
	File			outFile	  = null;  
	String  		fileSeparator = new String();
	String 			installDir = new String();
	private static boolean succeeded = true;

	/* Opens the given zip file and extracts its contents
	   into the specified install directory.
	*/
	ZipExtractor(String args[])
	{
        
	    if (args.length<2)
        {
            System.err.println("Usage : java ZipExtractor <source file name> <upgrade directory>");
            return;
        }
		try{
             		// The separator built into paths here must match the one the
             		// trailing-separator test looks for.
             		if ( System.getProperty("os.name").toLowerCase().startsWith("win") )
                 		fileSeparator = "\\";
             		else
                 		fileSeparator = "/";
			zipFile = args[0];
	    		installDir = args[1];
			fis = new FileInputStream(zipFile);
			source = new ZipInputStream(fis);
			extractFiles(source);
			source.close();
	     } //End of try
	     catch(Exception e)
             {
			 succeeded = false;
                         System.err.println("Exception while extracting Files... "+e);
                         e.printStackTrace();
            }
	
	} //End of ZipExtractor()

	/* Finds entry for every file and directory in the zip file
	   If the entry is a directory creates that directory, otherwise
	   creates the parent directories and writes the file
	*/
		
	public void extractFiles(ZipInputStream z)
	{	
		int byteRead = -1;
		int bufSize  = 1024;
		byte buffer[] = new byte[bufSize];
		String zipEntryName = new String();
		String parentDirName = new String();
		String directoryName = new String();
                String targetPath = null;
		try {
			
			while(( entry = z.getNextEntry()) != null)
			{
				zipEntryName = entry.getName();
 					
		        	// A separator is always inserted, so the lastIndexOf calls below always find
		        	// one. For "/opt/up" and "lib/a.jar" this gives "/opt/up/lib/a.jar". Names
		        	// written with '/' get this platform's separator.
		        	targetPath = installDir+fileSeparator+zipEntryName.replace("/", fileSeparator);

				// Skip entries that would be written outside the install directory
				if ( ! isInsideInstallDir(targetPath) )
				{
					System.err.println("Skipping entry outside target directory : "+zipEntryName);
					continue;
				}

				if(targetPath.trim().endsWith(fileSeparator))
				{	
						// "/opt/up/lib/" becomes "/opt/up/lib".
						directoryName = targetPath.substring(0,targetPath.lastIndexOf(fileSeparator));
						File directory = new File(directoryName);
						if ( ! directory.exists() )
							directory.mkdirs();  
				}
				else
				{
					outFile = new File(targetPath);
					// Parent directories are created first because entries need not come after
					// their directory entries.
					parentDirName = targetPath.substring(0,targetPath.lastIndexOf(fileSeparator));
					File directory = new File(parentDirName);
					if ( !  directory.exists() )
						directory.mkdirs();

					fos          = new FileOutputStream (outFile);
				 	targetStream = new BufferedOutputStream (fos, bufSize);
					//Now read the bytes and write them to the file
					try {
				        	while ((byteRead = z.read (buffer, 0, bufSize)) != -1)
						{
							targetStream.write(buffer, 0, byteRead);				
						}
					} finally {
						// Closing the buffered stream first flushes its last bytes to fos.
						targetStream.close();
						fos.close();
					}
				}
			}//End of while
			
		} // End of try
		catch (Exception e){
					// An exception here, including one from the path check, stops all remaining
					// entries.
					succeeded = false;
                			System.err.println("Exception : "+e);
                			e.printStackTrace();
		} // End of catch for Exception
	} //End of extractFiles

	// Whether the given path resolves to the install directory or a location inside it
	private boolean isInsideInstallDir(String path) throws IOException
	{
		String base = new File(installDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if ( target.equals(base) )
			return true;
		// With the separator added, "/opt/up2/x" is not taken as inside "/opt/up".
		if ( ! base.endsWith(File.separator) )
			base = base + File.separator;
		return target.startsWith(base);
	}
	
	
	public static void main(String args[])
		{
			// Checked here because the constructor's early return leaves succeeded true.
			if (args.length<2)
        		{
            			System.err.println("Usage : java ZipExtractor <Source file name> <upgrade directory>");
            			return;
        		}

			new ZipExtractor(args);

			if ( succeeded == true )
				System.out.println("File Extracted Successfully!!!");
                        else
				System.out.println("File Extraction Falied!!!");
		}

}

/* End of ZipExtractor.java */
