package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.ProcessManager;

import java.io.IOException;

/**
 * Signs an archive using Sun's 'javakey' tool
 */
public class Sun1_2Signing extends SunSigning {

    /// Used to monitor the currently executing Sun Signer
    protected ProcessManager processManager;
    
    /**
     * Instantiate the Sun JavaKey Signing utility
     *
     * @param options the current options
     */
    public Sun1_2Signing(Options options) {
        super(options);
    }
        
    /**
     * Cancels the currently executing signing operation
     */
    public void cancel() {
        // The manager is cleared after destroying it, so a second cancel, or a cancel before sign
        // has run, does nothing.
        if (processManager != null) {
            processManager.destroyProcess();
            processManager = null;
        }
    }

    /**
     * Runs Sun's javakey.exe to add a signature to the output archive
     *
     * @param errors   a buffer to append any errors onto
     * @return true if file is signed ok; otherwise false
     */
    public boolean sign(StringBuffer errors) {
        // finally sign the outputFile
        StringBuffer cmd = new StringBuffer( FileSystem.quoteIfNeeded( FileSystem.getCanonicalPath(options.getSunTools(), true) + "javakey.exe" ) ); //$NON-NLS-1$
        // The output path is quoted on its own so that a path with spaces reaches javakey as one
        // argument.
        cmd.append(' ').append(FileSystem.quoteIfNeeded(options.getOutputLocation()));

        try {
            // A new manager is made for each run, and that is the one cancel destroys.
            processManager = new ProcessManager();
            // Any nonzero result from the monitor counts as a failed signing.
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
