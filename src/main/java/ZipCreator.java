import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/* Use this class to Zip the files in a given directory recursively.
 Usage : java ZipCreator  <zip file to create> <OS Name> <Source path>
 If the OS Name provided is windows, the zipper will 
 leave out the drive letter from entry names.
 */
public class ZipCreator {

    String srcPath = "c:/vss"; // Source directory for zip file                     
    FileOutputStream fos = null; // A file output stream to create zip file      
    ZipOutputStream targetStream = null; // A stream to zip the source files                
    ZipEntry entry = null; // An entry in the zip file                       
    String osName = "Windows"; // Name of the OS of the client machine           
    /**
     * Static so main can read the outcome after the constructor returns. Any caught exception sets
     * it false and nothing resets it.
     */
    private static boolean succeeded = true;

    /* Creates a Zip entry for each file found in the source directory  
     recursively and adds all the entries in the target ZipOutputStream*/
    ZipCreator(String args[]) {

        try {
            if (args.length < 3) {
                System.err.println("Usage : java ZipCreator <zip file to create> <OS name> <Source path>");
                return;
            }
            String zipPath = args[0];
            osName = args[1];
            srcPath = args[2];
            fos = new FileOutputStream(zipPath);
            targetStream = new ZipOutputStream(fos);
            zipFiles(srcPath);
            // Closing writes the archive's central directory. It runs even after a failure in
            // zipFiles, because zipFiles catches its own exceptions.
            targetStream.close();
        } // End of try for Exception
        catch (IOException e) {
            succeeded = false;
            System.err.println("Exception here  : " + e);
            e.printStackTrace();
        }
    } // End of ZipCreator()

    /* Recursively, zip all the files one by one
     Checks the OS name to remove the drive letter from entry names*/
    void zipFiles(String dirPath) {

        // Null if dirPath is not a readable directory. The loop's files.length then throws inside
        // the try, which marks the run as failed.
        File files[] = new File(dirPath).listFiles();
        FileInputStream fis = null; // InpuStream for the file to be zipped      
        BufferedInputStream bfis = null; // Buffered InputStream for the same           
        String filePath = null; // Complete path of the file being processed
        String entryName = null; // A variable to hold the entry name

        try {
            for (int i = 0; i < files.length; i++) {
                /* Get the complete path of the file being processed                   
                 to get the entry name*/
                filePath = files[i].getCanonicalPath();
                
                /* If this is a directory and not a file, zip the files 
                 in that directory recursively*/
                if (files[i].isDirectory())
                {
                    // Only empty directories get an entry of their own. Otherwise they would be
                    // lost, while the others are recreated from their files' paths.
                    if(files[i].list().length == 0)
                    {
						if(osName.equalsIgnoreCase("windows"))
						{
							// For "C:\vss\empty" this gives "\vss\empty". With no colon, indexOf
							// gives -1, so the whole path is kept.
							entryName = filePath.substring(filePath.indexOf(":")+1);
						}
						else
						{
							entryName = filePath;
						}

						// ZipExtractor treats a name ending in its separator as a directory to
						// create.
						entryName = entryName + System.getProperty("file.separator");
						entry = new ZipEntry(entryName);
						targetStream.putNextEntry(entry);
						targetStream.closeEntry();
					}
					else
					{
						zipFiles(filePath);
					}
                } // End of if
                else
                {
                    /* Remove the unwanted directory structure 
                     if OS is windows*/
                    if (osName.equalsIgnoreCase("windows")) {
                        entryName = filePath.substring(filePath.indexOf(":") + 1);
                    } // End of if
                    else {
                        entryName = filePath;
                    }

                    // Create an entry to be added to Zip
                    entry = new ZipEntry(entryName);

                    // Put this entry in targetStream
                    targetStream.putNextEntry(entry);

                    /* Put the file's input stream in Buffered  
                     Stream for reading in buffer*/
                    fis = new FileInputStream(filePath);
                    bfis = new BufferedInputStream(fis);
                    // read may return fewer than 1024 bytes, so only count bytes are written.
                    byte buffer[] = new byte[1024];
                    int count = 0;
                    try {
                        while ((count = bfis.read(buffer, 0, 1024)) != -1) {
                            targetStream.write(buffer, 0, count);
                        }
                    } finally {
                        fis.close();
                        bfis.close();
                    }
                    // Each entry must be closed before the next putNextEntry.
                    targetStream.closeEntry();
                } // End of else
            } // End of for
        } // End of try for Exception
        catch (Exception e) {
            // One failure abandons the rest of this directory. Callers higher in the recursion
            // continue with their own files.
            succeeded = false;
            System.err.println("Exception  : " + e);
            e.printStackTrace();
        }

    } // End of zipFiles                   

    public static void main(String args[]) {

        // Checked here too because the constructor's early return leaves succeeded true, which
        // would report success.
        if (args.length < 3) {
            System.err.println("Usage : java ZipCreator <zip file to create> <OS name> <Source path>");
            return;
        }

        new ZipCreator(args);
        if (succeeded == true) {
            System.out.println("Zip File Created Successfully");
        } else {
            System.out.println("Zip File Creation Failed");
        }
    }
} // End of ZipCreator
