package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.ProcessManager;

import java.io.IOException;

/**
 * This is a build archive for the ZIP format.  It implements the 
 * abstract class with its "create" method.  It currently only
 * uses the JAR utility as the archive tool.
 */
public class ZIPArchiver extends TypeArchiver {

    /// Used to monitor the currently executing jar.exe
    protected ProcessManager processManager;
    
    /**
     * Constructor for the ZIPArchiver class.
     *
     * @param options the options set by the user or by the UI
     */
    public ZIPArchiver( Options options ) {
        super( options );
    }
    
    /**
     * Cancels the currently executing JAR process 
     */
    public void cancel() {
        if (processManager != null) {
            processManager.destroyProcess();
            processManager = null;
        }
    }

    /**
     *<p>Generates a ZIP or JAR archive based on the options passed in the constructor.</p>
     *
     * @param errors  a buffer to place any errors into
     * @return true   if the method succeeded; otherwise false
     */
    public boolean create(StringBuffer errors) {
        // Archives are always built through the Sun jar tool.
        return createUsingSunJAR(errors);
    }

    /**
     *<p>Generates a JAR archive based on the options passed in the constructor.</p>
     * <p> This method uses the command line Sun JAR tool.
     * </p>
     * @param errors a buffer to place any errors into
     * @return true  if the method succeeded; otherwise false
     */
    protected boolean createUsingSunJAR(StringBuffer errors) {
        // First build directory archive using the itools archiver then use SunJAR to convert to zip
    
        // save the name of the intended output file
        String outputFile = options.getOutputLocation();
        // set the output of initial directory archive to a temp directory.  We don't care where it ends up
        String outputDir = options.getTempDir();
        // DirectoryArchiver reads its target from the shared options, so the output location has
        // to point at the temp directory before it is created.
        options.setOutputLocation(outputDir);
        
        DirectoryArchiver dir = new DirectoryArchiver(options); 
        boolean staged = dir.create( errors );
                
        // set output file to what user originally requested
        options.setOutputLocation(outputFile);
        if( ! staged ) {
            return false;
        }

        // run the Sun JAR tool
        StringBuffer cmd = new StringBuffer( FileSystem.quoteIfNeeded( FileSystem.getCanonicalPath(options.getSunTools(), true) + "jar.exe") );                        //$NON-NLS-1$
        // The archiver arguments are appended as they stand. Unlike the tool path, they are not
        // quoted here.
        cmd.append(' ').append(options.getArchiverArgs());
        
        try {
            // A new manager is made for each run. cancel reaches only this jar step, not the
            // directory archive built before it.
            processManager = new ProcessManager();
            // Any nonzero result from the monitor counts as failure, and no message is added to
            // errors for it.
            if (processManager.monitorLaunchedProcess(Runtime.getRuntime().exec(cmd.toString())) != 0) {
                return false;
            }
        } catch(IOException e) {
            Debug.logException(e);
            return false;
        }

        return true;
    }
}
